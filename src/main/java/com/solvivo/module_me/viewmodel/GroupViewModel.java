/*
 * Requests the channel list for the current skin language from ChannelDataRepository and publishes
 * the response into a LiveData that GroupChannelActivity observes. loadChannels builds an Rx chain
 * over the repository call, and its subscriber casts a successful result to a list and sets it.
 * Failures are ignored, so channels keeps whatever value it had. The resulting Subscription is
 * kept in a CompositeSubscription, which onCleared touches after the base cleanup.
 */
package com.solvivo.module_me.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupViewModel extends BaseViewModel{
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Starts with no value, so observers receive nothing until the first successful response.
     */
    private MutableLiveData<List<ChannelItem>> channels = new MutableLiveData<>();

    public GroupViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ChannelItem>> getChannels() {
        return channels;
    }

    /**
     * Field initializers run after the BaseViewModel constructor has finished, so context is
     * read only after the base class has been constructed.
     */
    private ChannelDataRepository channelRepository = new ChannelDataRepository(context);

    public void loadChannels() {
        Subscription subscription = channelRepository.getChannelDataByLang(3, LangUtils.getSkinLang(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object obj) {
                        handleChannels((List<ChannelItem>)obj);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleChannels(List<ChannelItem> body) {
                        // LiveData.setValue must be called on the main thread, and it notifies
                        // active observers synchronously with the new list.
                        channels.setValue(body);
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
