/*
 * Callbacks for a grade-class list load: success delivers the list, failure a message.
 */
package com.fenriren.fenriren.register.view;

import com.fenriren.fenriren.register.model.GradeClass;

import java.util.List;

public interface YearView {
    void getGradeClassSuccess(List<GradeClass> gradeClassList);

    void getGradeClassFail(String msg);
}
