/*
 * Maps MkitAdChannelConfig objects to rows of the channel_config_table SQLite table through
 * greenDAO's AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the
 * schema. The bindValues overloads copy an entity's fields into an insert or update statement, and
 * readKey and the readEntity overloads turn a cursor row back into fields. Every one of these
 * methods relies on the column order fixed by the ordinals in Properties, so adding or moving a
 * column means changing all of them together.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "channel_config_table".
*/
public class MkitAdChannelConfigDao extends AbstractDao<MkitAdChannelConfig, Long> {

    public static final String TABLENAME = "channel_config_table";

    /**
     * Properties of entity MkitAdChannelConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position relative to the cursor offset and is one less than
         * its statement bind index, so Cid at ordinal 5 binds at index 6 and is read at offset +
         * 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartPos = new Property(1, int.class, "startPos", false, "START_POS");
        public final static Property Step = new Property(2, int.class, "step", false, "STEP");
        public final static Property MaxShow = new Property(3, int.class, "maxShow", false, "MAX_SHOW");
        public final static Property LocId = new Property(4, int.class, "locId", false, "LOC_ID");
        public final static Property Cid = new Property(5, String.class, "cid", false, "CID");
    }


    public MkitAdChannelConfigDao(DaoConfig config) {
        super(config);
    }
    
    public MkitAdChannelConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"channel_config_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"START_POS\" INTEGER NOT NULL ," + // 1: startPos
                "\"STEP\" INTEGER NOT NULL ," + // 2: step
                "\"MAX_SHOW\" INTEGER NOT NULL ," + // 3: maxShow
                "\"LOC_ID\" INTEGER NOT NULL ," + // 4: locId
                "\"CID\" TEXT);"); // 5: cid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"channel_config_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MkitAdChannelConfig entity) {
        // The same statement can be reused for many entities, so earlier bindings are cleared
        // first; any index then left unbound goes in as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL, so SQLite picks the rowid for this INTEGER PRIMARY KEY
        // column, and updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields map to NOT NULL columns, so they are bound every time, widened to long.
        stmt.bindLong(2, entity.getStartPos());
        stmt.bindLong(3, entity.getStep());
        stmt.bindLong(4, entity.getMaxShow());
        stmt.bindLong(5, entity.getLocId());
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(6, cid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MkitAdChannelConfig entity) {
        // Same binding for the platform SQLiteStatement; both overloads must use the same indexes
        // in the same order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartPos());
        stmt.bindLong(3, entity.getStep());
        stmt.bindLong(4, entity.getMaxShow());
        stmt.bindLong(5, entity.getLocId());
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(6, cid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, 0 for a plain select on this
        // table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MkitAdChannelConfig readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so SQL NULL comes back as Java null.
        MkitAdChannelConfig entity = new MkitAdChannelConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // startPos
            cursor.getInt(offset + 2), // step
            cursor.getInt(offset + 3), // maxShow
            cursor.getInt(offset + 4), // locId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // cid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MkitAdChannelConfig entity, int offset) {
        // Refills an existing instance in the same order; with offset 2, id comes from column 2
        // and cid from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartPos(cursor.getInt(offset + 1));
        entity.setStep(cursor.getInt(offset + 2));
        entity.setMaxShow(cursor.getInt(offset + 3));
        entity.setLocId(cursor.getInt(offset + 4));
        entity.setCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MkitAdChannelConfig entity, long rowId) {
        // The new row id is the key itself, so it is stored in the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MkitAdChannelConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MkitAdChannelConfig entity) {
        // Dereferences entity, so it must not be null; a null id means the row has not been
        // inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class write into entity instances, which the key write-back and in-place
        // readEntity need.
        return true;
    }
    
}
