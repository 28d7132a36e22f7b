/*
 * Callbacks for a major list load: success delivers the list, failure a message.
 */
package com.fenriren.fenriren.register.view;

import com.fenriren.fenriren.register.model.Profession;

import java.util.List;

public interface ProfessionView {
    void getMajorListSuccess(List<Profession> majorList);

    void getMajorFail(String msg);
}
