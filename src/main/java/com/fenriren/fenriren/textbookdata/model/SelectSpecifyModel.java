/*
 * Holds one row of an appointment list and moves it between Android components as a Parcelable.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR connects the two for the framework. Identity rests on id alone, because equals and
 * hashCode both use only that field. Two copies with the same id are therefore one row to lists
 * and sets, even when their state, counts or labels differ.
 */
package com.fenriren.fenriren.textbookdata.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Appointment row (course x class); equal by id so rows coming back through parcels match. */
public class SelectSpecifyModel implements Parcelable {
    private int id;
    private String name;
    private String teacherName;
    private String cName;
    private String categoryName;
    private int sNum;
    private int tNum;
    private int state;
    private int type;
    private String actionString;
    private String actionTString;

    public SelectSpecifyModel() {
    }

    /**
     * Must read the same types in the same order as writeToParcel; reading a string where an int
     * was written shifts every later field.
     */
    protected SelectSpecifyModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        teacherName = in.readString();
        cName = in.readString();
        categoryName = in.readString();
        sNum = in.readInt();
        tNum = in.readInt();
        state = in.readInt();
        type = in.readInt();
        actionString = in.readString();
        actionTString = in.readString();
    }

    public int getId() {
        return id;
    }

    /**
     * The only setter; because id drives equals and hashCode, changing it while the object is in a
     * HashSet or is a HashMap key leaves it in the wrong bucket.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCName() {
        return cName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getsNum() {
        return sNum;
    }

    public int gettNum() {
        return tNum;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getActionString() {
        return actionString;
    }

    public String getActionTString() {
        return actionTString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectSpecifyModel && ((SelectSpecifyModel) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returns id itself, so equal ids always give equal hashes, matching equals.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout the Parcel constructor reads back: an int, four strings,
        // four ints, two strings. A new field must go at the same position in both methods.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(teacherName);
        dest.writeString(cName);
        dest.writeString(categoryName);
        dest.writeInt(sNum);
        dest.writeInt(tNum);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeString(actionString);
        dest.writeString(actionTString);
    }

    /**
     * Used by the framework when such an object is unpacked from a parcel, for example from an
     * Intent extra or a Bundle.
     */
    public static final Creator<SelectSpecifyModel> CREATOR = new Creator<SelectSpecifyModel>() {
        @Override
        public SelectSpecifyModel createFromParcel(Parcel in) {
            return new SelectSpecifyModel(in);
        }

        @Override
        public SelectSpecifyModel[] newArray(int size) {
            return new SelectSpecifyModel[size];
        }
    };
}
