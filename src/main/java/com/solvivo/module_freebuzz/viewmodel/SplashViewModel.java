/*
 * Starts several independent background requests from the model's constructor, so they run once
 * per model and nothing waits for them. Only the channel work is ordered: the bundled channels are
 * loaded first inside fromCallable, and the server sync is chained after that with flatMap. The
 * website navigation response replaces the stored list. The subscribers here ignore the other
 * results and all errors.
 */
package com.solvivo.module_freebuzz.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.cache.WebsiteNaviCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AwardRepository;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_apidata.repository.KSReportRepository;
import com.solvivo.lib_apidata.repository.SettingRepository;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The start-up work, begun when the splash screen creates this model: the channels (the ones
 * shipped in the assets, then the server's), the website navigation, the global config, the ad
 * config and, on the first start, the install report. Each runs in the background; a failure
 * leaves what is stored.
 */
public class SplashViewModel extends AndroidViewModel {

    public SplashViewModel(@NonNull final Application application) {
        super(application);
        // fromCallable runs the local load on the io thread chosen below; returning true only
        // gives flatMap a value to chain on.
        Observable.fromCallable(() -> {
            ChannelCache.getInstance(application).initLocalChannelData();
            return true;
        }).flatMap(done -> new ChannelDataRepository(application).syncChannelData())
                .subscribeOn(Schedulers.io()).subscribe(new Quiet<>());
        new AwardRepository(application).syncWebsiteNaviData().subscribeOn(Schedulers.io())
                .subscribe(new Quiet<BaseEntity<List<WebsiteNavi>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<WebsiteNavi>> result) {
                        if (result != null && result.getData() != null) {
                            // Delete and save run only when data is non-null, so a null response
                            // keeps the old list; an empty list does replace it with nothing.
                            WebsiteNaviCache.getInstance(application).deleteWebsiteNaviData();
                            WebsiteNaviCache.getInstance(application).saveWebsiteNaviData(result.getData());
                        }
                    }
                });
        new SettingRepository(application).queryGlobalConfig().subscribeOn(Schedulers.io()).subscribe(new Quiet<>());
        MkitAdHelper.loadAds(application);
        // The flag defaults to true when the key was never written; this class never writes it, so
        // the report is sent on every creation until other code sets it to false.
        if (SharedPrefUtil.getBoolean(application, "first_install", true)) {
            new KSReportRepository(application).sendInstallLog(Constants.PUB_CHANEL).subscribeOn(Schedulers.io()).subscribe(new Quiet<>());
        }
    }

    /**
     * A subscriber that ignores both the result and any error, for calls where only the request
     * itself matters.
     */
    private static class Quiet<T> extends DefaultSubscriber<T> {
        @Override
        protected void onResponse(T result) {
        }

        @Override
        protected void onFailure(Exception e) {
        }
    }
}
