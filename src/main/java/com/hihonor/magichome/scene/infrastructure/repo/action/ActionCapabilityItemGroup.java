/*
 * Defines, for each action capability, its selectable items arranged as rows of
 * ActionCapabilityItemType values. Several capability types can point at one of these constants.
 * mapping turns the rows into nested lists of SystemCapabilityItemInfo, keeping the same row and
 * column order, while getItemTypes gives out the raw rows.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum ActionCapabilityItemGroup {
    /**
     * Each inner array is a row. Items that share a row, such as WLANSwitchOn and WLANSwitchOff,
     * end up in one inner list, while one-item rows such as Bluetooth's two become separate lists.
     */
    Wlan(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.WLANSwitchOn, ActionCapabilityItemType.WLANSwitchOff}}),
    Bluetooth(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.BluetoothSwitch}, {ActionCapabilityItemType.BluetoothConnection}}),
    MobileNetwork(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.Mobile}}),
    Hotspot(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.HotspotPersonal}}),
    AirPlane(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.Airplane}}),
    NFC(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.Nfc}}),
    LOCATION(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.Location}}),
    PowerSavingMode(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.PowerSavingModeSwitchOn, ActionCapabilityItemType.PowerSavingModeSwitchOff}}),
    /**
     * Six rows of one item each, so mapping yields six single-element lists.
     */
    Brightness(new ActionCapabilityItemType[][]{
            {ActionCapabilityItemType.BrightnessScale},
            {ActionCapabilityItemType.BrightnessEyes},
            {ActionCapabilityItemType.BrightnessAuto},
            {ActionCapabilityItemType.BrightnessDark},
            {ActionCapabilityItemType.AutomaticRotation},
            {ActionCapabilityItemType.LockScreen}}),
    Flashlight(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.FlashlightOn, ActionCapabilityItemType.FlashlightOff}}),
    EbookMode(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.EbookModeSwitchOn, ActionCapabilityItemType.EbookModeSwitchOff}}),
    RingMode(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.ZenMode}, {ActionCapabilityItemType.RingerMode}, {ActionCapabilityItemType.PlaySystemRingtone}, {ActionCapabilityItemType.Volume}}),
    /**
     * Two rows: PlayLastMusic alone, then four playback items together. mapping turns these into
     * lists of sizes 1 and 4.
     */
    MediaController(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.PlayLastMusic}, {ActionCapabilityItemType.PlayMusic, ActionCapabilityItemType.PauseMusic, ActionCapabilityItemType.PlayPreviousMusic, ActionCapabilityItemType.PlayNextMusic}}),
    VoiceBroadcast(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.TtsMessage}, {ActionCapabilityItemType.TtsRecording}, {ActionCapabilityItemType.TtsSpecify}, {ActionCapabilityItemType.TtsWeather}, {ActionCapabilityItemType.TtsCalendar}, {ActionCapabilityItemType.TtsCountdown}, {ActionCapabilityItemType.TtsBattery}, {ActionCapabilityItemType.TtsCurrentTime}}),
    AMapNavi(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.AMapNavigation, ActionCapabilityItemType.AMapRoute}, {ActionCapabilityItemType.AMapExit}}),
    AppControl(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.OpenApp}, {ActionCapabilityItemType.CloseApp}}),
    PhoneVibration(new ActionCapabilityItemType[][]{{ActionCapabilityItemType.Vibrate}}),;

    private final ActionCapabilityItemType[][] itemTypes;

    ActionCapabilityItemGroup(ActionCapabilityItemType[][] itemTypes) {
        this.itemTypes = itemTypes;
    }

    /**
     * Copies only the outer array. The returned rows are the same arrays this constant holds, so
     * writing into a row changes the constant's data. Every constant here passes a non-null array,
     * so the null branch is not taken.
     */
    public ActionCapabilityItemType[][] getItemTypes() {
        return itemTypes != null ? Arrays.copyOf(itemTypes, itemTypes.length) : null;
    }

    /**
     * Maps row by row with ActionCapabilityItemType.mapping. For AMapNavi this gives two lists of
     * item infos: [AMapNavigation, AMapRoute] and [AMapExit]. It needs itemTypes to be non-null,
     * which holds for every constant here.
     */
    public List<List<SystemCapabilityItemInfo>> mapping(){
        return Arrays.stream(itemTypes).map(
                e -> Arrays.stream(e).map(ActionCapabilityItemType::mapping
                ).collect(Collectors.toList())
        ).collect(Collectors.toList());
    }
}
