/*
 * Native ad card whose layout depends on a type: the constructors inflate nothing, and
 * setAdViewType inflates the big-image layout for type 1 or the small-image layout for any other
 * value, then binds the title, media, head image, domain and call-to-action fields.
 */
package com.solvivo.lib_mkit_advertise.native_ad;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_mkit_advertise.R;

public class MkitAdNativeView extends ConstraintLayout {

    public TextView titleView;

    public MkitAdNativeMediaView mediaView;

    public ImageView headImageView;

    public TextView domainView;

    public Button callToActionButton;

    /**
     * The default of 1 picks the big-image layout, but it only counts once setAdViewType triggers
     * inflation.
     */
    int adViewType = 1;

    private Context context;

    public MkitAdNativeView(Context context) {
        super(context);
        this.context = context;
    }

    public MkitAdNativeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    private void initViews(Context context) {


        if (adViewType == 1) {
            LayoutInflater.from(getContext()).inflate(R.layout.mkit_ad_native_big_image_layout, this);
            titleView = findViewById(R.id.ad_title);
            mediaView = findViewById(R.id.ad_media);
            headImageView = findViewById(R.id.ad_head_img);
            domainView = findViewById(R.id.ad_domain);
            callToActionButton = findViewById(R.id.ad_call_target);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.mkit_ad_small_image_layout, this);
            titleView = findViewById(R.id.native_ad_title);
            mediaView = findViewById(R.id.native_ad_media);
            headImageView = findViewById(R.id.ad_adchoice);
            domainView = findViewById(R.id.sub_title);
            callToActionButton = findViewById(R.id.native_ad_call_to_action);
        }
    }


    /**
     * Each call inflates again into this view, so calling it twice adds a second set of children;
     * before the first call every view field is null.
     */
    public void setAdViewType(int adViewType) {
        this.adViewType = adViewType;
        initViews(context);
    }
}
