/*
 * Backs an award profile screen with three independent requests, each feeding its own LiveData:
 * the user profile and broadcast strings come from AwardRepository, and phone binding goes through
 * UserDataRepository. Every request subscribes on the IO scheduler and delivers on the main
 * thread, where its subscriber posts either the usable result or null. Observers therefore treat
 * null as "no data", whatever the cause. All subscriptions share one CompositeSubscription, which
 * is cleared in onCleared.
 */
package com.solvivo.lib_award.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.award.AwardMeUserBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.AwardRepository;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AwardMeViewModel extends BaseViewModel {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Carries the whole response, not just its data, so observers can also read fields such as the
     * status.
     */
    private MutableLiveData<BaseEntity<AwardMeUserBean>> userProfile = new MutableLiveData<>();
    private MutableLiveData<BaseEntity> bindPhoneResult = new MutableLiveData<>();
    private MutableLiveData<List<String>> broadcasts = new MutableLiveData<>();
    private AwardRepository awardRepository = new AwardRepository(context);
    private UserDataRepository userDataRepository = new UserDataRepository(context);

    public AwardMeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<BaseEntity<AwardMeUserBean>> getUserProfile() {
        return userProfile;
    }

    public MutableLiveData<BaseEntity> getBindPhoneResult() {
        return bindPhoneResult;
    }

    public void loadUserProfile() {
        Subscription subscription = awardRepository.getUserProFile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<AwardMeUserBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardMeUserBean> result) {
                        handleUserProfile(result);
                    }

                    protected void handleUserProfile(BaseEntity<AwardMeUserBean> result) {
                        // Only a response with status 200 and non-null data is published; any
                        // other status yields null, even when data is present.
                        if (result.getData() != null && result.getStatus() == 200) {
                            userProfile.setValue(result);
                        } else {
                            userProfile.setValue(null);
                        }
                    }


                    @Override
                    protected void onFailure(Exception ex) {
                        userProfile.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    public void bindPhone(final String phone) {
        Subscription subscription = userDataRepository.bindPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity response) {
                        handleBindPhone(response);
                    }

                    protected void handleBindPhone(BaseEntity result) {
                        if (result != null && result.isSucc()) {
                            // The message field is replaced with the phone number so observers can
                            // read which number was bound from the result itself.
                            result.setMsg(phone);
                            bindPhoneResult.setValue(result);
                        } else {
                            // A missing or unsuccessful response is reported the same way as a
                            // network failure, as null.
                            bindPhoneResult.setValue(null);
                        }
                    }


                    @Override
                    protected void onFailure(Exception ex) {
                        bindPhoneResult.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    public MutableLiveData<List<String>> getBroadcasts() {
        return broadcasts;
    }

    public void loadBroadcast() {
        Subscription subscription = awardRepository.getBroadcast()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<String>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<String>> result) {
                        handleBroadcast(result);
                    }

                    protected void handleBroadcast(BaseEntity<List<String>> result) {
                        // An empty list with status 200 is still published as is, unlike
                        // AwardArticleViewModel, which turns an empty list into null.
                        if (result.getStatus() == 200 && result.getData() != null) {
                            broadcasts.setValue(result.getData());
                        } else {
                            broadcasts.setValue(null);
                        }
                    }


                    @Override
                    protected void onFailure(Exception ex) {
                        broadcasts.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribes pending requests so their subscribers do not set values on this ViewModel
        // after it is cleared.
        subscriptions.clear();
    }
}
