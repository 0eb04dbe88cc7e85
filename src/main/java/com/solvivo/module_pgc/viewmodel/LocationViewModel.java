/*
 * Supplies city lists and the current city. loadCities fetches one page of cities for a letter,
 * and loadCurrentCity queries the current city. Each runs on the io scheduler and delivers its
 * result to a LiveData on the main thread. Failures and responses without data publish null, and
 * both subscriptions go into a composite that onCleared clears.
 */
package com.solvivo.module_pgc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.LocationRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class LocationViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<List<CityBean>> cities = new MutableLiveData<>();
    private MutableLiveData<CityBean> city = new MutableLiveData<>();
    private LocationRepository locationRepository;

    public LocationViewModel(@NonNull Application application) {
        super(application);
        // The repository is built from the Application passed in, unlike the other view models
        // here, which use the base class context.
        locationRepository = new LocationRepository(application);
    }

    public MutableLiveData<List<CityBean>> getCities() {
        return cities;
    }

    public MutableLiveData<CityBean> getCity() {
        return city;
    }

    /**
     * The letter is passed on unchanged. Only the items of the returned page are published, and
     * the other page fields are dropped.
     */
    public void loadCities(String letter) {
        Subscription subscription = locationRepository.getCityList(letter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleCities((BaseEntity<Page<CityBean>>) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        cities.setValue(null);
                    }

                    protected void handleCities(BaseEntity<Page<CityBean>> data) {
                        // A response without data publishes null, the same as a failed request, so
                        // observers cannot tell the two apart.
                        if (data.getData() != null) {
                            List<CityBean> list = data.getData().getItems();
                            cities.setValue(list);
                        } else {
                            cities.setValue(null);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadCurrentCity() {
        Subscription subscription = locationRepository.queryCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleCurrentCity((BaseEntity<CityBean>) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        city.setValue(null);
                    }

                    protected void handleCurrentCity(BaseEntity<CityBean> data) {
                        CityBean cityBean = data.getData();
                        // The data is published as it is, including null.
                        city.setValue(cityBean);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Any city request still pending is unsubscribed here, so its result never reaches the
        // LiveData.
        subscriptions.clear();
    }
}
