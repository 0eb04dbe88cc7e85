/*
 * Maps AdMobItemBean objects to and from rows of the AD_MOB_ITEM_BEAN SQLite table through the
 * greenDAO AbstractDao base class. createTable and dropTable manage the schema. On insert or
 * update, the base class calls bindValues to copy entity fields into statement parameters. On
 * queries it calls readEntity and readKey to copy cursor columns back, and after an insert it
 * calls updateKeyAfterInsert to store the new row id on the entity. Properties, the CREATE TABLE
 * text, both bindValues overloads and both readEntity overloads all use one column order, so a
 * change to any of them must be made in every one. The covers list is the only field that passes
 * through a converter, held in one shared field.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.advertisement.AdCoverBean;
import com.solvivo.lib_apidata.entities.advertisement.AdMobItemBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The primary key is a Long row id, so an entity whose id is null has not been inserted yet.
 */
public class AdMobItemBeanDao extends AbstractDao<AdMobItemBean, Long> {

    public static final String TABLENAME = "AD_MOB_ITEM_BEAN";

    /**
     * Each Property's ordinal is its column's position. The statement parameter index is ordinal +
     * 1, because SQLite parameters count from 1, and the cursor column is offset + ordinal. For
     * example, Covers has ordinal 24, so it binds at index 25 and is read at offset + 24.
     */
    public static class Properties {

        /**
         * Maps to the "_id" column rather than "ID", which is the column name Android cursor
         * adapters expect for row ids.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ActType = new Property(1, String.class, "actType", false, "ACT_TYPE");
        public static final Property Atype = new Property(2, String.class, "atype", false, "ATYPE");
        public static final Property Source = new Property(3, String.class, "source", false, "SOURCE");
        public static final Property ShowType = new Property(4, String.class, "showType", false, "SHOW_TYPE");
        public static final Property ChannelId = new Property(5, String.class, "channelId", false, "CHANNEL_ID");
        /**
         * This is a primitive long, unlike its neighbours. It is therefore always written and
         * backed by a NOT NULL column, so a missing value reads back as whatever was stored, not
         * as null.
         */
        public static final Property StartTime = new Property(6, long.class, "startTime", false, "START_TIME");
        public static final Property EndTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public static final Property ExActType = new Property(8, String.class, "exActType", false, "EX_ACT_TYPE");
        public static final Property ExActUrl = new Property(9, String.class, "exActUrl", false, "EX_ACT_URL");
        public static final Property ExActTitle = new Property(10, String.class, "exActTitle", false, "EX_ACT_TITLE");
        public static final Property ExActVal = new Property(11, String.class, "exActVal", false, "EX_ACT_VAL");
        public static final Property LandingUrl = new Property(12, String.class, "landingUrl", false, "LANDING_URL");
        public static final Property LocationId = new Property(13, String.class, "locationId", false, "LOCATION_ID");
        public static final Property Location = new Property(14, String.class, "location", false, "LOCATION");
        public static final Property InsertPosition = new Property(15, String.class, "insertPosition", false, "INSERT_POSITION");
        public static final Property Subtitle = new Property(16, String.class, "subtitle", false, "SUBTITLE");
        public static final Property Sponsor = new Property(17, String.class, "sponsor", false, "SPONSOR");
        public static final Property Title = new Property(18, String.class, "title", false, "TITLE");
        public static final Property AdId = new Property(19, String.class, "adId", false, "AD_ID");
        public static final Property ShowTime = new Property(20, String.class, "showTime", false, "SHOW_TIME");
        public static final Property CoverArray = new Property(21, String.class, "coverArray", false, "COVER_ARRAY");
        /**
         * This is a primitive int backed by a NOT NULL column, so it is always bound and read
         * without a null check.
         */
        public static final Property Position = new Property(22, int.class, "position", false, "POSITION");
        public static final Property LangMode = new Property(23, String.class, "langMode", false, "LANG_MODE");
        /**
         * The entity holds a List<AdCoverBean>, but the column holds the converter's String form,
         * which is why the property type is String.
         */
        public static final Property Covers = new Property(24, String.class, "covers", false, "COVERS");
    }

    /**
     * One converter instance serves every bind and read on this DAO. It turns the covers list into
     * a single TEXT value and back.
     */
    private final AdMobItemBean.AdCoverConvert coversConverter = new AdMobItemBean.AdCoverConvert();

