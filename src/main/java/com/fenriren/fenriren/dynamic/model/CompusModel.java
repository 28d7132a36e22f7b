/*
 * Bulletin item made Parcelable so it can travel in an Intent or Bundle. The Parcel constructor
 * and writeToParcel must handle the five fields in the same order and with the same types.
 */
package com.fenriren.fenriren.dynamic.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Campus bulletin; num is its comment count. */
public class CompusModel implements Parcelable {
    private int id;
    private String title;
    private String addTime;
    private int num;
    private String img;

    public CompusModel() {
    }

    /**
     * Reads id, title, addTime, num, img in exactly the order writeToParcel writes them. Changing
     * either side alone would shift every later field.
     */
    protected CompusModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        addTime = in.readString();
        num = in.readInt();
        img = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getNum() {
        return num;
    }

    public String getImg() {
        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it here and in the Parcel constructor at the same position.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(addTime);
        dest.writeInt(num);
        dest.writeString(img);
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild single items and arrays from a
     * Parcel.
     */
    public static final Creator<CompusModel> CREATOR = new Creator<CompusModel>() {
        @Override
        public CompusModel createFromParcel(Parcel in) {
            return new CompusModel(in);
        }

        @Override
        public CompusModel[] newArray(int size) {
            return new CompusModel[size];
        }
    };
}
