/*
 * Loads one YouTube item's details and its related items from PgcRepository on Rx io threads and
 * publishes each result on the main thread through its own LiveData. The two loads are independent
 * and can be called again. Every subscription goes into one CompositeSubscription that onCleared
 * clears, so responses arriving later are not delivered. A failure posts null, so observers have
 * to treat null as the failed state.
 */
package com.solvivo.module_youtube.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_apidata.utils.APPPathUtils;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A YouTube video's detail (also records the read, with where it was opened from) and its related list
 */
public class YoutubeDetailViewModel extends BaseViewModel {

    /**
     * Holds every pending request so onCleared can cancel them together; clear() unsubscribes them
     * but leaves the composite able to take new ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<NewsFeedItem> detailData = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> relatedData = new MutableLiveData<>();
    private PgcRepository repository;

    public YoutubeDetailViewModel(@NonNull Application application) {
        super(application);
        repository = new PgcRepository(context);
    }

    public MutableLiveData<NewsFeedItem> getDetailData() {
        return detailData;
    }

    public MutableLiveData<List<NewsFeedItem>> getRelatedData() {
        return relatedData;
    }

    /**
     * uuid goes in as the tid argument and comeFrom as act, so swapping two of the String
     * parameters here still compiles but sends the wrong values.
     */
    public void loadDetail(String comeFrom, String uuid, String cid, int atype, int strategyId, int afrom, int sourceId) {
        // queryPgcDetail's parameters in CommonAPI.getPgcDetail's order: path, act, cid, tid, atype, sourceid, afrom, stid
        subscriptions.add(repository.queryPgcDetail(APPPathUtils.getFunctionPath(), comeFrom, cid, uuid, atype, sourceId, afrom, strategyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        // The cast relies on the repository emitting a BaseEntity that wraps a
                        // NewsFeedItem; if getData returns null, observers see the same value as
                        // on failure.
                        detailData.setValue(((BaseEntity<NewsFeedItem>) response).getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Null marks the failure, and observers cannot tell it apart from a detail
                        // that came back empty.
                        detailData.setValue(null);
                    }
                }));
    }

    public void loadRelated(String uuid, int atype, int sourceId) {
        subscriptions.add(repository.queryArticleRelated("related", uuid, atype, sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        // The cast expects a BaseEntity wrapping a list; whatever getData returns,
                        // including null, is passed on unchanged.
                        relatedData.setValue(((BaseEntity<List<NewsFeedItem>>) response).getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Null, not an empty list, marks the failure, so an empty related list and
                        // a failed load reach observers differently.
                        relatedData.setValue(null);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels requests still under way so their callbacks never write to the LiveData of a
        // view model that is gone.
        subscriptions.clear();
    }
}
