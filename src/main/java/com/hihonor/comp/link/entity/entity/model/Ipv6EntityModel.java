/*
 * Holds an id string, null until set, and an enable value kept as an int rather than a boolean, 0
 * until set, with no check on which numbers the setter accepts.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class Ipv6EntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -6003727188464698482L;

    private int enable;

    private String id;

    public int getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }
}
