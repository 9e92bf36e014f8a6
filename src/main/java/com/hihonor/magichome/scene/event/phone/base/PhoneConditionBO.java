/*
 * Models a phone-side scene condition as three string fields: service id, event id and a free
 * parameter. Jackson picks the concrete subclass from the JSON "eventId" value. For example,
 * "LockScreen" yields LockScreenCondition, "NfcTouch" yields NfcTouchCondition, and any unlisted
 * or missing value falls back to DefaultPhoneCondition. Request classes such as PhoneConditionReq
 * and NfcTouchConditionReq fill these fields in getConditionBO. convertCapability goes the other
 * way, handing the object to the event-capability mapper registered under "phone" to build the
 * UI-side EventCapability. The constructor and @JsonTypeName both use "phone" as the type.
 */
package com.hihonor.magichome.scene.event.phone.base;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.event.phone.lockscreencondition.LockScreenCondition;
import com.hihonor.magichome.scene.event.phone.lockscreencondition.UnlockScreenCondition;
import com.hihonor.magichome.scene.event.phone.nfctouchcondition.NfcTouchCondition;
import com.hihonor.magichome.scene.event.phone.switchairpanecondition.CloseAirplaneCondition;
import com.hihonor.magichome.scene.event.phone.switchairpanecondition.OpenAirplaneCondition;
import com.hihonor.magichome.scene.event.phone.switchalamclockcondition.CloseAlarmClockCondition;
import com.hihonor.magichome.scene.event.phone.switchapp.CumulativeUseTimeCondition;
import com.hihonor.magichome.scene.event.phone.switchapp.ExitAppCondition;
import com.hihonor.magichome.scene.event.phone.switchapp.OpenAppCondition;
import com.hihonor.magichome.scene.event.phone.switchapp.SingleUseTimeCondition;
import com.hihonor.magichome.scene.event.phone.switchautorotatecodition.CloseAutoRotateCondition;
import com.hihonor.magichome.scene.event.phone.switchautorotatecodition.OpenAutoRotateCondition;
import com.hihonor.magichome.scene.event.phone.switchbatterychargecodition.BatteryBeginChargeCondition;
import com.hihonor.magichome.scene.event.phone.switchbatterychargecodition.BatteryEndChargeCondition;
import com.hihonor.magichome.scene.event.phone.switchbatterychargecodition.BatteryFullChargeCondition;
import com.hihonor.magichome.scene.event.phone.switchbluetoothcondition.CloseBluetoothCondition;
import com.hihonor.magichome.scene.event.phone.switchbluetoothcondition.OpenBluetoothCondition;
import com.hihonor.magichome.scene.event.phone.switchbluetoothconnectcondition.BluetoothConnectedCondition;
import com.hihonor.magichome.scene.event.phone.switchbluetoothconnectcondition.BluetoothDisconnectedCondition;
import com.hihonor.magichome.scene.event.phone.switchcallcondition.CallIdleCondition;
import com.hihonor.magichome.scene.event.phone.switchcallcondition.CallRingingCondition;
import com.hihonor.magichome.scene.event.phone.switchconnectwlan.ConnectedWlanCondition;
import com.hihonor.magichome.scene.event.phone.switchconnectwlan.DisconnectWlanCondition;
import com.hihonor.magichome.scene.event.phone.switcheyesmodecondition.CloseEyesModeCondition;
import com.hihonor.magichome.scene.event.phone.switcheyesmodecondition.OpenEyesModeCondition;
import com.hihonor.magichome.scene.event.phone.switchmobileconditiondata.CloseMobileDataCondition;
import com.hihonor.magichome.scene.event.phone.switchmobileconditiondata.OpenMobileDataCondition;
import com.hihonor.magichome.scene.event.phone.switchnfc.CloseNfcCondition;
import com.hihonor.magichome.scene.event.phone.switchnfc.OpenNfcCondition;
import com.hihonor.magichome.scene.event.phone.switchotspotcondition.ClosePersonalHotspotCondition;
import com.hihonor.magichome.scene.event.phone.switchotspotcondition.OpenPersonalHotspotCondition;
import com.hihonor.magichome.scene.event.phone.switchspecifiedcondition.BelowSpecifiedValueCondition;
import com.hihonor.magichome.scene.event.phone.switchspecifiedcondition.OverSpecifiedValueCondition;
import com.hihonor.magichome.scene.event.phone.switchwlancondition.CloseWlanCondition;
import com.hihonor.magichome.scene.event.phone.switchwlancondition.OpenWlanCondition;
import com.hihonor.magichome.scene.event.phone.switchzenmodecondition.CloseZenModeCondition;
import com.hihonor.magichome.scene.event.phone.switchzenmodecondition.OpenZenModeCondition;
import com.melmerix.lrvadapter.extend.Content;

import java.util.Objects;

/**
 * Each name is an exact eventId string, and matching is case-sensitive, so "OpenNFC" and "OpenNfc"
 * are different ids. Some ids differ from their class names: "OpenApState" and "CloseApState" map
 * to the personal-hotspot conditions, and "OpenEyesProtectMode" maps to OpenEyesModeCondition. A
 * new phone event needs an entry here, or it deserializes as DefaultPhoneCondition.
 */
