package com.solvivo.module_user.viewmodel;

import android.app.Application;
import android.arch.lifecycle.g;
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
import rx.a.b.a_2;
import rx.g.b_2;

public class UserViewModel extends BaseViewModel {

    private b_2 subscriptions = new b_2();

    private g<User> user = new g<>();

    private g<Integer> totalCount = new g<>();
    private g<List<NewsFeedItem>> newsFeed = new g<>();
    private g<List<NewsFeedItem>> videoFeed = new g<>();

    private int newsTotal;
    private int videoTotal;

    private int newsOffset = 0;
    private int newsPageSize = 30;
    private int videoOffset = 0;
    private int videoPageSize = 30;

    private boolean loading;
    private UserDataRepository userRepository = new UserDataRepository(context);
    private UgcRepository ugcRepository = new UgcRepository(context);

    public UserViewModel(@NonNull Application application) {
        super(application);
    }

    public g<User> getUser() {
        return user;
    }

    public g<List<NewsFeedItem>> getNewsFeed() {
        return newsFeed;
    }

    public g<List<NewsFeedItem>> getVideoFeed() {
        return videoFeed;
    }



    public void loadUserHomePage(String pid) {
        Subscription subscription = userRepository.getUserHomePageInfo(pid)
            .b(rx.e.a_2.b())
            .a(a_2.a())
            .b(new MkitSubscriber() {
                @Override protected void onResponse(Object t) {
                    handleUserHomePage((BaseEntity) t);
                }

                protected void handleUserHomePage(BaseEntity<UserInfoResult> result) {
                    result.getData().setPid(pid);
                    user.setValue(result.getData());
                }

                @Override protected void onFailure(Exception e) {
                    user.setValue(null);
                }
            });
        subscriptions.a(subscription);
    }

    public void loadNewsFeed(final String user_id, String pid) {
        if ((newsOffset == 0 || newsOffset < newsTotal) && !loading) {
            loading = true;
            Subscription subscription = ugcRepository
                .getUserHomePageData(user_id, pid, newsOffset, newsPageSize)
                .b(rx.e.a_2.b())
                .a(a_2.a()).b(new MkitSubscriber() {
                    @Override protected void onResponse(Object t) {
                        handleNewsFeed((UserHomePageResult) t);
                    }

                    protected void handleNewsFeed(UserHomePageResult result) {
                        if (result.getData() != null) {
                            newsTotal = result.getData().getTotal();
                            newsOffset += newsPageSize;
                            List<NewsFeedItem> items = result.getData()
                                .getNewsItemBeans();
                            if (items != null && items.size() > 0) {
                                List<NewsFeedItem> feeds = newsFeed.getValue();
                                if (feeds == null) {
                                    feeds = items;
                                } else {
                                    feeds.addAll(items);
                                }
                                newsFeed.setValue(feeds);
                            } else {
                                newsOffset = newsTotal;
                                newsFeed.setValue(null);
                            }
                        }
                        totalCount.setValue(newsTotal);
                        loading = false;
                    }

                    @Override protected void onFailure(Exception e) {
                        newsFeed.setValue(null);
                        loading = false;
                    }
                });
            subscriptions.a(subscription);
        } else {
            newsFeed.setValue(null);
        }
    }

    public void loadVideoFeed(String user_id, String pid) {
        if ((videoOffset == 0 || videoOffset < videoTotal) && !loading) {
            loading = true;
            Subscription subscription = ugcRepository
                .getUserHomePageDataVideo(user_id, pid, videoOffset, videoPageSize)
                .b(rx.e.a_2.b())
                .a(a_2.a()).b(new MkitSubscriber() {
                    @Override protected void onResponse(Object t) {
                        handleVideoFeed((UserHomePageResult) t);
                    }

                    protected void handleVideoFeed(UserHomePageResult result) {
                        if (result.getData() != null) {
                            videoTotal = result.getData().getTotal();
                            videoOffset += videoPageSize;
                            List<NewsFeedItem> items = result.getData()
                                .getNewsItemBeans();
                            if (items.size() > 0) {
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
            subscriptions.a(subscription);
        } else {
            videoFeed.setValue(null);
        }
    }

    @Override protected void onCleared() {
        super.onCleared();
        subscriptions.a();
    }
}
