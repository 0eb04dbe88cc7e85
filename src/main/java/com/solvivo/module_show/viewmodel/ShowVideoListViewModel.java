/*
 * Loads a channel's feed pages from UgcRepository and merges them into one list held in
 * listLiveData; failures are reported through errorLiveData. A Func1 filters and edits each page's
 * items in place. handleResponse then appends paged results, or puts refreshed ones first, in the
 * list already held, so observers always get the whole accumulated list. clear lets the owning
 * fragment end request subscriptions when its view goes away.
 */
package com.solvivo.module_show.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;
import com.solvivo.lib_common.utils.LikeUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShowVideoListViewModel extends BaseViewModel {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> listLiveData = new MutableLiveData<>();
    private UgcRepository repository;

    public ShowVideoListViewModel(@NonNull Application application) {
        super(application);
        repository = new UgcRepository(context);
    }

    public MutableLiveData<List<NewsFeedItem>> getListLiveData() {
        return listLiveData;
    }

    public MutableLiveData<Boolean> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * loadType is sent to the repository and also decides in handleResponse where the new page
     * goes.
     */
    public void loadList(String cid, String loadType) {
        Subscription subscription = repository.queryUGCListData(cid, loadType).subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<Page<NewsFeedItem>>, BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    public BaseEntity<Page<NewsFeedItem>> call(BaseEntity<Page<NewsFeedItem>> cachePage) {

                        // Null pages and empty item lists pass through unchanged.
                        if (cachePage != null && cachePage.getData() != null) {
                            if (cachePage.getData().getItems() != null && cachePage.getData().getItems().size() > 0) {
                                List<NewsFeedItem> newsFeedItems = cachePage.getData().getItems();

                                for (int i = 0; i < newsFeedItems.size(); i++) {

                                    NewsFeedItem item = newsFeedItems.get(i);

//                                    filter video
                                    if (item.getAtype() != 8) {
                                        newsFeedItems.remove(i);
                                        i--;
                                        continue;
                                    }

                                    //format author avatar small
                                    User author = item.getAuthor();
                                    if (author != null && !TextUtils.isEmpty(author.getAvatar())) {
                                        // Only avatar URLs ending in type=large are rewritten, to
                                        // type=small; the others are left as they are.
                                        if (author.getAvatar().endsWith("type=large")) {
                                            author.setAvatar(author.getAvatar().replace("type=large", "type=small"));
                                        }
                                    }

                                    // Each kept item's liked flag is read from LikeUtils by uuid,
                                    // and its cid is stamped with the requested channel.
                                    item.setLiked(LikeUtils.isArticleLiked(context, item.getUuid()));
                                    item.setCid(cid);
                                }
                            }
                        }
                        return cachePage;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object t) {
                        handleResponse((BaseEntity<Page<NewsFeedItem>>) t);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Any failure is reported as true on errorLiveData, which the fragment
                        // shows as the no-network banner.
                        errorLiveData.setValue(true);
                    }

                    protected void handleResponse(BaseEntity<Page<NewsFeedItem>> baseEntity) {
                        Page<NewsFeedItem> items = baseEntity.getData();
                        List<NewsFeedItem> tempList = items != null ? items.getItems() : null;
                        if (tempList != null && tempList.size() > 0) {
                            List<NewsFeedItem> currentList = listLiveData.getValue();
                            // The first non-empty result becomes the held list itself. Later
                            // results are merged into that same list object, which the fragment
                            // also edits on update and remove events.
                            if (currentList == null) {
                                currentList = tempList;
                            } else {
                                // Paging appends at the end, and any other type puts the new items
                                // first. For example, 20 held plus 6 refreshed gives 26, with the
                                // 6 at the top.
                                if (TextUtils.equals(loadType, "pullup")) {
                                    currentList.addAll(tempList);
                                } else {
                                    currentList.addAll(0, tempList);
                                }
                            }
                            listLiveData.setValue(currentList);
                        } else {
                            // An empty page re-posts the current value, which may be null, so the
                            // observer still runs to stop the spinner and show the no-more banner.
                            listLiveData.setValue(listLiveData.getValue());
                        }
                    }
                });

        subscriptions.add(subscription);

    }

    public void clear() {
        // Lets the fragment run onCleared when its view is destroyed.
        this.onCleared();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }
}
