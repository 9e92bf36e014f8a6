/*
 * Sorts event capability types into categories. Each constant keeps its list of
 * EventCapabilityType entries, and getCapabilityList returns that list. mapping() maps only this
 * constant's entries, in list order, and stores them through setCapabilityInfoList on a new
 * SystemCapabilityInfo. No other property of that info object is set here.
 */
package com.hihonor.magichome.scene.infrastructure.repo.event;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public enum EventCapabilityGroup implements ISystemCapabilityGroup {
    /**
     * mapping() keeps the list order, so the order written here is the order of the produced
     * infos, for example PhoneCell, AlarmClock, then RingerMode.
     */
    Sound(Arrays.asList(
            EventCapabilityType.PhoneCell, EventCapabilityType.AlarmClock, EventCapabilityType.RingerMode)),
    /**
     * 链接类型
     */
    Connection(Arrays.asList(
            EventCapabilityType.WLAN,
            EventCapabilityType.Bluetooth,
            EventCapabilityType.MobileNetwork,
            EventCapabilityType.HotspotPersonal,
            EventCapabilityType.AirplaneMode,
            EventCapabilityType.MoreConnect
    )),
    /**
     * 屏幕类型
     */
    Display(Collections.singletonList(EventCapabilityType.Brightness)),
    /**
     * Battery holds one type, so its mapping() yields a one-element capability list.
     */
    Battery(Collections.singletonList(EventCapabilityType.Battery)),
    ;
    @Override
    public List<ISystemCapabilityMapper> getCapabilityList() {
        return capabilityTypeList;
    }

    private final List<ISystemCapabilityMapper> capabilityTypeList;

    EventCapabilityGroup(List<ISystemCapabilityMapper> capabilityTypeList) {
        this.capabilityTypeList = capabilityTypeList;
    }

    /**
     * Only the receiver's list is used. For example, Connection.mapping() gives six infos, from
     * WLAN through MoreConnect.
     */
    public SystemCapabilityInfo mapping() {
        SystemCapabilityInfo systemCapabilityInfo = new SystemCapabilityInfo();
        systemCapabilityInfo.setCapabilityInfoList(
                capabilityTypeList.stream()
                        .map(ISystemCapabilityMapper::mapping)
                        .collect(Collectors.toList())
        );
        return systemCapabilityInfo;
    }
}
