/*
 * Static helpers for the scene feature, built around lookup tables that the static initializer
 * fills once: trigger type to icon, permission to description, voice and timbre ids to string
 * resources, and type name to scene type number. The icon binders pick between a product icon
 * loaded through HomeRepository and a colored background with a capability icon, using those
 * tables or CapabilityIconUtil. Version checks on the scene service package feed an update dialog,
 * and a terminal-device check can open that dialog before a scene runs. Other methods navigate to
 * the home page through ARouter, cache the executor id in MMKV, and keep process-wide flags and
 * the current scene id in static fields.
 */
package com.hihonor.magichome.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.scene.ui.util.CapabilityIconUtil;
import com.hihonor.magichome.scene.util.BusinessDialogUtil;
import com.hihonor.magichome.scene_api.SceneServer;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * All members are static, and the public fields are shared process-wide. They can be written
 * directly as well as through the setters, with no synchronization.
 */
public class SceneUtil {
    private static final String TAG = "SceneUtil";
    /**
     * Null until setCurrentSceneId is called; getCurrentSceneId returns it unchanged.
     */
    public static String currentSceneId;
    /**
     * Defaults to false until setSceneEnabled is called; read back by isSceneEnabled.
     */
    public static boolean sceneEnabled;
    /**
     * Defaults to false until setRefreshFlag is called; read back by isRefreshFlag.
     */
    public static boolean refreshFlag;

    /**
     * 配置eventCode与icon的映射
     */
    public static HashMap<String, Integer> sceneIconMap = new HashMap<>();

    /**
     * 权限申请描述
     */
    public static HashMap<String, String> permissionDescMap = new HashMap<>();

    /**
     * 扬声器默认声音
     */
    public static HashMap<String, Integer> speakerVoiceMap = new HashMap<>();

    /**
     * 提醒播报设置音色
     */
    public static HashMap<String, Integer> remindTimbreMap = new HashMap<>();

    /**
     * 类型与场景类型编号的映射
     */
    public static HashMap<String, Integer> sceneTypeMap = new HashMap<>();

