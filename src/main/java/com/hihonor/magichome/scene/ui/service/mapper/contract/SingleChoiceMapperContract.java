/*
 * Rebuilds dialog output for a single-choice capability from a DTO. It parses the input info's
 * param into a SingleChoiceInputInfo and reads the string stored under its key. The displayed text
 * is the label of the entry whose value matches, or the raw value if no entry matches. It returns
 * null when the param does not parse or the value is empty.
 */
package com.hihonor.magichome.scene.ui.service.mapper.contract;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Objects;

/**
 * 单选映射类
 *
 */
public class SingleChoiceMapperContract implements PanelMapperContract {
    public static final String TAG = "SingleChoiceMapperContract";

    @Override
    public DialogOutputInfo toVo(DialogInputInfo dialogInputInfo, JsonObject jsonObject) {
        SingleChoiceInputInfo singleChoiceInputInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
        if (singleChoiceInputInfo == null) {
            LogUtil.d(TAG, "dtoToVo: ");
            return null;
        }
        String key = singleChoiceInputInfo.getKey();
        String value = GsonUtil.getString(jsonObject, key);
        if (StringUtil.isEmpty(value)) {
            LogUtil.d(TAG, "dtoToVo: value is null");
            return null;
        }
        // findFirst takes the earliest entry whose value equals the DTO value, so when values
        // repeat, the first label wins. For example, with entries valued "0" and "1" and a DTO
        // value of "1", the second entry's label is shown.
        SingleChoiceInputInfo.Entry entry = singleChoiceInputInfo.getEntryList()
                .stream()
                .filter(i -> Objects.equals(i.getValue(), value)).findFirst().orElse(null);
        TextWrapper textWrapper;
        // An unknown value is still accepted and shown as plain text instead of being rejected.
        if (entry == null) {
            LogUtil.d(TAG, "dtoToVo: entry is null");
            textWrapper = new TextWrapper(value);
        } else {
            textWrapper = entry.getContent();
        }
        // The output holds only this one key, so any other properties in the incoming DTO are
        // dropped.
        JsonObject output = new JsonObject();
        output.addProperty(singleChoiceInputInfo.getKey(), value);
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .output(output)
                .content(textWrapper)
                .build();
    }
}
