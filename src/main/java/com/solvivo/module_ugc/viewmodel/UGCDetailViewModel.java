package com.solvivo.module_ugc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.g;
import android.support.annotation.NonNull;
import android.util.Log;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import rx.Subscription;
import rx.a.b.a_2;
import rx.d_2;
import rx.g.b_2;

public class UGCDetailViewModel extends BaseViewModel {

    private g<NewsFeedItem> detailLiveData = new g<>();
    private UgcRepository ugcRepository;
    private b_2 compositeSubscription = new b_2();

    public UGCDetailViewModel(@NonNull Application application) {
        super(application);
        ugcRepository = new UgcRepository(context);
    }

    public g<NewsFeedItem> getDetailLiveData() {
        return detailLiveData;
    }

    public void loadDetail(String uuid, String cid, String id, int atype, int source, int pageSize, int commentCount) {
        Subscription subscribe = ugcRepository.queryDetail(uuid, cid, id, atype, source, pageSize, commentCount)
                .b(rx.e.a_2.b())
                .a(a_2.a())
                .b(new MkitSubscriber<BaseEntity<NewsFeedItem>>() {

                    @Override
                    protected void onResponse(BaseEntity<NewsFeedItem> response) {
                        setDetail(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        detailLiveData.setValue(null);
                    }

                    protected void setDetail(BaseEntity<NewsFeedItem> detail) {
                        detailLiveData.setValue(detail.getData());
                    }
                });
        compositeSubscription.a(subscribe);
    }

    public void deleteArticle(String cid,int source,int pageSize){
      Subscription subscribe=  ugcRepository.deleteArticle(cid,source,pageSize)
                .b(rx.e.a_2.b())
                .a(a_2.a())
                .b(new d_2<Void>(){

                      @Override
                      public void onCompleted() {
                          Log.d("ugc_dev", "onNext: delete");
                      }
                      @Override
                      public void onError(Throwable e) {
                          Log.d("ugc_dev", "onNext: delete error");
                      }

                      @Override
                      public void onNext(Void aVoid) {
                          Log.d("ugc_dev", "onNext: delete");
                      }
                  });
      compositeSubscription.a(subscribe);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeSubscription.a();
    }

}
