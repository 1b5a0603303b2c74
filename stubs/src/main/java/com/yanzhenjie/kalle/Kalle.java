// Stand-in for Kalle (com.yanzhenjie.kalle.Kalle): starts a request to the given URL; the request is sent
// through OkHttp (see SimpleBodyRequest).
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

public final class Kalle {

    private Kalle() {
    }

    public static SimpleBodyRequest.Api get(String url) {
        return new SimpleBodyRequest.Api(url, RequestMethod.GET);
    }

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url, RequestMethod.POST);
    }
}
