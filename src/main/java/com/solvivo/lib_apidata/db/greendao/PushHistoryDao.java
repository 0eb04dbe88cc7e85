/*
 * Maps PushHistory objects to rows of PUSH_HISTORY through greenDAO's AbstractDao. Unlike a
 * rowid-keyed table, the primary key here is the String tid, which the caller must set before
 * inserting, since the database does not generate it. bindValues writes fields to parameters 1 to
 * 12, and readKey and the readEntity overloads read cursor columns offset + 0 to offset + 11. Two
 * booleans are kept as integers 0 or 1, and datetime is a nullable Long. All of these methods
 * share one column order with Properties.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.PushHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_HISTORY".
*/
public class PushHistoryDao extends AbstractDao<PushHistory, String> {

    public static final String TABLENAME = "PUSH_HISTORY";

    /**
     * Properties of entity PushHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is ordinal 0 and maps to the TID column, not to _id, so rows are looked
         * up by this string.
         */
        public final static Property Tid = new Property(0, String.class, "tid", true, "TID");
        /**
         * A boxed Long, so datetime may be absent; its column accepts NULL.
         */
        public final static Property Datetime = new Property(1, Long.class, "datetime", false, "DATETIME");
        public final static Property Atype = new Property(2, String.class, "atype", false, "ATYPE");
        public final static Property Pushon = new Property(3, String.class, "pushon", false, "PUSHON");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        public final static Property Apushon = new Property(6, String.class, "apushon", false, "APUSHON");
        public final static Property Sroute = new Property(7, String.class, "sroute", false, "SROUTE");
        public final static Property SourceId = new Property(8, String.class, "sourceId", false, "SOURCE_ID");
        public final static Property Lang = new Property(9, String.class, "lang", false, "LANG");
        /**
         * The two boolean properties back INTEGER NOT NULL columns holding 1 or 0.
         */
        public final static Property ReadStatus = new Property(10, boolean.class, "readStatus", false, "READ_STATUS");
        public final static Property ShowStatus = new Property(11, boolean.class, "showStatus", false, "SHOW_STATUS");
    }


    public PushHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public PushHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TID is a TEXT PRIMARY KEY NOT NULL, so an insert with no tid or a repeated tid is
        // rejected by SQLite. The table also keeps its own hidden rowid, which is separate from
        // this key.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_HISTORY\" (" + //
                "\"TID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tid
                "\"DATETIME\" INTEGER," + // 1: datetime
                "\"ATYPE\" TEXT," + // 2: atype
                "\"PUSHON\" TEXT," + // 3: pushon
                "\"TITLE\" TEXT," + // 4: title
                "\"IMG\" TEXT," + // 5: img
                "\"APUSHON\" TEXT," + // 6: apushon
                "\"SROUTE\" TEXT," + // 7: sroute
                "\"SOURCE_ID\" TEXT," + // 8: sourceId
                "\"LANG\" TEXT," + // 9: lang
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 10: readStatus
                "\"SHOW_STATUS\" INTEGER NOT NULL );"); // 11: showStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushHistory entity) {
        // Clears values from an earlier use of this statement so that unbound parameters are NULL.
        stmt.clearBindings();
 
        String tid = entity.getTid();
        // A null tid leaves index 1 NULL, and the NOT NULL constraint then makes the insert fail.
        if (tid != null) {
            stmt.bindString(1, tid);
        }
 
        Long datetime = entity.getDatetime();
        // A null datetime is stored as NULL rather than 0, and readEntity restores it as null.
        if (datetime != null) {
            stmt.bindLong(2, datetime);
        }
 
        // Each string field is bound only when non-null; otherwise its column holds NULL.
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String pushon = entity.getPushon();
        if (pushon != null) {
            stmt.bindString(4, pushon);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
 
        String apushon = entity.getApushon();
        if (apushon != null) {
            stmt.bindString(7, apushon);
        }
 
        String sroute = entity.getSroute();
        if (sroute != null) {
            stmt.bindString(8, sroute);
        }
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(9, sourceId);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(10, lang);
        }
        // readStatus and showStatus are encoded as 1L for true and 0L for false; both columns are
        // NOT NULL, so they are always bound.
        stmt.bindLong(11, entity.getReadStatus() ? 1L: 0L);
        stmt.bindLong(12, entity.getShowStatus() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushHistory entity) {
        // Same binding for the platform SQLiteStatement; both overloads must use identical
        // indexes.
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
 
        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(2, datetime);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String pushon = entity.getPushon();
        if (pushon != null) {
            stmt.bindString(4, pushon);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
 
        String apushon = entity.getApushon();
        if (apushon != null) {
            stmt.bindString(7, apushon);
        }
 
        String sroute = entity.getSroute();
        if (sroute != null) {
            stmt.bindString(8, sroute);
        }
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(9, sourceId);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(10, lang);
        }
        stmt.bindLong(11, entity.getReadStatus() ? 1L: 0L);
        stmt.bindLong(12, entity.getShowStatus() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text, so it is read with getString from the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PushHistory readEntity(Cursor cursor, int offset) {
        // Rebuilds an instance in constructor order. datetime checks isNull so NULL stays null.
        // Each status is true for any non-zero value, so a stored 1 gives true and 0 gives false.
        PushHistory entity = new PushHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // datetime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pushon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // apushon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sroute
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sourceId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lang
            cursor.getShort(offset + 10) != 0, // readStatus
            cursor.getShort(offset + 11) != 0 // showStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PushHistory entity, int offset) {
        // Refills an existing instance from the same columns, in the same order, as the
        // constructing overload.
        entity.setTid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDatetime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPushon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApushon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSroute(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSourceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLang(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadStatus(cursor.getShort(offset + 10) != 0);
        entity.setShowStatus(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(PushHistory entity, long rowId) {
        // rowId here is SQLite's hidden rowid, not the key, so it is ignored. The caller-set tid
        // is returned and nothing in the entity changes.
        return entity.getTid();
    }
    
    @Override
    public String getKey(PushHistory entity) {
        // Returns the tid, or null both for a null entity and for an entity with no tid.
        if(entity != null) {
            return entity.getTid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushHistory entity) {
        // Requires a non-null entity; false means no tid was set, and such an entity cannot be
        // inserted.
        return entity.getTid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class work on entity instances in place, as the in-place readEntity does.
        return true;
    }
    
}
