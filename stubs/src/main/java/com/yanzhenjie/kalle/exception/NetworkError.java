// Stand-in for Kalle's exception of the same name (com.yanzhenjie.kalle): thrown to Callback.onException
// when the connection to the server could not be made.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
