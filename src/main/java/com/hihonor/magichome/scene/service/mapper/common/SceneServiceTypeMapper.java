/*
 * Translates between fine-grained event types and the grouped view types described by an
 * ISceneServiceType array. It also translates between a selected single-choice entry and the event
 * type that entry stands for. dtoToVo and findTypeIndex go from an event type to its group and to
 * its position inside that group. voToDto goes the other way: it reads the chosen entry through
 * findSelectedIndex and picks the event type at that same position in the group's getTypes array.
 * Every lookup scans the caller's array in order, so the first matching group wins, and each miss
 * is logged and answered with the input type or -1 rather than an exception.
 */
package com.hihonor.magichome.scene.service.mapper.common;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 场景服务类型映射器
 */
public final class SceneServiceTypeMapper {
    /**
     * 用于日志标识
     */
    private static final String TAG = "SceneServiceTypeMapper";

    /**
     * 将事件类型转换为界面类型
     *
     * @param eventType 事件类型
     * @return 界面类型
     */
    public static String dtoToVo(String eventType, ISceneServiceType[] allTypes) {
        // The scan runs in array order, so if two groups list the same event type, the earlier
        // group's view type is returned. Example: a group with types {A, B} and view type V maps
        // eventType B to V.
        for (ISceneServiceType sceneServiceType : allTypes) {
            String[] types = sceneServiceType.getTypes();
            for (String type : types) {
                if (Objects.equals(eventType, type)) {
                    return sceneServiceType.getVoType();
                }
            }
        }

        LogUtil.logWarn(TAG, "dtoToVo: not find any scene service event");
        // Unmatched event types pass through unchanged, so callers get the raw event type back and
        // can still compare it with item mapper types.
        return eventType;
    }

    /**
     * 根据界面类型查找场景服务类型
     *
     * @param voType 界面类型
     * @return ISceneServiceType对象
     */
    public static ISceneServiceType findByVoType(String voType, ISceneServiceType[] allTypes) {
        // Returns the first group whose view type equals voType; Objects.equals also matches a
        // null voType against a group whose getVoType returns null.
        for (ISceneServiceType sceneServiceType : allTypes) {
            if (Objects.equals(voType, sceneServiceType.getVoType())) {
                return sceneServiceType;
            }
        }

        LogUtil.logDebug(TAG, "find: not match any scene service type, " + voType);
        return null;
    }

    /**
     * 查找已选择的下标
     *
     * @param builder 对话框构建器
     * @return 已选择的下标
     */
    public static int findSelectedIndex(DialogBuilder builder) {
        DialogOutputInfo outputInfo = builder.getOutputInfo();
        DialogInputInfo inputInfo = builder.getInputInfo();
        // -1 means no selection could be read, and every failure path below returns that same
        // value.
        if (outputInfo == null || inputInfo == null) {
            LogUtil.logWarn(TAG, "findSelectedIndex: outputInfo or inputInfo is null");
            return -1;
        }

        // The param is JSON describing the single choice: the output key that holds the chosen
        // value, and the list of selectable entries.
        SingleChoiceInputInfo inputInfoVo = GsonUtil.gsonToBean(inputInfo.getParam(), SingleChoiceInputInfo.class);
        if (inputInfoVo == null) {
            LogUtil.logWarn(TAG, "findSelectedIndex: single choice input info is null");
            return -1;
        }

        // 获取默认值
        String defaultValue = null;
        JsonObject output = outputInfo.getOutput();
        // The chosen value is read from the output under the key named by the input info; without
        // a key there is nothing to look up.
        if (output != null && StringUtil.isNotEmpty(inputInfoVo.getKey())) {
            defaultValue = GsonUtil.getString(output, inputInfoVo.getKey());
        }

        if (StringUtil.isNullOrEmpty(defaultValue)) {
            LogUtil.logWarn(TAG, "findSelectedIndex: default value is null or empty");
            return -1;
        }

        List<SingleChoiceInputInfo.Entry> entryList = inputInfoVo.getEntryList();
        if (ListUtil.isEmpty(entryList)) {
            LogUtil.logWarn(TAG, "findSelectedIndex: entry list is null or empty");
            return -1;
        }

        // 查找defaultValue对应的下标
        for (int i = 0; i < entryList.size(); i++) {
            if (Objects.equals(entryList.get(i).getValue(), defaultValue)) {
                return i;
            }
        }

        LogUtil.logWarn(TAG, "findSelectedIndex: not match any value");
        return -1;
    }

