package com.fenriren.fenriren.mine.model;

/** One step of an order's delivery: what happened and when. */
public class LogisticsModel {
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
