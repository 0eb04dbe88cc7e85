/*
 * Displays one splash ad image: it inflates a layout holding the image, loads the ad's stored
 * image path with Glide cropped to fill, and logs a display stat on success or a failure stat on
 * error. A tap on the image after loadImage passes the ad key and ad to the registered listener,
 * sets the state to 1 and logs a click stat. The listener must be set before that first tap.
 */
package com.solvivo.lib_mkit_advertise.splashAd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_mkit_advertise.AdLogger;
import com.solvivo.lib_mkit_advertise.R;

import org.json.JSONArray;

public class SplashMobView extends LinearLayout implements View.OnClickListener {

    /**
     * Starts at 0 and is only ever set to 1 in onClick; nothing here resets it.
     */
    private int state = 0;//通过状态判断广告是否被点击
    private splashViewClicked listener;
    private ImageView imageView;
    private RozAdBean ad;
    /**
     * Kept from loadImage so the Glide callbacks and the click handler can build their stats.
     */
    private MkitAdItemBean adItem;

    public SplashMobView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SplashMobView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setSplashViewListener(splashViewClicked listener) {
        this.listener = listener;
    }

    /**
     * The layout is inflated into this view itself, using getContext() rather than the argument.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.mkit_ad_splash_adview, this);
        imageView = (ImageView) findViewById(R.id.main_ad);
        imageView.setOnClickListener(this);
    }

    /**
     * Both fields are set before the load starts, so the callbacks and any tap see this ad.
     */
    public void loadImage(Context context, MkitAdItemBean adItem, RozAdBean ad) {

        this.ad = ad;
        this.adItem = adItem;

        // The stored image path is loaded as is; after a completed download it points at the
        // cached local file.
        Glide.with(context).load(ad.getImagePath())
                .apply(RequestOptions.centerCropTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The failure stat ends with "3", where the success stat ends with "0".
                        JSONArray requestArr = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(SplashMobView.this.adItem.getSource()), String.valueOf(SplashMobView.this.ad.getAdId()), SplashMobView.this.adItem.getAdKey(), "" + SplashMobView.this.adItem.getLocationId(), "3");
                        AdLogger.logCode2(SplashMobView.this.getContext(), "0", requestArr, "-1", "");
                        // Returning false leaves Glide to handle the target as usual after the
                        // stat is logged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        JSONArray requestArr = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(SplashMobView.this.adItem.getSource()), String.valueOf(SplashMobView.this.ad.getAdId()), SplashMobView.this.adItem.getAdKey(), "" + SplashMobView.this.adItem.getLocationId(), "0");
                        AdLogger.logCodeDid1(SplashMobView.this.getContext(), requestArr, "-1",  "");
                        // Returning false lets Glide set the loaded drawable into the image view
                        // itself.
                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public void onClick(View v) {


        // Taps before loadImage are ignored because no ad is set yet.
        if (ad != null) {
            // The listener is called first, and then the state is set and the click stat is
            // logged.
            listener.splashImageViewClicked(adItem.getAdKey(), ad);
            state = 1;
            JSONArray requestArr = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(adItem.getSource()), String.valueOf(ad.getAdId()), adItem.getAdKey(), "" + adItem.getLocationId(), "0");
            AdLogger.logCode3(getContext(), requestArr, "-1", "");
        }
    }

    public int getState() {
        return state;
    }

    public interface splashViewClicked {
        void splashImageViewClicked(String adKey, RozAdBean ad);
    }
}
