/*
 * Represents one class row in the grade-and-class picker. As a MultiItemEntity it reports item
 * type 1, the child type shown under GradeClass0Level groups, which report 0. Its ids link it to
 * its school, series, major and grade, and it carries the grade name to display next to its own
 * name.
 */
package com.fenriren.fenriren.register.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A class under a grade; also the JSON element of GradeClass.classList.
 */
public class Clazz implements MultiItemEntity {
    private int id;
    private int seriesID;
    private String name;
    private int majorID;
    private int gradeID;
    private int num;
    private int schoolID;
    private String gradeName;

    @Override
    public int getItemType() {
        // Must stay different from the group type 0 so a multi-type adapter picks the child
        // layout. GradeClass.ClassListBean inherits this value.
        return 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMajorID() {
        return majorID;
    }

    public void setMajorID(int majorID) {
        this.majorID = majorID;
    }

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
