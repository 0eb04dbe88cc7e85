/*
 * Synchronous static helpers over several local tables. Article state is keyed by uuid, follow
 * state is kept in user rows keyed by pid, and category lists and feed pages are stored as JSON
 * strings. The article and follow reads catch query exceptions, so a failed lookup is treated like
 * a missing row. Each call gets its DAO session from the context it is given.
 */
package com.solvivo.lib_apidata.cache.vidcast;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.ArticleStateBeanDao;
import com.solvivo.lib_apidata.db.greendao.CacheDbDao;
import com.solvivo.lib_apidata.db.greendao.CategoryDbDao;
import com.solvivo.lib_apidata.db.greendao.UserDao;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.category.Category;
import com.solvivo.lib_apidata.entities.category.CategoryDb;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.utils.FastJsonUtil;

import java.util.List;

public class VidcastDbUtils {
    public static ArticleStateBean queryArticleState(Context context, String uuid) {
        ArticleStateBean articleStateBean = null;
        // A null or empty uuid returns a blank bean without uuid and never touches the table.
        if (TextUtils.isEmpty(uuid)) {
            articleStateBean = new ArticleStateBean();
            return articleStateBean;
        }
        ArticleStateBeanDao articleStateBeanDao = DBHelper.getDaoSession(context).getArticleStateBeanDao();
        List<ArticleStateBean> articleStateBeanList = null;
        try {
            // A failed query is only printed and falls through to a new bean that carries the
            // uuid, so callers always get a non-null result.
            articleStateBeanList = articleStateBeanDao.queryBuilder().where(ArticleStateBeanDao.Properties.Uuid.eq(uuid)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (articleStateBeanList != null && articleStateBeanList.size() > 0) {
            articleStateBean = articleStateBeanList.get(0);
        }
        if (articleStateBean == null) {
            articleStateBean = new ArticleStateBean();
            articleStateBean.uuid = uuid;
        }
        return articleStateBean;
    }

    public static void saveArticleState(Context context, NewsFeedItem newsFeedItem) {
        if(TextUtils.isEmpty(newsFeedItem.getUuid())){
            return;
        }
        // The existing state, or a fresh bean carrying the uuid, is merged with the feed item by
        // transformAritcleState and written back. Saving therefore always reads first.
        ArticleStateBean articleStateBean = queryArticleState(context, newsFeedItem.getUuid());
        DBHelper.getDaoSession(context).getArticleStateBeanDao().insertOrReplace(ArticleStateBean.transformAritcleState(articleStateBean, newsFeedItem));
    }

    public static void saveArticleStateWithState(Context context, ArticleStateBean articleStateBean){
        // A bean without a uuid is dropped without writing.
        if(TextUtils.isEmpty(articleStateBean.getUuid())){
            return;
        }
        DBHelper.getDaoSession(context).getArticleStateBeanDao().insertOrReplace(articleStateBean);
    }

    public static User queryFollowState(Context context, String pid){
        // Null is returned for an empty pid, no match or a failed query. With several matches the
        // first is used.
        if(TextUtils.isEmpty(pid)){
            return null;
        }
        UserDao userDao = DBHelper.getDaoSession(context).getUserDao();
        List<User> userList = null;
        try {
            userList = userDao.queryBuilder().where(UserDao.Properties.Pid.eq(pid)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        User user = null;
        if(userList != null && userList.size() > 0){
            user = userList.get(0);
        }
        return user;
    }

    public static void saveFollowState(Context context, String pid, String followState){
        if(TextUtils.isEmpty(pid)){
            return;
        }
        // The stored User is built from only the pid and the follow state.
        DBHelper.getDaoSession(context).getUserDao().insertOrReplace(User.transformFollowState(pid, followState));
    }

    public static void saveCategory(Context context, CategoryDb categoryDb){
        DBHelper.getDaoSession(context).getCategoryDbDao().insertOrReplace(categoryDb);
    }

    public static void saveCache(Context context, CacheDb cacheDb){
        DBHelper.getDaoSession(context).getCacheDbDao().insertOrReplace(cacheDb);
    }

    public static List<NewsFeedItem> queryCache(Context context, String uid, CacheDb cacheDb){
        String appLang = cacheDb.getAppLang();
        String categoryId = cacheDb.getCategoryId();
        String cid = cacheDb.getCid();
        // The chained where calls are combined with AND. The uid argument is used, not one held in
        // cacheDb.
        List<CacheDb> cacheDbList = DBHelper.getDaoSession(context).getCacheDbDao().queryBuilder()
                .where(CacheDbDao.Properties.Cid.eq(cid))
                .where(CacheDbDao.Properties.AppLang.eq(appLang))
                .where(CacheDbDao.Properties.CategoryId.eq(categoryId))
                .where(CacheDbDao.Properties.Uid.eq(uid))
                .list();

        List<NewsFeedItem> newsFeedItemList = null;
        // With no matching row the result is null. Otherwise the first row's JSON is parsed into
        // feed items.
        if(cacheDbList != null && cacheDbList.size() > 0){
            CacheDb cacheDbTemp = cacheDbList.get(0);
            newsFeedItemList = FastJsonUtil.json2ArryBean(cacheDbTemp.getCacheJson(), NewsFeedItem.class);
        }
        return newsFeedItemList;
    }

    public static List<Category> queryCategory(Context context, String appLang){
        // Only the first stored row for the language is used.
        List<CategoryDb> categoryDbList = DBHelper.getDaoSession(context).getCategoryDbDao().queryBuilder()
                .where(CategoryDbDao.Properties.AppLang.eq(appLang))
                .list();

        List<Category> categoryList = null;
        if(categoryDbList != null && categoryDbList.size() > 0){
            CategoryDb categoryDb = categoryDbList.get(0);
            String json = categoryDb.getCategoryJson();
            // json 过滤
            if(!json.startsWith("{\"code\":0,\"data\":")){
                categoryList = FastJsonUtil.json2ArryBean(json, Category.class);
            }
        }
        return categoryList;
    }
}
