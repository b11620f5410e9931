package com.Telvato.BodyShapeSurgery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved picture of the gallery. Two items are equal when they point to the same file, so a
 * list's remove() finds an item by its path whatever its selected flag is.
 */
public class GalleryImage implements Parcelable {
    private long id;
    private long date;
    private String path;
    public boolean selected;

    public GalleryImage(long id, long date, String path) {
        this.id = id;
        this.date = date;
        this.path = path;
    }

    protected GalleryImage(Parcel in) {
        this.id = in.readLong();
        this.date = in.readLong();
        this.path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public long getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GalleryImage)) return false;
        return path.equals(((GalleryImage) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(date);
        dest.writeString(path);
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
