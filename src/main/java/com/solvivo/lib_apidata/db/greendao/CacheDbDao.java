/*
 * Maps CacheDb objects to rows of CACHE_DB, where each row stores a JSON string under a cid, a
 * language, a category id and a uid. createTable builds the table and a unique index over those
 * four columns. The bindValues pair writes an entity into a prepared statement, and the readEntity
 * pair turns a cursor row back into an entity. The table has no primary key, so the key methods
 * return null or false and rows are told apart only by the four indexed columns.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.category.CacheDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CACHE_DB".
*/
public class CacheDbDao extends AbstractDao<CacheDb, Void> {

    public static final String TABLENAME = "CACHE_DB";

    /**
     * Properties of entity CacheDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, which is the column's place in createTable and in the
         * statements, then the Java type, the field name, whether it is the key (false for all
         * five here) and the column name.
         */
        public final static Property Cid = new Property(0, String.class, "cid", false, "CID");
        public final static Property AppLang = new Property(1, String.class, "appLang", false, "APP_LANG");
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CacheJson = new Property(3, String.class, "cacheJson", false, "CACHE_JSON");
        public final static Property Uid = new Property(4, String.class, "uid", false, "UID");
    }


    public CacheDbDao(DaoConfig config) {
        super(config);
    }
    
    public CacheDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_DB\" (" + //
                "\"CID\" TEXT," + // 0: cid
                "\"APP_LANG\" TEXT," + // 1: appLang
                "\"CATEGORY_ID\" TEXT," + // 2: categoryId
                "\"CACHE_JSON\" TEXT," + // 3: cacheJson
                "\"UID\" TEXT);"); // 4: uid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CACHE_DB_CID_APP_LANG_CATEGORY_ID_UID ON \"CACHE_DB\"" +
                " (\"CID\" ASC,\"APP_LANG\" ASC,\"CATEGORY_ID\" ASC,\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheDb entity) {
        // A statement is reused between entities. A null field skips its bind, so without this
        // clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String cid = entity.getCid();
        if (cid != null) {
            // Parameter indexes start at 1 and follow the column order, so cid is 1 and uid is 5.
            stmt.bindString(1, cid);
        }
 
        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(2, appLang);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
 
        String cacheJson = entity.getCacheJson();
        if (cacheJson != null) {
            stmt.bindString(4, cacheJson);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheDb entity) {
        stmt.clearBindings();
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(1, cid);
        }
 
        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(2, appLang);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
 
        String cacheJson = entity.getCacheJson();
        if (cacheJson != null) {
            stmt.bindString(4, cacheJson);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public CacheDb readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. Column offset + i holds the
        // Property with ordinal i, and a NULL column gives a null field.
        CacheDb entity = new CacheDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appLang
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cacheJson
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // uid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CacheDb entity, int offset) {
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppLang(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCacheJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * rowId is dropped because no field holds a key.
     */
    @Override
    protected final Void updateKeyAfterInsert(CacheDb entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(CacheDb entity) {
        return null;
    }

    @Override
    public boolean hasKey(CacheDb entity) {
        // Always false, since the entity has no key field.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
