/*
 * Supplies tip dialogs for system event capabilities: each constant holds title, content and
 * button-text values, and mapping() copies them into a new SystemCapabilityTipInfo.
 */
package com.hihonor.magichome.scene.infrastructure.repo.event;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;

/**
 * 系统事件能力提示类型.
 */
public enum EventTipType implements ICapabilityTipMapper {

    /**
     * The title is -1 rather than a string resource id, and mapping() passes it through unchanged.
     */
    PhoneCell(
            -1,
            R.string.scene_new_condition_system_call_title_sub,
            R.string.known
    ),

    ;

    /// 提示标题
    private final int title;

    /// 提示内容
    private final int content;

    /// 操作按钮文字
    private final int operator;

    EventTipType(int title, int content, int operator) {
        this.title = title;
        this.content = content;
        this.operator = operator;
    }

    @Override
    public SystemCapabilityTipInfo mapping() {
        SystemCapabilityTipInfo tipInfo = new SystemCapabilityTipInfo();
        tipInfo.setTitle(this.title);
        tipInfo.setContent(this.content);
        tipInfo.setOperator(this.operator);
        return tipInfo;
    }
}
