/*
 * Acts as the college-level group row in an expandable list and reports item type 0, with Series
 * rows (type 1) as its children. The expandable base class holds the child list and the expanded
 * state.
 */
package com.fenriren.fenriren.register.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A college as an expandable group over its series; Department is its JSON form.
 */
public class DepartLevel0Item extends AbstractExpandableItem<Series> implements MultiItemEntity {
    private int id;
    private String name;
    private int schoolID;

    @Override
    public int getItemType() {
        // 0 marks a group row, while Series rows return 1.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }
}
