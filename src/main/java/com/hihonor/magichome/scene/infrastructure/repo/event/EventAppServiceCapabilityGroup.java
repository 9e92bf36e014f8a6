/*
 * Groups app-service event capability types and builds the event category descriptor for them.
 * Each constant holds a list of EventAppServiceCapabilityType entries. mapping() walks all
 * constants, not only the one it is called on, and maps every entry to a SystemCapabilityInfo. It
 * stores the resulting list of lists on a new SystemCapabilities with category "event".
 */
package com.hihonor.magichome.scene.infrastructure.repo.event;

import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum EventAppServiceCapabilityGroup implements ISystemCapabilityGroup {
    APP_CONTROL(Arrays.asList(EventAppServiceCapabilityType.AppControl)),
;
    @Override
    public List<ISystemCapabilityMapper> getCapabilityList() {
        return capabilityTypeList;
    }

    /**
     * Set once in the constructor. getCapabilityList returns this same list instance.
     */
    private final List<ISystemCapabilityMapper> capabilityTypeList;

    EventAppServiceCapabilityGroup(List<ISystemCapabilityMapper> capabilityTypeList) {
        this.capabilityTypeList = capabilityTypeList;
    }

    /**
     * The result does not depend on the receiver. With only APP_CONTROL defined, it holds one
     * inner list with the AppControl info.
     */
    public SystemCapabilities mapping() {
        SystemCapabilities systemCapabilities = new SystemCapabilities();
        systemCapabilities.setCategory("event");
        systemCapabilities.setCapabilityInfoList(
                Arrays.stream(values())
                        .map(group -> group.capabilityTypeList.stream()
                                .map(ISystemCapabilityMapper::mapping)
                                .collect(Collectors.toList())
                )
                        .collect(Collectors.toList())
        );
        return systemCapabilities;
    }
}
