/*
 * Loads the website navigation list for the home screen. loadNaviList requests it from the award
 * repository on the io scheduler and posts the list to naviList on the main thread, or null on
 * failure. Its subscription joins a composite that onCleared clears, which stops delivery once the
 * ViewModel is gone.
 */
package com.solvivo.module_pgc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AwardRepository;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class HomeViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<List<ChannelItem>> channels = new MutableLiveData<>();
    private MutableLiveData<List<WebsiteNavi>> naviList = new MutableLiveData<>();
    private final AwardRepository awardRepository;
    private final ChannelDataRepository channelRepository;

    public HomeViewModel(@NonNull Application application) {
        super(application);
        awardRepository = new AwardRepository(context);
        channelRepository = new ChannelDataRepository(context);
    }

    public MutableLiveData<List<WebsiteNavi>> getNaviList() {
        return naviList;
    }

    public void loadNaviList() {
        Subscription subscription = awardRepository.getWebsiteNaviList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        // The response is cast straight to a list of WebsiteNavi, so the
                        // repository must emit that type; anything else throws a
                        // ClassCastException here.
                        handleNaviList((List<WebsiteNavi>) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Null here stays distinct from an empty list, so observers can tell a
                        // failed request from a list with no entries.
                        naviList.setValue(null);
                    }

                    protected void handleNaviList(List<WebsiteNavi> list) {
                        naviList.setValue(list);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
