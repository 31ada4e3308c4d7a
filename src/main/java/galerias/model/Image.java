/*
 * Holds one picked image and flattens it to a Parcel, so a list of them can travel in an Intent
 * extra.
 */
package galerias.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image picked in GaleriasSelector: its MediaStore id, file path and display name.
 */
public class Image implements Parcelable {
    public long id;
    public String name;
    public String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    /**
     * Reads in the same order writeToParcel writes (id, name, path); changing one order without
     * the other mixes up the fields.
     */
    protected Image(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild the objects, for example in the list read back with
     * getParcelableArrayListExtra.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
