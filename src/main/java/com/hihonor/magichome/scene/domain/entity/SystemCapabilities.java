package com.hihonor.magichome.scene.domain.entity;

import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * <pre>
 *     desc : 所有能力的集合
 * </pre>
 */
public class SystemCapabilities {

    /**
     * 能力的类型
     */
    public @SceneCapabilityCategory String category;

    /**
     * 能力列表
     */
    public List<List<SystemCapabilityInfo>> capabilityInfoList;


    public List<List<SystemCapabilityInfo>> getCapabilityInfoList() {
        return capabilityInfoList;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Negation of isValid().
     */
    public boolean isInvalid() {
        return !isValid();
    }

    /**
     * Checks only the outer list through ListUtil.isNotEmpty; the inner lists are not looked at.
     */
    public boolean isValid() {
        return ListUtil.isNotEmpty(capabilityInfoList);
    }

    public void setCapabilityInfoList(List<List<SystemCapabilityInfo>> capabilityInfoList) {
        this.capabilityInfoList = capabilityInfoList;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
