/*
 * Adds the grade's classList as parsed. ClassListBean is a Clazz with nothing added, so its rows
 * report type 1.
 */
package com.fenriren.fenriren.register.model;

import java.util.List;

public class GradeClass extends GradeClass0Level {
    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean extends Clazz {
    }
}
