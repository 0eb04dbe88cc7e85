/*
 * Retrofit endpoints for texting a one-time code to a mobile number and then checking the code the
 * user entered, each call returning a BaseBean observable.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SMSServiceApi {

    @GET("sms/send")
    Observable<BaseBean> sendPhoneNumber(@Query("mobiles") String mobileNumber);

       @GET("sms/verify")
    Observable<BaseBean> verifyPhoneNumber(@Query("mobiles") String mobileNumber, @Query("otp") String smsCode);
}
