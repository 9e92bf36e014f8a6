/*
 * Models a phone-side scene action that is read from JSON. Jackson reads the "eventId" property
 * and matches it against the subtype names registered on this class to choose the concrete action
 * class. When the id matches none of them, or is missing, Jackson falls back to
 * DefaultPhoneAction. Each instance carries serviceId, eventId and param strings, plus the version
 * and type that AbstractActionBO holds. updateVersionBySpeak only ever stores 1 or 2, and
 * isSupport accepts both of these values. convertCapability passes the object to the capability
 * mapper registered under "phone", while PhoneActionReq.getActionBo builds instances from
 * requests.
 */
package com.hihonor.magichome.scene.action.phone.base;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.phone.automaticrotation.CloseAutomaticRotationAction;
import com.hihonor.magichome.scene.action.phone.automaticrotation.OpenAutomaticRotationAction;
import com.hihonor.magichome.scene.action.phone.bluetoothconnection.BluetoothConnectionAction;
import com.hihonor.magichome.scene.action.phone.ebookmode.CloseEbookModeAction;
import com.hihonor.magichome.scene.action.phone.ebookmode.OpenEbookModeAction;
import com.hihonor.magichome.scene.action.phone.powersavingmode.ClosePowerSavingModeAction;
import com.hihonor.magichome.scene.action.phone.powersavingmode.OpenPowerSavingModeAction;
import com.hihonor.magichome.scene.action.phone.screen.LockScreenAction;
import com.hihonor.magichome.scene.action.phone.switchairpaneaction.CloseAirplaneAction;
import com.hihonor.magichome.scene.action.phone.switchairpaneaction.OpenAirplaneAction;
import com.hihonor.magichome.scene.action.phone.switchapp.CloseAppAction;
import com.hihonor.magichome.scene.action.phone.switchapp.OpenAppAction;
import com.hihonor.magichome.scene.action.phone.switchbluetooth.CloseBluetoothAction;
import com.hihonor.magichome.scene.action.phone.switchbluetooth.OpenBluetoothAction;
import com.hihonor.magichome.scene.action.phone.switchbrightnessauto.CloseBrightnessAutoAction;
import com.hihonor.magichome.scene.action.phone.switchbrightnessauto.OpenBrightnessAutoAction;
import com.hihonor.magichome.scene.action.phone.switchbrightnessdark.CloseBrightnessDarkAction;
import com.hihonor.magichome.scene.action.phone.switchbrightnessdark.OpenBrightnessDarkAction;
import com.hihonor.magichome.scene.action.phone.switchbrightnessscale.BrightnessScaleAction;
import com.hihonor.magichome.scene.action.phone.switcheyesprotection.CloseEyesProtectionAction;
import com.hihonor.magichome.scene.action.phone.switcheyesprotection.OpenEyesProtectionAction;
import com.hihonor.magichome.scene.action.phone.switchflashlightitem.CloseFlashlightItemAction;
import com.hihonor.magichome.scene.action.phone.switchflashlightitem.OpenFlashlightItemAction;
import com.hihonor.magichome.scene.action.phone.switchlocation.CloseLocationAction;
import com.hihonor.magichome.scene.action.phone.switchlocation.OpenLocationAction;
import com.hihonor.magichome.scene.action.phone.switchmobiledata.CloseMobileDataAction;
import com.hihonor.magichome.scene.action.phone.switchmobiledata.OpenMobileDataAction;
import com.hihonor.magichome.scene.action.phone.switchmode.CloseZenModeAction;
import com.hihonor.magichome.scene.action.phone.switchmode.OpenZenModeAction;
import com.hihonor.magichome.scene.action.phone.switchmusic.PauseMusicAction;
import com.hihonor.magichome.scene.action.phone.switchmusic.PlayLastMusicAction;
import com.hihonor.magichome.scene.action.phone.switchmusic.PlayMusicAction;
import com.hihonor.magichome.scene.action.phone.switchmusic.PlayNextMusicAction;
import com.hihonor.magichome.scene.action.phone.switchmusic.PlayPreviousMusicAction;
import com.hihonor.magichome.scene.action.phone.switchnavi.DeeplinkAction;
import com.hihonor.magichome.scene.action.phone.switchnavi.ExitNavigationAction;
import com.hihonor.magichome.scene.action.phone.switchnfc.CloseNfcAction;
import com.hihonor.magichome.scene.action.phone.switchnfc.OpenNfcAction;
import com.hihonor.magichome.scene.action.phone.switchotspot.ClosePersonalHotspotAction;
import com.hihonor.magichome.scene.action.phone.switchotspot.OpenPersonalHotspotAction;
import com.hihonor.magichome.scene.action.phone.switchplayrecording.PlayRecordingAction;
import com.hihonor.magichome.scene.action.phone.switchplayrecording.TtsPlayLocalMusicAction;
import com.hihonor.magichome.scene.action.phone.switchringer.RingerModeNormalAction;
import com.hihonor.magichome.scene.action.phone.switchringer.RingerModeSilentAction;
import com.hihonor.magichome.scene.action.phone.switchringer.RingerModeVibrateAction;
import com.hihonor.magichome.scene.action.phone.switchringtone.PlayAlarmRingtoneAction;
import com.hihonor.magichome.scene.action.phone.switchringtone.PlayNotifyRingtoneAction;
import com.hihonor.magichome.scene.action.phone.switchringtone.PlayPhoneCellRingtoneAction;
import com.hihonor.magichome.scene.action.phone.switchtts.TtsBatteryAction;
import com.hihonor.magichome.scene.action.phone.switchtts.TtsCountdownAction;
import com.hihonor.magichome.scene.action.phone.switchtts.TtsCurrentTimeAction;
import com.hihonor.magichome.scene.action.phone.switchtts.TtsMessageAction;
import com.hihonor.magichome.scene.action.phone.switchtts.TtsNearestTodayCalendarAction;
import com.hihonor.magichome.scene.action.phone.switchtts.TtsRemainingTodayCalendarAction;
import com.hihonor.magichome.scene.action.phone.switchtts.TtsTomorrowCalendarAction;
import com.hihonor.magichome.scene.action.phone.switchtts.TtsWeatherAction;
import com.hihonor.magichome.scene.action.phone.switchvolume.AlarmVolumeAction;
import com.hihonor.magichome.scene.action.phone.switchvolume.MediaVolumeAction;
import com.hihonor.magichome.scene.action.phone.switchvolume.MessageAndNotificationVolumeAction;
import com.hihonor.magichome.scene.action.phone.switchvolume.NotificationVolumeAction;
import com.hihonor.magichome.scene.action.phone.switchvolume.RingVolumeAction;
import com.hihonor.magichome.scene.action.phone.switchvolume.SpeechVolumeAction;
import com.hihonor.magichome.scene.action.phone.switchvolume.TelephoneVolumeAction;
import com.hihonor.magichome.scene.action.phone.switchwlan.CloseWlanAction;
import com.hihonor.magichome.scene.action.phone.switchwlan.OpenWlanAction;
import com.hihonor.magichome.scene.action.phone.vibrate.VibrateAction;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.IActionCapabilityMapper;
import com.hihonor.magichome.scene.template.recovervolume.RecoveryVolumeAction;
import com.hihonor.magichome.scene.template.savevolume.SaveVolumeAction;
import com.melmerix.lrvadapter.extend.Content;

