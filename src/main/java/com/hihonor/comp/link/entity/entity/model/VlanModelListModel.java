/*
 * Wraps a list of VlanModeModel entries in a BaseEntityModel so it can be passed as one payload.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.List;

public class VlanModelListModel extends BaseEntityModel {
    private static final long serialVersionUID = -5313486447928139586L;
    /**
     * Null until set, so callers must null-check before iterating.
     */
    private List<VlanModeModel> vlanModeList;

    public VlanModelListModel() {
    }

    public List<VlanModeModel> getVlanModeList() {
        return this.vlanModeList;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setVlanModeList(List<VlanModeModel> vlanModeList) {
        this.vlanModeList = vlanModeList;
    }
}
