/*
 * Reads a Retrofit response body fully as UTF-8 text and parses it with fastjson into the target
 * type given at construction.
 */
package com.mimerel.propertysmart.retrofit;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The whole body is read into one string before parsing, so a large reply is held in
            // memory in full.
            BufferedSource bufferedSource = Okio.buffer(value.source());
            String tempStr = bufferedSource.readUtf8();
            bufferedSource.close();
            return JSON.parseObject(tempStr,type);
        } catch (Exception err) {
            // As in the request converter, the null context means no log is uploaded; the failure
            // then leaves as an IOException wrapping the original.
            if(!ObjectUtils.isEmpty(err)){
                new ApiRequestSubListener() {
                }.addLogInApiRequestListener(null,"/pub/v1/errorLog/addLog","POST",null, String.valueOf(err.getLocalizedMessage()));
            }else{
                new ApiRequestSubListener() {
                }.addLogInApiRequestListener(null,"/pub/v1/errorLog/addLog","POST",null, "FastJsonResponseBodyConverter转换响应异常");
            }
            throw new IOException("JSON parse error: " + err.getMessage(), err);
        } finally {
            // Closes the body whether parsing succeeds or throws, so the connection is released on
            // both paths.
            value.close();
        }
    }
}
