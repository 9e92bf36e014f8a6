/*
 * Turns a stored integer parameter into the formatted text of a value-range panel, keeping only
 * the configured key in the output.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 数值范围契约类，序列化和反序列化
 *
 */
public class ValueRangeMapperContract implements PanelMapperContract {
    private static final String TAG = "ValueRangeMapperContract";

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo dialogInputInfo, JsonObject output) {
        ValueRangeInputInfo rangeInputInfo = ValueRangeInputInfo.newInstance(dialogInputInfo);
        if (rangeInputInfo == null) {
            LogUtil.logWarn(TAG, "dtoToVo: rangeInputInfo is null");
            return null;
        }

        // Integer.MIN_VALUE is the missing-value sentinel, so a stored value equal to it is also
        // rejected.
        int value = GsonUtil.getInt(output, rangeInputInfo.getKey(), Integer.MIN_VALUE);
        if (value == Integer.MIN_VALUE) {
            LogUtil.logWarn(TAG, "dtoToVo: value is not valid");
            return null;
        }

        // Any other fields in the stored output are dropped; only the key and its integer value
        // remain.
        JsonObject result = new JsonObject();
        result.addProperty(rangeInputInfo.getKey(), value);
        return DialogOutputInfo.Builder.create()
            .outputType("editText")
            .output(result)
            .content(rangeInputInfo.getFormatValue(value))
            .build();
    }
}
