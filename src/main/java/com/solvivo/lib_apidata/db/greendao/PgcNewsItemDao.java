/*
 * Maps PgcNewsItem objects to rows of PGC_NEWS_ITEM through greenDAO's AbstractDao, keyed by a
 * nullable Long id. SQLite assigns that id with AUTOINCREMENT when it is missing. The bindValues
 * overloads write the entity's 21 fields into statement parameters 1 to 21. readKey and the two
 * readEntity overloads read them back from cursor columns offset + 0 to offset + 20. Strings, and
 * only strings besides the key, may be NULL. The boolean isRead is kept as an integer 0 or 1, and
 * batch is the one 64-bit numeric field. Column order is shared by every method here and by
 * Properties, so it must change everywhere at once.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.PgcNewsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PGC_NEWS_ITEM".
*/
public class PgcNewsItemDao extends AbstractDao<PgcNewsItem, Long> {

    public static final String TABLENAME = "PGC_NEWS_ITEM";

    /**
     * Properties of entity PgcNewsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the cursor position from the offset and, plus one, the bind index: IsRead
         * is ordinal 20, bound at 21, read at offset + 20.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property Atype = new Property(2, int.class, "atype", false, "ATYPE");
        public final static Property Cid = new Property(3, String.class, "cid", false, "CID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(5, String.class, "author", false, "AUTHOR");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property ImportImage = new Property(7, String.class, "importImage", false, "IMPORT_IMAGE");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property RTime = new Property(9, String.class, "rTime", false, "R_TIME");
        public final static Property Atime = new Property(10, String.class, "atime", false, "ATIME");
        public final static Property DisplayTime = new Property(11, String.class, "displayTime", false, "DISPLAY_TIME");
        public final static Property SourceId = new Property(12, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property StrategyId = new Property(13, int.class, "strategyId", false, "STRATEGY_ID");
        public final static Property CommentCount = new Property(14, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property SubscribeJson = new Property(15, String.class, "subscribeJson", false, "SUBSCRIBE_JSON");
        public final static Property TaCount = new Property(16, String.class, "taCount", false, "TA_COUNT");
        public final static Property VideoInfo = new Property(17, String.class, "videoInfo", false, "VIDEO_INFO");
        public final static Property Way = new Property(18, int.class, "way", false, "WAY");
        /**
         * Batch is a long, bound and read as a 64-bit value, so it keeps its full range, unlike
         * the int fields.
         */
        public final static Property Batch = new Property(19, long.class, "batch", false, "BATCH");
        /**
         * A boolean property stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsRead = new Property(20, boolean.class, "isRead", false, "IS_READ");
    }


    public PgcNewsItemDao(DaoConfig config) {
        super(config);
    }
    
    public PgcNewsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never give out the id of a deleted row again, so ids only
        // grow. The price is an extra lookup on each insert. All numeric columns are NOT NULL; the
        // text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PGC_NEWS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"ATYPE\" INTEGER NOT NULL ," + // 2: atype
                "\"CID\" TEXT," + // 3: cid
                "\"TITLE\" TEXT," + // 4: title
                "\"AUTHOR\" TEXT," + // 5: author
                "\"IMAGE\" TEXT," + // 6: image
                "\"IMPORT_IMAGE\" TEXT," + // 7: importImage
                "\"URL\" TEXT," + // 8: url
                "\"R_TIME\" TEXT," + // 9: rTime
                "\"ATIME\" TEXT," + // 10: atime
                "\"DISPLAY_TIME\" TEXT," + // 11: displayTime
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 12: sourceId
                "\"STRATEGY_ID\" INTEGER NOT NULL ," + // 13: strategyId
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 14: commentCount
                "\"SUBSCRIBE_JSON\" TEXT," + // 15: subscribeJson
                "\"TA_COUNT\" TEXT," + // 16: taCount
                "\"VIDEO_INFO\" TEXT," + // 17: videoInfo
                "\"WAY\" INTEGER NOT NULL ," + // 18: way
                "\"BATCH\" INTEGER NOT NULL ," + // 19: batch
                "\"IS_READ\" INTEGER NOT NULL );"); // 20: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PGC_NEWS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PgcNewsItem entity) {
        // The statement may be reused, so earlier values are cleared; any parameter skipped below
        // is inserted as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, index 1 stays NULL and AUTOINCREMENT supplies the next id, which
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // Each nullable string is bound only when present; a null field is stored as NULL and
            // reads back as null.
            stmt.bindString(2, uuid);
        }
        // atype and the other int fields are primitives for NOT NULL columns, so they are always
        // bound.
        stmt.bindLong(3, entity.getAtype());
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(4, cid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
 
        String importImage = entity.getImportImage();
        if (importImage != null) {
            stmt.bindString(8, importImage);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String rTime = entity.getRTime();
        if (rTime != null) {
            stmt.bindString(10, rTime);
        }
 
        String atime = entity.getAtime();
        if (atime != null) {
            stmt.bindString(11, atime);
        }
 
        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(12, displayTime);
        }
        // sourceId, strategyId and commentCount fill indexes 13 to 15 in this fixed order,
        // matching ordinals 12 to 14.
        stmt.bindLong(13, entity.getSourceId());
        stmt.bindLong(14, entity.getStrategyId());
        stmt.bindLong(15, entity.getCommentCount());
 
        String subscribeJson = entity.getSubscribeJson();
        if (subscribeJson != null) {
            stmt.bindString(16, subscribeJson);
        }
 
        String taCount = entity.getTaCount();
        if (taCount != null) {
            stmt.bindString(17, taCount);
        }
 
        String videoInfo = entity.getVideoInfo();
        if (videoInfo != null) {
            stmt.bindString(18, videoInfo);
        }
        stmt.bindLong(19, entity.getWay());
        // batch is bound directly as a long, with no narrowing.
        stmt.bindLong(20, entity.getBatch());
        // The boolean is encoded as 1L for true and 0L for false, since SQLite has no boolean
        // type.
        stmt.bindLong(21, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PgcNewsItem entity) {
        // Identical binding for the platform SQLiteStatement; any change to the DatabaseStatement
        // overload must be copied here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getAtype());
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(4, cid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
 
        String importImage = entity.getImportImage();
        if (importImage != null) {
            stmt.bindString(8, importImage);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String rTime = entity.getRTime();
        if (rTime != null) {
            stmt.bindString(10, rTime);
        }
 
        String atime = entity.getAtime();
        if (atime != null) {
            stmt.bindString(11, atime);
        }
 
        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(12, displayTime);
        }
        stmt.bindLong(13, entity.getSourceId());
        stmt.bindLong(14, entity.getStrategyId());
        stmt.bindLong(15, entity.getCommentCount());
 
        String subscribeJson = entity.getSubscribeJson();
        if (subscribeJson != null) {
            stmt.bindString(16, subscribeJson);
        }
 
        String taCount = entity.getTaCount();
        if (taCount != null) {
            stmt.bindString(17, taCount);
        }
 
        String videoInfo = entity.getVideoInfo();
        if (videoInfo != null) {
            stmt.bindString(18, videoInfo);
        }
        stmt.bindLong(19, entity.getWay());
        stmt.bindLong(20, entity.getBatch());
        stmt.bindLong(21, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first of this entity's columns; offset lets the entity start
        // partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PgcNewsItem readEntity(Cursor cursor, int offset) {
        // Builds a new instance in constructor order. batch uses getLong to keep 64 bits, and
        // isRead is true for any non-zero value, so a stored 1 or 2 gives true and 0 gives false.
        PgcNewsItem entity = new PgcNewsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.getInt(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // author
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // importImage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // atime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // displayTime
            cursor.getInt(offset + 12), // sourceId
            cursor.getInt(offset + 13), // strategyId
            cursor.getInt(offset + 14), // commentCount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // subscribeJson
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // taCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // videoInfo
            cursor.getInt(offset + 18), // way
            cursor.getLong(offset + 19), // batch
            cursor.getShort(offset + 20) != 0 // isRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PgcNewsItem entity, int offset) {
        // Refills an existing instance from the row. It must read the same columns as the
        // constructing overload so both give equal results.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtype(cursor.getInt(offset + 2));
        entity.setCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImportImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAtime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDisplayTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSourceId(cursor.getInt(offset + 12));
        entity.setStrategyId(cursor.getInt(offset + 13));
        entity.setCommentCount(cursor.getInt(offset + 14));
        entity.setSubscribeJson(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTaCount(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVideoInfo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWay(cursor.getInt(offset + 18));
        // getLong here matches the 64-bit binding of batch.
        entity.setBatch(cursor.getLong(offset + 19));
        // Decodes the 0 or 1 written by bindValues; any non-zero value counts as true.
        entity.setIsRead(cursor.getShort(offset + 20) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PgcNewsItem entity, long rowId) {
        // The row id from the insert is the AUTOINCREMENT key, so it becomes the entity's id and
        // is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PgcNewsItem entity) {
        // A null entity also yields null, the same as an entity that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PgcNewsItem entity) {
        // Requires a non-null entity; true once an id is set, whether by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class modify entities in place, which the key write-back and the in-place
        // readEntity need.
        return true;
    }
    
}
