/*
 * Builds the view models for the message settings screens from the repository's replies. Each load
 * method makes one or two blocking calls, checks the reply, and turns the cloud fields into
 * UserCommonSetting, UserDeviceSetting or UserSceneSetting objects, filling in defaults where the
 * reply leaves gaps. The common settings share one querySwitches result, so every switch on a page
 * reflects the same reply. The device settings join the switch list with a name map from
 * queryDeviceNames. Every call blocks the calling thread until the reply arrives.
 */
package com.hihonor.magichome.msgcenter.domain;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.bean.CommonSettingConfig;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserCommonSetting;
import com.hihonor.magichome.msgcenter.domain.bean.UserCommonSettingComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSetting;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSettingComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneSetting;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneSettingComponent;
import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListResp;
import com.hihonor.magichome.msgcenter_api.bean.QueryDevSettingResp;
import com.hihonor.magichome.msgcenter_api.bean.QuerySettingResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.msgcenter_api.bean.SceneUptNtfResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Reads the notification settings of the message centre. Each method blocks on blockingGet until
 * the repository replies; an error code other than "0" is thrown as ResponseException.
 */
public class QuerySettingMsgUserCase {
    /**
     * The switches asked for: the user's, the home's and each scene's, as the reply names them.
     */
    private static final List<String> SWITCH_TYPES = Arrays.asList("userSwitch", "homeSwitch", "sceneSwitch");


    /**
     * Obtained from MsgRepository.getInstance when the instance is created; every query here goes
     * through it.
     */
    public final MsgRepository msgRepository = MsgRepository.getInstance();

    /**
     * 消息设置页：系统消息各分类开关，设备消息（主）与场景消息（次）开关
     */
    public UserCommonSettingComponent loadCommonSettings() {
        // One query feeds every switch on the page. For example, a reply listing only one category
        // with allowNotify false leaves that switch off and all the others on.
        Map<String, Boolean> allowByCategory = querySwitches();
        UserCommonSettingComponent component = new UserCommonSettingComponent();
        // Keeps the order of the system config group, with one setting per config.
        component.settingList = CommonSettingConfig.getSystemConfigGroup().stream()
                .map(config -> toSetting(config, allowByCategory))
                .collect(Collectors.toList());
        component.primarySetting = toSetting(CommonSettingConfig.DEV_MSG, allowByCategory);
        component.secondarySetting = toSetting(CommonSettingConfig.SCENE_MSG, allowByCategory);
        return component;
    }

    /**
     * 只有设备消息开关的设置页
     */
    public UserCommonSettingComponent loadDevMsgSetting() {
        Map<String, Boolean> allowByCategory = querySwitches();
        UserCommonSettingComponent component = new UserCommonSettingComponent();
        // An empty list, not null; secondarySetting is not set here.
        component.settingList = new ArrayList<>();
        component.primarySetting = toSetting(CommonSettingConfig.DEV_MSG, allowByCategory);
        return component;
    }

    /**
     * 家庭的设备消息开关：家庭总开关与家庭内每台设备的开关，设备名取自设备列表
     */
    public UserDeviceSettingComponent loadDeviceSettings(UserFamily family) {
        ResponseEntity<QueryDevSettingResp> resp = msgRepository.queryDevSetting(family.homeId).blockingGet();
        // Throws before the name lookup, so a failed switch query makes no device-list call.
        ResponseException.checkResponseEntity(resp);
        Map<String, String> names = queryDeviceNames();
        UserDeviceSettingComponent component = new UserDeviceSettingComponent();
        component.homeId = family.homeId;
        // A reply without data counts as allowed, matching the default for categories the cloud
        // does not list.
        component.allowNotify = resp.data == null || resp.data.allowNotify;
        component.deviceSettings = new ArrayList<>();
        if (resp.data != null && resp.data.deviceSettingList != null) {
            for (QueryDevSettingResp.DeviceSettingList item : resp.data.deviceSettingList) {
                UserDeviceSetting setting = new UserDeviceSetting();
                setting.deviceId = item.deviceId;
                // A device missing from the name map shows its id instead; for example, id "d1"
                // with no entry is titled "d1".
                setting.deviceName = names.getOrDefault(item.deviceId, item.deviceId);
                setting.allowNotify = item.allowNotify;
                component.deviceSettings.add(setting);
            }
        }
        return component;
    }

