/*
 * Opens a numeric range panel and turns the chosen integer into a percentage output. createPanel
 * copies the value saved in the previous output, found under the range key, into the input's
 * default value, so ValueRangeFragment opens on it. handleResult reads the chosen integer, checks
 * it against the range info, and stores it as {key: value} with "value%" as content.
 * Integer.MIN_VALUE serves as the "no value" marker in both directions, so that number itself can
 * never be saved.
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.ui.bottompanel.ValueRangeFragment;
import com.hihonor.magichome.utils.BundleUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class ValueRangePanelHandler implements BottomPanelResultHandler {
    public static final String TAG = "ValueRangePanelHandler";

    @Override
    public BottomSheetDialogFragment createPanel(DialogBuilder builder) {
        DialogInputInfo inputInfo = builder.getInputInfo();
        if (inputInfo == null) {
            LogUtil.error(TAG, "createFragment: dialog input info is null");
            return null;
        }

        DialogOutputInfo outputInfo = builder.getOutputInfo();
        // With no saved output JSON, the panel opens on the defaults already in the input.
        if (outputInfo == null || outputInfo.getOutput() == null) {
            LogUtil.info(TAG, "createFragment: output info is null");
            return ValueRangeFragment.newInstance(inputInfo);
        }

        // 用 output 的值设置 input 的 default
        ValueRangeInputInfo rangeInputInfo = ValueRangeInputInfo.newInstance(inputInfo);
        // If the input cannot be read as range info, the input is passed through unchanged.
        if (rangeInputInfo == null) {
            return ValueRangeFragment.newInstance(inputInfo);
        }
        // For example, key "brightness" with output {"brightness":40} gives 40; a missing key
        // returns the MIN_VALUE marker.
        int currentValue = GsonUtil.getInt(
                outputInfo.getOutput(),
                rangeInputInfo.getKey(),
                Integer.MIN_VALUE);
        LogUtil.info(TAG, "createFragment: value = " + currentValue);
        if (currentValue == Integer.MIN_VALUE) {
            // 如果带的值不对那就使用默认的不处理了
            LogUtil.info(TAG, "createFragment: value is not valid.");
            return ValueRangeFragment.newInstance(inputInfo);
        }
        rangeInputInfo.setDefaultValue(currentValue);
        // Only this path rewrites the input param; every earlier return leaves it as it came.
        inputInfo.setParam(GsonUtil.objectToJsonObject(rangeInputInfo));
        return ValueRangeFragment.newInstance(inputInfo);
    }

    @Override
    public DialogOutputInfo handleResult(DialogInputInfo inputInfo, Bundle data) {
        // A bundle without the result entry reads as the marker and is rejected.
        int value = BundleUtil.getInt(data, "bottom_panel_output_info", Integer.MIN_VALUE);
        LogUtil.info(TAG, "handleResult: value = " + value);
        if (value == Integer.MIN_VALUE) {
            LogUtil.error(TAG, "handleResult: invalid value");
            return null;
        }

        ValueRangeInputInfo rangeInputInfo = ValueRangeInputInfo.newInstance(inputInfo);
        // Values the range info reports as invalid are dropped, and so is the case where the range
        // info cannot be built.
        if (rangeInputInfo == null || rangeInputInfo.isInvalidValue(value)) {
            LogUtil.info(TAG, "handleResult: invalid value#" + value + ", " + rangeInputInfo);
            return null;
        }

        JsonObject jsonObject = new JsonObject();
        // An empty key still produces an output, only with empty JSON, so no value can be restored
        // from it later.
        if (StringUtil.isNotEmpty(rangeInputInfo.getKey())) {
            jsonObject.addProperty(rangeInputInfo.getKey(), value);
        } else {
            LogUtil.error(TAG, "handleResult: key is null or empty");
        }
        // Content is the number followed by a percent sign, for example 40 becomes "40%".
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .flag(0)
                .content(value + "%")
                .output(jsonObject)
                .build();
    }
}