import java.util.Objects;

/**
 * 创建手机动作实体类
 * 该类作为基类，需要手动维护子类名称
 *
 */
@JsonTypeName("phone")
@JsonTypeInfo(defaultImpl = DefaultPhoneAction.class, include = JsonTypeInfo.As.PROPERTY, property = "eventId", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
    /**
     * 设置模式
     */
    @JsonSubTypes.Type(value = CloseWlanAction.class, name = "CloseWLAN"),
    @JsonSubTypes.Type(value = OpenWlanAction.class, name = "OpenWLAN"),
    @JsonSubTypes.Type(value = CloseZenModeAction.class, name = "CloseZenMode"),
    @JsonSubTypes.Type(value = OpenZenModeAction.class, name = "OpenZenMode"),
    /**
     * 设置铃声
     */
    @JsonSubTypes.Type(value = RingerModeSilentAction.class, name = "RingerModeSilent"),
    @JsonSubTypes.Type(value = RingerModeVibrateAction.class, name = "RingerModeVibrate"),
    @JsonSubTypes.Type(value = RingerModeNormalAction.class, name = "RingerModeNormal"),
    @JsonSubTypes.Type(value = PlayAlarmRingtoneAction.class, name = "PlayAlarmRingtone"),
    @JsonSubTypes.Type(value = PlayNotifyRingtoneAction.class, name = "PlayNotifyRingtone"),
    @JsonSubTypes.Type(value = PlayPhoneCellRingtoneAction.class, name = "PlayPhoneCellRingtone"),
    /**
     * 调整音量
     */
    @JsonSubTypes.Type(value = AlarmVolumeAction.class, name = "AlarmVolume"),
    @JsonSubTypes.Type(value = MediaVolumeAction.class, name = "MediaVolume"),
    @JsonSubTypes.Type(value = NotificationVolumeAction.class, name = "NotificationVolume"),
    @JsonSubTypes.Type(value = SpeechVolumeAction.class, name = "SpeechVolume"),
    @JsonSubTypes.Type(value = TelephoneVolumeAction.class, name = "TelephoneVolume"),
    /**
     * 开关蓝牙
     */
    @JsonSubTypes.Type(value = OpenBluetoothAction.class, name = "OpenBluetooth"),
    @JsonSubTypes.Type(value = CloseBluetoothAction.class, name = "CloseBluetooth"),
    @JsonSubTypes.Type(value = BluetoothConnectionAction.class, name = "BluetoothConnection"),
    /**
     * 移动数据
     */
    @JsonSubTypes.Type(value = OpenMobileDataAction.class, name = "OpenMobileData"),
    @JsonSubTypes.Type(value = CloseMobileDataAction.class, name = "CloseMobileData"),
    /**
     * 个人热点
     */
    @JsonSubTypes.Type(value = OpenPersonalHotspotAction.class, name = "OpenPersonalHotspot"),
    @JsonSubTypes.Type(value = ClosePersonalHotspotAction.class, name = "ClosePersonalHotspot"),
    /**
     * 开关飞行模式
     */
    @JsonSubTypes.Type(value = OpenAirplaneAction.class, name = "OpenAirplaneAction"),
    @JsonSubTypes.Type(value = CloseAirplaneAction.class, name = "CloseAirplaneAction"),
    /**
     * 开关nfc
     */
    @JsonSubTypes.Type(value = OpenNfcAction.class, name = "OpenNFC"),
    @JsonSubTypes.Type(value = CloseNfcAction.class, name = "CloseNFC"),
    /**
     * 位置服务
     */
    @JsonSubTypes.Type(value = OpenLocationAction.class, name = "OpenLocation"),
    @JsonSubTypes.Type(value = CloseLocationAction.class, name = "CloseLocation"),
    /**
     * 音乐
     */
    @JsonSubTypes.Type(value = PlayLastMusicAction.class, name = "PlayLastMusic"),
    @JsonSubTypes.Type(value = PlayMusicAction.class, name = "PlayMusic"),
    @JsonSubTypes.Type(value = PauseMusicAction.class, name = "PauseMusic"),
    @JsonSubTypes.Type(value = PlayPreviousMusicAction.class, name = "PlayPreviousMusic"),
    @JsonSubTypes.Type(value = PlayNextMusicAction.class, name = "PlayNextMusic"),
    /**
     * 显示和亮度
     */
    @JsonSubTypes.Type(value = BrightnessScaleAction.class, name = "BrightnessScale"),
    @JsonSubTypes.Type(value = OpenEyesProtectionAction.class, name = "OpenEyesProtectionMode"),
    @JsonSubTypes.Type(value = CloseEyesProtectionAction.class, name = "CloseEyesProtectionMode"),
    @JsonSubTypes.Type(value = OpenBrightnessAutoAction.class, name = "OpenBrightnessAuto"),
    @JsonSubTypes.Type(value = CloseBrightnessAutoAction.class, name = "CloseBrightnessAuto"),
    @JsonSubTypes.Type(value = OpenBrightnessDarkAction.class, name = "OpenBrightnessDark"),
    @JsonSubTypes.Type(value = CloseBrightnessDarkAction.class, name = "CloseBrightnessDark"),
    /**
     * 手电筒
     */
    @JsonSubTypes.Type(value = OpenFlashlightItemAction.class, name = "OpenFlashlightItem"),
    @JsonSubTypes.Type(value = CloseFlashlightItemAction.class, name = "CloseFlashlightItem"),
    /**
     * tts报读
     */
    @JsonSubTypes.Type(value = TtsMessageAction.class, name = "TtsMessage"),
    @JsonSubTypes.Type(value = PlayRecordingAction.class, name = "PlayRecording"),
    @JsonSubTypes.Type(value = TtsPlayLocalMusicAction.class, name = "TtsPlayLocalMusic"),
    @JsonSubTypes.Type(value = TtsWeatherAction.class, name = "TtsWeather"),
    @JsonSubTypes.Type(value = TtsNearestTodayCalendarAction.class, name = "TtsNearestTodayCalendar"),
    @JsonSubTypes.Type(value = TtsRemainingTodayCalendarAction.class, name = "TtsRemainingTodayCalendar"),
    @JsonSubTypes.Type(value = TtsTomorrowCalendarAction.class, name = "TtsTomorrowCalendar"),
    @JsonSubTypes.Type(value = TtsCountdownAction.class, name = "TtsCountdown"),
    @JsonSubTypes.Type(value = TtsBatteryAction.class, name = "TtsBattery"),
    @JsonSubTypes.Type(value = TtsCurrentTimeAction.class, name = "TtsCurrentTime"),
    /**
     * 应用控制
     */
    @JsonSubTypes.Type(value = OpenAppAction.class, name = "OpenApp"),
    @JsonSubTypes.Type(value = CloseAppAction.class, name = "CloseApp"),
    /**
     * deeplink控制
     */
    @JsonSubTypes.Type(value = DeeplinkAction.class, name = "Deeplink"),
    @JsonSubTypes.Type(value = ExitNavigationAction.class, name = "ExitNavigation"),
    /**
     * 音量管理
     */
    @JsonSubTypes.Type(value = SaveVolumeAction.class, name = "saveVolume"),
    @JsonSubTypes.Type(value = RecoveryVolumeAction.class, name = "recoverVolume"),

    /**
     * 自动旋转
     */
    @JsonSubTypes.Type(value = OpenAutomaticRotationAction.class, name = "OpenAutomaticRotation"),
    @JsonSubTypes.Type(value = CloseAutomaticRotationAction.class, name = "CloseAutomaticRotation"),

    /**
     * 省电模式
     */
    @JsonSubTypes.Type(value = OpenPowerSavingModeAction.class, name = "OpenPowerSavingMode"),
    @JsonSubTypes.Type(value = ClosePowerSavingModeAction.class, name = "ClosePowerSavingMode"),

    /**
     * 电子墨水模式
     */
    @JsonSubTypes.Type(value = OpenEbookModeAction.class, name = "OpenEbookMode"),
    @JsonSubTypes.Type(value = CloseEbookModeAction.class, name = "CloseEbookMode"),

    /**
     *震动
     */
    @JsonSubTypes.Type(value = VibrateAction.class, name = "Vibrate"),
    /**
     *响铃音量
     */
    @JsonSubTypes.Type(value = RingVolumeAction.class, name = "RingVolume"),
    /**
     *信息、通知音量
     */
    @JsonSubTypes.Type(value = MessageAndNotificationVolumeAction.class, name = "MessageAndNotificationVolume"),
    /**
     *锁屏
     */
    @JsonSubTypes.Type(value = LockScreenAction.class, name = "LockScreen"),
})
public class PhoneActionBO extends AbstractActionBO {

