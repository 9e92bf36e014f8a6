package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Host to delete from the router's host list: its ID and MAC address.
 */
public class DeleteHostModel extends BaseEntityModel {
    private static final long serialVersionUID = 7371592140315338815L;

    private String id = "";

    private String macAddress = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
