/*
 * Holds LiveData for a web article item, related and further related results and a follow state,
 * plus data and we-media repositories built from the base class context. No method here starts a
 * request; the class only clears its composite subscription when the ViewModel is cleared.
 */
package com.solvivo.module_pgc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.PgcRelatedResult;
import com.solvivo.lib_apidata.repository.PgcDataRepository;
import com.solvivo.lib_apidata.repository.WeMediaRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.subscriptions.CompositeSubscription;

public class WebDetailViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<PgcNewsItem> pgcItem = new MutableLiveData<>();
    private MutableLiveData<PgcRelatedResult> relatedResult = new MutableLiveData<>();
    private MutableLiveData<PgcRelatedResult> moreRelatedResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> followState = new MutableLiveData<>();
    private PgcDataRepository dataRepository;
    private WeMediaRepository weMediaRepository;
    public WebDetailViewModel(@NonNull Application application) {
        super(application);
        dataRepository = new PgcDataRepository(context);
        weMediaRepository = new WeMediaRepository(context);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing the composite unsubscribes anything added to it but keeps it usable.
        subscriptions.clear();
    }
}
