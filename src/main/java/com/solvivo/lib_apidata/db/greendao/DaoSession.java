/*
 * Gives one unit of work its own set of DAOs over a shared database. The constructor takes the
 * master's config map and clones the config of each DAO class. It sets up that clone's entity
 * cache for the requested identity scope, builds the DAO on the clone with a back reference to
 * this session, and registers the DAO under its entity class. From then on callers reach a table
 * either through the typed getters or through the base class's generic methods keyed by entity
 * class. The cloned configs are the state this session shares with its DAOs. clear empties their
 * caches, so later loads read fresh rows from the database.
 */
package com.solvivo.lib_apidata.db.greendao;

import com.solvivo.lib_apidata.entities.LikeState;
import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.entities.PushRecord;
import com.solvivo.lib_apidata.entities.SubChanelBean;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.entities.category.CacheDb;
import com.solvivo.lib_apidata.entities.category.CategoryDb;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.status.StatusItemBean;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's DAO configs. Each holds the SQL statements and the
     * identity cache that only this session's DAOs use.
     */
    private final DaoConfig likeStateDaoConfig;
    private final DaoConfig cacheDbDaoConfig;
    private final DaoConfig categoryDbDaoConfig;
    private final DaoConfig rozAdBeanDaoConfig;
    private final DaoConfig mkitAdChannelConfigDaoConfig;
    private final DaoConfig adMobItemBeanDaoConfig;
    private final DaoConfig mkitAdItemBeanDaoConfig;
    private final DaoConfig ugcUpLoadArticleBeanDaoConfig;
    private final DaoConfig pgcNewsItemDaoConfig;
    private final DaoConfig subChanelBeanDaoConfig;
    private final DaoConfig pushRecordDaoConfig;
    private final DaoConfig ugcUploadBeanDaoConfig;
    private final DaoConfig articleStateBeanDaoConfig;
    private final DaoConfig commentLikedDaoConfig;
    private final DaoConfig statusItemBeanDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig websiteNaviDaoConfig;
    private final DaoConfig pushHistoryDaoConfig;
    private final DaoConfig channelConfigDaoConfig;
    private final DaoConfig channelItemDaoConfig;

    /**
     * Built once in the constructor and final, so every getter returns the same DAO for the life
     * of the session.
     */
    private final LikeStateDao likeStateDao;
    private final CacheDbDao cacheDbDao;
    private final CategoryDbDao categoryDbDao;
    private final RozAdBeanDao rozAdBeanDao;
    private final MkitAdChannelConfigDao mkitAdChannelConfigDao;
    private final AdMobItemBeanDao adMobItemBeanDao;
    private final MkitAdItemBeanDao mkitAdItemBeanDao;
    private final UgcUpLoadArticleBeanDao ugcUpLoadArticleBeanDao;
    private final PgcNewsItemDao pgcNewsItemDao;
    private final SubChanelBeanDao subChanelBeanDao;
    private final PushRecordDao pushRecordDao;
    private final UgcUploadBeanDao ugcUploadBeanDao;
    private final ArticleStateBeanDao articleStateBeanDao;
    private final CommentLikedDao commentLikedDao;
    private final StatusItemBeanDao statusItemBeanDao;
    private final UserDao userDao;
    private final WebsiteNaviDao websiteNaviDao;
    private final PushHistoryDao pushHistoryDao;
    private final ChannelConfigDao channelConfigDao;
    private final ChannelItemDao channelItemDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class listed below, as
     * DaoMaster's constructor provides. A missing entry throws at the clone call. type is applied
     * alike to every table.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The master's config is cloned before the identity scope is set up. Otherwise sessions
        // would share one cache through the master map. With Session scope, initIdentityScope
        // creates a per-key entity cache; with None, the DAO works uncached.
        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).clone();
        likeStateDaoConfig.initIdentityScope(type);

        // The same clone-then-scope step repeats for each table below. Every new table needs both
        // lines, plus a field, a DAO, a registration and a clear call.
        cacheDbDaoConfig = daoConfigMap.get(CacheDbDao.class).clone();
        cacheDbDaoConfig.initIdentityScope(type);

        categoryDbDaoConfig = daoConfigMap.get(CategoryDbDao.class).clone();
        categoryDbDaoConfig.initIdentityScope(type);

        rozAdBeanDaoConfig = daoConfigMap.get(RozAdBeanDao.class).clone();
        rozAdBeanDaoConfig.initIdentityScope(type);

        mkitAdChannelConfigDaoConfig = daoConfigMap.get(MkitAdChannelConfigDao.class).clone();
        mkitAdChannelConfigDaoConfig.initIdentityScope(type);

        adMobItemBeanDaoConfig = daoConfigMap.get(AdMobItemBeanDao.class).clone();
        adMobItemBeanDaoConfig.initIdentityScope(type);

        mkitAdItemBeanDaoConfig = daoConfigMap.get(MkitAdItemBeanDao.class).clone();
        mkitAdItemBeanDaoConfig.initIdentityScope(type);

        ugcUpLoadArticleBeanDaoConfig = daoConfigMap.get(UgcUpLoadArticleBeanDao.class).clone();
        ugcUpLoadArticleBeanDaoConfig.initIdentityScope(type);

        pgcNewsItemDaoConfig = daoConfigMap.get(PgcNewsItemDao.class).clone();
        pgcNewsItemDaoConfig.initIdentityScope(type);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).clone();
        subChanelBeanDaoConfig.initIdentityScope(type);

        pushRecordDaoConfig = daoConfigMap.get(PushRecordDao.class).clone();
        pushRecordDaoConfig.initIdentityScope(type);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).clone();
        ugcUploadBeanDaoConfig.initIdentityScope(type);

        articleStateBeanDaoConfig = daoConfigMap.get(ArticleStateBeanDao.class).clone();
        articleStateBeanDaoConfig.initIdentityScope(type);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).clone();
        commentLikedDaoConfig.initIdentityScope(type);

        statusItemBeanDaoConfig = daoConfigMap.get(StatusItemBeanDao.class).clone();
        statusItemBeanDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        websiteNaviDaoConfig = daoConfigMap.get(WebsiteNaviDao.class).clone();
        websiteNaviDaoConfig.initIdentityScope(type);

        pushHistoryDaoConfig = daoConfigMap.get(PushHistoryDao.class).clone();
        pushHistoryDaoConfig.initIdentityScope(type);

        channelConfigDaoConfig = daoConfigMap.get(ChannelConfigDao.class).clone();
        channelConfigDaoConfig.initIdentityScope(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
        channelItemDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, since each constructor takes its
        // config. Passing this links the DAO to this session for its entity and session lookups.
        likeStateDao = new LikeStateDao(likeStateDaoConfig, this);
        cacheDbDao = new CacheDbDao(cacheDbDaoConfig, this);
        categoryDbDao = new CategoryDbDao(categoryDbDaoConfig, this);
        rozAdBeanDao = new RozAdBeanDao(rozAdBeanDaoConfig, this);
        mkitAdChannelConfigDao = new MkitAdChannelConfigDao(mkitAdChannelConfigDaoConfig, this);
        adMobItemBeanDao = new AdMobItemBeanDao(adMobItemBeanDaoConfig, this);
        mkitAdItemBeanDao = new MkitAdItemBeanDao(mkitAdItemBeanDaoConfig, this);
        ugcUpLoadArticleBeanDao = new UgcUpLoadArticleBeanDao(ugcUpLoadArticleBeanDaoConfig, this);
        pgcNewsItemDao = new PgcNewsItemDao(pgcNewsItemDaoConfig, this);
        subChanelBeanDao = new SubChanelBeanDao(subChanelBeanDaoConfig, this);
        pushRecordDao = new PushRecordDao(pushRecordDaoConfig, this);
        ugcUploadBeanDao = new UgcUploadBeanDao(ugcUploadBeanDaoConfig, this);
        articleStateBeanDao = new ArticleStateBeanDao(articleStateBeanDaoConfig, this);
        commentLikedDao = new CommentLikedDao(commentLikedDaoConfig, this);
        statusItemBeanDao = new StatusItemBeanDao(statusItemBeanDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        websiteNaviDao = new WebsiteNaviDao(websiteNaviDaoConfig, this);
        pushHistoryDao = new PushHistoryDao(pushHistoryDaoConfig, this);
        channelConfigDao = new ChannelConfigDao(channelConfigDaoConfig, this);
        channelItemDao = new ChannelItemDao(channelItemDaoConfig, this);

        // Maps each entity class to its DAO so that generic session calls such as insert(entity)
        // or load(LikeState.class, key) find the right table from the object's class alone.
        registerDao(LikeState.class, likeStateDao);
        registerDao(CacheDb.class, cacheDbDao);
        registerDao(CategoryDb.class, categoryDbDao);
        registerDao(RozAdBean.class, rozAdBeanDao);
        registerDao(MkitAdChannelConfig.class, mkitAdChannelConfigDao);
        registerDao(AdMobItemBean.class, adMobItemBeanDao);
        registerDao(MkitAdItemBean.class, mkitAdItemBeanDao);
        registerDao(UgcUpLoadArticleBean.class, ugcUpLoadArticleBeanDao);
        registerDao(PgcNewsItem.class, pgcNewsItemDao);
        registerDao(SubChanelBean.class, subChanelBeanDao);
        registerDao(PushRecord.class, pushRecordDao);
        registerDao(UgcUploadBean.class, ugcUploadBeanDao);
        registerDao(ArticleStateBean.class, articleStateBeanDao);
        registerDao(CommentLiked.class, commentLikedDao);
        registerDao(StatusItemBean.class, statusItemBeanDao);
        registerDao(User.class, userDao);
        registerDao(WebsiteNavi.class, websiteNaviDao);
        registerDao(PushHistory.class, pushHistoryDao);
        registerDao(ChannelConfig.class, channelConfigDao);
        registerDao(ChannelItem.class, channelItemDao);
    }
    
    /**
     * Empties the identity cache of every table. After rows change outside this session, for
     * example through another session or raw SQL, a load would otherwise return the stale cached
     * object. Objects already handed out remain as they are, but later loads create new instances.
     */
    public void clear() {
        // Each table's cache is separate, so leaving one out of this list would leave that table's
        // stale entities served after clear.
        likeStateDaoConfig.clearIdentityScope();
        cacheDbDaoConfig.clearIdentityScope();
        categoryDbDaoConfig.clearIdentityScope();
        rozAdBeanDaoConfig.clearIdentityScope();
        mkitAdChannelConfigDaoConfig.clearIdentityScope();
        adMobItemBeanDaoConfig.clearIdentityScope();
        mkitAdItemBeanDaoConfig.clearIdentityScope();
        ugcUpLoadArticleBeanDaoConfig.clearIdentityScope();
        pgcNewsItemDaoConfig.clearIdentityScope();
        subChanelBeanDaoConfig.clearIdentityScope();
        pushRecordDaoConfig.clearIdentityScope();
        ugcUploadBeanDaoConfig.clearIdentityScope();
        articleStateBeanDaoConfig.clearIdentityScope();
        commentLikedDaoConfig.clearIdentityScope();
        statusItemBeanDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        websiteNaviDaoConfig.clearIdentityScope();
        pushHistoryDaoConfig.clearIdentityScope();
        channelConfigDaoConfig.clearIdentityScope();
        channelItemDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the session-bound DAO, whose reads go through this session's identity cache.
     */
    public LikeStateDao getLikeStateDao() {
        return likeStateDao;
    }

    public CacheDbDao getCacheDbDao() {
        return cacheDbDao;
    }

    public CategoryDbDao getCategoryDbDao() {
        return categoryDbDao;
    }

    public RozAdBeanDao getRozAdBeanDao() {
        return rozAdBeanDao;
    }

    public MkitAdChannelConfigDao getMkitAdChannelConfigDao() {
        return mkitAdChannelConfigDao;
    }

    public AdMobItemBeanDao getAdMobItemBeanDao() {
        return adMobItemBeanDao;
    }

    public MkitAdItemBeanDao getMkitAdItemBeanDao() {
        return mkitAdItemBeanDao;
    }

    public UgcUpLoadArticleBeanDao getUgcUpLoadArticleBeanDao() {
        return ugcUpLoadArticleBeanDao;
    }

    public PgcNewsItemDao getPgcNewsItemDao() {
        return pgcNewsItemDao;
    }

    public SubChanelBeanDao getSubChanelBeanDao() {
        return subChanelBeanDao;
    }

    public PushRecordDao getPushRecordDao() {
        return pushRecordDao;
    }

    public UgcUploadBeanDao getUgcUploadBeanDao() {
        return ugcUploadBeanDao;
    }

    public ArticleStateBeanDao getArticleStateBeanDao() {
        return articleStateBeanDao;
    }

    public CommentLikedDao getCommentLikedDao() {
        return commentLikedDao;
    }

    public StatusItemBeanDao getStatusItemBeanDao() {
        return statusItemBeanDao;
    }

    /**
     * Like the other getters, the returned DAO shares this session's cache. Two sessions' UserDao
     * instances can therefore hold different objects for the same row.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public WebsiteNaviDao getWebsiteNaviDao() {
        return websiteNaviDao;
    }

    public PushHistoryDao getPushHistoryDao() {
        return pushHistoryDao;
    }

    public ChannelConfigDao getChannelConfigDao() {
        return channelConfigDao;
    }

    /**
     * Callers needing several tables in one consistent cache should take all DAOs from the same
     * session instead of mixing sessions.
     */
    public ChannelItemDao getChannelItemDao() {
        return channelItemDao;
    }

}
