/*
 * Holds the JPush message permission name as a string constant.
 */
package com.fenriren.fenriren;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.fenriren.fenriren.permission.JPUSH_MESSAGE";
    }
}
