// Stand-in for Kalle's RequestMethod (com.yanzhenjie.kalle): the HTTP methods the app sends.
package com.yanzhenjie.kalle;

public enum RequestMethod {
    GET,
    POST
}
