// Stand-in for Kalle's exception of the same name (com.yanzhenjie.kalle): thrown to Callback.onException
// when the server's host name could not be resolved.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class HostError extends IOException {

    public HostError(String message, Throwable cause) {
        super(message, cause);
    }
}
