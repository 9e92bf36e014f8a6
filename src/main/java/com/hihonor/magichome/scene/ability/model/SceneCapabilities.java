/*
 * Groups the SceneCapabilityInfo entries that share one category string. The list is stored and
 * returned as the same reference, so callers share it and can change it. The group counts as
 * usable only when that list holds entries.
 */
package com.hihonor.magichome.scene.ability.model;

import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * possessing the same characteristics capabilities list.
 */
public class SceneCapabilities {
    /**
     * @see SceneCapabilityCategory
     */
    @SceneCapabilityCategory
    private String category;

    /**
     * all the capabilities belong to this category.
     */
    private List<SceneCapabilityInfo> sceneCapabilityInfoList;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<SceneCapabilityInfo> getSceneCapabilityInfoList() {
        return sceneCapabilityInfoList;
    }

    public void setSceneCapabilityInfoList(List<SceneCapabilityInfo> sceneCapabilityInfoList) {
        this.sceneCapabilityInfoList = sceneCapabilityInfoList;
    }

    /**
     * True only when ListUtil.isNotEmpty reports that the list has entries; the category value
     * plays no part in the result.
     */
    public boolean isValid() {
        return ListUtil.isNotEmpty(sceneCapabilityInfoList);
    }

    public boolean isInvalid() {
        return !isValid();
    }
}
