/*
 * Keeps channel data in ChannelCache. syncChannelData fetches the channel config from the server
 * and stores it. The two getters read from the cache on subscription and signal ResultException
 * with NO_DATA_FOUND when nothing matches, so they return data only once the cache holds some.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.exception.ErrorCode;
import com.solvivo.lib_apidata.exception.ResultException;
import com.solvivo.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ChannelDataRepository extends BaseRepository {
    public ChannelDataRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<ChannelConfig>> syncChannelData(){

        // The save runs in doOnNext, before the response reaches subscribers.
        return ApiClient.getService(mContext).getChannelConfig().doOnNext(new Action1<BaseEntity<ChannelConfig>>() {
            @Override
            public void call(BaseEntity<ChannelConfig> config) {
                saveChannelConfig( config);
            }

            private void saveChannelConfig(BaseEntity<ChannelConfig> config){
                // The cached config is read first and passed alongside the response data, so
                // ChannelCache receives both the old and the new config when storing.
                ChannelConfig oldChannelConfig = ChannelCache.getInstance(mContext).getChannelConfig();
                ChannelConfig newChannelConfig = config.getData();
                ChannelCache.getInstance(mContext).saveChannelConfig(oldChannelConfig,newChannelConfig);
            }
        });
    }

    public Observable<List<ChannelItem>> getChannelDataByLang(final int categoryType, final String languageCode){
        return Observable.create(new Observable.OnSubscribe<List<ChannelItem>>() {
            @Override
            public void call(Subscriber<? super List<ChannelItem>> emitter) {
                // The read happens when subscribed, not when this method is called; a null or
                // empty list becomes onError, never an empty onNext.
                List<ChannelItem> itemList = ChannelCache.getInstance(mContext).getChannelDataByLang(categoryType,languageCode);
                if (itemList != null && itemList.size() > 0) {
                    emitter.onNext(itemList);
                    emitter.onCompleted();
                } else {
                    emitter.onError(new ResultException(ErrorCode.NO_DATA_FOUND,"no data"));
                }
            }
        });
    }


    public Observable<ChannelItem> getChannelData(final int categoryType , final String channelId,  final String languageCode){

        return Observable.create(new Observable.OnSubscribe<ChannelItem>() {
            @Override
            public void call(Subscriber<? super ChannelItem> emitter) {
                ChannelItem item = ChannelCache.getInstance(mContext).getChannelData(categoryType ,channelId ,languageCode);
                // A single lookup by category, channel id and language; a miss emits the same
                // NO_DATA_FOUND error instead of null.
                if (item != null) {
                    emitter.onNext(item);
                    emitter.onCompleted();
                } else {
                    emitter.onError(new ResultException(ErrorCode.NO_DATA_FOUND,"no data"));
                }
            }
        });
    }


}
