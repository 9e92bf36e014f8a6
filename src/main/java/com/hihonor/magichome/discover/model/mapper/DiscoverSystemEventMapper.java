/*
 * Builds a SystemEventCapability for a discover phone condition. It finds the item mapper for the
 * event id across the event item types and scene service events, and queries the list of supported
 * event types. It registers the type as a pending event with AwarenessServiceManager. It then
 * attaches item info built from the JSON parameters, with a status saying whether the type is in
 * the support list.
 */
package com.hihonor.magichome.discover.model.mapper;

import com.hihonor.magichome.discover.model.bo.DiscoverPhoneConditionBO;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.event.phone.base.SystemEventCapability;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityItemType;
import com.hihonor.magichome.scene.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.scene.service.mapper.event.SceneServiceEvent;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class DiscoverSystemEventMapper {
    private static final String TAG = DiscoverSystemEventMapper.class.getSimpleName();

    public SystemEventCapability toSystemEventCapability(DiscoverPhoneConditionBO componentVO) {
        // This may be null when the id matches no known item, a case the check below handles.
        ISystemCapabilityItemMapper systemCapabilityItemMapper = SystemCapabilityMapper.findItemMapper(componentVO.getEventId(),
                EventCapabilityItemType.values(), SceneServiceEvent.values());
        SystemEventCapability systemEventCapability = new SystemEventCapability();
        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("event");
        // The status starts as SCENE_SERVICE_PROBLEM and becomes Normal only when a mapper was
        // found and its type appears in the support list.
        SceneConstant.EcaSupportStatus status = SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        if (systemCapabilityItemMapper != null && ListUtil.isNotEmpty(supportList)) {
            LogUtil.logWarn(TAG, "dtoToVo: supportList is not empty.");
            // The pending event is registered whenever a mapper exists and the list is non-empty,
            // before the support check and regardless of its outcome.
            AwarenessServiceManager.addPendingEvent(systemCapabilityItemMapper.getType());
            if (supportList.contains(systemCapabilityItemMapper.getType())) {
                status = SceneConstant.EcaSupportStatus.Normal;
            }
        } else {
            // This branch is also reached when no mapper was found even though the list is
            // non-empty.
            LogUtil.logWarn(TAG, "dtoToVo: supportList is empty.");
        }
        systemEventCapability.setStatus(status);
        // Item info is built even when the mapper is null, and the parameter string is parsed to a
        // JSON object first.
        systemEventCapability.setItemInfo(SystemCapabilityMapper.buildItemInfo(systemCapabilityItemMapper, GsonUtil.parseJsonObject(componentVO.getParam()),
                componentVO.getConditionFormat()));
        return systemEventCapability;
    }
}
