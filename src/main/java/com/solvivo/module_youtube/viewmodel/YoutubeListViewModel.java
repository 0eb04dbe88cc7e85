/*
 * Fetches pages of a channel's videos on io threads and merges them on the main thread into the
 * list held by videos. Before merging, it marks each new item's liked state from local likes and
 * stamps it with the requested cid. After the first page, the list in videos is changed in place
 * and set again, so observers receive the same list object each time. release cancels every
 * pending request and onCleared calls it; later loadVideos calls still work.
 */
package com.solvivo.module_youtube.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.utils.LikeUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A YouTube channel's feed: pages from PgcRepository merged into one list (a refresh puts the new
 * items first, "pullup" appends them); any failure is posted on netError
 */
public class YoutubeListViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<List<NewsFeedItem>> videos = new MutableLiveData<>();
    private MutableLiveData<Boolean> netError = new MutableLiveData<>();
    private PgcRepository repository;

    public YoutubeListViewModel(@NonNull Application application) {
        super(application);
        repository = new PgcRepository(context);
    }

    public MutableLiveData<List<NewsFeedItem>> getVideos() {
        return videos;
    }

    public MutableLiveData<Boolean> getNetError() {
        return netError;
    }

    /**
     * Any type other than "pullup" is treated as a refresh and prepends. TextUtils.equals also
     * accepts null, so a null type counts as a refresh.
     */
    public void loadVideos(final String type, final String cid) {
        subscriptions.add(repository.queryPgcVideoList(cid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        Page<NewsFeedItem> page = ((BaseEntity<Page<NewsFeedItem>>) response).getData();
                        // A missing or empty page leaves current as it was, but videos is still
                        // set. Observers are therefore notified either way, with null if nothing
                        // was ever loaded.
                        List<NewsFeedItem> items = page == null ? null : page.getItems();
                        List<NewsFeedItem> current = videos.getValue();
                        if (items != null && items.size() > 0) {
                            for (NewsFeedItem item : items) {
                                // Liked state comes from local storage for each uuid, and cid
                                // replaces whatever the server sent, so every item carries the
                                // channel it was listed under.
                                item.setLiked(LikeUtils.isArticleLiked(context, item.getUuid()));
                                item.setCid(cid);
                            }
                            if (current == null) {
                                // The first non-empty page becomes the stored list itself. For
                                // example, with 10 items stored, a pullup of 5 gives 15 in order,
                                // while a refresh of 5 puts the new ones at indexes 0 to 4.
                                current = items;
                            } else if (TextUtils.equals(type, "pullup")) {
                                current.addAll(items);
                            } else {
                                current.addAll(0, items);
                            }
                        }
                        videos.setValue(current);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // netError is never set back to false here. Each failure sets true again,
                        // and LiveData still delivers that repeated value to observers.
                        netError.setValue(true);
                    }
                }));
    }

    /**
     * Public so a screen can cancel pending loads before the view model is cleared; the composite
     * stays usable for later loadVideos calls.
     */
    public void release() {
        subscriptions.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        release();
    }
}
