/*
 * Wraps API service calls for joining as self-media, fetching and searching subscription lists,
 * fetching details, listing articles and following users. Most methods return the service's
 * Observable unchanged. Follow and unfollow also write the outcome into a local SubscribeCache
 * once the server responds. getIsFollow answers from that cache alone, without a network request.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.SubscribeCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.wemedia.SubResult;
import com.solvivo.lib_apidata.entities.wemedia.Sublist;
import com.solvivo.lib_apidata.http.ApiClient;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class WeMediaRepository extends BaseRepository {
    /**
     * Local record of followed users; getFollow writes to it and getIsFollow reads from it.
     */
    private SubscribeCache mSubscribeCache;

    public WeMediaRepository(Context context) {
        super(context);
        mSubscribeCache = new SubscribeCache(mContext);
    }

    public Observable<Object> joinWeMedia(String imei, String nickname, String description, String avatar, String signUrl) {
        return ApiClient.getService(mContext).joinWeMedia(imei, nickname, description, avatar, signUrl);
    }

    public Observable<Sublist> getSubList(String lang, int isPaidOnly) {
        return ApiClient.getService(mContext).getSublist(lang, isPaidOnly);
    }

    public Observable<Sublist> getSearchSubList(String lang, int isPaidOnly, String key) {
        return ApiClient.getService(mContext).getSerachSublist(lang, isPaidOnly, key);
    }

    public Observable<SubResult> getDetail(String lang, String id, String ts, int size) {
        return ApiClient.getService(mContext).getSubDetail(lang, id, ts, size);
    }



    /**
     * Picks the endpoint by type: only the exact string "sub" follows, and any other value,
     * including null, unfollows. The cache is updated in doOnNext, so it changes only when the
     * server emits a response, and only after the returned Observable is subscribed.
     */
    public Observable<BaseEntity<String>> getFollow(String type, final String userId){
        return TextUtils.equals(type, "sub")
                ? ApiClient.getService(mContext).userFollowCreate(userId).doOnNext(new Action1< BaseEntity<String> >() {
            @Override
            public void call(BaseEntity<String> stringBaseEntity) {
                mSubscribeCache.updateSubscribe(userId, true);
            }
        })
                : ApiClient.getService(mContext).userFollowCancel(userId).doOnNext(new Action1<BaseEntity<String>>() {
            @Override
            public void call(BaseEntity<String> stringBaseEntity) {
                mSubscribeCache.updateSubscribe(userId, false);
            }
        });
    }

    /**
     * Emits the cached follow state once and then completes, on whatever thread subscribes; no
     * request is sent.
     */
    public Observable<Boolean> getIsFollow(final String userId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(mSubscribeCache.getIsFollowed(userId));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取自媒体的文章列表
     */
    public Observable<BaseEntity<Page<NewsFeedItem>>> getUserArticleList(String userId, int size, int offset, int tab) {
        return ApiClient.getService(mContext).getUserArticleList(userId, size, offset, tab);
    }

    /**
     * 获取关注状态信息
     */
    public Observable<BaseEntity<Integer>> getFollowStatus(String userId){
        return ApiClient.getService(mContext).getFollowStatus(userId);
    }

}