    /**
     * 服务ID
     */
    @Content
    private String serviceId;

    /**
     * 事件ID
     */
    @Content
    private String eventId;
    /***
     * 参数类型
     */
    @Content
    private String param;

    // This is the only constructor, so it also runs for every registered subclass. Every instance
    // therefore starts with type "phone", matching the @JsonTypeName on this class and the key
    // that convertCapability uses to find its mapper.
    public PhoneActionBO() {
        setType("phone");
    }

    public String getEventId() {
        return eventId;
    }

    // The param string is stored and returned as is; no parsing or checking of it happens in this
    // class.
    public String getParam() {
        return param;
    }

    public String getServiceId() {
        return serviceId;
    }

    // Accepts a version of null, 0, 1 or 2 and rejects every other value, so 3 or -1 gives false.
    // The null test must stay first: the later == comparisons against int literals unbox the
    // value, and a null reaching them would throw NullPointerException.
    @Override
    public boolean isSupport() {
        //当版本为空或者等于0/1/2时才进行支持
        return getVersion() == null || getVersion() == 0 || getVersion() == 1 || getVersion() == 2;
    }

    // Changing eventId after deserialization does not change the Java class chosen from it,
    // because Jackson fixes the subclass when it builds the object.
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    // Maps a spoken-version string to a stored version: exactly "2" gives 2, and anything else,
    // such as null, "1" or "3", gives 1. Calling equals on the literal keeps a null speak from
    // throwing.
    public void updateVersionBySpeak(String speak) {
        setVersion("2".equals(speak) ? 2 : 1);
    }

    // Converts this action into its capability view through whatever mapper is registered for
    // "phone", which is the reverse of the request-side conversion in
    // SystemActionCapability.convertDto.
    @Override
    public ActionCapability convertCapability() {
        // The mapper is looked up again on every call rather than cached, so it reflects whatever
        // is registered with SceneService at the time of the call.
        IActionCapabilityMapper iActionCapabilityMapper = SceneService.findActionCapabilityMapper("phone");
        // If no mapper is registered under "phone", requireNonNull throws NullPointerException
        // here instead of letting a null mapper be used. The mapper receives this object itself,
        // so it sees the runtime subclass that Jackson chose.
        return Objects.requireNonNull(iActionCapabilityMapper).dtoToVo(this);
    }
}
