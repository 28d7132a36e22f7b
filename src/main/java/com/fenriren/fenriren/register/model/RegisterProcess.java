/*
 * Collects one user's choices as they move through the school pickers and carries them between
 * screens as a Parcelable. Each picker sets the name and id for its own level. The parcel
 * constructor reads all thirteen fields in exactly the order writeToParcel writes them, so adding
 * a field means editing both together. Levels not yet chosen keep their defaults, 0 for ids and
 * type and null for names, and those defaults are parcelled as they are.
 */
package com.fenriren.fenriren.register.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The choices of the school pickers (school → college or series → major → grade and class), passed
 * from screen to screen and posted with "update_school". type 0: a college without series, 1: a series.
 */
public class RegisterProcess implements Parcelable {
    private int schoolId;
    private String schoolName;
    /**
     * Before it is set, type defaults to 0, which reads the same as the college-without-series
     * case.
     */
    private int type;
    private String college;
    private int collegeId;
    private String depart;
    private int departId;
    private String profession;
    private int professionId;
    private String clazz;
    private int clazzId;
    private int gradeID;
    private String gradeName;

    public RegisterProcess() {
    }

    /**
     * The school and grade pairs are read id first, while the college, depart, profession and
     * clazz pairs are read name first. Copy this exact order when editing either method.
     */
    protected RegisterProcess(Parcel in) {
        schoolId = in.readInt();
        schoolName = in.readString();
        type = in.readInt();
        college = in.readString();
        collegeId = in.readInt();
        depart = in.readString();
        departId = in.readInt();
        profession = in.readString();
        professionId = in.readInt();
        clazz = in.readString();
        clazzId = in.readInt();
        gradeID = in.readInt();
        gradeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null name is written as a null string and read back as null, so an unset level comes
        // through the round trip unchanged.
        dest.writeInt(schoolId);
        dest.writeString(schoolName);
        dest.writeInt(type);
        dest.writeString(college);
        dest.writeInt(collegeId);
        dest.writeString(depart);
        dest.writeInt(departId);
        dest.writeString(profession);
        dest.writeInt(professionId);
        dest.writeString(clazz);
        dest.writeInt(clazzId);
        dest.writeInt(gradeID);
        dest.writeString(gradeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegisterProcess> CREATOR = new Creator<RegisterProcess>() {
        @Override
        public RegisterProcess createFromParcel(Parcel in) {
            return new RegisterProcess(in);
        }

        @Override
        public RegisterProcess[] newArray(int size) {
            return new RegisterProcess[size];
        }
    };

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is stored here, though the class comment gives meaning only to 0 and 1.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public int getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(int collegeId) {
        this.collegeId = collegeId;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public int getClazzId() {
        return clazzId;
    }

    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
