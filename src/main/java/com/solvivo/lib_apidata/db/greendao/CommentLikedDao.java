/*
 * Records liked comments in COMMENT_LIKED, one row per comment id cid, with uid and tid beside it.
 * CommentLiked is read and written through its fields directly, not through getters and setters.
 * The bindValues pair writes cid, uid and tid to parameters 1 to 3, the two readEntity methods
 * fill an entity from a cursor, and cid serves as the key.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.comment.CommentLiked;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_LIKED".
*/
public class CommentLikedDao extends AbstractDao<CommentLiked, String> {

    public static final String TABLENAME = "COMMENT_LIKED";

    /**
     * Properties of entity CommentLiked.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * cid is the key, matching the PRIMARY KEY NOT NULL column, so each comment id appears at
         * most once in the table.
         */
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Tid = new Property(2, String.class, "tid", false, "TID");
    }


    public CommentLikedDao(DaoConfig config) {
        super(config);
    }
    
    public CommentLikedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_LIKED\" (" + //
                "\"CID\" TEXT PRIMARY KEY NOT NULL ," + // 0: cid
                "\"UID\" TEXT," + // 1: uid
                "\"TID\" TEXT);"); // 2: tid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_LIKED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentLiked entity) {
        // Clearing first makes a null uid or tid become NULL instead of keeping the previous
        // entity's bound value.
        stmt.clearBindings();
 
        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(1, cid);
        }
 
        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String tid = entity.tid;
        if (tid != null) {
            stmt.bindString(3, tid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentLiked entity) {
        stmt.clearBindings();
 
        String cid = entity.cid;
        if (cid != null) {
            stmt.bindString(1, cid);
        }
 
        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String tid = entity.tid;
        if (tid != null) {
            stmt.bindString(3, tid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CommentLiked readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so the column
        // mapping lives in one place.
        CommentLiked entity = new CommentLiked();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommentLiked entity, int offset) {
        entity.cid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.uid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.tid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }
    
    @Override
    protected final String updateKeyAfterInsert(CommentLiked entity, long rowId) {
        // The key is the cid string itself, so the SQLite rowId is ignored.
        return entity.cid;
    }
    
    @Override
    public String getKey(CommentLiked entity) {
        if(entity != null) {
            return entity.cid;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommentLiked entity) {
        // An entity with a null cid has no key, and the NOT NULL column would also refuse to store
        // it.
        return entity.cid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
