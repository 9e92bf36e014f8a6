/*
 * Turns a stored WLAN or Bluetooth connection parameter into panel text, choosing the shown value
 * by input type and flagging default choices. For connectedBluetooth the value comes from the
 * other param. For connectedWlan and connectedBluetoothWithSwitch an empty value becomes a default
 * label. If the value is still empty, it falls back to the key in the dialog's default param JSON,
 * and the original output is passed through unchanged.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * WLAN/蓝牙连接契约类，序列化和反序列化
 *
 */
public class WlanConnectionMapperContract implements PanelMapperContract {
    private static final String TAG = "SingleChoiceMapperContract";

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo dialogInputInfo, JsonObject output) {
        SingleChoiceInputInfo singleChoiceInputInfo = GsonUtil
            .gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
        if (singleChoiceInputInfo == null) {
            LogUtil.logWarn(TAG, "dtoToVo: ");
            return null;
        }
        Context context = LibContext.getInstance().getAppInfo().getContext();
        if (context == null) {
            LogUtil.logWarn(TAG, "context=null return");
            return null;
        }

        // The key and the other param names both come from the single-choice info parsed from the
        // input param.
        String keyValue = GsonUtil.getString(output, singleChoiceInputInfo.getKey());
        boolean isDefaultDevice = false;
        if (TextUtils.equals(dialogInputInfo.getInputType(), "connectedBluetooth")) {
            String otherValueStr = GsonUtil.getString(output, singleChoiceInputInfo.getOtherParam());
            // An empty key value marks the default device, while the other param supplies the
            // shown text.
            isDefaultDevice = StringUtil.isNullOrEmpty(keyValue);
            keyValue = otherValueStr;
        }
        boolean isDefaultValue = false;
        if (TextUtils.equals(dialogInputInfo.getInputType(), "connectedWlan")) {
            String defaultNetwork = context.getString(R.string.scene_tv_action_default_network);
            // A value equal to the localised default label sets the default flag; an empty value
            // is replaced by that label without setting the flag.
            if (TextUtils.equals(defaultNetwork, keyValue)) {
                isDefaultDevice = true;
            }
            keyValue = StringUtil.isNullOrEmpty(keyValue) ? defaultNetwork : keyValue;
        }
        if (TextUtils.equals(dialogInputInfo.getInputType(), "connectedBluetoothWithSwitch")) {
            String defaultDevice = context.getString(R.string.scene_tv_action_default_device);
            if (TextUtils.equals(defaultDevice, keyValue)) {
                isDefaultDevice = true;
            }
            keyValue = StringUtil.isNullOrEmpty(keyValue) ? defaultDevice : keyValue;
        }
        // Reached with an empty value for example by connectedBluetooth with no other param.
        if (StringUtil.isNullOrEmpty(keyValue)) {
            // Returns null when the default param is not JSON or lacks the key.
            JsonObject defaultParams = GsonUtil.parseJsonObject(dialogInputInfo.getDefaultParamValue());
            if (defaultParams == null) {
                return null;
            }

            keyValue = GsonUtil.getString(defaultParams, singleChoiceInputInfo.getKey());
            if (StringUtil.isNullOrEmpty(keyValue)) {
                LogUtil.logWarn(TAG, "dtoToVo: value is null");
                return null;
            }
            isDefaultValue = true;
        }
        // 构建输出数据
        TextWrapper contentStr = isDefaultValue ? new TextWrapper(Integer.parseInt(keyValue))
            : new TextWrapper(keyValue);
        // A default value goes through Integer.parseInt, so it must be a numeric string, and is
        // shown through the int TextWrapper constructor. Flag 2 marks a default value or default
        // device, and 0 otherwise.
        return DialogOutputInfo.Builder.create()
            .outputType("editText")
            .output(output)
            .flag(isDefaultValue || isDefaultDevice ? 2 : 0)
            .content(contentStr)
            .build();
    }
}
