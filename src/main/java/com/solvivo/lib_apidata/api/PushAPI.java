/*
 * Declares three Retrofit GET endpoints for recording notification clicks. They take the same four
 * query values and differ only in path, so the caller picks the method for the push channel.
 */
package com.solvivo.lib_apidata.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * All four arguments are Strings, so a null one is left out of the query.
 */
public interface PushAPI {
    /**
     * 内部消息点击记录接口
     */
    @GET("log/notification/pushinner")
    Observable<String> innerPushRec(@Query("tid") String tid, @Query("pushon") String pushon, @Query("atype") String atype, @Query("sourceid") String sourceid);

    /**
     * 小米推送消息点击记录接口
     */
    @GET("log/notification/pushmi")
    Observable<String> miPushRec(@Query("tid") String tid, @Query("pushon") String pushon, @Query("atype") String atype, @Query("sourceid") String sourceid);

    /**
     * GCM消息点击记录接口
     */
    @GET("log/notification/pushrec")
    Observable<String> commonPushRec(@Query("tid") String tid, @Query("pushon") String pushon, @Query("atype") String atype, @Query("sourceid") String sourceid);
}
