/*
 * Declares the request for a major list, filtered by type, id and name.
 */
package com.fenriren.fenriren.register.presenter;

public interface ProfessionPresenter {
    void getMajorList(int type,int id,String majorName);
}
