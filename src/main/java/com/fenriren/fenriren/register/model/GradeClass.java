package com.fenriren.fenriren.register.model;

import java.util.List;

public class GradeClass {
    private int id;
    private int majorID;
    private String name;
    private int seriesID;
    private List<ClassListBean> classList;

    public int getId() {
        return id;
    }

    public int getMajorID() {
        return majorID;
    }

    public String getName() {
        return name;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean {
        private int id;
        private int seriesID;
        private String name;
        private int majorID;
        private int gradeID;
        private int num;
        private int schoolID;
        private String gradeName;

        public int getId() {
            return id;
        }

        public int getSeriesID() {
            return seriesID;
        }

        public String getName() {
            return name;
        }

        public int getMajorID() {
            return majorID;
        }

        public int getGradeID() {
            return gradeID;
        }

        public int getNum() {
            return num;
        }

        public int getSchoolID() {
            return schoolID;
        }

        public String getGradeName() {
            return gradeName;
        }
    }
}
