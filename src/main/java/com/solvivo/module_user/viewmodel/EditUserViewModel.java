/*
 * Edits the signed-in user's profile through the user repository and hands each reply to the
 * screen through its own LiveData. Each public method starts one request that runs on the io
 * scheduler and is observed on the main thread, because LiveData.setValue must be called there.
 * The reply or a null on failure is then posted to the matching LiveData. Every subscription goes
 * into one composite, and onCleared cancels any request that is still pending.
 */
package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UserSettingInfoBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditUserViewModel extends BaseViewModel {

    /**
     * Holds every request started here so onCleared can cancel them together; clear() unsubscribes
     * each one but leaves the composite usable.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Latest settings reply for the logged-in user; a failure posts null, while a null reply
     * leaves the previous value untouched.
     */
    private MutableLiveData<BaseEntity<UserSettingInfoBean>> userSettingInfo = new MutableLiveData<>();

    /**
     * Successful bind replies whose message has been replaced by the bound phone number, or null
     * for a refused or failed bind.
     */
    private MutableLiveData<BaseEntity> bindPhoneResult = new MutableLiveData<>();

    /**
     * Raw reply of the profile update, which may itself be null, or null when the request fails.
     */
    private MutableLiveData<BaseEntity<String>> updateUserResult = new MutableLiveData<>();

    private UserDataRepository repository = new UserDataRepository(context);


    public EditUserViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<BaseEntity<UserSettingInfoBean>> getUserSettingInfo() {
        return userSettingInfo;
    }

    public MutableLiveData<BaseEntity> getBindPhoneResult() {
        return bindPhoneResult;
    }

    public MutableLiveData<BaseEntity<String>> getUpdateUserResult() {
        return updateUserResult;
    }

    public void loadUserSettingInfo() {
        Subscription subscription = repository.getLoginUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MkitSubscriber() {
                @Override protected void onResponse(Object t) {
                    handleUserSettingInfo((BaseEntity) t);
                }

                protected void handleUserSettingInfo(BaseEntity<UserSettingInfoBean> result) {
                    // Only a failure clears the value; an empty reply is skipped so observers keep
                    // the last good settings.
                    if (result != null) {
                        userSettingInfo.setValue(result);
                    }
                }

                @Override protected void onFailure(Exception e) {
                    userSettingInfo.setValue(null);
                }
            });
        subscriptions.add(subscription);
    }

    public void bindPhone(final String phone) {
        Subscription subscription = repository.bindPhone(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber() {
                @Override protected void onResponse(Object t) {
                    handleBindPhone((BaseEntity) t);
                }

                // isSucc() decides success here, so a reply the server rejected is posted as null,
                // the same as a network failure.
                protected void handleBindPhone(BaseEntity result) {
                    if (result.isSucc()) {
                        // The message field is overwritten with the number that was sent, so
                        // observers read the newly bound phone from the result.
                        result.setMsg(phone);
                        bindPhoneResult.setValue(result);
                    } else {
                        bindPhoneResult.setValue(null);
                    }
                }

                @Override protected void onFailure(Exception e) {
                    bindPhoneResult.setValue(null);
                }
            });
        subscriptions.add(subscription);
    }

    /**
     * All profile fields go out in one request; the reply is posted without any checks, so
     * observers must null-check it and inspect its success state themselves.
     */
    public void updateUserInfo(String name, String avatar, long birthday, int gender, int country_id, String description) {
        Subscription subscription =
            repository.updateUserInfo(name, avatar, birthday, gender, country_id, description).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override protected void onResponse(Object t) {
                        handleUpdateUser((BaseEntity) t);
                    }

                    protected void handleUpdateUser(BaseEntity<String> result) {
                        updateUserResult.setValue(result);
                    }

                    @Override protected void onFailure(Exception e) {
                        updateUserResult.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override protected void onCleared() {
        super.onCleared();
        // Unsubscribes pending requests so no callback posts to LiveData after the ViewModel is
        // gone.
        subscriptions.clear();
    }
}
