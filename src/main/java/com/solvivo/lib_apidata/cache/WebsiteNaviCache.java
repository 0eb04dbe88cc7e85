/*
 * A process-wide singleton over the website navigation table. Each read loads every stored entry
 * and turns each website-navigation ad into a WebsiteNavi. The ad is inserted at its 1-based show
 * position, or appended when that slot lies past the end of the list, and the global loaded flag
 * is then set. Saving replaces every stored entry.
 */
package com.solvivo.lib_apidata.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.db.greendao.WebsiteNaviDao;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;

import java.util.ArrayList;
import java.util.List;

public class WebsiteNaviCache {
    @SuppressLint("StaticFieldLeak")
    private static volatile WebsiteNaviCache sInstance;

    public static final String  TAG = ChannelCache.class.getName();

    private final WebsiteNaviDao mNaviDao;

    private Context mContext;

    /**
     * Double-checked locking on the volatile field builds one instance, which holds only the
     * application context.
     */
    public static WebsiteNaviCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WebsiteNaviCache.class) {
                if (sInstance == null) {
                    sInstance = new WebsiteNaviCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private WebsiteNaviCache(Context context) {
        this.mContext = context;
        this.mNaviDao = DBHelper.getDaoSession(context).getWebsiteNaviDao();
    }

    public List<WebsiteNavi> getWebsiteNaviData() {
        List<WebsiteNavi> websiteNaviList = mNaviDao.loadAll();
        if (null == websiteNaviList) {
            websiteNaviList = new ArrayList<>();
        }

        return addAdWebsite(websiteNaviList);
    }

    private List<WebsiteNavi> addAdWebsite(@NonNull List<WebsiteNavi> websiteNaviList) {
        // Ads are taken in ascending ShowPosition, so each later ad is placed into a list that
        // already contains the earlier ones.
        List<RozAdBean> rozAdBeanList = DBHelper.getDaoSession(mContext).getRozAdBeanDao().queryBuilder()
                .where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION))
                .orderAsc(RozAdBeanDao.Properties.ShowPosition).list();

        int sizeWebsiteList = websiteNaviList.size();
        if (rozAdBeanList != null && rozAdBeanList.size() > 0) {

            for (RozAdBean rozAdBean : rozAdBeanList) {
                int position = rozAdBean.getShowPosition();
                WebsiteNavi websiteNavi = new WebsiteNavi();
                websiteNavi.setIcon(rozAdBean.getImagePath());
                websiteNavi.setPosition(position);
                websiteNavi.setTitle(rozAdBean.getTitle());
                websiteNavi.setUrl(rozAdBean.getLandingUrl());
                websiteNavi.setActType(rozAdBean.getActType());
                websiteNavi.setAdId(rozAdBean.getAdId());
                // Example: with 3 stored entries and ads at positions 2 and 5, the first goes to
                // index 1 and the size becomes 4. The second has index 4, which is not below 4, so
                // it is appended as the fifth item.
                if (position - 1 < sizeWebsiteList) {
                    websiteNaviList.add(position - 1, websiteNavi);
                } else {
                    websiteNaviList.add(websiteNavi);
                }

                // Keeps the count equal to the list size after each insertion.
                sizeWebsiteList += 1;
            }
        }
        // Set even when there are no ads or no stored entries.
        Constants.WEBSITE_NAVIGATION_LOADED = true;
        return websiteNaviList;
    }

    public void saveWebsiteNaviData(List<WebsiteNavi> websiteNaviList) {

        // Clears every stored entry, then writes the given list in one transaction.
        mNaviDao.deleteAll();
        mNaviDao.insertInTx(websiteNaviList);
    }

    public void deleteWebsiteNaviData() {
        mNaviDao.deleteAll();
    }
}
