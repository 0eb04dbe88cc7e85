/*
 * Loads a native ad from Facebook, Google or the Roz ad service, picked by the item's source, and
 * renders it into a host ViewGroup, reporting download, show, click and error events to an
 * optional listener. For Facebook and Google, an earlier loaded ad with the same ad key in the
 * static cachedAds list is shown at once and removed, and a fresh ad is requested on every call.
 * When that fresh ad arrives it is displayed only if nothing cached was shown (needsDisplay), and
 * it is then cached for a later call. Roz ads for list placements are reused from rozAdCache by
 * image path; otherwise they are fetched through AdRepository off the main thread and bound on it.
 * The Google view fields are instance state set by inflateGoogleLayout, so that method must run
 * before bindInstallAd, bindContentAd or fillAdContent touch them.
 */
package com.solvivo.lib_mkit_advertise.native_ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;
import com.solvivo.lib_mkit_advertise.rozAd.RozAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {

    /**
     * Static, so it is shared by every loader instance. Each entry holds one loaded Facebook or
     * Google ad under its ad key, and an entry is removed only when a load call takes it for
     * display.
     */
    private static List<CachedAd> cachedAds = new ArrayList<>();
    /**
     * Static cache of Roz ads keyed by the image path passed to show. It is read and written only
     * for list placements, and a later response for the same path overwrites the earlier entry.
     */
    private static Map<String, RozAdBean> rozAdCache = new HashMap<>();

    /**
     * These Google layout views are assigned by inflateGoogleLayout and overwritten on each call,
     * so binds always target the layout inflated last on this instance.
     */
    private RelativeLayout rootLayout;
    private LinearLayout containerLayout;
    private NativeAppInstallAdView appInstallAdView;
    private NativeContentAdView contentAdView;

    private ImageView logoView;
    private TextView titleView;
    private TextView bodyView;
    private ImageView imageView;
    private TextView etcView;
    private TextView ctaView;

    /**
     * Hides the container first, so it stays gone until some path binds an ad and makes it visible
     * again. contentView may be null: Facebook and Google ads are then still loaded and cached but
     * not shown, while the Roz path does nothing.
     */
    public void show(Activity context, ViewGroup contentView,
                     MkitAdItemBean itemBean, String imagePath,
                     MkitAdHelper.MkitAdStatusListener listener) {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        dispatchBySource(context, contentView, itemBean, imagePath, listener);
    }

    private void dispatchBySource(Activity context, ViewGroup contentView,
                                  MkitAdItemBean itemBean, String imagePath,
                                  MkitAdHelper.MkitAdStatusListener listener) {
        // A source value matching none of these cases does nothing, so the container stays hidden.
        switch (itemBean.getSource()) {
            case MkitAdHelper.MKITADSOURCE.AD_FACEBOOK:
                // Facebook
                loadFacebookAd(context, contentView, itemBean, listener);
                break;
            case MkitAdHelper.MKITADSOURCE.AD_GOOGLE:
                // google
                if (contentView != null) {
                    // The layout has to exist before loading, because the cached-ad branch in
                    // loadGoogleAd binds into these views synchronously.
                    inflateGoogleLayout(context, contentView, itemBean);
                }
                loadGoogleAd(context, contentView, itemBean, listener);
                break;
            case MkitAdHelper.MKITADSOURCE.AD_ADAIAR:
                showPlaceholder(context, contentView, itemBean, listener);
                break;
            case MkitAdHelper.MKITADSOURCE.AD_ROZAD: //roz ad
                loadRozAd(context, contentView, itemBean, imagePath, listener);
                break;
        }
    }

    /**
     * Returns at once without a container, so unlike the other sources no request is made and
     * nothing is cached. The Roz container is inflated and attached before any data exists, but
     * contentView stays GONE until an ad is bound.
     */
    private void loadRozAd(Activity context, ViewGroup contentView,
                           MkitAdItemBean itemBean, String imagePath,
                           MkitAdHelper.MkitAdStatusListener listener) {
        if (contentView == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.mkit_ad_native_roz_container, null);
        View mkitdivide = view.findViewById(R.id.view_divide);
        contentView.removeAllViews();
        contentView.addView(view);
        LinearLayout adParentLayout = view.findViewById(R.id.ad_roz_parent);
        // The tag must be an Integer whenever it is set, or the unboxing cast throws
        // ClassCastException. A tag of 4 drops the divider and gives the ad a card background with
        // 6dp side margins and a 4dp top margin, and it takes precedence over the placement check.
        if (contentView.getTag() != null && ((int) contentView.getTag() == 4)) {
            mkitdivide.setVisibility(View.GONE);
            adParentLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_card_bg));
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) adParentLayout.getLayoutParams();
            int margin = DensityUtils.dp2px(context, 6);
            layoutParam.setMargins(margin, DensityUtils.dp2px(context,4), margin, 0);
            adParentLayout.setLayoutParams(layoutParam);
        } else if (itemBean.getLocationId() == MkitAdHelper.AD_PLACEMENT.AD_LIST) {
            mkitdivide.setVisibility(View.VISIBLE);
        } else {
            mkitdivide.setVisibility(View.GONE);
        }
        // A cache hit binds the stored bean and returns without a network call and without calling
        // listener.completeShow.
        if (itemBean.getLocationId() == MkitAdHelper.AD_PLACEMENT.AD_LIST) {
            RozAdBean rozAdBean = rozAdCache.get(imagePath);
            if (rozAdBean != null) {
                contentView.setVisibility(View.VISIBLE);
                RozAdView rozAdView = view.findViewById(R.id.view_roz_ad);
                rozAdView.setLayoutType(itemBean.getShowType());
                rozAdView.bind(context, rozAdBean, itemBean);
                return;
            }
        }
        // The query runs on the io scheduler and its result is delivered on the Android main
        // thread, which is needed because the handler touches views.
        AdRepository adRepository = new AdRepository(context.getApplicationContext());
        adRepository.queryRozAdByAdKey(itemBean.getAdKey())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object entity) {
                        // Unchecked cast: the response entity is assumed to be a BaseEntity
                        // wrapping a list of RozAdBean.
                        handleRozAds((BaseEntity<List<RozAdBean>>) entity);
                    }

                    protected void handleRozAds(BaseEntity<List<RozAdBean>> datas) {
                        // A null or empty response shows nothing, leaves the container GONE and
                        // notifies no listener.
                        if (datas == null
                                || datas.getData() == null
                                || datas.getData().size() <= 0) {
                            return;
                        }
                        contentView.setVisibility(View.VISIBLE);
                        RozAdView rozAdView = view.findViewById(R.id.view_roz_ad);
                        rozAdView.setLayoutType(itemBean.getShowType());
                        rozAdView.bind(context, datas.getData().get(0), itemBean);
                        // Only the first bean of the response is used, and it is cached under
                        // imagePath after binding, so a later list-placement call with the same
                        // path skips the request.
                        rozAdCache.put(imagePath, datas.getData().get(0));
                        if (listener != null) {
                            listener.completeShow(itemBean, itemBean.getAdId());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (listener != null) {
                            // Any failure of the Roz query is reported with the fixed error code 5
                            // rather than a code from the exception.
                            listener.downloadError(itemBean, itemBean.getAdId(), 5);
                        }
                    }
                });
    }

    private void showPlaceholder(Activity context,
                                 ViewGroup contentView,
                                 MkitAdItemBean itemBean,
                                 MkitAdHelper.MkitAdStatusListener listener) {
    }

    // Set when no cached ad was shown, so the next loaded ad is displayed directly.
    private boolean needsDisplay;

    /**
     * With a container, the first unconsumed cached ad whose key equals the item's ad key is bound
     * at once. needsDisplay records whether a hit happened, so the fresh ad loaded below is shown
     * only on a miss. Without a container, needsDisplay keeps its earlier value, but the container
     * check in the callback still prevents display.
     */
    private void loadFacebookAd(Activity context, ViewGroup contentView,
                                MkitAdItemBean itemBean,
                                MkitAdHelper.MkitAdStatusListener listener) {
        if (contentView != null) {
            if (cachedAds.size() > 0) {
                CachedAd cachedAd = null;
                for (CachedAd c : cachedAds) {
                    // TextUtils.equals also treats two null keys as equal.
                    if (TextUtils.equals(itemBean.getAdKey(), c.getAdKey())) {
                        if (!c.consumed) {
                            cachedAd = c;
                            NativeAd ad = cachedAd.getFbAd();
                            Log.d("quill", "cache: " + itemBean.getLocationId() + "-----" + itemBean.getAdKey());
                            bindFacebookAd(context, contentView, ad, itemBean);
                            break;
                        }
                    }
                }
                // The hit is removed after the loop has ended through break, so the list is not
                // changed while it is being iterated.
                if (cachedAd != null) {
                    needsDisplay = false;
                    cachedAds.remove(cachedAd);
                } else {
                    needsDisplay = true;
                }
            } else {
                needsDisplay = true;
            }
        }

        // Clears any test device hashes registered with the Facebook SDK before each request.
        AdSettings.clearTestDevices();

        final NativeAd nativeAd = new NativeAd(context, itemBean.getAdKey());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d("quill", "facebook native: media download");
                // Native ad finished downloading all assets
                if (nativeAd == ad) {
                    // completeShow fires only when the fresh ad is displayed here, so a cached
                    // Facebook ad bound above produces no completeShow call.
                    if (needsDisplay && contentView != null) {
                        if (listener != null) {
                            listener.completeShow(itemBean, itemBean.getAdId());
                        }
                        bindFacebookAd(context, contentView, nativeAd, itemBean);
                    }
                    // The ad is cached whether or not it was just displayed, so a later call with
                    // the same key can bind the same object again.
                    cacheAd(null, nativeAd, itemBean.getAdKey());
                    if (listener != null) {
                        listener.completeDownload(itemBean, itemBean.getAdId());
                    }
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("quill", "facebook native: " + adError.getErrorMessage());
                if (listener != null) {
                    listener.downloadError(itemBean, itemBean.getAdId(), adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("quill", "facebook native: download");
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.clickView(itemBean, itemBean.getAdId());
                }
            }

            // Impressions are not reported to the listener on this path.
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Same cache lookup as the Facebook path, but a hit is dispatched by runtime type: an
     * app-install ad goes to bindInstallAd, a content ad to bindContentAd, and any other value
     * binds nothing yet is still removed with needsDisplay set to false.
     */
    private void loadGoogleAd(final Activity context, ViewGroup contentView,
                              MkitAdItemBean itemBean,
                              MkitAdHelper.MkitAdStatusListener listener) {
        if (contentView != null) {
            if (cachedAds.size() > 0) {
                CachedAd cachedAd = null;
                for (CachedAd c : cachedAds) {
                    if (TextUtils.equals(itemBean.getAdKey(), c.getAdKey())) {
                        if (!c.consumed) {
                            cachedAd = c;
                            com.google.android.gms.ads.formats.NativeAd ad = cachedAd.getGoogleAd();
                            Log.d("quill", "cache: " + itemBean.getLocationId() + "-----" + itemBean.getAdKey());
                            if (ad instanceof NativeAppInstallAd) {
                                bindInstallAd((NativeAppInstallAd) ad, context, contentView);
                            } else if (ad instanceof com.google.android.gms.ads.formats.NativeContentAd) {
                                bindContentAd((NativeContentAd) ad, context, contentView);
                            }
                            break;
                        }
                    }
                }
                if (cachedAd != null) {
                    needsDisplay = false;
                    cachedAds.remove(cachedAd);
                } else {
                    needsDisplay = true;
                }
            } else {
                needsDisplay = true;
            }
        }
        // A request is always issued, hit or miss, so the cache is refilled for the next call with
        // this key.
        requestGoogleAd(context, contentView, itemBean, listener);
    }


    /**
     * One AdLoader accepts both the app-install and the content native format. Either loaded ad is
     * bound only if needsDisplay is set and a container exists, and is always added to the shared
     * cache.
     */
    private void requestGoogleAd(final Activity context, ViewGroup contentView,
                                 MkitAdItemBean itemBean,
                                 MkitAdHelper.MkitAdStatusListener listener) {
        AdLoader adLoader = new AdLoader.Builder(context, itemBean.getAdKey())
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // needsDisplay is read when the callback runs, not when the request is
                        // made, so a later load call on the same instance can change whether this
                        // ad is shown.
                        if (needsDisplay && contentView != null) {
                            Log.d("quill", "load: " + itemBean.getLocationId() + "-----" + itemBean.getAdKey());
                            bindInstallAd(ad, context, contentView);
                        }
                        cacheAd(ad, null, itemBean.getAdKey());
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        if (needsDisplay && contentView != null) {
                            Log.d("quill", "load: " + itemBean.getLocationId() + "-----" + itemBean.getAdKey());
                            bindContentAd(ad, context, contentView);
                        }
                        cacheAd(ad, null, itemBean.getAdKey());
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("tag", "----------->>==异常-->>" + i);
                        if (listener != null) {
                            listener.downloadError(itemBean, itemBean.getAdId(), i);
                        }
                    }

                    // completeDownload comes from the general AdListener rather than the format
                    // callbacks, while completeShow comes from onAdImpression below, unlike the
                    // Facebook path, which reports showing when it binds.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (listener != null) {
                            listener.completeDownload(itemBean, itemBean.getAdId());
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (listener != null) {
                            listener.clickView(itemBean, itemBean.getAdId());
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        if (listener != null) {
                            listener.completeShow(itemBean, itemBean.getAdId());
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each call site passes exactly one of googleAd or fbAd, leaving the other null. Entries start
     * unconsumed and are appended, so the lookup loops return the oldest matching ad first.
     */
    private void cacheAd(com.google.android.gms.ads.formats.NativeAd googleAd, NativeAd fbAd, String key) {
        CachedAd cachedAd = new CachedAd(googleAd);
        cachedAd.setAdKey(key);
        cachedAd.setConsumed(false);
        cachedAd.setFbAd(fbAd);
        cachedAds.add(cachedAd);
    }

    /**
     * Show type 2 selects the medium layout and anything else the big one, but an app-name
     * constant equal to the compared value overrides both, because that check runs last. The
     * inflated view replaces whatever the container held.
     */
    private void inflateGoogleLayout(Activity context, ViewGroup contentView,
                                     MkitAdItemBean itemBean) {
        int layoutID = R.layout.mkit_ad_native_google_big;
        if (itemBean.getShowType() == 2) {
            layoutID = R.layout.mkit_ad_native_google_medium;
        }
        if (Constants.APP_NAME.equals("Snap")) {
            layoutID = R.layout.mkit_ad_native_google_vidcast_big;
        }

        View view = View.inflate(context, layoutID, null);
        // These lookups refresh the shared Google view fields; they must succeed in every one of
        // the three layouts, or later binds fail on null views.
        rootLayout = view.findViewById(R.id.view_native_root);

        appInstallAdView = view.findViewById(R.id.admobAppInstallRootView);
        contentAdView = view.findViewById(R.id.admobContentRootView);
        containerLayout = view.findViewById(R.id.view_container);
        logoView = view.findViewById(R.id.iv_logo);
        titleView = view.findViewById(R.id.tv_name);
        bodyView = view.findViewById(R.id.tv_body);
        imageView = view.findViewById(R.id.iv_image);
        etcView = view.findViewById(R.id.tv_etc);
        ctaView = view.findViewById(R.id.tv_call_to_action);
        contentView.removeAllViews();
        contentView.addView(view);
        LinearLayout blankSeparate  = view.findViewById(R.id.blank_seperate);
        RelativeLayout rlItemRoot  = view.findViewById(R.id.rl_item_root);
        // Same tag rule as the Roz path: the tag must be an Integer, a tag of 4 applies the card
        // styling and hides the blank separator, list placements show the separator, and all other
        // placements hide it.
        if (contentView.getTag() != null && ((int) contentView.getTag() == 4)) {
            blankSeparate.setVisibility(View.GONE);
            rlItemRoot.setBackground(context.getResources().getDrawable(R.drawable.shape_card_bg));
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) rlItemRoot.getLayoutParams();
            int margin = DensityUtils.dp2px(context, 6);
            layoutParam.setMargins(margin, DensityUtils.dp2px(context,4), margin, 0);
            rlItemRoot.setLayoutParams(layoutParam);
        }else if(itemBean.getLocationId() == MkitAdHelper.AD_PLACEMENT.AD_LIST){
            blankSeparate.setVisibility(View.VISIBLE);
        }else{
            blankSeparate.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the ad's assets into an AdContent, fills the shared views, then registers the root
     * layout as the body view before handing the ad to the install ad view. A null ad is ignored.
     */
    private void bindInstallAd(NativeAppInstallAd ad, Context context, ViewGroup contentView) {
        if (ad != null) {
            AdContent content = new AdContent();

            if (ad.getIcon() != null) {
                // Both the URI and the SDK drawable are kept; fillAdContent prefers the drawable
                // and falls back to loading the URI.
                content.setLogoUrl(ad.getIcon().getUri().toString());
                content.setLogoDrawable(ad.getIcon().getDrawable());
            }

            if (ad.getHeadline() != null) {
                content.setTitle(ad.getHeadline().toString());
            }

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = ad.getImages();
            if (images != null && images.size() > 0) {
                // Only the first image is used; an empty or null image list leaves both image
                // fields null.
                content.setImageUrl(ad.getImages().get(0).getUri().toString());
                content.setImageDrawable(ad.getImages().get(0).getDrawable());
            }

            if (ad.getBody() != null) {
                content.setBody(ad.getBody().toString());
            }

            if (ad.getCallToAction() != null) {
                content.setCallToAction(ad.getCallToAction().toString());
            }

            if (ad.getStore() != null) {
                // The store name fills the line that fillAdContent shows in etcView.
                content.setStore(ad.getStore().toString());
            }

            fillAdContent(content, contentView, context);

            // The asset view is registered before setNativeAd, the order the Google ads SDK
            // expects when it binds the ad to its view.
            appInstallAdView.setBodyView(rootLayout);
            appInstallAdView.setNativeAd(ad);
        }
    }

    /**
     * Unlike the install path, each asset view is registered with the content ad view only when
     * the matching asset is present, and setNativeAd runs last, after every registration.
     */
    private void bindContentAd(NativeContentAd ad, Context context, ViewGroup contentView) {
        if (ad != null) {
            AdContent content = new AdContent();

            // Content ads supply a logo where install ads supply an icon; both feed the same logo
            // view.
            if (ad.getLogo() != null) {
                content.setLogoUrl(ad.getLogo().getUri().toString());
                content.setLogoDrawable(ad.getLogo().getDrawable());
            }

            if (ad.getHeadline() != null) {
                content.setTitle(ad.getHeadline().toString());
                contentAdView.setHeadlineView(titleView);
            }

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = ad.getImages();
            if (images != null && images.size() > 0) {
                content.setImageUrl(ad.getImages().get(0).getUri().toString());
                content.setImageDrawable(ad.getImages().get(0).getDrawable());
                contentAdView.setImageView(imageView);
            }

            if (ad.getBody() != null) {
                content.setBody(ad.getBody().toString());
                contentAdView.setBodyView(bodyView);
            }

            if (ad.getCallToAction() != null) {
                content.setCallToAction(ad.getCallToAction().toString());
                contentAdView.setCallToActionView(ctaView);
            }

            // The advertiser name takes the store slot, so it appears in the same etcView line.
            if (ad.getAdvertiser() != null) {
                content.setStore(ad.getAdvertiser().toString());
            }

            fillAdContent(content, contentView, context);
            contentAdView.setNativeAd(ad);

        }
    }

    /**
     * Makes the container visible before checking the activity, so a destroyed or finishing
     * activity still leaves a visible but unfilled container. Drawables from the SDK are used
     * directly; when one is null, ImageLoaderFactory loads the matching URL instead.
     */
    private void fillAdContent(AdContent content, ViewGroup contentView, Context baseContext) {
        contentView.setVisibility(View.VISIBLE);

        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            // isDestroyed is only called from API 17 (JELLY_BEAN_MR1) upward, where it exists;
            // isFinishing is checked on every version.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) || activity.isFinishing()) {
                return;
            }
        }
        if (content.getLogoDrawable() == null) {
            String logoUrl = content.getLogoUrl();
            ImageLoaderFactory.with(baseContext).load(logoUrl, logoView);
        } else {
            logoView.setImageDrawable(content.getLogoDrawable());
        }

        String title = content.getTitle();
        titleView.setText(title);

        if (content.getImageDrawable() == null) {
            String imageUrl = content.getImageUrl();
            ImageLoaderFactory.with(baseContext).load(imageUrl, imageView);
        } else {
            imageView.setImageDrawable(content.getImageDrawable());
        }

        String body = content.getBody();
        bodyView.setText(body);

        String store = content.getStore();
        // An empty or null store hides the line entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(store)) {
            etcView.setVisibility(View.GONE);
        } else {
            etcView.setVisibility(View.VISIBLE);
            etcView.setText(store);
        }

        // The call-to-action view is GONE when there is no text, so it takes no space; the
        // Facebook layout uses INVISIBLE instead.
        if (TextUtils.isEmpty(content.getCallToAction())) {
            ctaView.setVisibility(View.GONE);
        } else {
            ctaView.setVisibility(View.VISIBLE);
            ctaView.setText(content.getCallToAction());
        }
        // The root and container are made visible only after every field is filled.
        rootLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the container with a fresh Facebook layout each time: show type 2 picks the small
     * layout and anything else the big one. This method serves both cached and freshly loaded ads.
     */
    private void bindFacebookAd(final Activity context, final ViewGroup contentView,
                                final NativeAd nativeAd,
                                final MkitAdItemBean itemBean) {
        if (contentView == null) return;
        contentView.removeAllViews();
        // Unregistering first releases any earlier view registration, since a cached ad may
        // already have been bound to a view that was just removed.
        nativeAd.unregisterView();

        int layoutResID = R.layout.mkit_ad_fb_native_big_layout;
        if (itemBean.getShowType() == 2) {
            layoutResID = R.layout.mkit_ad_fb_native_small_layout;
        }

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        View adView = inflater.inflate(layoutResID, null);
        contentView.setVisibility(View.VISIBLE);
        contentView.addView(adView);

        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        RelativeLayout itemLayout = adView.findViewById(R.id.rl_item_root);

        // The AdOptionsView needs the NativeAdLayout from the inflated view, and it is inserted at
        // index 0 of its cleared holder.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // The tag must be an Integer if set. A tag of 4 gives the item card styling with 6dp side
        // and 4dp top margins; there is no separator handling here, unlike the Google and Roz
        // paths.
        if (contentView.getTag() != null && ((int) contentView.getTag() == 4)) {
            itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_card_bg));
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            int margin = DensityUtils.dp2px(context, 6);
            layoutParam.setMargins(margin, DensityUtils.dp2px(context,4), margin, 0);
            itemLayout.setLayoutParams(layoutParam);
        }

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action are clickable; the media view is passed separately so
        // the SDK can render the ad's media into it.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                clickableViews);

    }

    /**
     * Cache entry pairing a loaded ad with its ad key; in practice one of googleAd and fbAd is
     * null.
     */
    class CachedAd {
        /**
         * Lookups skip entries with this flag set; cacheAd sets it to false on every new entry.
         */
        boolean consumed = false;
        String adKey;
        com.google.android.gms.ads.formats.NativeAd googleAd;
        NativeAd fbAd;

        public CachedAd(com.google.android.gms.ads.formats.NativeAd nativeAd) {
            googleAd = nativeAd;
        }


        public com.google.android.gms.ads.formats.NativeAd getGoogleAd() {
            return googleAd;
        }

        public NativeAd getFbAd() {
            return fbAd;
        }

        public void setFbAd(NativeAd ad) {
            fbAd = ad;
        }

        public String getAdKey() {
            return adKey;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public void setConsumed(boolean consumed) {
            this.consumed = consumed;
        }
    }

    /**
     * Plain holder that evens out the asset names of install and content ads before fillAdContent.
     * Drawable fields win over their URL fields when both are set.
     */
    class AdContent {
        String logoUrl;
        Drawable logoDrawable;
        String title;
        String imageUrl;
        Drawable imageDrawable;
        String body;
        String store;
        String callToAction;

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getCallToAction() {
            return callToAction;
        }

        public void setCallToAction(String callToAction) {
            this.callToAction = callToAction;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public Drawable getImageDrawable() {
            return imageDrawable;
        }

        public void setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
        }

        public Drawable getLogoDrawable() {
            return logoDrawable;
        }

        public void setLogoDrawable(Drawable logoDrawable) {
            this.logoDrawable = logoDrawable;
        }
    }

}
