/*
 * Fetches the department list for a college, by id and name, and passes the outcome to the view
 * given at construction: the list on success, the error message on failure.
 */
package com.fenriren.fenriren.register.presenter;

import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.model.Department;
import com.fenriren.fenriren.register.view.DepartmentListView;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;

import java.util.List;

public class DepartmentListPresenterImpl implements DepartmentListPresenter {
    private DepartmentListView view;
    public DepartmentListPresenterImpl(DepartmentListView view){
        this.view=view;
    }
    @Override
    public void getDepartment(int collegeId, String collegeName) {
        // Each call subscribes to a fresh request; nothing here cancels one already in flight.
        HttpManager.getDepartment(collegeId,collegeName)
                .subscribe(new ResultDataSubscriber<List<Department>>() {
                    @Override
                    public void onSuccess(String msg, List<Department> departments) {
                        // The server's message is dropped; only the list reaches the view.
                        view.getDepartmentListSuccess(departments);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The superclass's own error handling runs first, then the view receives
                        // just the message, not the code.
                        super.onError(code, msg);
                        view.getDepartmentListFail(msg);
                    }
                });
    }
}
