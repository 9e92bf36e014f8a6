/*
 * Rebuilds dialog output for the connection capability types that the factory routes here. It
 * reads the string under the single-choice key from the DTO. If that is empty, it falls back to
 * the same key in the input's default param JSON. The incoming DTO is passed through as the
 * output. The flag is 2 when the default value was used and 0 otherwise.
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

public class WlanConnectionMapperContract implements PanelMapperContract {
    /**
     * Log lines from this class carry the same tag text as SingleChoiceMapperContract.
     */
    public static final String TAG = "SingleChoiceMapperContract";

    @Override
    public DialogOutputInfo toVo(DialogInputInfo dialogInputInfo, JsonObject jsonObject) {
        SingleChoiceInputInfo singleChoiceInputInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
        if (singleChoiceInputInfo == null) {
            LogUtil.d(TAG, "dtoToVo: ");
            return null;
        }
        String key = singleChoiceInputInfo.getKey();
        boolean useDefaultValue = false;
        String value = GsonUtil.getString(jsonObject, key);
        if (StringUtil.isEmpty(value)) {
            // 没有值时改用默认参数中的值
            JsonObject defaultParam = GsonUtil.parseJsonObject(dialogInputInfo.getDefaultParamValue());
            // If the default param is absent or does not parse to an object, the mapping ends with
            // null and nothing is logged.
            if (defaultParam == null) {
                return null;
            }
            useDefaultValue = true;
            value = GsonUtil.getString(defaultParam, key);
            if (StringUtil.isEmpty(value)) {
                LogUtil.d(TAG, "dtoToVo: value is null");
                return null;
            }
        }
        // A default value goes through Integer.parseInt. It must be a decimal integer string such
        // as "3", otherwise NumberFormatException is thrown. A DTO value is shown as text.
        TextWrapper textWrapper = useDefaultValue
                ? new TextWrapper(Integer.parseInt(value))
                : new TextWrapper(value);
        // The output is the incoming DTO even when the value came from the defaults, so in that
        // case the output lacks the key.
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .output(jsonObject)
                .flag(useDefaultValue ? 2 : 0)
                .content(textWrapper)
                .build();
    }
}
