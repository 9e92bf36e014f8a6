/*
 * Holds one category of scene capabilities with its list of SceneCapabilityInfo entries; isInvalid
 * is just the negation of isValid.
 */
package com.hihonor.magichome.scene.domain.entity;

import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * <pre>
 *     desc :场景能力清单
 * </pre>
 */
public class SceneCapabilities {

    /**
     * {@link SceneCapabilityCategory}
     */
    public @SceneCapabilityCategory String category;

    /**
     * Stored as given by the setter, so later changes the caller makes to that list show through
     * here.
     */
    public List<SceneCapabilityInfo> sceneCapabilityInfoList;

    public String getCategory() {
        return category;
    }

    public List<SceneCapabilityInfo> getSceneCapabilityInfoList() {
        return sceneCapabilityInfoList;
    }

    public boolean isInvalid() {
        return !isValid();
    }

    /**
     * Validity depends only on sceneCapabilityInfoList, which goes through ListUtil.isNotEmpty; category is
     * not checked.
     */
    public boolean isValid() {
        return ListUtil.isNotEmpty(sceneCapabilityInfoList);
    }

    /**
     * Accepts any string; the category annotation sits on the field, not on this parameter, so
     * lint does not check values passed here.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setSceneCapabilityInfoList(List<SceneCapabilityInfo> sceneCapabilityInfoList) {
        this.sceneCapabilityInfoList = sceneCapabilityInfoList;
    }
}
