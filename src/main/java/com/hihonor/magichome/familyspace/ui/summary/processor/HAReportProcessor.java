/*
 * Sends analytics events for the family member summary screen through HAUtil. onCreate observes
 * the view model's member and device data and turns each update into a member report or a device
 * report. The per-instance lastReportedValues map keeps the text of the last payload of each
 * event, so an unchanged payload is not sent again. Static helpers report card and message
 * exposures, clicks and error pages, and exposeStartTimes collects card exposure start times until
 * reportCardExpose sends and clears them.
 */
package com.hihonor.magichome.familyspace.ui.summary.processor;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.familyspace.databinding.ActivityFaSpMemberSummaryBinding;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.vm.FamilyMemberSummaryVM;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HAReportProcessor extends BaseViewProcessor<ActivityFaSpMemberSummaryBinding, FamilyMemberSummaryVM> {
    // 卡片名称 -> 曝光开始时间
    public static final LinkedHashMap<String, Long> exposeStartTimes = new LinkedHashMap<>();

    // 用于Key存储上一上次上报，避免单页面上报重复
    public final LinkedHashMap<String, String> lastReportedValues = new LinkedHashMap<>();

    /**
     * Sends one event per entry, with a null or empty memberId or card name sent as an empty
     * string. Example: a start of 1000 read at 4500 gives exposeTime "3500".
     */
    public static void reportCardExpose(String memberId) {
        for (Map.Entry<String, Long> start : exposeStartTimes.entrySet()) {
            LinkedHashMap<String, String> args = new LinkedHashMap<>(5);
            args.put("eventTag", "010003167");
            args.put("eventDesc", "FamilySpaceCradExpose");
            args.put("familyMemberId", StringUtil.isNullOrEmpty(memberId) ? "" : memberId);

            String key = start.getKey();
            args.put("familyCardName", StringUtil.isNullOrEmpty(key) ? "" : key);

            Long startTime = start.getValue();
            // Entries with a null or negative start send nothing, yet the clear below still drops
            // them.
            if (startTime == null || startTime < 0) continue;

            long deltaTime = System.currentTimeMillis() - startTime;
            String exposeTime = StringUtil.isNullOrEmpty(String.valueOf(deltaTime)) ? "" : String.valueOf(deltaTime);
            args.put("exposeTime", exposeTime);
            HAUtil.reportEventWithContext(null, args);
        }
        exposeStartTimes.clear();
    }


    public static void reportMsgCardExpose(String messageCardType, String messageCardId) {
        LinkedHashMap<String, String> args = new LinkedHashMap<>(3);
        args.put("eventTag", "010003168");
        args.put("eventDesc", "FamilyMsgCardExpose");
        args.put("messageCardType", messageCardType);
        args.put("messageCardId", messageCardId);
        HAUtil.reportEventWithContext(null, args);
    }

    /**
     * Unlike the exposure events, the tag and description go as separate arguments, not as map
     * entries.
     */
    public static void reportMsgCardClick(String messageCardType, String messageCardId) {
        LinkedHashMap<String, String> args = new LinkedHashMap<>(2);
        args.put("messageCardType", messageCardType);
        args.put("messageCardId", messageCardId);
        HAUtil.reportEventWithMapAndView("010003169", "FamilySpaceMsgCardClick", args);
    }

    /**
     * Carries the tag and the two error fields but no eventDesc entry.
     */
    public static void reportErrorPage(String exceptionMsg, String exceptionPage) {
        LinkedHashMap<String, String> args = new LinkedHashMap<>(3);
        args.put("eventTag", "010003186");
        args.put("error_desc", exceptionMsg);
        args.put("error_pagename", exceptionPage);
        HAUtil.reportEventWithContext(null, args);
    }

    public static void reportGuideDeviceClick(String type, String clickMessage) {
        LinkedHashMap<String, String> args = new LinkedHashMap<>(2);
        args.put("deviceCategory", type);
        args.put("viewName", clickMessage);
        HAUtil.reportEventWithMapAndView("010003183", "clickGuideDevice", args);
    }

    /**
     * Each member adds its getFamilyId value and its role, in list order, and familyMemberCount is
     * the list size as text.
     */
    public final void reportFamilyMembers(List<FamilyBean> members) {
        LinkedHashMap<String, Object> args = new LinkedHashMap<>(4);
        args.put("eventTag", "010003165");
        args.put("eventDesc", "AllFamilyMemberInfoReport");
        args.put("familyMemberCount", String.valueOf(members.size()));
        // 对象格式上报
        ArrayList<LinkedHashMap<String, Object>> familyInfoList = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            LinkedHashMap<String, Object> familyInfo = new LinkedHashMap<>(2);
            String familyMemberId = members.get(i).getFamilyId();
            String familyMemberRole = members.get(i).getRole();
            familyInfo.put("familyMemberId", familyMemberId);
            familyInfo.put("familyMemberRole", familyMemberRole);
            familyInfoList.add(familyInfo);
        }
        // Sent only when the list text differs from the last one stored, and that text is then
        // stored, so a new list with the same members and roles sends nothing.
        if (!StringUtil.isSameString(lastReportedValues.get("AllFamilyMemberInfoReport"), familyInfoList.toString())) {
            args.put("familyInfoList", familyInfoList);
            HAUtil.reportEvent880012101((LinkedHashMap) args);
            lastReportedValues.put("AllFamilyMemberInfoReport", familyInfoList.toString());
        }
    }

    /**
     * 上报家庭成员设备信息，内容未变化时不重复上报
     *
     * @param hwFamilyDeviceBeans 成员设备数据
     */
    public final void reportDevices(FamilyMemberDeviceComponent hwFamilyDeviceBeans) {
        // 这里上报需要统计设备数量和信息
        List<LinkedHashMap<String, String>> deviceArgsList = new ArrayList<>();
        collectDevices(hwFamilyDeviceBeans, deviceArgsList);
        LinkedHashMap<String, Object> hwFamilyDeviceBeanArgs;
        // With no collected devices, no event is sent and lastReportedValues is left unchanged.
        if (deviceArgsList.isEmpty()) {
            hwFamilyDeviceBeanArgs = null;
        } else {
            hwFamilyDeviceBeanArgs = new LinkedHashMap<>(4);
            hwFamilyDeviceBeanArgs.put("eventTag", "010003166");
            hwFamilyDeviceBeanArgs.put("eventDesc", "DeviceInfoInFamilySpace");
            hwFamilyDeviceBeanArgs.put("devCount", String.valueOf(deviceArgsList.size()));
        }
        if (hwFamilyDeviceBeanArgs != null) {
            // The first report always goes out; later ones only when the list text changes, such
            // as a renamed device or an added watch, which also changes devCount.
            if (!lastReportedValues.containsKey("DeviceInfoInFamilySpace")) {
                hwFamilyDeviceBeanArgs.put("devList", deviceArgsList);
                HAUtil.reportEvent880012100(hwFamilyDeviceBeanArgs);
                lastReportedValues.put("DeviceInfoInFamilySpace", deviceArgsList.toString());
            } else {
                if (!StringUtil.isSameString(lastReportedValues.get("DeviceInfoInFamilySpace"), deviceArgsList.toString())) {
                    hwFamilyDeviceBeanArgs.put("devList", deviceArgsList);
                    HAUtil.reportEvent880012100(hwFamilyDeviceBeanArgs);
                    lastReportedValues.put("DeviceInfoInFamilySpace", deviceArgsList.toString());
                }
            }
        }
    }

    /**
     * Appends to the caller's list; a null wrapper or a zero map count leaves it unchanged, and
     * the order follows the iteration of getDeviceMapMap.
     */
    public final void collectDevices(FamilyMemberDeviceComponent wrapper, List<LinkedHashMap<String, String>> args) {
        if (wrapper == null) return;
        if (wrapper.getDeviceMapCount() == 0) {
            return;
        }
        wrapper.getDeviceMapMap().forEach((familyMemberId, familyMemberDevice) -> {
            // 上报手表和关怀设备
            addMemberDevices(args, familyMemberId, familyMemberDevice);
        });
    }

    /**
     * 收集成员群设备到args中
     *
     * @param args               上报数组
     * @param familyMemberId     成员id
     * @param familyMemberDevice 成员设备
     */
    public static void addMemberDevices(List<LinkedHashMap<String, String>> args, String familyMemberId, FamilyMemberDevice familyMemberDevice) {
        // Per member, helper-device entries come before watch entries, and a member whose
        // isEmptyDevice is true adds none.
        if (familyMemberDevice.isEmptyDevice()) return;
        familyMemberDevice.getParentList().forEach(parent -> addParentDevice(familyMemberId, args, parent));
        familyMemberDevice.getWatchList().forEach(watch -> addChildWatch(familyMemberId, args, watch));
    }

    public static void addChildWatch(String familyMemberId, List<LinkedHashMap<String, String>> args, FamilyChildWatch watch) {
        LinkedHashMap<String, String> arg = new LinkedHashMap<>(4);
        arg.put("familyMemberId", familyMemberId);
        // The watch's device id goes under bindUserId, so watch and helper-device entries share
        // the same four keys.
        arg.put("bindUserId", watch.getDeviceId());
        arg.put("devName", watch.getDeviceName());
        arg.put("devType", watch.getDeviceType());
        args.add(arg);
    }

    public static void addParentDevice(String familyMemberId, List<LinkedHashMap<String, String>> args, FamilyParentHelperDevice device) {
        LinkedHashMap<String, String> parentArg = new LinkedHashMap<>(4);
        parentArg.put("familyMemberId", familyMemberId);
        parentArg.put("bindUserId", device.getBindUserId());
        parentArg.put("devName", device.getDeviceName());
        parentArg.put("devType", device.getDeviceType());
        args.add(parentArg);
    }

    public final void onMemberInfoChanged(FamilyMemberInfoComponent wrapper) {
        // Every member update goes to reportFamilyMembers, which applies the duplicate check.
        reportFamilyMembers(wrapper.list);
    }

    public final void onDeviceChanged(FamilyMemberDeviceComponent wrapper) {
        if (wrapper.getDeviceMapCount() == 0) {
            // 没有设备时不上报
            return;
        }
        reportDevices(wrapper);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Observing with the activity as owner ties both subscriptions to its lifecycle, and an
        // already set value is delivered once the activity is active, so a report can go out right
        // away; viewModel and activity come from init.
        super.onCreate(owner);
        // 上报家庭
        viewModel.memberInfoData.getLiveData().observe(activity, this::onMemberInfoChanged);
        // 上报设备
        viewModel.memberDeviceData.getLiveData().observe(activity, this::onDeviceChanged);
    }
}
