/*
 * Sends push registration data for one device token. It adds the content language from LangUtils
 * and the device model and system version from DeviceUtil, all read when the call is made.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.DeviceUtil;
import com.solvivo.lib_apidata.utils.LangUtils;

import rx.Observable;

public class PushRepository extends BaseRepository {

    public PushRepository(Context context) {
        super(context);
    }

    public Observable<PushData> pushData(String device_token){
        return ApiClient.getService(mContext).pushData(LangUtils.getContentLangCode(mContext), device_token, DeviceUtil.getModel(), DeviceUtil.getSystemVersion());
    }
}
