// Stand-in for Kalle's Headers (com.yanzhenjie.kalle): the header lines of a response.
package com.yanzhenjie.kalle;

public class Headers {

    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
