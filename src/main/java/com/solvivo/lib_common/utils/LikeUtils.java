/*
 * Sends article and comment like actions to the API and keeps local like caches in step. Each
 * action writes its cache first, then fires an Rx request on the io scheduler and observes on the
 * main thread. Callers reading isArticleLiked, getLikeCount or isCommentLiked therefore see the
 * new state at once. Responses and failures are both ignored, so a failed request leaves the
 * cached state as written.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.CommentLikeCache;
import com.solvivo.lib_apidata.cache.LikeCache;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;

public class LikeUtils {

    /**
     * 点赞
     */
    public static void likeArticle(final Context context, final String contentId, final String timestr, final int position, final int showtype, final int srctype, final int fromid, final boolean isLiked) {
        final LikeCache cache = new LikeCache(context);
        // The cache is updated for both liking and unliking, but only a like sends a request.
        // Unliking here changes local state alone; dislikeArticle is the separate call that
        // notifies the server.
        cache.updateLike(contentId, fromid, isLiked);
        if (isLiked) {
            // Sends "1" as the like flag, and -1 in the slot where likeArticleWithId passes
            // webclassify.
            ApiClient.getService(context)
                    //点赞
                    .likeArticle(contentId, position, "1", timestr, showtype, srctype, -1)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber() {
                        @Override
                        protected void onFailure(Exception e) {

                        }

                        @Override
                        protected void onResponse(Object result) {
                            // Each subscriber casts the result to Void and hands it to an empty
                            // handleResult.
                            handleResult((Void) result);
                        }

                        protected void handleResult(Void obj) {

                        }
                    });
        }
    }

    /**
     * Same flow as likeArticle, except that the server receives the caller's webclassify instead
     * of -1.
     */
    public static void likeArticleWithId(final Context context, final String contentId, final String timestr,
                                         final int position, final int showtype,
                                         final int srctype, final int fromid, final boolean isLiked,int webclassify) {
        final LikeCache cache = new LikeCache(context);
        cache.updateLike(contentId, fromid, isLiked);
        if (isLiked) {
            ApiClient.getService(context)
                    //点赞
                    .likeArticle(contentId, position, "1", timestr, showtype, srctype, webclassify)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber() {
                        @Override
                        protected void onFailure(Exception e) {

                        }

                        @Override
                        protected void onResponse(Object result) {
                            handleResult((Void) result);
                        }

                        protected void handleResult(Void obj) {

                        }
                    });
        }
    }

    /**
     * 取消点赞
     */
    public static void dislikeArticle(final Context context, final String contentId, final String timestr, final int position, final int showtype) {
        // Unlike the like methods, this sends "0" without touching LikeCache. Its parameter order
        // also differs: position comes after timestr, and no srctype is sent.
        ApiClient.getService(context)
                //取消点赞
                .dislikeArticle(contentId, "0", timestr, position, showtype)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onFailure(Exception e) {

                    }

                    @Override
                    protected void onResponse(Object result) {
                        handleResult((Void) result);
                    }

                    protected void handleResult(Void obj) {

                    }
                });
    }

    /**
     * 是否被喜欢
     */
    public static boolean isArticleLiked(Context context, String contentId) {
        // Answers from LikeCache only; no request is made.
        LikeCache cache = new LikeCache(context);
        return cache.getIsLiked(contentId);
    }

    /**
     * 获取点赞数
     */
    public static int getLikeCount(Context context, String contentId) {
        LikeCache cache = new LikeCache(context);
        return cache.getLikeCount(contentId);
    }

    /**
     * 评论点赞
     */
    public static void likeComment(final Context context,
                                   final String tid,
                                   final String cid,
                                   final int atype,
                                   final int sourceId,
                                   final String likeNum) {
        // Everything below, including the cache and the API service, is built on the application
        // context rather than the one passed in.
        Context appContext = context.getApplicationContext();
        CommentLikeCache cache = new CommentLikeCache(appContext);
        // Writes the like locally before the request, passing likeNum through unchanged.
        cache.saveLike(cid, likeNum, tid);
        CommentOperateParam commentOperateParam = new CommentOperateParam();
        // Request fields come from fixed Constants values and from per-install helpers (network
        // type, temp id, content language, uid, pid). The caller supplies tid, cid, atype and
        // sourceId.
        commentOperateParam.mos = "1";
        commentOperateParam.mver = Constants.APP_VER;
        commentOperateParam.net = NetWorkChoice.getNet(appContext);
        commentOperateParam.appname = Constants.APP_NAME;
        commentOperateParam.dcid = Constants.PUB_CHANEL;
        commentOperateParam.tempid = CheckUtils.getTempId(appContext);
        commentOperateParam.lang = LangUtils.getContentLangCode(appContext);
        commentOperateParam.did = Constants.DID;
        commentOperateParam.tid = tid;
        commentOperateParam.cid = cid;
        commentOperateParam.uid = CheckUtils.isUidInitialized(appContext);
        commentOperateParam.pid = CheckUtils.getPID(appContext);
        commentOperateParam.atype = atype;
        commentOperateParam.sourceId = sourceId;
        // The whole parameter object is serialized to one JSON string with Gson and sent as the
        // only likeComment argument.
        String param = new Gson().toJson(commentOperateParam);
        ApiClient.getService(appContext)
                //评论点赞
                .likeComment(param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    @Override
                    protected void onResponse(Object result) {
                        handleResult((Void) result);
                    }

                    protected void handleResult(Void result) {

                    }
                });
    }


    public static boolean isCommentLiked(Context context, String commentId) {
        // Reads the like state from CommentLikeCache using the given context, not its application
        // context.
        CommentLikeCache cache = new CommentLikeCache(context);
        return cache.queryLikeState(commentId);
    }

}
