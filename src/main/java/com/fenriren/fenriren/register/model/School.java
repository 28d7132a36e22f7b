/*
 * A school as a read-only id and name pair, with no setters.
 */
package com.fenriren.fenriren.register.model;

public class School {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
