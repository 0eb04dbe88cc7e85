/*
 * Tracks subscribed channel ids in a local table. Subscribing inserts a row holding the id,
 * unsubscribing deletes every row with that id, and getIsFollowed reports whether any such row
 * exists. Changes are queued on the DB task handler, while the check runs on the caller's thread,
 * so it may not yet see a change just posted.
 */
package com.solvivo.lib_apidata.cache;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.SubChanelBeanDao;
import com.solvivo.lib_apidata.entities.SubChanelBean;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SubscribeCache {

    private final SubChanelBeanDao mSubChanelBeanDao;

    public SubscribeCache(Context context) {
        this.mSubChanelBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getSubChanelBeanDao();
    }

    // a fresh builder per query, so conditions of earlier queries do not pile up
    private QueryBuilder<SubChanelBean> getQueryBuilder(){
        return mSubChanelBeanDao.queryBuilder();
    }

    public void updateSubscribe(final String subbid, final boolean subscribe){

        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                if(subscribe){
                    // Only the id is set on the new bean before it is written.
                    SubChanelBean subChanelBean = new SubChanelBean();
                    subChanelBean.setSubbid(subbid);
                    mSubChanelBeanDao.insertOrReplace(subChanelBean);
                }
                else{
                    // Removes all rows matching the id in one transaction. When none match, the
                    // list is empty and nothing is deleted.
                    mSubChanelBeanDao.deleteInTx(queryFollowBean(subbid));
                }
            }
        });

    }

    private List<SubChanelBean> queryFollowBean(String subbid){
        return getQueryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(subbid)).list();
    }

    public boolean getIsFollowed(String subbid){
       // True for one or more matching rows.
       return getQueryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(subbid)).count() > 0;
    }
}
