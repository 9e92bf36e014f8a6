/*
 * Sorts condition capability types into named categories. Each constant holds its list of
 * ConditionCapabilityType entries. getCapabilityList returns that same list instance without
 * copying it.
 */
package com.hihonor.magichome.scene.infrastructure.repo.condition;

import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ConditionCapabilityGroup implements ISystemCapabilityGroup {
    /**
     * Arrays.asList gives a fixed-size list, and the singleton and empty lists are immutable, so
     * callers cannot add entries to any group's list.
     */
    Connection(Arrays.asList(ConditionCapabilityType.WLAN, ConditionCapabilityType.Bluetooth)),
    Sound(Collections.singletonList(ConditionCapabilityType.RingerModel)),
    Calling(Collections.singletonList(ConditionCapabilityType.CallingType)),
    Loudness(Collections.singletonList(ConditionCapabilityType.LoudnessType)),
    Battery(Collections.singletonList(ConditionCapabilityType.BatteryType)),
    Audio(Collections.singletonList(ConditionCapabilityType.AudioType)),
    Screen(Collections.singletonList(ConditionCapabilityType.ScreenType)),
    DisturbNo(Collections.singletonList(ConditionCapabilityType.DisturbNoType)),
    /**
     * Display has an empty list, so it contributes no capabilities.
     */
    Display(Collections.emptyList());

    private final List<ISystemCapabilityMapper> capabilityTypeList;

    ConditionCapabilityGroup(List<ISystemCapabilityMapper> capabilityTypeList) {
        this.capabilityTypeList = capabilityTypeList;
    }

    @Override
    public List<ISystemCapabilityMapper> getCapabilityList() {
        return capabilityTypeList;
    }
}
