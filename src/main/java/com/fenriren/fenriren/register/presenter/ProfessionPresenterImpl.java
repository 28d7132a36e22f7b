/*
 * Requests the major list for the given type, id and name and reports the result to the view
 * passed in at construction: the Profession list on success, the error message on failure.
 */
package com.fenriren.fenriren.register.presenter;

import com.fenriren.fenriren.net.HttpManager;
import com.fenriren.fenriren.register.model.Profession;
import com.fenriren.fenriren.register.view.ProfessionView;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;

import java.util.List;

public class ProfessionPresenterImpl implements ProfessionPresenter {
    private ProfessionView professionView;
    public ProfessionPresenterImpl(ProfessionView professionView){
        this.professionView=professionView;
    }
    @Override
    public void getMajorList(int type, int id, String majorName) {
        // All three arguments go to the request unchanged; each call starts its own subscription
        // and nothing here cancels an earlier one.
        HttpManager.getMajorList(type, id, majorName)
                .subscribe(new ResultDataSubscriber<List<Profession>>() {
                    @Override
                    public void onSuccess(String msg, List<Profession> professions) {
                        // The server's message is dropped; only the list is passed on.
                        professionView.getMajorListSuccess(professions);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // The superclass's error handling runs before the view is told, and only
                        // the message, not the code, reaches the view.
                        super.onError(code, msg);
                        professionView.getMajorFail(msg);
                    }
                });
    }
}
