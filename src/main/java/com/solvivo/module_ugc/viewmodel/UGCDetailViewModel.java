/*
 * Loads one post's detail and deletes posts for a detail screen. Each network call runs on an io
 * thread and its result is handled on the main thread. loadDetail publishes into detailLiveData,
 * which the screen observes; deleteArticle only logs its outcome. Every Subscription goes into one
 * CompositeSubscription that onCleared empties, so pending calls stop when the ViewModel ends.
 */
package com.solvivo.module_ugc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class UGCDetailViewModel extends BaseViewModel {

    /**
     * Holds the detail item. It is set to null both on failure and when a response carries no
     * data, so observers get null in both cases.
     */
    private MutableLiveData<NewsFeedItem> detailLiveData = new MutableLiveData<>();
    private UgcRepository ugcRepository;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public UGCDetailViewModel(@NonNull Application application) {
        super(application);
        // context comes from BaseViewModel, and one repository serves every call of this
        // ViewModel.
        ugcRepository = new UgcRepository(context);
    }

    public MutableLiveData<NewsFeedItem> getDetailLiveData() {
        return detailLiveData;
    }

    /**
     * Each call adds a new subscription without cancelling a request still running, so the
     * response that arrives last sets the value.
     */
    public void loadDetail(String source, String cid, String uuid, int atype, int sourceId, int pageType, int strategyId) {
        Subscription subscribe = ugcRepository.queryDetail(source, cid, uuid, atype, sourceId, pageType, strategyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<NewsFeedItem>>() {

                    @Override
                    protected void onResponse(BaseEntity<NewsFeedItem> response) {
                        setDetail(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // setValue may be used here because observeOn has already moved delivery
                        // to the main thread.
                        detailLiveData.setValue(null);
                    }

                    protected void setDetail(BaseEntity<NewsFeedItem> detail) {
                        detailLiveData.setValue(detail.getData());
                    }
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * The outcome is only logged under the ugc_dev tag; nothing is published for the screen to
     * observe.
     */
    public void deleteArticle(String uuid,int atype,int sourceId){
      Subscription subscribe=  ugcRepository.deleteArticle(uuid,atype,sourceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>(){

                      @Override
                      public void onCompleted() {
                          Log.d("ugc_dev", "onNext: delete");
                      }
                      @Override
                      public void onError(Throwable e) {
                          Log.d("ugc_dev", "onNext: delete error");
                      }

                      @Override
                      public void onNext(Void aVoid) {
                          Log.d("ugc_dev", "onNext: delete");
                      }
                  });
      compositeSubscription.add(subscribe);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear unsubscribes every pending call, so no callback writes LiveData after the
        // ViewModel is gone, and the set stays usable.
        compositeSubscription.clear();
    }

}
