/*
 * Maps User objects to the USER table for greenDAO, using the text pid as the primary key; uid is
 * an ordinary column. pid must be set, ten other text fields may be NULL, and follower is the only
 * NOT NULL integer. bindValues copies an object into an insert or update statement. The two
 * readEntity methods build a new object or refill an existing one from a cursor row, and getKey
 * and hasKey let the base class find the key. Because the key comes from the caller,
 * updateKeyAfterInsert does not use the row id SQLite returns.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag. This property, not Uid, is what getKey and readKey
         * return.
         */
        public final static Property Pid = new Property(0, String.class, "pid", true, "PID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Utype = new Property(2, String.class, "utype", false, "UTYPE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        /**
         * Describe and Description are separate columns, at positions 7 and 6, each with its own
         * getter and setter.
         */
        public final static Property Describe = new Property(7, String.class, "describe", false, "DESCRIBE");
        public final static Property InviteCode = new Property(8, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property PhoneAcc = new Property(9, String.class, "phoneAcc", false, "PHONE_ACC");
        public final static Property FollowState = new Property(10, String.class, "followState", false, "FOLLOW_STATE");
        /**
         * The only primitive, and so the only field bound without a null check.
         */
        public final static Property Follower = new Property(11, int.class, "follower", false, "FOLLOWER");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column positions here must match the Property ordinals, the bind indexes (ordinal plus
        // one) and the cursor offsets. Inserting a column means shifting all three.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: pid
                "\"UID\" TEXT," + // 1: uid
                "\"UTYPE\" TEXT," + // 2: utype
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"NAME\" TEXT," + // 4: name
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"DESCRIBE\" TEXT," + // 7: describe
                "\"INVITE_CODE\" TEXT," + // 8: inviteCode
                "\"PHONE_ACC\" TEXT," + // 9: phoneAcc
                "\"FOLLOW_STATE\" TEXT," + // 10: followState
                "\"FOLLOWER\" INTEGER NOT NULL );"); // 11: follower
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clear first, because each null string is skipped. Without clearing, a parameter would
        // keep the value bound earlier on this statement; after clearing it is NULL.
        stmt.clearBindings();
 
        String pid = entity.getPid();
        if (pid != null) {
            // A null pid leaves index 1 NULL, which the NOT NULL key column rejects on insert.
            stmt.bindString(1, pid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String utype = entity.getUtype();
        if (utype != null) {
            stmt.bindString(3, utype);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        // describe has ordinal 7 and so binds at 8, one after description.
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(8, describe);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(9, inviteCode);
        }
 
        String phoneAcc = entity.getPhoneAcc();
        if (phoneAcc != null) {
            stmt.bindString(10, phoneAcc);
        }
 
        String followState = entity.getFollowState();
        if (followState != null) {
            stmt.bindString(11, followState);
        }
        // follower has ordinal 11 and binds at 12, the last parameter.
        stmt.bindLong(12, entity.getFollower());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as the DatabaseStatement version; the two must be kept in step when a
        // column changes.
        stmt.clearBindings();
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(1, pid);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String utype = entity.getUtype();
        if (utype != null) {
            stmt.bindString(3, utype);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(8, describe);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(9, inviteCode);
        }
 
        String phoneAcc = entity.getPhoneAcc();
        if (phoneAcc != null) {
            stmt.bindString(10, phoneAcc);
        }
 
        String followState = entity.getFollowState();
        if (followState != null) {
            stmt.bindString(11, followState);
        }
        stmt.bindLong(12, entity.getFollower());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each text column is checked for NULL so that a NULL value becomes a null field. follower
        // is NOT NULL and is read directly.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // utype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // describe
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inviteCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phoneAcc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // followState
            cursor.getInt(offset + 11) // follower
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills the given object in place, using the same offsets as the constructor-based
        // version.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescribe(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInviteCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoneAcc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFollowState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFollower(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // Returns the caller-supplied pid, since the row id SQLite assigns is not the key for this
        // table.
        return entity.getPid();
    }
    
    @Override
    public String getKey(User entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getPid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
