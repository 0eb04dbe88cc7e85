/*
 * Stores UgcUploadBean objects in the UGC_UPLOAD_BEAN table through greenDAO's AbstractDao. It
 * binds nine fields into statement parameters on write and reads nine consecutive cursor columns
 * on load. The key is an AUTOINCREMENT id in "_id", separate from timeKey, which here is an
 * ordinary NOT NULL column. All text fields, imageList included, are stored as plain strings with
 * no converter, and isSuccess is kept as 1 or 0. The Properties ordinals, table columns, bind
 * indexes and cursor offsets share one order and must change together.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "UGC_UPLOAD_BEAN".
*/
public class UgcUploadBeanDao extends AbstractDao<UgcUploadBean, Long> {

    public static final String TABLENAME = "UGC_UPLOAD_BEAN";

    /**
     * Properties of entity UgcUploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * timeKey is a primitive long in a NOT NULL column, so it is always written and never read
         * back as null. It is not the key here.
         */
        public final static Property TimeKey = new Property(1, long.class, "timeKey", false, "TIME_KEY");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Kept as a single String. This DAO stores and returns the value unchanged, with no
         * conversion.
         */
        public final static Property ImageList = new Property(4, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Video = new Property(6, String.class, "video", false, "VIDEO");
        public final static Property IsSuccess = new Property(7, boolean.class, "isSuccess", false, "IS_SUCCESS");
        public final static Property Cid = new Property(8, int.class, "cid", false, "CID");
    }


    public UgcUploadBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UgcUploadBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. An insert with id unbound
        // gets a fresh id, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_UPLOAD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_KEY\" INTEGER NOT NULL ," + // 1: timeKey
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CONTENT\" TEXT," + // 3: content
                "\"IMAGE_LIST\" TEXT," + // 4: imageList
                "\"COVER\" TEXT," + // 5: cover
                "\"VIDEO\" TEXT," + // 6: video
                "\"IS_SUCCESS\" INTEGER NOT NULL ," + // 7: isSuccess
                "\"CID\" INTEGER NOT NULL );"); // 8: cid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_UPLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcUploadBean entity) {
        // clearBindings resets all nine parameters to NULL, so a null id or a null text field is
        // written as NULL rather than a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the Property ordinal plus one: timeKey is ordinal 1, parameter 2.
        stmt.bindLong(2, entity.getTimeKey());
        stmt.bindLong(3, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(5, imageList);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(7, video);
        }
        // true is stored as 1 and false as 0. Reading uses getShort != 0, so any nonzero value
        // comes back as true.
        stmt.bindLong(8, entity.getIsSuccess() ? 1L: 0L);
        stmt.bindLong(9, entity.getCid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcUploadBean entity) {
        // Must bind exactly as the DatabaseStatement overload above, since AbstractDao may write
        // through either statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeKey());
        stmt.bindLong(3, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(5, imageList);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(7, video);
        }
        stmt.bindLong(8, entity.getIsSuccess() ? 1L: 0L);
        stmt.bindLong(9, entity.getCid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UgcUploadBean readEntity(Cursor cursor, int offset) {
        // Every read shifts with offset. At offset 4, id comes from column 4 and cid from column
        // 12.
        UgcUploadBean entity = new UgcUploadBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timeKey
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageList
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // video
            cursor.getShort(offset + 7) != 0, // isSuccess
            cursor.getInt(offset + 8) // cid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UgcUploadBean entity, int offset) {
        // Refills an existing entity from the row, key included, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeKey(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSuccess(cursor.getShort(offset + 7) != 0);
        entity.setCid(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UgcUploadBean entity, long rowId) {
        // Writes the row id SQLite assigned back as the entity's id. A later hasKey then returns
        // true, and updates are keyed to this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UgcUploadBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UgcUploadBean entity) {
        // Needs a non-null entity. Only getKey handles a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
