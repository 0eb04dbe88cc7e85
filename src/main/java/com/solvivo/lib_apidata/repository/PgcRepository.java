/*
 * Thin wrappers over the ApiClient service for PGC article and video lists, a single detail item,
 * and related items. No caching or side effects are added. Video list and video related requests
 * add the function path from APPPathUtils, read when each method is called. Article requests do
 * not add it.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.APPPathUtils;

import java.util.List;

import rx.Observable;

public class PgcRepository extends BaseRepository {
    public static final String AUTO_REFRESH = "autorefresh";
    public static final String PULL_DOWN = "pulldown";
    public static final String PULL_UP = "pullup";
    public static final String HISTORY = "history";
    public static final String TOP = "list/top";

    public PgcRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryPgcArticleList(String function, String type, String lang) {
        // The argument order changes here: the service receives type first, then function.
        return ApiClient.getService(mContext).getPgcArticleList(type, function, lang);
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryPgcVideoList(String function, String type) {
        return ApiClient.getService(mContext).getPgcVideoList(APPPathUtils.getFunctionPath(), type, function);
    }

    public Observable<BaseEntity<NewsFeedItem>> queryPgcDetail(String apiName, String type, String functionId, String lang, int way, int batchNo, int order, int extension) {
        // extension and order swap places: the caller passes order before extension, and
        // getPgcDetail receives extension before order.
        return ApiClient.getService(mContext).getPgcDetail(apiName, type, functionId, lang, way, batchNo, extension, order);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryArticleRelated(String type, String functionId, int way, int batchNo) {

        // Article related items are scoped by type, way and batch. Video related items below use
        // only the function path and functionId.
        return ApiClient.getService(mContext).getArticleRelated(type, functionId, way, batchNo);
    }
    public Observable<BaseEntity<List<NewsFeedItem>>> queryVideoRelated(String functionId) {

        return ApiClient.getService(mContext).getVideoRelated(APPPathUtils.getFunctionPath(), functionId);
    }
}
