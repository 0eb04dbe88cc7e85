/*
 * Thin pass-throughs to the API service for disliking and deleting articles and for creating,
 * cancelling and checking follows. Nothing is cached, retried or transformed here; each method
 * hands back the service's Observable, so the request runs only when the caller subscribes.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;
import com.solvivo.lib_apidata.utils.APPPathUtils;

import rx.Observable;

/**
 * 社交相关的Repository
 */
public class VidcastSocialRepository extends BaseRepository {

    public VidcastSocialRepository(Context context) {
        super(context);
    }

    /**
     * @param deviceId 设备码
     * @param userId   用户id
     * @param channel  分类id
     * @param reason   不喜欢原因
     * @param position 不喜欢的位置
     */
    public Observable<Void> dislike(String deviceId, String userId, int channel, String reason, int position) {
        // The service takes reason before channel, so its argument order differs from this
        // method's own signature.
        return ApiClient.getService(mContext).dislikeArticle(deviceId, userId, reason, channel, position);
    }

    /**
     * @param channelId 频道id
     * @param position  位置
     */
    public Observable<Void> delete(String articleId, int channelId, int position) {
        // Deletion goes through the function path prefix, which dislike does not use.
        return ApiClient.getService(mContext).deleteUgcArticle(APPPathUtils.getFunctionPath(), articleId, channelId, position);
    }

    /**
     * 创建关注（mediaId：订阅的op_user_id）
     */
    public Observable<BaseEntity<String>> userFollowCreate(String mediaId) {
        // Unlike WeMediaRepository.getFollow, these follow calls leave every local subscription
        // cache unchanged.
        return ApiClient.getService(mContext).userFollowCreate(mediaId);
    }

    /**
     * 取消关注（mediaId：订阅的op_user_id）
     */
    public Observable<BaseEntity<String>> userFollowCancel(String mediaId) {
        return ApiClient.getService(mContext).userFollowCancel(mediaId);
    }

    /**
     * 获取关注状态信息
     */

    public Observable<BaseEntity<Integer>> userFollowStat(String op_user_id, String deviceNo){
        return ApiClient.getService(mContext).getFollowStatus(deviceNo);
    }

}
