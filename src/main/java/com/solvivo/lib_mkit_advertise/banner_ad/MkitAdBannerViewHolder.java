/*
 * Wraps a list item view as the banner container and starts loading the banner as soon as the
 * holder is constructed.
 */
package com.solvivo.lib_mkit_advertise.banner_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

public class MkitAdBannerViewHolder extends BaseViewHolder {



    private ViewGroup container;

    MkitAdItemBean adItem;

    int adSource;

    int showType;

    String adKey;

    MkitAdHelper.MkitAdStatusListener statusListener;

    public MkitAdBannerViewHolder(Activity activity,View itemView, MkitAdItemBean adItem, MkitAdHelper.MkitAdStatusListener adStatusListener) {
        super(itemView);

        // itemView must be a ViewGroup, because the banner view is added to it directly.
        container = (ViewGroup) itemView;

        adSource = adItem.getSource();
        adKey = adItem.getAdKey();

        showType = adItem.getShowType();
        this.statusListener = adStatusListener;
        this.adItem = adItem;

        showAd(activity);

    }

    public void showAd(Activity activity) {

        // A new loader per call keeps displayWhenLoaded separate between holders, but the static
        // banner cache is still shared, so a holder may show a view prefetched by another.
        new BannerAdLoader().loadBanner(activity, container, adItem, statusListener);

    }
}
