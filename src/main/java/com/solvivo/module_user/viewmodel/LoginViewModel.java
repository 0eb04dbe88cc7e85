/*
 * Logs a login analytics event and then starts a login through the shared account manager,
 * exposing the logged-in user, or null on failure, as LiveData. The subscription returned by the
 * manager is kept so onCleared can cancel a login that has not finished.
 */
package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.UserAccountManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MutableLiveData<User> user = new MutableLiveData<>();

    private FirebaseAnalytics analytics;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        analytics = FirebaseAnalytics.getInstance(application);
    }

    public MutableLiveData<User> getUser() {
        return user;
    }

    /**
     * channel must not be null, because equals is called on it; "5" is logged as GoogleLogin, "3"
     * as PhoneLogin, and any other value, for example "1", as FacebookLogin.
     */
    public void login(String pid, String token, String avatar, String channel) {
        Bundle bundle = new Bundle();
        String login_channel = "FacebookLogin";
        if (channel.equals("5")) {
            login_channel = "GoogleLogin";
        } else if (channel.equals("3")) {
            login_channel = "PhoneLogin";
        }
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, login_channel);
        // The event is logged before the request starts, so it records attempts, including ones
        // that later fail.
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
        // The manager runs the request and returns its subscription; success posts the user, and
        // failure posts null, so observers must test for null.
        Subscription subscription = UserAccountManager.getInstance()
            .login(pid, token, avatar, channel, new UserAccountManager.UserLoginCallback() {
                @Override public void onSuccess(User user) {
                    LoginViewModel.this.user.setValue(user);
                }

                @Override public void onFailure() {
                    LoginViewModel.this.user.setValue(null);
                }
            });
        subscriptions.add(subscription);
    }

    @Override protected void onCleared() {
        super.onCleared();
        // Cancels a login still in progress so its callback cannot post after the ViewModel is
        // cleared.
        subscriptions.clear();
    }
}
