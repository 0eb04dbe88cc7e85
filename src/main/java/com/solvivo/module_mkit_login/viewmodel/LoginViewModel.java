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
import rx.a.b.a_2;
import rx.g.b_2;

public class LoginViewModel extends BaseViewModel {
    private MutableLiveData<User> userLiveData;
    private MutableLiveData<BaseBean> verifyCodeResult;
    private MutableLiveData<BaseBean> sendPhoneResult;

    private b_2 subscriptions = new b_2();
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
        subscriptions.a(subscription);
    }

    public void requestSmsCode(String phoneNumber){//短信验证码
        Subscription subscription = smsRepository.sendPhoneNumber(phoneNumber).b(rx.e.a_2.b()).a((a_2.a())).b(new DefaultSubscriber() {
            @Override
            protected void onResponse(Object o) {
                postSendPhoneResult((BaseBean) o);
            }

            protected void postSendPhoneResult(BaseBean baseBean) {
                sendPhoneResult.setValue(baseBean);
            }

            @Override
            protected void onFailure(Exception e) {
                BaseBean baseBean = new BaseBean();
                baseBean.setScode("400");
                sendPhoneResult.setValue(baseBean);
            }
        });
        subscriptions.a(subscription);
    }

    public void verifyCode(String phoneNumber, String code){ //验证码
        Subscription subscription = smsRepository.sendVerifyCode(phoneNumber, code).b(rx.e.a_2.b()).a((a_2.a())).b(new DefaultSubscriber() {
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
        subscriptions.a(subscription);
    }



    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.a();
    }
}
