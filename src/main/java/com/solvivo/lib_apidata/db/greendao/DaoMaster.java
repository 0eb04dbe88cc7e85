/*
 * Sets up the whole local database schema and hands out sessions for it. createAllTables and
 * dropAllTables run the per-table DDL of the same twenty DAO classes that the constructor
 * registers. The DAO configs gathered by registration go to each DaoSession, which builds the
 * working DAOs from them. OpenHelper creates the tables when the database file is new.
 * DevOpenHelper handles any version change by dropping every table and recreating it, so stored
 * rows are lost. newDevSession chains these steps: open the helper, wrap the database, start a
 * session.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1128): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this to SQLiteOpenHelper, which compares it with the version stored in
     * the file and calls onUpgrade when the stored one is lower. With DevOpenHelper, raising it
     * (for example from 1127 to 1128) wipes all data on the next open.
     */
    public static final int SCHEMA_VERSION = 1128;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that already exists is left as it is, so the call can be
        // repeated. With false, as onCreate passes, an existing table makes the CREATE fail.
        LikeStateDao.createTable(db, ifNotExists);
        CacheDbDao.createTable(db, ifNotExists);
        CategoryDbDao.createTable(db, ifNotExists);
        RozAdBeanDao.createTable(db, ifNotExists);
        MkitAdChannelConfigDao.createTable(db, ifNotExists);
        AdMobItemBeanDao.createTable(db, ifNotExists);
        MkitAdItemBeanDao.createTable(db, ifNotExists);
        UgcUpLoadArticleBeanDao.createTable(db, ifNotExists);
        PgcNewsItemDao.createTable(db, ifNotExists);
        SubChanelBeanDao.createTable(db, ifNotExists);
        PushRecordDao.createTable(db, ifNotExists);
        UgcUploadBeanDao.createTable(db, ifNotExists);
        ArticleStateBeanDao.createTable(db, ifNotExists);
        CommentLikedDao.createTable(db, ifNotExists);
        StatusItemBeanDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        WebsiteNaviDao.createTable(db, ifNotExists);
        PushHistoryDao.createTable(db, ifNotExists);
        ChannelConfigDao.createTable(db, ifNotExists);
        ChannelItemDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Each drop is a separate statement. With ifExists false, a missing table makes its DROP
        // fail, and the later tables in the list are then not reached.
        LikeStateDao.dropTable(db, ifExists);
        CacheDbDao.dropTable(db, ifExists);
        CategoryDbDao.dropTable(db, ifExists);
        RozAdBeanDao.dropTable(db, ifExists);
        MkitAdChannelConfigDao.dropTable(db, ifExists);
        AdMobItemBeanDao.dropTable(db, ifExists);
        MkitAdItemBeanDao.dropTable(db, ifExists);
        UgcUpLoadArticleBeanDao.dropTable(db, ifExists);
        PgcNewsItemDao.dropTable(db, ifExists);
        SubChanelBeanDao.dropTable(db, ifExists);
        PushRecordDao.dropTable(db, ifExists);
        UgcUploadBeanDao.dropTable(db, ifExists);
        ArticleStateBeanDao.dropTable(db, ifExists);
        CommentLikedDao.dropTable(db, ifExists);
        StatusItemBeanDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        WebsiteNaviDao.dropTable(db, ifExists);
        PushHistoryDao.dropTable(db, ifExists);
        ChannelConfigDao.dropTable(db, ifExists);
        ChannelItemDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, which runs onCreate or the dropping onUpgrade
        // before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database adapter so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Stores the database and schema version. Each registerDaoClass then adds a DaoConfig to
        // daoConfigMap, which DaoSession reads. A DAO left out here makes DaoSession's
        // daoConfigMap.get return null, and its clone call then throws.
        super(db, SCHEMA_VERSION);
        registerDaoClass(LikeStateDao.class);
        registerDaoClass(CacheDbDao.class);
        registerDaoClass(CategoryDbDao.class);
        registerDaoClass(RozAdBeanDao.class);
        registerDaoClass(MkitAdChannelConfigDao.class);
        registerDaoClass(AdMobItemBeanDao.class);
        registerDaoClass(MkitAdItemBeanDao.class);
        registerDaoClass(UgcUpLoadArticleBeanDao.class);
        registerDaoClass(PgcNewsItemDao.class);
        registerDaoClass(SubChanelBeanDao.class);
        registerDaoClass(PushRecordDao.class);
        registerDaoClass(UgcUploadBeanDao.class);
        registerDaoClass(ArticleStateBeanDao.class);
        registerDaoClass(CommentLikedDao.class);
        registerDaoClass(StatusItemBeanDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(WebsiteNaviDao.class);
        registerDaoClass(PushHistoryDao.class);
        registerDaoClass(ChannelConfigDao.class);
        registerDaoClass(ChannelItemDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the cache mode; IdentityScopeType.None turns the per-key entity
        // cache off.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Abstract because it supplies no onUpgrade; a subclass decides what happens when
         * SCHEMA_VERSION rises.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate only runs for a database that has no schema yet, so the tables are created
            // without the IF NOT EXISTS guard.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true because older versions may lack some of the current tables.
            // onCreate then rebuilds them empty; no rows are carried over.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
