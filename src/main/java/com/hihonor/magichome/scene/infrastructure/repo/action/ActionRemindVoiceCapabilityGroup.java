/*
 * Groups the reminder and voice action capabilities under one Notifications constant and exports
 * them as a SystemCapabilities record in the action category. getCapabilityList returns the
 * constructor's list as is, and the static mapping converts each group's types in declaration
 * order.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum ActionRemindVoiceCapabilityGroup implements ISystemCapabilityGroup {
    Notifications(Arrays.asList(
            ActionRemindVoiceCapabilityType.Broadcast,
            ActionRemindVoiceCapabilityType.Notification,
            ActionRemindVoiceCapabilityType.Vibration
    )),
    ;

    private final List<ISystemCapabilityMapper> capabilityTypeList;

    ActionRemindVoiceCapabilityGroup(List<ISystemCapabilityMapper> capabilityTypeList) {
        this.capabilityTypeList = capabilityTypeList;
    }

    /**
     * With the single Notifications constant, the result is one inner list of three infos:
     * Broadcast, Notification, Vibration.
     */
    public static SystemCapabilities mapping() {
        SystemCapabilities systemCapabilities = new SystemCapabilities();
        systemCapabilities.setCategory(ActionConstant.KEY_CAPABILITY_CATEGORY);
        systemCapabilities.setCapabilityInfoList(
                Arrays.stream(ActionRemindVoiceCapabilityGroup.values())
                        .map(e -> e.capabilityTypeList
                                .stream()
                                .map(ISystemCapabilityMapper::mapping)
                                .collect(Collectors.toList()))
                        .collect(Collectors.toList())
        );
        return systemCapabilities;
    }

    @Override
    public List<ISystemCapabilityMapper> getCapabilityList() {
        return capabilityTypeList;
    }
}
