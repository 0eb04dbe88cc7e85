/*
 * Picks a banner network from each ad item's source (Facebook, Google or the Roz feed) and puts
 * the resulting view into a caller-supplied container, reporting progress through
 * MkitAdStatusListener. For Facebook and Google, a static list of loaded views works as a
 * prefetch. A request first shows a cached view with the same ad key if there is one. It then
 * always loads a fresh view, which is cached for the next request and shown at once only when
 * nothing came from the cache. The displayWhenLoaded flag carries that decision into the
 * asynchronous load callback, while the Roz path skips the cache and needs a non-null container.
 */
package com.solvivo.lib_mkit_advertise.banner_ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.MkitAdHelper.MkitAdStatusListener;
import com.solvivo.lib_mkit_advertise.rozAd.RozAdBannerView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdLoader {

    /**
     * Set by each Facebook request and by each Google request with a container, and read later in
     * onAdLoaded, so if one loader instance starts a second request before the first finishes, the
     * first load sees the second request's value.
     */
    private boolean displayWhenLoaded;

    /**
     * Static, so prefetched views are shared across every loader instance; entries are appended on
     * each successful Facebook or Google load and removed only when a request with a matching key
     * takes them, so several entries for one key can pile up and the oldest is taken first.
     */
    private static List<CachedBannerAd> cachedBanners = new ArrayList<>();

    /**
     * Entry point when the banner should appear in container once available.
     */
    public void loadBanner(Activity activity, ViewGroup container, MkitAdItemBean adItem, MkitAdStatusListener adStatusListener) {
        loadBySource(activity, container, adItem, adStatusListener);
    }

    /**
     * Passes a null container: Facebook and Google loads still run and their views are cached for
     * a later loadBanner call with the same key, while the Roz path does nothing at all.
     */
    public void loadBannerWithoutView(Activity activity, MkitAdItemBean adItem, MkitAdStatusListener adStatusListener) {
        loadBySource(activity, null, adItem, adStatusListener);
    }

    private void loadBySource(Activity activity, ViewGroup container, MkitAdItemBean adItem, MkitAdStatusListener adStatusListener) {

        // Sources other than the three constants fall to default and produce no load and no
        // listener callback.
        switch (adItem.getSource()){
            case MkitAdHelper.MKITADSOURCE.AD_FACEBOOK:
                loadFacebookBanner(activity,container,adItem,adStatusListener);
                break;

            case MkitAdHelper.MKITADSOURCE.AD_GOOGLE:
                loadGoogleBanner(activity,container,adItem,adStatusListener);
                break;

                case MkitAdHelper.MKITADSOURCE.AD_ROZAD:
                loadRozBanner(activity,container,adItem,adStatusListener);
                break;

            default:
                break;
        }

    }

    private void loadRozBanner(final Activity activity, final ViewGroup container, final MkitAdItemBean adItem, final MkitAdStatusListener adStatusListener) {

        // Without a container there is nowhere to attach the Roz view, so the whole request is
        // skipped and no callback fires.
        if (container != null) {


            // The query runs on the io scheduler and results arrive on the main thread, which the
            // view changes in handleRozResponse need.
            new AdRepository(activity.getApplicationContext())
                    .queryRozAdByAdKey(adItem.getAdKey())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new MkitSubscriber() {
                        @Override
                        protected void onResponse(Object response) {
                            handleRozResponse((BaseEntity<List<RozAdBean>>) response);
                        }

                        @Override
                        protected void onFailure(Exception e) {
                                if (adStatusListener != null) {
                                // Roz failures are reported with the fixed code 5, the same code
                                // used for an empty response below.
                                adStatusListener.downloadError(adItem, adItem.getAdId(), 5);
                            }

                        }

                        protected void handleRozResponse(BaseEntity<List<RozAdBean>> rozAppRspData) {

                            // A null entity, a null list or an empty list all count as no fill and
                            // end with downloadError.
                            if (rozAppRspData == null || rozAppRspData.getData() == null || rozAppRspData.getData().size() == 0) {
                                if (adStatusListener != null) {
                                    adStatusListener.downloadError(adItem, adItem.getAdId(), 5);
                                }
                                return;
                            }
                            if (rozAppRspData.getData() != null) {
                                if (rozAppRspData.getData().size() > 0) {

                                    // Existing children are cleared so the container holds only
                                    // the new Roz view; only the first bean of the list is
                                    // displayed.
                                    container.removeAllViews();
                                    final RozAdBannerView rozAdBannerView = new RozAdBannerView(activity);
                                    rozAdBannerView.setShowType(adItem.getShowType());
                                    rozAdBannerView.bind(activity,rozAppRspData.getData().get(0),adItem);
                                    container.addView(rozAdBannerView);
                                    container.setVisibility(View.VISIBLE);
                                    // Roz reports completeShow as soon as the view is attached,
                                    // with no separate completeDownload.
                                    if (adStatusListener != null) {
                                        adStatusListener.completeShow(adItem, adItem.getAdId());
                                    }


                                }
                            }
                        }
                    });
        }



    }

    private void loadFacebookBanner(Activity activity, ViewGroup container, MkitAdItemBean adItem, MkitAdStatusListener adStatusListener) {

            // The cache lookup only takes effect with a container; with a null container no entry
            // matches and displayWhenLoaded becomes true, but onAdLoaded then skips display too
            // because it checks the container.
            if (cachedBanners.size() > 0) {
                CachedBannerAd cachedBannerAd = null;

                for (CachedBannerAd ban : cachedBanners) {
                    if (container != null && TextUtils.equals(ban.getAdKey(), adItem.getAdKey())) {



                        container.setVisibility(View.VISIBLE);
                        container.removeAllViews();
                        // A cached view may still sit in the container of an earlier request, and
                        // Android refuses to add a view that already has a parent, so that parent
                        // is emptied first, which also removes any other children it holds.
                        ViewGroup viewGroup = (ViewGroup) ban.getFbView().getParent();
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }

                        container.addView(ban.getFbView());
                        cachedBannerAd = ban;
                        break;

                    }
                }

                // A hit leaves the cache so the same view cannot be handed out twice, and the new
                // load below only refills the cache; a miss means the new load must be shown as
                // well.
                if (cachedBannerAd != null) {
                    //need to load another ad
                    cachedBanners.remove(cachedBannerAd);
                    displayWhenLoaded = false;
                } else {
                    //when ad loaded we need to show it
                    displayWhenLoaded = true;
                }
            } else {
                //when ad loaded we need to show
                displayWhenLoaded = true;
            }


            // Any showType outside 1 to 3, such as 0, falls back to the 90-high banner, the same
            // as 2.
            AdSize size = null;
            switch (adItem.getShowType()) {
                case 1:
                    size = AdSize.RECTANGLE_HEIGHT_250;
                    break;

                case 2:
                    size = AdSize.BANNER_HEIGHT_90;
                    break;

                case 3:
                    size = AdSize.BANNER_HEIGHT_50;
                    break;
                default:
                    size = AdSize.BANNER_HEIGHT_90;
                    break;
            }


            // A new view is created and loaded on every call, even on a cache hit, so each request
            // leaves one fresh banner in the cache for the next request with this key.
            final AdView adView = new AdView(activity, adItem.getAdKey(), size);

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (adStatusListener!=null){
                        // The network's own error code is passed on, unlike the fixed 5 of the Roz
                        // path.
                        adStatusListener.downloadError(adItem,adItem.getAdId(),adError.getErrorCode());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (displayWhenLoaded && container != null){


                        container.setVisibility(View.VISIBLE);
                        container.removeAllViews();
                        ViewGroup viewGroup = (ViewGroup) adView.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }

                        container.addView(adView);

                    }
                    // The loaded view is cached whether or not it was just displayed, keyed by its
                    // placement id, which is the ad key given to the constructor; a displayed view
                    // is therefore both on screen and in the cache, which is why a later hit
                    // detaches it from its parent.
                    cacheBanner(null,adView,ad.getPlacementId());


                    if (adStatusListener!=null){
                        adStatusListener.completeDownload(adItem,adItem.getAdId());
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                    if (adStatusListener!=null){
                        adStatusListener.clickView(adItem,adItem.getAdId());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Impressions, not load completion, are what the listener receives as
                    // completeShow.
                    Log.d("banner", "onLoggingImpression: ");
                    if (adStatusListener!=null){
                        adStatusListener.completeShow(adItem,adItem.getAdId());
                    }
                }
            });

            adView.loadAd();



    }

    private void loadGoogleBanner(Activity activity, ViewGroup container, MkitAdItemBean adItem, MkitAdStatusListener adStatusListener){
        // With no container the Google view is only fetched and cached; displayWhenLoaded is left
        // as it was, and onAdLoaded checks the container before displaying anything.
        if (container == null) {
            fetchGoogleBanner(activity, container, adItem, adStatusListener);
        } else {

            if (cachedBanners.size() > 0) {
                CachedBannerAd cachedBannerAd = null;
                for (CachedBannerAd ban : cachedBanners) {
                    if (TextUtils.equals(ban.getAdKey(), adItem.getAdKey())) {
                        Log.d("BannerCache", "cache banner------" + adItem.getAdKey());

                        container.setVisibility(View.VISIBLE);
                        container.removeAllViews();
                        ViewGroup viewGroup = (ViewGroup) ban.getGoogleView().getParent();
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }

                        container.setVisibility(View.VISIBLE);


                        container.addView(ban.getGoogleView());
                        cachedBannerAd = ban;
                        break;
                    }
                }

                if (cachedBannerAd != null) {
                    //need to load another ad
                    cachedBanners.remove(cachedBannerAd);
                    displayWhenLoaded = false;
                } else {
                    //when ad loaded we need to show it
                    displayWhenLoaded = true;
                }
            } else {
                //when ad loaded we need to show
                displayWhenLoaded = true;
            }

            // As in the Facebook path, a fresh Google banner is fetched after both a hit and a
            // miss, so the cache is refilled.
            fetchGoogleBanner(activity, container, adItem, adStatusListener);
        }
    }

    private void fetchGoogleBanner(Activity activity, ViewGroup container, MkitAdItemBean adItem, MkitAdStatusListener adStatusListener) {

        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);

        // showType 1 gives MEDIUM_RECTANGLE, 3 gives BANNER, and every other value, including 2,
        // gives LARGE_BANNER.
        if (adItem.getShowType() == 1) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        } else if (adItem.getShowType() == 3) {
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        } else {
            adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        }

        // The ad unit id is read back as the cache key in onAdLoaded, so it has to equal the ad
        // key that loadGoogleBanner searches for.
        adView.setAdUnitId(adItem.getAdKey());


        adView.loadAd(MkitAdHelper.buildAdRequest());

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("tag", "banner ad error: " + errorCode);
                if(adStatusListener!=null){
                    adStatusListener.downloadError(adItem,adItem.getAdId(),errorCode);
                }
            }

            @Override
            public void onAdLoaded() {
                if (container != null) {
                    if (displayWhenLoaded) {

                        Log.d("BannerCache", "cache banner------" + adItem.getAdKey());


                        container.setVisibility(View.VISIBLE);
                        container.removeAllViews();
                        ViewGroup viewGroup = (ViewGroup) adView.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }


                        container.addView(adView);
                    }
                }

                // Cached after every successful load with a null Facebook view, mirroring the
                // Facebook path, which passes a null Google view.
                cacheBanner(adView,null,adView.getAdUnitId());

                if(adStatusListener!=null){
                    adStatusListener.completeDownload(adItem,adItem.getAdId());
                }

            }



            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if(adStatusListener!=null){
                    adStatusListener.completeShow(adItem,adItem.getAdId());
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (adStatusListener != null) {
                    // Leaving the application after a tap is what the listener counts as a click
                    // for Google banners.
                    adStatusListener.clickView(adItem, adItem.getAdId());
                }
            }
        });
    }


    /**
     * One of the two views is null depending on which network called; the entry is appended and
     * never checked for duplicates.
     */
    private void cacheBanner(com.google.android.gms.ads.AdView googleAdView,AdView fbAdView, String adKey){
        CachedBannerAd cachedBannerAd = new CachedBannerAd(googleAdView);
        cachedBannerAd.setAdKey(adKey);
        cachedBannerAd.setFbView(fbAdView);
        cachedBanners.add(cachedBannerAd);

    }

    /**
     * A non-static inner class, so each entry also keeps a reference to the loader that created
     * it; it holds one network's loaded view plus the key used for lookups.
     */
    public class CachedBannerAd {
        public com.google.android.gms.ads.AdView googleView;

        public AdView fbView;

        public String adKey;


        public CachedBannerAd(com.google.android.gms.ads.AdView googleView){
            this.googleView = googleView;
        }

        public com.google.android.gms.ads.AdView getGoogleView() {
            return googleView;
        }

        public String getAdKey() {
            return adKey;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public AdView getFbView() {
            return fbView;
        }

        public void setFbView(AdView fbView) {
            this.fbView = fbView;
        }
    }
}
