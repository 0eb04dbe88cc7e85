/*
 * Maps RozAdBean objects to the ROZ_AD_BEAN table for greenDAO, with a Long key stored in the _id
 * column so SQLite can assign it. Of the fifteen columns, thirteen hold fields directly. imageList
 * and iconList are List<ImageItem> values that an UploadImageConvert turns into text on write and
 * parses back on read. bindValues fills insert and update statements, and the readEntity pair
 * fills new or existing objects from cursor rows. updateKeyAfterInsert then copies the generated
 * row id back into the entity. Every path depends on the same column order, from adId at position
 * 0 to endTime at 14.
 */
package com.solvivo.lib_apidata.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.entities.upload.UploadImageConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROZ_AD_BEAN".
*/
public class RozAdBeanDao extends AbstractDao<RozAdBean, Long> {

    public static final String TABLENAME = "ROZ_AD_BEAN";

    /**
     * Properties of entity RozAdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Mapped to "_id", so the key is the SQLite row id, and a null adId lets the database pick
         * one on insert.
         */
        public final static Property AdId = new Property(0, Long.class, "adId", true, "_id");
        /**
         * Primitive int and long properties become NOT NULL columns and are always bound.
         * Object-typed properties may be NULL.
         */
        public final static Property AdType = new Property(1, int.class, "adType", false, "AD_TYPE");
        public final static Property LocationId = new Property(2, String.class, "locationId", false, "LOCATION_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property LandingUrl = new Property(4, String.class, "landingUrl", false, "LANDING_URL");
        public final static Property ActType = new Property(5, String.class, "actType", false, "ACT_TYPE");
        public final static Property ImagePath = new Property(6, String.class, "imagePath", false, "IMAGE_PATH");
        /**
         * Stored as TEXT, while the entity holds a List<ImageItem>; imageListConverter translates
         * between the two forms.
         */
        public final static Property ImageList = new Property(7, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property IconList = new Property(8, String.class, "iconList", false, "ICON_LIST");
        public final static Property AdvertiserName = new Property(9, String.class, "advertiserName", false, "ADVERTISER_NAME");
        public final static Property AdSign = new Property(10, int.class, "adSign", false, "AD_SIGN");
        public final static Property ActionButton = new Property(11, String.class, "actionButton", false, "ACTION_BUTTON");
        public final static Property ShowTime = new Property(12, int.class, "showTime", false, "SHOW_TIME");
        public final static Property ShowPosition = new Property(13, int.class, "showPosition", false, "SHOW_POSITION");
        public final static Property EndTime = new Property(14, long.class, "endTime", false, "END_TIME");
    }

    /**
     * There is one converter per list column, and each is used only for its own column in
     * bindValues and readEntity.
     */
    private final UploadImageConvert imageListConverter = new UploadImageConvert();
    private final UploadImageConvert iconListConverter = new UploadImageConvert();

    public RozAdBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RozAdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY without AUTOINCREMENT makes the column an alias of the row id.
        // SQLite therefore gives a new row the largest existing id plus one, and may reuse the id
        // of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"ROZ_AD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: adId
                "\"AD_TYPE\" INTEGER NOT NULL ," + // 1: adType
                "\"LOCATION_ID\" TEXT," + // 2: locationId
                "\"TITLE\" TEXT," + // 3: title
                "\"LANDING_URL\" TEXT," + // 4: landingUrl
                "\"ACT_TYPE\" TEXT," + // 5: actType
                "\"IMAGE_PATH\" TEXT," + // 6: imagePath
                "\"IMAGE_LIST\" TEXT," + // 7: imageList
                "\"ICON_LIST\" TEXT," + // 8: iconList
                "\"ADVERTISER_NAME\" TEXT," + // 9: advertiserName
                "\"AD_SIGN\" INTEGER NOT NULL ," + // 10: adSign
                "\"ACTION_BUTTON\" TEXT," + // 11: actionButton
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 12: showTime
                "\"SHOW_POSITION\" INTEGER NOT NULL ," + // 13: showPosition
                "\"END_TIME\" INTEGER NOT NULL );"); // 14: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROZ_AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RozAdBean entity) {
        // Every nullable field is bound only when it is non-null. Clearing first therefore leaves
        // those parameters NULL rather than holding values bound earlier on this reused statement.
        stmt.clearBindings();
 
