package com.fenriren.fenriren.register.model;

import java.util.List;

public class Department {
    private int id;
    private String name;
    private int schoolID;
    private List<SeriesListBean> seriesList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public List<SeriesListBean> getSeriesList() {
        return seriesList;
    }

    public static class SeriesListBean {
        private int id;
        private int schoolID;
        private String name;
        private int collegeID;
        private String collegeName;

        public int getId() {
            return id;
        }

        public int getSchoolID() {
            return schoolID;
        }

        public String getName() {
            return name;
        }

        public int getCollegeID() {
            return collegeID;
        }

        public String getCollegeName() {
            return collegeName;
        }
    }
}
