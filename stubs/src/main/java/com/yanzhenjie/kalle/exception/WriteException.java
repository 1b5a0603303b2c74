// Stand-in for Kalle's exception of the same name (com.yanzhenjie.kalle): thrown to Callback.onException
// when sending the request failed.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class WriteException extends IOException {

    public WriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
