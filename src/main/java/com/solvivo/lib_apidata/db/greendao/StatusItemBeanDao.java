/*
 * Maps StatusItemBean objects to the STATUS_ITEM_BEAN table for greenDAO, with a Long id generated
 * by SQLite on insert. path and fileName are nullable text. The remaining fields are NOT NULL
 * integers, including isRead, which is stored as 0 or 1. bindValues writes an entity into a
 * statement, the two readEntity methods rebuild or refill one from a cursor row, and
 * updateKeyAfterInsert puts the new row id back on the entity. All of them use the column order
 * id, path, fileName, type, titleType, belongTo, isRead, addTime, viewedTime.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.status.StatusItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STATUS_ITEM_BEAN".
*/
public class StatusItemBeanDao extends AbstractDao<StatusItemBean, Long> {

    public static final String TABLENAME = "STATUS_ITEM_BEAN";

    /**
     * Properties of entity StatusItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Mapped to "_id", so this Long key is the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property TitleType = new Property(4, int.class, "titleType", false, "TITLE_TYPE");
        public final static Property BelongTo = new Property(5, int.class, "belongTo", false, "BELONG_TO");
        /**
         * SQLite has no boolean type, so this property is kept in an INTEGER column.
         */
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property ViewedTime = new Property(8, long.class, "viewedTime", false, "VIEWED_TIME");
    }


    public StatusItemBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StatusItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so each inserted row
        // gets an id larger than any the table has used.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TITLE_TYPE\" INTEGER NOT NULL ," + // 4: titleType
                "\"BELONG_TO\" INTEGER NOT NULL ," + // 5: belongTo
                "\"IS_READ\" INTEGER NOT NULL ," + // 6: isRead
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 7: addTime
                "\"VIEWED_TIME\" INTEGER NOT NULL );"); // 8: viewedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatusItemBean entity) {
        // Clearing is needed because a null id, path or fileName is skipped. Those parameters must
        // end up NULL rather than keeping values bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound gives NULL, for which SQLite generates the next id.
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTitleType());
        stmt.bindLong(6, entity.getBelongTo());
        // true is written as 1 and false as 0 at index 7, since isRead has ordinal 6.
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getViewedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatusItemBean entity) {
        // Same bindings as the DatabaseStatement version, for SQLiteStatement; the two must stay
        // in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTitleType());
        stmt.bindLong(6, entity.getBelongTo());
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.getViewedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, at offset + 0 in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatusItemBean readEntity(Cursor cursor, int offset) {
        // Rebuilds the entity from the row at the given offset. isRead comes back true for any
        // nonzero value, so a stored 1 gives true and 0 gives false.
        StatusItemBean entity = new StatusItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // titleType
            cursor.getInt(offset + 5), // belongTo
            cursor.getShort(offset + 6) != 0, // isRead
            cursor.getLong(offset + 7), // addTime
            cursor.getLong(offset + 8) // viewedTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatusItemBean entity, int offset) {
        // Refills an existing object through its setters with the same offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTitleType(cursor.getInt(offset + 4));
        entity.setBelongTo(cursor.getInt(offset + 5));
        // Same decoding as the constructor path: nonzero means true.
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setViewedTime(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StatusItemBean entity, long rowId) {
        // The _id column aliases the row id, so rowId is the generated id. An entity inserted with
        // a null id receives it here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatusItemBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatusItemBean entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