    /**
     * 查找类型对应的下标
     *
     * @param voType    界面类型
     * @param eventType 事件类型
     * @return 下标
     */
    public static int findTypeIndex(String voType, String eventType, ISceneServiceType[] allTypes) {
        // Same lookup as findByVoType, done inline.
        ISceneServiceType sceneServiceType = null;
        for (ISceneServiceType type : allTypes) {
            if (Objects.equals(voType, type.getVoType())) {
                sceneServiceType = type;
                break;
            }
        }

        if (sceneServiceType == null) {
            return -1;
        }

        // The index returned is the event type's position inside its group, which callers use to
        // pick among several mappers that share one view type. Example: types {X, Y, Z} and
        // eventType Z give 2.
        String[] types = sceneServiceType.getTypes();
        for (int i = 0; i < types.length; i++) {
            if (Objects.equals(eventType, types[i])) {
                return i;
            }
        }

        LogUtil.logWarn(TAG,
                "findTypeIndex: not find any scene service type, #" + voType + "#" + eventType);
        return -1;
    }

    /**
     * 将界面类型转换为事件类型
     *
     * @param builder 对话框构建器
     * @return 事件类型
     */
    public static String voToDto(String eventType, DialogBuilder builder, ISceneServiceType[] allTypes) {
        DialogOutputInfo outInfo = builder.getOutputInfo();
        // Without output JSON nothing was chosen, so the event type is kept as it came.
        if (outInfo == null || outInfo.getOutput() == null) {
            LogUtil.logWarn(TAG, "convertType: outInfo is not valid");
            return eventType;
        }

        ISceneServiceType sceneServiceType = findByVoType(eventType, allTypes);
        if (sceneServiceType == null) {
            // Event types that are not a view type land here. For the three battery event ids, the
            // selected index picks one of them by its position in hasNoTypes. Example: eventType
            // BatteryEndCharge with selected index 2 returns BatteryFullCharge.
            int index = findSelectedIndex(builder);
            //如果是电池充满，充电开始，结束电量等没有types或者子类型的类型，去eventId直接显示
            List<String> hasNoTypes = new ArrayList<>();
            hasNoTypes.add("BatteryBeginCharge");
            hasNoTypes.add("BatteryEndCharge");
            hasNoTypes.add("BatteryFullCharge");
            if (hasNoTypes.contains(eventType) && builder.getOutputInfo() != null
                    && index >= 0 && index < hasNoTypes.size()) {
                return hasNoTypes.get(index);
            }
            LogUtil.logWarn(TAG, "voToDto: SceneServiceType is null");
            return eventType;
        }
        // Maps the chosen entry back to an event type by position: entry i of the dialog
        // corresponds to types[i] of the group, so both lists must share one order. Example: group
        // types {A, B} and selected index 1 give B; an index of -1 or past the end keeps
        // eventType.
        int index = findSelectedIndex(builder);
        LogUtil.logDebug(TAG, "convertType: index = " + index);

        // 转换类型
        String[] types = sceneServiceType.getTypes();
        if (index >= 0 && index < types.length) {
            return types[index];
        } else {
            LogUtil.logWarn(TAG, "convertType: not valid index = " + index + ", "
                    + Arrays.toString(types));
            return eventType;
        }
    }
}
