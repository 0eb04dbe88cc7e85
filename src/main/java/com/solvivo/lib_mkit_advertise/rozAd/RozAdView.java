package com.solvivo.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_mkit_advertise.AdLogger;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;

import org.json.JSONArray;

public class RozAdView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView photoView;
    private TextView adSignView;
    private ImageView iconView;
    private TextView ownerView;
    private TextView ctaView;

    private Context context;
    private RozAdBean adBean;
    private MkitAdItemBean itemBean;
    private Activity activity;

    private boolean showIcon;
    private JSONArray reportData;

    public RozAdView(@NonNull Context context) {
        this(context, null);
    }

    public RozAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RozAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setLayoutType(int layoutType) {
        // 2: medium layout, 3: small layout, anything else: default layout with icon
        int layoutId = R.layout.mkit_ad_roz_item;
        showIcon = true;
        if (layoutType == 2) {
            layoutId = R.layout.mkit_ad_roz_item_medium;
            showIcon = false;
        } else if (layoutType == 3) {
            layoutId = R.layout.mkit_ad_roz_item_small;
            showIcon = false;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        photoView = (ImageView) view.findViewById(R.id.iv_photo);
        adSignView = (TextView) view.findViewById(R.id.tv_ad);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        ownerView = (TextView) view.findViewById(R.id.tv_owner);
        ctaView = (TextView) view.findViewById(R.id.tv_call_to_action);
    }

    public void bind(Activity activity, RozAdBean adBean, MkitAdItemBean itemBean) {
        this.activity = activity;
        this.adBean = adBean;
        this.itemBean = itemBean;
        if (!TextUtils.isEmpty(adBean.getTitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(adBean.getTitle());
        } else {
            titleView.setVisibility(GONE);
        }
        if (adBean.getImageList() != null && adBean.getImageList().size() > 0
                && !TextUtils.isEmpty(adBean.getImageList().get(0).getUrl())) {
            photoView.setVisibility(VISIBLE);
            String url = adBean.getImageList().get(0).getUrl();
            if (url.endsWith("gif")) {
                ImageLoaderFactory.with(context).loadAsGif(url, photoView);
            } else {
                ImageLoaderFactory.with(context).loadWithPlaceholder(url, photoView, R.color.grey_e3);
            }
        } else {
            photoView.setVisibility(GONE);
        }
        if (adBean.getIconList() != null && adBean.getIconList().size() > 0
                && !TextUtils.isEmpty(adBean.getIconList().get(0).getUrl()) && showIcon) {
            iconView.setVisibility(VISIBLE);
            ImageLoaderFactory.with(context).load(adBean.getIconList().get(0).getUrl(), iconView);
        } else {
            iconView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(adBean.getAdvertiserName())) {
            ownerView.setVisibility(VISIBLE);
            ownerView.setText(adBean.getAdvertiserName());
        } else {
            ownerView.setVisibility(GONE);
        }
        if (adBean.getAdSign() == 1) {
            adSignView.setVisibility(VISIBLE);
        } else {
            adSignView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(adBean.getActionButton())) {
            ctaView.setVisibility(VISIBLE);
            ctaView.setText(adBean.getActionButton());
            ctaView.setOnClickListener(new ClickDebounceListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdLogger.logCode3(context, reportData, RozAdView.this.itemBean.getChannelId(),RozAdView.this.itemBean.getTid());
                    MkitAdHelper.handleAdAction(RozAdView.this.activity, RozAdView.this.adBean, RozAdView.this.itemBean.getAdKey(), RozAdView.this.itemBean.getLocationId());
                }
            }));
        } else {
            ctaView.setVisibility(GONE);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        reportData = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(itemBean.getSource()), String.valueOf(adBean.getAdId()),
                itemBean.getAdKey(), itemBean.getLocationId() + "", "0");
        AdLogger.logCode3(context, reportData, itemBean.getChannelId(),itemBean.getTid());
        MkitAdHelper.handleAdAction(activity, adBean, itemBean.getAdKey(), itemBean.getLocationId());
    }
}
