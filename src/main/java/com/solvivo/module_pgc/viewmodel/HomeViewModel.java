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
import rx.a.b.a_2;
import rx.g.b_2;

public class HomeViewModel extends BaseViewModel {

    private b_2 subscriptions = new b_2();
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
                .b(rx.e.a_2.b())
                .a(a_2.a())
                .b(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleNaviList((List<WebsiteNavi>) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        naviList.setValue(null);
                    }

                    protected void handleNaviList(List<WebsiteNavi> list) {
                        naviList.setValue(list);
                    }
                });
        subscriptions.a(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.a();
    }
}
