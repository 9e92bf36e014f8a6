/*
 * Fills a caller-supplied map with the scene module's classes, sixty-nine registrations across
 * seven keys. Most keys are shared by many classes: nine property handlers, thirty-nine
 * addition-condition renderers, eleven action mappers and seven event mappers. The action-info,
 * condition-mapper and scene-service keys each take one. Each map value is a set of classes, so a
 * lookup returns every class under a key, and the caller must decide which one applies to a given
 * property, condition or event. The class keeps no state; all its work is the add calls into the
 * map passed to loadInto.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.scene.ability.SceneAbilityService;
import com.hihonor.magichome.scene.action.devicemulti.actioninfoClick.ActionInfoCheckBoxHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ActionCCTHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ActionHueHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ActionPercentHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ActionRGBHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ActionTextHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.CheckBoxHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.DeviceTextHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ListEnumHandler;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.ScrollPickerHandler;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsAdditionalConditionRender;
import com.hihonor.magichome.scene.additionalCondition.phone.defaultphone.DefaultPhoneAddCRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.AudioPlayingRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc.AudioSilenceRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.BatteryStatusChargingRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.BatteryStatusDischargingRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc.BatteryStatusFullRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.ConnectedBluetoothRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.DisconnectBluetoothStateRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.DisconnectedBluetoothRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc.CallingInRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc.CallingOutRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.RingerModeNormalRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.RingerModeSilentRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.RingerModeVibrateRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateCloseRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateDimRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateOpenRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateShinyRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.AlarmVolumeHigherRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.AlarmVolumeLessRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.BatteryChargeHigherRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.BatteryChargeLessRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.CallVolumeHigherRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.CallVolumeLessRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.MediaVolumeHigherRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.MediaVolumeLessRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.NotifyVolumeHigherRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.NotifyVolumeLessRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.SpeechVolumeHigherRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.SpeechVolumeLessRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.ConnectedWlanRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.DisconnectWlanRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.DisconnectWlanStateRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.ZenModeCloseRender;
import com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.ZenModeOpenRender;
import com.hihonor.magichome.scene.additionalCondition.temperature.TemperatureRender;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionRender;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.DefaultAdditionConditionerRender;
import com.hihonor.magichome.scene.service.mapper.action.DeviceActionCapabilityMapper;
import com.hihonor.magichome.scene.service.mapper.action.ExecuteSceneActionMapper;
import com.hihonor.magichome.scene.service.mapper.action.NotificationActionMapper;
import com.hihonor.magichome.scene.service.mapper.action.SwitchSceneActionMapper;
import com.hihonor.magichome.scene.service.mapper.action.SystemActionMapper;
import com.hihonor.magichome.scene.service.mapper.action.TerminalDeviceActionCapabilityMapper;
import com.hihonor.magichome.scene.service.mapper.condition.SystemConditionMapper;
import com.hihonor.magichome.scene.service.mapper.event.DeviceEventCapabilityMapper;
import com.hihonor.magichome.scene.service.mapper.event.GpsEventCapabilityMapper;
import com.hihonor.magichome.scene.service.mapper.event.HandEventMapper;
import com.hihonor.magichome.scene.service.mapper.event.NfcTouchEventCapabilityMapper;
import com.hihonor.magichome.scene.service.mapper.event.ScheduleEventMapper;
import com.hihonor.magichome.scene.service.mapper.event.SystemEventMapper;
import com.hihonor.magichome.scene.template.noticeaction.NoticeActionMapper;
import com.hihonor.magichome.scene.template.playaudio.PlayLocalAudioActionMapper;
import com.hihonor.magichome.scene.template.recovervolume.RecoverVolumeActionMapper;
import com.hihonor.magichome.scene.template.savevolume.SaveVolumeActionMapper;
import com.hihonor.magichome.scene.template.timecondition.TimeConditionEventMapper;
import com.hihonor.magichome.scene.template.volumeaction.VolumeActionMapper;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$scene implements IServiceGroup {

  /**
   * Holds nothing to initialise; an instance is interchangeable with any other.
   */
  public ARouteExtend$$ServiceGroupImpl$$scene() {
  }
  /**
   * Each add below files a Class object, not an instance, so no handler, renderer or mapper is
   * constructed while this runs.
   */
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // This key differs from the property key below only in its last segment. It holds the single
    // check-box handler for action info, while a check-box handler from the property package goes
    // under the other key.
    add("/scene/device/actionInfo", ActionInfoCheckBoxHandler.class,  map);
    // Nine property handlers share this key. Adding a handler type means one more line here with
    // the identical path; a misspelt path would file the class under a different map entry that
    // lookups for this one never see.
    add("/scene/device/property", ListEnumHandler.class,  map);
    add("/scene/device/property", ActionTextHandler.class,  map);
    add("/scene/device/property", ActionPercentHandler.class,  map);
    add("/scene/device/property", DeviceTextHandler.class,  map);
    add("/scene/device/property", CheckBoxHandler.class,  map);
    add("/scene/device/property", ActionCCTHandler.class,  map);
    add("/scene/device/property", ActionHueHandler.class,  map);
    add("/scene/device/property", ActionRGBHandler.class,  map);
    add("/scene/device/property", ScrollPickerHandler.class,  map);
    // This is the only path in this group that starts with the service prefix, and it names one
    // class.
    add("/service/scene", SceneAbilityService.class,  map);
    // This is the first of thirty-nine renderers under one key, beginning with a default renderer.
    // The default is just another member of the set, and nothing in the registration marks it as a
    // fallback.
    add("/scene/view/additionCondition/render", DefaultAdditionConditionerRender.class,  map);
    // The phone-state renderer classes follow in runs per state: four screen states, then three
    // WLAN, three battery-status and three Bluetooth states, two calling directions, three ringer
    // modes, two zen-mode states and two audio states.
    add("/scene/view/additionCondition/render", ScreenStateDimRender.class,  map);
    add("/scene/view/additionCondition/render", ScreenStateShinyRender.class,  map);
    add("/scene/view/additionCondition/render", ScreenStateCloseRender.class,  map);
    add("/scene/view/additionCondition/render", ScreenStateOpenRender.class,  map);
    // The default phone renderer sits between the screen and WLAN renderers. It gets no special
    // slot and is one more member of the same set.
    add("/scene/view/additionCondition/render", DefaultPhoneAddCRender.class,  map);
    add("/scene/view/additionCondition/render", DisconnectWlanRender.class,  map);
    add("/scene/view/additionCondition/render", ConnectedWlanRender.class,  map);
    add("/scene/view/additionCondition/render", DisconnectWlanStateRender.class,  map);
    add("/scene/view/additionCondition/render", BatteryStatusDischargingRender.class,  map);
    add("/scene/view/additionCondition/render", BatteryStatusChargingRender.class,  map);
    add("/scene/view/additionCondition/render", BatteryStatusFullRender.class,  map);
    add("/scene/view/additionCondition/render", DisconnectedBluetoothRender.class,  map);
    add("/scene/view/additionCondition/render", DisconnectBluetoothStateRender.class,  map);
    add("/scene/view/additionCondition/render", ConnectedBluetoothRender.class,  map);
    add("/scene/view/additionCondition/render", CallingInRender.class,  map);
    add("/scene/view/additionCondition/render", CallingOutRender.class,  map);
    add("/scene/view/additionCondition/render", RingerModeSilentRender.class,  map);
    add("/scene/view/additionCondition/render", RingerModeVibrateRender.class,  map);
    add("/scene/view/additionCondition/render", RingerModeNormalRender.class,  map);
    add("/scene/view/additionCondition/render", ZenModeCloseRender.class,  map);
    add("/scene/view/additionCondition/render", ZenModeOpenRender.class,  map);
    add("/scene/view/additionCondition/render", AudioSilenceRender.class,  map);
    add("/scene/view/additionCondition/render", AudioPlayingRender.class,  map);
    // Twelve volume and charge renderers come as six Less and Higher pairs, but not always
    // adjacent. The notify pair sits side by side, while the media pair is seven registrations
    // apart. Whether their relative order matters rests on the set implementation the caller
    // supplies.
    add("/scene/view/additionCondition/render", NotifyVolumeLessRender.class,  map);
    add("/scene/view/additionCondition/render", NotifyVolumeHigherRender.class,  map);
    add("/scene/view/additionCondition/render", SpeechVolumeHigherRender.class,  map);
    add("/scene/view/additionCondition/render", MediaVolumeHigherRender.class,  map);
    add("/scene/view/additionCondition/render", CallVolumeHigherRender.class,  map);
    add("/scene/view/additionCondition/render", AlarmVolumeHigherRender.class,  map);
    add("/scene/view/additionCondition/render", AlarmVolumeLessRender.class,  map);
    add("/scene/view/additionCondition/render", SpeechVolumeLessRender.class,  map);
    add("/scene/view/additionCondition/render", CallVolumeLessRender.class,  map);
    add("/scene/view/additionCondition/render", BatteryChargeLessRender.class,  map);
    add("/scene/view/additionCondition/render", MediaVolumeLessRender.class,  map);
    add("/scene/view/additionCondition/render", BatteryChargeHigherRender.class,  map);
    // The last three renderers, the gps, temperature and time-schedule ones, come from their own
    // packages rather than the phone-state package, yet share the same key.
    add("/scene/view/additionCondition/render", GpsAdditionalConditionRender.class,  map);
    add("/scene/view/additionCondition/render", TemperatureRender.class,  map);
    add("/scene/view/additionCondition/render", TimeAdditionalConditionRender.class,  map);
    // Eleven action mappers share this key. The first six come from the service mapper package and
    // the last five from the template package. The notification and notice mappers are different
    // classes in different packages, so the set keeps both.
    add("/scene/action/mapper", ExecuteSceneActionMapper.class,  map);
    add("/scene/action/mapper", NotificationActionMapper.class,  map);
    add("/scene/action/mapper", DeviceActionCapabilityMapper.class,  map);
    add("/scene/action/mapper", TerminalDeviceActionCapabilityMapper.class,  map);
    add("/scene/action/mapper", SwitchSceneActionMapper.class,  map);
    add("/scene/action/mapper", SystemActionMapper.class,  map);
    add("/scene/action/mapper", PlayLocalAudioActionMapper.class,  map);
    add("/scene/action/mapper", VolumeActionMapper.class,  map);
    add("/scene/action/mapper", RecoverVolumeActionMapper.class,  map);
    add("/scene/action/mapper", NoticeActionMapper.class,  map);
    add("/scene/action/mapper", SaveVolumeActionMapper.class,  map);
    // The condition-mapper key holds a single class, so unlike the action and event keys its set
    // offers no choice.
    add("/scene/condition/mapper", SystemConditionMapper.class,  map);
    // Seven event mappers share this key: six from the service mapper package and, last, one from
    // the template package.
    add("/scene/event/mapper", DeviceEventCapabilityMapper.class,  map);
    add("/scene/event/mapper", SystemEventMapper.class,  map);
    add("/scene/event/mapper", NfcTouchEventCapabilityMapper.class,  map);
    add("/scene/event/mapper", ScheduleEventMapper.class,  map);
    add("/scene/event/mapper", HandEventMapper.class,  map);
    add("/scene/event/mapper", GpsEventCapabilityMapper.class,  map);
    // The time-condition mapper is filed as an event mapper, not under the condition-mapper key,
    // so a lookup by the condition key will not return it.
    add("/scene/event/mapper", TimeConditionEventMapper.class,  map);
  }
}
