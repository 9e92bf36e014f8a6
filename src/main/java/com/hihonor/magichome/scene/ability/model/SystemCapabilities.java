/*
 * Holds the system capabilities of one category as a list of inner lists of SystemCapabilityInfo,
 * stored and returned by reference.
 */
package com.hihonor.magichome.scene.ability.model;

import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

public class SystemCapabilities {

    @SceneCapabilityCategory
    private String category;

    private List<List<SystemCapabilityInfo>> capabilityInfoList;

    public List<List<SystemCapabilityInfo>> getCapabilityInfoList() {
        return capabilityInfoList;
    }

    public void setCapabilityInfoList(List<List<SystemCapabilityInfo>> capabilityInfoList) {
        this.capabilityInfoList = capabilityInfoList;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Only the outer list is passed to ListUtil.isNotEmpty, so whatever the inner lists contain
     * does not affect the result.
     */
    public boolean isValid() {
        return ListUtil.isNotEmpty(capabilityInfoList);
    }

    public boolean isInvalid() {
        return !isValid();
    }
}
