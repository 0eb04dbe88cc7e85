/*
 * Persists UgcUpLoadArticleBean objects in the UGC_UP_LOAD_ARTICLE_BEAN table via greenDAO's
 * AbstractDao. bindValues flattens an entity into thirteen statement parameters, and readEntity
 * rebuilds it from thirteen consecutive cursor columns. The two list fields, images and covers,
 * pass through separate UploadImageConvert instances that turn a List<ImageItem> into a TEXT value
 * and back. Every other field maps directly, with the boolean stored as 1 or 0. The key is
 * timeKey, stored in "_id". When timeKey is null on insert, SQLite picks the row id and
 * updateKeyAfterInsert writes it back into the entity.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.solvivo.lib_apidata.entities.upload.UploadImageConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "UGC_UP_LOAD_ARTICLE_BEAN".
*/
public class UgcUpLoadArticleBeanDao extends AbstractDao<UgcUpLoadArticleBean, Long> {

    public static final String TABLENAME = "UGC_UP_LOAD_ARTICLE_BEAN";

    /**
     * Properties of entity UgcUpLoadArticleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key property is timeKey, mapped to the "_id" column. Its ordinal 0 is also
         * its cursor offset from the start of this entity's columns.
         */
        public final static Property TimeKey = new Property(0, Long.class, "timeKey", true, "_id");
        /**
         * Primitive int properties like this one map to NOT NULL columns and are always bound.
         * String and list properties map to nullable TEXT columns.
         */
        public final static Property Lang = new Property(1, int.class, "lang", false, "LANG");
        public final static Property Atype = new Property(2, int.class, "atype", false, "ATYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentLen = new Property(4, int.class, "contentLen", false, "CONTENT_LEN");
        public final static Property Images = new Property(5, String.class, "images", false, "IMAGES");
        public final static Property Covers = new Property(6, String.class, "covers", false, "COVERS");
        public final static Property PlayUrl = new Property(7, String.class, "playUrl", false, "PLAY_URL");
        public final static Property Cid = new Property(8, int.class, "cid", false, "CID");
        public final static Property OriginPlayUrl = new Property(9, String.class, "originPlayUrl", false, "ORIGIN_PLAY_URL");
        /**
         * Declared as boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property PostSuccess = new Property(10, boolean.class, "postSuccess", false, "POST_SUCCESS");
        public final static Property AppCategory = new Property(11, String.class, "appCategory", false, "APP_CATEGORY");
        public final static Property VideoTime = new Property(12, int.class, "videoTime", false, "VIDEO_TIME");
    }

    /**
     * One converter per list column. Each serializes a List<ImageItem> for bindValues and parses
     * the stored string back in readEntity.
     */
    private final UploadImageConvert imagesConverter = new UploadImageConvert();
    private final UploadImageConvert coversConverter = new UploadImageConvert();

    public UgcUpLoadArticleBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UgcUpLoadArticleBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is a plain INTEGER PRIMARY KEY without AUTOINCREMENT. An insert can therefore
        // supply its own timeKey value. When the key is left NULL, SQLite assigns one above the
        // largest existing row id, which can repeat a value freed by deleting that largest row.
        db.execSQL("CREATE TABLE " + constraint + "\"UGC_UP_LOAD_ARTICLE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: timeKey
                "\"LANG\" INTEGER NOT NULL ," + // 1: lang
                "\"ATYPE\" INTEGER NOT NULL ," + // 2: atype
                "\"CONTENT\" TEXT," + // 3: content
                "\"CONTENT_LEN\" INTEGER NOT NULL ," + // 4: contentLen
                "\"IMAGES\" TEXT," + // 5: images
                "\"COVERS\" TEXT," + // 6: covers
                "\"PLAY_URL\" TEXT," + // 7: playUrl
                "\"CID\" INTEGER NOT NULL ," + // 8: cid
                "\"ORIGIN_PLAY_URL\" TEXT," + // 9: originPlayUrl
                "\"POST_SUCCESS\" INTEGER NOT NULL ," + // 10: postSuccess
                "\"APP_CATEGORY\" TEXT," + // 11: appCategory
                "\"VIDEO_TIME\" INTEGER NOT NULL );"); // 12: videoTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UGC_UP_LOAD_ARTICLE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UgcUpLoadArticleBean entity) {
        // clearBindings first sets every parameter to NULL. Fields skipped below for being null
        // therefore leave NULL in their column, not a value from an earlier entity.
        stmt.clearBindings();
 
        Long timeKey = entity.getTimeKey();
        if (timeKey != null) {
            stmt.bindLong(1, timeKey);
        }
        // Parameter indexes are 1-based, one above the Property ordinal and cursor offset of the
        // same column: lang is ordinal 1 and parameter 2.
        stmt.bindLong(2, entity.getLang());
        stmt.bindLong(3, entity.getAtype());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentLen());
 
