/*
 * Loads an article feed and a list of top articles for a channel. Each request runs on the io
 * scheduler, where a map step stamps every item with the channel id plus either a display time and
 * liked state or a top flag, and the results reach LiveData on the main thread. Feed pages are
 * merged into the one list held by feedList: pull-up appends, and any other mode puts new items
 * first with a last-read marker between new and old rows. Subscriptions share a composite cleared
 * by onCleared or release.
 */
package com.solvivo.module_pgc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.PgcDataRepository;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.LikeUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class PgcListViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();
    private MutableLiveData<List<PgcNewsItem>> pgcItems = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> feedList = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> topList = new MutableLiveData<>();
    private PgcDataRepository dataRepository;
    private PgcRepository pgcRepository;
    /**
     * Index of the last-read marker after the latest refresh, equal to the size of that refresh's
     * batch.
     */
    private int lastReadPosition;

    public PgcListViewModel(@NonNull Application application) {
        super(application);
        dataRepository = new PgcDataRepository(context);
        // Runs once per instance, before any load, with these fixed arguments.
        dataRepository.cleanCache(300L, 200);
        pgcRepository = new PgcRepository(context);
    }

    public MutableLiveData<List<NewsFeedItem>> getFeedList() {
        return feedList;
    }

    public MutableLiveData<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public MutableLiveData<List<NewsFeedItem>> getTopList() {
        return topList;
    }

    public void loadPgcList(final String mode, final String cid, final String source, String page) {
        Subscription subscription = pgcRepository.queryPgcArticleList(cid, mode, page)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<List<NewsFeedItem>>, List<NewsFeedItem>>() {
                    @Override
                    public List<NewsFeedItem> call(BaseEntity<List<NewsFeedItem>> entity) {
                        return prepareItems(entity);
                    }

                    public List<NewsFeedItem> prepareItems(BaseEntity<List<NewsFeedItem>> entity) {
                        List<NewsFeedItem> list = null;
                        if (entity != null && entity.getData() != null) {
                            list = entity.getData();
                            for (NewsFeedItem item : list) {
                                // addTime is divided by 1000 before it is turned into relative
                                // text.
                                item.setDisplayTime(DateUtils.getRelativeTime(item.getAddTime() / 1000));
                                // Liked state is read only in "history" mode; in other modes items
                                // keep whatever the response set.
                                if (TextUtils.equals(mode, "history")) {
                                    boolean liked = LikeUtils.isArticleLiked(context, item.getUuid());
                                    item.setLiked(liked);
                                }
                                item.setCid(cid);
                            }
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {

                    @Override
                    protected void onResponse(Object response) {
                        handleFeed((List<NewsFeedItem>) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        loadFailed.setValue(true);
                        // Source "4" posts the refresh event on failure as well as on success, so
                        // its listener hears that the load ended either way.
                        if (TextUtils.equals(source, "4")) {
                            EventBus.getInstance().post(new Event("bottom_refresh_c"));
                        }
                    }

                    protected void handleFeed(List<NewsFeedItem> list) {
                        if (list != null && list.size() > 0) {
                            List<NewsFeedItem> oldList = feedList.getValue();
                            if (oldList == null) {
                                // The first page becomes the held list itself, and later pages are
                                // merged into that same object.
                                oldList = list;
                            } else {
                                //上拉处理
                                if (TextUtils.equals(mode, "pullup")) {
                                    oldList.addAll(list);
                                } else {
                                    //下拉刷新，去掉上次的已读标志
                                    // The marker is looked up again, as rows above it may have been removed since.
                                    for (int i = 0; i < oldList.size(); i++) {
                                        if (oldList.get(i).isLastReadItem()) {
                                            lastReadPosition = i;
                                            break;
                                        }
                                    }
                                    // If no marker is found, lastReadPosition keeps its earlier
                                    // value, and that row is removed only if it is a marker.
                                    NewsFeedItem oldItem = oldList.get(lastReadPosition);
                                    if (oldItem.isLastReadItem()) {
                                        oldList.remove(lastReadPosition);
                                    }
                                    //在返回的列表中添加已读标志位，count=服务器返回的总数量
                                    int count = list.size();
                                    NewsFeedItem lastRead = new NewsFeedItem();
                                    lastRead.setLastReadItem(true);
                                    lastReadPosition = count;
                                    // The marker goes in first and the batch is then inserted
                                    // ahead of it. Old [A, B, marker, C] with new [X, Y] becomes
                                    // [A, B, C], then [marker, A, B, C], then [X, Y, marker, A, B,
                                    // C], with lastReadPosition 2.
                                    oldList.add(0, lastRead);
                                    oldList.addAll(0, list);
                                }
                            }
                            // The same mutated list object is set again, and setValue still
                            // notifies observers.
                            feedList.setValue(oldList);
                        } else {
                            // An empty or null page republishes the current value, so observers
                            // still get a callback.
                            feedList.setValue(feedList.getValue());
                        }
                        if (TextUtils.equals(source, "4")) {
                            EventBus.getInstance().post(new Event("bottom_refresh_c"));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadTopList(final String cid, String source) {
        // source is passed in the slot where loadPgcList passes page, and the mode is fixed to
        // "list/top".
        Subscription subscription = pgcRepository.queryPgcArticleList(cid, "list/top", source)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<List<NewsFeedItem>>, List<NewsFeedItem>>() {
                    @Override
                    public List<NewsFeedItem> call(BaseEntity<List<NewsFeedItem>> entity) {
                        return prepareTopItems(entity);
                    }

                    public List<NewsFeedItem> prepareTopItems(BaseEntity<List<NewsFeedItem>> entity) {
                        List<NewsFeedItem> list = null;
                        if (entity != null && entity.getData() != null) {
                            list = entity.getData();
                            for (NewsFeedItem item : list) {
                                item.setCid(cid);
                                // Every item is flagged as top news and tagged with the channel id
                                // before delivery.
                                item.setTopNews(true);
                            }
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleTop((List<NewsFeedItem>) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failure publishes null rather than keeping the old top list.
                        topList.setValue(null);
                    }

                    protected void handleTop(List<NewsFeedItem> list) {
                        topList.setValue(list);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear, unlike unsubscribe, leaves the composite usable, so loads started after release
        // are still added and run.
        subscriptions.clear();
    }

    /**
     * Cancels all pending requests on demand by running the same cleanup as onCleared, including
     * the base class's.
     */
    public void release() {
        onCleared();
    }
}
