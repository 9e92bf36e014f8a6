/*
 * Enumerates system service switches and the event IDs each one covers. Each constant passes its
 * IDs as varargs, the turn-on or start event first and then the turn-off or stop event. Battery
 * charging adds a third, full-charge ID taken from EventCapabilityItemType names. getServiceType
 * returns the constant's name, and getEventIds returns the stored array. SystemEventMapper passes
 * all the constants to SystemCapabilityMapper for event lookup and conversion.
 */
package com.hihonor.magichome.scene.ui.service.mapper.event;

import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityItemType;
import com.hihonor.magichome.scene.ui.service.mapper.common.ISceneServiceType;

public enum SceneServiceEvent implements ISceneServiceType {
    /**
     * 打开WiFi
     * 关闭WiFi
     */
    WLANSwitch(
            "OpenWlan",
            "CloseWlan"
    ),
    /**
     * 打开蓝牙
     * 关闭蓝牙
     */
    BluetoothSwitch(
            "OpenBluetooth",
            "CloseBluetooth"
    ),
    /**
     *
     * 打开吾往常醒
     * 关闭吾往常醒
     */
    ZenMode(
            "OpenZenMode",
            "CloseZenMode"
    ),
    /**
     * 打开静音状态
     * 关闭静音状态
     */
    SoundSilent(
            "OpenSoundSilent",
            "CloseSoundSilent"
    ),
    /**
     * 打开震动
     * 关闭震动
     */
    SoundVibration(
            "OpenSoundVibration",
            "CloseSoundVibration"
    ),
    /**
     * 打开亮屏
     * 关闭息屏
     */
    BrightnessStatus(
            "UnlockScreen",
            "LockScreen"
    ),
    /**
     * 打开护眼
     * 关闭护眼
     */
    BrightnessEyes(
            "OpenEyesProtectMode",
            "CloseEyesProtectMode"
    ),
    /**
     * 打开自动旋转
     * 关闭自动旋转
     */
    BrightnessRotation(
            "OpenAutoRotate",
            "CloseAutoRotate"
    ),
    /**
     * 打开NFC
     * 关闭NFC
     */
    MoreConnectNfc(
            "OpenNFC",
            "CloseNFC"
    ),
    /**
     * 打开移动网络
     * 关闭移动数据
     */
    Mobile(
            "OpenMobileData",
            "CloseMobileData"
    ),
    /**
     * 打开热点
     * 关闭热点
     */
    HotspotPersonalSubSwitch(
            "OpenApState",
            "CloseApState"
    ),
    /**
     * 开启航班模式
     * 关闭航班模式
     */
    Airplane(
            "OpenAirplaneMode",
            "CloseAirplaneMode"
    ),
    /**
     * 开始充电
     * 停止充电
     * 充满电
     */
    BatteryChargeStatus(
            EventCapabilityItemType.BatteryBeginCharge.name(),
            EventCapabilityItemType.BatteryEndCharge.name(),
            EventCapabilityItemType.BatteryFullCharge.name()
    ),
    ;
    /**
     * getEventIds returns this same array rather than a copy. Callers must not write into it, or
     * they would change the constant's IDs for every user.
     */
    public final String[] types;

    /**
     * The varargs order is preserved, so index 0 holds the first ID listed in each constant.
     */
    SceneServiceEvent(String... types) {
        this.types = types;
    }

    @Override
    public String[] getEventIds() {
        return types;
    }

    @Override
    public String getServiceType() {
        return this.name();
    }
}
