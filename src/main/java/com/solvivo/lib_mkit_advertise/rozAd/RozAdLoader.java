/*
 * Fetches the website-navigation ads for an ad key from the repository on an IO thread, then on
 * the main thread replaces every stored ad of the navigation ad type with the fetched list. Before
 * the fetch, the key is written to a shared constant, which the navigation click handler later
 * reads. setAdKeyForPackage fills that same constant from the app version or package name. A
 * failed request only logs an error stat. A refresh event is posted only if the navigation screen
 * is already marked loaded.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.content.Context;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.RozAdBeanDao;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_mkit_advertise.AdLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;

import rx.schedulers.Schedulers;

public class RozAdLoader {

    public static void loadRozAds(Context appContext, String adKey) {
        // The shared key is set before the request starts, so it holds even when the request
        // fails.
        Constants.WEBSITE_NAVIGATION_ADKEY = adKey;
        AdRepository adRepository = new AdRepository(appContext);
        adRepository.queryRozAdByAdKey(adKey)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber() {
                    @Override
                    protected void onResponse(Object o) {
                        // The raw response is cast to a BaseEntity holding a list of ads before it
                        // is handled.
                        handleEntity((BaseEntity) o);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // The stat row gets an empty ad id because no ad is known on failure; the
                        // other fixed values are passed as strings.
                        JSONArray array = AdLogger.getStatusHolder().buildAdStatJson(String.valueOf(4),
                                "", adKey, String.valueOf(9), "0");
                        AdLogger.logErrorCode6(appContext, array, "-1", "");
                    }

                    protected void handleEntity(final BaseEntity<List<RozAdBean>> entity) {

                        // A null entity or null data leaves the stored ads untouched, while an
                        // empty list still deletes every stored navigation ad and inserts nothing.
                        if (entity != null && entity.getData() != null) {
                            RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(appContext).getRozAdBeanDao();
                            List<RozAdBean> existing = rozAdBeanDao.queryBuilder().where(RozAdBeanDao.Properties.AdType.eq(Integer.valueOf(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION)), new WhereCondition[0]).list();
                            if (existing != null && existing.size() > 0) {
                                // Old navigation ads are deleted in one transaction, and the same
                                // list is then cleared and reused to collect the fetched ads, so
                                // only fetched ads are inserted.
                                rozAdBeanDao.deleteInTx(existing);
                                existing.clear();
                            } else {
                                // Covers a null or empty query result, so the loop below always
                                // has a list to add to.
                                existing = new ArrayList<>();
                            }
                            for (RozAdBean bean : entity.getData()) {
                                // The first image URL is copied into imagePath so each row carries
                                // an image reference; ads without images keep whatever imagePath
                                // they arrived with.
                                if (bean.getImageList() != null && !bean.getImageList().isEmpty())
                                    bean.setImagePath(((ImageItem) bean.getImageList().get(0)).getUrl());
                                existing.add(bean);
                            }
                            // insertOrReplace overwrites any row with the same primary key instead
                            // of failing on a duplicate.
                            rozAdBeanDao.insertOrReplaceInTx(existing);
                            // Without the loaded flag no event goes out, even though the rows were
                            // replaced.
                            if (Constants.WEBSITE_NAVIGATION_LOADED)
                                EventBus.getInstance().post(new Event("refresh_website_navi"));
                        }
                    }
                });
    }

    /**
     * A version ending in ".111" takes precedence over every package name; an unlisted package
     * leaves the key as it was, so it may stay empty.
     */
    public static void setAdKeyForPackage(String pkgName) {
        if (Constants.APP_VER.endsWith(".111"))
            Constants.WEBSITE_NAVIGATION_ADKEY = "roz_5_1550711284054";
        else {
            switch (pkgName) {
                case "videos.clips.rozbuzz":
                    Constants.WEBSITE_NAVIGATION_ADKEY = "roz_5_1551966704290";
                    break;
                case "videos.share.rozdhan":
                    Constants.WEBSITE_NAVIGATION_ADKEY = "roz_5_1551356661330";
                    break;
                case "free.news.videos":
                    Constants.WEBSITE_NAVIGATION_ADKEY = "roz_5_1552009013589";
                    break;
                case "buzz.bazzar":
                    Constants.WEBSITE_NAVIGATION_ADKEY = "roz_5_1552457480116";
                    break;
                case "game.community.khelog":
                    Constants.WEBSITE_NAVIGATION_ADKEY = "roz_5_1556349048297";
                    break;
                default:
                    break;
            }
        }
    }
}
