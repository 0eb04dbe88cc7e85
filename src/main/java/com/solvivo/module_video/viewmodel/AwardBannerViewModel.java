/*
 * Builds an award repository from the base class context and holds a subscription set that is
 * emptied when the ViewModel is cleared; the banner LiveData is declared but never written or
 * exposed by this class.
 */
package com.solvivo.module_video.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.repository.AwardRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class AwardBannerViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MutableLiveData<List<String>> banners = new MutableLiveData<>();

    private AwardRepository repository;

    public AwardBannerViewModel(@NonNull Application application) {
        super(application);
        repository = new AwardRepository(context);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribes pending requests so no callback runs after the ViewModel is gone, while
        // leaving the set reusable.
        subscriptions.clear();
    }
}
