/*
 * Fetches one list of follower entries for an author: either the accounts following them or the
 * accounts they follow. The list is published through a LiveData that the screen observes. Both
 * public loaders feed the same private load method and the same LiveData, so whichever response
 * arrives last is the one shown. Each request is tracked in a CompositeSubscription, which is
 * cleared when the ViewModel is cleared.
 */
package com.solvivo.lib_club_social.follow.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.follow.Follower;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The followers or the followed accounts of an author, as one list.
 */
public class FollowViewModel extends BaseViewModel {

    /**
     * Sent with 0 as the paging arguments of every request; no later page is ever requested.
     */
    private static final int PAGE_SIZE = 100;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<List<Follower>> followers = new MutableLiveData<>();

    public FollowViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<Follower>> getFollowers() {
        return followers;
    }

    public void loadFollowers(String authorId) {
        load(ApiClient.getService(context).userFollower(authorId, 0, PAGE_SIZE));
    }

    public void loadFollowing(String authorId) {
        load(ApiClient.getService(context).userFollowing(authorId, 0, PAGE_SIZE));
    }

    private void load(Observable<BaseEntity<Page<Follower>>> request) {
        // Network work runs on the io scheduler and the response is delivered on the main thread,
        // which setValue requires.
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<Follower>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<Follower>> entity) {
                        List<Follower> list = new ArrayList<>();
                        // A non-success answer, a null payload or null items still publish an
                        // empty list, so observers always get a value back after a response.
                        if (entity != null && entity.isSucc() && entity.getData() != null
                                && entity.getData().getItems() != null) {
                            list.addAll(entity.getData().getItems());
                        }
                        followers.setValue(list);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear unsubscribes pending requests so their callbacks no longer touch the LiveData;
        // unlike unsubscribe, it leaves the composite usable.
        subscriptions.clear();
    }
}
