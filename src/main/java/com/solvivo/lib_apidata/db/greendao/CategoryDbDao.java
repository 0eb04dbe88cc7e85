/*
 * Stores one JSON string of categories per app language in CATEGORY_DB, with the language text as
 * the primary key. The bindValues pair writes appLang and categoryJson to parameters 1 and 2, and
 * the readEntity pair reads them back from a cursor. The key methods hand out appLang as the
 * entity's key.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.category.CategoryDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_DB".
*/
public class CategoryDbDao extends AbstractDao<CategoryDb, String> {

    public static final String TABLENAME = "CATEGORY_DB";

    /**
     * Properties of entity CategoryDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks appLang as the key, matching the PRIMARY KEY NOT NULL column in
         * createTable.
         */
        public final static Property AppLang = new Property(0, String.class, "appLang", true, "APP_LANG");
        public final static Property CategoryJson = new Property(1, String.class, "categoryJson", false, "CATEGORY_JSON");
    }


    public CategoryDbDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_DB\" (" + //
                "\"APP_LANG\" TEXT PRIMARY KEY NOT NULL ," + // 0: appLang
                "\"CATEGORY_JSON\" TEXT);"); // 1: categoryJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryDb entity) {
        stmt.clearBindings();
 
        String appLang = entity.getAppLang();
        // A null appLang stays unbound and so is NULL, which the NOT NULL key column refuses on
        // insert.
        if (appLang != null) {
            stmt.bindString(1, appLang);
        }
 
        String categoryJson = entity.getCategoryJson();
        if (categoryJson != null) {
            stmt.bindString(2, categoryJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryDb entity) {
        stmt.clearBindings();
 
        String appLang = entity.getAppLang();
        if (appLang != null) {
            stmt.bindString(1, appLang);
        }
 
        String categoryJson = entity.getCategoryJson();
        if (categoryJson != null) {
            stmt.bindString(2, categoryJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CategoryDb readEntity(Cursor cursor, int offset) {
        CategoryDb entity = new CategoryDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appLang
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // categoryJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoryDb entity, int offset) {
        entity.setAppLang(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CategoryDb entity, long rowId) {
        // The key is the language string itself, so the SQLite rowId is not needed and is ignored.
        return entity.getAppLang();
    }
    
    @Override
    public String getKey(CategoryDb entity) {
        if(entity != null) {
            return entity.getAppLang();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryDb entity) {
        // An entity whose language is null counts as having no key.
        return entity.getAppLang() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
