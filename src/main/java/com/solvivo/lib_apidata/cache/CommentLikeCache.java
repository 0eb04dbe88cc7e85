/*
 * Records comment likes in a local table and reports whether a comment id has any like row; writes
 * run on the shared database background handler, while reads run on the caller's thread.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

public class CommentLikeCache {
    private final CommentLikedDao mCommentLikedDao;
    public CommentLikeCache(Context context) {
        mCommentLikedDao = DBHelper.getDaoSession(context.getApplicationContext()).getCommentLikedDao();
    }


    public void saveLike(final String cid, final String uid, final String tid) {
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                CommentLiked commentLiked = new CommentLiked();
                commentLiked.cid = cid;
                commentLiked.uid = uid;
                commentLiked.tid = tid;
                mCommentLikedDao.insertOrReplace(commentLiked);
            }
        });

    }

    /**
     * Any row with this cid counts as liked, whichever user stored it, and a like saved moments
     * earlier may not show yet because saveLike only queues the write.
     */
    public boolean queryLikeState(String cid) {
        List<CommentLiked> list = mCommentLikedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(cid)).list();
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }
}
