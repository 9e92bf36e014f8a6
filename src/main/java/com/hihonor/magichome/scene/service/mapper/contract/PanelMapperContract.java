/*
 * Defines the two-way conversion between a stored JSON parameter and the dialog output shown in a
 * panel. Both directions have defaults, so an implementation may override only one of them. The
 * default forward step wraps the JSON as the output. The default reverse step copies the output's
 * top-level entries into a new JsonObject.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Map;

/**
 * 面板数据映射接口
 *
 */
public interface PanelMapperContract {
    /**
     * 输入数据 -> 输出数据
     *
     * @param dialogInputInfo 输入数据
     * @param output 输出数据
     * @return 输出数据
     */
    default DialogOutputInfo dtoToVo(DialogInputInfo dialogInputInfo, JsonObject output) {
        // Sets only the output; no output type, flag or content is filled in.
        return DialogOutputInfo.Builder.create().output(output).build();
    }

    /**
     * 输出数据 -> 输入数据
     *
     * @param dialogBuilder 输出数据
     * @return 输入数据
     */
    default JsonObject voToDto(DialogBuilder dialogBuilder) {
        // Returns an empty object rather than null when the builder has no output info or no
        // output JSON.
        JsonObject result = new JsonObject();
        DialogOutputInfo dialogOutputInfo = dialogBuilder.getOutputInfo();
        if (dialogOutputInfo == null) {
            LogUtil.logDebug("PanelMapperContract", "voToDto: " + "outputInfo is null");
            return result;
        }
        JsonObject resultParams = dialogOutputInfo.getOutput();
        if (resultParams == null) {
            LogUtil.logDebug("PanelMapperContract", "voToDto: " + "output is null");
            return result;
        }
        // Copies keys one level deep, so nested JSON values are the same objects as in the source
        // output.
        resultParams.entrySet().forEach(entry -> copyEntry(result, entry));
        return result;
    }

    /**
     * copy
     *
     * @param result result
     * @param entry entry
     */
    static void copyEntry(JsonObject result, Map.Entry<String, JsonElement> entry) {
        result.add(entry.getKey(), entry.getValue());
    }
}
