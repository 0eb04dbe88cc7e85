/*
 * Shows website-navigation entries as a RecyclerView row of tiles, each one fifth of the screen
 * wide with an icon and a title. Each holder keeps the entry it was last bound to, and its click
 * handler reads that entry. An entry with an ad id is rebuilt as an ad, logged as a click stat and
 * passed to the ad helper under the shared navigation key. An entry without one opens in the
 * browser when its flag is 0 and it has a URL.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;
import com.solvivo.lib_mkit_advertise.AdLogger;

import java.util.List;

import org.json.JSONArray;

public class WebsiteNaviAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Held by reference as passed in; changes to it appear only after the adapter is notified.
     */
    private List<WebsiteNavi> navis;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createItemHolder, which always returns a
        // WebsiteViewHolder.
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public WebsiteNaviAdapter(Activity activity, List<WebsiteNavi> navis) {
        this.activity = activity;
        this.navis = navis;
    }


    @NonNull
    public BaseViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because the RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.website_navigation_item, parent, false);
        return new WebsiteViewHolder(view);
    }

    public void bindItem(@NonNull BaseViewHolder holder, int position) {
        WebsiteViewHolder handler = (WebsiteViewHolder) holder;
        // Rebinding replaces the stored entry, so a recycled holder's click acts on the item now
        // shown.
        handler.navi = navis.get(position);
        ViewGroup.LayoutParams params = handler.parent.getLayoutParams();
        // five items per screen width
        int w = DensityUtils.getScreenWidth(activity) / 5;
        // Integer division drops the remainder: a 1080 px wide screen gives 216 px per tile, and a
        // 1082 px screen gives 216 as well.
        params.width = w;
        handler.parent.setLayoutParams(params);
        handler.title.setText(navis.get(position).getTitle());
        // The icon is loaded through the shared image loader into this holder's image view.
        ImageLoaderFactory.with(activity).load(navis.get(position).getIcon(), handler.icon);
    }

    @Override
    public int getItemCount() {
        return navis.size();
    }

    /**
     * Views are looked up once per holder, and the click listener is attached here rather than on
     * each bind.
     */
    public class WebsiteViewHolder extends BaseViewHolder {

        ImageView icon;
        TextView title;
        LinearLayout parent;
        /**
         * Set on every bind; the click handler reads it at tap time.
         */
        WebsiteNavi navi;

        WebsiteViewHolder(View itemView) {

            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            parent = itemView.findViewById(R.id.ll_parent);
            // The click handler is wrapped in ClickDebounceListener instead of being set directly.
            parent.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ad id takes precedence: such an entry is handled as an ad even when its
                    // flag is 0.
                    if (navi.getAdId() != null) {
                        // The ad object is built only to carry the entry's landing URL, id, action
                        // type and title into the stat and the helper call.
                        RozAdBean adBean = new RozAdBean();
                        adBean.setLandingUrl(navi.getUrl());
                        adBean.setAdId(navi.getAdId());
                        adBean.setActType(navi.getActType());
                        adBean.setTitle(navi.getTitle());
                        // The key is still empty if loadRozAds has not run, so it falls back to
                        // the per-package key; it can remain empty for an unlisted package.
                        if (TextUtils.isEmpty(Constants.WEBSITE_NAVIGATION_ADKEY)) {
                            RozAdLoader.setAdKeyForPackage(Constants.APP_PACKAGENAME);
                        }
                        JSONArray array = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(4), String.valueOf(adBean.getAdId()), Constants.WEBSITE_NAVIGATION_ADKEY, String.valueOf(9), "0");
                        AdLogger.logCode3(activity, array, "-1", "");
                        MkitAdHelper.handleAdAction(activity, adBean, Constants.WEBSITE_NAVIGATION_ADKEY, 9);
                    } else if (navi.getFlag() == 0 && !TextUtils.isEmpty(navi.getUrl())) {
                        RouteNavigator.openBrowser(navi.getUrl(), navi.getTitle());
                    }
                }
            }));
        }
    }
}
