/*
 * Represents one series row in the college-and-series picker. It reports item type 1 so it is
 * drawn as a child under DepartLevel0Item groups, and it records its school and parent college by
 * id and name.
 */
package com.fenriren.fenriren.register.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A series (系) under a college; also the JSON element of Department.seriesList.
 */
public class Series implements MultiItemEntity {
    private int id;
    private int schoolID;
    private String name;
    private int collegeID;
    private String collegeName;

    @Override
    public int getItemType() {
        // 1 is the child type and must differ from the group type 0. Department.SeriesListBean
        // inherits this value.
        return 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCollegeID() {
        return collegeID;
    }

    public void setCollegeID(int collegeID) {
        this.collegeID = collegeID;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }
}
