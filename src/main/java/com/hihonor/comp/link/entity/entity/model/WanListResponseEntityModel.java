/*
 * Wraps a list of DefaultWanInfoEntityModel entries, one per WAN, behind a getter and setter.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.ArrayList;
import java.util.List;

public class WanListResponseEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -835354176203937667L;
    /**
     * Starts empty and is returned without copying. setWanList replaces the reference, null
     * included.
     */
    private List<DefaultWanInfoEntityModel> wanList = new ArrayList();

    public List<DefaultWanInfoEntityModel> getWanList() {
        return this.wanList;
    }

    public void setWanList(List<DefaultWanInfoEntityModel> wanList) {
        this.wanList = wanList;
    }
}
