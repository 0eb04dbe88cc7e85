/*
 * Attaches the cookie string saved under "user_token" as a Cookie request header before forwarding
 * the request. That preference is written by ReceivedCookiesInterceptor from earlier responses.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

public class AddCookiesInterceptor implements Interceptor {
    private Context mContext;
    public AddCookiesInterceptor(Context context) {
        mContext = context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        // Observable.just emits synchronously on subscribe, so the header is already on the
        // builder when proceed runs below. When nothing is stored, the empty default is added as
        // the header value.
        Observable.just(SharedPrefUtil.getString(mContext,"user_token",""))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String cookie) {
                        setCookieHeader(cookie);
                    }

                    public void setCookieHeader(String cookie) {
                        // addHeader appends, so a Cookie header already on the request is kept and
                        // this one is sent alongside it.
                        builder.addHeader("Cookie", cookie);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ignoreError(throwable);
                    }

                    // Errors from the subscription are swallowed, so the request still goes out
                    // without the header.
                    public void ignoreError(Throwable e) {
                        //ignored
                    }
                });
        return chain.proceed(builder.build());
    }
}
