/*
 * Builds the message-centre summary from one request that covers the device, system and scene
 * categories together. After the response is checked, each returned summary is sorted by category
 * into the system slot, the scene slot or the device list. Device entries get their display names
 * from a second request, made at most once per call and only when a device summary carries
 * entries. toSummary and toDeviceSummary copy counts and messages and take the display text from
 * DevMassageUtils.
 */
package com.hihonor.magichome.msgcenter.domain;

import com.hihonor.magichome.msgcenter.data.MsgRepository;
import com.hihonor.magichome.msgcenter.domain.bean.ResponseException;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSummary;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummary;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummaryComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSummaryRequest;
import com.hihonor.magichome.msgcenter.utils.DevMassageUtils;
import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.msgcenter_api.bean.SummaryReq;
import com.hihonor.magichome.msgcenter_api.bean.SummaryResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message-centre summary of the selected family (or of all families): the latest system and
 * scene message with their unread counts, and one entry per device that has messages. Blocks on
 * blockingGet; an error code other than "0" is thrown as ResponseException.
 */
public class SummaryUserCase {

    /**
     * Repository singleton, fetched once per use case; both requests go through it.
     */
    public final MsgRepository msgRepository = MsgRepository.getInstance();

    public UserSummaryComponent loadSummaryComponent(UserSummaryRequest request) {
        String homeId = request.getHomeId();
        // The ranges go in the order device, system, scene: devices follow the requested home ids,
        // system is sent with null ids, and scene uses the selected home alone, or null when none
        // is selected.
        List<SummaryReq.Range> ranges = new ArrayList<>();
        ranges.add(new SummaryReq.Range(SummaryReq.DEVICE_CATEGORY, request.getHomeIds()));
        ranges.add(new SummaryReq.Range(SummaryReq.SYSTEM_CATEGORY, null));
        ranges.add(new SummaryReq.Range(SummaryReq.SCENE_CATEGORY,
                homeId == null ? null : Collections.singletonList(homeId)));
        ResponseEntity<List<SummaryResp>> resp = msgRepository.getSummary(ranges).blockingGet();
        ResponseException.checkResponseEntity(resp);

        UserSummaryComponent component = new UserSummaryComponent();
        component.homeId = homeId;
        component.deviceSummaries = new ArrayList<>();
        // A successful answer without data still returns the home id with an empty device list,
        // and both summaries stay null.
        if (resp.data == null) {
            return component;
        }
        // Stays null until the first device summary with entries arrives, so answers without
        // devices skip the name request.
        Map<String, String> names = null;
        for (SummaryResp summary : resp.data) {
            // A second system or scene summary overwrites the first. Device entries accumulate in
            // response order, and summaries of any other category are skipped.
            if (SummaryReq.SYSTEM_CATEGORY.equals(summary.category)) {
                component.systemSummary = toSummary(summary);
            } else if (SummaryReq.SCENE_CATEGORY.equals(summary.category)) {
                component.sceneSummary = toSummary(summary);
            } else if (SummaryReq.DEVICE_CATEGORY.equals(summary.category) && summary.devMsgCategoryList != null) {
                if (names == null) {
                    names = queryDeviceNames();
                }
                for (SummaryResp.DevMsgCategoryList dev : summary.devMsgCategoryList) {
                    component.deviceSummaries.add(toDeviceSummary(dev, names));
                }
            }
        }
        return component;
    }

    public static UserSummary toSummary(SummaryResp summary) {
        UserSummary userSummary = new UserSummary();
        userSummary.unreadCount = summary.msgUnread;
        userSummary.msgModel = summary.latestMsg;
        userSummary.content = DevMassageUtils.resolveMsgDesc(summary.latestMsgDisplayCN, summary.latestMsgDisplayEN,
                summary.latestMsgDisplay, summary.latestMsg);
        return userSummary;
    }

    public static UserDeviceSummary toDeviceSummary(SummaryResp.DevMsgCategoryList dev, Map<String, String> names) {
        UserDeviceSummary deviceSummary = new UserDeviceSummary();
        deviceSummary.deviceId = dev.devId;
        // A devId absent from the lookup shows as its raw id. A devId present with a null name
        // stays null, because getOrDefault only falls back for missing keys.
        deviceSummary.deviceName = names.getOrDefault(dev.devId, dev.devId);
        deviceSummary.unreadCount = dev.msgUnread;
        deviceSummary.timestamp = dev.time;
        deviceSummary.msgModel = dev.msgContent;
        deviceSummary.content = DevMassageUtils.resolveMsgDesc(dev.latestDevMsgDisplayCN, dev.latestDevMsgDisplayEN,
                dev.latestDevMsgDisplay, dev.msgContent);
        return deviceSummary;
    }

    /**
     * This response is not checked: a null response or a missing list gives an empty map, so every
     * device shows its id. A repeated devId keeps the last name.
     */
    public final Map<String, String> queryDeviceNames() {
        ResponseEntity<DeviceInfoListResp> resp = msgRepository.getDeviceInfoList(null, null).blockingGet();
        Map<String, String> names = new HashMap<>();
        if (resp != null && resp.data != null && resp.data.devList != null) {
            resp.data.devList.forEach(dev -> names.put(dev.devId, dev.deviceName));
        }
        return names;
    }
}
