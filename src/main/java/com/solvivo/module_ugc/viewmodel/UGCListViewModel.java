/*
 * Supplies a channel's UGC screen with its data: the channel info, the feed of posts from the
 * server, the user's pending or failed uploads from the local PostArticleCache, and a
 * just-published post inserted at the top. Each loader does its work on an io thread, switches to
 * the main thread and writes one of four LiveData fields that the screen observes.
 * newsFeedLiveData is read back and mutated in place by both loadUgcList and insertNewItem, in the
 * order their results reach the main thread. All subscriptions share one CompositeSubscription,
 * which onCleared empties.
 */
package com.solvivo.module_ugc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.solvivo.lib_apidata.cache.PostArticleCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.camerabean.PostItem;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.ImageUtils;
import com.solvivo.lib_common.utils.LikeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class UGCListViewModel extends BaseViewModel {

    /**
     * The feed list is mutated in place and set again, so observers receive the same List instance
     * each time.
     */
    private MutableLiveData<List<NewsFeedItem>> newsFeedLiveData = new MutableLiveData<>();
    private MutableLiveData<ChannelItem> channelLiveData = new MutableLiveData<>();
    /**
     * This is only ever set to true, and only on a failed feed load; channel and post-list
     * failures leave it alone.
     */
    private MutableLiveData<Boolean> failureLiveData = new MutableLiveData<>();
    private MutableLiveData<List<PostItem>> postListLiveData = new MutableLiveData<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private UgcRepository ugcRepository;
    private ChannelDataRepository channelRepository;
    /**
     * One cache instance is shared by loadPostList and insertNewItem.
     */
    private PostArticleCache postArticleCache;

    public UGCListViewModel(@NonNull Application application) {
        super(application);
        ugcRepository = new UgcRepository(context);
        channelRepository = new ChannelDataRepository(context);
        postArticleCache = new PostArticleCache(context);
    }

    public MutableLiveData<ChannelItem> getChannelLiveData() {
        return channelLiveData;
    }

    public MutableLiveData<List<NewsFeedItem>> getNewsFeedLiveData() {
        return newsFeedLiveData;
    }

    public MutableLiveData<Boolean> getFailureLiveData() {
        return failureLiveData;
    }


    public MutableLiveData<List<PostItem>> getPostListLiveData() {
        return postListLiveData;
    }

    public void loadChannel(String cid) {
        // The value 3 and the skin language are passed to the repository unchanged. A failure
        // publishes null as the channel.
        Subscription subscribe = channelRepository.getChannelData(3, LangUtils.getSkinLang(context), cid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ChannelItem>() {


                    @Override
                    protected void onResponse(ChannelItem response) {
                        setChannel(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        channelLiveData.setValue(null);
                    }

                    protected void setChannel(ChannelItem channelItem) {
                        channelLiveData.setValue(channelItem);
                    }
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * A pullType of "pullup" appends the page at the end; any other value is handled as a refresh
     * and puts the page at the front.
     */
    public void loadUgcList(String cid, String pullType) {
        Subscription subscribe = ugcRepository.queryUGCListData(cid, pullType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<BaseEntity<Page<NewsFeedItem>>, List<NewsFeedItem>>() {
                    @Override
                    public List<NewsFeedItem> call(BaseEntity<Page<NewsFeedItem>> response) {
                        List<NewsFeedItem> items = null;
                        // Items are prepared here on the io thread, before observeOn, so date
                        // formatting and like lookups stay off the main thread. A null or empty
                        // page maps to null.
                        if (response != null && response.getData() != null && response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                            items = response.getData().getItems();
                            for (NewsFeedItem newsFeedItem : items) {
                                // addTime is in milliseconds and is divided down to seconds for
                                // getRelativeTime, matching insertNewItem's use of
                                // System.currentTimeMillis.
                                String displayTime = DateUtils.getRelativeTime(newsFeedItem.getAddTime() / 1000);
                                User user = newsFeedItem.getAuthor();
                                if (user != null && !TextUtils.isEmpty(user.getAvatar()) && user.getAvatar().endsWith("type=large")) {
                                    // Only a URL ending in type=large is rewritten, so
                                    // ".../avatar?type=large" becomes ".../avatar?type=small" and
                                    // other avatars stay as they are.
                                    user.setAvatar(user.getAvatar().replace("type=large", "type=small"));
                                }
                                newsFeedItem.setDisplayTime(displayTime);
                                // Like state is read locally by uuid, and the requested cid is
                                // stamped on each item.
                                newsFeedItem.setLiked(LikeUtils.isArticleLiked(context, newsFeedItem.getUuid()));
                                newsFeedItem.setCid(cid);

                            }
                        }
                        return items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(List<NewsFeedItem> response) {
                        handleFeed(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // An error only raises failureLiveData; the current feed is kept.
                        failureLiveData.setValue(true);
                    }

                    protected void handleFeed(List<NewsFeedItem> newsFeedItems) {
                        if (newsFeedItems != null && newsFeedItems.size() > 0) {
                            List<NewsFeedItem> news = newsFeedLiveData.getValue();
                            // The first non-empty page becomes the list itself, whatever pullType
                            // is.
                            if (news == null) {
                                news = newsFeedItems;
                            } else {
                                //上拉加载更多
                                if (TextUtils.equals(pullType, "pullup")) {
                                    news.addAll(newsFeedItems);
                                } else {
                                    //下拉刷新
                                    NewsFeedItem lastRead = new NewsFeedItem();
                                    lastRead.setLastReadItem(true);
                                    news.add(0, lastRead);
                                    news.addAll(0, newsFeedItems);
                                }
                            }
                            newsFeedLiveData.setValue(news);
                        } else {
                            // An empty or null page sets the current value again, which may be
                            // null, so observers are still notified though nothing changed.
                            newsFeedLiveData.setValue(newsFeedLiveData.getValue());
                        }
                    }
                });
        compositeSubscription.add(subscribe);

    }

    public void loadPostList(String cid) {
        // Reads the user's unfinished uploads for the channel. A failure is ignored and nothing is
        // published.
        Subscription subscribe = postArticleCache.queryPostDataByChannel(cid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<UgcUploadBean>>() {
                    @Override
                    protected void onResponse(List<UgcUploadBean> response) {
                        buildPostList(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void buildPostList(List<UgcUploadBean> postItems) {
                        List<PostItem> posts = new ArrayList<>();

                        //leading null entry, the adapter shows its empty view for it
                        posts.add(0, null);
                        if (postItems != null && postItems.size() > 0) {
                            for (UgcUploadBean bean : postItems) {
                                PostItem post = new PostItem();
                                // Every cached entry is listed as failed, so its row in
                                // UGCPostAdapter offers retry and delete.
                                post.setFailed(true);
                                post.setAtype(bean.getType());
                                post.setCover(bean.getCover());
                                post.setTimeKey(bean.getTimeKey());
                                post.setCid(cid);
                                posts.add(post);
                            }
                        }
                        postListLiveData.setValue(posts);
                    }
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * A null postItem is ignored. Otherwise the cache lookup and JSON parsing run on an io thread,
     * and the built item is put at the top of the feed on the main thread.
     */
    public void insertNewItem(PostItem postItem) {
        if (postItem != null) {
            Subscription subscribe = Single.just(postItem)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(new Func1<PostItem, NewsFeedItem>() {
                        @Override
                        public NewsFeedItem call(PostItem postItem) {
                            return buildNewsFeedItem(postItem);
                        }

                        private NewsFeedItem buildNewsFeedItem(PostItem postItem) {
                            // The PostItem supplies keys only; type, content and media come from
                            // the cached upload found by its time key.
                            UgcUploadBean bean = postArticleCache.queryPostDataByTimeKey(postItem.getTimeKey());
                            int atype = bean.getType();
                            NewsFeedItem newsFeedItem = new NewsFeedItem();
                            // Types 3 and 4 read their images from the cached JSON. Every other
                            // type is given one cover and a play URL, and only when a cover is
                            // cached.
                            if (atype == 3 || atype == 4) {
                                if (bean.getImageList() != null) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(bean.getImageList());
                                        List<ImageItem> imageItems = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                            // Each entry needs integer w, h and s and a url
                                            // string. A missing or mistyped key throws
                                            // JSONException, which skips both setCovers and
                                            // setImages, so images parsed before the error are
                                            // dropped too.
                                            int w = jsonObject.getInt("w");
                                            int h = jsonObject.getInt("h");
                                            int s = jsonObject.getInt("s");
                                            String url = jsonObject.getString("url");
                                            imageItems.add(new ImageItem(w, h, s, url));
                                        }
                                        // The same list instance serves as both covers and images.
                                        newsFeedItem.setCovers(imageItems);
                                        newsFeedItem.setImages(imageItems);
                                    } catch (JSONException e) {
                                        Log.e("insertNewItem", "images error");
                                    }
                                }
                            } else {
                                if (bean.getCover() != null) {
                                    newsFeedItem.setPlayUrl(bean.getVideo());
                                    List<ImageItem> imageItems = new ArrayList<>();
                                    String cover = bean.getCover();
                                    // Width and height are the first two elements returned by
                                    // getImageSize, and the third ImageItem value is 0 here.
                                    int[] size = ImageUtils.getImageSize(cover);
                                    int width = size[0];
                                    int height = size[1];
                                    imageItems.add(new ImageItem(width, height, 0, cover));
                                    newsFeedItem.setCovers(imageItems);
                                }
                            }
                            newsFeedItem.setUuid(postItem.getUuid());
                            newsFeedItem.setContent(bean.getContent());
                            // The post is shown as written by the current logged-in user, with no
                            // likes or comments and a read count of 1.
                            newsFeedItem.setAuthor(UserAccountManager.getInstance().getCurrentUser());
                            newsFeedItem.setAtype(atype);
                            newsFeedItem.setLikeCount(0);
                            // Stamping addTime with the current milliseconds makes the display
                            // time the newest, using the same seconds conversion as loadUgcList.
                            newsFeedItem.setAddTime(System.currentTimeMillis());
                            newsFeedItem.setCid(postItem.getCid());
                            newsFeedItem.setCommentCount(0);
                            newsFeedItem.setReadCount(1);
                            newsFeedItem.setSourceId(1);
                            newsFeedItem.setCid(postItem.getCid());
                            newsFeedItem.setDisplayTime(DateUtils.getRelativeTime(newsFeedItem.getAddTime() / 1000));
                            return newsFeedItem;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<NewsFeedItem>() {
                        @Override
                        protected void onResponse(NewsFeedItem response) {
                            prependFeedItem(response);
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }

                        protected void prependFeedItem(NewsFeedItem newsFeedItem) {
                            List<NewsFeedItem> newsFeedItems = newsFeedLiveData.getValue();
                            if (newsFeedItems == null) {
                                newsFeedItems = new ArrayList<>();
                            }
                            // The item goes to index 0, ahead of any last-read marker. A feed that
                            // was never loaded starts as a one-item list.
                            newsFeedItems.add(0, newsFeedItem);
                            newsFeedLiveData.setValue(newsFeedItems);
                        }
                    });
            compositeSubscription.add(subscribe);
        }
    }


    /**
     * Both the result and any error are discarded, so the screen gets no LiveData signal for the
     * deletion.
     */
    public void deleteArticle(String uuid, int atype, int sourceId) {
        Subscription subscribe = ugcRepository.deleteArticle(uuid, atype, sourceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<Void>() {


                    protected void onDeleted(Void aVoid) {

                    }

                    @Override
                    protected void onResponse(Void response) {
                        onDeleted(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
        compositeSubscription.add(subscribe);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribes every loader, so none of their callbacks can set LiveData after the
        // ViewModel is cleared.
        compositeSubscription.clear();
    }
}
