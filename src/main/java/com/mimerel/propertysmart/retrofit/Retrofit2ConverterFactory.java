/*
 * Retrofit converter factory whose two methods each return a new fastjson converter on every call.
 * Neither method looks at the annotations, and neither ever returns null, so the factory accepts
 * every type Retrofit asks it about.
 */
package com.mimerel.propertysmart.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory of NetworkManager: bodies are written by FastJsonRequestBodyConverter
 * and replies parsed by FastJsonResponseBodyConverter, both with fastjson.
 */
public class Retrofit2ConverterFactory extends Converter.Factory {

    public static Retrofit2ConverterFactory create() {
        return new Retrofit2ConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The declared return type is passed on so the reply can be parsed into that type,
        // generics included.
        return new FastJsonResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>();
    }
}
