/*
 * Holds a teacher profile as a read-only record with no setters. Photos arrive as a list of
 * ImagePickerModel entries, and the introduction is an HTML string that must be rendered, not
 * shown as plain text.
 */
package com.fenriren.fenriren.mine.model;

import java.util.ArrayList;

/** Teacher profile; role is the title (0 授课老师, 1 教研主任, 2 教学主任), intro is HTML. */
public class TeacherInfoModel {
    private String headUrl;
    private int role;
    private String name;
    private int sex;
    private ArrayList<ImagePickerModel> photoList;
    private String intro;
    private String schoolName;
    private String teach;

    public String getHeadUrl() {
        return headUrl;
    }

    public int getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public ArrayList<ImagePickerModel> getPhotoList() {
        return photoList;
    }

    public String getIntro() {
        return intro;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTeach() {
        return teach;
    }
}
