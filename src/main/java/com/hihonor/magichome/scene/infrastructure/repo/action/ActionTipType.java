/*
 * Supplies the tip attached to a capability as three string resource ids, for title, content and
 * operator. mapping converts them into a SystemCapabilityTipInfo.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;

public enum ActionTipType implements ICapabilityTipMapper {
    MediaController(R.string.scene_action_system_media_control_sub, R.string.scene_add_action_system_media_control_sub_detailed),
        ;


    @Nullable
    private final int title;
    private final int content;

    private final int operator;

    /**
     * Two-argument form used by MediaController; operator falls back to R.string.known.
     */
    ActionTipType(@Nullable int title, int content) {
        this.title = title;
        this.content = content;
        this.operator = R.string.known;
    }

    ActionTipType(@Nullable int title, int content, int operator) {
        this.title = title;
        this.content = content;
        this.operator = operator;
    }

    /**
     * Copies the three resource ids as they are; no strings are resolved here.
     */
    @Override
    public SystemCapabilityTipInfo mapping() {
        SystemCapabilityTipInfo tip = new SystemCapabilityTipInfo();
        tip.setTitle(this.title);
        tip.setContent(this.content);
        tip.setOperator(this.operator);
        return tip;
    }
}
