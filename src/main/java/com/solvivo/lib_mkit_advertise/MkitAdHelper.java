/*
 * Loads ad configuration from the server into a local cache, then picks and shows ads for
 * placements in the app. loadAds turns each location's ads into one item per channel, stores them
 * through MkitAdCache, keeps non-ROZAD items in an in-memory map by adKey and copies two
 * placements' channel limits into AdConstants. getAdViewHolder and showSplashAd query the cache
 * for a placement, choose one item with pickAd, and hand it to banner, native or interstitial
 * loaders or to the splash manager, depending on placement and show style. The loaders report back
 * through one shared status listener. That listener logs each event through AdLogger, using
 * whichever appContext was last stored, and posts some events on the EventBus.
 */
package com.solvivo.lib_mkit_advertise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerData;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdServerItemWrapperBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_mkit_advertise.internal.AdConstants;
import com.solvivo.lib_mkit_advertise.internal.InterstitialAdLoader;
import com.solvivo.lib_mkit_advertise.banner_ad.BannerAdLoader;
import com.solvivo.lib_mkit_advertise.banner_ad.MkitAdBannerViewHolder;
import com.solvivo.lib_mkit_advertise.native_ad.MkitAdNativeViewHolder;
import com.solvivo.lib_mkit_advertise.native_ad.NativeAdLoader;
import com.solvivo.lib_mkit_advertise.splashAd.SplashAdManager;
import com.solvivo.lib_mkit_advertise.splashAd.UrlQueryParser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MkitAdHelper {
    /**
     * Application context used by the shared listener's logging; loadAds, getAdViewHolder and
     * showRozAd each overwrite it with their caller's application context.
     */
    private static Context appContext;
    /**
    * 初始化数据到缓存，按照adKey在缓存中获取
    * */
    private static Map<String,MkitAdItemBean> adItemsByKey=new HashMap<>();

    /**
     * 内容列表页 每个位置 按照某种规则选择一次广告，如果没有缓存在此 表中
     */
    private static Map<String,MkitAdItemBean> cachedAdItems = new HashMap<>();
    /**
     * Shared by every loader. Each callback builds a one-element stat array from the item's
     * source, the reported id, adKey and location, plus a result code. It then logs that array
     * under the item's channel and tid, with a different AdLogger method per event. Success events
     * always use result code "0".
     */
    private static  MkitAdStatusListener statusListener =new MkitAdStatusListener() {
        @Override
        public void completeDownload(MkitAdItemBean itemBean, String adId) {
            JSONArray jsonArray = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(itemBean.getSource()), adId, itemBean.getAdKey(), itemBean.getLocationId() + "", "0");
            AdLogger.logCode4(appContext,jsonArray,itemBean.getChannelId(),itemBean.getTid());
        }

        @Override
        public void completeShow(MkitAdItemBean itemBean, String adId) {
            // The two checks are independent, so an interstitial item at the app-quit placement
            // posts both RX_AD_SHOW and RX_AD_EXIT_SHOW.
            if(itemBean.getShowStyle()== MKITADSHOWSTYLE.AD_STYLE_INTERSTITIAL){
                EventBus.getInstance().post(new Event("RX_AD_SHOW"));
            }
            if(itemBean.getLocationId()== AD_PLACEMENT.AD_APP_QUIT){
                EventBus.getInstance().post(new Event("RX_AD_EXIT_SHOW"));
            }

            JSONArray jsonArray = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(itemBean.getSource()), adId, itemBean.getAdKey(), itemBean.getLocationId() + "", "0");
            AdLogger.logCodeDid1(appContext,jsonArray,itemBean.getChannelId(),itemBean.getTid());
        }

        @Override
        public void downloadError(MkitAdItemBean itemBean, String adId, int errorCode) {
            // The result code is a source prefix, then "0", then the error code. For example, a
            // Google item with errorCode 3 gives "1000" + "0" + "3" = "100003". A source outside
            // the four known ones leaves the prefix empty, giving "03".
            String tag="";
            if (itemBean.getSource()== MKITADSOURCE.AD_GOOGLE) {
                tag="1000";
            }else if(itemBean.getSource()==MKITADSOURCE.AD_FACEBOOK){
                tag="2000";
            }else if(itemBean.getSource()==MKITADSOURCE.AD_ADAIAR){
                tag="3000";
            }else if(itemBean.getSource()==MKITADSOURCE.AD_ROZAD){
                tag="4000";
            }
            JSONArray jsonArray = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(itemBean.getSource()), adId, itemBean.getAdKey(), itemBean.getLocationId() + "", tag+"0"+errorCode);
            AdLogger.logErrorCode6(appContext,jsonArray,itemBean.getChannelId(),itemBean.getTid());
        }

        @Override
        public void clickView(MkitAdItemBean itemBean, String adId) {
            JSONArray jsonArray = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(itemBean.getSource()), adId, itemBean.getAdKey(), itemBean.getLocationId() + "", "0");
            AdLogger.logCode3(appContext,jsonArray,itemBean.getChannelId(),itemBean.getTid());
        }

        @Override
        public void closeAd(MkitAdItemBean itemBean, String adId) {
            if(itemBean.getShowStyle()== MKITADSHOWSTYLE.AD_STYLE_INTERSTITIAL){
                EventBus.getInstance().post(new Event("RX_AD_CLOSED"));
            }
        }
    };



    /**
     * Fetches all location ads asynchronously on the io scheduler and processes the result on the
     * main thread. The caller gets no result; the effects are the cache writes, the in-memory map,
     * the AdConstants values and, for an Activity caller, the preloads from showCachedAds.
     */
    public static void loadAds(Context context){
        AdRepository repository=new AdRepository(context);
        // Stored before subscribing, so the cache writes and listener logging triggered from
        // handleServerData already have a context.
        appContext = context.getApplicationContext();
        repository.queryAllAdByLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        // The payload is cast directly, so any other object type delivered here
                        // would throw ClassCastException.
                        MkitAdServerData serverData = (MkitAdServerData) object;
                        handleServerData(serverData);
                    }

                    @Override
                    protected void onResponse(Object object) {
                        MkitAdServerData serverData = (MkitAdServerData) object;
                        handleResponseData(serverData);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                    protected void handleResponseData(MkitAdServerData serverData) {

                    }
                    public void handleServerData(MkitAdServerData serverData) {
                        // Hands the data to the base subscriber's onNext before processing it
                        // here.
                        super.onNext(serverData);
                        // A null at any level leaves the cache, the map and AdConstants untouched.
                        if (serverData == null || serverData.getData() == null || serverData.getData().getLocAd() == null) {
                            return;
                        }
                        // An empty location list means the server has no ads, so cached ad content
                        // is cleared. Channel config and the in-memory maps are not touched on
                        // this path.
                        if(serverData.getData().getLocAd().size() == 0 ){
                            MkitAdCache cache =new MkitAdCache(appContext);
                            cache.clearAdContentData();
                            return;
                        }
                        List<MkitAdServerItemWrapperBean> localAds = serverData.getData().getLocAd();
                        List<MkitAdItemBean> lists =new ArrayList<>();
                        for (MkitAdServerItemWrapperBean wrapperBean:localAds){
                            if(wrapperBean.getAds() == null){
                                continue;
                            }

                            if(wrapperBean.getAds().size() == 0){
                                continue;
                            }
                            for (MkitAdServerItemBean itemBean:wrapperBean.getAds()){
                                if(itemBean.getChannelIds() == null){
                                    continue;
                                }
                                if(itemBean.getChannelIds().size() == 0){
                                    continue;
                                }
                                // One bean is produced per channel. For example, an ad with
                                // channelIds ["a","b"] yields two beans that differ only in
                                // channelId. showRate, status and useScore come from the location
                                // wrapper, while score comes from the individual ad.
                                for (String channelId:itemBean.getChannelIds()){
                                    MkitAdItemBean bean =new MkitAdItemBean();
                                    bean.setAdId(itemBean.getAdId());
                                    bean.setAdKey(itemBean.getAdKey());
                                    bean.setLocationId(wrapperBean.getLoc_id());
                                    bean.setShowStyle(itemBean.getShowStyle());
                                    bean.setShowType(itemBean.getShowType());
                                    bean.setSource(itemBean.getSource());
                                    bean.setChannelId(channelId);
                                    bean.setShowRate(wrapperBean.getShowRate());
                                    bean.setStatus(wrapperBean.getStatus());
                                    bean.setUseScore(wrapperBean.getUseScore());
                                    bean.setScore(itemBean.getScore());

                                    lists.add(bean);
                                    // ROZAD items go only to the cache. For other sources, the
                                    // same adKey under several channels keeps only the bean from
                                    // the last channel iterated.
                                    if(itemBean.getSource()!= MKITADSOURCE.AD_ROZAD){
                                        adItemsByKey.put(bean.getAdKey(),bean);
                                    }
                                }
                            }
                        }

                        MkitAdCache cache =new MkitAdCache(appContext);
                        // The whole flattened list is written in one call after the loops, so a
                        // location skipped for null or empty ads contributes nothing.
                        cache.insertOrRelaceAd(lists);

                        //广告配置
                        if(serverData.getData().getLocChannel() != null && serverData.getData().getLocChannel().size() > 0){
                            cache.insertOrRepalceChannelAdConfig(new ArrayList<>(serverData.getData().getLocChannel()));

                            // For the detail-back and category placements, the server's maxShow
                            // and step are copied into AdConstants fields read elsewhere; other
                            // locations only go to the cache.
                            for(MkitAdChannelConfig each:serverData.getData().getLocChannel()){
                                if(each.getLocId() == AD_PLACEMENT.AD_DETAIL_BACK){
                                    AdConstants.unsetValue = each.getMaxShow();
                                    AdConstants.defaultLimit = each.getStep();
                                }
                                if(each.getLocId() == AD_PLACEMENT.AD_CATEGORY){
                                    AdConstants.unsetIndex = each.getMaxShow();
                                    AdConstants.firstIndex = each.getStep();
                                }
                            }
                        }
                        // Only an Activity can host the preloads, so the plain-Context callers of
                        // loadAds skip this step.
                        if (context instanceof Activity) showCachedAds((Activity) context);
                    }
                });
    }

    /**
     * Runs every in-memory item through the detail-social placement with a null container. That
     * lands in showAdInGroup's null-group branches: banners load without a view, interstitials are
     * preloaded, and native items get a null group.
     */
    private static void showCachedAds(Activity context) {
        if(adItemsByKey == null || adItemsByKey.size() <=0) return;
        for(MkitAdItemBean bean: adItemsByKey.values()){
            showAdByPlacement(null, context, bean, AD_PLACEMENT.AD_DETAIL_SOCIAL,null);
        }
    }

    /**
     * Returns false only when allAds is false and pickAd finds nothing to show. true means an item
     * was chosen or downloads were started, not that a splash was displayed, since display happens
     * asynchronously in showRozAd.
     */
    public static boolean showSplashAd(final Activity activity,boolean allAds,SplashAdManager.SplashAdListener listener){
        SplashAdManager splashAdManager =new SplashAdManager(activity.getApplicationContext());
        // Expired ads are removed before the splash items are read, so the query below works on
        // the remaining set.
        splashAdManager.deleteExpiredAds(activity.getApplicationContext());
         List<MkitAdItemBean> adItems = new MkitAdCache(activity.getApplicationContext()).queryAdWithLocation(AD_PLACEMENT.AD_SPLASH,null);
        if(allAds){
            // Prefetch mode: each splash item's ROZAD data is requested by adKey, and non-empty
            // results are handed to prepareDownloads together with that item. Failures are
            // ignored.
            for(final MkitAdItemBean each:adItems){
                new AdRepository(activity.getApplicationContext())
                        .queryRozAdByAdKey(each.getAdKey())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MkitSubscriber() {
                            @Override
                            protected void onResponse(Object object) {
                                BaseEntity<List<RozAdBean>> entity = (BaseEntity<List<RozAdBean>>) object;
                                handleRozAdEntity(entity);
                            }

                            protected void handleRozAdEntity(BaseEntity<List<RozAdBean>> entity) {
                                if (entity != null && entity.getData() != null && entity.getData().size() >0) {
                                    splashAdManager.prepareDownloads(entity.getData(),each);
                                }
                            }

                            @Override
                            protected void onFailure(Exception e) {

                            }
                        });
            }
        }else {
            // Display mode: one item is chosen by show rate and score; if none qualifies, no
            // request is made.
            MkitAdItemBean bean = pickAd(adItems);
            if(bean == null)
                return false;
            showRozAd(activity,bean,splashAdManager,listener);
            return true;
        }
        // Also reached when the splash list is empty, so allAds mode always reports true.
        return true;
    }


    /**
     *
     * @param overlayContainer  用于显示广告的容器，可为null
     * @param activity 当前的activity
     * @param placement 广告显示的位置，参考对应的常量定义
     * @param channelData 数据的来源渠道，用于统计
     * @param statusCallback 统计用的tid
     * @param locationId 与channelData一起组成列表页广告的缓存key
     */
    public static BaseViewHolder getAdViewHolder(View overlayContainer,final Activity activity, int placement,final String channelData, final String statusCallback,int locationId) {
        // For the list placement, a cached pick under the same key is reused, and that path
        // neither re-queries nor re-logs. Otherwise the cache is queried for the placement and
        // channel, Facebook items are removed when the Facebook app is absent, and one item is
        // picked, logged and shown. Non-list placements are re-picked on every call.
        appContext = activity.getApplicationContext();
        // The key is plain concatenation: channelData "home" with locationId 3 gives "home3". The
        // same key also reaches native view holders as their source type.
        String filterKey =channelData+String.valueOf(locationId);
        if(placement==AD_PLACEMENT.AD_LIST){
            MkitAdItemBean itemBean = cachedAdItems.get(filterKey);
            if(itemBean != null){
                return showAdByPlacement(overlayContainer,activity,itemBean,placement, filterKey);
            }
        }
        List<MkitAdItemBean> adItems = new MkitAdCache(activity).queryAdWithLocation(placement,channelData);

        //未安装Facebook时过滤掉Facebook广告
        if(!CheckUtils.isAppInstalled(activity,CheckUtils.packageFaceBook)){
            // The queried list is rebuilt in place without Facebook sources, so pickAd only sees
            // the remaining items. If all are removed, pickAd returns null.
            List<MkitAdItemBean> tempAds =new ArrayList<>();
            for (MkitAdItemBean each:adItems){
                if(each.getSource() != MKITADSOURCE.AD_FACEBOOK){
                    tempAds.add(each);
                }
            }
            adItems.clear();
            adItems.addAll(tempAds);
        }

        MkitAdItemBean bean = pickAd(adItems);
        if(bean ==null ) return null;
        if(placement == AD_PLACEMENT.AD_LIST){
            // Stored before channel and tid are set. It is the same object, so the cached entry
            // also carries this call's channel and tid.
            cachedAdItems.put(filterKey,bean);
        }
        // These values are overwritten on the shared bean from the cache, and the listener reads
        // them for every later stat of this ad.
        bean.setChannelId(channelData);bean.setTid(statusCallback);
        JSONArray jsonArray = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(bean.getSource()), bean.getAdId(), bean.getAdKey(), bean.getLocationId() + "", "0");
        // Logged once per fresh pick; reused list picks from the cached map skip this log.
        AdLogger.logCode7(activity.getApplicationContext(),jsonArray,bean.getChannelId(),bean.getTid());
        return showAdByPlacement(overlayContainer, activity, bean, placement, filterKey);

    }

    /**
     * List-style placements return a view holder built by createViewHolder. All other handled
     * placements show or load the ad directly and return null. overlayContainer must be a
     * ViewGroup or null wherever it is cast.
     */
    private static BaseViewHolder showAdByPlacement(View overlayContainer, Activity activity, MkitAdItemBean bean, int placement,  String filterKey) {
        BaseViewHolder baseViewHolder =null;
        if(placement == AD_PLACEMENT.AD_LIST) {//内容列表页
            baseViewHolder = createViewHolder(overlayContainer, activity, bean, filterKey);
        }else if(placement == AD_PLACEMENT.AD_SHARE_LIST_TODAY){//分享列表页今日列表
            baseViewHolder = createViewHolder(overlayContainer, activity, bean, filterKey);
        } else if(placement == AD_PLACEMENT.AD_DETAIL_RELATE){
            baseViewHolder = createViewHolder(overlayContainer, activity, bean, filterKey);
        }else if(placement == AD_PLACEMENT.AD_DETAIL_SOCIAL){//内容详情页分享
            showAdInGroup(activity,(ViewGroup) overlayContainer,bean);
        }else if(placement == AD_PLACEMENT.AD_VIDEO_LIST_COMPLETE){//视频列表播放完成
            // Video-list-complete always forces showType 3 on the bean before showing, overriding
            // the server value on that shared object.
            bean.setShowType(3);
            showAdInGroup(activity,(ViewGroup) overlayContainer,bean);
        }else if(placement == AD_PLACEMENT.AD_EARN_BOTTOM_FLOAT){//赚钱页底部
            showAdInGroup(activity,(ViewGroup) overlayContainer,bean);
        }else if(placement == AD_PLACEMENT.AD_VIDEO_DETAIL_PLAYING){//视频详情页播放中
            InterstitialAdLoader.loadInterstitial(activity, bean,statusListener);
        }else if(placement == AD_PLACEMENT.AD_APP_QUIT){//应用退出
            if(overlayContainer ==null){
                showAdInGroup(activity, null, bean);
            }else {
                showAdInGroup(activity,(ViewGroup)overlayContainer,bean);
            }
        }else if(placement == AD_PLACEMENT.AD_CATEGORY){//分类
            InterstitialAdLoader.loadInterstitial(activity, bean,statusListener);
        }else if(placement == AD_PLACEMENT.AD_PGC_DETAIL_RECOMMEND){//PGC详情页推荐
            baseViewHolder = createViewHolder(overlayContainer, activity, bean, filterKey);
        }else if(placement == AD_PLACEMENT.AD_DETAIL_TOP){//详情页顶部
            showAdInGroup(activity,(ViewGroup) overlayContainer,bean);
        }else if(placement == AD_PLACEMENT.AD_DETAIL_BACK){//详情页返回按钮
            InterstitialAdLoader.loadInterstitial(activity, bean,statusListener);
        }else if(placement == AD_PLACEMENT.AD_ME_BOTTOM){//我的页底部
            showAdInGroup(activity,(ViewGroup) overlayContainer,bean);
        }else if(placement == AD_PLACEMENT.AD_ME_BOTTOM_FLOAT){//我的页浮动按钮
            showAdInGroup(activity,(ViewGroup) overlayContainer,bean);
        }else if(placement == AD_PLACEMENT.AD_DETAIL_BOTTOM){//详情页底部
            showAdInGroup(activity,(ViewGroup) overlayContainer,bean);
        }else if(placement == AD_PLACEMENT.AD_SHARE_LIST_SHARED){//分享列表页已分享列表
            baseViewHolder = createViewHolder(overlayContainer, activity, bean, filterKey);
        }
        // Placements not handled above, such as splash or website navigation, show nothing and
        // return null.
        return baseViewHolder;
    }

    /**
     * Returns null when the list is empty, the rate is 0, the rate roll fails, or weighting is on
     * and any score is zero or negative. Otherwise it returns one item, chosen by score weight
     * when useScore is 1 and uniformly otherwise.
     */
    private static MkitAdItemBean pickAd(List<MkitAdItemBean> adItems) {
        if(adItems == null || !(adItems.size() >0)){
            return null;
        }
        // Rate and weighting mode are read from the first item only; all items from one location
        // query are expected to share them.
        int showRate =adItems.get(0).getShowRate();
        int useScore =adItems.get(0).getUseScore();
        if(showRate ==0){
            Log.v("MkitAdHelper","----------->>==1-->"+showRate);
            return null;
        }
        // mrand is 0..99, and the ad passes when showRate >= mrand + 1. With showRate 30, the
        // rolls 0..29 pass, so 30 of 100 rolls pass; showRate 100 or more always passes.
        int mrand =new Random().nextInt(100);
        if(!(showRate >= mrand + 1)){
            return null;
        }

        MkitAdItemBean bean = null;
        if (useScore  == 1){
            int totalScore =0;
            for (MkitAdItemBean each:adItems){
                Log.v("MkitAdHelper","----------->>==2-->"+each.getScore());
                // A single non-positive score cancels the whole pick rather than skipping that
                // item; it also keeps nextInt from receiving zero.
                if(each.getScore()<=0){
                    return null;
                }
                totalScore += each.getScore();
            }
            // rand is 0..totalScore-1, and each score is subtracted in list order. With scores 2,
            // 3 and 5 and rand 6: 6-2=4, 4-3=1, 1-5=-4, so the third item is returned, and each
            // item wins in proportion to its score.
            Integer rand =new Random().nextInt(totalScore);
            for (MkitAdItemBean each:adItems){
                 rand =rand-each.getScore();
                Log.v("MkitAdHelper","----------->>==3-->"+rand);
                if(rand <0){
                    bean = each;
                    return bean;
                }
            }
        }else {
            // Without weighting, every item has an equal chance.
            bean = adItems.get(new Random().nextInt(adItems.size()));
        }
        return bean;
    }

    /**
     * Interstitial items are loaded and shown directly and yield null. Native items, and any
     * unrecognised style, get a native view holder that also receives the source type.
     */
    private static BaseViewHolder createViewHolder(View holderContainer, Activity activity, MkitAdItemBean item, String sourceType) {
        BaseViewHolder  baseViewHolder =null;
        switch (item.getShowStyle()) {
            case MKITADSHOWSTYLE.AD_STYLE_BANNER:
                baseViewHolder = new MkitAdBannerViewHolder(activity, holderContainer, item, statusListener);
                break;
            case MKITADSHOWSTYLE.AD_STYLE_INTERSTITIAL:
                InterstitialAdLoader.loadInterstitial(activity, item, statusListener);
                break;
            case MKITADSHOWSTYLE.AD_STYLE_NATIVE:
            default:
                baseViewHolder = new MkitAdNativeViewHolder(holderContainer, activity, item, sourceType, statusListener);
                break;
        }
        return baseViewHolder;
    }

    /**
     * 按广告样式在容器中展示广告，group为null时横幅广告不带视图加载，插屏广告预加载
     */
    private static void showAdInGroup(Activity activity, ViewGroup group, MkitAdItemBean bean) {
        // Styles other than native, banner and interstitial show nothing. For native items the
        // group is passed through even when null.
        if(bean.getShowStyle() == MKITADSHOWSTYLE.AD_STYLE_NATIVE)
            new NativeAdLoader().show(activity, group, bean, null,statusListener);
        else if(bean.getShowStyle() == MKITADSHOWSTYLE.AD_STYLE_BANNER){
            if(group == null)
                new BannerAdLoader().loadBannerWithoutView(activity, bean, statusListener);
            else
                new BannerAdLoader().loadBanner(activity, group, bean, statusListener);
        }else if(bean.getShowStyle() == MKITADSHOWSTYLE.AD_STYLE_INTERSTITIAL){
            if(group == null)
                InterstitialAdLoader.preloadInterstitial(activity, bean, statusListener);
            else
                InterstitialAdLoader.loadInterstitial(activity, bean, statusListener);
        }
    }


    /**
     * Asks the server for ROZAD data by adKey, then reads the local database row for the first
     * returned adId. The splash is shown only if that row exists, its endTime in milliseconds is
     * still in the future, and it has an image path. When any of these fails, nothing is shown and
     * the listener is not called.
     */
    private static void showRozAd(final Activity activity, final MkitAdItemBean item, final SplashAdManager splashAdManager, final SplashAdManager.SplashAdListener adListener) {
        appContext = activity.getApplicationContext();
        new AdRepository(activity.getApplicationContext())
                .queryRozAdByAdKey(item.getAdKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object object) {
                        BaseEntity<List<RozAdBean>> entity = (BaseEntity<List<RozAdBean>>) object;
                        handleRozAdEntity(entity);
                    }
                    protected void handleRozAdEntity(BaseEntity<List<RozAdBean>> entity) {
                        if (entity != null && entity.getData() != null && entity.getData().size() >0) {
                            // Only the first server entry's adId is looked up, and only the first
                            // matching local row is used.
                            List<RozAdBean> lists =DBHelper.getDaoSession(activity).getRozAdBeanDao()
                                    .queryBuilder()
                                    .where(RozAdBeanDao.Properties.AdId.eq(entity.getData().get(0).getAdId()))
                                    .list();
                            if(lists != null && lists.size() >0){
                                RozAdBean rozAdBean = lists.get(0);
                                if(rozAdBean.getEndTime() > System.currentTimeMillis()){
                                    if(!TextUtils.isEmpty(rozAdBean.getImagePath())){
                                        splashAdManager.showSplashAd(activity, item, rozAdBean, adListener);
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    protected void onFailure(Exception e) {
                        // A request failure is logged as a download error with a fixed result code
                        // under the item's channel and tid.
                        JSONArray jsonArray = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(item.getSource()), item.getAdId(), item.getAdKey(), item.getLocationId() + "", "400005");
                        AdLogger.logErrorCode6(appContext,jsonArray,item.getChannelId(),item.getTid());
                    }
                });
    }


    /**
     * Callbacks the loaders fire during an ad's lifecycle. Each receives the shared item and an id
     * string, which the helper's implementation writes into the adId field of the stat JSON.
     */
    public interface MkitAdStatusListener {
        /**
         * 此广告完成一次show(显示广告)
         * 若广告类型为{@link MKITADSHOWSTYLE#AD_STYLE_INTERSTITIAL}则发送一条RX_AD_SHOW广播
         */
        void completeShow(MkitAdItemBean bean,String adKey);

        /**
         * 广告在展示前完成了下载
         * 将统计上传
         */
        void completeDownload(MkitAdItemBean bean,String adKey);

        /**
         * 广告下载失败
         */
        void downloadError(MkitAdItemBean bean,String adKey,int errorCode);

        /**
         * 广告被点击
         */
        void clickView(MkitAdItemBean bean,String adKey);

        /**
         * 广告被关闭
         * 若广告类型为{@link MKITADSHOWSTYLE#AD_STYLE_INTERSTITIAL}则发送一条RX_AD_CLOSED广播
         */
        void closeAd(MkitAdItemBean bean,String adKey);
    }

    /**
     * 根据actType打开对应页面
     *
     * @param activity
     * @param item
     * @param source   渠道
     */
    public static void handleAdAction(Activity activity, RozAdBean item, String source, int location_id) {
        // A null item or actType means there is nothing to route, so the method returns before any
        // change.
        if (item == null || item.getActType() == null) {
            return;
        }
        // The location is written onto the item itself before routing, so it travels with the item
        // into the web route.
        item.setLocationId(String.valueOf(location_id));
        Intent intent;
        // actType is compared as a string: "1", "5" and any unknown value open the web route, "2"
        // opens a market link, and "4" opens the landing URL in the Play Store or a browser.
        switch (item.getActType()) {
            case "1":
            case "5":
                RouteNavigator.openWebWithAd(source, item);
                break;
            case "2":
                String param = UrlQueryParser.getQuery(item.getLandingUrl());
                if (param.length() <= 0) param = "";
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + param));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            case "4":
                try {
                    //尝试用Google Play应用打开
                    String destinationStr = item.getLandingUrl().replace("{DEVICE_ID}", SharedPrefUtil.getString(activity, "ADID_LOCAL_KEY", "-1"));
                    Uri uri = Uri.parse(destinationStr);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The explicit Play Store component makes startActivity throw when that
                    // activity cannot be resolved, which sends control to the browser fallback
                    // below.
                    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    //失败时交给浏览器打开
                    String destinationStr = item.getLandingUrl().replace("{DEVICE_ID}", SharedPrefUtil.getString(activity, "ADID_LOCAL_KEY", "-1"));
                    Uri uri = Uri.parse(destinationStr);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                break;
            default:
                RouteNavigator.openWebWithAd(source, item);
                break;
        }
    }

    /**
     * Builds a Google Mobile Ads request with default settings and no extras.
     */
    public static AdRequest buildAdRequest(){
        return  new AdRequest.Builder().build();
    }


    /**
     * Compared against each item's show style to choose between native, banner and interstitial
     * loaders.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MKITADSHOWSTYLE {
        int AD_STYLE_NATIVE = 1;
        int AD_STYLE_BANNER = 2;
        int AD_STYLE_INTERSTITIAL = 3;
    }

    /**
     * Compared against each item's source; these values also select the 1000 to 4000 prefixes in
     * downloadError's result code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MKITADSOURCE {
        int AD_FACEBOOK = 1;
        int AD_GOOGLE = 2;
        int AD_ADAIAR = 3;
        int AD_ROZAD = 4;
    }

    /**
     * Matched against the server's location ids and passed as placements; the values are not
     * contiguous, so new placements need their own branch in showAdByPlacement.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_PLACEMENT {
        int AD_SPLASH = 0;//开屏页
        int AD_APP_QUIT = 6;
        int AD_LIST = 1;
        int AD_DETAIL_SOCIAL = 2;
        int AD_DETAIL_RELATE = 3;
        int AD_VIDEO_LIST_COMPLETE = 4;
        int AD_VIDEO_DETAIL_PLAYING = 5;
        int AD_CATEGORY = 7;
        int AD_PGC_DETAIL_RECOMMEND = 8;
        int AD_WEBSITE_NAVIGATION = 9;
        int AD_DETAIL_TOP = 10;//详情页顶部
        int AD_DETAIL_BACK = 11;//详情页返回按钮
        int AD_DETAIL_BOTTOM = 23;//详情页底部
        int AD_SHARE_LIST_TODAY = 18;//分享列表页，今日列表
        int AD_SHARE_LIST_SHARED = 19;//分享列表页，已分享列表
        int AD_ME_BOTTOM = 12;//我的页底部
        int AD_ME_BOTTOM_FLOAT = 13;//我的页浮动按钮
        int AD_EARN_BOTTOM_FLOAT = 15;// 赚钱页底部
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MKIT_AD_VIEW_TYPE {
        int BIG_IMAGE = 1;
        int SMALL_IMAGE = 2;
        int SMALL_BANNER = 3;
        int ROUND_TYPE = 4;
    }

}
