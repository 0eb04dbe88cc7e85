/*
 * Maps ArticleStateBean objects, keyed by a String uuid, to rows of the ARTICLE_STATE_BEAN SQLite
 * table through greenDAO's AbstractDao. Its flow matches the other DAOs: bindValues writes fields
 * into statement parameters at index ordinal + 1, and readEntity reads cursor columns at offset +
 * ordinal. Here, every column other than the key is a primitive with a NOT NULL constraint.
 * Because the key is supplied by the entity, insertion never assigns it.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type is String, so this table's key is not SQLite's rowid.
 */
public class ArticleStateBeanDao extends AbstractDao<ArticleStateBean, String> {

    public static final String TABLENAME = "ARTICLE_STATE_BEAN";

    public static class Properties {

        /**
         * The key column is TEXT, so each entity must carry its own uuid before it is inserted.
         */
        public static final Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * A boolean stored in an INTEGER column as 1 for true and 0 for false.
         */
        public static final Property LikeState = new Property(1, boolean.class, "likeState", false, "LIKE_STATE");
        public static final Property LikeCount = new Property(2, int.class, "likeCount", false, "LIKE_COUNT");
        public static final Property CommentCount = new Property(3, int.class, "commentCount", false, "COMMENT_COUNT");
        public static final Property ShareCountFacebook = new Property(4, int.class, "shareCountFacebook", false, "SHARE_COUNT_FACEBOOK");
        public static final Property ShareCountWhatsApp = new Property(5, int.class, "shareCountWhatsApp", false, "SHARE_COUNT_WHATS_APP");
        public static final Property ReadCount = new Property(6, int.class, "readCount", false, "READ_COUNT");
        public static final Property DownCount = new Property(7, int.class, "downCount", false, "DOWN_COUNT");
    }


    public ArticleStateBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ArticleStateBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only UUID may vary in nullness in the entity, but the column is NOT NULL, so inserting
        // an entity whose uuid is null fails that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_STATE_BEAN\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"LIKE_STATE\" INTEGER NOT NULL ," + // 1: likeState
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 2: likeCount
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 3: commentCount
                "\"SHARE_COUNT_FACEBOOK\" INTEGER NOT NULL ," + // 4: shareCountFacebook
                "\"SHARE_COUNT_WHATS_APP\" INTEGER NOT NULL ," + // 5: shareCountWhatsApp
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 6: readCount
                "\"DOWN_COUNT\" INTEGER NOT NULL );"); // 7: downCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_STATE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds the uuid and seven primitives. Only the uuid can be skipped, so every other parameter
     * is always set. The SQLiteStatement overload below must match it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleStateBean entity) {
        // Clears the reused statement so a null uuid becomes NULL rather than the previous
        // entity's key.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // Encodes the boolean as a long. For example, true becomes 1L, which readEntity turns back
        // into true through getShort(...) != 0.
        stmt.bindLong(2, entity.getLikeState() ? 1L: 0L);
        stmt.bindLong(3, entity.getLikeCount());
        stmt.bindLong(4, entity.getCommentCount());
        stmt.bindLong(5, entity.getShareCountFacebook());
        stmt.bindLong(6, entity.getShareCountWhatsApp());
        stmt.bindLong(7, entity.getReadCount());
        stmt.bindLong(8, entity.getDownCount());
    }

    /**
     * A mirror of the DatabaseStatement overload, for a raw Android SQLiteStatement. Both must
     * bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleStateBean entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getLikeState() ? 1L: 0L);
        stmt.bindLong(3, entity.getLikeCount());
        stmt.bindLong(4, entity.getCommentCount());
        stmt.bindLong(5, entity.getShareCountFacebook());
        stmt.bindLong(6, entity.getShareCountWhatsApp());
        stmt.bindLong(7, entity.getReadCount());
        stmt.bindLong(8, entity.getDownCount());
    }

    /**
     * The key is read as a string from the first column of this entity's block, at position
     * offset.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ArticleStateBean readEntity(Cursor cursor, int offset) {
        // The arguments follow column order and must match the ArticleStateBean constructor's
        // parameter order. The counts are read without null checks because their columns are NOT
        // NULL.
        ArticleStateBean entity = new ArticleStateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getShort(offset + 1) != 0, // likeState
            cursor.getInt(offset + 2), // likeCount
            cursor.getInt(offset + 3), // commentCount
            cursor.getInt(offset + 4), // shareCountFacebook
            cursor.getInt(offset + 5), // shareCountWhatsApp
            cursor.getInt(offset + 6), // readCount
            cursor.getInt(offset + 7) // downCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ArticleStateBean entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Any non-zero stored value reads as true, not only 1.
        entity.setLikeState(cursor.getShort(offset + 1) != 0);
        entity.setLikeCount(cursor.getInt(offset + 2));
        entity.setCommentCount(cursor.getInt(offset + 3));
        entity.setShareCountFacebook(cursor.getInt(offset + 4));
        entity.setShareCountWhatsApp(cursor.getInt(offset + 5));
        entity.setReadCount(cursor.getInt(offset + 6));
        entity.setDownCount(cursor.getInt(offset + 7));
     }
    
    /**
     * The assigned rowId is ignored because the key is the uuid the entity already held, so that
     * uuid is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(ArticleStateBean entity, long rowId) {
        return entity.getUuid();
    }
    
    @Override
    public String getKey(ArticleStateBean entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * This dereferences the entity, so a null entity is not allowed here, unlike in getKey.
     */
    @Override    
    public boolean hasKey(ArticleStateBean entity) {
        return entity.getUuid() != null;
    }

    /**
     * True lets the base class refresh existing instances through the in-place readEntity
     * overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
