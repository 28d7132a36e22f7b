/*
 * Read-only quote for confirming an order: takeWay is an int code, defaultSite reuses the
 * ShippingAddress model, total and predict are doubles, and rate stays text.
 */
package com.fenriren.fenriren.booked.model;

import com.fenriren.fenriren.mine.model.ShippingAddress;

/** Order quote: allowed pickup modes, default address, totals and rate text. */
public class ConfirmOrder {
    private int takeWay;
    private ShippingAddress defaultSite;
    private double total;
    private double predict;
    private String rate;

    public int getTakeWay() {
        return takeWay;
    }

    public ShippingAddress getDefaultSite() {
        return defaultSite;
    }

    public double getTotal() {
        return total;
    }

    public double getPredict() {
        return predict;
    }

    public String getRate() {
        return rate;
    }
}
