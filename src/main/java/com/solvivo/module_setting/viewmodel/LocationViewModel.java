/*
 * Fetches a city list for a language code on an IO thread and publishes it on the main thread
 * through a LiveData exposed by getCities. Observers must treat null as "no cities": a response
 * without data and a failed request both publish null. Each request's subscription is collected so
 * that it can be cancelled when the view model is cleared.
 */
package com.solvivo.module_setting.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.LocationRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LocationViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds only the latest result. setValue is safe to call from the subscriber because observeOn
     * moves delivery to the main thread.
     */
    private MutableLiveData<List<CityBean>> cities = new MutableLiveData<>();

    private LocationRepository repository;

    public LocationViewModel(@NonNull Application application) {
        super(application);
        repository = new LocationRepository(application);
    }

    public MutableLiveData<List<CityBean>> getCities() {
        return cities;
    }

    public void loadCities(String lang) {
        Subscription subscription = repository.getCityList(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object result) {
                        // The subscriber hands over an untyped result, so it is cast here; a
                        // response of any other shape would throw ClassCastException.
                        handleCities((BaseEntity<Page<CityBean>>) result);
                    }

                    protected void handleCities(BaseEntity<Page<CityBean>> result) {
                        // Null is published instead of keeping the old list, so a screen can tell
                        // that this load returned nothing.
                        if(result.getData() != null){
                            List<CityBean> cityBeanList = result.getData().getItems();
                            cities.setValue(cityBeanList);
                        }else{
                            cities.setValue(null);
                        }

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        cities.setValue(null);
                    }
                });
        // Each call adds a new subscription, so repeated calls run side by side and the last one
        // to finish sets the value.
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() cancels pending requests so that no callback writes to the LiveData afterwards,
        // and the composite stays usable.
        subscriptions.clear();
    }

}
