// Stand-in for the 7moor customer-service SDK's peer (skill group) entity (not served by any registry).
package com.moor.imkf.model.entity;

import java.io.Serializable;

public class Peer implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
