package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.g;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UserSettingInfoBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.Subscription;
import rx.a.b.a_2;
import rx.g.b_2;

public class EditUserViewModel extends BaseViewModel {

    private b_2 subscriptions = new b_2();

    private g<BaseEntity<UserSettingInfoBean>> userSettingInfo = new g<>();

    private g<BaseEntity> bindPhoneResult = new g<>();

    private g<BaseEntity<String>> updateUserResult = new g<>();

    private UserDataRepository repository = new UserDataRepository(context);


    public EditUserViewModel(@NonNull Application application) {
        super(application);
    }

    public g<BaseEntity<UserSettingInfoBean>> getUserSettingInfo() {
        return userSettingInfo;
    }

    public g<BaseEntity> getBindPhoneResult() {
        return bindPhoneResult;
    }

    public g<BaseEntity<String>> getUpdateUserResult() {
        return updateUserResult;
    }

    public void loadUserSettingInfo() {
        Subscription subscription = repository.getLoginUserInfo().b(rx.e.a_2.b()).a(a_2.a())
            .b(new MkitSubscriber() {
                @Override protected void onResponse(Object t) {
                    handleUserSettingInfo((BaseEntity) t);
                }

                protected void handleUserSettingInfo(BaseEntity<UserSettingInfoBean> result) {
                    if (result != null) {
                        userSettingInfo.setValue(result);
                    }
                }

                @Override protected void onFailure(Exception e) {
                    userSettingInfo.setValue(null);
                }
            });
        subscriptions.a(subscription);
    }

    public void bindPhone(final String phone) {
        Subscription subscription = repository.bindPhone(phone).b(rx.e.a_2.b()).a(a_2.a())
            .b(new DefaultSubscriber() {
                @Override protected void onResponse(Object t) {
                    handleBindPhone((BaseEntity) t);
                }

                protected void handleBindPhone(BaseEntity result) {
                    if (result.isSucc()) {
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
        subscriptions.a(subscription);
    }

    public void updateUserInfo(String name, String avatar, long birthday, int gender, int country_id, String description) {
        Subscription subscription =
            repository.updateUserInfo(name, avatar, birthday, gender, country_id, description).b(rx.e.a_2.b()).a(a_2.a())
                .b(new MkitSubscriber() {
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
        subscriptions.a(subscription);
    }

    @Override protected void onCleared() {
        super.onCleared();
        subscriptions.a();
    }
}
