/*
 * Plain holder of a name and an integer state; values are only read.
 */
package com.fenriren.fenriren.bookspecify.model;

public class GetFlowmodel {
    private String name;
    private int state;

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
