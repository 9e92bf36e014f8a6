/*
 * Wraps a list of OnlineUpdateStatusEntityModel entries that starts as an empty ArrayList; the
 * getter returns the held list itself, and the setter replaces the reference, null included.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.ArrayList;
import java.util.List;

public class HiLinkOnlineUpdateStatusEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -1633588508142830411L;

    private List<OnlineUpdateStatusEntityModel> onlineUpgradeList = new ArrayList<>();

    public List<OnlineUpdateStatusEntityModel> getOnlineUpgradeList() {
        return onlineUpgradeList;
    }

    public void setOnlineUpgradeList(List<OnlineUpdateStatusEntityModel> onlineUpgradeList) {
        this.onlineUpgradeList = onlineUpgradeList;
    }
}