        // A null list leaves IMAGES NULL and never reaches the converter. A non-null list, empty
        // included, is stored as whatever string the converter returns.
        List<ImageItem> images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(images));
        }
 
        // Covers go through their own converter instance but follow the same null rule as images.
        List<ImageItem> covers = entity.getCovers();
        if (covers != null) {
            stmt.bindString(7, coversConverter.convertToDatabaseValue(covers));
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        stmt.bindLong(9, entity.getCid());
 
        String originPlayUrl = entity.getOriginPlayUrl();
        if (originPlayUrl != null) {
            stmt.bindString(10, originPlayUrl);
        }
        // true becomes 1 and false becomes 0. readEntity reverses this with getShort != 0.
        stmt.bindLong(11, entity.getPostSuccess() ? 1L: 0L);
 
        String appCategory = entity.getAppCategory();
        if (appCategory != null) {
            stmt.bindString(12, appCategory);
        }
        stmt.bindLong(13, entity.getVideoTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UgcUpLoadArticleBean entity) {
        // Same bindings as the DatabaseStatement overload above, written against Android's
        // SQLiteStatement. The two must be kept identical, since AbstractDao may write through
        // either.
        stmt.clearBindings();
 
        Long timeKey = entity.getTimeKey();
        if (timeKey != null) {
            stmt.bindLong(1, timeKey);
        }
        stmt.bindLong(2, entity.getLang());
        stmt.bindLong(3, entity.getAtype());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentLen());
 
        List<ImageItem> images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(images));
        }
 
        List<ImageItem> covers = entity.getCovers();
        if (covers != null) {
            stmt.bindString(7, coversConverter.convertToDatabaseValue(covers));
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        stmt.bindLong(9, entity.getCid());
 
        String originPlayUrl = entity.getOriginPlayUrl();
        if (originPlayUrl != null) {
            stmt.bindString(10, originPlayUrl);
        }
        stmt.bindLong(11, entity.getPostSuccess() ? 1L: 0L);
 
        String appCategory = entity.getAppCategory();
        if (appCategory != null) {
            stmt.bindString(12, appCategory);
        }
        stmt.bindLong(13, entity.getVideoTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns. A NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UgcUpLoadArticleBean readEntity(Cursor cursor, int offset) {
        // offset shifts all thirteen reads together. With offset 2, timeKey comes from column 2
        // and videoTime from column 14.
        UgcUpLoadArticleBean entity = new UgcUpLoadArticleBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeKey
            cursor.getInt(offset + 1), // lang
            cursor.getInt(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // contentLen
            cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)), // images
            cursor.isNull(offset + 6) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 6)), // covers
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // playUrl
            cursor.getInt(offset + 8), // cid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // originPlayUrl
            cursor.getShort(offset + 10) != 0, // postSuccess
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appCategory
            cursor.getInt(offset + 12) // videoTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UgcUpLoadArticleBean entity, int offset) {
        // Overwrites every field of an existing entity, key included, from the row at offset. The
        // column mapping is the same as in the constructor form above.
        entity.setTimeKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLang(cursor.getInt(offset + 1));
        entity.setAtype(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentLen(cursor.getInt(offset + 4));
        entity.setImages(cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCovers(cursor.isNull(offset + 6) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setPlayUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCid(cursor.getInt(offset + 8));
        entity.setOriginPlayUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPostSuccess(cursor.getShort(offset + 10) != 0);
        entity.setAppCategory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoTime(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UgcUpLoadArticleBean entity, long rowId) {
        // Stores the SQLite row id as timeKey. When timeKey was bound on insert, the row id equals
        // that value, because an INTEGER PRIMARY KEY column is the row id.
        entity.setTimeKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UgcUpLoadArticleBean entity) {
        if(entity != null) {
            return entity.getTimeKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UgcUpLoadArticleBean entity) {
        // Requires a non-null entity, whereas getKey maps a null entity to a null key.
        return entity.getTimeKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as mutable. This matches readEntity(cursor, entity, offset) and
        // updateKeyAfterInsert, which both set fields on an existing instance.
        return true;
    }
    
}
