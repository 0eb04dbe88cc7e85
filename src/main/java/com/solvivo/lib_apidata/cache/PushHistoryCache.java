/*
 * Keeps pushed notifications in two local tables. Push history rows are listed by language and
 * marked as read or shown. Push records only answer whether a tid has been received. Marking,
 * saving records and tid lookups are posted to the shared DB task handler, while the history list
 * and the unshown count run on the caller's thread. Each new instance also queues a sweep that
 * deletes push records added five or more days ago.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.PushHistoryDao;
import com.solvivo.lib_apidata.db.greendao.PushHistoryDao.Properties;
import com.solvivo.lib_apidata.db.greendao.PushRecordDao;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.entities.PushRecord;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.L;
import com.solvivo.lib_apidata.utils.LangUtils;

import java.util.List;

public class PushHistoryCache {

    private final PushHistoryDao mPushHistoryDao;
    private PushRecordDao mPushRecordDao;
    private Context mContext;

    public PushHistoryCache(Context context) {
        this.mContext = context;
        this.mPushHistoryDao = DBHelper.getDaoSession(context.getApplicationContext()).getPushHistoryDao();
        this.mPushRecordDao = DBHelper.getDaoSession(context.getApplicationContext()).getPushRecordDao();

        // Every constructor call queues another scan of the whole record table, loading all rows
        // and deleting the expired ones one by one.
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                List<PushRecord> list = mPushRecordDao.queryBuilder().list();
                long currentTime = System.currentTimeMillis();

                for (PushRecord pushRecordBean : list) {
                    // addTime is read as epoch milliseconds and compared against the current wall
                    // clock.
                    if (isMoreThanFiveDays(currentTime, pushRecordBean.getAddTime())) {
                        mPushRecordDao.delete(pushRecordBean);
                    }
                }
            }
        });
    }

    public void savePushHistoryData(PushHistory pushHistory) {
        try {
            // insertOrReplace overwrites a row with the same key, and a failure is only logged, so
            // the caller cannot tell whether the save happened.
            mPushHistoryDao.insertOrReplace(pushHistory);
        } catch (Exception e) {
            L.d("PushHistoryCache", e.getMessage());
        }

    }

    public List<PushHistory> getPushHistoryData(String lang) {
        // Only exact language matches are returned, newest Datetime first.
        return mPushHistoryDao.queryBuilder().orderDesc(Properties.Datetime).where(Properties.Lang.eq(lang)).list();
    }


    public void updateReadStatus(final String tid) {

        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                // unique() throws if more than one row shares the tid. A tid with no row is
                // ignored without error.
                PushHistory pushHistory = mPushHistoryDao.queryBuilder().where(Properties.Tid.eq(tid)).unique();
                if (pushHistory != null) {
                    pushHistory.setReadStatus(true);
                    mPushHistoryDao.update(pushHistory);
                }
            }
        });
    }

    public void updateShowStatus(final String tid) {

        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                // Same lookup as updateReadStatus, but it sets the flag that articleItemCount
                // counts against.
                PushHistory pushHistory = mPushHistoryDao.queryBuilder().where(Properties.Tid.eq(tid)).unique();
                if (pushHistory != null) {
                    pushHistory.setShowStatus(true);
                    mPushHistoryDao.update(pushHistory);
                }
            }
        });
    }

    public long articleItemCount() {
        // Counts rows not yet marked shown for the current skin language, synchronously on the
        // caller's thread.
        return mPushHistoryDao.queryBuilder().where(Properties.ShowStatus.eq(false),
                Properties.Lang.eq(LangUtils.getSkinLangCode(mContext.getApplicationContext()))).buildCount().count();
    }

    public void savePushRecord(final PushRecord pushRecord) {

        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                try {
                    // A plain insert, so a duplicate key ends in the catch and is only logged.
                    mPushRecordDao.insert(pushRecord);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.d("PushRecord", e.getMessage());
                }
            }
        });
    }

    public void getPushRecord(final String tid, final InPushRecord inPushRecord) {

        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                List<PushRecord> list = mPushRecordDao.queryBuilder().where(PushRecordDao.Properties.Tid.eq(tid)).list();
                // hasRecord is true when at least one record carries this tid. The callback then
                // runs on the DB task thread, not the caller's thread.
                boolean hasRecord = list != null && list.size() != 0;

                if (inPushRecord != null) {
                    inPushRecord.checkPushRecord(hasRecord);
                }
            }
        });
    }


    //计算两个时间差是否达到5天
    private boolean isMoreThanFiveDays(long timeCurrent, long timeAdd) {
        long diff = timeCurrent - timeAdd;

        // Integer division truncates. For example, 4 days 23 hours gives 4, so the record is kept,
        // while exactly 120 hours gives 5 and the record is deleted. An addTime in the future
        // gives a negative value and is never deleted.
        long day = diff / 1000 / 60 / 60 / 24;
        return (day >= 5);
    }


    /**
     * Receives the answer of getPushRecord asynchronously.
     */
    public interface InPushRecord {
        void checkPushRecord(boolean hasRecord);
    }
}
