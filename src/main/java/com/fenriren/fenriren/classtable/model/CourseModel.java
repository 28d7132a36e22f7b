/*
 * One timetable block, read-only. section and sectionSpan give its vertical extent: section 3 with
 * span 2 covers sections 3 and 4. courseFlag is an int of the kind ColorUtils.getCourseBgColor
 * maps to a colour.
 */
package com.fenriren.fenriren.classtable.model;

/** One timetable block: week 1 (Monday) to 7, starting section and number of sections. */
public class CourseModel {
    private int section;
    private int sectionSpan;
    private int courseFlag;
    private String courseName;
    private String classRoom;
    private int week;

    public int getSection() {
        return section;
    }

    public int getSectionSpan() {
        return sectionSpan;
    }

    public int getCourseFlag() {
        return courseFlag;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public int getWeek() {
        return week;
    }
}
