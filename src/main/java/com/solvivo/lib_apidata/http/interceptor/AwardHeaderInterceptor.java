/*
 * Adds a block of "Mk-" identification headers to every request, including a login flag, a
 * server-adjusted timestamp and a Base64 MD5 signature over the related account id, device id,
 * timestamp and salt. Like AddBasicParamsInterceptor, it reads the "TIME_DELTA" offset, and the
 * signing salt it defines is also used there. The public constants give the header names and the
 * salt to other classes.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.tools.AuthorizationUtils;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_apidata.utils.StringUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AwardHeaderInterceptor implements Interceptor {
    private Context mContext;
    public AwardHeaderInterceptor (Context mContext){
        this.mContext =mContext;
    }
    public static final String appname = "Mk-Appname";
    public static final String version = "Mk-Version";
    public static final String distributeChannel = "Mk-Dist-Channel-Id";
    public static final String os = "Mk-Os";
    /**
     * Sent with the "related_id" preference, which defaults to "-1" when unset; the same value is
     * the first part of the signature input.
     */
    public static final String related = "Mk-Related-Account";
    public static final String deviceId = "Mk-Device-Id";
    public static final String lang = "Mk-Lang";
    public static final String LOGIN_CODE = "Mk-Login-Code";
    public static final String IS_LOGIN = "Mk-Is-Login";
    public static final String simCode = "Mk-Sim-Code";
    public static final String phoneNum = "Mk-Phone-Num";
    public static final String timestamp = "Mk-Timestamp";
    public static final String signCode = "Mk-Asign";
    /**
     * USER_ID and user_id hold the same header name.
     */
    public static final String USER_ID = "Mk-User-Id";

    public static final String rule_signCode = "Mk-Asign-Rule";

    public static final String PID = "Mk-Pid";
    public static final String user_id = "Mk-User-Id";

    public static final String Salty = "gWpndHmVauhRZN+FBqT0Gg==";
    /**
     * The salt wrapped in one "=" on each side.
     */
    public static final String Rule_Salty = "="+Salty+"=";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long serverStamp = new Date().getTime() + SharedPrefUtil.getLong(mContext,"TIME_DELTA",0);
        // Unlike the query-string sign in AddBasicParamsInterceptor, this signature starts from
        // "related_id" rather than the PID, and it uses its own timestamp from a separate clock
        // read.
        String signStr = StringUtils.MD5Encode(SharedPrefUtil.getString(mContext,"related_id","-1")+CheckUtils.getDID(mContext)+ serverStamp +Salty);
        String code = Base64.encodeToString(signStr.getBytes(), Base64.NO_WRAP);

        String userId = CheckUtils.isUidInitialized (mContext);
        // Only a null result triggers the lookup; an empty string from isUidInitialized is sent as
        // is.
        if (userId == null) {
            userId = AuthorizationUtils.getUserInfo (mContext);
        }

        // addHeader appends, so headers with these names that are already on the request stay, and
        // both values are sent.
        return chain.proceed (request.newBuilder ()
                .addHeader(appname, Constants.APP_NAME)
                .addHeader(version, Constants.APP_VER)
                .addHeader(distributeChannel, Constants.PUB_CHANEL)
                .addHeader(os, "1")
                .addHeader(related, SharedPrefUtil.getString (mContext, "related_id", "-1"))
                .addHeader(deviceId, CheckUtils.getDID (mContext))
                .addHeader(lang, LangUtils.getContentLangCode (mContext))
                .addHeader(IS_LOGIN,TextUtils.equals(SharedPrefUtil.getString(mContext,"utype","0"), "0") ? "0" : "1")
                .addHeader(timestamp,""+serverStamp)
                .addHeader(signCode,code)
                .addHeader(PID,SharedPrefUtil.getString(mContext,"pid","-1"))
                .addHeader(USER_ID,userId)
                .build());
    }
}
