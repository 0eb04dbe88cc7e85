/*
 * Loads pages of PGC videos for a channel and merges them into one LiveData list. Each page is
 * first normalised on the IO thread: large avatar URLs become small ones, and each item gets its
 * liked state and channel id. On the main thread, a "pullup" load appends the page. Any other load
 * type puts the new items on top, followed by a marker item at the old reading position. Both
 * success and failure post a "bottom_refresh_c" event, and failure also sets loadError; release
 * lets callers drop subscriptions before the ViewModel is cleared.
 */
package com.solvivo.module_video.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.utils.LikeUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class VideoListViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MutableLiveData<Boolean> loadError = new MutableLiveData<>();

    private MutableLiveData<List<NewsFeedItem>> videoList = new MutableLiveData<>();

    /**
     * Index of the marker item inside the current list; it starts at 0 and is set to the page size
     * after each refresh merge.
     */
    private int lastReadPosition;

    private PgcRepository repository;

    public VideoListViewModel(@NonNull Application application) {
        super(application);
        repository = new PgcRepository(context);
    }

    public MutableLiveData<List<NewsFeedItem>> getVideoList() {
        return videoList;
    }

    public MutableLiveData<Boolean> getLoadError() {
        return loadError;
    }

    public void loadVideoList(String cid, String loadType) {
        Subscription subscription = repository.queryPgcVideoList(cid, loadType)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<Page<NewsFeedItem>>, BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    public BaseEntity<Page<NewsFeedItem>> call(BaseEntity<Page<NewsFeedItem>> pageBaseEntity) {
                        // Normalisation is skipped when the response, its page or its item list is
                        // null or empty; the entity is still passed on unchanged.
                        if (pageBaseEntity != null && pageBaseEntity.getData() != null && pageBaseEntity.getData().getItems() != null && pageBaseEntity.getData().getItems().size() > 0) {
                            for (NewsFeedItem item : pageBaseEntity.getData().getItems()) {
                                User author = item.getAuthor();
                                if (author != null && !TextUtils.isEmpty(author.getAvatar())) {
                                    // For example, an avatar ending in "type=large" has that text
                                    // replaced by "type=small"; other avatars are left as they
                                    // are.
                                    if (author.getAvatar().endsWith("type=large")) {
                                        String smallHead = author.getAvatar().replace("type=large", "type=small");
                                        author.setAvatar(smallHead);
                                    }
                                }
                                // Liked state is read from local storage on this IO thread, so
                                // each item arrives on the main thread already marked.
                                item.setLiked(LikeUtils.isArticleLiked(context, item.getUuid()));
                                // Stamps the requested channel id onto every item, whatever the
                                // server sent.
                                item.setCid(cid);
                            }
                        }
                        return pageBaseEntity;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        onPageLoaded((BaseEntity<Page<NewsFeedItem>>) response);
                    }

                    protected void onPageLoaded(BaseEntity<Page<NewsFeedItem>> entity) {
                        List<NewsFeedItem> list = entity.getData().getItems();
                        if (list != null && list.size() > 0) {
                            List<NewsFeedItem> videos = videoList.getValue();
                            if (videos == null) {
                                // The first page's list becomes the LiveData value itself, so
                                // later pages are added into that same list object.
                                videos = list;
                            } else {
                                if (TextUtils.equals(loadType, "pullup")) {
                                    videos.addAll(list);
                                } else {
                                    // Refresh: new items go on top, followed by a marker where the previous reading stopped
                                    if (videos.get(lastReadPosition).isLastReadItem()) {
                                        videos.remove(lastReadPosition);
                                    }
                                    NewsFeedItem feedItem = new NewsFeedItem();
                                    feedItem.setLastReadItem(true);
                                    // The marker is inserted at 0 and then the page is inserted in
                                    // front of it, so it ends up at index list.size(): with 5 new
                                    // items, they fill indices 0–4 and the marker sits at 5.
                                    lastReadPosition = list.size();
                                    videos.add(0, feedItem);
                                    videos.addAll(0, list);
                                }
                            }
                            videoList.setValue(videos);
                        } else {
                            // Re-posting the current value still notifies observers, so the UI can
                            // end its loading state even when the page was empty.
                            videoList.setValue(videoList.getValue());
                        }

                        // Sent after every successful response, including empty ones, so the
                        // refresh indicator is always released.
                        EventBus.getInstance().post(new Event("bottom_refresh_c"));
                    }


                    @Override
                    protected void onFailure(Exception e) {
                        loadError.setValue(true);
                        EventBus.getInstance().post(new Event("bottom_refresh_c"));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Lets an owner clear subscriptions early; onCleared may then run twice, which only clears the
     * set again.
     */
    public void release() {
        onCleared();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
