/*
 * Keeps the channel list in a local greenDAO database by flattening a channel configuration into
 * per-language ChannelItem rows and storing the configuration beside them. One process-wide
 * instance holds the application context and both DAOs. initLocalChannelData reads a bundled JSON
 * asset and passes it to saveChannelConfig, which rewrites both tables only when the new config
 * has a different official id or a higher official or custom version. The query methods then read
 * rows back by type, language and channel id.
 */
package com.solvivo.lib_apidata.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.ChannelConfigDao;
import com.solvivo.lib_apidata.db.greendao.ChannelItemDao;
import com.solvivo.lib_apidata.entities.channel.ChannelBean;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelData;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ChannelCache {
    /**
     * The instance keeps only the application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static ChannelCache sInstance;
    private Context mContext;
    public static final String TAG = ChannelCache.class.getName();

    /**
     * Double-checked locking on the volatile field creates the instance at most once; the context
     * passed on any later call is ignored.
     */
    public static ChannelCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ChannelCache.class) {
                if (sInstance == null) {
                    sInstance = new ChannelCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }
    private final ChannelItemDao mChannelItemDao;
    private final ChannelConfigDao mChannelConfigDao;

    private ChannelCache(Context context) {
        mContext = context;
        mChannelItemDao = DBHelper.getDaoSession(context).getChannelItemDao();
        mChannelConfigDao = DBHelper.getDaoSession(context).getChannelConfigDao();
    }

    /**
     * Rows come back sorted by Position, which addChannel sets to each channel's index within its
     * group, so the list keeps the order from the config.
     */
    public List<ChannelItem> getChannelDataByLang(int type, String lang) {
        return mChannelItemDao.queryBuilder()
                .where(ChannelItemDao.Properties.Type.eq(type), ChannelItemDao.Properties.Lang.eq(lang))
                .orderAsc(ChannelItemDao.Properties.Position)
                .list();
    }

    /**
     * unique() returns null when nothing matches, and limit(1) keeps duplicate rows from making it
     * throw.
     */
    public ChannelItem getChannelData(int type, String lang, String channelId) {
        return mChannelItemDao.queryBuilder()
                .where(ChannelItemDao.Properties.Type.eq(type), ChannelItemDao.Properties.Lang.eq(lang), ChannelItemDao.Properties.ChannelId.eq(channelId)).limit(1).unique();
    }

    public long getChannelDataSize() {
        return mChannelItemDao.count();
    }

     /**
      * A config is returned only while channel rows exist, so an empty item table yields null and
      * saveChannelConfig treats the next config as new. A DaoException, such as more than one
      * config row, is swallowed and also yields null.
      */
     public ChannelConfig getChannelConfig() {
        try {
            if (getChannelDataSize() > 0) {
                return mChannelConfigDao.queryBuilder().unique();
            }
        } catch (DaoException e) {

        }
        return null;
    }

    public void initLocalChannelData() {
        String localData = null;
        // Channels other than "1000" and "1024" prefer the offline channel list
        if (!TextUtils.equals(Constants.PUB_CHANEL, "1000") && !TextUtils.equals(Constants.PUB_CHANEL, "1024")) {
            localData = FileUtils.readJsonFormAssets(mContext, "channel_offline.json");
        }
        // Falls back to channel.json for channels 1000 and 1024, or when the offline asset could
        // not be read.
        if (localData == null) {
            localData = FileUtils.readJsonFormAssets(mContext, "channel.json");
        }
        if (localData != null) {
            // Compares against whatever is stored now, so running this at every start rewrites the
            // tables only when the asset is newer.
            saveChannelConfig(getChannelConfig(), new Gson().fromJson(localData, ChannelConfig.class));
        }
    }

    /**
     * Example: stored official version 3 and custom version 1; a new config with the same official
     * id and versions 3 and 2 passes the custom check and replaces everything, while versions 3
     * and 1 leave the tables as they are. A lower version replaces the stored one only if the
     * official id changed.
     */
    public void saveChannelConfig(ChannelConfig oldConfig, ChannelConfig newConfig) {
        if (oldConfig == null || oldConfig.getOfficialId() != newConfig.getOfficialId() ||
                oldConfig.getOfficialVersion() < newConfig.getOfficialVersion() ||
                oldConfig.getCustomVersion() < newConfig.getCustomVersion()) {
            List<ChannelItem> list = new ArrayList<>();
            addChannel(newConfig.getData().getEnglish(), "en", list);
            addChannel(newConfig.getData().getHindi(), "hi", list);
            addChannel(newConfig.getData().getMarathi(), "mr", list);
            addChannel(newConfig.getData().getTamil(), "ta", list);
            addChannel(newConfig.getData().getGujarati(), "gu", list);
            addChannel(newConfig.getData().getPunjabi(), "pa", list);
            addChannel(newConfig.getData().getTelugu(), "te", list);
            addChannel(newConfig.getData().getMalayalam(), "ml", list);
            addChannel(newConfig.getData().getKannada(), "kn", list);
            // The item table is replaced before the config table, and any exception is printed
            // rather than passed to the caller.
            try {
                mChannelItemDao.deleteAll();
                mChannelItemDao.insertInTx(list);
                mChannelConfigDao.deleteAll();
                mChannelConfigDao.insertInTx(newConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty language list adds nothing. Each top channel becomes one row carrying its
     * group's scope as the type and its index in the group as the position, so every group in a
     * language starts again at position 0.
     */
    private void addChannel(List<ChannelData> list, String lang, List<ChannelItem> channelItems) {
        if (list != null && list.size() != 0) {
            for (ChannelData channelData : list) {
                List<ChannelBean> channelBeans = channelData.getTopChannels();
                for (int i = 0; i < channelBeans.size(); i++) {
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.setChannelId(String.valueOf(channelBeans.get(i).getId()));
                    channelItem.setType(channelData.getScope());
                    channelItem.setChannelType(channelData.getTopChannels().get(i).getType());
                    channelItem.setPosition(i);

                    channelItem.setLang(lang);
                    channelItem.setShowType(channelBeans.get(i).getShowType());
                    channelItem.setName(channelBeans.get(i).getTitle());
                    channelItem.setReadOnly(channelBeans.get(i).isReadOnly());
                    channelItem.setIcon(channelBeans.get(i).getIcon());
                    channelItem.setServerRoute(channelBeans.get(i).getServerRoute());
                    channelItems.add(channelItem);
                }
            }
        }
    }

}
