/*
 * Business object for a condition on a local phone event, with the type "phone". Jackson picks the
 * concrete subclass from the "eventId" property. Each registered name, such as "ConnectedWlan" or
 * "BatteryChargeLess", maps to exactly one subclass, and a name must match the incoming string
 * exactly. An unknown or missing eventId falls back to DefaultPhoneAdditionalConditionBo. Because
 * visible is left at its default, Jackson consumes eventId as the type id and does not pass it to
 * setEventId during deserialization. convertCapability hands the object to the mapper that
 * SceneService registers for its type, which produces the ConditionCapability that represents it.
 */
package com.hihonor.magichome.scene.additionalCondition.phone;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.AudioPlayingAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.AudioSilenceAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.BatteryStatusChargingAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.BatteryStatusDischargingAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.BatteryStatusFullAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.ConnectedBluetoothAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.DisConnectedBluetoothAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.DisConnectedBluetoothStateAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc.CallingInAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc.CallingOutAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.RingerModeNormalAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.RingerModeSilentAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.RingerModeVibrateAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateCloseAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateDimAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateOpenAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateShinyAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.AlarmVolumeHigherAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.AlarmVolumeLessAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.BatteryChargeHigherAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.BatteryChargeLessAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.CallVolumeHigherAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.CallVolumeLessAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.MediaVolumeHigherAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.MediaVolumeLessAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.NotifyVolumeHigherAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.NotifyVolumeLessAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.SpeechVolumeHigherAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.SpeechVolumeLessAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.ConnectedWlanAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.DisconnectWlanAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.DisconnectWlanStateAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.ZenModeCloseAddC;
import com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.ZenModeOpenAddC;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.IConditionCapabilityMapper;
import com.hihonor.magichome.scene.template.ringmode.RingerModeListAddC;
import com.melmerix.lrvadapter.extend.Content;

import java.util.Objects;

