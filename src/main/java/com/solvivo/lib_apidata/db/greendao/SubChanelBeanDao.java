/*
 * Maps SubChanelBean objects to rows of the SUB_CHANEL_BEAN table through greenDAO's AbstractDao.
 * AbstractDao calls bindValues to write an entity into a prepared statement, and readKey or
 * readEntity to rebuild one from a cursor row. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes and the cursor offsets all follow one order, so they must change
 * together. The key is the nullable id. After an insert, updateKeyAfterInsert fills it in from the
 * SQLite row id.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.SubChanelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SUB_CHANEL_BEAN".
*/
public class SubChanelBeanDao extends AbstractDao<SubChanelBean, Long> {

    public static final String TABLENAME = "SUB_CHANEL_BEAN";

    /**
     * Properties of entity SubChanelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key property, stored in the "_id" column. The ordinal also
         * equals the column's position relative to offset in every cursor this DAO reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subbid = new Property(1, String.class, "subbid", false, "SUBBID");
    }   


    public SubChanelBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SubChanelBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. An insert that leaves id
        // unbound gets the next fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_CHANEL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBBID\" TEXT);"); // 1: subbid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_CHANEL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubChanelBean entity) {
        // clearBindings resets every parameter to NULL. A null id or subbid skipped below is
        // therefore written as NULL rather than a value left from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Property ordinal of the same column: id is
            // ordinal 0 and parameter 1.
            stmt.bindLong(1, id);
        }
 
        String subbid = entity.getSubbid();
        if (subbid != null) {
            stmt.bindString(2, subbid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubChanelBean entity) {
        // Binds exactly as the DatabaseStatement overload above, using Android's SQLiteStatement
        // instead. Both must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subbid = entity.getSubbid();
        if (subbid != null) {
            stmt.bindString(2, subbid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubChanelBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 3, id comes from
        // column 3 and subbid from column 4.
        SubChanelBean entity = new SubChanelBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // subbid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubChanelBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubbid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubChanelBean entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so hasKey returns true after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubChanelBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubChanelBean entity) {
        // Expects a non-null entity, whereas getKey returns null for a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
