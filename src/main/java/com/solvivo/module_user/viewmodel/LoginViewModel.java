package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.g;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.UserAccountManager;

import rx.Subscription;
import rx.g.b_2;

public class LoginViewModel extends BaseViewModel {

    private b_2 subscriptions = new b_2();

    private g<User> user = new g<>();

    private FirebaseAnalytics analytics;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        analytics = FirebaseAnalytics.getInstance(application);
    }

    public g<User> getUser() {
        return user;
    }

    public void login(String pid, String token, String avatar, String channel) {
        Bundle bundle = new Bundle();
        String login_channel = "FacebookLogin";
        if (channel.equals("5")) {
            login_channel = "GoogleLogin";
        } else if (channel.equals("3")) {
            login_channel = "PhoneLogin";
        }
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, login_channel);
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
        Subscription subscription = UserAccountManager.getInstance()
            .login(pid, token, avatar, channel, new UserAccountManager.UserLoginCallback() {
                @Override public void onSuccess(User user) {
                    LoginViewModel.this.user.setValue(user);
                }

                @Override public void onFailure() {
                    LoginViewModel.this.user.setValue(null);
                }
            });
        subscriptions.a(subscription);
    }

    @Override protected void onCleared() {
        super.onCleared();
        subscriptions.a();
    }
}
