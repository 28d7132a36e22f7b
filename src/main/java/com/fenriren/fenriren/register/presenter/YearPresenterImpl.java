/*
 * Fetches the grade-and-class list for an id and reports the result to the view passed in at
 * construction: the GradeClass list on success, the error message on failure.
 */
package com.fenriren.fenriren.register.presenter;

import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.model.GradeClass;
import com.fenriren.fenriren.register.view.YearView;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;

import java.util.List;

public class YearPresenterImpl implements YearPresenter {
    private YearView yearView;
    public YearPresenterImpl(YearView yearView){
        this.yearView=yearView;
    }
    @Override
    public void getGradeClass(int id) {
        // Each call subscribes to its own request; nothing here cancels an earlier one or caches
        // the result.
        HttpManager.getGradeClass(id)
                .subscribe(new ResultDataSubscriber<List<GradeClass>>() {
                    @Override
                    public void onSuccess(String msg, List<GradeClass> gradeClasses) {
                        // The server's message is dropped; only the list is forwarded.
                        yearView.getGradeClassSuccess(gradeClasses);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The superclass's error handling runs before the view is told, and only
                        // the message is passed on.
                        super.onError(code, msg);
                        yearView.getGradeClassFail(msg);
                    }
                });
    }
}
