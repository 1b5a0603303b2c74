// Stand-in for Kalle's ResponseBody (com.yanzhenjie.kalle): the response text, read once from the wire and
// kept, so string() may be called any number of times.
package com.yanzhenjie.kalle;

public class ResponseBody {

    private final String text;

    public ResponseBody(String text) {
        this.text = text == null ? "" : text;
    }

    public String string() {
        return text;
    }
}