/**
 * 手机本地事件创建入参
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl = DefaultPhoneAdditionalConditionBo.class,
        property = "eventId")
@JsonTypeName("phone")
@JsonSubTypes(value = {

        @JsonSubTypes.Type(value = DisconnectWlanStateAddC.class, name = "DisconnectWlanState"),
        @JsonSubTypes.Type(value = ConnectedWlanAddC.class, name = "ConnectedWlan"),
        @JsonSubTypes.Type(value = DisconnectWlanAddC.class, name = "DisconnectWlan"),

        @JsonSubTypes.Type(value = DisConnectedBluetoothStateAddC.class, name = "DisconnecteBluetoothState"),
        @JsonSubTypes.Type(value = ConnectedBluetoothAddC.class, name = "ConnectedBluetooth"),
        @JsonSubTypes.Type(value = DisConnectedBluetoothAddC.class, name = "DisConnectedBluetooth"),

        @JsonSubTypes.Type(value = RingerModeSilentAddC.class, name = "RingerModeSilent"),
        @JsonSubTypes.Type(value = RingerModeNormalAddC.class, name = "RingerModeNormal"),
        @JsonSubTypes.Type(value = RingerModeVibrateAddC.class, name = "RingerModeVibrate"),
        @JsonSubTypes.Type(value = CallingInAddC.class, name = "CallingIn"),
        @JsonSubTypes.Type(value = CallingOutAddC.class, name = "CallingOut"),

        @JsonSubTypes.Type(value = NotifyVolumeHigherAddC.class, name = "NotificationVolumeHigher"),
        @JsonSubTypes.Type(value = NotifyVolumeLessAddC.class, name = "NotificationVolumeLess"),
        @JsonSubTypes.Type(value = AlarmVolumeHigherAddC.class, name = "AlarmVolumeHigher"),
        @JsonSubTypes.Type(value = AlarmVolumeLessAddC.class, name = "AlarmVolumeLess"),
        @JsonSubTypes.Type(value = MediaVolumeHigherAddC.class, name = "MediaVolumeHigher"),
        @JsonSubTypes.Type(value = MediaVolumeLessAddC.class, name = "MediaVolumeLess"),
        @JsonSubTypes.Type(value = CallVolumeHigherAddC.class, name = "CallVolumeHigher"),
        @JsonSubTypes.Type(value = CallVolumeLessAddC.class, name = "CallVolumeLess"),
        @JsonSubTypes.Type(value = SpeechVolumeHigherAddC.class, name = "SpeechVolumeHigher"),
        @JsonSubTypes.Type(value = SpeechVolumeLessAddC.class, name = "SpeechVolumeLess"),
        @JsonSubTypes.Type(value = BatteryChargeHigherAddC.class, name = "BatteryChargeHigher"),
        @JsonSubTypes.Type(value = BatteryChargeLessAddC.class, name = "BatteryChargeLess"),
        @JsonSubTypes.Type(value = BatteryStatusChargingAddC.class, name = "BatteryStatusCharging"),
        @JsonSubTypes.Type(value = BatteryStatusDischargingAddC.class, name = "BatteryStatusDischarging"),
        @JsonSubTypes.Type(value = BatteryStatusFullAddC.class, name = "BatteryStatusFull"),

        @JsonSubTypes.Type(value = AudioSilenceAddC.class, name = "AudioSilence"),
        @JsonSubTypes.Type(value = AudioPlayingAddC.class, name = "AudioPlaying"),

        @JsonSubTypes.Type(value = ScreenStateShinyAddC.class, name = "ScreenStateShiny"),
        @JsonSubTypes.Type(value = ScreenStateDimAddC.class, name = "ScreenStateDim"),
        @JsonSubTypes.Type(value = ScreenStateOpenAddC.class, name = "ScreenStateOpen"),
        @JsonSubTypes.Type(value = ScreenStateCloseAddC.class, name = "ScreenStateClose"),

        @JsonSubTypes.Type(value = ZenModeOpenAddC.class, name = "ZenModeOpen"),
        @JsonSubTypes.Type(value = ZenModeCloseAddC.class, name = "ZenModeClose"),

        @JsonSubTypes.Type(value = RingerModeListAddC.class, name = "RingerModeList")

})
public class PhoneAdditionalConditionBO extends AbstractAdditionalConditionBO {

    /**
     * 事件id
     */
    @Content
    private String eventId;

    /**
     * 服务params
     */
    @Content
    private String param;

    // The type is fixed to "phone" here, and it is the key that convertCapability uses to find its
    // mapper.
    public PhoneAdditionalConditionBO() {
        setType("phone");
    }

    @Override
    public ConditionCapability convertCapability() {
        // Looks up the mapper registered for getType() and lets it build the capability from this
        // object. requireNonNull throws NullPointerException at once if no mapper is registered
        // for the type. The cast throws ClassCastException if the registered object is not an
        // IConditionCapabilityMapper.
        return ((IConditionCapabilityMapper) Objects.requireNonNull(SceneService.findConditionCapabilityMapper(getType()))).dtoToVo(this);
    }

    /**
     * 获得事件id
     *
     * @return String
     */
    public String getEventId() {
        // Null on an instance built with this class's constructor until setEventId is called;
        // DefaultPhoneAdditionalConditionBo presets it to "default".
        return eventId;
    }

    /**
     * 获得服务参数
     *
     * @return String
     */
    public String getParam() {
        // Holds the request's param string unchanged; it may be null, because
        // PhoneAdditionalConditionReq does not require it.
        return param;
    }

    /**
     * 设置事件id
     *
     * @param eventId 事件id
     */
    public void setEventId(String eventId) {
        // Changing the event id here does not change the concrete subclass; that was fixed when
        // the object was created.
        this.eventId = eventId;
    }

    /**
     * 设置参数
     *
     * @param param 参数
     */
    public void setParam(String param) {
        // Stored as given, with no parsing or validation.
        this.param = param;
    }
}
