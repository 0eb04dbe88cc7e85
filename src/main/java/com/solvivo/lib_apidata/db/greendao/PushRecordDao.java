/*
 * Maps PushRecord objects to rows of the PUSH_RECORD table for greenDAO. Rows are keyed by the
 * text tid rather than by the SQLite row id. The base AbstractDao calls bindValues to fill insert
 * and update statements, and calls readKey and readEntity to turn cursor rows back into objects.
 * Both directions rely on tid sitting at column position 0 and addTime at position 1. createTable
 * and dropTable are static, so schema code can run them before any DAO instance exists.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.PushRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_RECORD".
*/
public class PushRecordDao extends AbstractDao<PushRecord, String> {

    public static final String TABLENAME = "PUSH_RECORD";

    /**
     * Properties of entity PushRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make tid the key column. A statement's bind index is
         * always the ordinal plus one, and a cursor position is offset plus the ordinal.
         */
        public final static Property Tid = new Property(0, String.class, "tid", true, "TID");
        public final static Property AddTime = new Property(1, long.class, "addTime", false, "ADD_TIME");
    }


    public PushRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PushRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, the bind indexes and the cursor
        // offsets used below. A new column has to be added consistently in all of them.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_RECORD\" (" + //
                "\"TID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tid
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 1: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushRecord entity) {
        // Clearing first matters because a null tid is skipped. After clearing, that parameter is
        // NULL instead of holding a value bound earlier on the reused statement, and a NULL tid
        // then fails the NOT NULL key constraint.
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        // addTime has ordinal 1, so it binds at index 2. Being a primitive long, it is always
        // bound.
        stmt.bindLong(2, entity.getAddTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushRecord entity) {
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        stmt.bindLong(2, entity.getAddTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor, so the key is read
        // at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PushRecord readEntity(Cursor cursor, int offset) {
        // A NULL tid becomes a null field. addTime is NOT NULL and is read without a check.
        PushRecord entity = new PushRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tid
            cursor.getLong(offset + 1) // addTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PushRecord entity, int offset) {
        entity.setTid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAddTime(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PushRecord entity, long rowId) {
        // The row id is ignored because the key is the tid the caller supplied, not a generated
        // value.
        return entity.getTid();
    }
    
    @Override
    public String getKey(PushRecord entity) {
        if(entity != null) {
            return entity.getTid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushRecord entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getTid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
