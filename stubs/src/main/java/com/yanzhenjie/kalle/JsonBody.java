// Stand-in for Kalle's JsonBody (com.yanzhenjie.kalle): a JSON text sent as application/json.
package com.yanzhenjie.kalle;

import okhttp3.MediaType;

public class JsonBody extends RequestBody {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String json;

    public JsonBody(String json) {
        this.json = json == null ? "" : json;
    }

    @Override
    public okhttp3.RequestBody toOkHttpBody() {
        return okhttp3.RequestBody.create(json, JSON);
    }
}
