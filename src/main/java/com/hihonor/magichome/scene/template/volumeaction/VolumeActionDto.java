/*
 * Holds the state of the template's media-volume item, registered for JSON under the type name
 * "volumeAction" and tagged with the same view type. fillSceneData loads an existing scene into it
 * by finding the phone action for media volume. The seek bar's bounds, unit, tips and desc are
 * read-only here. defaultValue carries the volume both ways: it is what
 * VolumeActionActionCapability sends.
 */
package com.hihonor.magichome.scene.template.volumeaction;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

/**
 * Template item that sets the media volume: tips, description, the seek bar's bounds and unit, and
 * the chosen value.
 */
@JsonTypeName("volumeAction")
public class VolumeActionDto extends CustomSceneInfoDto {
    private String actionId;
    private String actionIndex;
    private String tips;
    private String desc;
    /**
     * The bounds are strings; parse them before comparing them with defaultValue.
     */
    private String minValue;
    private String maxValue;
    private String unit;
    /**
     * Starts at 0 and stays 0 when no numeric value is found in the scene.
     */
    private int defaultValue;

    public VolumeActionDto() {
        // Uses the same string as the JSON type name and as VolumeActionMapper.getType.
        setViewType("volumeAction");
    }

    /**
     * Takes the volume from the first phone action whose event is "MediaVolume"; actionId is always
     * copied from it, the value only when its param holds a number.
     */
    @Override
    public void fillSceneData(SubSceneBO bo) {
        if (bo == null) {
            return;
        }
        List<AbstractActionBO> actionList = bo.getActionList();
        if (ListUtil.isNotEmpty(actionList)) {
            // Non-phone actions and phone actions with another event are skipped; the cast cannot
            // fail because the filter keeps only PhoneActionBO.
            PhoneActionBO phoneAction = (PhoneActionBO) actionList.stream()
                .filter((action) -> action instanceof PhoneActionBO
                    && "MediaVolume".equals(((PhoneActionBO) action).getEventId()))
                .findFirst()
                .orElse(null);
            if (phoneAction != null) {
                setActionId(phoneAction.getActionId());
                String value = SceneUtil.getVolumeValue(phoneAction.getParam());
                // isDigitsOnly rejects signs and decimals, so "-5" or "40.5" leave defaultValue
                // unchanged. The empty check comes first because isDigitsOnly accepts "". Digits
                // beyond the int range make parseInt throw.
                if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                    setDefaultValue(Integer.parseInt(value));
                }
            }
        }
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionIndex() {
        return actionIndex;
    }

    public void setActionIndex(String actionIndex) {
        this.actionIndex = actionIndex;
    }

    public String getTips() {
        return tips;
    }

    public String getDesc() {
        return desc;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getUnit() {
        return unit;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
