/*
 * Fetches one video's detail from UgcRepository and publishes it through detailLiveData for an
 * observer to render. loadDetail passes all its arguments straight to queryDetail. A response
 * delivers the entity's data, and any failure delivers null, so observers must treat null as a
 * failed load. Each request's subscription is handed to the CompositeSubscription held by this
 * view model.
 */
package com.solvivo.module_show.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShowVideoDetailViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<NewsFeedItem> detailLiveData = new MutableLiveData<>();

    private UgcRepository repository;

    public ShowVideoDetailViewModel(@NonNull Application application) {
        super(application);
        repository = new UgcRepository(context);
    }

    public MutableLiveData<NewsFeedItem> getDetailLiveData() {
        return detailLiveData;
    }

    public void loadDetail(String source, String cid, String uuid, int atype, int sourceId, int afrom, int strategyId) {
        Subscription subscription = repository.queryDetail(source, cid, uuid, atype, sourceId, afrom, strategyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object t) {
                        handleDetail((BaseEntity<NewsFeedItem>) t);
                    }

                    protected void handleDetail(BaseEntity<NewsFeedItem> detail) {
                        // The entity's data is published as it is, so a response with no data also
                        // reaches observers as null.
                        detailLiveData.setValue(detail.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        detailLiveData.setValue(null);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
        super.onCleared();
    }

}
