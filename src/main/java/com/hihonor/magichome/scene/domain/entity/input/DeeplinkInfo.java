/*
 * Serializable base for deep-link payloads, holding only the action item type, which AMapInfo
 * inherits.
 */
package com.hihonor.magichome.scene.domain.entity.input;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：深度链接信息
 */
public class DeeplinkInfo implements Serializable {

    private static final long serialVersionUID = 8765842425964029901L;
    /**
     * Filled from the JSON key "item_type_name" when Gson builds this object or a subclass.
     */
    @SerializedName("item_type_name")
    private String actionItemType;

    /**
     * 获取指令名称
     */
    public String getActionItemType() {
        return actionItemType;
    }

    /**
     * 设置指令名称
     */
    public void setActionItemType(String actionItemType) {
        this.actionItemType = actionItemType;
    }
}
