/*
 * Parcelable id and path pair. The Parcel constructor reads id, then path, the same order
 * writeToParcel writes them, so both sides must change together.
 */
package com.fenriren.fenriren.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Teacher album photo: id and image URL. */
public class ImagePickerModel implements Parcelable {
    private int id;
    private String path;

    public ImagePickerModel() {
    }

    /**
     * Reads in the order written: the int id first, then the path string.
     */
    protected ImagePickerModel(Parcel in) {
        id = in.readInt();
        path = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
    }

    /**
     * Required by Parcelable to rebuild single photos and arrays from a Parcel.
     */
    public static final Creator<ImagePickerModel> CREATOR = new Creator<ImagePickerModel>() {
        @Override
        public ImagePickerModel createFromParcel(Parcel in) {
            return new ImagePickerModel(in);
        }

        @Override
        public ImagePickerModel[] newArray(int size) {
            return new ImagePickerModel[size];
        }
    };
}
