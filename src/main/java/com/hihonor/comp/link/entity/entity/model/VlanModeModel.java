/*
 * Describes one VLAN entry by operator, VLAN id and VLAN IP, all stored as strings. All three
 * start as null.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class VlanModeModel extends BaseEntityModel {
    private static final long serialVersionUID = -8458858582624727477L;
    private String operator;
    /**
     * Kept as a String, so the model neither checks that it is numeric nor checks any range.
     */
    private String vlanId;
    private String vlanIp;

    public VlanModeModel() {
    }

    public String getOperator() {
        return this.operator;
    }

    public String getVlanId() {
        return this.vlanId;
    }

    public String getVlanIp() {
        return this.vlanIp;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    public void setVlanIp(String vlanIp) {
        this.vlanIp = vlanIp;
    }
}
