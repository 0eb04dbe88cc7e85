/*
 * Caches news items per channel id in a local table: saveNewsList writes batches, getPgcListData
 * reads up to 50 items for one channel, and cleanCache trims the rows with the lowest ids in the
 * background.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.PgcNewsItemDao;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

public class PgcNewsCache {
    private final PgcNewsItemDao mPgcNewsItemDao;
    public PgcNewsCache(Context context) {

        mPgcNewsItemDao = DBHelper.getDaoSession(context.getApplicationContext()).getPgcNewsItemDao();
    }

    /**
     * Sorted by Way and then Batch, both descending, with ascending Id as the tie-break within a
     * batch.
     */
    public List<PgcNewsItem> getPgcListData(String cid) {
        return mPgcNewsItemDao.queryBuilder().where(PgcNewsItemDao.Properties.Cid.eq(cid))
                .orderDesc(PgcNewsItemDao.Properties.Way).orderDesc(PgcNewsItemDao.Properties.Batch)
                .orderAsc(PgcNewsItemDao.Properties.Id).limit(50).list();
    }

    public void saveNewsList(List<PgcNewsItem> list) {
        mPgcNewsItemDao.insertOrReplaceInTx(list);
    }

    /**
     * Example: with maxCount 500, limit 100 and 520 rows, the 100 rows with the smallest Id are
     * deleted, leaving 420; at 500 rows or fewer nothing is removed.
     */
    public void cleanCache(final long maxCount, final int limit) {
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                long count = mPgcNewsItemDao.count();
                if (count > maxCount) {
                    List<PgcNewsItem> list = mPgcNewsItemDao.queryBuilder().orderAsc(PgcNewsItemDao.Properties.Id).limit(limit).list();
                    mPgcNewsItemDao.deleteInTx(list);
                }
            }
        });
    }
}
