/*
 * Builds the award API's request headers as one JSON string: app, device, language, network and
 * stored account values, plus a timestamp and two MD5-based signatures. Stored values fall back to
 * "-1" or "0", so every header is present even before login.
 */
package com.solvivo.lib_award.view.helper;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_apidata.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;

public class ApiHeaders {

    public static String buildHeaders(Context context){

        HashMap<String, String> headers = new HashMap<>();

        // Adds a stored TIME_DELTA offset (0 if never saved) to the device clock. The same value
        // feeds both signatures and Mk-Timestamp, so they agree.
        long timesSign = (new Date().getTime() + SharedPrefUtil.getLong(context, "TIME_DELTA", 0L));

        // MD5Encode of the CheckUtils pid, device id, timestamp and a fixed suffix, then Base64 of
        // that string's bytes without line breaks.
        String asign = android.util.Base64.encodeToString(
                (StringUtils.MD5Encode(CheckUtils.getPID(context) + CheckUtils.getDID(context) + timesSign + "gWpndHmVauhRZN+FBqT0Gg==")
                ).getBytes(),
                Base64.NO_WRAP);
        // Same scheme with related_id, the stored pid rather than CheckUtils.getPID, and a
        // different fixed suffix. related_id is written by the login screen's provider callbacks.
        String asignRule = android.util.Base64.encodeToString(
                (StringUtils.MD5Encode(SharedPrefUtil.getString(context, "related_id", "-1") + CheckUtils.getDID(context) + SharedPrefUtil.getString(context, "pid", "-1") + timesSign+ "=gWpndHmVauhRZN+FBqT0Gg===")
                ).getBytes(),
                Base64.NO_WRAP);

        headers.put("Mk-Appname",Constants.APP_NAME);
        headers.put("Mk-Version",Constants.APP_VER);
        headers.put("Mk-Dist-Channel-Id",Constants.PUB_CHANEL);
        headers.put("Mk-Related-Account", SharedPrefUtil.getString(context, "related_id", "-1"));
        headers.put("Mk-Device-Id", CheckUtils.getDID(context));
        headers.put("Mk-Lang", LangUtils.getContentLangCode(context));
        headers.put("Mk-Is-Login", SharedPrefUtil.getString(context, "LOGIN_STATE", "0"));
        headers.put("Mk-Timestamp", timesSign+"");
        headers.put("Mk-Asign", asign);
        headers.put("Mk-Asign-Rule", asignRule);
        headers.put("Mk-Os", "1");
        headers.put("Mk-IP", NetWorkChoice.getIPAddress(context));
        headers.put("Mk-User-Id", SharedPrefUtil.getString(context, "uid", "-1"));
        headers.put("Mk-Pid", SharedPrefUtil.getString(context, "pid", "-1"));
        headers.put("Mk-AppId",Constants.APP_PACKAGENAME);

        headers.put("Mk-Uid", CheckUtils.isUidInitialized(context));
        headers.put("Mk-Pmanu", Build.MANUFACTURER);
        headers.put("Mk-Pmodel", DeviceUtil.getModel());
        headers.put("MK-Net", NetWorkChoice.getNet(context));
        // Invite code and login type are each sent twice, under MK- prefixed and plain names, with
        // identical values.
        headers.put("MK-InviteCode" ,SharedPrefUtil.getString(context, "inviteCode", "0"));
        headers.put("MK-LoginType" ,SharedPrefUtil.getString(context, "utype", "0"));
        headers.put("inviteCode" ,SharedPrefUtil.getString(context, "inviteCode", "0"));
        headers.put("loginType" ,SharedPrefUtil.getString(context, "utype", "0"));
        // HashMap iteration order is unspecified, so key order in the JSON may differ between
        // calls.
        return JSON.toJSONString(headers);
    }


}
