package com.solvivo.lib_apidata.http.interceptor;

import com.solvivo.lib_apidata.Constants;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A request to a host written in the code (such as the feedback URL) goes to the server that the
 * setting names (Constants' server root), with the same path and query.
 */
public class ServerHostInterceptor implements Interceptor {

    private static final HttpUrl SERVER = HttpUrl.parse(Constants.BASE_URL).resolve("..");

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        if (url.host().equals(SERVER.host()) && url.port() == SERVER.port()) {
            return chain.proceed(chain.request());
        }
        HttpUrl target = SERVER.newBuilder().encodedPath(SERVER.encodedPath() + url.encodedPath().substring(1))
                .encodedQuery(url.encodedQuery()).build();
        return chain.proceed(chain.request().newBuilder().url(target).build());
    }
}
