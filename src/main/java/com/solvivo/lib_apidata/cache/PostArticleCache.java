/*
 * Keeps user-generated posts awaiting upload in a local table, each looked up by a time key. Saves
 * and deletes are queued on the database background handler, while lookups run on whichever thread
 * calls or subscribes.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.UgcUploadBeanDao;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PostArticleCache {
    private UgcUploadBeanDao mUploadBeanDao;

    public PostArticleCache(Context context) {
        mUploadBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getUgcUploadBeanDao();
    }

    public void savePostData(final UgcUploadBean bean) {
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                mUploadBeanDao.insertOrReplace(bean);
            }
        });
    }

    /**
     * The query runs on the subscribing thread each time someone subscribes, emits one list of
     * this channel's rows whose IsSuccess is false, and then completes.
     */
    public Observable<List<UgcUploadBean>> queryPostDataByChannel(final String channel) {
        return Observable.create(new Observable.OnSubscribe<List<UgcUploadBean>>() {
            @Override
            public void call(Subscriber<? super List<UgcUploadBean>> subscriber) {
                subscriber.onNext(mUploadBeanDao.queryBuilder().where(UgcUploadBeanDao.Properties.Cid.eq(channel), UgcUploadBeanDao.Properties.IsSuccess.eq(false)).list());
                subscriber.onCompleted();
            }
        });

    }

    /**
     * Returns null when no row has this time key.
     */
    public UgcUploadBean queryPostDataByTimeKey(final long timeKey) {
        return mUploadBeanDao.queryBuilder().where(UgcUploadBeanDao.Properties.TimeKey.eq(timeKey)).limit(1).unique();
    }

    public void deletePostData(final long timeKey) {
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                // Looks up the row inside the queued task and does nothing when no row has this
                // time key.
                UgcUploadBean bean = queryPostDataByTimeKey(timeKey);
                if (bean != null) mUploadBeanDao.delete(bean);
            }
        });
    }
}
