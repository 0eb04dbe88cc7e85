/*
 * Repository for the award feature. Most methods return the award service's observables unchanged.
 * getUserProFile also caches the user's avatar and nickname in shared preferences as a side
 * effect. getWebsiteNaviList reads navigation links from WebsiteNaviCache instead of the network.
 * The public constants are plain codes defined for callers.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.cache.WebsiteNaviCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.award.AwardArticleBean;
import com.solvivo.lib_apidata.entities.award.AwardMeUserBean;
import com.solvivo.lib_apidata.entities.award.AwardNotificationBean;
import com.solvivo.lib_apidata.entities.award.AwardPopBean;
import com.solvivo.lib_apidata.entities.award.TaskDone;
import com.solvivo.lib_apidata.entities.award.TaskListBean;
import com.solvivo.lib_apidata.exception.ErrorCode;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class AwardRepository extends BaseRepository {

    public static final String PAGE_TYPE_ME = "2";
    public static final String PAGE_TYPE_EARN = "1";

    public static final String GO_TO_SHARE_ARTICLE = "2";
    public static final String GO_TO_CHECK_IN = "3";
    public static final String GO_TO_EDIT_PROFILE = "1";


    public AwardRepository(Context context) {
        super(context);
    }

    /*个人主页数据*/
    public Observable<BaseEntity<AwardMeUserBean>> getUserProFile() {
        // doOnNext runs cacheUserProfile on each emitted entity before subscribers see it, so the
        // preferences are written even if a subscriber later fails.
        return ApiClient.getAwardService(mContext).userProfile().doOnNext(new Action1<BaseEntity<AwardMeUserBean>>() {
            @Override
            public void call(BaseEntity<AwardMeUserBean> awardMeEntity) {
                cacheUserProfile(awardMeEntity);
            }

            private void cacheUserProfile(BaseEntity<AwardMeUserBean> awardMeEntity) {
                // Nothing is saved for a null entity, null data, a status other than 200 or a null
                // user. Otherwise both values are written as received, so the saved pair follows
                // the latest successful profile.
                if (awardMeEntity == null)
                    return;
                AwardMeUserBean meUserBean = awardMeEntity.getData();
                if (meUserBean != null) {
                    int status = awardMeEntity.getStatus();
                    if (status != 200)
                        return;
                    if (meUserBean.getUser() != null) {
                        String headerImage = meUserBean.getUser().getAvatar();
                        String userName = meUserBean.getUser().getNickname();

                        SharedPrefUtil.saveString(mContext, "avatar", headerImage);
                        SharedPrefUtil.saveString(mContext, "nickname", userName);
                    }
                }
            }
        });
    }

    /**
     * Award 头部跑马灯
     */
    public Observable<BaseEntity<List<String>>> getBroadcast() {
        return ApiClient.getAwardService(mContext).getBroadcast();
    }

    /**
     * Award 教程弹窗
     */
    public Observable<BaseEntity<AwardPopBean>> getGuidePop(String guideKey) {
        return ApiClient.getAwardService(mContext).getGuidePop(guideKey);
    }

    /**
     * Award 任务中心
     */
    public Observable<BaseEntity<List<TaskListBean>>> getTaskList() {
        return ApiClient.getAwardService(mContext).getTaskList();
    }

    /**
     * 接收邀请
     */
    public Observable<BaseEntity<String >> bindInvited(String invitationCode){
        return ApiClient.getAwardService(mContext).beInvited(invitationCode);
    }



    /**
     * Award文章分享
     */
    public Observable<BaseEntity<List<AwardArticleBean>>> getAwardArticle(String id){
        return ApiClient.getAwardService(mContext).getAwardShareArticle(id);
    }

    /**
     * 同步网址导航数据
     */
    public Observable<BaseEntity<List<WebsiteNavi>>> syncWebsiteNaviData(){
        // The list is returned without being written to WebsiteNaviCache here; getWebsiteNaviList
        // reads only what the cache already holds.
        return ApiClient.getAwardService(mContext).getWebsiteNaviList();
    }

    /**
     * Award 消息中心
     */
    public Observable<BaseEntity<List<AwardNotificationBean>>> getNotificationMessage() {
        return ApiClient.getAwardService(mContext).getNotificationMessage();
    }

    /**
     * Award 任务完成
     */
    public Observable<BaseEntity<TaskDone>> getTaskDone(String taskType, String authorization)  {
        // The authorization value comes from the caller and is passed through unchanged.
        return ApiClient.getAwardService(mContext).taskDone(taskType,authorization);
    }

    /**
     * 本地读取网址导航数据
     */

    public Observable<List<WebsiteNavi>> getWebsiteNaviList() {
        // Observable.create defers the cache read until subscription, so each subscriber triggers
        // a fresh read on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<List<WebsiteNavi>>() {
            @Override
            public void call(Subscriber<? super List<WebsiteNavi>> subscriber) {
                List<WebsiteNavi> list = WebsiteNaviCache.getInstance(mContext).getWebsiteNaviData();
                // A null or empty list is reported as ResultException with
                // ErrorCode.NO_DATA_FOUND, so subscribers must handle onError for the no-data case
                // rather than expect an empty list.
                if (list != null && list.size() > 0) {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ResultException(ErrorCode.NO_DATA_FOUND, "no data"));
                }
            }
        });
    }

    public static final int NATIVE_PAGE = 1;
    public static final int H5_PAGE = 2;

}
