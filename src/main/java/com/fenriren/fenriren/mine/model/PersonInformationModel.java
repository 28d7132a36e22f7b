/*
 * Holds a student's profile as a read-only record. It declares no setters and no constructor, so
 * its values come from whatever fills the private fields directly, and callers only read them. The
 * school path is kept as id and name pairs for school, college, series and major. Grade and class
 * come as names only, with no ids alongside them.
 */
package com.fenriren.fenriren.mine.model;

/** Student profile; num is how many school changes are left, hint the text shown when none. */
public class PersonInformationModel {
    private String name;
    private String nickname;
    private int sex;
    private String birthday;
    private String hometown;
    private String sign;
    private String qq;
    private String email;
    /**
     * Each level from school down to major keeps its numeric id next to its display name. Code
     * that needs the level itself should use the id rather than compare names.
     */
    private int schoolId;
    private String schoolName;
    private int collegeId;
    private String collegeName;
    private int seriesId;
    private String seriesName;
    private int majorId;
    private String majorName;
    private String gradeName;
    private String className;
    private String hint;
    private int num;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHometown() {
        return hometown;
    }

    public String getSign() {
        return sign;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }

    public String getHint() {
        return hint;
    }

    public int getNum() {
        return num;
    }
}
