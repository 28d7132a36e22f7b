/*
 * Exchange record whose state is used as an index into two parallel label tables, so the status
 * text and the action text always follow state together.
 */
package com.fenriren.fenriren.mine.model;

/** Exchange record of /app/user/getMyExchange; the state and action labels follow state. */
public class ChangeBookModel {
    /**
     * Index equals state; STATES and ACTIONS must keep the same length and order, six entries
     * each.
     */
    private static final String[] STATES = {"审核中", "审核失败", "换书处理中", "已发货", "已完成", "审核通过，待寄回"};
    private static final String[] ACTIONS = {"取消换书", "删除订单", "", "确认收货", "删除订单", "取消换书"};

    private int id;
    private String addTime;
    private int state;
    private String img;
    private String bookName;
    private String courseName;
    private String teacherName;
    private int num;

    public int getId() {
        return id;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getState() {
        return state;
    }

    /**
     * Changing state changes both derived labels, since they are looked up on each call.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getStateString() {
        return label(STATES);
    }

    public String getActionString() {
        return label(ACTIONS);
    }

    /**
     * Out-of-range states fall back to "": state 5 gives the sixth entry, while -1 or 6 give "".
     * Protected so a subclass can apply it to its own tables.
     */
    protected String label(String[] labels) {
        return state >= 0 && state < labels.length ? labels[state] : "";
    }

    public String getImg() {
        return img;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getNum() {
        return num;
    }
}
