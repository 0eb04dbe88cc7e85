/*
 * Runs the login screen's requests and publishes their results through three LiveData fields.
 * requestSmsCode and verifyCode call the SMS repository on the io scheduler and deliver on the
 * main thread. They post the response BaseBean, or a new BaseBean with scode "400" on failure.
 * login delegates to UserAccountManager and posts the User, or null on failure. Each Subscription
 * goes into one CompositeSubscription, which onCleared clears to unsubscribe any request still
 * running.
 */
package com.solvivo.module_mkit_login.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.SMSDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.UserAccountManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginViewModel extends BaseViewModel {
    private MutableLiveData<User> userLiveData;
    private MutableLiveData<BaseBean> verifyCodeResult;
    private MutableLiveData<BaseBean> sendPhoneResult;

    /**
     * clear() unsubscribes the held subscriptions but leaves the composite usable for later
     * requests.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private SMSDataRepository smsRepository;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        userLiveData = new MutableLiveData<>();
        verifyCodeResult = new MutableLiveData<>();
        sendPhoneResult = new MutableLiveData<>();
        smsRepository = new SMSDataRepository(application);
    }

    public MutableLiveData<User> getUserLiveData() {
        return userLiveData;
    }

    public MutableLiveData<BaseBean> getVerifyCodeResult() {
        return verifyCodeResult;
    }

    public MutableLiveData<BaseBean> getSendPhoneResult() {
        return sendPhoneResult;
    }

    public void login(String userName, String userId, String userPhoto, String loginType) {//登陆
        // Both outcomes arrive on the same LiveData: success posts the User and failure posts
        // null, so observers must tolerate null.
        Subscription subscription =  UserAccountManager.getInstance().login(userName, userId, userPhoto, loginType, new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User user) {
                userLiveData.setValue(user);
            }

            @Override
            public void onFailure() {
                userLiveData.setValue(null);//登陆失败结果回调
            }
        });
        subscriptions.add(subscription);
    }

    public void requestSmsCode(String phoneNumber){//短信验证码
        // setValue is legal only on the main thread, which
        // observeOn(AndroidSchedulers.mainThread()) provides for these callbacks.
        Subscription subscription = smsRepository.sendPhoneNumber(phoneNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
            @Override
            protected void onResponse(Object o) {
                postSendPhoneResult((BaseBean) o);
            }

            protected void postSendPhoneResult(BaseBean baseBean) {
                sendPhoneResult.setValue(baseBean);
            }

            @Override
            protected void onFailure(Exception e) {
                // The synthetic "400" bean lets observers treat a transport error like any reply
                // other than "200".
                BaseBean baseBean = new BaseBean();
                baseBean.setScode("400");
                sendPhoneResult.setValue(baseBean);
            }
        });
        subscriptions.add(subscription);
    }

    public void verifyCode(String phoneNumber, String code){ //验证码
        Subscription subscription = smsRepository.sendVerifyCode(phoneNumber, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber() {
            @Override
            protected void onResponse(Object o) {
                postVerifyResult((BaseBean) o);
            }

            protected void postVerifyResult(BaseBean baseBean) {
                verifyCodeResult.setValue(baseBean);
            }

            @Override
            protected void onFailure(Exception e) {
                BaseBean baseBean = new BaseBean();
                baseBean.setScode("400");
                verifyCodeResult.setValue(baseBean);
            }
        });
        subscriptions.add(subscription);
    }



    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs after super.onCleared so that in-flight requests stop posting results once the
        // model is cleared.
        subscriptions.clear();
    }
}