        Long adId = entity.getAdId();
        if (adId != null) {
            // A null adId leaves index 1 NULL, which SQLite replaces with a new row id on insert.
            stmt.bindLong(1, adId);
        }
        stmt.bindLong(2, entity.getAdType());
 
        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(3, locationId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(5, landingUrl);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(6, actType);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
 
        // The list is serialized only when present. A null list is stored as NULL, while an empty
        // list still goes through the converter.
        List<ImageItem> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(8, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<ImageItem> iconList = entity.getIconList();
        if (iconList != null) {
            stmt.bindString(9, iconListConverter.convertToDatabaseValue(iconList));
        }
 
        String advertiserName = entity.getAdvertiserName();
        if (advertiserName != null) {
            stmt.bindString(10, advertiserName);
        }
        // Bind index is always ordinal plus one: adSign has ordinal 10, so it binds at 11.
        stmt.bindLong(11, entity.getAdSign());
 
        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(12, actionButton);
        }
        stmt.bindLong(13, entity.getShowTime());
        stmt.bindLong(14, entity.getShowPosition());
        // endTime has ordinal 14 and fills the last parameter, 15.
        stmt.bindLong(15, entity.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RozAdBean entity) {
        // Same bindings as the DatabaseStatement version, but for the Android SQLiteStatement
        // type. The two methods must be changed together whenever a column changes.
        stmt.clearBindings();
 
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(1, adId);
        }
        stmt.bindLong(2, entity.getAdType());
 
        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(3, locationId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String landingUrl = entity.getLandingUrl();
        if (landingUrl != null) {
            stmt.bindString(5, landingUrl);
        }
 
        String actType = entity.getActType();
        if (actType != null) {
            stmt.bindString(6, actType);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
 
        List<ImageItem> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(8, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<ImageItem> iconList = entity.getIconList();
        if (iconList != null) {
            stmt.bindString(9, iconListConverter.convertToDatabaseValue(iconList));
        }
 
        String advertiserName = entity.getAdvertiserName();
        if (advertiserName != null) {
            stmt.bindString(10, advertiserName);
        }
        stmt.bindLong(11, entity.getAdSign());
 
        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(12, actionButton);
        }
        stmt.bindLong(13, entity.getShowTime());
        stmt.bindLong(14, entity.getShowPosition());
        stmt.bindLong(15, entity.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so a row carrying other
        // columns before it can still be read. The key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RozAdBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. NULL columns become null fields, while
        // the primitive columns are NOT NULL and are read without a check.
        RozAdBean entity = new RozAdBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // adId
            cursor.getInt(offset + 1), // adType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // locationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // landingUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // actType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imagePath
            cursor.isNull(offset + 7) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // imageList
            cursor.isNull(offset + 8) ? null : iconListConverter.convertToEntityProperty(cursor.getString(offset + 8)), // iconList
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // advertiserName
            cursor.getInt(offset + 10), // adSign
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // actionButton
            cursor.getInt(offset + 12), // showTime
            cursor.getInt(offset + 13), // showPosition
            cursor.getLong(offset + 14) // endTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RozAdBean entity, int offset) {
        // Refills an existing entity in place through its setters, using the same offsets as the
        // constructor-based readEntity.
        entity.setAdId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdType(cursor.getInt(offset + 1));
        entity.setLocationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLandingUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImagePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL column stays null without calling the converter. This matches bindValues, which
        // writes NULL for a null list.
        entity.setImageList(cursor.isNull(offset + 7) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setIconList(cursor.isNull(offset + 8) ? null : iconListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setAdvertiserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAdSign(cursor.getInt(offset + 10));
        entity.setActionButton(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShowTime(cursor.getInt(offset + 12));
        entity.setShowPosition(cursor.getInt(offset + 13));
        entity.setEndTime(cursor.getLong(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RozAdBean entity, long rowId) {
        // rowId equals the new _id because the key column aliases the row id. Storing it makes the
        // inserted object carry its assigned key.
        entity.setAdId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RozAdBean entity) {
        if(entity != null) {
            return entity.getAdId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RozAdBean entity) {
        // Unlike getKey, this expects a non-null entity. An object built without an adId reports
        // no key until an insert sets one.
        return entity.getAdId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
