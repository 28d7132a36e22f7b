package com.fenriren.fenriren.database.model;

/** Launch-screen advertisement; type 0 means the image is not clickable. */
public class LauncherModel {
    private int type;
    private String img;
    private String url;

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
