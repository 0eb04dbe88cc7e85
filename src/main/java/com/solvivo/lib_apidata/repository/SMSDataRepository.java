/*
 * Two SMS calls: sendPhoneNumber submits a number, and sendVerifyCode submits that number together
 * with a code. Both go through ApiClient.getSmsService rather than the getService client used by
 * the other repositories here.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;

public class SMSDataRepository extends BaseRepository {

    public SMSDataRepository(Context context) {
        super(context);
    }

    public Observable<BaseBean> sendPhoneNumber(String phoneNumberStr) {
        return ApiClient.getSmsService(mContext).sendPhoneNumber(phoneNumberStr);
    }

    public Observable<BaseBean> sendVerifyCode(String phoneNumberStr, String
            verifyCode) {
        return ApiClient.getSmsService(mContext).verifyPhoneNumber(phoneNumberStr, verifyCode);
    }
}
