/*
 * Adds a constant X-Requested-With header to each request and forwards it.
 */
package com.solvivo.lib_apidata.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
            .addHeader("X-Requested-With", "mobile-client")
            .build());
    }
}
