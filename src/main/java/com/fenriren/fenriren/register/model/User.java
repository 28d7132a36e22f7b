/*
 * Holds the account returned by login as a read-only record with no setters. LoginActivity_stu
 * hands it to UserTool, which saves it according to role. Student and teacher data share this one
 * type, with account and teachID next to phone. The school and class ids are kept as strings
 * rather than ints.
 */
package com.fenriren.fenriren.register.model;

public class User {
    private String id;
    private String phone;
    private String headUrl;
    private String name;
    private String nickname;
    private String password;
    private int state;
    private int num;
    private String schoolID;
    private String classID;
    private int role;
    private String account;
    private String teachID;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public int getState() {
        return state;
    }

    public int getNum() {
        return num;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public String getClassID() {
        return classID;
    }

    public int getRole() {
        return role;
    }

    public String getAccount() {
        return account;
    }

    public String getTeachID() {
        return teachID;
    }
}
