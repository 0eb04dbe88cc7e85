/*
 * Drives a media account page. It loads that account's detail items and paged article list,
 * follows or unfollows the account, and reads the current follow status. Each result reaches the
 * screen through its own LiveData. Detail items and article pages are appended to the list their
 * LiveData already holds, and an empty reply or a failure posts null, which discards what had been
 * gathered. Article paging is driven by a cursor that becomes -1 once the server total is reached.
 * Requests run on the io scheduler with replies observed on the main thread, and onCleared cancels
 * any still pending.
 */
package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.wemedia.SubResult;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.WeMediaRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class WeMediaViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Gathered detail items; a null post replaces the whole list, so the next non-empty reply
     * starts a new one.
     */
    private MutableLiveData<List<PgcNewsItem>> pgcItems = new MutableLiveData<>();

    /**
     * Gathered article pages, with the same replace-on-null behaviour as the detail list.
     */
    private MutableLiveData<List<NewsFeedItem>> articles = new MutableLiveData<>();

    private MutableLiveData<String> followResult = new MutableLiveData<>();

    private MutableLiveData<Integer> followStatus = new MutableLiveData<>();

    private WeMediaRepository repository = new WeMediaRepository(context);

    // offset of the next article page; -1 once every article has been loaded
    private int articleCursor;

    /**
     * Articles requested per page; the cursor advances by this amount after each non-empty page.
     */
    private int pageSize = 10;

    public WeMediaViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<PgcNewsItem>> getPgcItems() {
        return pgcItems;
    }

    public MutableLiveData<List<NewsFeedItem>> getArticles() {
        return articles;
    }

    public MutableLiveData<String> getFollowResult() {
        return followResult;
    }

    public MutableLiveData<Integer> getFollowStatus() {
        return followStatus;
    }

    /**
     * Sends fixed first and second arguments with the caller's user id and count, and appends any
     * items returned to the detail list.
     */
    public void loadDetail(String user_id, int num) {
        Subscription subscription =
            repository.getDetail("p=1080", "detail", user_id, num).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber() {
                    @Override protected void onResponse(Object t) {
                        handleDetail((SubResult) t);
                    }

                    protected void handleDetail(SubResult result) {
                        // A null anywhere along result, page or item list, or an empty list, posts
                        // null rather than keeping the gathered items.
                        if (result != null && result.page != null && result.page.holgasub != null
                            && result.page.holgasub.size() > 0) {
                            List<PgcNewsItem> items = result.page.holgasub;
                            List<PgcNewsItem> data = pgcItems.getValue();
                            if (data == null) {
                                data = items;
                            } else {
                                data.addAll(items);
                            }
                            pgcItems.setValue(data);
                        } else {
                            pgcItems.setValue(null);
                        }
                    }

                    @Override protected void onFailure(Exception e) {
                        pgcItems.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Returns true with no request once every article has been loaded; otherwise it starts a
     * request and returns false at once, before the reply arrives.
     */
    public boolean loadMoreArticles(String param, int type) {
        if (articleCursor == -1) {
            return true;
        }

        Subscription subscription = repository.getUserArticleList(param, type, articleCursor, pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new MkitSubscriber() {
                @Override protected void onResponse(Object t) {
                    handleArticles((BaseEntity) t);
                }

                protected void handleArticles(BaseEntity<Page<NewsFeedItem>> result) {
                    // A missing or empty page posts null and leaves the cursor unchanged, so the
                    // next call requests the same offset again.
                    if (result == null || result.getData() == null ||
                        result.getData().getItems() == null ||
                        result.getData().getItems().size() <= 0) {
                        articles.setValue(null);
                        return;
                    }
                    List<NewsFeedItem> items = result.getData().getItems();
                    List<NewsFeedItem> data = articles.getValue();
                    if (data == null) {
                        data = items;
                    } else {
                        data.addAll(items);
                    }
                    articles.setValue(data);

                    // With page size 10 and a total of 25, the cursor goes 0, 10, 20, then 30,
                    // which is at least 25, so it becomes -1 and later calls return true.
                    articleCursor += pageSize;
                    if (articleCursor >= result.getData().getTotal()) {
                        articleCursor = -1;
                    }
                }

                @Override protected void onFailure(Exception e) {
                    articles.setValue(null);
                }
            });
        subscriptions.add(subscription);
        return false;
    }

    /**
     * status is passed through to the repository unchanged; the reply does not report which state
     * resulted.
     */
    public void follow(String pid, String status) {
        Subscription subscription = repository.getFollow(pid, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber() {
                    @Override protected void onResponse(Object t) {
                        handleFollow((BaseEntity) t);
                    }

                    protected void handleFollow(BaseEntity<String> result) {
                        // Only code 0 counts as success, and observers then receive the string
                        // "1"; any other reply or a failure posts null.
                        if (result != null && result.getCode() == 0) {
                            followResult.setValue("1");
                        } else {
                            followResult.setValue(null);
                        }
                    }

                    @Override protected void onFailure(Exception e) {
                        followResult.setValue(null);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadFollowStatus(String pid) {
        Subscription subscription = repository.getFollowStatus(pid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber() {
                @Override protected void onResponse(Object t) {
                    handleFollowStatus((BaseEntity) t);
                }

                protected void handleFollowStatus(BaseEntity<Integer> result) {
                    // A reply with status 200 posts its integer data as the follow state; any
                    // other status, a null reply or a failure posts null.
                    if (result != null && result.getStatus() == 200) {
                        followStatus.setValue(result.getData());
                    } else {
                        followStatus.setValue(null);
                    }
                }

                @Override protected void onFailure(Exception e) {
                    followStatus.setValue(null);
                }
            });
        subscriptions.add(subscription);
    }

    @Override protected void onCleared() {
        super.onCleared();
        // Cancels pending detail, article and follow requests so their handlers never post after
        // the ViewModel is cleared.
        subscriptions.clear();
    }
}
