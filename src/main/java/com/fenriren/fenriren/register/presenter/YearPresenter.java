/*
 * Declares the request for grade-and-class data by a single id.
 */
package com.fenriren.fenriren.register.presenter;

public interface YearPresenter {
    void getGradeClass(int id);
}
