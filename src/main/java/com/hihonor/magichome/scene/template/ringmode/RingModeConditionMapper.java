/*
 * Turns a ring-mode condition capability into the phone condition request, encoding the selected
 * modes as event-id strings under "modeList". The static modeEventIds table maps mode values to
 * those strings. RingModeConditionDto.fillSceneData reads the same table, so both directions share
 * it.
 */
package com.hihonor.magichome.scene.template.ringmode;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.IConditionCapabilityMapper;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ICreateConditionMapper;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.HashMap;

/**
 * 条件对接
 */
@ServiceImpl
public class RingModeConditionMapper implements ICreateConditionMapper<RingModeConditionCapability, PhoneAdditionalConditionReq>, IConditionCapabilityMapper<PhoneAdditionalConditionBO, RingModeConditionCapability> {
    private static final String TAG = "RingModeConditionEventMapper";

    /**
     * 0 响铃
     * 1 震动
     * 2 静音
     */
    public static HashMap<String, String> modeEventIds = new HashMap<>();

    static {
        modeEventIds.put("0", "RingerModeNormal");
        modeEventIds.put("1", "RingerModeVibrate");
        modeEventIds.put("2", "RingerModeSilent");
    }

    @Override
    public RingModeConditionCapability dtoToVo(PhoneAdditionalConditionBO basePhoneProperty) {
        //无需使用
        return null;
    }

    @Override
    public PhoneAdditionalConditionReq voToDto(RingModeConditionCapability vo) {
        PhoneAdditionalConditionReq res = new PhoneAdditionalConditionReq();
        RingModeConditionDto modeConditionDto = vo.getDto();
        // With no DTO, the request is returned without its event id, service id or param being
        // set.
        if (modeConditionDto == null) {
            LogUtil.logWarn(TAG, "ringModeConditionDto=null");
            return res;
        }
        JsonArray modelist = new JsonArray();
        for (RingMode ringMode : modeConditionDto.getModeList()) {
            // Only selected modes with a known value are written, in mode-list order. Modes 0 and
            // 2 selected gives {"modeList":["RingerModeNormal","RingerModeSilent"]}, and no
            // selection gives an empty array.
            if (ringMode.isSelected() && modeEventIds.containsKey(ringMode.getValue())) {
                modelist.add(modeEventIds.get(ringMode.getValue()));
            }
        }
        res.eventId = "RingerModeList";
        res.serviceId = "phone";
        JsonObject modeListObj = new JsonObject();
        modeListObj.add("modeList", modelist);
        res.param = modeListObj.toString();
        return res;
    }
}
