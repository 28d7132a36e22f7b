/*
 * Declares a paged school lookup by name, starting at a given index.
 */
package com.fenriren.fenriren.register.presenter;

public interface SchoolListPresenter {
    /**
     * 获取学校列表
     * @param schoolName
     */
    void getSchoolList(String schoolName,int startIndex);
}
