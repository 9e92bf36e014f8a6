/*
 * Maps phone system actions between the stored PhoneActionBO and SystemActionCapability.
 * toCapability finds the item mapper for the stored event id, marks the capability usable only
 * when the mapper's type is in the supported action list, and rebuilds the display info from the
 * JSON param. toRequest goes the other way: it derives the event id from the capability's type and
 * dialog builders and serializes the builders' output into the param. SystemCapabilityMapper does
 * the lookups and the JSON work in both directions.
 */
package com.hihonor.magichome.scene.ui.service.mapper.action;

import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.entity.common.PhoneActionReq;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityItemType;
import com.hihonor.magichome.scene.ui.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.scene.ui.system.SystemActionCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class SystemActionMapper implements IActionCapabilityMapper<PhoneActionBO, SystemActionCapability>,
        ICreateActionMapper<SystemActionCapability, PhoneActionReq> {
    public static final String TAG = "SystemActionVoMapper";

    public SystemActionCapability toCapability(PhoneActionBO dto) {
        ISystemCapabilityItemMapper itemMapper = SystemCapabilityMapper.findItemMapper(
                dto.getEventId(),
                ActionCapabilityItemType.values(),
                SceneServiceAction.values()
        );

        SystemActionCapability action = new SystemActionCapability();
        List<String> supportedTypes = SystemCapabilityRepositoryProxy.querySupportList("action");
        // The status starts as a service problem and becomes Normal only when a mapper was found,
        // the supported list is non-empty, and that list contains the mapper's type. A matched
        // type that is missing from the list stays a service problem.
        SceneConstant.EcaSupportStatus status = SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        if (itemMapper == null || !ListUtil.isNotEmpty(supportedTypes)) {
            LogUtil.d(TAG, "dtoToVo: not support type");
        } else {
            status = supportedTypes.contains(itemMapper.getType())
                    ? SceneConstant.EcaSupportStatus.Normal : SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }
        action.setStatus(status);
        // Item info is built even when no mapper was found, in which case null is passed on to
        // mapItemInfo.
        action.setItemInfo(SystemCapabilityMapper.mapItemInfo(
                itemMapper,
                GsonUtil.parseJsonObject(dto.getParam()),
                dto.getActionFormat()
        ));

        return action;
    }

    public final String getEventId(SystemActionCapability actionVo) {
        List<DialogBuilder> itemList = actionVo.getDialogBuilderList();
        String eventType = actionVo.getType();

        return SystemCapabilityMapper.convertDtoType(
                eventType,
                itemList,
                SceneServiceAction.values()
        );
    }

    public PhoneActionReq toRequest(SystemActionCapability capability) {
        PhoneActionReq phoneAction = new PhoneActionReq();

        phoneAction.eventId = this.getEventId(capability);
        // The capability type is sent as the service id.
        phoneAction.serviceId = capability.getCapabilityType();

        List<DialogBuilder> itemList = capability.getDialogBuilderList();
        // With no dialog builders, the request is returned with only eventId and serviceId set and
        // param left unset.
        if (ListUtil.isEmpty(itemList)) {
            return phoneAction;
        }
        phoneAction.param = SystemCapabilityMapper.buildOutputJson(itemList).toString();
        return phoneAction;
    }
}
