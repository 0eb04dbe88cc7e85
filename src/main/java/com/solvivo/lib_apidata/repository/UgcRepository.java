/*
 * Forwards user-generated content requests to the ApiClient service, each prefixed with the
 * function path from APPPathUtils read when the call is made. It covers list and detail queries, a
 * user's home page in article or video form, deleting an article, and publishing one. No caching
 * or side effects are added.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UserHomePageResult;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.ugcbean.PublishBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.APPPathUtils;

import okhttp3.RequestBody;

import rx.Observable;

public class UgcRepository extends BaseRepository {

    public static final String AUTO_REFRESH = "autorefresh";
    public static final String PULL_DOWN = "pulldown";
    public static final String PULL_UP = "pullup";
    public static final String HISTORY = "history";

    public UgcRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryUGCListData(String lang, String homePageId){
        // The content type is fixed to article, so this method never requests other list types.
        return ApiClient.getService(mContext).getUgcListData(APPPathUtils.getFunctionPath(), "article", homePageId, lang);
    }

    public Observable<BaseEntity<NewsFeedItem>> queryDetail(String functionId, String type, String lang,
                                                       int way, int batchNo, int order, int extension){
        // Unlike PgcRepository.queryPgcDetail, order and extension reach the service in the same
        // order the caller passes them.
        return ApiClient.getService(mContext).getUgcDetail(APPPathUtils.getFunctionPath(), functionId, type, lang, way, batchNo, order, extension);
    }

    public Observable<UserHomePageResult> getUserHomePageData(String userId, String uid, int way, int batchNo) {
        // This call and getUserHomePageDataVideo take the same arguments and differ only in the
        // service endpoint they use.
        return ApiClient.getService(mContext)
                .getUserHomePageDataAPP(APPPathUtils.getFunctionPath(), userId, uid, way, batchNo);
    }

    public Observable<UserHomePageResult> getUserHomePageDataVideo(String userId, String uid, int way, int batchNo) {
        return ApiClient.getService(mContext)
                .getUserHomePageDataVideo(APPPathUtils.getFunctionPath(), userId, uid, way, batchNo);
    }

    public Observable<Void> deleteArticle(String id, int way, int batchNo) {
        return ApiClient.getService(mContext).deleteUgcArticle(APPPathUtils.getFunctionPath(), id, way, batchNo);
    }

    /**
     * 发表文章
     */
    public Observable<PublishBean> publishArticle(String createWay, String watermark, RequestBody body){
        // The caller builds the RequestBody, and it is passed to the service unchanged next to the
        // function path, createWay and watermark.
        return ApiClient.getService(mContext).publishArticle(APPPathUtils.getFunctionPath(), createWay, watermark, body);
    }
}
