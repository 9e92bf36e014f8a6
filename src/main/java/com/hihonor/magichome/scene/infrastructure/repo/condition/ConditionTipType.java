/*
 * Provides tip content for condition capabilities. Each constant stores title, content and
 * operator resource ids, and mapping() copies them into a new SystemCapabilityTipInfo on every
 * call.
 */
package com.hihonor.magichome.scene.infrastructure.repo.condition;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;

public enum ConditionTipType implements ICapabilityTipMapper {
    /**
     * Both constants pass -1 for the title instead of a string resource id, and both use
     * R.string.known as the operator label.
     */
    RingerMode(-1, R.string.scene_effect_condition_mode_sound_sub, R.string.known),
    AudioMode(-1, R.string.scene_effect_condition_sys_audio_sub, R.string.known),

    ;
    /**
     * title is a primitive int, so it can never be null despite the annotation. The constants use
     * -1 where no title resource is given.
     */
    @Nullable
    private final int title;
    private final int content;
    private final int operator;

    ConditionTipType(@Nullable int title,
                     @StringRes int content,
                     @StringRes int operator) {
        this.title = title;
        this.content = content;
        this.operator = operator;
    }

    @Override
    public SystemCapabilityTipInfo mapping() {
        SystemCapabilityTipInfo systemCapabilityTipInfo = new SystemCapabilityTipInfo();
        systemCapabilityTipInfo.setTitle(title);
        systemCapabilityTipInfo.setContent(content);
        systemCapabilityTipInfo.setOperator(operator);
        return systemCapabilityTipInfo;
    }
}
