/*
 * Retrofit converter factory that turns a body whose reported length is zero into null and hands
 * every other body to the next converter registered after it, so it must be added before that
 * converter.
 */
package com.solvivo.lib_apidata.http.tools;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * body 的 content length 等于0时返回 null
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // A length of -1 means unknown and still goes to the delegate.
                return body.contentLength() == 0 ? null : delegate.convert(body);
            }
        };
    }
}
