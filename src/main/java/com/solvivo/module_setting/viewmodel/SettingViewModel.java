/*
 * Asks the server whether a newer app version exists and publishes the answer through a LiveData
 * exposed by getUpdateResult. Each check also sends a stored download-feedback URL, if one is
 * pending. The URL is sent once with status "3" through DownloadApkService, and the stored value
 * is then reset to the "0" sentinel. The network request runs on an IO thread and is delivered on
 * the main thread. Its subscription is cleared when the view model is cleared.
 */
package com.solvivo.module_setting.viewmodel;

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
    private MutableLiveData<UpdateResult> updateResult = new MutableLiveData<>();

    private SettingRepository repository;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        repository = new SettingRepository(context);
    }

    public MutableLiveData<UpdateResult> getUpdateResult() {
        return updateResult;
    }

    public void checkForUpdate() {
        // The request is asynchronous, so the feedback block below runs at once and does not wait
        // for the update check to finish.
        Subscription subscription = repository.checkUpdate("check")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object result) {
                        handleUpdateResult((BaseEntity<UpdateResult>) result);
                    }

                    protected void handleUpdateResult(BaseEntity<UpdateResult> data) {
                        // Publishes whatever data the response carries, including null.
                        updateResult.setValue(data.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
        subscriptions.add(subscription);

        // Send a pending APK download feedback once, then reset the stored value
        String updateUrl = SharedPrefUtil.getString(context, "download_feedback","0");
        if(!updateUrl.equals("0")){
            // The value is reset before the status is sent, so a later call does not report the
            // same URL again, even if the send throws.
            SharedPrefUtil.saveString(context,"download_feedback","0");
            DownloadApkService.sendUpgradeStatus(updateUrl,"3",context);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels a pending update check so that no callback reaches the LiveData after the view
        // model is cleared.
        subscriptions.clear();
    }

}
