/*
 * Acts as the grade-level group row in an expandable picker and reports item type 0, with Clazz
 * rows (type 1) as its children. It records the major and series the grade belongs to by id.
 */
package com.fenriren.fenriren.register.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A grade as an expandable group over its classes; GradeClass is its JSON form.
 */
public class GradeClass0Level extends AbstractExpandableItem<Clazz> implements MultiItemEntity {
    private int id;
    private int majorID;
    private String name;
    private int seriesID;

    @Override
    public int getItemType() {
        // Uses the same group type as DepartLevel0Item. The value 0 must stay distinct from the
        // child type 1 that Clazz returns.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMajorID() {
        return majorID;
    }

    public void setMajorID(int majorID) {
        this.majorID = majorID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }
}
