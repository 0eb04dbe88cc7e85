/*
 * Sends report events through the log service. Each sendLog-style method reads the device fields
 * afresh on every call: screen width and height as strings, model, IP, device id, event type,
 * content language, system version and vendor. These are followed by four nulls, then the
 * remaining positions are filled per event kind. pushData posts a separate payload with the
 * language, device info, model and system version.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;

import rx.Observable;

public class KSReportRepository extends BaseRepository {
    public KSReportRepository(Context context) {
        super(context);
    }

    public Observable<Void> sendLog(String tp, String ins , String iam , String noti , String di) {
        // After the nulls come ins, iam, noti and di, then 0 for pc and two empty strings.
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)), String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(), DeviceUtil.getIp(mContext), CheckUtils.getDID(mContext), tp, LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(mContext), null, null, null, null,
                ins, iam, noti, di, 0,"","");
    }

    public Observable<Void> deepLinkSendLog(String tp, String aid , String time , String articleId , String sourcename){
        // Reuses the sendLog layout: aid goes in the ins position and time in the noti position.
        // articleId and sourcename fill the two final positions, and iam and di are empty.
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)), String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(), DeviceUtil.getIp(mContext), CheckUtils.getDID(mContext), tp, LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(mContext), null, null, null, null,
                aid, "",time, "", 0,articleId,sourcename);
    }

    /**
     * 推送消息上报
     */
    public Observable<Void> pushSendLog(String tp, String source  , String articleId){
        // articleId goes in the noti position and source in the last one; the ins and iam
        // positions are empty.
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)), String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(), DeviceUtil.getIp(mContext), CheckUtils.getDID(mContext), tp, LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(mContext), null, null, null, null,
                "","",articleId, "", 0,"",source);
    }

    /**
     * Same as the five-argument sendLog but passes the caller's pc instead of 0.
     */
    public Observable<Void> sendLog(String tp, String ins, String iam, String noti, String di, long pc) {
        return ApiClient.getLogService(mContext).sendLog(String.valueOf(DeviceUtil.getWidth(mContext)), String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(), DeviceUtil.getIp(mContext), CheckUtils.getDID(mContext), tp, LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(mContext), null, null, null, null,
                ins, iam, noti, di, pc,"","");
    }

    public Observable<Void> sendInstallLog(String value) {
        // Uses a separate endpoint with the event type fixed to install, followed by "user_open"
        // and the caller's value.
        return ApiClient.getLogService(mContext).sendInstallLog(String.valueOf(DeviceUtil.getWidth(mContext)), String.valueOf(DeviceUtil.getHeight(mContext)),
                DeviceUtil.getModel(), DeviceUtil.getIp(mContext), CheckUtils.getDID(mContext), "install", LangUtils.getContentLangCode(mContext),
                DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(mContext), null, null, null, null,
                "user_open", value);
    }

    public Observable<PushData> pushData(String pushData) {
        return ApiClient.getLogService(mContext).pushData(LangUtils.getContentLangCode(mContext), pushData, DeviceUtil.getDeviceInfo(mContext),
                DeviceUtil.getModel(), DeviceUtil.getSystemVersion());
    }
}
