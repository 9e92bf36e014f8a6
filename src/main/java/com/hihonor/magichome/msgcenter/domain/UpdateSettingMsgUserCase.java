/*
 * Turns notification-setting changes into repository requests: each public update method sends
 * exactly one request through the shared MsgRepository, blocks on blockingGet until the reply
 * arrives and passes it to ResponseException.checkResponseEntity, which throws when the error code
 * is not "0". Most methods first report an event through HAUtil with an ordered key map, so the
 * event is recorded even when the request later fails. Category switches go through setSetting,
 * home and device switches through setDevSetting, and home, scene and user-wide scene switches
 * through sendSceneUpdateNotification. Every call blocks the calling thread for the length of the
 * request.
 */
package com.hihonor.magichome.msgcenter.domain;

import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.bean.CommonSettingConfig;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter_api.bean.SceneUpdateNotificationReq;
import com.hihonor.magichome.msgcenter_api.bean.SetDevSettingReq;
import com.hihonor.magichome.utils.HAUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

public class UpdateSettingMsgUserCase {

    /**
     * Obtained once per use case object from getInstance; all six update methods send their
     * requests through it.
     */
    public final MsgRepository msgRepository = MsgRepository.getInstance();

    /**
     * updateCategorySwitch
     *
     * @param category 消息分级
     * @param isChecked true 打开，false 关闭
     */
    public void updateCategorySwitch(String category, boolean isChecked) {
        LinkedHashMap<String, String> eventKeys = new LinkedHashMap<>();
        // The switch state is reported as "1" for on and "0" for off, and the LinkedHashMap keeps
        // isOpen ahead of category in the reported map.
        eventKeys.put("isOpen", String.valueOf(isChecked ? 1 : 0));
        eventKeys.put("category", category);
        HAUtil.reportEventWithMap("031000002", "msg_switch_action", eventKeys);

        // setSetting takes the category string and flag directly; a reply whose error code is not
        // "0" reaches the caller as a ResponseException.
        ResponseException.checkResponseEntity(msgRepository.setSetting(category, isChecked).blockingGet());
    }

    public void updateHomeNotifySetting(String homeId, boolean checked) {
        SetDevSettingReq req = new SetDevSettingReq();
        // Only the home id and home-level flag are set; the device list is left unset, unlike in
        // updateDeviceNotifySetting.
        req.allowNotify = checked;
        req.homeId = homeId;
        ResponseException.checkResponseEntity(msgRepository.setDevSetting(req).blockingGet());
    }


    public void updateDeviceNotifySetting(String homeId ,boolean homeSwitch, String deviceId, boolean deviceSwitch) {
        LinkedHashMap<String, String> eventKeys = new LinkedHashMap<>();
        eventKeys.put("isOpen", String.valueOf(deviceSwitch ? 1 : 0));
        eventKeys.put("devId", deviceId);
        HAUtil.reportEventWithMap("031000008", "device_msg_switch_action", eventKeys);

        SetDevSettingReq req = new SetDevSettingReq();
        req.homeId = homeId;
        // The current home switch travels with the single device entry, so one request carries
        // both levels at once.
        req.allowNotify = homeSwitch;
        req.deviceSettingList = new ArrayList<>();
        SetDevSettingReq.DeviceSettingList list = new SetDevSettingReq.DeviceSettingList();
        list.deviceId = deviceId;
        list.allowNotify = deviceSwitch;
        req.deviceSettingList.add(list);
        ResponseException.checkResponseEntity(msgRepository.setDevSetting(req).blockingGet());
    }

    public void updateHomeSwitch(String homeId, boolean homeSwitch) {
        SceneUpdateNotificationReq req = new SceneUpdateNotificationReq();
        // The request wraps exactly one HomeSettings entry for homeId, with no scene entries
        // attached.
        req.homeSettings = new ArrayList<>();
        SceneUpdateNotificationReq.HomeSettings setting = new SceneUpdateNotificationReq.HomeSettings();
        setting.homeId = homeId;
        setting.homeSwitch = homeSwitch;
        req.homeSettings.add(setting);
        ResponseException.checkResponseEntity(msgRepository.sendSceneUpdateNotification(req).blockingGet());
    }

    public void updateSceneSwitch(String homeId, String sceneId, boolean checked) {
        LinkedHashMap<String, String> eventKeys = new LinkedHashMap<>();
        eventKeys.put("isOpen", String.valueOf(checked ? 1 : 0));
        // The scene id goes under the devId key in this event's map.
        eventKeys.put("devId", sceneId);
        HAUtil.reportEventWithMap("031000009", "scene_msg_switch_action", eventKeys);

        SceneUpdateNotificationReq req = new SceneUpdateNotificationReq();
        req.homeSettings = new ArrayList<>();
        // One home entry holding one scene entry, so only that scene's switch is sent, for the
        // given home.
        SceneUpdateNotificationReq.HomeSettings homeSettings = new SceneUpdateNotificationReq.HomeSettings();
        homeSettings.homeId = homeId;
        homeSettings.sceneSettings = new ArrayList<>();
        SceneUpdateNotificationReq.HomeSettings.SceneSettings list = new SceneUpdateNotificationReq.HomeSettings.SceneSettings();
        list.sceneId = sceneId;
        list.sceneSwitch = checked;
        homeSettings.sceneSettings.add(list);
        req.homeSettings.add(homeSettings);
        ResponseException.checkResponseEntity(msgRepository.sendSceneUpdateNotification(req).blockingGet());
    }

    public void updateUserSwitch(boolean checked) {
        LinkedHashMap<String, String> eventKeys = new LinkedHashMap<>();
        eventKeys.put("isOpen", String.valueOf(checked ? 1 : 0));
        // The event uses the category of CommonSettingConfig.SCENE_MSG, whose action is the
        // callback that calls this method.
        eventKeys.put("category", CommonSettingConfig.SCENE_MSG.category);
        HAUtil.reportEventWithMap("031000002", "msg_switch_action", eventKeys);

        // Home ids are collected from the user's families after isNotDefaultFamily filters them;
        // if no family passes, an empty homeIdList is still sent.
        List<String> homeIds = new FamilyUserCase().getUserFamilies()
                .stream()
                .filter(UpdateSettingMsgUserCase::isNotDefaultFamily)
                .map(UpdateSettingMsgUserCase::getHomeId)
                .collect(Collectors.toList());
        SceneUpdateNotificationReq req = new SceneUpdateNotificationReq();
        // The user-wide flag is sent together with the collected home ids rather than as per-home
        // settings.
        req.userSwitch = checked;
        req.homeIdList = homeIds;
        ResponseException.checkResponseEntity(msgRepository.sendSceneUpdateNotification(req).blockingGet());
    }

    // families whose role is 1 are left out of the scene notification request
    public static boolean isNotDefaultFamily(UserFamily family) {
        return family.role != 1;
    }

    /**
     * Used as a method reference when mapping families to their home ids.
     */
    public static String getHomeId(UserFamily userFamily) {
        return userFamily.homeId;
    }
}
