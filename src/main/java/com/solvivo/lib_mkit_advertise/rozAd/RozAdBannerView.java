/*
 * Displays one ad as a tappable image banner. The constructor inflates the banner layout into this
 * FrameLayout. setShowType can fix the image to one of three dp sizes, and bind shows the ad's
 * first image with its label or hides both. A tap anywhere on the view sends a click statistic and
 * then hands the ad to MkitAdHelper for its action. bind must run first, since the click handler
 * reads the bound ad and item.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_mkit_advertise.AdLogger;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;

import org.json.JSONArray;

public class RozAdBannerView extends FrameLayout implements View.OnClickListener {

    private ImageView photoView;
    private TextView adLabel;

    private RozAdBean adBean;
    private MkitAdItemBean itemBean;
    private Activity activity;
    /**
     * Kept from the constructor and used for inflation, image loading, size conversion and click
     * logging.
     */
    private Context context;

    public RozAdBannerView(@NonNull Context context) {
        this(context, null);
    }

    public RozAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RozAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mkit_ad_roz_banner, this, true);
        photoView = (ImageView) view.findViewById(R.id.iv_photo);
        adLabel = (TextView) view.findViewById(R.id.tv_ad);
    }

    /**
     * Any other type leaves the size from the layout untouched. The dp values are turned into
     * pixels with DensityUtils, so the banner keeps the same physical size across screen
     * densities.
     */
    public void setShowType(int type) {
        // 1: 300x250, 3: 320x50, 2: 320x100 (dp)
        if (type == 1) {
            FrameLayout.LayoutParams params = (LayoutParams) photoView.getLayoutParams();
            params.width = DensityUtils.dp2px(context,300);
            params.height = DensityUtils.dp2px(context,250);
            photoView.setLayoutParams(params);
        } else if (type == 3) {
            FrameLayout.LayoutParams params = (LayoutParams) photoView.getLayoutParams();
            params.width = DensityUtils.dp2px(context,320);
            params.height = DensityUtils.dp2px(context,50);
            photoView.setLayoutParams(params);
        } else if (type == 2) {
            FrameLayout.LayoutParams params = (LayoutParams) photoView.getLayoutParams();
            params.width = DensityUtils.dp2px(context,320);
            params.height = DensityUtils.dp2px(context,100);
            photoView.setLayoutParams(params);
        }
    }

    public void bind(Activity activity, RozAdBean adBean, MkitAdItemBean itemBean) {
        this.activity = activity;
        this.adBean = adBean;
        this.itemBean = itemBean;
        // Only the first image is used. A null or empty list, or a blank URL, hides both image and
        // label, leaving an empty but still clickable view.
        if (adBean.getImageList() != null && adBean.getImageList().size() > 0
                && !TextUtils.isEmpty(adBean.getImageList().get(0).getUrl())) {
            adLabel.setVisibility(VISIBLE);
            photoView.setVisibility(VISIBLE);
            ImageLoaderFactory.with(context).loadWithPlaceholder(adBean.getImageList().get(0).getUrl(), photoView, R.color.grey_e3);
        } else {
            photoView.setVisibility(GONE);
            adLabel.setVisibility(GONE);
        }
        // The listener is set on the whole banner, not only on the image.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The last field is "0" for a click; source, key and location come from the item, and the
        // id comes from the ad.
        JSONArray reportData = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(itemBean.getSource()), String.valueOf(adBean.getAdId()),
                itemBean.getAdKey(), itemBean.getLocationId() + "", "0");
        // Logs first, then performs the ad's action with the same key and location.
        AdLogger.logCode3(context, reportData, itemBean.getChannelId(),itemBean.getTid());
        MkitAdHelper.handleAdAction(activity, adBean, itemBean.getAdKey(), itemBean.getLocationId());
    }
}
