/*
 * Declares the Retrofit HTTP endpoints for ads as RxJava 1 Observables, so each request is only
 * sent once a caller subscribes. Two GET calls read ad data: one returns the whole location-based
 * set, and the other returns the items for a single ad key, wrapped in BaseEntity. The remaining
 * calls report ad events by form-encoded POST under adapi/log. Each of them sends the same five
 * fields and types the response body as a String.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;

import java.util.List;

import org.json.JSONArray;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path lacks a leading slash, so Retrofit resolves it relative to the base URL's path
 * instead of the host root.
 */
public interface AdAPI {

    /**
     * Takes no parameters, and its response maps straight onto MkitAdServerData without the
     * BaseEntity envelope that queryRozAdItem uses.
     */
    @GET("adapi/fetch/loc")
    Observable<MkitAdServerData> AdAllDataByLocation();


    /**
     * adKey goes into the query string, and Retrofit omits the parameter entirely when adKey is
     * null.
     */
    @GET("adapi/fetch/rozad")
    Observable<BaseEntity<List<RozAdBean>>> queryRozAdItem(@Query("adKey") String adKey);

    /**
     * Each log call below shares this did, from, adresult, tid, cid field set. Retrofit leaves any
     * null argument out of the form body instead of sending it empty. The adresult JSONArray is
     * turned into text by the Retrofit instance's converters before it is URL-encoded.
     */
    @FormUrlEncoded
    @POST("adapi/log/click")
    Observable<String> Logclick(@Field("did") String did,
                                @Field("from") String from,
                                @Field("adresult") JSONArray adresult,
                                @Field("tid") String tid,
                                @Field("cid") String cid);

    @FormUrlEncoded
    @POST("adapi/log/dislike")
    Observable<String> Logdislike(@Field("did") String did,
                                  @Field("from") String from,
                                  @Field("adresult") JSONArray adresult,
                                  @Field("tid") String tid,
                                  @Field("cid") String cid);

    @FormUrlEncoded
    @POST("adapi/log/reqAd")
    Observable<String> LogAdRequestAd(@Field("did") String did,
                                      @Field("from") String from,
                                      @Field("adresult") JSONArray adresult,
                                      @Field("tid") String tid,
                                      @Field("cid") String cid);

    @FormUrlEncoded
    @POST("adapi/log/load")
    Observable<String> Logerror(@Field("did") String did,
                                @Field("from") String from,
                                @Field("adresult") JSONArray adresult,
                                @Field("tid") String tid,
                                @Field("cid") String cid);

    @FormUrlEncoded
    @POST("adapi/log/op")
    Observable<String> Logop(@Field("did") String did,
                             @Field("from") String from,
                             @Field("adresult") JSONArray adresult,
                             @Field("tid") String tid,
                             @Field("cid") String cid);

    @FormUrlEncoded
    @POST("adapi/log/error")
    Observable<String> LogAdLoadError(@Field("did") String did,
                                      @Field("from") String from,
                                      @Field("adresult") JSONArray adresult,
                                      @Field("tid") String tid,
                                      @Field("cid") String cid);

    @FormUrlEncoded
    @POST("adapi/log/adloaded")
    Observable<String> LogAdLoaded(@Field("did") String did,
                                   @Field("from") String from,
                                   @Field("adresult") JSONArray adresult,
                                   @Field("tid") String tid,
                                   @Field("cid") String cid);

    @FormUrlEncoded
    @POST("adapi/log/arrive")
    Observable<String> Logarrive(@Field("did") String did,
                                 @Field("from") String from,
                                 @Field("adresult") JSONArray adresult,
                                 @Field("tid") String tid,
                                 @Field("cid") String cid);

    @FormUrlEncoded
    @POST("adapi/log/show")
    Observable<String> Logshow(@Field("did") String did,
                               @Field("from") String from,
                               @Field("adresult") JSONArray adresult,
                               @Field("tid") String tid,
                               @Field("cid") String cid);
}
