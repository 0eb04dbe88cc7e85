/*
 * Loads a user's home page profile and two paged feeds, news and video, and publishes each through
 * LiveData. Each feed keeps its own offset and server total, and one shared loading flag lets only
 * one feed request run at a time. A page reply moves the offset forward, appends its items to the
 * list already held by the feed's LiveData and reposts it. An empty page, a failure or a refused
 * call posts null instead. All requests run on the io scheduler with results on the main thread,
 * and onCleared cancels whatever is pending.
 */
package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.UserHomePageResult;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.UserInfoResult;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MutableLiveData<User> user = new MutableLiveData<>();

    /**
     * Receives the total of whichever feed replied last, since both feed handlers write to it.
     */
    private MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> newsFeed = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> videoFeed = new MutableLiveData<>();

    /**
     * Totals reported by the server, compared with the offsets to decide whether more pages
     * remain.
     */
    private int newsTotal;
    private int videoTotal;

    /**
     * Offsets of the next page to request; they start at 0 and grow by the page size after each
     * reply that has data.
     */
    private int newsOffset = 0;
    private int newsPageSize = 30;
    private int videoOffset = 0;
    private int videoPageSize = 30;

    /**
     * Shared by both feeds, so while a news request is in flight a video call is refused and posts
     * null, and the reverse.
     */
    private boolean loading;
    private UserDataRepository userRepository = new UserDataRepository(context);
    private UgcRepository ugcRepository = new UgcRepository(context);

    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<User> getUser() {
        return user;
    }

    public MutableLiveData<List<NewsFeedItem>> getNewsFeed() {
        return newsFeed;
    }

    public MutableLiveData<List<NewsFeedItem>> getVideoFeed() {
        return videoFeed;
    }



    public void loadUserHomePage(String pid) {
        Subscription subscription = userRepository.getUserHomePageInfo(pid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MkitSubscriber() {
                @Override protected void onResponse(Object t) {
                    handleUserHomePage((BaseEntity) t);
                }

                protected void handleUserHomePage(BaseEntity<UserInfoResult> result) {
                    // The pid passed in is stamped onto the returned user before posting, so
                    // observers see the id that was asked for.
                    result.getData().setPid(pid);
                    user.setValue(result.getData());
                }

                @Override protected void onFailure(Exception e) {
                    user.setValue(null);
                }
            });
        subscriptions.add(subscription);
    }

    public void loadNewsFeed(final String user_id, String pid) {
        // The first page is always allowed; later pages only while offset is below total, so with
        // total 75 and page size 30 offsets 0, 30 and 60 are fetched and the call at 90 is
        // refused.
        if ((newsOffset == 0 || newsOffset < newsTotal) && !loading) {
            loading = true;
            Subscription subscription = ugcRepository
                .getUserHomePageData(user_id, pid, newsOffset, newsPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MkitSubscriber() {
                    @Override protected void onResponse(Object t) {
                        handleNewsFeed((UserHomePageResult) t);
                    }

                    protected void handleNewsFeed(UserHomePageResult result) {
                        if (result.getData() != null) {
                            newsTotal = result.getData().getTotal();
                            // The offset advances before the items are checked, so it moves even
                            // when the page turns out empty.
                            newsOffset += newsPageSize;
                            List<NewsFeedItem> items = result.getData()
                                .getNewsItemBeans();
                            if (items != null && items.size() > 0) {
                                // New items are appended in place to the list the LiveData already
                                // holds, and setValue reposts that same instance to notify
                                // observers.
                                List<NewsFeedItem> feeds = newsFeed.getValue();
                                if (feeds == null) {
                                    feeds = items;
                                } else {
                                    feeds.addAll(items);
                                }
                                newsFeed.setValue(feeds);
                            } else {
                                // An empty page pins the offset to the total so later calls are
                                // refused; if the total is 0 the offset becomes 0, which allows
                                // another request.
                                newsOffset = newsTotal;
                                newsFeed.setValue(null);
                            }
                        }
                        // Posted even when the reply had no data, and only then is the shared flag
                        // released.
                        totalCount.setValue(newsTotal);
                        loading = false;
                    }

                    @Override protected void onFailure(Exception e) {
                        newsFeed.setValue(null);
                        // The offset is not advanced on failure, so the next call asks for the
                        // same page again.
                        loading = false;
                    }
                });
            subscriptions.add(subscription);
        } else {
            // Observers see null here too, so null means a refused call as well as an empty or
            // failed page.
            newsFeed.setValue(null);
        }
    }

    public void loadVideoFeed(String user_id, String pid) {
        // Same rules as the news feed, applied to the video offset, total and list, and sharing
        // the same loading flag.
        if ((videoOffset == 0 || videoOffset < videoTotal) && !loading) {
            loading = true;
            Subscription subscription = ugcRepository
                .getUserHomePageDataVideo(user_id, pid, videoOffset, videoPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MkitSubscriber() {
                    @Override protected void onResponse(Object t) {
                        handleVideoFeed((UserHomePageResult) t);
                    }

                    protected void handleVideoFeed(UserHomePageResult result) {
                        if (result.getData() != null) {
                            videoTotal = result.getData().getTotal();
                            videoOffset += videoPageSize;
                            List<NewsFeedItem> items = result.getData()
                                .getNewsItemBeans();
                            if (items != null && items.size() > 0) {
                                List<NewsFeedItem> feeds = videoFeed.getValue();
                                if (feeds == null) {
                                    feeds = items;
                                } else {
                                    feeds.addAll(items);
                                }
                                videoFeed.setValue(feeds);
                            } else {
                                videoOffset = videoTotal;
                                videoFeed.setValue(null);
                            }
                        }
                        totalCount.setValue(videoTotal);
                        loading = false;
                    }

                    @Override protected void onFailure(Exception e) {
                        videoFeed.setValue(null);
                        loading = false;
                    }
                });
            subscriptions.add(subscription);
        } else {
            videoFeed.setValue(null);
        }
    }

    @Override protected void onCleared() {
        super.onCleared();
        // Cancels pending home page and feed requests so no handler posts after the ViewModel is
        // gone.
        subscriptions.clear();
    }
}
