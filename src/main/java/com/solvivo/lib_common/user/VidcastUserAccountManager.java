/*
 * Singleton that sends the same login request as UserAccountManager, passes the response data to
 * an AccountManagerCallback and posts a "LOGIN_SUCCESS" event. It takes its arguments as gmail,
 * phoneToken, utype, phoneUid and reorders them for the repository call. Unlike
 * UserAccountManager, it fetches no account list or award info afterwards.
 */
package com.solvivo.lib_common.user;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VidcastUserAccountManager {
    /**
     * Built with the application context when getInstance first triggers the holder's
     * initialization.
     */
    private UserDataRepository repository = new UserDataRepository(BaseApplication.getContext());

    public interface AccountManagerCallback {
        void onSuccess(Object data);
        void onFailure();
    }

    public static VidcastUserAccountManager getInstance() {
        return VidcastUserAccountManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final VidcastUserAccountManager INSTANCE = new VidcastUserAccountManager();
    }

    public Subscription login(String gmail, String phoneToken, String utype, String phoneUid, AccountManagerCallback callback) {
        return repository.login(utype, phoneUid, gmail, phoneToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        // Any response reaching here counts as success; the entity status is not
                        // checked.
                        handleLoginEntity((BaseEntity) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    protected void handleLoginEntity(BaseEntity<User> entity) {
                        if (callback != null) {
                            // Sends the entity's data unchecked. The "LOGIN_SUCCESS" event is
                            // posted only when a callback was given, and only after its onSuccess
                            // returns.
                            callback.onSuccess(entity.getData());
                            EventBus.getInstance().post(new Event("LOGIN_SUCCESS"));
                        }
                    }
                });
    }
}
