/*
 * Reads and writes user rows by uid. getUserData wraps the lookup in an Rx Observable, and
 * saveUserData posts an insert-or-replace to the DB task handler.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.UserDao;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.exception.ErrorCode;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class UserCache {
    private final UserDao mUserDao;

    public UserCache(Context context) {
        this.mUserDao = DBHelper.getDaoSession(context.getApplicationContext()).getUserDao();
    }

    public Observable<User> getUserData(final String uid) {

        // The query runs again for every subscription, on whichever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                queryUser(subscriber);
            }

            public void queryUser(Subscriber<? super User> subscriber) {

                List<User> users = mUserDao.queryBuilder().where(UserDao.Properties.Uid.eq(uid)).list();
                // With several matches only the first is emitted. With none, subscribers get
                // onError with NO_DATA_FOUND and no onCompleted.
                if (users != null && users.size() > 0) {
                    subscriber.onNext(users.get(0));
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ResultException(ErrorCode.NO_DATA_FOUND, "no data"));
                }
            }
        });

    }

    public void saveUserData(final User user) {

        // The write is queued, so a getUserData subscribed right after may still miss this user.
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                mUserDao.insertOrReplace(user);
            }
        });
    }
}
