/*
 * Holds one reservable book line as mutable fields with getters and setters, and flattens it into
 * an Android Parcel so it can travel in Intents and Bundles. writeToParcel and the Parcel
 * constructor must keep the same field order and types, because a Parcel is read back by position,
 * not by name. CREATOR is what the platform uses to rebuild single instances and arrays.
 */
package com.fenriren.fenriren.booked.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Reservable book line: book id, its supplier, names, price and quantity. */
public class Book implements Parcelable {
    private int id;
    private int supplierId;
    private int bookNum;
    private String bookName;
    private String courseName;
    private String teacherName;
    private String img;
    private double pricing;

    public Book() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three ints, four strings, then
     * one double. Adding or moving a field on one side only shifts every later value into the
     * wrong field.
     */
    protected Book(Parcel in) {
        id = in.readInt();
        supplierId = in.readInt();
        bookNum = in.readInt();
        bookName = in.readString();
        courseName = in.readString();
        teacherName = in.readString();
        img = in.readString();
        pricing = in.readDouble();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPricing() {
        return pricing;
    }

    public void setPricing(double pricing) {
        this.pricing = pricing;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so change both together.
        dest.writeInt(id);
        dest.writeInt(supplierId);
        dest.writeInt(bookNum);
        dest.writeString(bookName);
        dest.writeString(courseName);
        dest.writeString(teacherName);
        dest.writeString(img);
        dest.writeDouble(pricing);
    }

    /**
     * Parcel looks this static field up by the exact name CREATOR; newArray only allocates, so its
     * slots start as null.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}
