/*
 * Repository for ad data that returns the ad service's observables: all placement data, Roz ads by
 * key, and event reports. sendLog maps an AD_LOG_TYPE code to one of eight report endpoints,
 * passing the same arguments to each, and adds a debug log of every response string. The int codes
 * live in the source-retention AD_LOG_TYPE annotation, which is dropped at compile time.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;
import rx.functions.Action1;

public class AdRepository extends BaseRepository {
    public AdRepository(Context context) {
        super(context);
    }


    /**
      * 同步服務器的廣告位數據
      */
    public Observable<MkitAdServerData> queryAllAdByLocation(){
        // Returns the service observable as is; nothing is cached or mapped here.
        return ApiClient.getAdService(mContext).AdAllDataByLocation();
    }

    /**
     * 根據 adKey 獲取 Roz 廣告
     */
    public Observable<BaseEntity<List<RozAdBean>>> queryRozAdByAdKey(String adKey){
        return ApiClient.getAdService(mContext).queryRozAdItem(adKey);
    }



    /**
     * 广告数据上报，按 logType 选择上报接口
     */
    public Observable<String> sendLog(String adKey , String adId , JSONArray jsonArray, @AD_LOG_TYPE int logType , String local , String requestId){
        // Codes 1 to 7 each have their own endpoint. Any other value, such as 0, falls to the
        // default report call, so a new code needs its own case or it is sent there.
        Observable<String> call;
        switch (logType) {
            case AD_LOG_TYPE.CLICK:
                // local is already a String; local+"" turns a null into the text "null" rather
                // than passing null.
                call = ApiClient.getAdService(mContext).Logclick(adKey,adId,jsonArray,requestId,local+"");
                break;
            case AD_LOG_TYPE.FAILURE:
                call = ApiClient.getAdService(mContext).Logop(adKey,adId,jsonArray,requestId,local+"");
                break;
            case AD_LOG_TYPE.SHOW:
                call = ApiClient.getAdService(mContext).Logshow(adKey,adId,jsonArray,requestId,local+"");
                break;
            case AD_LOG_TYPE.ARRIVAL:
                call = ApiClient.getAdService(mContext).Logarrive(adKey,adId,jsonArray,requestId,local+"");
                break;
            case AD_LOG_TYPE.LOAD:
                call = ApiClient.getAdService(mContext).LogAdLoaded(adKey,adId,jsonArray,requestId,local+"");
                break;
            case AD_LOG_TYPE.ERROR:
                call = ApiClient.getAdService(mContext).LogAdLoadError(adKey,adId,jsonArray,requestId,local+"");
                break;
            case AD_LOG_TYPE.REQUEST:
                call = ApiClient.getAdService(mContext).LogAdRequestAd(adKey,adId,jsonArray,requestId,local+"");
                break;
            default:
                call = ApiClient.getAdService(mContext).Logerror(adKey,adId,jsonArray,requestId,local+"");
        }

        // doOnNext logs each emitted string before it reaches the subscriber and leaves the stream
        // unchanged.
        return call.doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                logResult(s);
            }

            public void logResult(String s){
                L.d("alex","call: "+s);
            }
        });
    }



    /**
     * Ad 上报类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_LOG_TYPE{
        //点击
        int CLICK = 3;
        //广告曝光
        int SHOW = 1;
        //失败曝光
        int FAILURE = 2;
        //广告加载完成
        int LOAD = 4;
        //sdk收到广告请求
        int REQUEST = 7;
        //广告到达服务器
        int ARRIVAL = 5;
        //广告加载错误
        int ERROR = 6;
    }

}
