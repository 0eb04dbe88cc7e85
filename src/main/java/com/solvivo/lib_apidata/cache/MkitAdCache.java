/*
 * Local store for ad items and per-channel ad placement rules, each kept in its own greenDAO
 * table. Callers replace a whole table at once: items on a new thread inside a transaction, and
 * rules on the calling thread. Callers then look up items or rules by location id and channel id.
 * queryAdChannelConfigByLocationAndChannel falls back to a built-in default rule, so it never
 * returns null, while queryListInterstitialChannel returns null when nothing matches.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.MkitAdChannelConfigDao;
import com.solvivo.lib_apidata.db.greendao.MkitAdItemBeanDao;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MkitAdCache {

    private MkitAdItemBeanDao adItemBeanDao;
    private MkitAdChannelConfigDao channelConfigDao;

    private QueryBuilder<MkitAdItemBean> adItemBeanQueryBuilder;
    private QueryBuilder<MkitAdChannelConfig> adChannelConfigQueryBuilder;

    public MkitAdCache(Context context) {
        adItemBeanDao = DBHelper.getDaoSession(context).getMkitAdItemBeanDao();
        channelConfigDao = DBHelper.getDaoSession(context).getMkitAdChannelConfigDao();
    }


    // A fresh builder each time, so where conditions of earlier queries do not pile up
    public QueryBuilder<MkitAdItemBean> getAdItemBeanQueryBuilder() {
        adItemBeanQueryBuilder = adItemBeanDao.queryBuilder();
        return adItemBeanQueryBuilder;
    }

    /**
     * Also creates a fresh builder on each call, for the same reason as the item builder.
     */
    public QueryBuilder<MkitAdChannelConfig> getAdChannelConfigQueryBuilder() {
        adChannelConfigQueryBuilder = channelConfigDao.queryBuilder();
        return adChannelConfigQueryBuilder;
    }


    /**
     * Location 1 matches rows whose channel id is cid or -1, while other locations ignore the
     * channel. The or() condition comes from a second fresh builder that serves only to create it.
     */
    public List<MkitAdItemBean> queryAdWithLocation(int position, String cid) {
        List<MkitAdItemBean> list = null;
        if (position == 1) {
            list = getAdItemBeanQueryBuilder()
                    .where(MkitAdItemBeanDao.Properties.LocationId.eq(position), getAdItemBeanQueryBuilder().or(MkitAdItemBeanDao.Properties.ChannelId.eq(cid), MkitAdItemBeanDao.Properties.ChannelId.eq(-1))).list();
        } else {
            list = getAdItemBeanQueryBuilder().where(MkitAdItemBeanDao.Properties.LocationId.eq(position)).list();
        }
        return list;
    }



    /**
     * Keeps one item per ad key: a later row in the query result overwrites an earlier one in the
     * map, so for a key shared by rows A and then B only B is returned. The result follows HashMap
     * order, not table order.
     */
    public List<MkitAdItemBean> queryPreloadAd() {
        List<MkitAdItemBean> list = getAdItemBeanQueryBuilder().list();
        Map<String, MkitAdItemBean> map = new HashMap<>();
        for (MkitAdItemBean item : list) {
            map.put(item.getAdKey(), item);
        }
        // The list returned by the query is reused to hold the result.
        list.clear();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String adkey = iterator.next();
            list.add(map.get(adkey));
        }
        return list;
    }


    public void clearAdContentData() {
        adItemBeanDao.deleteAll();
    }

    /**
     * Returns before the write finishes. The delete and the inserts share one transaction, so a
     * failing insert rolls back the delete.
     */
    public void insertOrRelaceAd(List<MkitAdItemBean> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                adItemBeanDao.getSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        clearAdContentData();
                        for (MkitAdItemBean mkitAdItemBean : list) {
                            adItemBeanDao.insert(mkitAdItemBean);
                        }
                    }
                });
            }
        }).start();
    }

    public void clearAdChannelConfig() {
        channelConfigDao.deleteAll();
    }

    /**
     * Runs on the caller's thread with no transaction, deleting every rule before inserting the
     * new ones.
     */
    public void insertOrRepalceChannelAdConfig(List<MkitAdChannelConfig> list) {
        clearAdChannelConfig();
        for (MkitAdChannelConfig mkitAdChannelConfig : list) {
            channelConfigDao.insert(mkitAdChannelConfig);
        }
    }

    /**
     * Starts from a default rule (max 10 shows, start position 3, step 10) tagged with the
     * requested channel and location. Location 1 looks up rows for the channel or for channel -1.
     * Locations 3, 7, 8, 11, 18 and 19 look up by location only. Any other location returns the
     * default at once.
     */
    public MkitAdChannelConfig queryAdChannelConfigByLocationAndChannel(int position, String cId) {
        List<MkitAdChannelConfig> list = null;
        MkitAdChannelConfig config = new MkitAdChannelConfig();
        config.setCid(cId);
        config.setLocId(position);
        config.setMaxShow(10);
        config.setStartPos(3);
        config.setStep(10);
        if (position == 1) {
            list = getAdChannelConfigQueryBuilder().where(MkitAdChannelConfigDao.Properties.LocId.eq(position), getAdChannelConfigQueryBuilder().or(MkitAdChannelConfigDao.Properties.Cid.eq(cId), MkitAdChannelConfigDao.Properties.Cid.eq(-1))).list();
        } else if (position == 3 || position == 8 || position == 7 || position == 11 || position == 18 || position == 19) {
            list = getAdChannelConfigQueryBuilder().where(MkitAdChannelConfigDao.Properties.LocId.eq(position)).list();
        } else {
            return config;
        }
        // With several rows, the one whose cid equals the requested channel wins, and otherwise
        // the default is kept; a single row is used whatever its cid and is relabelled with the
        // requested channel. Example: location 3 with rows for channels 5 and -1 returns the row
        // for 5 when asked for 5, and the default when asked for 9.
        if (list != null && list.size() > 1) {
            for (MkitAdChannelConfig mkitAdChannelConfig : list) {
                if (TextUtils.equals(cId, mkitAdChannelConfig.getCid())) {
                    config = mkitAdChannelConfig;
                    break;
                }
            }
        } else if (list != null && list.size() == 1) {
            config = list.get(0);
            config.setCid(cId);
        }
        return config;
    }

    /**
     * Needs an exact match on both location and channel, with no -1 or default fallback, and
     * returns the first match or null.
     */
    public MkitAdChannelConfig queryListInterstitialChannel(int position, String cId) {
        List<MkitAdChannelConfig> list = getAdChannelConfigQueryBuilder().where(MkitAdChannelConfigDao.Properties.LocId.eq(position))
                .where(MkitAdChannelConfigDao.Properties.Cid.eq(cId)).list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

}
