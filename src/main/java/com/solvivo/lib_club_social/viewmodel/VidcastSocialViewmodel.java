/*
 * Sends follow, unfollow and login requests for the social features and reports their outcomes
 * through one shared LiveData. Follow and unfollow call the repository on an IO thread and handle
 * the reply on the main thread. On success they save the returned follow state locally, send a
 * report log, set the result and post a "follow_event" carrying the user id on the EventBus. A 501
 * status schedules the same call again one second later through the handler, counted in a retry
 * counter that both operations share. onCleared cancels pending requests and drops queued retries.
 */
package com.solvivo.lib_club_social.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.vidcast.VidcastSocialRepository;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.user.VidcastUserAccountManager;
import com.solvivo.lib_common.utils.ToastUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class VidcastSocialViewmodel extends BaseViewModel {

    private VidcastSocialRepository repository;
    /**
     * Collects each request subscription so onCleared can unsubscribe all of them at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private Handler handler;
    /**
     * Shared by followUser and unfollowUser, so interleaved retries of both draw on one budget;
     * reset to 0 on success or when the budget runs out, but not on onFailure.
     */
    private int retryCount = 0;

    /**
     * One LiveData carries the success entity of follow and unfollow, the login result, and null
     * for any failure, so observers must tell results apart by their content.
     */
    private MutableLiveData<Object> result = new MutableLiveData<>();

    public VidcastSocialViewmodel(@NonNull Application application) {
        super(application);

        this.repository = new VidcastSocialRepository(application);

        // A Handler built without a Looper binds to the constructing thread's looper, so retries
        // run on that thread.
        handler = new Handler();
    }

    public MutableLiveData<Object> getResult() {
        return result;
    }

    /**
     * A null or empty userId does nothing: no request is made and result is not touched. type only
     * selects the report event name.
     */
    public void followUser(final String userId, final String type) {
        if (!TextUtils.isEmpty(userId)) {
            Subscription subscription =
                    repository.userFollowCreate(userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultSubscriber() {
                                @Override
                                protected void onResponse(Object o) {

                                    handleEntity((BaseEntity<String>) o);
                                }

                                protected void handleEntity(BaseEntity<String> entity) {

                                    // Success needs status 200, isSucc() and non-empty data; the
                                    // data string is what gets stored as the follow state.
                                    if (entity != null && entity.getStatus() == 200 && entity.isSucc() && !TextUtils.isEmpty(entity.getData())) {
                                        retryCount = 0;

                                        // Only "s_d_foll" logs its own name; "s_l_foll" and any
                                        // other type, null included, log "s_l_foll".
                                        if (TextUtils.equals(type, "s_d_foll")) {
                                            new ReportSender.Builder().build(context).sendUserOpenLog("s_d_foll", null);
                                        } else if (TextUtils.equals(type, "s_l_foll")) {
                                            new ReportSender.Builder().build(context).sendUserOpenLog("s_l_foll", null);
                                        } else {
                                            new ReportSender.Builder().build(context).sendUserOpenLog("s_l_foll", null);
                                        }

                                        // Saved before result is set and the event posted, so
                                        // observers reacting to either signal already find the new
                                        // state stored.
                                        VidcastDbUtils.saveFollowState(context, userId, entity.getData());

                                        result.setValue(entity);
                                        ToastUtils.showCenterToast(context, context.getString(R.string.followed));
                                        EventBus.getInstance().post(new Event("follow_event",userId));
                                    } else if (entity != null && entity.getStatus() == 501) {
                                        // retry a limited number of times
                                        if (retryCount < 5) {
                                            // With the counter at 0 to 4 each 501 schedules one
                                            // more call, so up to five retries follow the first
                                            // attempt; a sixth consecutive 501 finds 5, resets the
                                            // counter and gives up without setting result.
                                            retryCount++;

                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Re-enters followUser with the captured arguments,
                                                    // which makes a fresh request and adds a new
                                                    // subscription.
                                                    followUser(userId,type);
                                                }
                                            }, 1000);
                                        } else {
                                            retryCount = 0;
                                        }
                                    } else if (entity != null && entity.getStatus() == 502) {
//                            		不记日志
                                    }
                                }

                                @Override
                                protected void onFailure(Exception e) {
                                    // Any request error publishes null; the retry counter keeps
                                    // its value.
                                    result.setValue(null);
                                }
                            });

            subscriptions.add(subscription);
        }
    }

    /**
     * Unlike followUser, userId is not checked for emptiness before the request is sent.
     */
    public void unfollowUser(final String userId) {
        Subscription subscription =
                repository.userFollowCancel(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber() {
                            @Override
                            protected void onResponse(Object o) {

                                handleEntity((BaseEntity<String>) o);
                            }

                            protected void handleEntity(BaseEntity<String> entity) {
                                if (entity != null && entity.getStatus() == 200 && entity.isSucc() && !TextUtils.isEmpty(entity.getData())) {
                                    retryCount = 0;

                                    // Reports under the "user_open" category through sendEventLog,
                                    // whereas follow uses sendUserOpenLog.
                                    new ReportSender.Builder().build(context).sendEventLog("s_c_foll", "user_open", null);

                                    // A returned "2" is rewritten to "1" before saving and
                                    // publishing, so the stored state and the observed entity both
                                    // hold "1".
                                    if (TextUtils.equals("2", entity.getData())) {
                                        entity.setData("1");
                                    }

                                    VidcastDbUtils.saveFollowState(context, userId, entity.getData());
                                    result.setValue(entity);

                                    EventBus.getInstance().post(new Event("follow_event",userId));

                                } else if (entity != null && entity.getStatus() == 501) {
                                    // retry a limited number of times
                                    if (retryCount < 5) {
                                        // Same budget as in followUser: up to five one-second
                                        // retries, then the counter resets and result is left
                                        // unchanged.
                                        retryCount++;

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                unfollowUser(userId);
                                            }
                                        }, 1000);
                                    } else {
                                        retryCount = 0;
                                    }
                                } else if (entity != null && entity.getStatus() == 502) {
//                            		不记日志
                                }
                            }

                            @Override
                            protected void onFailure(Exception e) {
                                result.setValue(null);
                            }
                        });

        subscriptions.add(subscription);
    }

    /**
     * Delegates to the account manager; its callback publishes the returned object, or shows a
     * failure toast and publishes null. The returned subscription is kept so onCleared can cancel
     * it.
     */
    public void login(String loginType,String loginId,String mobilePhone,String kcode) {
        Subscription subscription =
                VidcastUserAccountManager.getInstance().login(loginType,loginId, mobilePhone, kcode,new VidcastUserAccountManager.AccountManagerCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        result.setValue(o);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showBottomToast(context, context.getResources().getString(com.solvivo.lib_common.R.string.common_login_failed));
                        result.setValue(null);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // clear() unsubscribes everything yet leaves the composite usable; passing null to
        // removeCallbacksAndMessages removes every pending retry so none fires after the ViewModel
        // is cleared.
        subscriptions.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