    static {
        // setSceneCapabilityIcon and setCapabilityIcon consult this map before
        // CapabilityIconUtil.findEventIcon2. Several keys share one drawable; for example "hand",
        // "no_detected" and "manual_scene" all give the manual icon.
        sceneIconMap.put("schedule", R.drawable.s_clock);
        sceneIconMap.put("hand", R.drawable.ic_scene_clicj_manual);
        sceneIconMap.put("no_detected", R.drawable.ic_scene_clicj_manual);
        sceneIconMap.put("daily_timer", R.drawable.s_clock);
        sceneIconMap.put("device_data", R.drawable.ic_scene_wifi_filled_);
        sceneIconMap.put("app_service", R.drawable.icsvg_hnlife_others_filled_c);
        sceneIconMap.put("manual_scene", R.drawable.ic_scene_clicj_manual);
        sceneIconMap.put("gps", R.drawable.ic_scene_capability_location_filled);
        sceneIconMap.put("AILocation", R.drawable.ic_scene_capability_location_filled);
        sceneIconMap.put("AITime", R.drawable.s_clock);

        // The initializer needs LibContext to hold an app context when the class loads. The
        // descriptions are resolved once, in the locale active at that moment, so a later language
        // change does not reach them.
        Context context = LibContext.getInstance().getAppInfo()
                .getContext();
        // Coarse and fine location share one description, as do the two calendar, notification and
        // phone pairs. getPermissionDesc returns null for any permission not listed here.
        permissionDescMap.put("android.permission.ACCESS_COARSE_LOCATION",
                context.getString(R.string.location_permission));
        permissionDescMap.put("android.permission.ACCESS_FINE_LOCATION",
                context.getString(R.string.location_permission));
        permissionDescMap.put("android.permission.READ_CALENDAR",
                context.getString(R.string.calender_permission));
        permissionDescMap.put("android.permission.WRITE_CALENDAR",
                context.getString(R.string.calender_permission));
        permissionDescMap.put("android.permission.POST_NOTIFICATIONS",
                context.getString(R.string.notifications_permission));
        permissionDescMap.put("android.permission.ACCESS_NOTIFICATION_POLICY",
                context.getString(R.string.notifications_permission));
        permissionDescMap.put("android.permission.BLUETOOTH_CONNECT",
                context.getString(R.string.bluetooth_permission));
        permissionDescMap.put("android.permission.MODIFY_PHONE_STATE",
                context.getString(R.string.phone_permission));
        permissionDescMap.put("android.permission.READ_PHONE_STATE",
                context.getString(R.string.phone_permission));

        // Keys are voice id strings and values are string resource ids; nothing in this class
        // reads the map.
        speakerVoiceMap.put("107", R.string.speaker_voice_tits_girl);
        speakerVoiceMap.put("108", R.string.speaker_voice_milky_tone_boy);
        speakerVoiceMap.put("102", R.string.speaker_voice_young_male_voice);
        speakerVoiceMap.put("103", R.string.speaker_voice_intellectual_female_voice);
        speakerVoiceMap.put("0", R.string.speaker_voice_green_girl);

        // Keys "0" to "2" map to timbre label string resources; nothing in this class reads the
        // map.
        remindTimbreMap.put("0", R.string.scene_add_action_item_remind_broadcast_set_timbre_girl);
        remindTimbreMap.put("1", R.string.scene_add_action_item_remind_broadcast_set_timbre_girlish);
        remindTimbreMap.put("2", R.string.scene_add_action_item_remind_broadcast_set_timbre_male);

        // getSceneType returns 5 for any key missing here, which is also the value for "phone".
        // bindSceneIcon switches on these numbers and also handles 6 and 7, which this map never
        // produces.
        sceneTypeMap.put("next_scene", 1);
        sceneTypeMap.put("device", 4);
        sceneTypeMap.put("terminal_device", 8);
        sceneTypeMap.put("push", 3);
        sceneTypeMap.put("switch_scene", 2);
        sceneTypeMap.put("phone", 5);

    }

    /**
     * 设置场景功能是否可用信息
     *
     * @param flag 是否可用
     */
    public static void setSceneEnabled(boolean flag) {
        sceneEnabled = flag;
    }

    /**
     * 设置刷新标志
     *
     * @param flag 是否需要刷新
     */
    public static void setRefreshFlag(boolean flag) {
        refreshFlag = flag;
    }

