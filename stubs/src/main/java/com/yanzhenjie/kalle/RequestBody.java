// Stand-in for Kalle's RequestBody (com.yanzhenjie.kalle): a request body, sent through OkHttp.
package com.yanzhenjie.kalle;

public abstract class RequestBody {

    /** The OkHttp body that carries this content on the wire. */
    public abstract okhttp3.RequestBody toOkHttpBody();
}
