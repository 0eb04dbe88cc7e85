/*
 * Backs an article detail screen. Each load method starts a repository request on the io
 * scheduler, delivers the result on the main thread into one of the LiveData holders, and adds the
 * subscription to a composite that onCleared clears. Hot articles are cached in full and exposed
 * as growing slices of five. Follow changes are gated by followLoaded, which becomes true only
 * after loadFollowState or an earlier setFollow finishes, so setFollow does nothing until the
 * first state request has answered.
 */
package com.solvivo.module_pgc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.award.TaskDone;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.AwardRepository;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_apidata.repository.WeMediaRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

public class ArticleDetailViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<NewsFeedItem> article = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> relatedArticles = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> hotArticles = new MutableLiveData<>();
    private MutableLiveData<Boolean> followState = new MutableLiveData<>();
    private MutableLiveData<TaskDone> taskDone = new MutableLiveData<>();
    /**
     * Holds the full hot list from the last successful request; the LiveData only ever receives a
     * prefix of it.
     */
    private List<NewsFeedItem> allHotArticles = new ArrayList<>();
    /**
     * Sets how many hot articles are exposed. It grows by five on each "pgc_more" call and is
     * never reset here, so a later fresh load keeps the enlarged count.
     */
    private int visibleCount = 5;
    /**
     * Stays false until the follow state request completes, and again while a follow change is
     * running. This keeps setFollow from running before the state is known or twice at once.
     */
    private boolean followLoaded;
    private PgcRepository pgcRepository;
    private WeMediaRepository weMediaRepository;
    private AwardRepository awardRepository;
    public ArticleDetailViewModel(@NonNull Application application) {
        super(application);
        pgcRepository = new PgcRepository(context);
        weMediaRepository = new WeMediaRepository(context);
        awardRepository = new AwardRepository(context);
    }

    public MutableLiveData<NewsFeedItem> getArticle() {
        return article;
    }

    public MutableLiveData<List<NewsFeedItem>> getRelatedArticles() {
        return relatedArticles;
    }

    public MutableLiveData<List<NewsFeedItem>> getHotArticles() {
        return hotArticles;
    }

    public MutableLiveData<Boolean> getFollowState() {
        return followState;
    }

    public MutableLiveData<TaskDone> getTaskDone() {
        return taskDone;
    }

    public void loadFollowState(String wemediaId) {
        Subscription subscription = weMediaRepository.getIsFollow(wemediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleFollowState((Boolean) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // The flag is set even on failure, so setFollow is not blocked for good.
                        followLoaded = true;
                    }

                    protected void handleFollowState(Boolean state) {
                        followState.setValue(state);
                        followLoaded = true;
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadArticleDetail(String mode, String cid, String uuid, int start, int size, int end, int abtest) {
        // The repository takes uuid before cid and size last, which differs from this method's
        // parameter order.
        Subscription subscription = pgcRepository.queryPgcDetail("pgc", mode, uuid, cid, start, end, abtest, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {

                    @Override
                    protected void onResponse(Object response) {
                        handleDetail((BaseEntity<NewsFeedItem>) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Publishing null lets observers tell a failed detail load from a pending
                        // one.
                        article.setValue(null);
                    }

                    protected void handleDetail(BaseEntity<NewsFeedItem> data) {
                        article.setValue(data.getData());
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadRelated(String cid, int start, int size) {
        Subscription subscription = pgcRepository.queryArticleRelated("related", cid, start, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {

                    @Override
                    protected void onResponse(Object response) {
                        handleRelated((BaseEntity<List<NewsFeedItem>>) response);
                    }

                    // A failed related request publishes nothing, so observers keep any earlier
                    // list.
                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleRelated(BaseEntity<List<NewsFeedItem>> data) {
                        relatedArticles.setValue(data.getData());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Returns true only in "pgc_more" mode, when the enlarged slice reaches the end of the cached
     * list. A network load always returns false, because its result arrives later through the
     * LiveData.
     */
    public boolean loadHotArticles(String mode, String cid, int start, int size) {
        boolean endReached = false;
        if (TextUtils.equals(mode, "pgc_more")) {
            // show five more of the already loaded hot articles
            visibleCount += 5;
            // With 12 cached items, visibleCount goes from 5 to 10, and 11 > 10 holds, so ten are
            // shown. On the next call it becomes 15, 11 > 15 fails, and all 12 are shown with
            // endReached true.
            if (allHotArticles.size() - 1 > visibleCount) {
                // subList is a view backed by allHotArticles, so the published value depends on
                // that list until a new response replaces the field.
                hotArticles.setValue(allHotArticles.subList(0, visibleCount));
            } else {
                endReached = true;
                hotArticles.setValue(allHotArticles.subList(0, allHotArticles.size()));
            }
        } else {
            Subscription subscription = pgcRepository.queryArticleRelated("related/hot", cid, start, size)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MkitSubscriber() {

                        @Override
                        protected void onResponse(Object response) {
                            handleHotArticles((BaseEntity<List<NewsFeedItem>>) response);
                        }

                        @Override
                        protected void onFailure(Exception e) {
                            hotArticles.setValue(null);
                        }

                        protected void handleHotArticles(BaseEntity<List<NewsFeedItem>> data) {
                            // A null body or null data leaves both the cache and the published hot
                            // list untouched.
                            if (data != null && data.getData() != null) {
                                allHotArticles = data.getData();
                                // The first slice uses the current visibleCount capped by the list
                                // size, so 3 items with a count of 5 show all 3.
                                hotArticles.setValue(allHotArticles.subList(0,
                                        Math.min(visibleCount, allHotArticles.size())));
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
        return endReached;
    }

    /**
     * The parameter shadows the LiveData field. The callbacks therefore reach the field through
     * ArticleDetailViewModel.this, while plain followState means the requested value.
     */
    public void setFollow(String wemediaId, final boolean followState) {
        // Calls made while followLoaded is false are dropped, not queued.
        if (followLoaded) {
            followLoaded = false;
            String method = followState ? "sub" : "unsub";
            Subscription subscription = weMediaRepository.getFollow(method, wemediaId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MkitSubscriber() {
                        @Override
                        protected void onResponse(Object response) {
                            handleFollowResult((BaseEntity<String>) response);
                        }

                        @Override
                        protected void onFailure(Exception e) {
                            ArticleDetailViewModel.this.followState.setValue(null);
                            followLoaded = true;
                        }

                        protected void handleFollowResult(BaseEntity<String> data) {
                            // Only code 0 counts as success and publishes the requested state. Any
                            // other code or a null body publishes null instead.
                            if (data != null && data.getCode() == 0) {
                                ArticleDetailViewModel.this.followState.setValue(followState);
                            } else {
                                ArticleDetailViewModel.this.followState.setValue(null);
                            }
                            // The flag is reopened on every outcome, so the next toggle is
                            // accepted.
                            followLoaded = true;
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    public void loadTaskDone(String cid, String uuid) {
        Subscription subscription = awardRepository.getTaskDone(cid, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleTaskDone((BaseEntity<TaskDone>) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ArticleDetailViewModel.this.taskDone.setValue(null);
                    }

                    protected void handleTaskDone(BaseEntity<TaskDone> response) {
                        // An unsuccessful response publishes nothing, while a transport failure
                        // publishes null.
                        if (response.isSucc()) {
                            taskDone.setValue(response.getData());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear unsubscribes every request still pending when the ViewModel is destroyed, so late
        // responses are no longer delivered.
        subscriptions.clear();
    }
}
