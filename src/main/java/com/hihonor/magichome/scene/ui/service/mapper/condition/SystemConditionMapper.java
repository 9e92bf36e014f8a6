/*
 * Maps phone system conditions between the stored BO and the SystemConditionCapability used in the
 * UI. Reading, it finds the item mapper for the BO's event id, marks the capability Normal only
 * when the condition support list contains that mapper's type, and fills item info from the JSON
 * param. Writing, it sets the request's service id, event id and format, and adds a JSON param
 * only when dialog builders exist. Both directions match event ids against
 * SceneServiceCondition.values().
 */
package com.hihonor.magichome.scene.ui.service.mapper.condition;

import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.infrastructure.entity.common.PhoneAdditionalConditionReq;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.condition.ConditionCapabilityItemType;
import com.hihonor.magichome.scene.ui.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.scene.ui.system.SystemConditionCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public final class SystemConditionMapper implements IConditionCapabilityMapper<PhoneAdditionalConditionBO, SystemConditionCapability>,
        ICreateConditionMapper<SystemConditionCapability, PhoneAdditionalConditionReq> {
    public static final String TAG = "SystemConditionMapper";

    public SystemConditionCapability toCapability(PhoneAdditionalConditionBO input) {
        // The mapper is null-checked below, so an event id with no match leaves the status at
        // SCENE_SERVICE_PROBLEM.
        ISystemCapabilityItemMapper mapper = SystemCapabilityMapper.findItemMapper(input.getEventId(),
                ConditionCapabilityItemType.values(), SceneServiceCondition.values());

        SystemConditionCapability condition = new SystemConditionCapability();
        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("condition");
        // Anything short of a found mapper whose type is in a non-empty support list keeps this
        // problem status.
        SceneConstant.EcaSupportStatus status = SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;

        if (mapper != null && ListUtil.isNotEmpty(supportList)) {
            status = supportList.contains(mapper.getType()) ? SceneConstant.EcaSupportStatus.Normal
                    : SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        } else {
            // Also reached when the mapper is null, although the message mentions only the list.
            LogUtil.debug(TAG, "dtoToVo: support list is empty.");
        }
        condition.setStatus(status);

        // Item info is built whatever the status, and the possibly null mapper is passed on.
        condition.setItemInfo(SystemCapabilityMapper.mapItemInfo(mapper, GsonUtil.parseJsonObject(input.getParam()),
                input.getAdditionalConditionFormat()));
        return condition;
    }

    public PhoneAdditionalConditionReq toRequest(SystemConditionCapability input) {
        PhoneAdditionalConditionReq reqCondition = new PhoneAdditionalConditionReq();
        reqCondition.serviceId = input.getCapabilityType();
        reqCondition.eventId = buildEventId(input);
        reqCondition.additionalConditionFormat = input.getFormat();

        List<DialogBuilder> dialogBuilderList = input.getDialogBuilderList();
        // Without dialog builders the request keeps its service id, event id and format but no
        // param.
        if (ListUtil.isEmpty(dialogBuilderList)) {
            return reqCondition;
        }

        reqCondition.param = SystemCapabilityMapper.buildOutputJson(dialogBuilderList).toString();
        return reqCondition;
    }

    public final String buildEventId(SystemConditionCapability condition) {
        return SystemCapabilityMapper.convertDtoType(condition.getType(), condition.getDialogBuilderList(), SceneServiceCondition.values());
    }
}
