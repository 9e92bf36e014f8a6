/*
 * Groups the built-in system action capabilities into seven categories and exports them as one
 * SystemCapabilities record. Each constant holds a fixed list of ActionCapabilityType mappers.
 * getCapabilityList hands that list back unchanged, and the static mapping converts every group in
 * declaration order.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public enum ActionCapabilityGroup implements ISystemCapabilityGroup {
    Sound(Collections.singletonList(ActionCapabilityType.Sound)),
    Connection(Arrays.asList(
            ActionCapabilityType.WLAN,
            ActionCapabilityType.Bluetooth,
            ActionCapabilityType.MobileNetwork,
            ActionCapabilityType.HotspotPersonal,
            ActionCapabilityType.Airplane,
            ActionCapabilityType.NFC,
            ActionCapabilityType.LOCATION
    )),
    PowerSave(Collections.singletonList(ActionCapabilityType.PowerSavingMode)),
    AppController(Collections.singletonList(ActionCapabilityType.MediaController)),
    Display(Collections.singletonList(ActionCapabilityType.Brightness)),
    SysFlashlight(Collections.singletonList(ActionCapabilityType.Flashlight)),
    EbookMode(Collections.singletonList(ActionCapabilityType.Ebook)),
    ;
    private final List<ISystemCapabilityMapper> capabilityTypeList;

    ActionCapabilityGroup(List<ISystemCapabilityMapper> capabilityTypeList) {
        this.capabilityTypeList = capabilityTypeList;
    }

    /**
     * Produces one inner list per constant, in values() order, each holding that group's mapped
     * infos in list order. That gives seven lists: Connection has seven entries and each of the
     * others has one.
     */
    public static SystemCapabilities mapping() {
        SystemCapabilities systemCapabilities = new SystemCapabilities();
        systemCapabilities.setCategory(ActionConstant.KEY_CAPABILITY_CATEGORY);
        systemCapabilities.setCapabilityInfoList(
                Arrays.stream(ActionCapabilityGroup.values())
                        .map(e -> e.capabilityTypeList
                                .stream()
                                .map(ISystemCapabilityMapper::mapping)
                                .collect(Collectors.toList()))
                        .collect(Collectors.toList())
        );
        return systemCapabilities;
    }

    /**
     * Returns the same list passed to the constructor, not a copy.
     */
    @Override
    public List<ISystemCapabilityMapper> getCapabilityList() {
        return capabilityTypeList;
    }
}
