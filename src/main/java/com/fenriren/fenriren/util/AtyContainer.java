package com.fenriren.fenriren.util;

/**
 * Activities of the checkout, registration and appointment flows, finished together.
 */
public class AtyContainer extends ActivityContainer {

    private static final AtyContainer INSTANCE = new AtyContainer();

    public static AtyContainer getInstance() {
        return INSTANCE;
    }
}
