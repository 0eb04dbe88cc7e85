/*
 * Adds a fixed set of client, device, locale and signature query parameters to every outgoing
 * request URL, then forwards the rebuilt request. The timestamp is shifted by the "TIME_DELTA"
 * offset that ReceivedCookiesInterceptor stores, so it follows the server clock rather than the
 * device clock. The same timestamp feeds both the "ts" parameter and the "sign" hash, so the two
 * always match within one request.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.tools.AuthorizationUtils;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_apidata.utils.StringUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddBasicParamsInterceptor implements Interceptor {
    private Context mContext;
    public AddBasicParamsInterceptor(Context mContext){
        this.mContext = mContext;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = TextUtils.join("/", request.url().pathSegments());

        String userId = CheckUtils.isUidInitialized (mContext);
        // Device time plus the stored offset (default 0); if the server clock was 3000 ms ahead at
        // the last response, every stamp here is 3000 ms larger.
        long serverStamp = new Date().getTime() + SharedPrefUtil.getLong(mContext,"TIME_DELTA", 0);
        // The hash input is PID, DID, stamp and salt concatenated with no separators, and the
        // result is then Base64-encoded with NO_WRAP so no line breaks end up inside the query
        // value.
        String signMd5 = StringUtils.MD5Encode(CheckUtils.getPID(mContext) + CheckUtils.getDID(mContext) + serverStamp + AwardHeaderInterceptor.Salty);
        String sign = Base64.encodeToString(signMd5.getBytes(), Base64.NO_WRAP);

        // A missing uid is looked up through AuthorizationUtils for every path except those
        // containing "user/areg", "token/get" or "user/login", which are sent with whatever
        // isUidInitialized returned.
        if (TextUtils.isEmpty(userId) && !(path.contains("user/areg") || path.contains("token/get") || path.contains("user/login"))){
            userId = AuthorizationUtils.getUserInfo (mContext);
        }

        HttpUrl.Builder builder = request.url().newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());
        // setQueryParameter replaces any value of the same name, so parameters the caller already
        // put on the URL under these names are overwritten. A -1 latitude or longitude is sent as
        // an empty value.
        builder.setQueryParameter("mos","1")
                .setQueryParameter("mosv", DeviceUtil.getSystemVersion ())
                .setQueryParameter("mver", Constants.APP_VER)
                .setQueryParameter("net",NetWorkChoice.getNet(mContext))
                .setQueryParameter("appname", Constants.APP_NAME)
                .setQueryParameter("dcid",Constants.PUB_CHANEL)
                .setQueryParameter("tempid",CheckUtils.getTempId(mContext))
                .setQueryParameter("uid",userId)
                .setQueryParameter("lng",Constants.LOCATION_LNG == -1 ? "" : String.valueOf(Constants.LOCATION_LNG))
                .setQueryParameter("lat",Constants.LOCATION_LAT == -1 ? "" : String.valueOf(Constants.LOCATION_LAT))
                .setQueryParameter("pid", CheckUtils.getPID(mContext))
                .setQueryParameter("did",CheckUtils.getDID(mContext))
                .setQueryParameter("ts", String.valueOf(serverStamp))
                .setQueryParameter("lang",LangUtils.getContentLangCode(mContext))
                .setQueryParameter("applang",LangUtils.getSkinLangCode(mContext))
                .setQueryParameter("aaid", CheckUtils.getAdId(mContext))
                .setQueryParameter("appid", Constants.APP_PACKAGENAME)
                .setQueryParameter("sdcid",SharedPrefUtil.getString(mContext,"subChannel",""))
                .setQueryParameter("pmanu",Build.MANUFACTURER)
                .setQueryParameter("pmodel", DeviceUtil.getModel())
                .setQueryParameter("forbidden",SharedPrefUtil.getBoolean(mContext,"18+switch",false) ? "1" : "0")
                .setQueryParameter("sign", sign)
                .setQueryParameter("rip", NetWorkChoice.getIPAddress(mContext));

        // The method and body are carried over unchanged; only the URL differs from the incoming
        // request.
        return chain.proceed(request.newBuilder()
                .method(request.method(), request.body())
                    .url(builder.build())
                .build());
    }
}
