/*
 * Rebuilds dialog output for a numeric range capability. It reads an int under the input info's
 * key and keeps only that key in the output. The input info formats the value into the displayed
 * text. It returns null if the input info cannot be built from the dialog input or no usable value
 * is found.
 */
package com.hihonor.magichome.scene.ui.service.mapper.contract;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class ValueRangeMapperContract implements PanelMapperContract {
    public static final String TAG = "ValueRangeMapperContract";

    @Override
    public DialogOutputInfo toVo(DialogInputInfo dialogInputInfo, JsonObject jsonObject) {
        ValueRangeInputInfo rangeInputInfo = ValueRangeInputInfo.newInstance(dialogInputInfo);
        if (rangeInputInfo == null) {
            LogUtil.d(TAG, "dtoToVo: rangeInputInfo is null");
            return null;
        }
        String key = rangeInputInfo.getKey();
        // Integer.MIN_VALUE is passed as the fallback and then treated as invalid, so a stored
        // value of exactly that number is rejected as well.
        int value = GsonUtil.getInt(jsonObject, key, Integer.MIN_VALUE);
        if (value == Integer.MIN_VALUE) {
            LogUtil.d(TAG, "dtoToVo: value is not valid");
            return null;
        }
        JsonObject output = new JsonObject();
        // The value is written back as a JSON number under the same key, which normalises whatever
        // form the DTO held it in.
        output.addProperty(rangeInputInfo.getKey(), value);
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .output(output)
                .content(rangeInputInfo.getFormatValue(value))
                .build();
    }
}
