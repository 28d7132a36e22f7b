package com.fenriren.fenriren.textbookdata.model;

/** Textbook category of /app/user/getMenu and getMenu2. */
public class MenuModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
