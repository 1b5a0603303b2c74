/*
 * Serialises an outgoing Retrofit request object to JSON bytes with fastjson and wraps them as a
 * UTF-8 JSON request body.
 */
package com.mimerel.propertysmart.retrofit;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");


    @Override
    public RequestBody convert(T value) throws IOException {
        RequestBody requestBody = null;
        try{
            requestBody = RequestBody.create(JSON.toJSONBytes(value), MEDIA_TYPE);
        } catch (Exception err) {
            // The log call passes a null context, so ApiRequestSubListener never uploads from
            // here; the fallback text covers an exception ObjectUtils reports as empty.
            if(!ObjectUtils.isEmpty(err)){
                new ApiRequestSubListener() {
                }.addLogInApiRequestListener(null,"/pub/v1/errorLog/addLog","POST",null, String.valueOf(err.getLocalizedMessage()));
            }else{
                new ApiRequestSubListener() {
                }.addLogInApiRequestListener(null,"/pub/v1/errorLog/addLog","POST",null, "FastJsonRequestBodyConverter转换请求异常");
            }
            // Rethrowing as IOException with the cause kept lets Retrofit report the failure
            // through its usual path.
            throw new IOException("Could not write JSON: " + err.getMessage(), err);
        }
        return requestBody;
    }
}
