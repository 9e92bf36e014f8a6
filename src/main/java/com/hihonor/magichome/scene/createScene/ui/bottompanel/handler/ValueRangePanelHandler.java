/*
 * Handles a percentage slider panel. buildOutputInfo validates the integer the panel returns
 * against the range parsed from the input info. It then builds a capsule reading, for example,
 * "40%", with the value stored under the param's key. createFragment reports an analytics event
 * for two volume subtypes, then tries to recover the stored value from the previous output and
 * inject it as the slider's default. Every failure along that way still opens the fragment with
 * the unmodified input info.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.ValueRangeFragment;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.LinkedHashMap;

/**
 * 处理器[处理相对百分比]
 */
public class ValueRangePanelHandler implements BottomPanelResultHandler {

    private static final String TAG = "ValueRangePanelHandler";

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle data) {
        // Integer.MIN_VALUE is the sentinel for "no value", so a genuine MIN_VALUE result would be
        // treated as missing.
        int value = BundleUtil.getInt(data, "bottom_panel_output_info", Integer.MIN_VALUE);
        LogUtil.logDebug(TAG, "handleResult: value = " + value);
        if (value == Integer.MIN_VALUE) {
            LogUtil.logWarn(TAG, "handleResult: invalid value");
            return null;
        }
        ValueRangeInputInfo inputInfo1 = ValueRangeInputInfo.newInstance(inputInfo);
        // Range checking is delegated to isInvalidValue; an unparseable input info also rejects
        // the result.
        if (inputInfo1 == null || inputInfo1.isInvalidValue(value)) {
            LogUtil.logDebug(TAG, "handleResult: invalid value#" + value + ", " + inputInfo1);
            return null;
        }

        JsonObject jsonObject = new JsonObject();
        // With an empty key, the capsule still shows the percentage, but the output JSON stays
        // empty and createFragment cannot recover the value later.
        if (StringUtil.isNotEmpty(inputInfo1.getKey())) {
            jsonObject.addProperty(inputInfo1.getKey(), value);
        } else {
            LogUtil.logWarn(TAG, "handleResult: key is null or empty");
        }
        // The display text is the raw integer plus "%", for example 40 becomes "40%".
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .flag(0)
                .content(value + "%")
                .output(jsonObject)
                .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder dialogBuilder) {
        DialogInputInfo inputInfo = dialogBuilder.getInputInfo();
        if (inputInfo == null) {
            LogUtil.logWarn(TAG, "createFragment: dialog input info is null");
            return null;
        }
        // Only these two subtypes report an event; the two maps differ only in actionType.
        if (TextUtils.equals(inputInfo.getSubType(), "RingVolume")) {
            LinkedHashMap<String, String> infos = new LinkedHashMap<>();
            infos.put("eventTag", "050000323");
            infos.put("eventDesc", "scene_select_action_type");
            infos.put("actionType", "RingVolume");
            HAUtil.reportEvent880010100(infos);
        } else if (TextUtils.equals(inputInfo.getSubType(), "MessageAndNotificationVolume")) {
            LinkedHashMap<String, String> infos = new LinkedHashMap<>();
            infos.put("eventTag", "050000323");
            infos.put("eventDesc", "scene_select_action_type");
            infos.put("actionType", "MessageAndNotificationVolume");
            HAUtil.reportEvent880010100(infos);
        }
        DialogOutputInfo outputInfo = dialogBuilder.getOutputInfo();
        // No earlier output means the slider opens with whatever default the param already holds.
        if (outputInfo == null || outputInfo.getOutput() == null) {
            LogUtil.logDebug(TAG, "createFragment: output info is null");
            return ValueRangeFragment.newInstance(inputInfo);
        }
        ValueRangeInputInfo inputInfo1 = ValueRangeInputInfo.newInstance(inputInfo);
        if (inputInfo1 == null) {
            return ValueRangeFragment.newInstance(inputInfo);
        }

        JsonObject output = outputInfo.getOutput();
        // The stored value is read under the same key buildOutputInfo wrote; a missing key yields
        // the MIN_VALUE sentinel.
        int value = GsonUtil.getInt(output, inputInfo1.getKey(), Integer.MIN_VALUE);
        LogUtil.logDebug(TAG, "createFragment: value = " + value);
        if (value == Integer.MIN_VALUE) {
            LogUtil.logDebug(TAG, "createFragment: value is not valid.");
            return ValueRangeFragment.newInstance(inputInfo);
        }

        // The recovered value overwrites the default in the param, so the slider reopens at the
        // previous percentage.
        inputInfo1.setDefaultValue(value);
        inputInfo.setParam(GsonUtil.objectToJsonObject(inputInfo1));
        return ValueRangeFragment.newInstance(inputInfo);
    }
}
