/*
 * Loads and shows interstitial ads from Facebook Audience Network or Google AdMob, chosen by the
 * bean's source, and keeps the most recently loaded ad per ad key in one static map per network. A
 * show request first shows a cached ad if it is ready, then still starts a fresh load that
 * replaces the cache entry. The fresh ad is shown when it loads only if no cached ad was shown. A
 * preload does nothing when the key is already cached, and otherwise loads into the cache without
 * showing. Progress is reported to an optional MkitAdStatusListener.
 */
package com.solvivo.lib_mkit_advertise.internal;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告的加载与展示，按广告位 key 缓存已加载的广告
 */
public class InterstitialAdLoader {

    private static Map<String, InterstitialAd> admobAds = new HashMap<>();
    private static Map<String, com.facebook.ads.InterstitialAd> facebookAds = new HashMap<>();

    private static boolean shouldShowOnLoad = true;

    /**
     * 加载插屏广告并展示
     */
    public static void loadInterstitial(Activity activity, final MkitAdItemBean bean, final MkitAdHelper.MkitAdStatusListener loadListener) {
        dispatchBySource(activity, false, loadListener, bean);
    }

    /**
     * 只加载并缓存插屏广告，不展示；已缓存时不再加载
     */
    public static void preloadInterstitial(Activity activity, final MkitAdItemBean bean, final MkitAdHelper.MkitAdStatusListener loadListener) {
        dispatchBySource(activity, true, loadListener, bean);
    }


    /**
     * Sources other than these two fall through the switch, so nothing loads and the listener is
     * never called.
     */
    private static void dispatchBySource(Activity activity, boolean preload, MkitAdHelper.MkitAdStatusListener loadListener, MkitAdItemBean bean) {
        switch (bean.getSource()) {
            case MkitAdHelper.MKITADSOURCE.AD_FACEBOOK://AD_CHANNEL_TYPE_FACEBOOK
                loadFacebookInterstitial(activity, preload, loadListener, bean);
                break;
            case MkitAdHelper.MKITADSOURCE.AD_GOOGLE://AD_CHANNEL_TYPE_ADMOB
                loadAdMobInterstitial(activity, preload, loadListener, bean);
                break;
        }
    }

    private static void loadFacebookInterstitial(Activity activity, boolean preload, MkitAdHelper.MkitAdStatusListener loadListener, MkitAdItemBean bean) {
        // A show request always proceeds, while a preload proceeds only when the key is not cached
        // yet; for example, preloading an already cached key does nothing.
        if (!preload || !facebookAds.containsKey(bean.getAdKey())) {
            // Becomes false only when a cached ad was shown just now, so the fresh load does not
            // display a second ad.
            boolean showOnLoad = true;
            if (facebookAds.containsKey(bean.getAdKey())) {
                com.facebook.ads.InterstitialAd interstitialAd = facebookAds.get(bean.getAdKey());
                // Invalidated or still-loading ads are skipped and treated as if nothing were
                // cached.
                if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                    showOnLoad = false;
                    if (loadListener != null) {
                        loadListener.completeShow(bean, bean.getAdId());
                    }
                }
            }
            // Copied into a final local so that the listener can capture it.
            final boolean showWhenLoaded = showOnLoad;
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, bean.getAdKey());
            // Set a listener to get notified on changes or when the user interact with the ad.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (loadListener != null) {
                        // On failure the cache keeps whatever entry it already had for the key.
                        loadListener.downloadError(bean, bean.getAdId(), adError.getErrorCode());
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // 插屏广告加载成功时的回调
                    // 一定要 把 loadAd() 的结果缓存起来，在 onAdLoaded() 回调成功之后再展示
                    facebookAds.put(interstitialAd.getPlacementId(), interstitialAd);
                    if (showWhenLoaded && !preload) {
                        interstitialAd.show();
                        if (loadListener != null) {
                            loadListener.completeShow(bean, bean.getAdId());
                        }
                    }
                    // Reported after completeShow on the show path, and on its own for preloads.
                    if (loadListener != null) {
                        loadListener.completeDownload(bean, bean.getAdId());
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // 广告被点击时的回调
                    if (loadListener != null) {
                        loadListener.clickView(bean, bean.getAdId());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // 广告显示时的回调
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    //关闭广告时的回调
                    if (loadListener != null) {
                        loadListener.closeAd(bean, bean.getAdId());
                    }
                }
            });

            interstitialAd.loadAd();
        }
    }

    private static void loadAdMobInterstitial(Activity activity, boolean preload, MkitAdHelper.MkitAdStatusListener loadListener, MkitAdItemBean bean) {
        if (!preload || !admobAds.containsKey(bean.getAdKey())) {
            boolean showOnLoad = true;
            if (admobAds.containsKey(bean.getAdKey())) {
                final InterstitialAd interstitialAd = admobAds.get(bean.getAdKey());
                // No null check is needed here because entries are only put from onAdLoaded with a
                // non-null ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    showOnLoad = false;
                    if (loadListener != null) {
                        loadListener.completeShow(bean, bean.getAdId());
                    }
                }
            }
            final boolean showWhenLoaded = showOnLoad;
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(bean.getAdKey());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Cached under the ad unit id set from bean.getAdKey(), replacing any earlier
                    // ad for that key.
                    admobAds.put(interstitialAd.getAdUnitId(), interstitialAd);
                    if (showWhenLoaded && !preload) {
                        interstitialAd.show();
                        if (loadListener != null) {
                            loadListener.completeShow(bean, bean.getAdId());
                        }
                    }
                    if (loadListener != null) {
                        loadListener.completeDownload(bean, bean.getAdId());
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    if (loadListener != null) {
                        // The AdMob error code is passed on unchanged.
                        loadListener.downloadError(bean, bean.getAdId(), i);
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {
                    // 离开应用按点击处理
                    if (loadListener != null) {
                        loadListener.clickView(bean, bean.getAdId());
                    }
                }

                @Override
                public void onAdClosed() {
                    if (loadListener != null) {
                        loadListener.closeAd(bean, bean.getAdId());
                    }
                }
            });
            // Sends a default request with no extra targeting; the listener above handles the
            // result.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
