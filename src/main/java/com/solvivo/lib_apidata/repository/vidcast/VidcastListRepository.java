/*
 * Builds the feed requests for tag, category, personal and follow lists, plus the category list.
 * Each is sent through the API service with the function path prefix, and several also carry the
 * content language code. queryHistory reads a locally cached feed for a user and category instead,
 * and reports an empty cache as a ResultException error rather than as an empty list.
 */
package com.solvivo.lib_apidata.repository.vidcast;

import android.content.Context;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.category.Category;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.exception.ErrorCode;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.repository.BaseRepository;
import com.solvivo.lib_apidata.utils.APPPathUtils;
import com.solvivo.lib_apidata.utils.LangUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class VidcastListRepository extends BaseRepository {

    public VidcastListRepository(Context context) {
        super(context);
    }

    /**
     * Asks for article items with the given tag; page is passed through unchanged, together with
     * the current content language.
     */
    public Observable<BaseEntity<Page<NewsFeedItem>>> queryTagList(String tagName, int page) {
        return ApiClient.getService(mContext)
                .getTagData(APPPathUtils.getFunctionPath(), "article", tagName, page
                        , LangUtils.getContentLangCode(mContext));
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryHolgaCategoryList(String holgaCategoryId
            , int page) {
        return ApiClient.getService(mContext)
                .getHolgaCategoryData("mobile-client", APPPathUtils.getFunctionPath(), "article"
                        , holgaCategoryId
                        , page, LangUtils.getContentLangCode(mContext));
    }

    /**
     * The page number is sent as its decimal string, so page 2 becomes "2"; no language code is
     * sent.
     */
    public Observable<BaseEntity<Page<NewsFeedItem>>> queryYoursList(String userId, int page) {
        return ApiClient.getService(mContext)
                .getUgcListData(APPPathUtils.getFunctionPath(), "article", userId
                        , String.valueOf(page));
    }

    /**
     * This list is paged by the end marker plus size rather than by a page number.
     */
    public Observable<BaseEntity<Page<NewsFeedItem>>> queryFollowList(String end, int size,
                                                                      String reqType, String converge) {
        return ApiClient.getService(mContext)
                .getFollowListData(APPPathUtils.getFunctionPath(), "article", end
                        , reqType, converge, size);
    }

    public Observable<BaseEntity<List<Category>>> getCategory() {
        return ApiClient.getService(mContext).getCategory(APPPathUtils.getFunctionPath());
    }

    /**
     * The cache lookup runs synchronously on the subscribing thread, and again on every
     * subscription.
     */
    public Observable<List<NewsFeedItem>> queryHistory(final String userId, final int cid) {
        return Observable.create(new Observable.OnSubscribe<List<NewsFeedItem>>() {
            @Override
            public void call(Subscriber<? super List<NewsFeedItem>> cachedListSubscriber) {
                CacheDb cacheDb = new CacheDb();
                // The lookup key holds the category id as a string (cid 5 becomes "5") and the
                // current content language.
                cacheDb.setCid(String.valueOf(cid));
                cacheDb.setAppLang(LangUtils.getContentLangCode(mContext));
                List<NewsFeedItem> cachedList = VidcastDbUtils.queryCache(mContext, userId, cacheDb);
                // Null and empty results are handled the same way: no item is emitted, and onError
                // gets NO_DATA_FOUND.
                if (cachedList != null && cachedList.size() > 0) {
                    cachedListSubscriber.onNext(cachedList);
                    cachedListSubscriber.onCompleted();
                } else {
                    cachedListSubscriber.onError(new ResultException(ErrorCode.NO_DATA_FOUND, "no data"));
                }
            }
        });
    }
}
