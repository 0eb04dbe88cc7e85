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
        String path = TextUtils.join("/", request.url().j());

        String userId = CheckUtils.isUidInitialized (mContext);
        long serverStamp = new Date().getTime() + (long) SharedPrefUtil.getLong(mContext,"TIME_DELTA", 0);
        String utilBase64Salt = StringUtils.MD5Encode(CheckUtils.getPID(mContext) + CheckUtils.getDID(mContext) + serverStamp + AwardHeaderInterceptor.Salty);
        String pv = Base64.encodeToString(utilBase64Salt.getBytes(), Base64.NO_WRAP);

        if (TextUtils.isEmpty(userId) && !(path.contains("user/areg") || path.contains("token/get") || path.contains("user/login"))){
            userId = AuthorizationUtils.getUserInfo (mContext);
        }

        HttpUrl.Builder builder = request.url().newBuilder()
                .a(request.url().b())
                .d(request.url().f());
        builder.c("mos","1")
                .c("mosv", DeviceUtil.getSystemVersion ())
                .c("mver", Constants.APP_VER)
                .c("net",NetWorkChoice.getNet(mContext))
                .c("appname", Constants.APP_NAME)
                .c("dcid",Constants.PUB_CHANEL)
                .c("tempid",CheckUtils.getTempId(mContext))
                .c("uid",userId)
                .c("lng",Constants.LOCATION_LNG == -1 ? "" : String.valueOf(Constants.LOCATION_LNG))
                .c("lat",Constants.LOCATION_LAT == -1 ? "" : String.valueOf(Constants.LOCATION_LAT))
                .c("pid", CheckUtils.getPID(mContext))
                .c("did",CheckUtils.getDID(mContext))
                .c("ts", String.valueOf(serverStamp))
                .c("lang",LangUtils.getContentLangCode(mContext))
                .c("applang",LangUtils.getSkinLangCode(mContext))
                .c("aaid", CheckUtils.getAdId(mContext))
                .c("appid", Constants.APP_PACKAGENAME)
                .c("sdcid",SharedPrefUtil.getString(mContext,"subChannel",""))
                .c("pmanu",Build.MANUFACTURER)
                .c("pmodel", DeviceUtil.getModel())
                .c("forbidden",SharedPrefUtil.getBoolean(mContext,"18+switch",false) ? "1" : "0")
                .c("sign", pv)
                .c("rip", NetWorkChoice.getIPAddress(mContext));

        return chain.proceed(request.newBuilder()
                .method(request.method(), request.body())
                    .url(builder.build())
                .build());
    }
}