    /**
     * 家庭的场景消息开关，一页场景
     *
     * @param family 家庭
     * @param pageIndex 页码，从 1 开始
     */
    public UserSceneSettingComponent loadSceneSettings(UserFamily family, int pageIndex) {
        ResponseEntity<SceneUptNtfResp> resp = msgRepository
                .querySceneUptNtf(SWITCH_TYPES, family.homeId, pageIndex).blockingGet();
        ResponseException.checkResponseEntity(resp);
        UserSceneSettingComponent component = new UserSceneSettingComponent();
        component.homeId = family.homeId;
        component.sceneSettings = new ArrayList<>();
        // Defaults to on and changes only if the reply lists this home; when data is null,
        // userSwitch stays at the bean's default.
        component.homeSwitch = true;
        if (resp.data == null) {
            return component;
        }
        component.userSwitch = resp.data.userSwitch;
        if (resp.data.notificationHomeSwitchList == null) {
            return component;
        }
        for (SceneUptNtfResp.NotificationHomeSwitchList home : resp.data.notificationHomeSwitchList) {
            // Entries for other homes are skipped, and family.homeId must be non-null here. If the
            // same home is listed twice, the last entry's homeSwitch and hasMore win and the
            // scenes from both are appended.
            if (!family.homeId.equals(home.homeId)) {
                continue;
            }
            component.homeSwitch = home.homeSwitch;
            component.hasMore = home.hasMore;
            if (home.notificationSceneSwitchList == null) {
                // A matching home with no scene list still sets homeSwitch and hasMore.
                continue;
            }
            for (SceneUptNtfResp.NotificationHomeSwitchList.NotificationSceneSwitchList scene
                    : home.notificationSceneSwitchList) {
                UserSceneSetting setting = new UserSceneSetting();
                setting.homeId = home.homeId;
                setting.sceneId = scene.sceneId;
                setting.sceneName = scene.sceneName;
                setting.sceneSwitch = scene.sceneSwitch;
                setting.type = scene.sceneTriggerType;
                component.sceneSettings.add(setting);
            }
        }
        return component;
    }

    /**
     * Each category's allowNotify; a category the cloud does not list is allowed.
     */
    public final Map<String, Boolean> querySwitches() {
        ResponseEntity<List<QuerySettingResp>> resp = msgRepository.querySettings().blockingGet();
        ResponseException.checkResponseEntity(resp);
        Map<String, Boolean> allowByCategory = new HashMap<>();
        if (resp.data != null) {
            // A category listed twice keeps its last value.
            resp.data.forEach(item -> allowByCategory.put(item.category, item.allowNotify));
        }
        return allowByCategory;
    }

    public final Map<String, String> queryDeviceNames() {
        // Unlike the other queries, the error code is not checked. A null reply, data or list
        // yields an empty map, and device names then fall back to ids.
        ResponseEntity<DeviceInfoListResp> resp = msgRepository.getDeviceInfoList(null, null).blockingGet();
        Map<String, String> names = new HashMap<>();
        if (resp != null && resp.data != null && resp.data.devList != null) {
            // A devId repeated in the list keeps its last name.
            resp.data.devList.forEach(dev -> names.put(dev.devId, dev.deviceName));
        }
        return names;
    }

    public static UserCommonSetting toSetting(CommonSettingConfig config, Map<String, Boolean> allowByCategory) {
        // The app context from Server.appInfo resolves the title and description strings; both
        // resource ids must exist, or getString throws.
        Context context = Server.appInfo.get().getContext();
        UserCommonSetting setting = new UserCommonSetting();
        setting.key = config.category;
        setting.title = context.getString(config.titleResId);
        setting.description = context.getString(config.descResId);
        setting.checked = allowByCategory.getOrDefault(config.category, true);
        setting.action = config.getAction();
        return setting;
    }
}
