/*
 * Data behind a ring-mode condition card: a description, the selectable modes, the values selected
 * by default, and the id of the existing condition. fillSceneData reads a saved scene back into
 * this state. It finds the scene's ring-mode phone condition and marks the modes that condition
 * lists, which is the reverse of RingModeConditionMapper.voToDto. It assumes modeList and
 * defaultSelect are already set before it runs.
 */
package com.hihonor.magichome.scene.template.ringmode;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;

import java.util.List;

@JsonTypeName("ringModeCondition")
public class RingModeConditionDto extends CustomSceneInfoDto {

    private String desc;
    private String additionalConditionId;

    /**
     *  响铃模式代开窗默认选中项
     */
    private List<String> defaultSelect;
    /**
     * 响铃模式代开窗列表
     */
    private List<RingMode> modeList;

    public RingModeConditionDto() {
        setViewType("ringModeCondition");
    }

    @Override
    public void fillSceneData(SubSceneBO sceneBO) {
        if (sceneBO ==null) {
            return;
        }
        List<AbstractAdditionalConditionBO> additionalConditionList = sceneBO.getAdditionalConditionList();
        PhoneAdditionalConditionBO additionalConditionBO = null;
        if (ListUtil.isNotEmpty(additionalConditionList)) {
            // Takes the first phone condition whose event id is "RingerModeList", the id used by
            // RingerModeListAddC and the mapper. Any other conditions are ignored.
            additionalConditionBO = (PhoneAdditionalConditionBO) additionalConditionList.stream().filter(v -> (v instanceof PhoneAdditionalConditionBO) && "RingerModeList".equals(((PhoneAdditionalConditionBO) v).getEventId())).findFirst().orElse(null);
        }

        // If there is no such condition, or if the param fails to parse at the next check, the
        // method returns before touching the selection, so the existing defaults stay.
        if (additionalConditionBO == null) {
            return;
        }
        setAdditionalConditionId(additionalConditionBO.getAdditionalConditionId());

        JsonObject jsonObject = GsonUtil.parseJsonObject(additionalConditionBO.getParam());
        if (jsonObject == null) {
            return;
        }
        JsonArray modelist = jsonObject.get("modeList").getAsJsonArray();
        List<String> conditions = GsonUtil.gsonToList(modelist.toString(), String.class);
        // defaultSelect is rebuilt and each flag is reset by mapping each mode value to its event
        // id and checking it against the saved list. With saved
        // ["RingerModeNormal","RingerModeSilent"] and modes 0, 1 and 2, defaultSelect becomes
        // ["0","2"]. Modes 0 and 2 are selected and mode 1 is cleared.
        getDefaultSelect().clear();
        for (RingMode mode : getModeList()) {
            if (conditions.contains(RingModeConditionMapper.modeEventIds.get(mode.getValue()))) {
                getDefaultSelect().add(mode.getValue());
                mode.setSelected(true);
            } else {
                mode.setSelected(false);
            }
        }

    }

    public String getAdditionalConditionId() {
        return additionalConditionId;
    }

    public void setAdditionalConditionId(String additionalConditionId) {
        this.additionalConditionId = additionalConditionId;
    }

    public List<String> getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(List<String> defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<RingMode> getModeList() {
        return modeList;
    }

    public void setModeList(List<RingMode> modeList) {
        this.modeList = modeList;
    }
}
