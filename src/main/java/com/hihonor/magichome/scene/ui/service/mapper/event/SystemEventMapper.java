/*
 * Maps phone system event conditions between the server BO and the UI capability. toCapability
 * looks up an item mapper for the BO's event ID among the EventCapabilityItemType and
 * SceneServiceEvent values. It marks the capability Normal only when that mapper's type appears in
 * the "event" support list, then builds the item info from the param JSON and the format.
 * toConditionReq resolves the event ID from the capability type and dialogs through
 * SystemCapabilityMapper. It serialises the dialogs' combined output JSON as the param.
 */
package com.hihonor.magichome.scene.ui.service.mapper.event;

import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.entity.common.PhoneConditionReq;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityItemType;
import com.hihonor.magichome.scene.ui.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.scene.ui.system.SystemEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 系统能力映射
 *
 */
public class SystemEventMapper implements ICreateEventMapper<SystemEventCapability, PhoneConditionReq>,
        IEventCapabilityMapper<PhoneConditionBO, SystemEventCapability> {
    /**
     * The tag text differs from the class name, so log searches must use this string.
     */
    public static final String TAG = "SystemActionVoMapper";

    public SystemEventCapability toCapability(PhoneConditionBO item) {
        ISystemCapabilityItemMapper mapper =
                SystemCapabilityMapper.findItemMapper(item.getEventId(), EventCapabilityItemType.values(),
                        SceneServiceEvent.values());
        SystemEventCapability vo = new SystemEventCapability();
        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("event");
        // The status starts as SCENE_SERVICE_PROBLEM. It stays there when no mapper is found, when
        // the support list is empty, or when the type is not in the list.
        SceneConstant.EcaSupportStatus status = SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        if (mapper == null || !ListUtil.isNotEmpty(supportList)) {
            LogUtil.d(TAG, "dtoToVo: supportList is empty.");
        } else {
            status = supportList.contains(mapper.getType())
                    ? SceneConstant.EcaSupportStatus.Normal
                    : SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }
        vo.setStatus(status);
        // The mapper may still be null here and is passed on together with the parsed param JSON
        // and the format.
        vo.setItemInfo(SystemCapabilityMapper.mapItemInfo(mapper, GsonUtil.parseJsonObject(item.getParam()), item.getConditionFormat()));
        return vo;
    }

    public PhoneConditionReq toConditionReq(SystemEventCapability item) {
        PhoneConditionReq conditionDto = new PhoneConditionReq();
        conditionDto.serviceId = item.getCapabilityType();
        // The event ID and format are filled before the dialog check, so they are set even when no
        // dialogs exist.
        conditionDto.eventId = resolveEventId(item);
        conditionDto.conditionFormat = item.getFormat();
        List<DialogBuilder> dialogBuilderList = item.getDialogBuilderList();
        // With no dialogs, the request is returned with param left unset.
        if (ListUtil.isEmpty(dialogBuilderList)) {
            LogUtil.info(TAG, new String[]{"voToDto: dialog builder list is null"});
            return conditionDto;
        }
        conditionDto.param = SystemCapabilityMapper.buildOutputJson(dialogBuilderList).toString();
        return conditionDto;
    }

    /**
     * Supplies the capability type and its dialogs, together with all SceneServiceEvent constants,
     * as the table the conversion resolves the event ID against.
     */
    public final String resolveEventId(SystemEventCapability systemEventVo) {
        return SystemCapabilityMapper.convertDtoType(
                systemEventVo.getType(),
                systemEventVo.getDialogBuilderList(),
                SceneServiceEvent.values());
    }
}
