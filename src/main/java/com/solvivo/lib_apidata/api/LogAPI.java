/*
 * Declares Retrofit endpoints for fetching push data and for sending log records. Both form posts
 * target the same log path and differ only in their field sets. Requests are lazy Observables that
 * run on subscription, and null String arguments are dropped from the query or form body.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.PushData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LogAPI {
    @GET("push/inter")
    Observable<PushData> pushData(@Query("lang") String lang, @Query("pushon") String pushonStatus, @Query("did") String did, @Query("pmodel") String phoneModelStr, @Query("osversion") String osVersionStr);

    /**
     * Sends its last argument under the form key channel_url, whereas sendLog uses val; its other
     * fourteen keys match sendLog's.
     */
    @FormUrlEncoded
    @POST("log")
    Observable<Void> sendInstallLog(@Field("resx") String resx, @Field("resy") String resy, @Field("pmodel") String pmodel, @Field("ip") String ip,
                                    @Field("did") String did, @Field("act") String act, @Field("lang") String lang, @Field("osversion") String osVersion,
                                    @Field("vendor") String vendor, @Field("country") String country, @Field("city") String city, @Field("lat") String lat,
                                    @Field("lon") String lon, @Field("from") String from, @Field("channel_url") String val);

    /**
     * The duration is a long, so it is always sent (0 gives duration=0), while a null String such
     * as tempid or pos drops out of the body.
     */
    @FormUrlEncoded
    @POST("log")
    Observable<Void> sendLog(@Field("resx") String resx, @Field("resy") String resy, @Field("pmodel") String pmodel, @Field("ip") String ip,
                             @Field("did") String did, @Field("act") String action, @Field("lang") String lang, @Field("osversion") String osVersion,
                             @Field("vendor") String vendor, @Field("country") String country, @Field("city") String city, @Field("lat") String lat,
                             @Field("lon") String lon, @Field("from") String from, @Field("val") String val, @Field("tempid") String tempid,
                             @Field("pos") String pos, @Field("duration") long duration, @Field("fromid") String fromid, @Field("atype") String atype);

    /**
     * Takes nine String query values, so any null one is omitted from the URL; the Void result
     * ignores the body.
     */
    @GET("stat/pushrec")
    Observable<Void> getPushRec(@Query("tid") String tid, @Query("from") String resourceType, @Query("atype") String newsType,
                                @Query("sourceId") String sourceId, @Query("pushon") String pushonStatus, @Query("apushon") String pushonDateStatus,
                                @Query("pmodel") String phoneModelStr, @Query("osversion") String osVersionStr, @Query("val") String pushRecVal);
}
