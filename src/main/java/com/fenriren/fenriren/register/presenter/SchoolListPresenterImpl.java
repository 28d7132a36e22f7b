/*
 * Fetches one page of schools matching a name, starting at startIndex, and hands the outcome to
 * the view given at construction: the School list on success, the error message on failure.
 */
package com.fenriren.fenriren.register.presenter;

import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.model.School;
import com.fenriren.fenriren.register.view.SchoolListView;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;

import java.util.List;

public class SchoolListPresenterImpl implements SchoolListPresenter {
    private SchoolListView schoolListView;
    public SchoolListPresenterImpl(SchoolListView schoolListView){
        this.schoolListView=schoolListView;
    }
    @Override
    public void getSchoolList(String schoolName, int startIndex) {
        // Each call starts a separate request; the view must merge pages itself, since this class
        // keeps no list or index between calls.
        HttpManager.getSchoolList(schoolName, startIndex)
                .subscribe(new ResultDataSubscriber<List<School>>() {
                    @Override
                    public void onSuccess(String msg, List<School> schools) {
                        // The server's message is dropped; only the page of schools is forwarded.
                        schoolListView.getSchoolListSuccess(schools);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The superclass's own error handling runs first, then the view gets only
                        // the message, without the code.
                        super.onError(code, msg);
                        schoolListView.getSchoolListFail(msg);
                    }
                });
    }
}
