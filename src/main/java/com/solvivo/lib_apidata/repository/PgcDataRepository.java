/*
 * Loads PGC news lists either from the network or from a local PgcNewsCache, and writes network
 * results back into that cache. queryNewsData and queryKheloGData both send the type HISTORY to
 * the cache read and every other type to a remote request. The remote paths use a doOnNext side
 * effect. It stores the returned uid when none is recorded, and saves refresh or pull-up items
 * into the cache. Later HISTORY reads therefore return what earlier remote loads stored. The
 * detail, related and cleanup methods forward straight to the service or the cache.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.PgcNewsCache;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.PgcNewsResult;
import com.solvivo.lib_apidata.entities.PgcRelatedResult;
import com.solvivo.lib_apidata.entities.khelog.DetilInfo;
import com.solvivo.lib_apidata.exception.ErrorCode;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class PgcDataRepository extends BaseRepository {
    /**
     * Load type values compared against the type argument. HISTORY selects the cache read.
     * AUTO_REFRESH and PULL_DOWN results are tagged and cached. PULL_UP results are cached
     * untagged.
     */
    public static final String AUTO_REFRESH = "autorefresh";
    public static final String PULL_DOWN = "pulldown";
    public static final String PULL_UP = "pullup";
    public static final String HISTORY = "history";

    /**
     * Created in the constructor from the same context. Shared by the local read, both remote
     * write-back paths and cleanCache.
     */
    private PgcNewsCache mPgcNewsCache;

    public PgcDataRepository(Context context) {
        super(context);
        mPgcNewsCache = new PgcNewsCache(context);
    }

    public Observable<PgcNewsResult> queryNewsData(final String type, final String channel, final String lang) {
        // TextUtils.equals accepts null, so a null type is not HISTORY and goes to the remote
        // request.
        if(TextUtils.equals(type, HISTORY)){
            return queryLocalNewsData(channel);
        } else {
            return queryRemoteNewsData(type, channel, lang);
        }
    }

    private Observable<PgcNewsResult> queryRemoteNewsData(final String type, final String channel, String lang) {
        // The content language comes from LangUtils, while the caller's lang is sent as a separate
        // argument. The literal arguments are the same on every request.
        return ApiClient.getService(mContext)
                .getNewsData("p=1080", "article", type, channel,
                        LangUtils.getContentLangCode(mContext), lang, "1")
                .doOnNext(new Action1<PgcNewsResult>() {
                    @Override
                    public void call(PgcNewsResult pgcNewsResult) {
                        // doOnNext runs this on each emitted result before the subscriber receives
                        // it, so uid and cache writes finish first. An exception thrown here
                        // reaches the subscriber as an error.
                        handleNewsResult(pgcNewsResult);
                    }

                    public void handleNewsResult(PgcNewsResult pgcNewsResult) {
                        // Saves the server uid only when CheckUtils.isUidInitialized returns null
                        // or empty. A uid that is already recorded is never overwritten here.
                        if (pgcNewsResult != null && pgcNewsResult.uid != null && TextUtils.isEmpty(CheckUtils.isUidInitialized(mContext))) {
                            SharedPrefUtil.saveString(mContext, "uid", pgcNewsResult.uid);
                        }
                        if (pgcNewsResult != null && pgcNewsResult.page != null && pgcNewsResult.page.newsItems != null) {
                            // Fresh loads (auto refresh or pull down) get way 1 and the stored
                            // batch before caching. The batch defaults to 0 when none is stored.
                            // For example, with batch 5 stored, three returned items are each
                            // saved with way 1 and batch 5.
                            if (TextUtils.equals(type, AUTO_REFRESH) || TextUtils.equals(type, PULL_DOWN)) {
                                long batch = SharedPrefUtil.getLong(mContext, "batch", 0);
                                List<PgcNewsItem> pgcNewsItemList = new ArrayList<>();
                                // Items are changed in place, so the objects the subscriber
                                // receives carry the same way and batch values as the cached
                                // copies.
                                for (PgcNewsItem pgcNewsItem : pgcNewsResult.page.newsItems) {
                                    pgcNewsItem.setWay(1);
                                    pgcNewsItem.setBatch(batch);
                                    pgcNewsItemList.add(pgcNewsItem);
                                }
                                mPgcNewsCache.saveNewsList(pgcNewsItemList);
                            } else if (TextUtils.equals(type, PULL_UP)) {
                                // Pull-up pages are cached as received, without setting way or
                                // batch. Any other type, including an unknown one, is not cached
                                // at all.
                                mPgcNewsCache.saveNewsList(pgcNewsResult.page.newsItems);
                            }
                        }
                    }
                });
    }

    private Observable<PgcNewsResult> queryLocalNewsData(final String channel) {
        // The result is built on subscription, so each subscriber reads the cache for the channel
        // again.
        return Observable.create(new Observable.OnSubscribe<PgcNewsResult>() {
            @Override
            public void call(Subscriber<? super PgcNewsResult> subscriber) {
                emitLocalNews(subscriber);
            }

            public void emitLocalNews(Subscriber<? super PgcNewsResult> subscriber) {
                PgcNewsResult pgcNewsResult = new PgcNewsResult();
                // Writes into page directly, so a freshly constructed PgcNewsResult must already
                // have a page object.
                pgcNewsResult.page.newsItems = mPgcNewsCache.getPgcListData(channel);
                // A null or empty cached list is reported as a NO_DATA_FOUND ResultException
                // rather than as an empty result. Callers must treat that error as "nothing
                // cached".
                if (pgcNewsResult.page.newsItems != null && pgcNewsResult.page.newsItems.size() > 0){
                    subscriber.onNext(pgcNewsResult);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ResultException(ErrorCode.NO_DATA_FOUND, "no data"));
                }
            }
        });
    }

    /**
     * Routes HISTORY the same way as queryNewsData. The history read ignores lang and page.
     */
    public Observable<PgcNewsResult> queryKheloGData(final String     type, final String channel, final String lang, String page) {
        if(TextUtils.equals(type, HISTORY)){
            return queryLocalNewsData(channel);
        } else {
            return queryRemoteKheloGData(type, channel, lang, page);
        }
    }

    /**
     * Unlike the news path, this sends only the caller's lang and a fixed client string. The
     * caching side effect below is the same.
     */
    private Observable<PgcNewsResult> queryRemoteKheloGData(final String type, final String channel, String lang, String page) {
        return ApiClient.getService(mContext)
                .getKheloGData("mobile-client", "article", type, channel, lang, Integer.valueOf(page))
                .doOnNext(new Action1<PgcNewsResult>() {
                    @Override
                    public void call(PgcNewsResult pgcNewsResult) {
                        handleKheloGResult(pgcNewsResult);
                    }

                    public void handleKheloGResult(PgcNewsResult pgcNewsResult) {
                        if (pgcNewsResult != null && pgcNewsResult.uid != null && TextUtils.isEmpty(CheckUtils.isUidInitialized(mContext))) {
                            SharedPrefUtil.saveString(mContext, "uid", pgcNewsResult.uid);
                        }
                        if (pgcNewsResult != null && pgcNewsResult.page != null && pgcNewsResult.page.newsItems != null) {
                            // Same tagging as the news path: fresh loads get way 1 and the stored
                            // batch before entering the shared cache.
                            if (TextUtils.equals(type, AUTO_REFRESH) || TextUtils.equals(type, PULL_DOWN)) {
                                long batch = SharedPrefUtil.getLong(mContext, "batch", 0);
                                List<PgcNewsItem> pgcNewsItemList = new ArrayList<>();
                                for (PgcNewsItem pgcNewsItem : pgcNewsResult.page.newsItems) {
                                    pgcNewsItem.setWay(1);
                                    pgcNewsItem.setBatch(batch);
                                    pgcNewsItemList.add(pgcNewsItem);
                                }
                                mPgcNewsCache.saveNewsList(pgcNewsItemList);
                            } else if (TextUtils.equals(type, PULL_UP)) {
                                mPgcNewsCache.saveNewsList(pgcNewsResult.page.newsItems);
                            }
                        }
                    }
                });
    }

    /**
     * Forwards to the cache's own cleanup, which decides what the time and size limits mean.
     */
    public void cleanCache( final long cacheStoreTime, final int cacheStoreSize) {
        mPgcNewsCache.cleanCache(cacheStoreTime, cacheStoreSize);
    }

    public Observable<PgcRelatedResult> queryPgcRelated(String homePageId, String functionId, int page, int size) {

        return ApiClient.getService(mContext)
                .getPgcRelated(homePageId, functionId, page, size);
    }

    public Observable<PgcNewsResult> queryDetail(String pappPrivated, String type, String functionId, int way, int batchNo, String extension, int order){
        return ApiClient.getService(mContext)
                .getPgcArticle(pappPrivated, type, functionId, way, batchNo, extension, order);
    }

    /**
     * Returns the service's DetilInfo for functionId and does not touch the cache.
     */
    public Observable<DetilInfo> queryKhelogDetail(String functionId) {
        return ApiClient.getService(mContext).getUgcArticle(functionId);
    }
}
