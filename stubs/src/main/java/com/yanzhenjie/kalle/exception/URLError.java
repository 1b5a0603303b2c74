// Stand-in for Kalle's exception of the same name (com.yanzhenjie.kalle): thrown to Callback.onException
// when the request URL is malformed.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class URLError extends IOException {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
