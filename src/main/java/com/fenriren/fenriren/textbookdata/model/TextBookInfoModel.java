/*
 * Carries one textbook offer and ships it across components as a Parcelable. num is the only field
 * with a setter. Parceling writes and reads all nine fields in one fixed order. Equality and
 * hashing ignore every field but id, so a copy with a different num still matches the original in
 * lists and sets.
 */
package com.fenriren.fenriren.textbookdata.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Textbook offer; num is the quantity chosen by the teacher. Equal by id. */
public class TextBookInfoModel implements Parcelable {
    private int id;
    private int supplierId;
    private String name;
    private String img;
    private String publishing;
    private String writer;
    private double pricing;
    private double grade;
    private int num;

    public TextBookInfoModel() {
    }

    /**
     * Mirrors writeToParcel exactly: two ints, four strings, two doubles, then an int.
     */
    protected TextBookInfoModel(Parcel in) {
        id = in.readInt();
        supplierId = in.readInt();
        name = in.readString();
        img = in.readString();
        publishing = in.readString();
        writer = in.readString();
        pricing = in.readDouble();
        grade = in.readDouble();
        num = in.readInt();
    }

    public int getId() {
        return id;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPublishing() {
        return publishing;
    }

    public String getWriter() {
        return writer;
    }

    public double getPricing() {
        return pricing;
    }

    public double getGrade() {
        return grade;
    }

    public int getNum() {
        return num;
    }

    /**
     * num takes no part in equals or hashCode, so updating it on a set element or a map key does
     * not disturb lookups.
     */
    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextBookInfoModel && ((TextBookInfoModel) o).id == id;
    }

    @Override
    public int hashCode() {
        // Same id gives the same hash, consistent with equals.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing the order or a type here without the same change in the Parcel constructor
        // garbles every field after that point.
        dest.writeInt(id);
        dest.writeInt(supplierId);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(publishing);
        dest.writeString(writer);
        dest.writeDouble(pricing);
        dest.writeDouble(grade);
        dest.writeInt(num);
    }

    public static final Creator<TextBookInfoModel> CREATOR = new Creator<TextBookInfoModel>() {
        @Override
        public TextBookInfoModel createFromParcel(Parcel in) {
            return new TextBookInfoModel(in);
        }

        @Override
        public TextBookInfoModel[] newArray(int size) {
            return new TextBookInfoModel[size];
        }
    };
}
