/*
 * Declares the Retrofit endpoints for the reward feature: broadcasts, notices, user info,
 * registration and profile, popups, task lists and completion, site navigation, invite codes and
 * shareable articles. Every call returns an RxJava 1 Observable of BaseEntity wrapping its
 * payload, so callers unwrap one envelope type. Each request is only made when the Observable is
 * subscribed.
 */
package com.solvivo.lib_apidata.api;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.award.AwardArticleBean;
import com.solvivo.lib_apidata.entities.award.AwardMeUserBean;
import com.solvivo.lib_apidata.entities.award.AwardNotificationBean;
import com.solvivo.lib_apidata.entities.award.AwardPopBean;
import com.solvivo.lib_apidata.entities.award.TaskDone;
import com.solvivo.lib_apidata.entities.award.TaskListBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AwardApI {

    @GET("broadcast/withdraw")
    Observable<BaseEntity<List<String>>> getBroadcast();

    @GET("naviconf/listnoticemsg")
    Observable<BaseEntity<List<AwardNotificationBean>>> getNotificationMessage();

    @GET("user/getinfo")
    Observable<BaseEntity<User>> getAwardUserInfo();

    /**
     * 获取app自定弹窗信息（如：新手引导，框）
     */
    @GET("popup/info")
    Observable<BaseEntity<AwardPopBean>> getGuidePop(@Query("pageType") String pageType);

    /**
     * Sends nickname, avatar and loginType as form fields and gets back a User, the same type that
     * getAwardUserInfo reads from user/getinfo.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseEntity<User>> userRegister(@Field("nickname") String nickname,
                                              @Field("avatar") String avatar,
                                              @Field("loginType") String loginType);


    @GET("naviconf/list")
    Observable<BaseEntity<List<TaskListBean>>> getTaskList();


    @GET("naviconf/listsite")
    Observable<BaseEntity<List<WebsiteNavi>>> getWebsiteNaviList();

    @GET("user/me")
    Observable<BaseEntity<AwardMeUserBean>> userProfile();

    /**
     * inviteCode is posted as a form field, and the reply carries only a String inside the
     * BaseEntity envelope.
     */
    @FormUrlEncoded
    @POST("invite/add")
    Observable<BaseEntity<String>> beInvited(@Field("inviteCode") String inviteCode);

    //#region 做任务相关

    //做任务 分享
    @GET("task/done")
    Observable<BaseEntity<TaskDone>> taskDone(@Query("taskId") String taskId,@Query("articleId") String articleId);

    /**
     * 分享文章去列表
     */
    @GET("article/list")
    Observable<BaseEntity<List<AwardArticleBean>>> getAwardShareArticle(@Query("isShare") String isShare);
}
