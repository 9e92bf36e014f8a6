package com.hihonor.magichome.scene.base.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.bottompannel.bean.BluetoothConnectionParamInfo;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.SpeakVoiceInputInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.VolumeInfo;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.player.DeniedPermissionsAdapter;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.bean.AppUseTimeBean;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.domain.entity.input.AMapInfo;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.event.gps.GpsConditionBO;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.scene.event.phone.nfctouchcondition.NfcTouchCondition;
import com.hihonor.magichome.scene.event.schedule.ScheduleConditionBO;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityItemType;
import com.hihonor.magichome.scene.infrastructure.repo.common.RepeatValue;
import com.hihonor.magichome.scene.infrastructure.repo.condition.ConditionCapabilityItemType;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityItemType;
import com.hihonor.magichome.scene.service.mapper.action.SceneServiceAction;
import com.hihonor.magichome.scene.service.mapper.common.SceneServiceTypeMapper;
import com.hihonor.magichome.scene.service.mapper.common.SystemCapabilityMapper;
import com.hihonor.magichome.scene.service.mapper.condition.SceneServiceCondition;
import com.hihonor.magichome.scene.service.mapper.event.SceneServiceEvent;
import com.hihonor.magichome.scene.service.mapper.event.ScheduleEventMapper;
import com.hihonor.magichome.scene.template.noticeaction.Speaker;
import com.hihonor.magichome.scene.util.AppUtil;
import com.hihonor.magichome.scene.util.BusinessDialogUtil;
import com.hihonor.magichome.scene.util.DeeplinkPath;
import com.hihonor.magichome.scene.util.MathUtils;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import io.reactivex.rxjava3.core.Observable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class SceneUtil {
    private static final String TAG = "SceneUtil";
    private static final int MINUTES_OF_HOUR = 60;
    private static final String SCENE_MANUAL_SCENE = "manual_scene";
    private static HashMap<String, String> mScenesPermissionMap = new HashMap<>();
    // 文字播报音色使用魔法语音
    private static HashMap<String, Integer> mRemindersVoiceByYoyoMap = new HashMap<>();
    // 文字播报音色未使用魔法语音
    private static HashMap<String, Integer> mRemindersVoiceNotByYoyoMap = new HashMap<>();

    private static HashMap<String, Integer> mSceneType2IconMap = new HashMap<>();

    private static HashMap<String, Integer> mSceneActionType2IconMap = new HashMap<>();

    private static HashMap<String, String> mGeoSource2Des = new HashMap<>();

    //哪些状态类条件需要请求场景服务APP的
    public static final Set<String> CONDITION_TYPE_APP_SERVICE = new HashSet<String>() {{
        add("OpenApp");
        add("ExitApp");
        add("SingleUse");
        add("CumulativeUse");
    }};

    public static final Set<String> ACTION_TYPE_PLAY_RECORDING = new HashSet<String>() {{
        add("TtsPlayLocalMusic");
        add("PlayRecording");
    }};

    /**
     * contains is case-sensitive, so "DeepLink" and "Deeplink" are both listed.
     */
    public static final Set<String> ACTION_TYPE_APP_SERVICE = new HashSet<String>() {{
        add("DeepLink");
        add(ActionCapabilityItemType.AMapExit.name());
        add("OpenApp");
        add("CloseApp");
        add("AppControl");
        add("ExitNavigation");
        add("Deeplink");
    }};

    public static final Set<String> ACTION_TYPE_REMIND_BROADCAST = new HashSet<String>() {{
        add("TtsBattery");
        add("TtsCountdown");
        add("TtsNearestTodayCalendar");
        add("TtsRemainingTodayCalendar");
        add("TtsTomorrowCalendar");
        add("TtsWeather");
        add("TtsCalendar");
        add("TtsCurrentTime");
        add("TtsMessage");
    }};

    static {
        mGeoSource2Des.put("sunrise", HonorApplicationUtil.getContext().getString(R.string.scene_sun_rise));
        mGeoSource2Des.put("boutiqueScene", HonorApplicationUtil.getContext().getString(R.string.boutique_scene));
        mGeoSource2Des.put("aMapNavigation", HonorApplicationUtil.getContext().getString(R.string.scene_map_navigation));
        mGeoSource2Des.put("aMapPath", HonorApplicationUtil.getContext().getString(R.string.scene_amap_path));
        // 场景结构类型，对应主页的场景图标，
        // 手动触发类型，指定时间无数据类型，显示手的图标，
        // 临时场景类型，显示钟表图标
        mSceneType2IconMap.put("schedule", R.drawable.s_clock);
        mSceneType2IconMap.put("hand", R.drawable.ic_scene_clicj_manual);
        mSceneType2IconMap.put("no_detected", R.drawable.ic_scene_clicj_manual);
        mSceneType2IconMap.put("daily_timer", R.drawable.s_clock);
        mSceneType2IconMap.put("device_data", R.drawable.ic_scene_wifi_filled_);
        mSceneType2IconMap.put(SCENE_MANUAL_SCENE, R.drawable.ic_scene_clicj_manual);

        // 位置
        mSceneType2IconMap.put("gps", R.drawable.ic_scene_capability_location_filled);
        mSceneType2IconMap.put("AILocation", R.drawable.ic_scene_capability_location_filled);
        mSceneType2IconMap.put("AITime", R.drawable.s_clock);

        // Everything in this block runs once at class load. Both application contexts must already
        // be set up before SceneUtil is first touched, and labels keep the locale current at that
        // moment.
        final Context context = LibContext.getInstance().getAppInfo().getContext();
        // 位置相关
        mScenesPermissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                StringUtil.getLocalizedString(context, R.string.location_permission));
        mScenesPermissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION,
                StringUtil.getLocalizedString(context, R.string.location_permission));
        // 日历相关
        mScenesPermissionMap.put(Manifest.permission.READ_CALENDAR,
                StringUtil.getLocalizedString(context, R.string.calender_permission));
        mScenesPermissionMap.put(Manifest.permission.WRITE_CALENDAR,
                StringUtil.getLocalizedString(context, R.string.calender_permission));
        mScenesPermissionMap.put(Manifest.permission.POST_NOTIFICATIONS,
                StringUtil.getLocalizedString(context, R.string.notifications_permission));
        mScenesPermissionMap.put(Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                StringUtil.getLocalizedString(context, R.string.notifications_permission));
        mScenesPermissionMap.put(Manifest.permission.BLUETOOTH_CONNECT,
                StringUtil.getLocalizedString(context, R.string.bluetooth_permission));
        mScenesPermissionMap.put(Manifest.permission.MODIFY_PHONE_STATE,
                StringUtil.getLocalizedString(context, R.string.phone_permission));
        mScenesPermissionMap.put(Manifest.permission.READ_PHONE_STATE,
                StringUtil.getLocalizedString(context, R.string.phone_permission));
        mScenesPermissionMap.put(Manifest.permission.READ_MEDIA_AUDIO,
                StringUtil.getLocalizedString(context, R.string.audio_permission));
        mScenesPermissionMap.put(Manifest.permission.READ_MEDIA_VIDEO,
                StringUtil.getLocalizedString(context, R.string.video_permission));
        mScenesPermissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                StringUtil.getLocalizedString(context, R.string.storage_permission));

        // 文字播报音色（使用魔法语音）
        mRemindersVoiceByYoyoMap.put("0", R.string.scene_add_action_item_remind_broadcast_set_timbre_girl);
        mRemindersVoiceByYoyoMap.put("1", R.string.scene_add_action_item_remind_broadcast_set_timbre_girlish);
        mRemindersVoiceByYoyoMap.put("2", R.string.scene_add_action_item_remind_broadcast_set_timbre_male);

        // 文字播报音色（未使用魔法语音）
        mRemindersVoiceNotByYoyoMap.put("107", R.string.speaker_voice_tits_girl);
        mRemindersVoiceNotByYoyoMap.put("108", R.string.speaker_voice_milky_tone_boy);
        mRemindersVoiceNotByYoyoMap.put("102", R.string.speaker_voice_young_male_voice);
        mRemindersVoiceNotByYoyoMap.put("103", R.string.speaker_voice_intellectual_female_voice);
        mRemindersVoiceNotByYoyoMap.put("0", R.string.speaker_voice_green_girl);

        // 动作相关
        // 勿扰
        mSceneActionType2IconMap.put("OpenZenMode", R.drawable.scene_notification);
        mSceneActionType2IconMap.put("CloseZenMode", R.drawable.scene_notification);
        // 铃声
        mSceneActionType2IconMap.put("RingerModeNormal",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("RingerModeVibrate",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("RingerModeSilent",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("PlayPhoneCellRingtone",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("PlayNotifyRingtone",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("PlayAlarmRingtone",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("NotificationVolume",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("AlarmVolume",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("MediaVolume",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("TelephoneVolume",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("SpeechVolume",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("RingVolume",R.drawable.scene_notification);
        mSceneActionType2IconMap.put("MessageAndNotificationVolume",R.drawable.scene_notification);
        // 无线
        mSceneActionType2IconMap.put("OpenWLAN", R.drawable.scene_wifi);
        mSceneActionType2IconMap.put("CloseWLAN", R.drawable.scene_wifi);
        // 蓝牙
        mSceneActionType2IconMap.put("OpenBluetooth", R.drawable.scene_bluetooth);
        mSceneActionType2IconMap.put("CloseBluetooth", R.drawable.scene_bluetooth);
        mSceneActionType2IconMap.put("BluetoothConnection", R.drawable.scene_bluetooth);

        //数据流量
        mSceneActionType2IconMap.put("OpenMobileData", R.drawable.scene_mobile_data);
        mSceneActionType2IconMap.put("CloseMobileData", R.drawable.scene_mobile_data);
        //热点
        mSceneActionType2IconMap.put("OpenPersonalHotspot", R.drawable.scene_hotspot);
        mSceneActionType2IconMap.put("ClosePersonalHotspot", R.drawable.scene_hotspot);
        //飞行
        mSceneActionType2IconMap.put("OpenAirplaneAction", R.drawable.scene_airplane);
        mSceneActionType2IconMap.put("CloseAirplaneAction", R.drawable.scene_airplane);
        //NFC
        mSceneActionType2IconMap.put("OpenNFC", R.drawable.scene_nfc);
        mSceneActionType2IconMap.put("CloseNFC", R.drawable.scene_nfc);
        // 定位
        mSceneActionType2IconMap.put("OpenLocation", R.drawable.scene_location);
        mSceneActionType2IconMap.put("CloseLocation", R.drawable.scene_location);

        // 音乐
        mSceneActionType2IconMap.put("PlayLastMusic", R.drawable.scene_play_next);
        mSceneActionType2IconMap.put("PlayNextMusic", R.drawable.scene_play_next);
        mSceneActionType2IconMap.put("PlayPreviousMusic", R.drawable.scene_play_next);
        mSceneActionType2IconMap.put("PlayMusic", R.drawable.scene_play_next);
        mSceneActionType2IconMap.put("PauseMusic", R.drawable.scene_play_next);

        // 显示
        mSceneActionType2IconMap.put("BrightnessScale", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("OpenEyesProtectionMode", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("CloseEyesProtectionMode", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("OpenBrightnessAuto", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("CloseBrightnessAuto", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("OpenBrightnessDark", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("CloseBrightnessDark", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("OpenAutomaticRotation", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("CloseAutomaticRotation", R.drawable.scene_brightness);
        mSceneActionType2IconMap.put("LockScreen", R.drawable.scene_brightness);

        // 手电筒
        mSceneActionType2IconMap.put("OpenFlashlightItem", R.drawable.scene_flashlight);
        mSceneActionType2IconMap.put("CloseFlashlightItem", R.drawable.scene_flashlight);

        // 播报
        mSceneActionType2IconMap.put("TtsMessage", R.drawable.scene_comments);
        mSceneActionType2IconMap.put("PlayRecording", R.drawable.scene_comments);
        mSceneActionType2IconMap.put("TtsWeather", R.drawable.scene_comments);
        // 日历
        mSceneActionType2IconMap.put("TtsNearestTodayCalendar", R.drawable.scene_comments);
        mSceneActionType2IconMap.put("TtsRemainingTodayCalendar", R.drawable.scene_comments);
        mSceneActionType2IconMap.put("TtsTomorrowCalendar", R.drawable.scene_comments);
        mSceneActionType2IconMap.put("TtsCountdown", R.drawable.scene_comments);
        mSceneActionType2IconMap.put("TtsBattery", R.drawable.scene_comments);
        mSceneActionType2IconMap.put("TtsCurrentTime", R.drawable.scene_comments);

        mSceneActionType2IconMap.put("push", R.drawable.scene_comments);

        // 阅读
        mSceneActionType2IconMap.put("OpenEbookMode", R.drawable.scene_e_book);
        mSceneActionType2IconMap.put("CloseEbookMode", R.drawable.scene_e_book);

        // 电量
        mSceneActionType2IconMap.put("OpenPowerSavingMode", R.drawable.scene_charge);
        mSceneActionType2IconMap.put("ClosePowerSavingMode", R.drawable.scene_charge);

        //场景间流转
        mSceneActionType2IconMap.put("next_scene", R.drawable.scene_object_temp);
        mSceneActionType2IconMap.put("switch_scene", R.drawable.scene_object_temp);

        //App
        mSceneActionType2IconMap.put("OpenApp", R.drawable.scene_app);
        mSceneActionType2IconMap.put("CloseApp", R.drawable.scene_app);
        mSceneActionType2IconMap.put("ExitNavigation", R.drawable.scene_app);
        mSceneActionType2IconMap.put("Deeplink", R.drawable.scene_app);

        //媒体
        mSceneActionType2IconMap.put("video", R.drawable.scene_mv);
        mSceneActionType2IconMap.put("audio", R.drawable.scene_music);

        // 设备
        mSceneActionType2IconMap.put("device", R.drawable.scene_device);

        //震动设备
        mSceneActionType2IconMap.put("Vibrate", R.drawable.scene_vibration);
    }

    /**
     * toHomeTab
     *
     * @param context
     * @param tabIndex
     * @param toHomeFrom
     */
    public static void toHomeTab(Context context, final int tabIndex, final int subTabIndex, final String toHomeFrom, String sceneListId) {
        ARouter.getInstance()
                .build("/HomePage/main")
                .withInt("home_tab_index", tabIndex)
                .withString("to_home_from", toHomeFrom)
                .withString("scene_list_id", sceneListId)
                .withInt("sub_fragment_index", subTabIndex)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    public static void toHomeTab(Context context, final int tabIndex, final int subTabIndex, final String toHomeFrom) {
        // The scene list id defaults to an empty string.
        toHomeTab(context, tabIndex, subTabIndex, toHomeFrom, "");
    }

    /**
     * toHomeTab
     *
     * @param context
     * @param tabIndex
     * @param toHomeFrom
     */
    public static void toHomeTab(Context context, final int tabIndex, final String toHomeFrom) {
        // The sub-tab index defaults to 0 and the scene list id to an empty string.
        toHomeTab(context, tabIndex, 0, toHomeFrom, "");
    }

    public static void toHomeTab(Context context, final int tabIndex, final String toHomeFrom, String sceneListId) {
        toHomeTab(context, tabIndex, 0, toHomeFrom, sceneListId);
    }


    /**
     * bluetoothAddressIsEmpty
     *
     * @param param
     * @return
     */
    public static boolean bluetoothAddressIsEmpty(String param) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Only the name is checked: a missing name, an empty name, or either localized placeholder
        // label all count as not set.
        BluetoothConnectionParamInfo bluetoothWlanParamInfo = getBluetoothWlanParamInfo(param);
        return bluetoothWlanParamInfo == null || TextUtils.isEmpty(bluetoothWlanParamInfo.getBluetoothName())
                || Objects.equals(
                        bluetoothWlanParamInfo.getBluetoothName(), StringUtil.getLocalizedString(context, R.string.set_blutoothname_device))
                || Objects.equals(bluetoothWlanParamInfo.getBluetoothName(),
                        StringUtil.getLocalizedString(context, R.string.scene_tv_action_default_device));
    }

    /**
     * checkBluetoothPermission
     *
     * @param activity activity
     * @return is permission
     */
    public static boolean checkBluetoothPermission(Activity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        String[] permJsons = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        // Only API 31 and above treat BLUETOOTH_CONNECT and BLUETOOTH_SCAN as runtime permissions.
        // On API 30 and below they need no grant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // sdk > 30 need dangerous permission:android.permission.BLUETOOTH_CONNECT
            if (selfCheckPermissions(permJsons, activity)) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    LogUtil.logInfo(TAG, "bluetooth isEnabled false");
                    IntentHelper.startActivitySafe(activity, intent, TAG);
                    return true;
                }
            } else {
                // 主动申请敏感权限
                ActivityCompat.requestPermissions(activity, permJsons, 3000);
                return true;
            }
        } else {
            // sdk <= 30 don't need dangerous permission:android.permission.BLUETOOTH_CONNECT
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                LogUtil.logInfo(TAG, "bluetooth isEnabled false");
                IntentHelper.startActivitySafe(activity, intent, TAG);
            }
        }
        return false;
    }

    private static boolean selfCheckPermissions(String[] permJsons, Activity activity) {
        for (String permJson : permJsons) {
            // 0 is PERMISSION_GRANTED. Every listed permission must be granted, and an empty array
            // counts as granted.
            if (!(PermissionChecker.checkSelfPermission(activity, permJson) == 0)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 设置复选框是否关闭动画
     *
     * @param checkBox
     * @param noAnimation
     */
    public static void setNoAnimation(HwCheckBox checkBox, boolean noAnimation) {
        // Package variants keep the default checkbox animation and ignore this setting.
        if (PackageUtils.isPackageVariant()) {
            return;
        }
        checkBox.setNoAnimation(noAnimation);
    }

    private static void fillActionSupportStatus(List<AbstractActionBO> actionList) {
        if (ListUtil.isEmpty(actionList)) {
            return;
        }
        ISystemCapabilityItemMapper mapper;
        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("action");
        // A null support list leaves every flag untouched. An empty list still enters the loop and
        // only logs a warning for each phone item.
        if (supportList == null) {
            return;
        }
        for (AbstractActionBO actionBO : actionList) {
            if ("phone".equals(actionBO.getType())) {
                if (actionBO instanceof PhoneActionBO) {
                    PhoneActionBO phoneAction = (PhoneActionBO) actionBO;
                    // A Deeplink action has several capability items behind one event id, so its
                    // sub-type comes from the param rather than the event id alone.
                    if ("Deeplink".equals(phoneAction.getEventId())) {
                        mapper = findDeeplinkType(
                                SceneServiceTypeMapper.dtoToVo(phoneAction.getEventId(), SceneServiceAction.values()),
                                phoneAction.getParam(), ActionCapabilityItemType.values());
                    } else {
                        mapper = SystemCapabilityMapper
                                .findItemMapper(phoneAction.getEventId(), ActionCapabilityItemType.values(),
                                        SceneServiceAction.values());
                    }
                    if (mapper != null && ListUtil.isNotEmpty(supportList)) {
                        final boolean capabilitySupport;
                        // NotificationVolume counts as supported if the service lists it,
                        // RingVolume, or MessageAndNotificationVolume.
                        if ("NotificationVolume".equals(phoneAction.getEventId())) {
                            capabilitySupport = supportList.contains(mapper.getType()) ||
                                    supportList.contains("RingVolume") ||
                                    supportList.contains("MessageAndNotificationVolume");
                        } else {
                            capabilitySupport = supportList.contains(mapper.getType());
                        }
                        actionBO.setSceneServiceSupport(capabilitySupport);
                    } else {
                        LogUtil.logWarn(TAG, "fillConditionSupportStatus: support list is empty.");
                    }
                }
            } else if ("terminal_device".equals(actionBO.getType())) {
                actionBO.setSceneServiceSupport(isSupportTerminalDevice());
            }
            // Additional conditions are filled for every action, whatever its type.
            fillAdditionalConditionSupportStatus(actionBO.getAdditionalConditionList());
        }
    }

    private static void fillAdditionalConditionSupportStatus(List<AbstractAdditionalConditionBO> additionalConditionBOList) {
        if (ListUtil.isEmpty(additionalConditionBOList)) {
            return;
        }
        ISystemCapabilityItemMapper mapper;
        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("condition");
        if (supportList == null) {
            return;
        }
        for (AbstractAdditionalConditionBO conditionBO : additionalConditionBOList) {
            if ("phone".equals(conditionBO.getType())) {
                if (conditionBO instanceof PhoneAdditionalConditionBO) {
                    PhoneAdditionalConditionBO phoneCondition = (PhoneAdditionalConditionBO) conditionBO;
                    mapper = SystemCapabilityMapper
                            .findItemMapper(phoneCondition.getEventId(), ConditionCapabilityItemType.values(),
                                    SceneServiceCondition.values());
                    if (mapper != null && ListUtil.isNotEmpty(supportList)) {
                        conditionBO.setSceneServiceSupport(supportList.contains(mapper.getType()));
                    } else {
                        LogUtil.logWarn(TAG, "fillAdditionalConditionSupportStatus: support list is empty.");
                    }
                }
            } else if ("gps".equals(conditionBO.getType())) {
                conditionBO.setSceneServiceSupport(supportList.contains("gps"));
            }
        }
    }

    private static void fillConditionSupportStatus(List<AbstractConditionBO> conditionList) {
        if (ListUtil.isEmpty(conditionList)) {
            return;
        }
        ISystemCapabilityItemMapper mapper;
        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("event");
        if (supportList == null) {
            return;
        }
        for (AbstractConditionBO conditionBO : conditionList) {
            if ("phone".equals(conditionBO.getType())) {
                if (conditionBO instanceof PhoneConditionBO) {
                    PhoneConditionBO phoneCondition = (PhoneConditionBO) conditionBO;
                    mapper = SystemCapabilityMapper
                            .findItemMapper(phoneCondition.getEventId(), EventCapabilityItemType.values(),
                                    SceneServiceEvent.values());
                    if (mapper != null && ListUtil.isNotEmpty(supportList)) {
                        conditionBO.setSceneServiceSupport(supportList.contains(mapper.getType()));
                    } else if (conditionBO instanceof NfcTouchCondition) {
                        conditionBO.setSceneServiceSupport(supportList.contains("NfcTouch"));
                    } else {
                        LogUtil.logWarn(TAG, "fillConditionSupportStatus: support list is empty.");
                    }
                }
            } else if ("gps".equals(conditionBO.getType())) {
                conditionBO.setSceneServiceSupport(supportList.contains("gps"));
            } else if ("schedule".equals(conditionBO.getType())) {
                // The cast assumes any condition typed "schedule" is a ScheduleConditionBO.
                setScheduleTime((ScheduleConditionBO) conditionBO);
            } else if ("time_client".equals(conditionBO.getType())) {
                conditionBO.setSceneServiceSupport(supportList.contains("time_client"));
            }
            fillAdditionalConditionSupportStatus(conditionBO.getAdditionalConditionList());
        }
    }

    /**
     * 填充卡片支持状态
     *
     * @param data
     */
    public static void fillSupportStatus(SceneDetailDto data) {
        if (data == null) {
            return;
        }
        try {
            final List<SubSceneBO> subSceneBOList = data.getSubSceneList();
            if (ListUtil.isEmpty(subSceneBOList)) {
                return;
            }
            final Context context = LibContext.getInstance().getAppInfo().getContext();
            // The support info is only a gate: if the scene service cannot report it, no flags are
            // filled at all.
            SupportSceneInfo support = SceneAbilityProxy.getInstance(context).getSupportSceneInfo(context);
            if (support == null) {
                LogUtil.logWarn(TAG, "getSupportSceneInfo: support scene info is null");
                return;
            }
            // Order for each sub-scene: scene-level additional conditions, then conditions, then
            // actions. Each helper re-queries its own support list.
            for (SubSceneBO sub : subSceneBOList) {
                fillAdditionalConditionSupportStatus(sub.getAdditionalConditionList());
                fillConditionSupportStatus(sub.getConditionList());
                fillActionSupportStatus(sub.getActionList());
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "fillSupportStatus error");
        }
    }

    /**
     * First narrows the enum values to those whose type matches the mapped Deeplink type. Then it
     * picks the one whose enum name equals item_type_name in the param JSON. Returns null if
     * either step finds nothing or the JSON has no such field.
     */
    private static ISystemCapabilityItemMapper findDeeplinkType(String partically, String param,
            @NonNull ActionCapabilityItemType[] values) {
        List<ActionCapabilityItemType> list =
                Arrays.stream(values).filter(e -> StringUtil.isSameString(e.getType(), partically)).collect(Collectors.toList());
        if (ListUtil.isNotEmpty(list)) {
            final String subType = Optional.ofNullable(GsonUtil.parseJsonObject(param))
                    .map(it -> it.get("item_type_name")).map(JsonElement::getAsString).orElse(null);
            return list.stream().filter(it -> StringUtil.isSameString(subType, it.name())).findFirst().orElse(null);
        }
        return null;
    }

    /**
     * getAMapKey
     *
     * @param context context
     * @return a map key
     */
    public static String getAMapKey(Context context) {
        try {
            Bundle metaData =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String apikey = metaData.getString("com.amap.api.v2.apikey");
            if (TextUtils.isEmpty(apikey)) {
                return "";
            } else {
                // 脱敏处理
                if (apikey.length() > 8) {
                    return SecurityUtil.maskSpan(apikey, 4, 4);
                } else {
                    return SecurityUtil.maskLeadingSixtyPercent(apikey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 上下文，GPS附加条件位置名称
     *
     * @param context 上下文
     * @param bo      附加条件数据
     */
    public static String getAdditionalPlaceName(Context context, GpsAdditionalConditionBO bo) {
        String placeName = bo.getPlaceName();
        // && binds tighter than ||, so the default label is used when the name is empty or when
        // both coordinates are exactly 0.0.
        return TextUtils.isEmpty(placeName) || bo.getLatitude().doubleValue() == 0.0 && bo.getLongitude().doubleValue() == 0.0
                ? StringUtil.getLocalizedString(context, R.string.scene_tv_condition_default_location)
                : placeName;
    }

    /**
     * 获取APP信息的参数
     *
     * @param content 原始数据
     * @return 显示字符串
     */
    public static String getAppInfoParam(String content, boolean isAction) {
        AppInputInfo appInputInfo = JsonUtils.readObjectFromJson(content, AppInputInfo.class);
        String mAppNames = "";
        Context context = LibContext.getInstance().getAppInfo().getContext();
        if (appInputInfo != null) {
            String[] appNameList = getAppNames(appInputInfo);
            if (ArrayUtils.isNotEmptyArray(appNameList)) {
                List<String> appNames = Arrays.stream(appNameList).collect(Collectors.toList());
                LogUtil.logDebug(TAG, "dtoToVo: " + String.join(",", appNames));
                if (ListUtil.isNotEmpty(appNames)) {
                    // Three or more names show the first two plus the total count. For example,
                    // five apps give A, B and "5".
                    if (appNames.size() >= 3) {
                        mAppNames = String.format(context.getString(isAction
                                ? R.string.scene_new_condition_system_app_content
                                : R.string.scene_new_condition_system_app_content_condition),
                                appNames.get(0), appNames.get(1), Integer.toString(appNames.size()));
                    } else if (appNames.size() == 2) {
                        mAppNames = String.format(StringUtil.getLocalizedString(context, isAction
                                ? R.string.screen_reading_label_two_type
                                : R.string.screen_reading_label_two_type_condition),
                                appNames.get(0), appNames.get(1));
                    } else if (appNames.size() == 1) {
                        mAppNames = appNames.get(0);
                    }
                }
            } else {
                // Parsed input without any usable names shows the "designate app" prompt.
                // Unparsable content returns an empty string.
                mAppNames = StringUtil.getLocalizedString(context, R.string.scene_new_condition_time_app_designate);
            }
        }
        return mAppNames;
    }

    private static String[] getAppNames(@NonNull AppInputInfo appInputInfo) {
        final String[] appNames;
        // Explicit names win. Otherwise package labels are looked up, and packages whose label is
        // empty are dropped. Returns null when neither list has entries.
        if (ArrayUtils.isNotEmptyArray(appInputInfo.getNameList())) {
            appNames = appInputInfo.getNameList();
        } else {
            final String[] packageList = appInputInfo.getPackageList();
            if (ArrayUtils.isNotEmptyArray(packageList)) {
                appNames = Arrays.asList(packageList).stream()
                        .map(AppUtil::getAppLabel)
                        .filter(StringUtil::isNotEmpty)
                        .toArray(String[]::new);
            } else {
                appNames = null;
            }
        }
        return appNames;
    }

    /**
     * getAppUseTime
     *
     * @param paramJson paramJson
     * @return string
     */
    public static String getAppUseTime(String paramJson) {
        AppUseTimeBean appUseTimeBean = GsonUtil.fromJson5(paramJson, AppUseTimeBean.class);
        // Unparsable or missing JSON falls back to 30 minutes. Negative values are clamped to 0.
        if (appUseTimeBean == null) {
            appUseTimeBean = new AppUseTimeBean();
            appUseTimeBean.setMinutes(30);
        }
        int useTime = Math.max(0, appUseTimeBean.getMinutes());
        int hour = useTime / MINUTES_OF_HOUR;
        int min = useTime % MINUTES_OF_HOUR;
        final Context context = LibContext.getInstance().getAppInfo().getContext();
        // 45 gives the minutes-only form, 120 the hours-only form, and 135 the "2 h 15 min" form.
        // 0 gives "0 minutes".
        if (hour == 0) {
            return StringUtil.getLocalizedFormattedString(context, R.string.scene_new_condition_system_app_minute_use, min);
        } else if (min == 0) {
            return StringUtil.getLocalizedFormattedString(context, R.string.valid_time_four_hour, hour);
        }
        return StringUtil.getLocalizedFormattedString(context, R.string.app_use_time_hour_time_format, hour, min);
    }

    /**
     * getBluetoothName
     *
     * @param paramJson paramJson
     * @return bluetooth name
     */
    public static String getBluetoothName(String paramJson) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        BluetoothConnectionParamInfo bluetoothParamInfo = getBluetoothWlanParamInfo(paramJson);
        // A missing or empty name shows the default device label.
        if (bluetoothParamInfo == null || TextUtils.isEmpty(bluetoothParamInfo.getBluetoothName())) {
            return StringUtil.getLocalizedString(context, R.string.scene_tv_action_default_device);
        } else {
            return bluetoothParamInfo.getBluetoothName();
        }
    }

    public static BluetoothConnectionParamInfo getBluetoothWlanParamInfo(String paramJson) {
        return GsonUtil.fromJson5(paramJson, BluetoothConnectionParamInfo.class);
    }

    public static int getByYoyoVoiceString(String byYoyo) {
        // Unknown Yoyo values fall back to the girl voice label.
        if (!mRemindersVoiceByYoyoMap.containsKey(byYoyo)) {
            return R.string.scene_add_action_item_remind_broadcast_set_timbre_girl;
        }
        return mRemindersVoiceByYoyoMap.get(byYoyo);
    }

    public static String getGeoReqDesc(String desc) {
        // Unknown sources give an empty description instead of null.
        if (!mGeoSource2Des.containsKey(desc)) {
            return "";
        }
        return mGeoSource2Des.get(desc);
    }

    /**
     * 获取GPS附加条件位置名称
     *
     * @param context 上下文
     * @param bo      附加条件数据
     * @return 位置名称
     */
    public static String getGpsPlaceName(Context context, GpsConditionBO bo) {
        String placeName = bo.getPlaceName();
        // Same rule as getAdditionalPlaceName: an empty name, or latitude and longitude both
        // exactly 0.0, shows the default location label.
        return TextUtils.isEmpty(placeName) || bo.getLatitude().doubleValue() == 0.0 && bo.getLongitude().doubleValue() == 0.0
                ? StringUtil.getLocalizedString(context, R.string.scene_tv_condition_default_location)
                : placeName;
    }

    private static String getHost(AMapInfo info) {
        String host;
        if (info.isNavi()) {
            int type = MathUtils.parseInt(info.getMode(), 0);
            // Mode 0 drives, 2 walks, and 3 opens the riding feature. Any other navi mode leaves
            // the host empty.
            switch (type) {
            case 0:
                host = "androidamap://navi";
                break;
            case 2:
                host = "amapuri://footNavi";
                break;
            case 3:
                host = "amapuri://openFeature";
                break;
            default:
                host = "";
                break;
            }
        } else {
            host = "amapuri://route/plan/";
        }
        return host;
    }

    public static String getMapFillUri(SceneGpsInfo gpsActiveInfo, AMapInfo aMapInfo) {
        DeeplinkPath path = new DeeplinkPath(getHost(aMapInfo));
        int type = MathUtils.parseInt(aMapInfo.getMode(), 500);
        if (aMapInfo.isNavi()) {
            switch (type) {
            case 2:
                path.addParam("featureName", "OnFootNavi");
                break;
            case 3:
                path.addParam("featureName", "OnRideNavi");
                break;
            default:
                break;
            }
            // Navigation links take the target as lat/lon, and route plans take it as dlat/dlon
            // together with the travel mode t.
            path.addParam("lat", gpsActiveInfo.getLatitude()).addParam("lon", gpsActiveInfo.getLongitude());
        } else {
            path.addParam("t", type).addParam("dlat", gpsActiveInfo.getLatitude()).addParam("dlon", gpsActiveInfo.getLongitude());
        }
        // Every link carries the same source application tag and dev=0.
        path.addParam("sourceApplication", "magichome").addParam("dev", 0);
        return path.build();
    }

    public static int getNotByYoyoVoiceString(String notByYoyo) {
        // Unknown non-Yoyo values also fall back to the Yoyo girl voice label.
        if (!mRemindersVoiceNotByYoyoMap.containsKey(notByYoyo)) {
            return R.string.scene_add_action_item_remind_broadcast_set_timbre_girl;
        }
        return mRemindersVoiceNotByYoyoMap.get(notByYoyo);
    }

    /**
     * getPermission
     *
     * @param permission 权限
     * @return 缺失权限内容
     */
    public static String getPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        return mScenesPermissionMap.get(permission);
    }

    /**
     * getRemindList
     *
     * @param context context
     * @return list
     */
    public static List<RemindVoiceInputInfo> getRemindList(Context context) {
        // Voices for TtsMessage serve as the reference list. Without input info an empty list is
        // returned.
        SpeakVoiceInputInfo voiceInputInfo = getSpeakVoiceInputInfo(context, "TtsMessage");
        if (voiceInputInfo != null) {
            return voiceInputInfo.getList();
        }
        return new ArrayList<>();
    }

    /**
     * 获取场景动作图标
     *
     * @param sceneType 动作类型
     * @return 动作的图标，没找到返回预配置图标
     */
    public static int getSceneActionIcon(String sceneType) {
        int id;
        // Empty or unknown action types get the generic settings icon.
        if (TextUtils.isEmpty(sceneType) || !mSceneActionType2IconMap.containsKey(sceneType)) {
            id = R.drawable.scene_setting;
        } else {
            id = mSceneActionType2IconMap.get(sceneType);
        }
        return id;
    }

    /**
     * 场景图标
     *
     * @param sceneType 图标类型
     * @return resId
     */
    public static int getSceneIcon(String sceneType) {
        // A null or empty type shows the manual-scene icon.
        if (StringUtil.isNullOrEmpty(sceneType)) {
            sceneType = SCENE_MANUAL_SCENE;
        }
        return mSceneType2IconMap.get(sceneType);
    }

    /**
     * 获取场景服务版本code
     *
     * @return 版本值
     */
    public static long getSceneServiceCode() {
        String pkg = "com.hihonor.sceneservice";
        return SysUtil.getPackageVersionCode(pkg);
    }

    /**
     * 获取场景服务的版本name
     *
     * @return 版本值
     */
    public static String getSceneServiceName() {
        String pkg = "com.hihonor.sceneservice";
        return SysUtil.getPackageVersionName(pkg);
    }

    /**
     * getSetUpTimbreInputInfo
     *
     * @return timbre input info
     */
    public static DialogInputInfo getSetUpTimbreInputInfo() {
        DialogInputInfo dialogInputInfo = new DialogInputInfo();
        dialogInputInfo.setInputType("singleChoice");
        SingleChoiceInputInfo singleChoiceInputInfo = new SingleChoiceInputInfo();
        singleChoiceInputInfo.setKey("value");
        List<SingleChoiceInputInfo.Entry> list = new ArrayList<>();
        SingleChoiceInputInfo.Entry girl = new SingleChoiceInputInfo.Entry();
        girl.setDescription(new TextWrapper(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl));
        // The values "0", "1" and "2" must stay equal to the keys of mRemindersVoiceByYoyoMap so
        // that the saved choice maps back to its label.
        girl.setValue("0");
        girl.setYoyo(true);
        list.add(girl);
        SingleChoiceInputInfo.Entry entry = new SingleChoiceInputInfo.Entry();
        entry.setDescription(new TextWrapper(R.string.scene_add_action_item_remind_broadcast_set_timbre_girlish));
        entry.setValue("1");
        entry.setYoyo(true);
        list.add(entry);
        singleChoiceInputInfo.setEntryList(list);
        dialogInputInfo.setParam(GsonUtil.objectToJsonObject(singleChoiceInputInfo));
        return dialogInputInfo;
    }

    /**
     * getSetUpTimbreMaleInputInfo
     *
     * @return maleInput info
     */
    public static DialogInputInfo getSetUpTimbreMaleInputInfo() {
        DialogInputInfo dialogInputInfo = new DialogInputInfo();
        dialogInputInfo.setInputType("singleChoice");
        SingleChoiceInputInfo singleChoiceInputInfo = new SingleChoiceInputInfo();
        singleChoiceInputInfo.setKey("value");
        List<SingleChoiceInputInfo.Entry> list = new ArrayList<>();
        SingleChoiceInputInfo.Entry girl = new SingleChoiceInputInfo.Entry();
        girl.setDescription(new TextWrapper(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl));
        girl.setValue("0");
        girl.setYoyo(true);
        list.add(girl);
        SingleChoiceInputInfo.Entry entry = new SingleChoiceInputInfo.Entry();
        entry.setDescription(new TextWrapper(R.string.scene_add_action_item_remind_broadcast_set_timbre_male));
        entry.setValue("2");
        entry.setYoyo(true);
        list.add(entry);
        singleChoiceInputInfo.setEntryList(list);
        dialogInputInfo.setParam(GsonUtil.objectToJsonObject(singleChoiceInputInfo));
        return dialogInputInfo;
    }

    /**
     * getSetUpTimbreMaleSpeakInputInfo
     *
     * @param context context
     * @return male input info
     */
    public static SpeakVoiceInputInfo getSetUpTimbreMaleSpeakInputInfo(Context context) {
        SpeakVoiceInputInfo speakVoiceInputInfo = new SpeakVoiceInputInfo();
        List<RemindVoiceInputInfo> list = new ArrayList<>();
        RemindVoiceInputInfo girl = new RemindVoiceInputInfo();
        girl.setName(context.getString(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl));
        girl.setSpeak("0");
        girl.setYoyo(true);
        list.add(girl);
        RemindVoiceInputInfo entry = new RemindVoiceInputInfo();
        entry.setName(context.getString(R.string.scene_add_action_item_remind_broadcast_set_timbre_male));
        entry.setSpeak("2");
        entry.setYoyo(true);
        list.add(entry);
        speakVoiceInputInfo.setList(list);
        return speakVoiceInputInfo;
    }

    /**
     * getSetUpTimbreSpeakInputInfo
     *
     * @param context context
     * @return speaker input info
     */
    public static SpeakVoiceInputInfo getSetUpTimbreSpeakInputInfo(Context context) {
        SpeakVoiceInputInfo speakVoiceInputInfo = new SpeakVoiceInputInfo();
        List<RemindVoiceInputInfo> list = new ArrayList<>();
        RemindVoiceInputInfo girl = new RemindVoiceInputInfo();
        girl.setName(context.getString(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl));
        girl.setSpeak("0");
        girl.setYoyo(true);
        list.add(girl);
        RemindVoiceInputInfo entry = new RemindVoiceInputInfo();
        entry.setName(context.getString(R.string.scene_add_action_item_remind_broadcast_set_timbre_girlish));
        entry.setSpeak("1");
        entry.setYoyo(true);
        list.add(entry);
        speakVoiceInputInfo.setList(list);
        return speakVoiceInputInfo;
    }

    /**
     * getSetupOrder
     *
     * @param context context
     * @param value   order value
     * @return order string
     */
    public static String getSetupOrder(Context context, String value) {
        // Only "sequence" and "random" have labels. Any other value gives an empty string.
        if ("sequence".equals(value)) {
            return context.getString(R.string.scene_add_action_item_remind_notice_order_item);
        } else if ("random".equals(value)) {
            return context.getString(R.string.scene_add_action_item_remind_notice_random_item);
        }
        return "";
    }

    /**
     * getSpeak
     *
     * @param context context
     * @param speak   speak
     * @return string
     */
    public static String getSpeak(Context context, RemindVoiceInputInfo speak) {
        // getRemindList builds a fresh list on each call, so this method queries speaker support
        // twice.
        if (speak != null && ListUtil.isNotEmpty(getRemindList(context))) {
            // Each entry is tried three ways in order: an exact speakV2 match, then a speak match
            // for a Yoyo voice without speakV2, then a plain speak match when synthesis is
            // unsupported. The first entry that passes any test wins.
            for (RemindVoiceInputInfo data : getRemindList(context)) {
                if (!TextUtils.isEmpty(speak.getSpeakV2()) && Objects.equals(speak.getSpeakV2(), data.getSpeakV2())) {
                    return data.getName();
                }
                if (TextUtils.isEmpty(speak.getSpeakV2()) && speak.isYoyo() && Objects.equals(data.getSpeak(), speak.getSpeak())) {
                    return data.getName();
                }
                if (!isSupportSynthesis() && Objects.equals(data.getSpeak(), speak.getSpeak())) {
                    return data.getName();
                }
            }
        }
        // With no match, or a null speak, the default Yoyo girl voice name is shown.
        return context.getString(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl);
    }

    /**
     * getSpeakInputInfo
     *
     * @param context   context
     * @param eventId eventId
     * @return speak input info
     */
    public static SpeakVoiceInputInfo getSpeakVoiceInputInfo(Context context, String eventId) {
        SpeakVoiceInputInfo speakVoiceInputInfo = new SpeakVoiceInputInfo();
        // Speaker entries from the service are used only when synthesis is supported and the list
        // is non-empty. Otherwise a fixed pair is offered: girl and male with Honor TTS, girl and
        // girlish without it.
        SupportSceneInfo supportSceneInfo = SceneAbility.getSupportSceneInfo(context);
        if (supportSceneInfo != null && supportSceneInfo.isSupportSynthesis()
                && !ListUtil.isEmpty(SceneService.getCommonService().getSpeakers())) {
            List<RemindVoiceInputInfo> list = new ArrayList<>();
            for (Speaker i : SceneService.getCommonService().getSpeakers()) {
                RemindVoiceInputInfo data = new RemindVoiceInputInfo();
                data.setName(context.getString(i.isYoyo() ? getByYoyoVoiceString(i.getValue()) : getNotByYoyoVoiceString(i.getValue())));
                // Yoyo voices are identified by speak and others by speakV2, matching what
                // initRemindInfo keeps.
                if (i.isYoyo()) {
                    data.setSpeak(i.getValue());
                } else {
                    data.setSpeakV2(i.getValue());
                }
                data.setYoyo(i.isYoyo());
                // Duplicates are skipped using RemindVoiceInputInfo's equals, so speakers that
                // repeat a value appear once.
                if (!list.contains(data)) {
                    list.add(data);
                }
            }
            speakVoiceInputInfo.setList(list);
            // Calendar broadcasts need the sub-type so the dialog can tell them apart from other
            // text broadcasts.
            if ("TtsCalendar".equals(eventId)) {
                speakVoiceInputInfo.setSubType(eventId);// 日历场景中使用
            }
            return speakVoiceInputInfo;
        } else if (SceneAbility.isSupportHonorTts(context)) {
            speakVoiceInputInfo = getSetUpTimbreMaleSpeakInputInfo(context);
        } else {
            speakVoiceInputInfo = getSetUpTimbreSpeakInputInfo(context);
        }
        if ("TtsCalendar".equals(eventId)) {
            speakVoiceInputInfo.setSubType(eventId);// 日历场景中使用
        }
        return speakVoiceInputInfo;
    }

    /**
     * getUninstallAppInfoParam
     *
     * @param content content
     * @return uninstall app info
     */
    public static Observable<String> getUninstallAppInfoParam(String content) {
        // Runs on subscription and always emits exactly one value and then completes. The empty
        // string means there is nothing to check.
        return Observable.create(emitter -> {
            AppInputInfo appInputInfo = JsonUtils.readObjectFromJson(content, AppInputInfo.class);
            if (appInputInfo == null) {
                emitter.onNext("");
                emitter.onComplete();
                return;
            }
            Context context = HonorApplicationUtil.getContext();
            if (context == null) {
                emitter.onNext("");
                emitter.onComplete();
                return;
            }
            List<String> diff = new ArrayList<>();
            String[] appPackages = appInputInfo.getPackageList();
            String[] appNames = getAppNames(appInputInfo);
            if (appPackages == null || appPackages.length == 0) {
                emitter.onNext("");
                emitter.onComplete();
                return;
            }
            // Names are paired with packages by index, and packages past the end of the names
            // array are skipped. getAppNames drops blank labels, so this pairing assumes every
            // package resolved to a label.
            for (int i = 0; i < appPackages.length; i++) {
                if (!isAppInstalled(appPackages[i]) && appNames != null && appNames.length > i) {
                    diff.add(appNames[i]);
                }
            }
            StringBuilder text = new StringBuilder();
            // Names are joined with the "、" separator. Appending stops after the name at index 10,
            // which keeps long lists short. The more-than-10 format below then signals that more
            // were left out.
            for (int i = 0; i < diff.size(); i++) {
                if (i == 0) {
                    text.append(diff.get(i));
                } else {
                    text.append("、");
                    text.append(diff.get(i));
                }
                if (i > 9) {
                    break;
                }
            }
            String tips = null;
            if (diff.size() > 10) {
                tips = (String.format(context.getString(R.string.scene_app_uninstall_tips_more_than_10), text.toString()));
            } else if (diff.size() > 0) {
                tips = (String.format(context.getString(R.string.scene_app_uninstall_tips), text.toString()));
            } else {
                LogUtil.logInfo(TAG, "no uninstall app");
            }
            emitter.onNext(tips);
            emitter.onComplete();
        });
    }

    /**
     * getValueContent
     *
     * @param context context
     * @param param   param
     * @return string
     */
    public static String getValueContent(Context context, String param) {
        // The volume JSON is parsed twice. A non-empty value is shown with a "%" suffix, otherwise
        // the default battery label is used.
        if (!TextUtils.isEmpty(getVolumeValue(param))) {
            return getVolumeValue(param) + "%";
        }
        return StringUtil.getLocalizedString(context, R.string.scene_effect_condition_state_battery_value_default);
    }

    /**
     * getVoiceInputInfo
     *
     * @param eventId eventId
     * @return voice input info
     */
    public static DialogInputInfo getVoiceInputInfo(String eventId) {
        final Context context = LibContext.getInstance().getAppInfo().getContext();
        DialogInputInfo info;
        final SupportSceneInfo supportSceneInfo = SceneAbility.getSupportSceneInfo(context);
        // Same three-way choice as getSpeakVoiceInputInfo, but this builds a single-choice dialog
        // whose entry value is the raw speaker value.
        if (supportSceneInfo != null && supportSceneInfo.isSupportSynthesis()
                && !ListUtil.isEmpty(SceneService.getCommonService().getSpeakers())) {
            info = new DialogInputInfo();
            info.setInputType("singleChoice");
            SingleChoiceInputInfo inputInfo = new SingleChoiceInputInfo();
            inputInfo.setKey("value");
            List<SingleChoiceInputInfo.Entry> list = new ArrayList<>();
            for (Speaker i : SceneService.getCommonService().getSpeakers()) {
                SingleChoiceInputInfo.Entry data = new SingleChoiceInputInfo.Entry();
                data.setDescription(new TextWrapper(i.isYoyo() ? getByYoyoVoiceString(i.getValue()) : getNotByYoyoVoiceString(i.getValue())));
                data.setValue(i.getValue());
                data.setYoyo(i.isYoyo());
                // Duplicate entries are skipped using Entry's equals.
                if (!list.contains(data)) {
                    list.add(data);
                }
            }
            inputInfo.setEntryList(list);
            info.setParam(GsonUtil.objectToJsonObject(inputInfo));
            if ("TtsCalendar".equals(eventId)) {
                info.setSubType(eventId);// 日历场景中使用
            }
        } else if (SceneAbility.isSupportHonorTts(context)) {
            info = getSetUpTimbreMaleInputInfo();
        } else {
            info = getSetUpTimbreInputInfo();
        }
        if ("TtsCalendar".equals(eventId)) {
            info.setSubType(eventId);// 日历场景中使用
        }
        return info;
    }

    /**
     * getVolumeOperator
     *
     * @param paramJson paramJson
     * @return operator
     */
    public static String getVolumeOperator(String paramJson) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        VolumeInfo volumeInfo = GsonUtil.fromJson5(paramJson, VolumeInfo.class);
        if (volumeInfo != null) {
            // 大于
            if (">".equals(volumeInfo.getOperator())) {
                return StringUtil.getLocalizedString(context, R.string.scene_effect_condition_state_ad);
            } else if ("<".equals(volumeInfo.getOperator())) {
                // 小于
                return StringUtil.getLocalizedString(context, R.string.scene_effect_condition_state_be);
            }
        }
        return StringUtil.getLocalizedString(context, R.string.scene_effect_condition_state_ad);
    }

    /**
     * getVolumeValue
     *
     * @param paramJson paramJson
     * @return volume value
     */
    public static String getVolumeValue(String paramJson) {
        VolumeInfo volumeInfo = GsonUtil.fromJson5(paramJson, VolumeInfo.class);
        if (volumeInfo != null) {
            return volumeInfo.getValue();
        }
        // Unparsable JSON yields an empty string, which getValueContent treats as no value.
        return "";
    }

    /**
     * getWlanName
     *
     * @param paramJson paramJson
     * @return wlan name
     */
    public static String getWlanName(String paramJson) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        BluetoothConnectionParamInfo wlanParamInfo = getBluetoothWlanParamInfo(paramJson);
        // The localized "set Wi-Fi" placeholder counts as no network chosen, the same as an empty
        // name.
        if (wlanParamInfo == null || TextUtils.isEmpty(wlanParamInfo.getWlanName())
                || TextUtils.equals(wlanParamInfo.getWlanName(), StringUtil.getLocalizedString(context, R.string.set_wifi))) {
            return StringUtil.getLocalizedString(context, R.string.scene_tv_action_default_network);
        } else {
            return wlanParamInfo.getWlanName();
        }
    }

    /**
     * initRemindInfo
     *
     * @param bean bean
     * @return remind info
     */
    public static RemindVoiceInputInfo initRemindInfo(RemindVoiceInputInfo bean) {
        final String speakV2 = bean.getSpeakV2();
        String speak = bean.getSpeak();
        // speakV2 is checked before speak, so a known non-Yoyo code wins even when speak also
        // holds a Yoyo value. Any non-Yoyo result ends with speak forced to "0". A Yoyo result
        // keeps its speak value and has speakV2 cleared. Example: speakV2 "", speak "5" falls
        // through to the last branch and becomes Yoyo, speak "0", speakV2 "".
        if ("0".equals(speakV2)) {
            bean.setYoyo(false);
        } else if ("107".equals(speakV2)) {
            bean.setYoyo(false);
            speak = "107";
        } else if ("103".equals(speakV2)) {
            bean.setYoyo(false);
        } else if ("102".equals(speakV2)) {
            bean.setYoyo(false);
        } else if ("108".equals(speakV2)) {
            bean.setYoyo(false);
        } else if ("0".equals(speak)) {
            bean.setYoyo(true);
        } else if ("1".equals(speak)) {
            bean.setYoyo(true);
        } else if ("2".equals(speak)) {
            bean.setYoyo(true);
        } else {
            bean.setYoyo(true);
            speak = "0";
        }
        // Only one of the two voice fields survives: Yoyo voices keep speak, and others keep
        // speakV2 with speak pinned to "0".
        if (bean.isYoyo()) {
            bean.setSpeak(speak);
            bean.setSpeakV2("");
        } else {
            bean.setSpeak("0");
        }
        return bean;
    }

    /**
     * isAppInstalled
     *
     * @param pkg pkg
     * @return true or false
     */
    private static boolean isAppInstalled(String pkg) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            // NameNotFoundException means the package is not installed.
            packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param context     ctx
     * @param uri         uri
     * @param packageName packageName
     * @return boolean
     */
    public static boolean isFileExists(Context context, Uri uri, String packageName) {
        // Tries to open the URI locally first. Any failure, including a missing file, falls back
        // to asking the scene service, but only when a package name and a non-empty URI string are
        // available.
        if (uri == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // The stream is opened only to prove the URI is readable and is closed straight away.
            InputStream inputStream = contentResolver.openInputStream(uri);
            inputStream.close();
            LogUtil.logInfo(TAG, "isFileExists contentResolver.openInputStream");
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "isFileExists error:" + e.getMessage());
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(uri.toString())) {
                return false;
            }
            LogUtil.logInfo(TAG, "isFileExists checkFile from sceneService");
            return SceneAbility.checkUriFileExist(context, packageName, uri.toString());
        }
    }

    /**
     * isSupportAutomaticRotation
     *
     * @return true or false
     */
    public static boolean isSupportAutomaticRotation() {
        SupportSceneInfo supportSceneInfo =
                SceneAbility.getSupportSceneInfo(LibContext.getInstance().getAppInfo().getContext());
        if (supportSceneInfo == null) {
            return false;
        }
        if (ListUtil.isEmpty(supportSceneInfo.getSupportActions())) {
            return false;
        }
        // Either the open or the close rotation action is enough to count as supported.
        return supportSceneInfo.getSupportActions().stream()
                .anyMatch(item -> item.equals("OpenAutomaticRotation")
                        || item.equals("CloseAutomaticRotation"));
    }

    /**
     * isSupportBatchSetScene 是否支持批量接口能力
     *
     * @return 是否支持
     */
    public static boolean isSupportBatchSetScene() {
        String pkg = "com.hihonor.sceneservice";
        // Strictly greater: version 80006100 itself does not have the batch interface.
        return SysUtil.getPackageVersionCode(pkg) > 80006100L;
    }

    /**
     * 判断场景服务是否支持列表变化通知
     *
     * @return true/false
     */
    public static boolean isSupportNotifyListChange() {
        boolean result = false;
        String pkg = "com.hihonor.sceneservice";
        long versionCode = SysUtil.getPackageVersionCode(pkg);
        // Inclusive: 80007130 itself supports list-change notifications.
        if (versionCode >= 80007130) {
            result = true;
        }
        return result;
    }

    /**
     * isSupportSceneWidgetCard
     *
     * @return boolean
     */
    public static boolean isSupportSceneWidgetCard() {
        // An absent package returns false before the version code is read.
        if (!ApkUtil.isPackageInstalled(HonorApplicationUtil.getContext(), "com.hihonor.sceneservice")) {
            return false;
        }
        long versionCode = SysUtil.getPackageVersionCode("com.hihonor.sceneservice");
        return versionCode >= 90007100;
    }

    /**
     * 应用内停止场景 能力支持
     *
     * @return true/false
     */
    public static boolean isSupportStopScene() {
        // Strictly greater: 70010301 itself cannot stop a scene from within the app.
        return SceneUtil.getSceneServiceCode() > 70010301L;
    }

    /**
     * 是否支持子场景状态能力
     *
     * @return true/false
     */
    public static boolean isSupportSubSceneStatus() {
        boolean isSupport = false;
        String pkg = "com.hihonor.sceneservice";
        long versionCode = SysUtil.getPackageVersionCode(pkg);
        // Inclusive: 80011300 itself supports sub-scene status.
        if (versionCode >= 80011300) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * 文字播报能力是否支持
     *
     * @return boolean
     */
    public static boolean isSupportSynthesis() {
        SupportSceneInfo supportSceneInfo = SceneAbility.getSupportSceneInfo(LibContext.getInstance().getAppInfo().getContext());
        if (supportSceneInfo != null) {
            return supportSceneInfo.isSupportSynthesis();
        }
        return false;
    }

    /**
     * 是否支持音箱等终端设备
     *
     * @return true or false
     */
    public static boolean isSupportTerminalDevice() {
        List<String> supportList = SystemCapabilityRepositoryProxy.querySupportList("action");
        // A null support list is treated as unsupported.
        if (supportList == null) {
            return false;
        }
        // Support for terminal devices is read from the action support list.
        return supportList.contains("terminal_device");
    }

    /**
     * 是否支持指定时间
     *
     * @return boolean
     */
    public static boolean isSupportTimeClient() {
        SupportSceneInfo supportInfo =
                SceneAbilityProxy.getInstance(HonorApplicationUtil.getContext()).getSupportSceneInfo(HonorApplicationUtil.getContext());
        if (supportInfo != null && ListUtil.isNotEmpty(supportInfo.getSupportEvents())) {
            // Only the events list is checked. A missing or empty list counts as unsupported.
            return supportInfo.getSupportEvents().contains("time_client");
        }
        return false;
    }

    /**
     * isSupportVoiceAudition
     *
     * @return 是否支持
     */
    public static boolean isSupportVoiceAudition() {
        String pkg = "com.hihonor.sceneservice";
        // Inclusive: 80009110 itself supports voice audition.
        return SysUtil.getPackageVersionCode(pkg) >= 80009110L;
    }

    /**
     * 判断唤醒词能力是否支持
     *
     * @return boolean
     */
    public static boolean isSupportVoiceListening() {
        SupportSceneInfo supportSceneInfo = SceneAbility.getSupportSceneInfo(LibContext.getInstance().getAppInfo().getContext());
        if (supportSceneInfo != null) {
            return supportSceneInfo.isSupportVoiceListening();
        }
        return false;
    }

    /**
     * 设置小时值
     *
     * @param bo
     */
    private static void setScheduleTime(ScheduleConditionBO bo) {
        if (bo == null) {
            return;
        }
        DailyTime dailyTime = new DailyTime();
        // Copies the schedule into a DailyTime first and reads the time back from it, so the value
        // written to bo goes through SceneRunTime.
        dailyTime.setRepeat(RepeatValue.findType(bo.getRepeat()));
        dailyTime.setDay(bo.getDay() == null ? 0 : bo.getDay());
        // bo holds a 1-based month and DailyTime a 0-based one, so 3 becomes 2. A missing month
        // becomes -1, not 0, so it does not read as January.
        dailyTime.setMonth(bo.getMonth() == null ? -1 : bo.getMonth() - 1);
        dailyTime.setYear(bo.getYear() == null ? 0 : bo.getYear());
        dailyTime.setDaysOfWeek(ScheduleEventMapper.getDtoToVoWeekly(bo.getDaysOfWeek()));
        SceneRunTime sceneRunTime = new SceneRunTime();
        sceneRunTime.setValue(bo.getTime());
        dailyTime.setTime(sceneRunTime);
        dailyTime.setTimeType(bo.getTimeType());
        dailyTime.setCityName(bo.getCityName());
        dailyTime.setCityLongitude(bo.getCityLongitude());
        dailyTime.setCityLatitude(bo.getCityLatitude());
        dailyTime.setDeltaTime(bo.getDeltaTime());
        String startTime = dailyTime.getTime().getValue();
        if (!TextUtils.isEmpty(startTime)) {
            String[] timeArray = startTime.split(":");
            int startHour = SysUtil.parseIntOrDefault(timeArray[0], 0);
            int startMin = SysUtil.parseIntOrDefault(timeArray[1], 0);
            // Minutes are padded to two digits but hours are not, so "09:5" becomes "9:05".
            bo.setTime(startHour + ":" + (startMin < 10 ? "0" + startMin : "" + startMin));
        } else {
            // An empty start time is stored as null, not as an empty string.
            bo.setTime(null);
        }
    }

    /**
     * 显示不支持的提示框
     */
    public static void showNotSupportDlg(Context context, AbstractConditionBO bo) {
        if (context == null) {
            LogUtil.logWarn(TAG, "showNotSupportDlg context=null return");
            return;
        }
        final String dialog;
        // With the scene service installed, a low version of both apps, of this app only, or of
        // the service only each gets its own message. Failing those, the awareness dialog may be
        // shown instead. Without the service, only this app's version is checked.
        if (ApkUtil.isPackageInstalled(context, "com.hihonor.sceneservice")) {
            if (SceneService.getCommonService().checkNewVersion(context)
                    && SceneService.getCommonService().checkSceneServiceNewVersion()) {
                dialog = StringUtil.getLocalizedString(context, R.string.app_and_scene_service_version_low);
            } else if (SceneService.getCommonService().checkNewVersion(context)) {
                dialog = StringUtil.getLocalizedString(context, R.string.app_version_low);
            } else if (SceneService.getCommonService().checkSceneServiceNewVersion()) {
                dialog = StringUtil.getLocalizedString(context, R.string.scene_service_version_low);
            } else if (AwarenessServiceManager.shouldShowAwareDialog(context, bo)) {
                AwarenessServiceManager.showOpenAssistantDialog(context);
                // The awareness dialog replaces the update dialog and skips the analytics report
                // below.
                return;
            } else {
                dialog = "";
            }
        } else if (SceneService.getCommonService().checkNewVersion(context)) {
            dialog = StringUtil.getLocalizedString(context, R.string.app_version_low);
        } else {
            dialog = "";
        }
        // No version message means the feature is treated as unsupported and the not-support page
        // opens.
        if (TextUtils.isEmpty(dialog)) {
            SceneService.getCommonService().gotoNotSupport(context, false);
        } else {
            // A forced update replaces the chosen message with the forced-update text.
            boolean isForceUpdate = SceneService.getCommonService().checkSceneServiceForceUpdate();
            CustomDialog customDialog = BusinessDialogUtil.createUpdateDialog(context,
                    isForceUpdate ? context.getString(R.string.scene_service_force_update) : dialog, false, isForceUpdate, null);
            if (customDialog != null) {
                customDialog.show();
            }
            // Reported whenever an update message was chosen, even if the dialog could not be
            // created.
            String developId = "030000213";
            HAUtil.reportEventWithSource(developId, "scene_service_dlg_show", "1");
        }
    }

    /**
     * showSettingOrPermissionDialog
     *
     * @param permissions permissions
     * @param context     context
     */
    public static void showSettingPermissionDialog(List<String> permissions, Context context) {
        LogUtil.logInfo(TAG, "showSettingOrPermissionDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(
                com.hihonor.magichome.library.widget.R.layout.scene_setting_denied_permission, null);
        HwTextView title = view.findViewById(R.id.title);
        title.setText(context.getString(R.string.denied_permissions_tips));
        HwColumnLinearLayout columnLinearLayout = view.findViewById(R.id.linearLayout);
        HwRecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        DeniedPermissionsAdapter deniedPermissionsAdapter = new DeniedPermissionsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(deniedPermissionsAdapter);
        deniedPermissionsAdapter.setList(permissions);
        // 12 is the column type passed to HwColumnLinearLayout for the dialog width.
        columnLinearLayout.setColumnType(12);
        // Not cancelable, so the user has to pick one of the two buttons.
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
                .setCancelable(false)
                .setCustomView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    HAUtil.reportViewClickAltTwo("050000205", null, "permissionCancel");
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.permission_go_setting, (dialog, which) -> {
                    HAUtil.reportViewClickAltTwo("050000206", null, "permissionGoSetting");
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Opens the details page of the scene service package, not this app, because
                    // the permissions listed are the service's.
                    intent.setData(Uri.parse("package:com.hihonor.sceneservice"));
                    IntentHelper.startActivitySafe(context, intent, TAG);
                });
        CustomDialog customDialog = builder.createDialog();
        // No dialog means nothing is shown and the show event is not reported.
        if (customDialog == null) {
            return;
        }
        HAUtil.reportViewClickAltTwo("050000207", "showDialog", "showDeniedPermissionDialog");
        customDialog.show();
    }

    /**
     * A scene runs through the cloud: without a network the click is stopped with a toast.
     *
     * @param context context
     * @param sceneId the clicked scene
     * @return true when the click is intercepted
     */
    public static boolean interceptSceneClick(Context context, String sceneId) {
        if (!SysUtil.isNetworkAvailableNow()) {
            LogUtil.logInfo(TAG, "interceptSceneClick: no network");
            ToastUtil.showToast(context, R.string.network_error);
            return true;
        }
        return false;
    }
}
