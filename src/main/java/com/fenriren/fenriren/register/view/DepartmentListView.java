/*
 * Callbacks for a department list load: success delivers the list, failure a message.
 */
package com.fenriren.fenriren.register.view;

import com.fenriren.fenriren.register.model.Department;

import java.util.List;

public interface DepartmentListView {
    void getDepartmentListSuccess(List<Department> departmentList);

    void getDepartmentListFail(String msg);
}
