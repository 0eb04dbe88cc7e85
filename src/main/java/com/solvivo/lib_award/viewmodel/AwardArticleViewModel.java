/*
 * Loads a list of award articles for a given source from AwardRepository and publishes it through
 * the articles LiveData for a screen to observe. loadArticles runs the request on the IO
 * scheduler. On the main thread it then copies the returned list, tags each item with the numeric
 * source and, for source "0", drops items whose uuid the caller has already shown. An empty,
 * missing or failed result is published as null, so observers see the same value in all three
 * cases. Each request's subscription is kept in one CompositeSubscription that is cleared when the
 * ViewModel is cleared.
 */
package com.solvivo.lib_award.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.award.AwardArticleBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.AwardRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AwardArticleViewModel extends BaseViewModel {
    /**
     * Holds every request started by loadArticles so onCleared can unsubscribe them together;
     * clear() unsubscribes them but leaves the composite usable.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MutableLiveData<List<AwardArticleBean>> articles = new MutableLiveData<>();
    /**
     * Field initializers run after super(application) returns, so the context passed here is
     * whatever BaseViewModel's constructor set.
     */
    private AwardRepository awardRepository = new AwardRepository(context);

    public AwardArticleViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<AwardArticleBean>> getArticles() {
        return articles;
    }

    /**
     * from must parse as a decimal integer. oldContentUidStrList is only read when from is "0",
     * and must then be non-null.
     */
    public void loadArticles(String from, List<String> oldContentUidStrList) {
        Subscription subscription = awardRepository.getAwardArticle(from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseEntity<List<AwardArticleBean>>, List<AwardArticleBean>>() {
                    @Override
                    public List<AwardArticleBean> call(BaseEntity<List<AwardArticleBean>> result) {
                        List<AwardArticleBean> currentList = null;
                        if (result != null && result.getData() != null) {
                            // Copies the data so the removals below do not change the list held by
                            // the response.
                            currentList = new ArrayList<>(result.getData());
                            for (int i = 0; i < currentList.size(); i++) {
                                currentList.get(i).setAfrom(Integer.parseInt(from));
                                if (TextUtils.equals(from, "0") && oldContentUidStrList.size() > 0) {
                                    //首页请求头条时，移除uuid已经显示过的信息，避免重复出现相同信息
                                    for (String oldUidStr : oldContentUidStrList) {
                                        if (TextUtils.equals(currentList.get(i).getUuid(), oldUidStr)) {
                                            currentList.remove(i);
                                            // Steps back so the element that shifted into index i
                                            // is checked next. With [A, B, C] and old uuid B, B is
                                            // removed at i = 1 and i drops to 0; the loop then
                                            // moves to 1 and checks C.
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        return currentList;
                    }
                })
                .subscribe(new DefaultSubscriber<List<AwardArticleBean>>() {
                    @Override
                    protected void onResponse(List<AwardArticleBean> result) {
                        handleArticles(result);
                    }

                    protected void handleArticles(List<AwardArticleBean> result) {
                        if (result != null && result.size() > 0) {
                            articles.setValue(result);
                        } else {
                            articles.setValue(null);
                        }
                    }


                    @Override
                    protected void onFailure(Exception ex) {
                        articles.setValue(null);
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
