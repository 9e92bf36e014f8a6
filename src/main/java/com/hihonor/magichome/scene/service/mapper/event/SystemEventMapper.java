/*
 * Converts phone-side system event conditions between three shapes: the stored PhoneConditionBO,
 * the SystemEventCapability the scene editor works with, and the PhoneConditionReq sent back.
 * dtoToVo resolves an item mapper from the condition's event id, sets a support status against the
 * repository's "event" support list, and builds item info from the JSON param. voToDto runs the
 * other way: it copies type and format, resolves the event id, and serialises the capability's
 * dialog builders into param. Both getters return this, so one instance serves both directions
 * under the "phone" type key.
 */
package com.hihonor.magichome.scene.service.mapper.event;

import com.hihonor.magichome.scene.api.modelMapper.SceneEventMapper;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionReq;
import com.hihonor.magichome.scene.event.phone.base.SystemEventCapability;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityItemType;
import com.hihonor.magichome.scene.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

/**
 * 系统事件mapper
 */
@ServiceImpl
public class SystemEventMapper implements ICreateEventMapper<SystemEventCapability, PhoneConditionReq>,
        IEventCapabilityMapper<PhoneConditionBO, SystemEventCapability>,
        SceneEventMapper<SystemEventCapability, PhoneConditionReq, PhoneConditionBO, SystemEventCapability> {
    private static final String TAG = "SystemActionVoMapper";

    @Override
    public SystemEventCapability dtoToVo(PhoneConditionBO condition) {
        // Looks the event id up across both EventCapabilityItemType and SceneServiceEvent values.
        // The result may be null, which the check below handles.
        ISystemCapabilityItemMapper mapper = SystemCapabilityMapper.findItemMapper(condition.getEventId(),
                EventCapabilityItemType.values(), SceneServiceEvent.values());

        SystemEventCapability capability = new SystemEventCapability();
        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("event");
        // Status starts pessimistic. It becomes Normal only when a mapper was found, the support
        // list is non-empty and the list contains that mapper's type; every other case keeps
        // SCENE_SERVICE_PROBLEM.
        SceneConstant.EcaSupportStatus supportStatus = SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        if (mapper != null && ListUtil.isNotEmpty(supportList)) {
            // Runs before the contains check, so the type is reported to AwarenessServiceManager
            // as pending even when it turns out unsupported.
            AwarenessServiceManager.addPendingEvent(mapper.getType());
            if (supportList.contains(mapper.getType())) {
                supportStatus = SceneConstant.EcaSupportStatus.Normal;
            }
        } else {
            // This branch is also taken when the event id matched no item mapper, even if the
            // support list has entries.
            LogUtil.logWarn(TAG, "dtoToVo: supportList is empty.");
        }
        capability.setStatus(supportStatus);
        String param = condition.getParam();
        // The raw param string is parsed into a JSON object and combined with the condition's
        // format text to build the item info. The mapper is passed whether or not it was found.
        capability.setItemInfo(SystemCapabilityMapper.buildItemInfo(mapper, GsonUtil.parseJsonObject(param),
                condition.getConditionFormat()));
        return capability;
    }

    @Override
    public PhoneConditionReq voToDto(SystemEventCapability capabilityVo) {
        PhoneConditionReq conditionReq = new PhoneConditionReq();
        // serviceId comes from the capability type, while eventId is derived separately from the
        // type plus the dialog builders.
        conditionReq.serviceId = capabilityVo.getCapabilityType();
        conditionReq.eventId = convertDtoType(capabilityVo);
        conditionReq.conditionFormat = capabilityVo.getFormat();

        List<DialogBuilder> dialogBuilderList = capabilityVo.getDialogBuilderList();
        // With no dialog builders, param is left unset. The request then carries only serviceId,
        // eventId and conditionFormat.
        if (ListUtil.isEmpty(dialogBuilderList)) {
            LogUtil.logDebug(TAG, "voToDto: dialog builder list is null");
            return conditionReq;
        }
        // The contract JSON gathered from every dialog builder becomes the request's param string.
        String param = SystemCapabilityMapper.collectContractJson(dialogBuilderList).toString();
        conditionReq.param = param;
        return conditionReq;
    }

    /**
     * Resolves the event id to send from the capability's type and its dialog builder values,
     * searched against SceneServiceEvent values.
     */
    private String convertDtoType(SystemEventCapability capability) {
        return SystemCapabilityMapper.convertDtoType(capability.getType(),
                capability.getDialogBuilderList(), SceneServiceEvent.values());
    }

    @Override
    public ICreateEventMapper<SystemEventCapability, PhoneConditionReq> getCreateEventMapper() {
        return this;
    }

    @Override
    public IEventCapabilityMapper<PhoneConditionBO, SystemEventCapability> getEventCapabilityMapper() {
        return this;
    }

    /**
     * Key under which this mapper is registered. It matches the "phone" type returned by phone
     * condition capabilities such as CloseZenModeConditionCapability.
     */
    @Override
    public String getType() {
        return "phone";
    }
}