    /**
     * 设置场景icon
     *
     * @param context 上下文
     * @param type    场景类型
     * @param devId   设备id
     * @param prodId  产品id
     * @param icon    场景/配置项上展示的产品icon
     * @param layout  场景/配置项layout
     * @param icon2   场景/配置项上展示的icon
     */
    public static void bindSceneIcon(Context context, int type, String devId, String prodId,
                                     HwImageView icon, View layout, HwImageView icon2) {
        // Returning early leaves every view's visibility and image as it was.
        if (context == null || layout == null || icon == null || icon2 == null) {
            LogUtil.logDebug(TAG, "null context or view");
            return;
        }
        // The product record is looked up by device id first, then by product id if that finds
        // nothing.
        HomeRepository repo = HomeRepository.getInstance(context);
        ProductInfoEntity info = repo.getProductInfoByDevId(devId);
        if (info == null) {
            info = repo.getProductInfoByProdId(prodId);
        }
        // When neither lookup matches but a product id exists, a placeholder entity lets loadIcon
        // still try the product icon. As a result, info stays null only when nothing matched and
        // prodId is empty.
        if (info == null && !TextUtils.isEmpty(prodId)) {
            info = new ProductInfoEntity();
            info.prodId = prodId;
            info.devType = "0";
            info.iconId = "/icon";
        }
        // Both views start hidden so each branch below only has to turn on the one it uses.
        icon.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        // Types 4 and 8 ("device" and "terminal_device" in sceneTypeMap) show the product image
        // instead of the colored layout.
        if (type == 4 || type == 8) {
            if (info != null) {
                LogUtil.logInfo(TAG, info.toString());
                icon.setVisibility(View.VISIBLE);
                com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil.loadIcon(context, icon, info,
                        "Icon_S.png", "0", repo.getProductIconExtra(prodId));
            } else if (TextUtils.isEmpty(prodId)) {
                // With no product at all, the layout shows the local Wi-Fi icon on a blue
                // background.
                layout.setVisibility(View.VISIBLE);
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.shape_scene_bg_blue, null));
                icon2.setImageResource(R.drawable.icsvg_hnlife_wifi_filled_local);
            } else {
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            // Every other type uses the colored layout; the switch below fills in its background
            // and icon.
            layout.setVisibility(View.VISIBLE);
        }
        // Cases 4 and 8 do nothing here because the device branch above has already set them up.
        switch (type) {
            case 3:
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.shape_scene_bg_blue, null));
                icon2.setImageResource(R.drawable.icsvg_hnlife_message_filled_white);
                break;
            case 1:
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.shape_scene_bg_blue, null));
                icon2.setImageResource(R.drawable.icsvg_public_play_filled_white);
                break;
            case 2:
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.shape_scene_bg_blue_dark, null));
                icon2.setImageResource(R.drawable.icsvg_hnlife_switch_filled_white);
                break;
            case 7:
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.shape_scene_bg_blue_dark, null));
                icon2.setImageResource(R.drawable.icsvg_hnlife_others_filled_c);
                break;
            case 4:
            case 8:
                break;
            case 6:
                layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.shape_scene_bg_orange, null));
                icon2.setImageResource(R.drawable.ic_system_capability_audio_mode_filled);
                break;
            default:
                //手机事件
                Pair icon1 = com.hihonor.magichome.scene.ui.util.CapabilityIconUtil.findEventBackground2("phone");
                if (icon1 != null) {
                    layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                            R.drawable.shape_scene_bg_blue_dark, null));
                    icon2.setImageResource((Integer) icon1.second);
                }
                break;
        }
    }

    /**
     * 设置设备icon
     *
     * @param context 上下文
     * @param type    场景类型
     * @param prodId  产品id
     * @param devType 设备类型
     * @param icon    设备icon
     * @param layout  设备layout
     * @param icon2   设备上展示的icon
     */
    public static void bindDeviceIcon(Context context, String type, String prodId, String devType,
                                      HwImageView icon, View layout, HwImageView icon2) {
        // Returning early leaves every view untouched.
        if (context == null || icon == null || layout == null || icon2 == null) {
            LogUtil.logDebug(TAG, "null context or view");
            return;
        }
        HomeRepository repo = HomeRepository.getInstance(context);
        // Unlike bindSceneIcon, only the product id is used for the lookup; the same placeholder
        // rule then applies, so the layout path runs only when prodId is empty and unmatched.
        ProductInfoEntity deviceInfo = repo.getProductInfoByProdId(prodId);
        if (deviceInfo == null && !TextUtils.isEmpty(prodId)) {
            deviceInfo = new ProductInfoEntity();
            deviceInfo.prodId = prodId;
            deviceInfo.devType = "0";
            deviceInfo.iconId = "/icon";
        }
        // INVISIBLE rather than GONE keeps the layout's space in the parent, so row sizes match
        // the layout case.
        if (deviceInfo != null) {
            icon.setVisibility(View.VISIBLE);
            layout.setVisibility(View.INVISIBLE);
            com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil.loadIcon(context, icon, deviceInfo,
                    "Icon_S.png", "0", repo.getProductIconExtra(prodId));
        } else {
            icon.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            // With no product, an empty devType falls back to the scene-type icon keyed by type;
            // otherwise the device-type icon keyed by devType is used.
            if (StringUtil.isNullOrEmpty(devType)) {
                setSceneCapabilityIcon(context, type, layout, icon2);
            } else {
                setCapabilityIcon(context, devType, layout, icon2);
            }
        }
    }

    /**
     * 设置场景icon
     *
     * @param context 上下文
     * @param types   场景类型列表，取第一个类型的图标
     * @param layout  场景/配置项layout
     * @param icon2   场景/配置项上展示的icon
     */
    public static void bindSceneIconByList(Context context, List<String> types, View layout, HwImageView icon2) {
        if (context == null || layout == null || icon2 == null) {
            LogUtil.logDebug(TAG, "null context or view");
            return;
        }
        // A null or empty list falls back to "manual_scene", which maps to the manual icon on a
        // yellow background; only the first entry is ever used.
        String type = "manual_scene";
        if (types != null && types.size() >= 1) {
            type = types.get(0);
        }
        setSceneCapabilityIcon(context, type, layout, icon2);
    }

    /**
     * 设置联动设备icon
     *
     * @param context    上下文
     * @param conditions 联动设备判断条件
     * @param icon       场景/配置项上展示的产品icon
     * @param layout     场景/配置项layout
     * @param icon2      场景/配置项上展示的icon
     */
    public static void bindConditionIcon(Context context, List<SceneBean.Condition> conditions,
                                         HwImageView icon, View layout, HwImageView icon2) {
        if (context == null || icon == null || layout == null || icon2 == null) {
            LogUtil.logDebug(TAG, "null context or view");
            return;
        }
        // These defaults apply when there are no conditions. The empty prodId then skips the
        // placeholder, so the layout path shows the manual scene icon unless the repository
        // returns a record for it.
        String type = "manual_scene";
        String devType = "";
        String prodId = "";
        if (conditions != null && conditions.size() >= 1) {
            // Only the first condition decides the icon; any later conditions are ignored.
            type = conditions.get(0).getType();
            devType = conditions.get(0).getSubType();
            prodId = conditions.get(0).getPrdId();
        }
        HomeRepository repo = HomeRepository.getInstance(context);
        ProductInfoEntity deviceInfo = repo.getProductInfoByProdId(prodId);
        if (deviceInfo == null && !TextUtils.isEmpty(prodId)) {
            deviceInfo = new ProductInfoEntity();
            deviceInfo.prodId = prodId;
            deviceInfo.devType = "0";
            deviceInfo.iconId = "/icon";
        }
        if (deviceInfo != null) {
            icon.setVisibility(View.VISIBLE);
            layout.setVisibility(View.INVISIBLE);
            com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil.loadIcon(context, icon, deviceInfo,
                    "Icon_S.png", "0", repo.getProductIconExtra(prodId));
        } else {
            icon.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            if (StringUtil.isNullOrEmpty(devType)) {
                setSceneCapabilityIcon(context, type, layout, icon2);
            } else {
                setCapabilityIcon(context, devType, layout, icon2);
            }
        }
    }

    /**
     * 设置场景背景以及图标
     *
     * @param context 上下文
     * @param type    场景类型
     * @param layout  场景layout
     * @param icon2   场景上展示的icon
     */
    public static void setSceneCapabilityIcon(Context context, String type,
                                              View layout, HwImageView icon2) {
        // The icon comes from sceneIconMap if the type is a key there, and from
        // CapabilityIconUtil.findEventIcon2 otherwise.
        int icon;
        if (sceneIconMap != null && sceneIconMap.containsKey(type)) {
            icon = sceneIconMap.get(type);
        } else {
            icon = CapabilityIconUtil.findEventIcon2(type);
        }
        // The background is chosen from the resolved drawable, not from the type. For example,
        // "gps" resolves to the location icon and gets the dark blue background, while "schedule"
        // resolves to the clock and falls through to yellow.
        if (icon == R.drawable.icsvg_hnlife_wifi_filled_local) {
            layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.shape_scene_bg_blue, null));
        } else if (icon == R.drawable.icsvg_hnlife_others_filled_c
                || icon == R.drawable.ic_scene_capability_location_filled
                || icon == R.drawable.ic_system_capability_settings_filled) {
            layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.shape_scene_bg_blue_dark, null));
        } else {
            layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.shape_scene_bg_yellow, null));
        }
        icon2.setImageResource(icon);
    }

    /**
     * 设置联动设备背景以及图标
     *
     * @param context 上下文
     * @param type    场景类型
     * @param layout  场景layout
     * @param icon2   场景上展示的icon
     */
    public static void setCapabilityIcon(Context context, String type,
                                         View layout, HwImageView icon2) {
        // The icon is resolved the same way as in setSceneCapabilityIcon, but the background
        // depends only on the type string.
        int icon;
        if (sceneIconMap != null && sceneIconMap.containsKey(type)) {
            icon = sceneIconMap.get(type);
        } else {
            icon = CapabilityIconUtil.findEventIcon2(type);
        }
        // Only "AILocation" gets dark blue here, so "gps" is yellow, unlike in
        // setSceneCapabilityIcon. type must be non-null because equals is called on it; callers in
        // this class pass devType only when it is non-empty.
        if (type.equals("AILocation")) {
            layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.shape_scene_bg_blue_dark, null));
        } else {
            layout.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.shape_scene_bg_yellow, null));
        }
        icon2.setImageResource(icon);
    }

    /**
     * 当前连接的场景软件版本过低，提示用户更新软件（“统一服务”和”场景服务“)
     *
     * @param context
     */
    public static void showSceneServiceUpdateDialog(Context context) {
        // message stays empty unless the scene service package is installed and at least one
        // version check reports an update.
        String message = "";
        if (context == null) {
            LogUtil.logWarn(TAG, "showNotSupportDlg context=null return");
            return;
        }
        if (ApkUtil.isPackageInstalled(context, "com.hihonor.sceneservice")) {
            // The combined case must be checked first; otherwise the single-update branches would
            // catch it. checkNewVersion may be called twice when the first condition fails.
            if (SceneService.getCommonService().checkNewVersion(context)
                    && SceneService.getCommonService().checkSceneServiceNewVersion()) {
                message = StringUtil.getLocalizedString(context,
                        R.string.app_and_scene_service_version_low);
            } else if (SceneService.getCommonService().checkNewVersion(context)) {
                message = StringUtil.getLocalizedString(context,
                        R.string.app_version_low);
            } else if (SceneService.getCommonService().checkSceneServiceNewVersion()) {
                message = StringUtil.getLocalizedString(context,
                        R.string.scene_service_version_low);
            }
        }
        // With no update found or no package installed, a generic failure toast replaces the
        // dialog. Callers such as checkTerminalDeviceUpdate therefore cannot tell which of the two
        // was shown.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showToast(context, context.getString(R.string.execution_failed));
            return;
        }
        // A forced update replaces whichever message was chosen above with the force-update text,
        // and passes force on to the dialog.
        boolean force = SceneService.getCommonService().checkSceneServiceForceUpdate();
        if (force) {
            message = context.getString(R.string.scene_service_force_update);
        }
        // createUpdateDialog may return null, in which case nothing is shown.
        CustomDialog dialog = BusinessDialogUtil.createUpdateDialog(context, message, false, force, null);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 跳转首页
     *
     * @param context        上下文
     * @param mainPageIndex  首页tab索引
     * @param subPagerIndex  子页面索引
     * @param from           首页跳转来源
     * @param sceneListDtoId 场景列表id
     */
    public static void navigateToHomePage(Context context, int mainPageIndex, int subPagerIndex,
                                          String from, String sceneListDtoId) {
        // context is not used; ARouter resolves the route itself. FLAG_ACTIVITY_CLEAR_TOP closes
        // any activities stacked above an existing home page instance, and the four extras tell it
        // which tab, sub page and scene list to open.
        ARouter.getInstance()
                .build("/HomePage/main")
                .withInt("home_tab_index", mainPageIndex)
                .withString("to_home_from", from)
                .withString("scene_list_id", sceneListDtoId)
                .withInt("sub_fragment_index", subPagerIndex)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    /**
     * 跳转首页指定tab
     *
     * @param context        上下文
     * @param mainPageIndex  首页tab索引
     * @param from           首页跳转来源
     */
    public static void navigateToHomeTab(Context context, int mainPageIndex, String from) {
        // Opens the given tab with sub page 0 and an empty scene list id.
        navigateToHomePage(context, mainPageIndex, 0, from, "");
    }

    /**
     * 跳转首页场景列表。
     *
     * @param context        上下文
     * @param mainPageIndex  首页tab索引
     * @param from           首页跳转来源
     * @param sceneListDtoId 场景列表id
     */
    public static void navigateToHomeTabWithList(Context context, int mainPageIndex, String from,
                                                 String sceneListDtoId) {
        // Same as navigateToHomeTab, but passes the scene list id through.
        navigateToHomePage(context, mainPageIndex, 0,
            from, sceneListDtoId);
    }

    /**
     * 场景包含终端设备动作但不支持终端设备能力时，弹窗提示升级
     *
     * @param context   上下文
     * @param sceneId   场景id
     * @return boolean
     */
    public static boolean checkTerminalDeviceUpdate(Context context, String sceneId) {
        // Only the cached scenes for the current home are searched; an empty or missing cache
        // returns false without showing any dialog.
        List<SceneDto> sceneList = SceneListRepo.getInstance(context)
                .getSceneDtoCache(WallpaperConfig.getCurrentHomeId());
        if (ListUtil.isEmpty(sceneList)) {
            return false;
        }
        // The first cached scene whose id equals sceneId wins. TextUtils.equals treats two nulls
        // as equal, so a null sceneId matches a scene that has a null id.
        SceneDto sceneDto = sceneList.stream().filter(sceneDto1 -> isSameSceneId(sceneId, sceneDto1)).findFirst().orElse(null);

        boolean isShowUpdate = false;
        if (sceneDto == null) {
            return isShowUpdate;
        }
        // Only the first sub-scene's action list is examined.
        if (Objects.equals(sceneId, sceneDto.getSceneId())
                && ListUtil.isNotEmpty(sceneDto.getSubSceneList())
                && ListUtil.isNotEmpty(sceneDto.getSubSceneList().get(0).getActionList())) {
            // The loop stops at the first "terminal_device" action; the result then depends only
            // on whether the capability is supported. Each action's type must be non-null, since
            // equals is called on it.
            for (int actionIndex = 0; actionIndex < sceneDto.getSubSceneList().get(0).getActionList().size(); actionIndex++) {
                if (sceneDto.getSubSceneList().get(0).getActionList().get(actionIndex).getType().equals("terminal_device")) {
                    isShowUpdate = !hasTerminalDeviceCapability();
                    break;
                }
            }
        }
        // A true result means the update dialog path ran, which may have shown a toast instead of
        // a dialog when no newer version was found.
        if (isShowUpdate) {
            showSceneServiceUpdateDialog(context);
        }
        return isShowUpdate;
    }

    /**
     * 删除扩展地址数据库
     */
    public static boolean deleteExtraAddressDb() {
        // The path is the app data directory plus "/databases/ExtraAddressCfg.db". Only this one
        // file is removed, and false is returned both when it is absent and when delete fails.
        File extraAddressDB = new File(DataResetUtil.getAppDataDirPath(HonorApplicationUtil
            .getContext()) + "/databases/ExtraAddressCfg.db");
        if (extraAddressDB.exists()) {
            return extraAddressDB.delete();
        }
        return false;
    }



    /**
     * 获取类型对应的场景类型编号
     *
     * @param triggerType 类型
     * @return int
     */
    public static int getSceneType(String triggerType) {
        // Unknown or null types give 5. For example, "push" gives 3, while an unlisted "weather"
        // gives 5, the same as "phone".
        if (!SceneUtil.sceneTypeMap.containsKey(triggerType)) {
            return 5;
        }
        return SceneUtil.sceneTypeMap.get(triggerType);
    }

    /**
     * 获取当前场景Id
     *
     * @return String
     */
    public static String getCurrentSceneId() {
        return SceneUtil.currentSceneId;
    }

    /**
     * 逻辑卡片执行者id
     *
     * @return
     */
    public static String getExecutorId() {
        // The id is read from the PREF_MGR_FILE MMKV store. When it is empty, it is fetched from
        // SceneAbilityProxy and written back, so later calls skip the fetch.
        String executorId = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE).
                getString(PrefType.PREF_SCENE_EXECUTOR_ID.getPrefKey(), "");
        // Only whether the id is empty is logged, never the id itself.
        LogUtil.logInfo(TAG, "getExecutorId is empty:" + TextUtils.isEmpty(executorId));
        // If the fetch also returns an empty id, that empty value is stored, and the next call
        // will try the fetch again.
        if (TextUtils.isEmpty(executorId)) {
            executorId = SceneAbilityProxy.getInstance(HonorApplicationUtil.getContext()).
                    getDeviceId(HonorApplicationUtil.getContext());
            HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE).
                    putString(PrefType.PREF_SCENE_EXECUTOR_ID.getPrefKey(), executorId);
        }
        return executorId;
    }

    /**
     * 获取对应权限描述
     *
     * @param permission
     * @return
     */
    public static String getPermissionDesc(String permission) {
        // Null or empty input gives ""; a permission not present in permissionDescMap gives null.
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        return SceneUtil.permissionDescMap.get(permission);
    }

    /**
     * 取SceneService 版本号
     */
    public static long getSceneServiceVersion() {
        // The installed package's version code is read on each call; nothing is stored between
        // calls.
        return SysUtil.getPackageVersionCode("com.hihonor.sceneservice");
    }

    /**
     * 获取SceneService VersionName
     *
     * @return
     */
    public static String getSceneServiceVersionName() {
        return SysUtil.getPackageVersionName("com.hihonor.sceneservice");
    }

    /**
     * 获取自定义场景类型
     *
     * @return
     */
    public static List<String> getCustomSceneTypes() {
        // Delegates to the static SceneServer.sceneAbilityService, which must be assigned before
        // this is called.
        return SceneServer.sceneAbilityService.getSupportCustomSceneTypeList();
    }

    /**
     * 初始化执行者id
     */
    public static void initExecutorId() {
        LogUtil.logInfo(TAG, "initExecutorId");
        // Runs saveExecutorId on the pool thread. Unlike getExecutorId, that method overwrites the
        // stored id even when one already exists.
        ThreadPoolManager.getInstance().execute(() -> saveExecutorId());
    }

    /**
     * 判断文件是否存在
     *
     * @param context
     * @param fileUri
     * @return
     */
    public static boolean isFileExists(Context context, Uri fileUri, String pkgName) {
        // URIs under the preloaded music path are reported as existing without being opened.
        if (fileUri != null && fileUri
                .toString()
                .contains("/product_h/region_comm/china/media/Pre-loaded/Music")) {
            LogUtil.logInfo(TAG, "isFileExists：system file");
            return true;
        }
        // Existence is probed by opening an input stream; if it opens, it is closed at once and
        // true is returned.
        ContentResolver resolver = context.getContentResolver();
        InputStream is = null;
        try {
            is = resolver.openInputStream(fileUri);
            is.close();
            return true;
        } catch (Exception e) {
            // When the open fails and a package name is given, SceneAbility.checkUriFileExist
            // decides the result; otherwise false is returned.
            LogUtil.logError(TAG, "isFileExists error:" + e.getMessage());
            if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(fileUri.toString())) {
                boolean isFileExist = com.hihonor.sceneservice.client.ability
                        .SceneAbility.checkUriFileExist(context, pkgName, fileUri.toString());
                return isFileExist;
            }
        }
        return false;
    }

    /**
     * 当前场景功能是否可用
     */
    public static boolean isSceneEnabled() {
        return SceneUtil.sceneEnabled;
    }

    /**
     * 是否需要刷新
     */
    public static boolean isNeedRefreshDeviceList(List<DeviceInfo> oldFeeds, List<DeviceInfo> newFeeds) {
        // A missing list is treated as "no refresh needed", not as a change.
        if (oldFeeds == null || newFeeds == null) {
            LogUtil.logWarn(TAG, "isNeedRefreshDeviceList oldList=null or newList=null return false");
            return false;
        }
        // A change in size alone is enough to require a refresh.
        if (oldFeeds.size() != newFeeds.size()) {
            return true;
        }
        // Entries are compared position by position, so a reorder counts as a change. A field is
        // compared only when the new value is non-empty; for example, an old name "Lamp" against a
        // new empty name triggers nothing.
        for (int i = 0; i < newFeeds.size(); i++) {
            if (!TextUtils.isEmpty(newFeeds.get(i).getDevId()) && !newFeeds.get(i).getDevId().
                    equals(oldFeeds.get(i).getDevId())) {
                return true;
            }
            if (!TextUtils.isEmpty(newFeeds.get(i).getDevName()) && !newFeeds.get(i).getDevName().
                    equals(oldFeeds.get(i).getDevName())) {
                return true;
            }
            if (!TextUtils.isEmpty(newFeeds.get(i).getRoomName()) && !newFeeds.get(i).getRoomName().
                    equals(oldFeeds.get(i).getRoomName())) {
                return true;
            }
            if (!TextUtils.isEmpty(newFeeds.get(i).getProdId()) && !newFeeds.get(i).getProdId().
                    equals(oldFeeds.get(i).getProdId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要刷新
     */
    public static boolean isRefreshFlag() {
        return SceneUtil.refreshFlag;
    }



    /**
     * 判断版本号是否大于对应版本
     */
    public static boolean isSceneServiceNewerThan80006100() {
        // This is a strict greater-than check, while isSceneServiceAtLeast80007130 below also
        // accepts an equal version.
        return SysUtil.getPackageVersionCode("com.hihonor.sceneservice") > 80006100L;
    }

    /**
     * 判断版本号是否不低于对应版本
     *
     */
    public static boolean isSceneServiceAtLeast80007130() {
        return SysUtil.getPackageVersionCode("com.hihonor.sceneservice") >= 80007130L;
    }

    /**
     * 判断版本号是否大于对应版本
     *
     */
    public static boolean isSceneServiceNewerThan70010301() {
        return SysUtil.getPackageVersionCode("com.hihonor.sceneservice") > 70010301L;
    }

    /**
     * 通过getSceneServiceVersion判断SceneService版本是否大于对应版本
     */
    public static boolean isSceneServiceNewerThan70010301Cached() {
        // Same comparison as isSceneServiceNewerThan70010301, routed through
        // getSceneServiceVersion, which also reads the package version on each call.
        return getSceneServiceVersion() > 70010301L;
    }

    /**
     * 判断是否支持终端设备能力
     */
    public static boolean hasTerminalDeviceCapability() {
        // Support is read from the system capability list for "action"; a null list counts as
        // unsupported.
        List<String> actionCapActionList = SystemCapabilityRepositoryProxy.querySupportList("action");
        if (actionCapActionList == null) {
            return false;
        }
        return actionCapActionList.contains("terminal_device");
    }

    /**
     * 判断sceneid是否相同
     *
     * @param sceneId 场景id
     * @return boolean
     */
    public static boolean isSameSceneId(String sceneId, SceneDto sceneDto1) {
        // Null-safe comparison of the ids; sceneDto1 itself must be non-null.
        return TextUtils.equals(sceneId, sceneDto1.getSceneId());
    }

    /**
     * 保存执行者id
     */
    public static void saveExecutorId() {
        // Always fetches and overwrites the stored id, whatever value is already saved.
        String executorId = SceneAbilityProxy.getInstance(HonorApplicationUtil.getContext())
                .getDeviceId(HonorApplicationUtil.getContext());
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .putString(PrefType.PREF_SCENE_EXECUTOR_ID.getPrefKey(), executorId);
    }

    /**
     * 设置当前场景Id
     *
     * @param sceneId 场景id
     */
    public static void setCurrentSceneId(String sceneId) {
        SceneUtil.currentSceneId = sceneId;
    }

}
