/*
 * Maps WebsiteNavi objects to and from rows of the WEBSITE_NAVI SQLite table through greenDAO's
 * AbstractDao. The static createTable and dropTable methods manage the schema. The two bindValues
 * methods write an entity's fields into statement parameters, and the two readEntity methods read
 * a cursor row back into an entity. All of these use one column order, the one given by the
 * Properties ordinals. The table has no primary key, so every key-related override returns null or
 * false.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.WebsiteNavi;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "WEBSITE_NAVI".
*/
public class WebsiteNaviDao extends AbstractDao<WebsiteNavi, Void> {

    /**
     * Table name shared by the generated SQL below; the CREATE and DROP strings repeat it
     * literally, so a rename must change all three places.
     */
    public static final String TABLENAME = "WEBSITE_NAVI";

    /**
     * Properties of entity WebsiteNavi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's zero-based position. Cursor reads use offset plus that
         * ordinal, and statement binds use the ordinal plus one; for example, Position is ordinal
         * 3, read at offset + 3 and bound at index 4.
         */
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        public final static Property Flag = new Property(4, int.class, "flag", false, "FLAG");
        public final static Property Lang = new Property(5, int.class, "lang", false, "LANG");
        public final static Property ActType = new Property(6, String.class, "actType", false, "ACT_TYPE");
        /**
         * AD_ID is a boxed Long, unlike the int columns, so it can hold SQL NULL.
         */
        public final static Property AdId = new Property(7, Long.class, "adId", false, "AD_ID");
    }


    public WebsiteNaviDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also passes the owning session to AbstractDao.
     */
    public WebsiteNaviDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only POSITION, FLAG and LANG are NOT NULL, matching the primitive int fields; the TEXT
        // columns and AD_ID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WEBSITE_NAVI\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"ICON\" TEXT," + // 1: icon
                "\"URL\" TEXT," + // 2: url
                "\"POSITION\" INTEGER NOT NULL ," + // 3: position
                "\"FLAG\" INTEGER NOT NULL ," + // 4: flag
                "\"LANG\" INTEGER NOT NULL ," + // 5: lang
                "\"ACT_TYPE\" TEXT," + // 6: actType
                "\"AD_ID\" INTEGER);"); // 7: adId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEBSITE_NAVI\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebsiteNavi entity) {
        // Clearing first matters because a reused statement would otherwise keep a previous
        // entity's value in any slot that is skipped below for a null field. After clearing,
        // SQLite treats those skipped slots as NULL.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        // The three int fields are always bound, because their columns reject NULL.
        stmt.bindLong(4, entity.getPosition());
        stmt.bindLong(5, entity.getFlag());
        stmt.bindLong(6, entity.getLang());
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(7, actType);
        }
 
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(8, adId);
        }
    }

    /**
     * Same binding logic as the DatabaseStatement overload, for raw Android statements; both must
     * stay in step with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WebsiteNavi entity) {
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getPosition());
        stmt.bindLong(5, entity.getFlag());
        stmt.bindLong(6, entity.getLang());
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(7, actType);
        }
 
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(8, adId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The Void key type means no key can be read from a row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WebsiteNavi readEntity(Cursor cursor, int offset) {
        // offset lets the row start at any column of a wider cursor; the constructor arguments
        // must follow the ordinal order.
        WebsiteNavi entity = new WebsiteNavi( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // icon
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getInt(offset + 3), // position
            cursor.getInt(offset + 4), // flag
            cursor.getInt(offset + 5), // lang
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // actType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // adId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WebsiteNavi entity, int offset) {
        // Refills an existing instance with the same per-column null handling as the constructor
        // path.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        entity.setFlag(cursor.getInt(offset + 4));
        entity.setLang(cursor.getInt(offset + 5));
        entity.setActType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WebsiteNavi entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WebsiteNavi entity) {
        // With no primary-key column, every entity has a null key.
        return null;
    }

    @Override
    public boolean hasKey(WebsiteNavi entity) {
        // Always false, so no entity counts as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
