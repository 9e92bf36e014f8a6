/*
 * Restricts annotated String values such as uiType to four component kinds, group, multiStep,
 * radio and more, which decide how one system action row is shown.
 */
package com.hihonor.magichome.scene.domain.entity;

import androidx.annotation.StringDef;

/**
 * <pre>
 *     desc : 系统动作配置内单个条目的组件类型
 * </pre>
 */
@StringDef({SystemCapabilityItemUiType.GROUP, SystemCapabilityItemUiType.MORE,
        SystemCapabilityItemUiType.MULTI_STEP, SystemCapabilityItemUiType.RADIO})
public @interface SystemCapabilityItemUiType {
    /**
     * 分组类型，根据 {@link SystemCapabilityItemInfo#itemInfoList} 拆分成多个组展示
     */
    String GROUP = "group";

    /**
     * 多步
     */
    String MULTI_STEP = "multiStep";

    /**
     * 单选
     */
    String RADIO = "radio";

    String MORE = "more";
}
