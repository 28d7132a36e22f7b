/*
 * Adds the college's seriesList as parsed. Its element type, SeriesListBean, is a Series with
 * nothing added.
 */
package com.fenriren.fenriren.register.model;

import java.util.List;

public class Department extends DepartLevel0Item {
    private List<SeriesListBean> seriesList;

    public List<SeriesListBean> getSeriesList() {
        return seriesList;
    }

    public static class SeriesListBean extends Series {
    }
}
