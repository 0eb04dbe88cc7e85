/*
 * Maps MkitAdItemBean objects to rows of mkit_ad_item_table through greenDAO's AbstractDao, keyed
 * by a nullable Long id that doubles as the SQLite rowid. Writing goes through one of the two
 * bindValues overloads, which fill statement parameters in column order. Reading goes through
 * readKey and the readEntity overloads, which pull values from a cursor starting at a given
 * offset. The Properties ordinals, the CREATE TABLE column list, the bind indexes and the cursor
 * offsets all describe one order, and a change to any of them must be made in the others too.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "mkit_ad_item_table".
*/
public class MkitAdItemBeanDao extends AbstractDao<MkitAdItemBean, Long> {

    public static final String TABLENAME = "mkit_ad_item_table";

    /**
     * Properties of entity MkitAdItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal plus one is the bind index and ordinal plus offset is the cursor column; Tid at
         * ordinal 12 binds at 13 and reads at offset + 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property AdKey = new Property(2, String.class, "adKey", false, "AD_KEY");
        public final static Property LocationId = new Property(3, int.class, "locationId", false, "LOCATION_ID");
        public final static Property ShowStyle = new Property(4, int.class, "showStyle", false, "SHOW_STYLE");
        public final static Property ShowType = new Property(5, int.class, "showType", false, "SHOW_TYPE");
        public final static Property Source = new Property(6, int.class, "source", false, "SOURCE");
        public final static Property ChannelId = new Property(7, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property ShowRate = new Property(8, int.class, "showRate", false, "SHOW_RATE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property UseScore = new Property(10, int.class, "useScore", false, "USE_SCORE");
        public final static Property Score = new Property(11, int.class, "score", false, "SCORE");
        public final static Property Tid = new Property(12, String.class, "tid", false, "TID");
    }


    public MkitAdItemBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MkitAdItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only AD_ID, AD_KEY, CHANNEL_ID and TID accept NULL. Without AUTOINCREMENT, SQLite hands
        // out the largest current rowid plus one, so once the highest-id row is deleted its id can
        // be given to a new row.
        db.execSQL("CREATE TABLE " + constraint + "\"mkit_ad_item_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AD_ID\" TEXT," + // 1: adId
                "\"AD_KEY\" TEXT," + // 2: adKey
                "\"LOCATION_ID\" INTEGER NOT NULL ," + // 3: locationId
                "\"SHOW_STYLE\" INTEGER NOT NULL ," + // 4: showStyle
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 5: showType
                "\"SOURCE\" INTEGER NOT NULL ," + // 6: source
                "\"CHANNEL_ID\" TEXT," + // 7: channelId
                "\"SHOW_RATE\" INTEGER NOT NULL ," + // 8: showRate
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"USE_SCORE\" INTEGER NOT NULL ," + // 10: useScore
                "\"SCORE\" INTEGER NOT NULL ," + // 11: score
                "\"TID\" TEXT);"); // 12: tid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mkit_ad_item_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MkitAdItemBean entity) {
        // Clears values left from an earlier entity on this reused statement; an index not bound
        // below then stays SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id lets SQLite assign the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null string is simply not bound and is stored as NULL, so null and an empty string
        // stay distinct in the table.
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(3, adKey);
        }
        // Int fields back NOT NULL columns and are always bound.
        stmt.bindLong(4, entity.getLocationId());
        stmt.bindLong(5, entity.getShowStyle());
        stmt.bindLong(6, entity.getShowType());
        stmt.bindLong(7, entity.getSource());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(8, channelId);
        }
        stmt.bindLong(9, entity.getShowRate());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getUseScore());
        stmt.bindLong(12, entity.getScore());
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(13, tid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MkitAdItemBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; keep
        // the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String adKey = entity.getAdKey();
        if (adKey != null) {
            stmt.bindString(3, adKey);
        }
        stmt.bindLong(4, entity.getLocationId());
        stmt.bindLong(5, entity.getShowStyle());
        stmt.bindLong(6, entity.getShowType());
        stmt.bindLong(7, entity.getSource());
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(8, channelId);
        }
        stmt.bindLong(9, entity.getShowRate());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getUseScore());
        stmt.bindLong(12, entity.getScore());
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(13, tid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MkitAdItemBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the column
        // order; text columns turn NULL into null.
        MkitAdItemBean entity = new MkitAdItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adKey
            cursor.getInt(offset + 3), // locationId
            cursor.getInt(offset + 4), // showStyle
            cursor.getInt(offset + 5), // showType
            cursor.getInt(offset + 6), // source
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // channelId
            cursor.getInt(offset + 8), // showRate
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // useScore
            cursor.getInt(offset + 11), // score
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // tid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MkitAdItemBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, in the same order as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationId(cursor.getInt(offset + 3));
        entity.setShowStyle(cursor.getInt(offset + 4));
        entity.setShowType(cursor.getInt(offset + 5));
        entity.setSource(cursor.getInt(offset + 6));
        entity.setChannelId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShowRate(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setUseScore(cursor.getInt(offset + 10));
        entity.setScore(cursor.getInt(offset + 11));
        entity.setTid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MkitAdItemBean entity, long rowId) {
        // For this rowid key the inserted row's id is the key, so it is written into the entity
        // and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MkitAdItemBean entity) {
        // Returns null both for a null entity and for one that has not been inserted, so callers
        // cannot tell those cases apart from the result.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MkitAdItemBean entity) {
        // Requires a non-null entity; reports whether an id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to modify entity instances, as updateKeyAfterInsert and the
        // in-place readEntity do.
        return true;
    }
    
}
