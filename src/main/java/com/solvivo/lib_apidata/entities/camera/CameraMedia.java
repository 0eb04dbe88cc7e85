/*
 * Carries one media item across Android components as a Parcelable. The item has a path, a name, a
 * timestamp, an int type and a selection flag. writeToParcel and the Parcel constructor must
 * handle the five fields in the same order: path, name, dateTime, type, selected. If the orders
 * differ, values are read into the wrong fields.
 */
package com.solvivo.lib_apidata.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraMedia implements Parcelable {
    private String path;
    private String name;
    private long dateTime;
    private int type;
    private boolean selected;

    public CameraMedia() {
    }

    /**
     * Leaves type at 0 and selected false.
     */
    public CameraMedia(String path, String name, long dateTime) {
        this.path = path;
        this.name = name;
        this.dateTime = dateTime;
    }

    protected CameraMedia(Parcel in) {
        path = in.readString();
        name = in.readString();
        dateTime = in.readLong();
        type = in.readInt();
        // selected travels as a byte written as 1 or 0. Any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<CameraMedia> CREATOR = new Creator<CameraMedia>() {
        @Override
        public CameraMedia createFromParcel(Parcel in) {
            return new CameraMedia(in);
        }

        @Override
        public CameraMedia[] newArray(int size) {
            return new CameraMedia[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(dateTime);
        dest.writeInt(type);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