@JsonSubTypes({@JsonSubTypes.Type(name = "CallRinging", value = CallRingingCondition.class),
        @JsonSubTypes.Type(name = "CallIdle", value = CallIdleCondition.class),
        @JsonSubTypes.Type(name = "CloseAlarmClock", value = CloseAlarmClockCondition.class),
        @JsonSubTypes.Type(name = "OpenZenMode", value = OpenZenModeCondition.class),
        @JsonSubTypes.Type(name = "CloseZenMode", value = CloseZenModeCondition.class),
        @JsonSubTypes.Type(name = "OpenWlan", value = OpenWlanCondition.class),
        @JsonSubTypes.Type(name = "CloseWlan", value = CloseWlanCondition.class),
        @JsonSubTypes.Type(name = "OpenBluetooth", value = OpenBluetoothCondition.class),
        @JsonSubTypes.Type(name = "CloseBluetooth", value = CloseBluetoothCondition.class),
        @JsonSubTypes.Type(name = "ConnectedWlan", value = ConnectedWlanCondition.class),
        @JsonSubTypes.Type(name = "DisconnectWlan", value = DisconnectWlanCondition.class),
        @JsonSubTypes.Type(name = "BluetoothConnected", value = BluetoothConnectedCondition.class),
        @JsonSubTypes.Type(name = "BluetoothDisconnected", value = BluetoothDisconnectedCondition.class),
        @JsonSubTypes.Type(name = "OpenMobileData", value = OpenMobileDataCondition.class),
        @JsonSubTypes.Type(name = "CloseMobileData", value = CloseMobileDataCondition.class),
        @JsonSubTypes.Type(name = "OpenApState", value = OpenPersonalHotspotCondition.class),
        @JsonSubTypes.Type(name = "CloseApState", value = ClosePersonalHotspotCondition.class),
        @JsonSubTypes.Type(name = "OpenAirplaneMode", value = OpenAirplaneCondition.class),
        @JsonSubTypes.Type(name = "CloseAirplaneMode", value = CloseAirplaneCondition.class),
        @JsonSubTypes.Type(name = "OpenNFC", value = OpenNfcCondition.class),
        @JsonSubTypes.Type(name = "CloseNFC", value = CloseNfcCondition.class),
        @JsonSubTypes.Type(name = "LockScreen", value = LockScreenCondition.class),
        @JsonSubTypes.Type(name = "UnlockScreen", value = UnlockScreenCondition.class),
        @JsonSubTypes.Type(name = "OpenEyesProtectMode", value = OpenEyesModeCondition.class),
        @JsonSubTypes.Type(name = "CloseEyesProtectMode", value = CloseEyesModeCondition.class),
        @JsonSubTypes.Type(name = "OpenAutoRotate", value = OpenAutoRotateCondition.class),
        @JsonSubTypes.Type(name = "CloseAutoRotate", value = CloseAutoRotateCondition.class),
        @JsonSubTypes.Type(name = "BatteryBeginCharge", value = BatteryBeginChargeCondition.class),
        @JsonSubTypes.Type(name = "BatteryEndCharge", value = BatteryEndChargeCondition.class),
        @JsonSubTypes.Type(name = "BatteryFullCharge", value = BatteryFullChargeCondition.class),
        @JsonSubTypes.Type(name = "OverSpecifiedValue", value = OverSpecifiedValueCondition.class),
        @JsonSubTypes.Type(name = "BelowSpecifiedValue", value = BelowSpecifiedValueCondition.class),
        @JsonSubTypes.Type(name = "OpenApp", value = OpenAppCondition.class),
        @JsonSubTypes.Type(name = "ExitApp", value = ExitAppCondition.class),
        @JsonSubTypes.Type(name = "SingleUse", value = SingleUseTimeCondition.class),
        @JsonSubTypes.Type(name = "CumulativeUse", value = CumulativeUseTimeCondition.class),
        @JsonSubTypes.Type(name = "NfcTouch", value = NfcTouchCondition.class)
        }
)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "eventId",
        defaultImpl = DefaultPhoneCondition.class)
@JsonTypeName("phone")
public class PhoneConditionBO extends AbstractConditionBO {

    // Changing this value makes instances written by Java serialization under the old value
    // unreadable.
    private static final long serialVersionUID = 7525600637496445324L;

    // The three fields carry the same @Content marker, and each is a plain string with no
    // validation at this level.
    @Content
    private String serviceId;

    // This field holds the same value that selects the Jackson subtype, so it should stay
    // consistent with the subclass when set by hand.
    @Content
    private String eventId;

    // This is free-form text whose meaning depends on the event. NfcTouchConditionReq copies its
    // own param into it.
    @Content
    private String param;

    public PhoneConditionBO() {
        super();
        // The type is set here so that every subclass, including the fallback, starts as "phone".
        setType("phone");
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getEventId() {
        return eventId;
    }

    // Setting this after construction does not change the object's Java class. The subtype is
    // chosen only when JSON is read.
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public EventCapability convertCapability() {
        // The mapper is looked up by the fixed "phone" key for every subclass, so each phone event
        // shares one converter. requireNonNull turns a missing registration into an immediate
        // NullPointerException instead of a later failure inside dtoToVo.
        // SystemEventCapability.convertDto performs the reverse step with the create-event mapper
        // under the same key.
        IEventCapabilityMapper mapper = SceneService.findEventCapabilityMapper("phone");
        Objects.requireNonNull(mapper);
        return mapper.dtoToVo(this);
    }
}
