/*
 * Reads two things from every response and stores them in shared preferences for the request-side
 * interceptors. The cookies from Set-Cookie headers go under "user_token" for
 * AddCookiesInterceptor. The gap between the server's Date header and the device clock goes under
 * "TIME_DELTA" for the timestamp and signature code. The response itself is returned unchanged.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.DateTool_RFC_1123;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ReceivedCookiesInterceptor implements Interceptor {
    private Context context;
    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // Only responses that carry Set-Cookie headers overwrite the saved value; a response
        // without them leaves the earlier cookies in place.
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            final StringBuffer cookieBuffer = new StringBuffer();
            Observable.from(originalResponse.headers("Set-Cookie"))
                    .map(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    return stripCookieAttributes(s);
                }

                // Keeps only the name=value part before the first ";". For example, "a=1; Path=/"
                // and "b=2; HttpOnly" become "a=1" and "b=2", and appendCookie then joins them
                // into "a=1;b=2;".
                public String stripCookieAttributes(String setCookieValue) {
                    String[] split = setCookieValue.split(";");
                    return split[0];
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    appendCookie(s);
                }

                public void appendCookie(String strippedCookieValue) {
                    cookieBuffer.append(strippedCookieValue).append(";");
                }
            });
            // The whole stored string is replaced, so cookies from earlier responses that are not
            // repeated here are dropped.
            SharedPrefUtil.saveString(context, "user_token", cookieBuffer.toString());
        }

        if (!TextUtils.isEmpty(originalResponse.header("Date"))) {
            String time = originalResponse.header("Date");
            long serverTime = 0;
            java.util.Date date;
            try {
                // A parse failure leaves serverTime at 0, and the check below then keeps the
                // previously stored offset.
                date = DateTool_RFC_1123.rfc1123Format.parse(time);
                serverTime = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (serverTime > 0) {
                // A positive delta means the server clock is ahead. If the server reads 2000 ms
                // later than the device, 2000 is stored and later timestamps add it. The Date
                // header has whole-second precision, so the offset can be off by up to about a
                // second.
                long delta = serverTime - new Date().getTime() ;
                SharedPrefUtil.saveLong(context,"TIME_DELTA",delta);
            }
        }
        return originalResponse;
    }
}
