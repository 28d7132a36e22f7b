/*
 * Adds periods to SelectSpecifyModel and re-exposes the inherited getsNum and gettNum under
 * capitalized names.
 */
package com.fenriren.fenriren.mine.model;

import com.fenriren.fenriren.textbookdata.model.SelectSpecifyModel;

/** Appointment row of an earlier semester (periods). */
public class HistorySpecifyModel extends SelectSpecifyModel {
    private String periods;

    public String getPeriods() {
        return periods;
    }

    public int getSNum() {
        return getsNum();
    }

    public int getTNum() {
        return gettNum();
    }
}
