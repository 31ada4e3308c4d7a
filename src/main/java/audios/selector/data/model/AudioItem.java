/*
 * Carries one picked audio between activities as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order: path, then name.
 */
package audios.selector.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio file picked in AudiosSelector: its file path and display name.
 */
public class AudioItem implements Parcelable {
    private final String path;
    private final String name;

    public AudioItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes, so swapping either side would put the path into the
     * name.
     */
    protected AudioItem(Parcel in) {
        path = in.readString();
        name = in.readString();
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel needs this to rebuild items, as when a caller reads the ResultPickAudio list back
     * from the result Intent.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
