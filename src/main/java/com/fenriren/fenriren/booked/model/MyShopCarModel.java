/*
 * Mutable cart line passed between screens as a Parcelable. Only num and the selection flag have
 * setters, so quantity and ticking are the only changes a screen can make to a line. Unlike Book,
 * the line id is a String and the supplier id is parcelled last. The Parcel constructor and
 * writeToParcel must keep the same order and types, because values are read back by position.
 */
package com.fenriren.fenriren.booked.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Cart line; id is the cart line id, bookID the book. isSelect is local UI state. */
public class MyShopCarModel implements Parcelable {
    private String id;
    private int bookID;
    private String bookName;
    private String courseName;
    private String teacherName;
    private String img;
    private int num;
    private double pricing;
    private int supplierID;
    /**
     * Parcelled too, so a receiving screen sees the same ticks as the sender.
     */
    private boolean isSelect;

    public MyShopCarModel() {
    }

    /**
     * Mirrors writeToParcel field by field: string, int, four strings, int, double, int, then one
     * byte for isSelect.
     */
    protected MyShopCarModel(Parcel in) {
        id = in.readString();
        bookID = in.readInt();
        bookName = in.readString();
        courseName = in.readString();
        teacherName = in.readString();
        img = in.readString();
        num = in.readInt();
        pricing = in.readDouble();
        supplierID = in.readInt();
        // Any non-zero byte reads as selected; writeToParcel only ever writes 1 or 0.
        isSelect = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public int getBookID() {
        return bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getImg() {
        return img;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPricing() {
        return pricing;
    }

    public int getSupplierID() {
        return supplierID;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(bookID);
        dest.writeString(bookName);
        dest.writeString(courseName);
        dest.writeString(teacherName);
        dest.writeString(img);
        dest.writeInt(num);
        dest.writeDouble(pricing);
        dest.writeInt(supplierID);
        // The boolean goes through a byte, 1 for selected and 0 otherwise, matching the read side.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public static final Creator<MyShopCarModel> CREATOR = new Creator<MyShopCarModel>() {
        @Override
        public MyShopCarModel createFromParcel(Parcel in) {
            return new MyShopCarModel(in);
        }

        @Override
        public MyShopCarModel[] newArray(int size) {
            return new MyShopCarModel[size];
        }
    };
}
