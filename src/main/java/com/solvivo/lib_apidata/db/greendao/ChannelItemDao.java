/*
 * Maps ChannelItem objects to CHANNEL_ITEM. Each item carries a channel id, name, language,
 * position, several int type codes, a read-only flag, a server route and an icon. The table's key
 * is the SQLite autoincrement column _id, held in the entity's Long id. The bindValues pair writes
 * the eleven fields to parameters 1 to 11 in column order, and the readEntity pair reads them
 * back. updateKeyAfterInsert copies the new row id into the entity, so later updates and deletes
 * by key reach that row.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.channel.ChannelItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL_ITEM".
*/
public class ChannelItemDao extends AbstractDao<ChannelItem, Long> {

    public static final String TABLENAME = "CHANNEL_ITEM";

    /**
     * Properties of entity ChannelItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long object rather than a long, so null can mark an item that has no row
         * yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Lang = new Property(3, String.class, "lang", false, "LANG");
        public final static Property Position = new Property(4, int.class, "position", false, "POSITION");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property ChannelType = new Property(6, int.class, "channelType", false, "CHANNEL_TYPE");
        public final static Property ShowType = new Property(7, int.class, "showType", false, "SHOW_TYPE");
        public final static Property ReadOnly = new Property(8, boolean.class, "readOnly", false, "READ_ONLY");
        public final static Property ServerRoute = new Property(9, int.class, "serverRoute", false, "SERVER_ROUTE");
        public final static Property Icon = new Property(10, String.class, "icon", false, "ICON");
    }


    public ChannelItemDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"NAME\" TEXT," + // 2: name
                "\"LANG\" TEXT," + // 3: lang
                "\"POSITION\" INTEGER NOT NULL ," + // 4: position
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"CHANNEL_TYPE\" INTEGER NOT NULL ," + // 6: channelType
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 7: showType
                "\"READ_ONLY\" INTEGER NOT NULL ," + // 8: readOnly
                "\"SERVER_ROUTE\" INTEGER NOT NULL ," + // 9: serverRoute
                "\"ICON\" TEXT);"); // 10: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelItem entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so it is NULL and SQLite assigns the next id on
        // insert. A set id writes to that row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(4, lang);
        }
        // The int fields and the flag are primitives and are bound on every call, unlike the four
        // reference fields above them.
        stmt.bindLong(5, entity.getPosition());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getChannelType());
        stmt.bindLong(8, entity.getShowType());
        // true is stored as 1 and false as 0.
        stmt.bindLong(9, entity.getReadOnly() ? 1L: 0L);
        stmt.bindLong(10, entity.getServerRoute());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(11, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(4, lang);
        }
        stmt.bindLong(5, entity.getPosition());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getChannelType());
        stmt.bindLong(8, entity.getShowType());
        stmt.bindLong(9, entity.getReadOnly() ? 1L: 0L);
        stmt.bindLong(10, entity.getServerRoute());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(11, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChannelItem readEntity(Cursor cursor, int offset) {
        ChannelItem entity = new ChannelItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lang
            cursor.getInt(offset + 4), // position
            cursor.getInt(offset + 5), // type
            cursor.getInt(offset + 6), // channelType
            cursor.getInt(offset + 7), // showType
            cursor.getShort(offset + 8) != 0, // readOnly
            cursor.getInt(offset + 9), // serverRoute
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // icon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLang(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setChannelType(cursor.getInt(offset + 6));
        entity.setShowType(cursor.getInt(offset + 7));
        entity.setReadOnly(cursor.getShort(offset + 8) != 0);
        entity.setServerRoute(cursor.getInt(offset + 9));
        entity.setIcon(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChannelItem entity, long rowId) {
        // Example: inserting an item with a null id that SQLite stores as row 7 sets the item's id
        // to 7 and returns 7 as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChannelItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelItem entity) {
        // An item whose id is null counts as not yet saved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
