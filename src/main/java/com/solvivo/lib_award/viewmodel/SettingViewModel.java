/*
 * Checks for an app update and publishes the server's UpdateResult through updateResult. Right
 * after starting that request, without waiting for it, checkUpdate also reports any pending
 * download feedback id saved in shared preferences to DownloadApkService.
 */
package com.solvivo.lib_award.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.update.DownloadApkService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingViewModel extends BaseViewModel {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private SettingRepository settingRepository = new SettingRepository(context);
    private MutableLiveData<UpdateResult> updateResult = new MutableLiveData<>();

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<UpdateResult> getUpdateResult() {
        return updateResult;
    }

    public void checkUpdate() {
        Subscription subscription = settingRepository.checkUpdate("check")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UpdateResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UpdateResult> response) {
                        handleUpdateResult(response);
                    }

                    // The data is posted without any status check, so observers must handle a null
                    // UpdateResult.
                    protected void handleUpdateResult(BaseEntity<UpdateResult> result) {
                        //设置ui显示结果
                        updateResult.setValue(result.getData());
                    }

                    // A failed check posts nothing, so observers keep the previous value and get
                    // no callback.
                    @Override
                    protected void onFailure(Exception ex) {
                    }
                });
        subscriptions.add(subscription);
        // "0" is the default and marks that no feedback id is pending.
        String feedbackUUID = SharedPrefUtil.getString(context, "download_feedback", "0");
        if (!feedbackUUID.equals("0")) {
            // Resetting before sending means each stored id is reported only once, even if
            // checkUpdate is called again.
            SharedPrefUtil.saveString(context, "download_feedback", "0");
            DownloadApkService.sendUpgradeStatus(feedbackUUID, "3", context);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribes an update check still in flight so it cannot post after the ViewModel is
        // cleared.
        subscriptions.clear();
    }
}
