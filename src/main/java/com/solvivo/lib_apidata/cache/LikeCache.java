/*
 * Stores a like count per content uuid in a local table, where the presence of a row means liked
 * and its count field holds the number to display. Updates are queued on the database background
 * handler, while reads run on the caller's thread.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.LikeStateDao;
import com.solvivo.lib_apidata.entities.LikeState;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LikeCache {
    private final LikeStateDao mLikeStateDao;
    private QueryBuilder<LikeState> mQueryBuilder;
    public LikeCache(Context context) {
        mLikeStateDao = DBHelper.getDaoSession(context.getApplicationContext()).getLikeStateDao();
    }

    // A fresh builder each time, so where conditions of earlier queries do not pile up
    private QueryBuilder<LikeState> getQueryBuilder() {
        mQueryBuilder = mLikeStateDao.queryBuilder();
        return mQueryBuilder;
    }

    /**
     * A like replaces every row for the uuid with a single row holding count; an unlike removes
     * them all, so getIsLiked turns false and getLikeCount returns 0.
     */
    public void updateLike(final String uuid, final int count, final boolean isLiked) {
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                if (isLiked) {
                    LikeState likeState = new LikeState();
                    likeState.setUuid(uuid);
                    likeState.setCount(count);
                    mLikeStateDao.deleteInTx(queryLikeState(uuid));
                    mLikeStateDao.insertOrReplace(likeState);
                } else {
                    mLikeStateDao.deleteInTx(queryLikeState(uuid));
                }
            }
        });
    }

    private List<LikeState> queryLikeState(String uuid) {
        return getQueryBuilder().where(LikeStateDao.Properties.Uuid.eq(uuid)).list();
    }

    public boolean getIsLiked(String uuid) {
        long count = getQueryBuilder().where(LikeStateDao.Properties.Uuid.eq(uuid)).count();
        return count > 0;
    }

    /**
     * Takes the count from the first matching row, or returns 0 when there is none.
     */
    public int getLikeCount(String uuid) {
        final List<LikeState> list = queryLikeState(uuid);
        if (list != null && list.size() > 0) {
            return list.get(0).getCount();
        }
        return 0;
    }
}
