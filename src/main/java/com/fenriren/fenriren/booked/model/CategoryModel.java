package com.fenriren.fenriren.booked.model;

import java.util.List;

/** Book categories of a school, plus the cart count (num) and the notice time text. */
public class CategoryModel {
    private int num;
    private String time;
    private List<CategoryBean> category;

    public int getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
