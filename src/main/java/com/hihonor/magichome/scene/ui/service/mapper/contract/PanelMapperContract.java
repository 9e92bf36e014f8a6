/*
 * Defines how a dialog's output info and a JSON DTO convert into each other. Implementations
 * override toVo to rebuild display text. toDto copies the top-level entries of the builder's
 * output JSON into a new object. If the output info or its JSON is missing, toDto logs this and
 * returns an empty object, never null. By default, toVo ignores the input info and wraps the given
 * JSON unchanged as the output.
 */
package com.hihonor.magichome.scene.ui.service.mapper.contract;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 面板接口
 *
 */
public interface PanelMapperContract {
    /**
     * 将DialogBuilder对象转换成dto输出的json对象
     *
     * @param builder DialogBuilder对象
     * @return dto输出的json对象
     */
    default JsonObject toDto(DialogBuilder builder) {
        // A new object is filled, so adding keys to the result later does not add keys to the
        // builder's output object.
        JsonObject output = new JsonObject();
        DialogOutputInfo outputInfo = builder.getOutputInfo();
        if (outputInfo == null) {
            LogUtil.info("PanelMapperContract", new String[]{"voToDto: outputInfo is null"});
            return output;
        }
        JsonObject dialogOutputInfoOutput = outputInfo.getOutput();
        if (dialogOutputInfoOutput == null) {
            LogUtil.info("PanelMapperContract", new String[]{"voToDto: output is null"});
            return output;
        }
        // Gson's add stores each value element itself rather than a deep copy. Nested objects are
        // therefore shared with the builder's output.
        dialogOutputInfoOutput.entrySet()
                .forEach(entry -> output.add(entry.getKey(), entry.getValue()));
        return output;
    }

    /**
     * 将Dto输出转换成OutputInfo对象
     *
     * @param dialogInputInfo input info对象
     * @param jsonObject dto对象
     * @return output info对象
     */
    default DialogOutputInfo toVo(DialogInputInfo dialogInputInfo, JsonObject jsonObject) {
        // The default reads nothing from dialogInputInfo. It sets no output type or content, only
        // the output JSON.
        return DialogOutputInfo.Builder.create().output(jsonObject).build();
    }
}
