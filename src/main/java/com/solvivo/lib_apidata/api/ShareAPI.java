/*
 * Retrofit endpoints that each return a ShareBean, built by placing caller-supplied values into
 * URL path segments resolved against the Retrofit instance's base URL. share and shareUgc take the
 * same six segments and differ only by the leading ugc segment. The remaining methods build links
 * for a user home card, the monthly and weekly ranks, and an invite code.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.ShareBean;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ShareAPI {

    @GET("{app_name}/{chanel}/{app_ver}/{device_id}/{article_to}/{article_uuid}")
    Observable<ShareBean> share(@Path("app_name") String appName,
                                @Path("chanel") String chanel,
                                @Path("app_ver") String appVer,
                                @Path("device_id") String deviceId,
                                @Path("article_to") String articleTo,
                                @Path("article_uuid") String articleUuid);


    /**
     * Same segments and arguments as share, but under the ugc prefix, so the same values reach a
     * different route.
     */
    @GET("ugc/{app_name}/{chanel}/{app_ver}/{device_id}/{article_to}/{article_uuid}")
    Observable<ShareBean> shareUgc(@Path("app_name") String appName,
                                @Path("chanel") String chanel,
                                @Path("app_ver") String appVer,
                                @Path("device_id") String deviceId,
                                @Path("article_to") String articleTo,
                                @Path("article_uuid") String articleUuid);


    @GET("userhome/{appName}/{appLang}/{appVersion}/{channel}/{userId}/{pid}")
    Observable<ShareBean> shareCard(@Path("appName") String appName,
                                    @Path("appLang") String appLang,
                                    @Path("appVersion") String appVersion,
                                    @Path("channel") String chanel,
                                    @Path("userId") String userId,
                                    @Path("pid") String pid);

    @GET("share/rankofmonth/{app_name}/{lang}/{app_ver}/{chanel}/{pid}/{uid}")
    Observable<ShareBean> shareRankofMonth(@Path("app_name") String appName,
                                    @Path("lang") String lang,
                                    @Path("app_ver") String appVersion,
                                    @Path("chanel") String chanel,
                                    @Path("uid") String uid,
                                    @Path("pid") String pid);

    /**
     * Same binding as the monthly rank, so the URL again ends in pid and then uid.
     */
    @GET("share/rankofweek/{app_name}/{lang}/{app_ver}/{chanel}/{pid}/{uid}")
    Observable<ShareBean> shareRankofWeek(@Path("app_name") String appName,
                                    @Path("lang") String lang,
                                    @Path("app_ver") String appVersion,
                                    @Path("chanel") String chanel,
                                    @Path("uid") String uid,
                                          @Path("pid") String pid);

    /**
     * The invite code becomes the last path segment, after the user id.
     */
    @GET("share/userMotivation/{app_name}/{lang}/{app_ver}/{chanel}/{uid}/{invitecode}")
    Observable<ShareBean> shareInvitedCode(@Path("app_name") String appName,
                                    @Path("lang") String lang,
                                    @Path("app_ver") String appVersion,
                                    @Path("chanel") String chanel,
                                    @Path("uid") String uid,
                                           @Path("invitecode") String inviteCode);

}
