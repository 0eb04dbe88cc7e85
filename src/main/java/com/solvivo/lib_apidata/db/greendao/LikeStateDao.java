/*
 * Maps LikeState objects to rows of the LIKE_STATE table and back. Column positions are fixed by
 * the Properties ordinals: id, uuid, count. bindValues writes an entity into an insert or update
 * statement in that order, and the readEntity overloads and readKey read the same order from a
 * cursor that starts at a given offset. After an insert, updateKeyAfterInsert stores the SQLite
 * row id back into the entity so later updates and deletes can find the row.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.LikeState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIKE_STATE".
*/
public class LikeStateDao extends AbstractDao<LikeState, Long> {

    public static final String TABLENAME = "LIKE_STATE";

    /**
     * Properties of entity LikeState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset used in readEntity and one less than the bind
         * index; for example, Count has ordinal 2, is read at offset + 2, and is bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Count = new Property(2, int.class, "count", false, "COUNT");
    }


    public LikeStateDao(DaoConfig config) {
        super(config);
    }
    
    public LikeStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite supplies it as the row id when it is left NULL;
        // UUID and COUNT reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LIKE_STATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT NOT NULL ," + // 1: uuid
                "\"COUNT\" INTEGER NOT NULL );"); // 2: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIKE_STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LikeState entity) {
        // The statement is reused between entities. Without clearing, an entity with a null id
        // would keep the previous entity's id in slot 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which is NULL, so on insert SQLite assigns a new id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The UUID column is NOT NULL, so the entity must carry a uuid before insert or update.
        stmt.bindString(2, entity.getUuid());
        stmt.bindLong(3, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LikeState entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement. The two
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUuid());
        stmt.bindLong(3, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets these columns start partway along a cursor row, as when they follow other
        // tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LikeState readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order, so this must match Properties and the CREATE TABLE
        // order.
        LikeState entity = new LikeState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // uuid
            cursor.getInt(offset + 2) // count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LikeState entity, int offset) {
        // Refreshes an existing object in place, so a cached instance keeps its identity while its
        // values change.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LikeState entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; for example, an insert that returns
        // row id 7 sets id to 7, which becomes the key for later updates.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LikeState entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LikeState entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the row has not been
        // inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity's fields can be written back, as readEntity with an existing
        // object and updateKeyAfterInsert do through its setters.
        return true;
    }
    
}