    public AdMobItemBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also ties the DAO to a DaoSession. The config-only constructor leaves the
     * session unset.
     */
    public AdMobItemBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op on a database that already has the
        // table, so it can run on every open.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the ordinals used everywhere else in the class. Only START_TIME
        // and POSITION are NOT NULL. The _id column is AUTOINCREMENT, so SQLite assigns the key
        // when the id parameter is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_MOB_ITEM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACT_TYPE\" TEXT," + // 1: actType
                "\"ATYPE\" TEXT," + // 2: atype
                "\"SOURCE\" TEXT," + // 3: source
                "\"SHOW_TYPE\" TEXT," + // 4: showType
                "\"CHANNEL_ID\" TEXT," + // 5: channelId
                "\"START_TIME\" INTEGER NOT NULL ," + // 6: startTime
                "\"END_TIME\" TEXT," + // 7: endTime
                "\"EX_ACT_TYPE\" TEXT," + // 8: exActType
                "\"EX_ACT_URL\" TEXT," + // 9: exActUrl
                "\"EX_ACT_TITLE\" TEXT," + // 10: exActTitle
                "\"EX_ACT_VAL\" TEXT," + // 11: exActVal
                "\"LANDING_URL\" TEXT," + // 12: landingUrl
                "\"LOCATION_ID\" TEXT," + // 13: locationId
                "\"LOCATION\" TEXT," + // 14: location
                "\"INSERT_POSITION\" TEXT," + // 15: insertPosition
                "\"SUBTITLE\" TEXT," + // 16: subtitle
                "\"SPONSOR\" TEXT," + // 17: sponsor
                "\"TITLE\" TEXT," + // 18: title
                "\"AD_ID\" TEXT," + // 19: adId
                "\"SHOW_TIME\" TEXT," + // 20: showTime
                "\"COVER_ARRAY\" TEXT," + // 21: coverArray
                "\"POSITION\" INTEGER NOT NULL ," + // 22: position
                "\"LANG_MODE\" TEXT," + // 23: langMode
                "\"COVERS\" TEXT);"); // 24: covers
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_MOB_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field into the insert or update statement for the greenDAO Database wrapper. It
     * must match the SQLiteStatement overload below value for value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdMobItemBean entity) {
        // Statements are reused across entities, and bindings persist until cleared. Without this
        // step, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound (NULL), so on insert SQLite picks the next AUTOINCREMENT
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String actType = entity.getActType();
        // Every nullable String follows this pattern: skip the bind when null, so the cleared
        // parameter stays NULL and reads back as null.
        if (actType != null) {
            stmt.bindString(2, actType);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(5, showType);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(6, channelId);
        }
        // startTime is a primitive and is bound unconditionally. An entity that never set it
        // stores 0.
        stmt.bindLong(7, entity.getStartTime());
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
 
        String exActType = entity.getExActType();
        if (exActType != null) {
            stmt.bindString(9, exActType);
        }
 
        String exActUrl = entity.getExActUrl();
        if (exActUrl != null) {
            stmt.bindString(10, exActUrl);
        }
 
        String exActTitle = entity.getExActTitle();
        if (exActTitle != null) {
            stmt.bindString(11, exActTitle);
        }
 
        String exActVal = entity.getExActVal();
        if (exActVal != null) {
            stmt.bindString(12, exActVal);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(13, landingUrl);
        }
 
        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(14, locationId);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(15, location);
        }
 
        String insertPosition = entity.getInsertPosition();
        if (insertPosition != null) {
            stmt.bindString(16, insertPosition);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(17, subtitle);
        }
 
        String sponsor = entity.getSponsor();
        if (sponsor != null) {
            stmt.bindString(18, sponsor);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(20, adId);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(21, showTime);
        }
 
        String coverArray = entity.getCoverArray();
        if (coverArray != null) {
            stmt.bindString(22, coverArray);
        }
        // position is bound unconditionally as a long into parameter 23 (ordinal 22 + 1).
        stmt.bindLong(23, entity.getPosition());
 
        String langMode = entity.getLangMode();
        if (langMode != null) {
            stmt.bindString(24, langMode);
        }
 
        List<AdCoverBean> covers = entity.getCovers();
        if (covers != null) {
            // The list is stored as one converted string. An empty but non-null list is still
            // converted and bound, unlike a null list, which leaves the column NULL.
            stmt.bindString(25, coversConverter.convertToDatabaseValue(covers));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. Both must
     * stay identical, or inserts would differ depending on which statement type the base class
     * uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdMobItemBean entity) {
        // Clears the bindings for the same reason as the other overload, because this statement is
        // also reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(2, actType);
        }
 
        String atype = entity.getAtype();
        if (atype != null) {
            stmt.bindString(3, atype);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(5, showType);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(6, channelId);
        }
        stmt.bindLong(7, entity.getStartTime());
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
 
        String exActType = entity.getExActType();
        if (exActType != null) {
            stmt.bindString(9, exActType);
        }
 
        String exActUrl = entity.getExActUrl();
        if (exActUrl != null) {
            stmt.bindString(10, exActUrl);
        }
 
        String exActTitle = entity.getExActTitle();
        if (exActTitle != null) {
            stmt.bindString(11, exActTitle);
        }
 
        String exActVal = entity.getExActVal();
        if (exActVal != null) {
            stmt.bindString(12, exActVal);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(13, landingUrl);
        }
 
        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(14, locationId);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(15, location);
        }
 
        String insertPosition = entity.getInsertPosition();
        if (insertPosition != null) {
            stmt.bindString(16, insertPosition);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(17, subtitle);
        }
 
        String sponsor = entity.getSponsor();
        if (sponsor != null) {
            stmt.bindString(18, sponsor);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(20, adId);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(21, showTime);
        }
 
        String coverArray = entity.getCoverArray();
        if (coverArray != null) {
            stmt.bindString(22, coverArray);
        }
        stmt.bindLong(23, entity.getPosition());
 
        String langMode = entity.getLangMode();
        if (langMode != null) {
            stmt.bindString(24, langMode);
        }
 
        List<AdCoverBean> covers = entity.getCovers();
        if (covers != null) {
            // The shared converter is used here too, so both overloads store the same text for the
            // same list.
            stmt.bindString(25, coversConverter.convertToDatabaseValue(covers));
        }
    }

    /**
     * Reads only the key column. offset is where this entity's columns start in the cursor, which
     * allows joined queries whose columns do not begin at 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, with each column read at offset + ordinal.
     */
    @Override
    public AdMobItemBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in column order, so they must line up exactly with the
        // AdMobItemBean constructor's parameter order. The two primitive columns are read without
        // isNull, relying on their NOT NULL constraint.
        AdMobItemBean entity = new AdMobItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // actType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // atype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // source
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channelId
            cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // exActType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // exActUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // exActTitle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // exActVal
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // landingUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // locationId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // location
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // insertPosition
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // subtitle
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sponsor
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // title
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // adId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // showTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // coverArray
            cursor.getInt(offset + 22), // position
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // langMode
            cursor.isNull(offset + 24) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 24)) // covers
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from a cursor row. The base class can use it because
     * isEntityUpdateable returns true.
     */
    @Override
    public void readEntity(Cursor cursor, AdMobItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannelId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // There is no null check because START_TIME is NOT NULL, and the setter takes a primitive
        // long.
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExActType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExActUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExActTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExActVal(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLandingUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocationId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInsertPosition(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSubtitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSponsor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAdId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setShowTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCoverArray(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPosition(cursor.getInt(offset + 22));
        entity.setLangMode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // A NULL column yields a null list. Only a non-null string is handed to the converter.
        entity.setCovers(cursor.isNull(offset + 24) ? null : coversConverter.convertToEntityProperty(cursor.getString(offset + 24)));
     }
    
    /**
     * Called after an insert with the rowid SQLite assigned. Because _id is the INTEGER PRIMARY
     * KEY, the rowid is the key. For example, an insert that gets rowid 42 leaves getId()
     * returning 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(AdMobItemBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Accepts a null entity and returns null for it, so callers can pass possibly-absent entities.
     */
    @Override
    public Long getKey(AdMobItemBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it must not be null. It returns false for an
     * entity that has never been inserted.
     */
    @Override    
    public boolean hasKey(AdMobItemBean entity) {
        return entity.getId() != null;
    }

    /**
     * True lets the base class refresh and reuse existing entity instances through the in-place
     * readEntity overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
