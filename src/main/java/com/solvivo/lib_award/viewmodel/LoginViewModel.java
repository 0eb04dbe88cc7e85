/*
 * Drives login and phone binding. login hands its arguments to the shared UserAccountManager and
 * publishes the returned User, or null on failure, through user. bindPhone calls
 * UserDataRepository on the IO scheduler and publishes to bindPhoneResult on the main thread. Both
 * keep their subscriptions in one CompositeSubscription that onCleared clears.
 */
package com.solvivo.lib_award.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.UserAccountManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginViewModel extends BaseViewModel {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<BaseEntity> bindPhoneResult = new MutableLiveData<>();
    private MutableLiveData<User> user = new MutableLiveData<>();
    private UserDataRepository userDataRepository = new UserDataRepository(context);

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<BaseEntity> getBindPhoneResult() {
        return bindPhoneResult;
    }

    public MutableLiveData<User> getUser() {
        return user;
    }

    public void login(final String loginData, String refreshToken, String expireIn, String platformId) {
        // The Subscription returned here is added below so onCleared can cancel the login. The
        // callbacks use setValue, which LiveData allows only on the main thread, so they must be
        // delivered there.
        Subscription subscription = UserAccountManager.getInstance().login(loginData, refreshToken, expireIn, platformId, new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User response) {
                user.setValue(response);
            }

            @Override
            public void onFailure() {
                user.setValue(null);
            }
        });
        subscriptions.add(subscription);
    }

    public void bindPhone(final String phone) {
        Subscription subscription = userDataRepository.bindPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity response) {
                        handleBindPhone(response);
                    }

                    protected void handleBindPhone(BaseEntity result) {
                        if (result != null && result.isSucc()) {
                            // The message is overwritten with the phone number so observers can
                            // read which number was bound.
                            result.setMsg(phone);
                            bindPhoneResult.setValue(result);
                        } else {
                            // Unlike AwardMeViewModel, a null or unsuccessful response posts a
                            // BaseEntity with succ false, while a transport failure posts null.
                            // This lets observers tell a rejected bind from a failed request.
                            BaseEntity tmp = new BaseEntity();
                            tmp.setSucc(false);
                            bindPhoneResult.setValue(tmp);
                        }
                    }


                    @Override
                    protected void onFailure(Exception ex) {
                        bindPhoneResult.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
