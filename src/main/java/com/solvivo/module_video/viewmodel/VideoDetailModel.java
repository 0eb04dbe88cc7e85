/*
 * Loads one video's detail and its related videos from the PGC repository and publishes them
 * through LiveData for the screen to observe. Each request runs on the IO scheduler, and its
 * callbacks run on the main thread, so setValue is legal there. Every subscription goes into one
 * shared set that is cleared in onCleared. Failures publish null, so observers must treat null as
 * "nothing to show". loadRelatedVideos also appends every related item to a running list until
 * clearAccumulatedVideos empties it; loadRelatedVideosOnly only replaces the LiveData.
 */
package com.solvivo.module_video.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class VideoDetailModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MutableLiveData<NewsFeedItem> detail = new MutableLiveData<>();

    private MutableLiveData<List<NewsFeedItem>> relatedVideos = new MutableLiveData<>();

    /**
     * Grows across calls to loadRelatedVideos and is not reset by any load, so callers must clear
     * it themselves when starting over.
     */
    private List<NewsFeedItem> accumulatedVideos = new ArrayList<>();

    private PgcRepository repository;

    public VideoDetailModel(@NonNull Application application) {
        super(application);
        repository = new PgcRepository(context);
    }

    public void clearAccumulatedVideos() {
        accumulatedVideos.clear();
    }

    public MutableLiveData<NewsFeedItem> getDetail() {
        return detail;
    }

    public MutableLiveData<List<NewsFeedItem>> getRelatedVideos() {
        return relatedVideos;
    }

    /**
     * Returns the live list itself, so changes made by the caller alter this ViewModel's state.
     */
    public List<NewsFeedItem> getAccumulatedVideos() {
        return accumulatedVideos;
    }

    public void loadPgcDetail(String itemId, String itemChannelId, String itemCid, int itemVideoType, int itemWebType, int crawlSchedule, int showType) {
        // The first argument is a fixed literal passed through unchanged; the remaining arguments
        // are forwarded in order.
        Subscription subscription = repository.queryPgcDetail("lolu", itemId, itemChannelId, itemCid, itemVideoType, itemWebType, crawlSchedule, showType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {

                    @Override
                    protected void onResponse(Object response) {
                        // The subscriber delivers an untyped object, so the cast here fixes the
                        // payload type; a different payload type would fail at runtime.
                        onDetailLoaded((BaseEntity<NewsFeedItem>) response);
                    }

                    protected void onDetailLoaded(BaseEntity<NewsFeedItem> entity) {
                        detail.setValue(entity.getData());
                    }


                    @Override
                    protected void onFailure(Exception e) {
                        // Publishing null on failure tells observers the load ended without data,
                        // rather than leaving the previous detail shown.
                        detail.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadRelatedVideos(String uuid) {
        Subscription subscription = repository.queryVideoRelated(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        onRelatedLoaded((BaseEntity<List<NewsFeedItem>>) response);
                    }

                    protected void onRelatedLoaded(BaseEntity<List<NewsFeedItem>> response) {
                        if (response != null) {
                            List<NewsFeedItem> data = response.getData();
                            // Only the first eight items are shown: with 12 results, subList(0, 8)
                            // yields indices 0–7. That sublist is a view backed by the response
                            // list, not a separate copy.
                            if (data.size() > 8) {
                                List<NewsFeedItem> newsFeedItems = data.subList(0, 8);
                                relatedVideos.setValue(newsFeedItems);
                            } else {
                                relatedVideos.setValue(data);
                            }
                            // The full list is appended, not only the eight shown; with 12
                            // results, all 12 are added to the accumulated list.
                            accumulatedVideos.addAll(data);
                        } else {
                            relatedVideos.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        relatedVideos.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Replaces the related list with the full response, with no eight-item cap and without
     * touching the accumulated list.
     */
    public void loadRelatedVideosOnly(String uuid) {
        Subscription subscription = repository.queryVideoRelated(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        onRelatedOnlyLoaded((BaseEntity<List<NewsFeedItem>>) response);
                    }

                    protected void onRelatedOnlyLoaded(BaseEntity<List<NewsFeedItem>> relatedEntity) {
                        if (relatedEntity != null) {
                            relatedVideos.setValue(relatedEntity.getData());
                        } else {
                            relatedVideos.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        relatedVideos.setValue(null);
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
