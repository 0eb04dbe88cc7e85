/*
 * Stores ChannelConfig objects, each three ints (officialId, officialVersion, customVersion), in
 * CHANNEL_CONFIG. All three columns are NOT NULL integers and none is a primary key. So the
 * bindValues pair binds every value without null checks, the readEntity pair reads each one
 * straight with getInt, and the key methods return null or false.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.channel.ChannelConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL_CONFIG".
*/
public class ChannelConfigDao extends AbstractDao<ChannelConfig, Void> {

    public static final String TABLENAME = "CHANNEL_CONFIG";

    /**
     * Properties of entity ChannelConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property OfficialId = new Property(0, int.class, "officialId", false, "OFFICIAL_ID");
        public final static Property OfficialVersion = new Property(1, int.class, "officialVersion", false, "OFFICIAL_VERSION");
        public final static Property CustomVersion = new Property(2, int.class, "customVersion", false, "CUSTOM_VERSION");
    }


    public ChannelConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_CONFIG\" (" + //
                "\"OFFICIAL_ID\" INTEGER NOT NULL ," + // 0: officialId
                "\"OFFICIAL_VERSION\" INTEGER NOT NULL ," + // 1: officialVersion
                "\"CUSTOM_VERSION\" INTEGER NOT NULL );"); // 2: customVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelConfig entity) {
        stmt.clearBindings();
        // All three parameters are bound on every call, so no value can carry over from a previous
        // entity. bindLong widens each int to a long.
        stmt.bindLong(1, entity.getOfficialId());
        stmt.bindLong(2, entity.getOfficialVersion());
        stmt.bindLong(3, entity.getCustomVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelConfig entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOfficialId());
        stmt.bindLong(2, entity.getOfficialVersion());
        stmt.bindLong(3, entity.getCustomVersion());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public ChannelConfig readEntity(Cursor cursor, int offset) {
        ChannelConfig entity = new ChannelConfig( //
            cursor.getInt(offset + 0), // officialId
            cursor.getInt(offset + 1), // officialVersion
            cursor.getInt(offset + 2) // customVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelConfig entity, int offset) {
        entity.setOfficialId(cursor.getInt(offset + 0));
        entity.setOfficialVersion(cursor.getInt(offset + 1));
        entity.setCustomVersion(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(ChannelConfig entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(ChannelConfig entity) {
        return null;
    }

    @Override
    public boolean hasKey(ChannelConfig entity) {
        // Always false: without a key column the entity has no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
