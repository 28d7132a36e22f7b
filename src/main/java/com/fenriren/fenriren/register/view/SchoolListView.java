/*
 * Callbacks for a school list load: success delivers the list, failure a message.
 */
package com.fenriren.fenriren.register.view;

import com.fenriren.fenriren.register.model.School;

import java.util.List;

public interface SchoolListView {
    void getSchoolListSuccess(List<School> schoolList);

    void getSchoolListFail(String msg);
}
