/*
 * Groups system action event ids by the service that runs them: each constant's name is its
 * service type, and its array lists the event ids that service handles. The media group takes its
 * ids from the names of ActionCapabilityItemType constants, so renaming those constants changes
 * the ids here, while the other groups use literal strings. SystemActionMapper passes values() to
 * SystemCapabilityMapper both to find an item mapper for an event id and to convert a capability
 * back into one.
 */
package com.hihonor.magichome.scene.ui.service.mapper.action;

import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityItemType;
import com.hihonor.magichome.scene.ui.service.mapper.common.ISceneServiceType;

public enum SceneServiceAction implements ISceneServiceType {
    MediaController(new String[] {
            ActionCapabilityItemType.PlayMusic.name(),
            ActionCapabilityItemType.PauseMusic.name(),
            ActionCapabilityItemType.PlayPreviousMusic.name(),
            ActionCapabilityItemType.PlayNextMusic.name()
    }),

    WLANSwitch(new String[] {"OpenWLAN", "CloseWLAN"}),
    BluetoothSwitch(new String[] {"OpenBluetooth", "CloseBluetooth"}),
    Mobile(new String[] {"OpenMobileData", "CloseMobileData"}),
    HotspotPersonal(new String[] {"OpenHotspotPersonal", "CloseHotspotPersonal"}),
    Airplane(new String[] {"OpenAirplaneMode", "CloseAirplaneMode"}),

    BrightnessEyes(new String[] {"OpenBrightnessEyes", "CloseBrightnessEyes"}),
    BrightnessAuto(new String[] {"OpenBrightnessAuto", "CloseBrightnessAuto"}),
    BrightnessDark(new String[] {"OpenBrightnessDark", "CloseBrightnessDark"}),

    FlashlightItem(new String[] {"OpenFlashlightItem", "CloseFlashlightItem"}),

    ZenMode(new String[] {"OpenZenMode", "CloseZenMode"}),

    RingerMode(new String[] {"RingerModeSilent", "RingerModeVibrate", "RingerModeNormal"});

    public final String[] types;

    SceneServiceAction(String[] types) {
        this.types = types;
    }

    @Override
    public String getServiceType() {
        return this.name();
    }

    @Override
    public String[] getEventIds() {
        return this.types;
    }

}
