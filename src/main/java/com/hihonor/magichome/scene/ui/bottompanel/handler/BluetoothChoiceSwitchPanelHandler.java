/*
 * Builds and reads back a Bluetooth single-choice panel that also carries an "autoEnable" switch.
 * createPanel restores the previously chosen entry from the saved output into the input
 * parameters, then adds the saved switch state on top, and createFragment opens
 * BluetoothChoiceSwitchFragment with that input. handleResult lets the parent turn the chosen item
 * into output JSON and then adds the switch state read from the result bundle. The "autoEnable"
 * value therefore round-trips: whatever handleResult writes is what the next createPanel reads
 * back.
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BluetoothChoiceSwitchFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Objects;

/**
 * 蓝牙开关独特的builder 请将 DialogInputInfo 作为 @NonNull 参数对待
 *
 * @see BluetoothChoicePanelHandler 普通的单选蓝牙选择器需 BluetoothChoicePanelHandler
 */
public final class BluetoothChoiceSwitchPanelHandler extends SingleChoicePanelHandler {
    public static final String TAG = "BluetoothChoiceSwitchPanelHandler";

    /**
     * Overrides the parent version so the switch state can be added to the parameters after the
     * default entry is set.
     */
    @Override
    public BottomSheetDialogFragment createPanel(DialogBuilder builder) {
        DialogInputInfo inputInfo = builder.getInputInfo();
        if (inputInfo == null) {
            LogUtil.error(TAG, "createFragment: inputInfo is null");
            return null;
        }
        DialogOutputInfo outputInfo = builder.getOutputInfo();
        if (outputInfo == null) {
            LogUtil.info(TAG, "createFragment: outputInfo is null");
            return createFragment(inputInfo);
        }
        // A param that cannot be parsed still gets an empty SingleChoiceInputInfo, so the
        // default-entry step and the switch flag are always applied.
        SingleChoiceInputInfo choiceInputInfo = GsonUtil.gsonToBean(inputInfo.getParam(), SingleChoiceInputInfo.class);
        if (choiceInputInfo == null) {
            choiceInputInfo = new SingleChoiceInputInfo();
        }
        applyOutputToDefaultEntry2(outputInfo, choiceInputInfo);
        JsonObject param = GsonUtil.objectToJsonObject(choiceInputInfo);
        // The flag defaults to true unless the saved output explicitly holds it: output
        // {"autoEnable":false} gives false, while {} or a null output JSON gives true. It is added
        // after serialization, so it sits beside the SingleChoiceInputInfo fields in the param the
        // fragment reads.
        param.addProperty("autoEnable", outputInfo.getOutput() == null || !outputInfo.getOutput().has("autoEnable") || outputInfo.getOutput().get("autoEnable").getAsBoolean());
        inputInfo.setParam(param);
        return createFragment(inputInfo);
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogInputInfo info) {
        return BluetoothChoiceSwitchFragment.newInstance(info);
    }

    @Override
    public DialogOutputInfo handleResult(DialogInputInfo inputInfo, Bundle data) {
        // The parent always builds the output with a fresh JsonObject, so a non-null result here
        // has a non-null getOutput() to add the flag to.
        DialogOutputInfo output = super.handleResult(inputInfo, data);
        if (output == null) {
            return null;
        }
        // A bundle without the checkbox key counts as enabled, matching the true default used in
        // createPanel.
        boolean isAutoEnableBluetooth = data.getBoolean("BOTTOM_PANEL_BLUETOOTH_CHECKED", true);
        output.getOutput().addProperty("autoEnable", isAutoEnableBluetooth);
        return output;
    }

    // 使用 Output Info 设置 内部默认 Entry
    private void applyOutputToDefaultEntry2(
            DialogOutputInfo outputInfo,
            SingleChoiceInputInfo choiceInputInfo) {
        JsonObject outputJson = outputInfo.getOutput();
        String defaultValue = outputJson != null && StringUtil.isNotEmpty(choiceInputInfo.getKey())
                ? GsonUtil.getString(outputJson, choiceInputInfo.getKey())
                : null;
        // With entries present, the default is picked from them, and it becomes null when nothing
        // matches; without entries, a new entry is built from the saved output.
        if (ListUtil.isNotEmpty(choiceInputInfo.getEntryList())) {
            choiceInputInfo.setDefaultEntry(
                    choiceInputInfo.getEntryList()
                            .stream()
                            .filter(itemInfo -> {
                                // A value stored under the input's key wins; only when it is
                                // missing or empty is the entry matched by its displayed text.
                                if (StringUtil.isNotEmpty(defaultValue)) {
                                    return Objects.equals(itemInfo.getValue(), defaultValue);
                                }
                                return Objects.equals(itemInfo.getDescription(), outputInfo.getContent())
                                        || Objects.equals(itemInfo.getValueDescription(), outputInfo.getContent());
                            })
                            .findAny()
                            .orElse(null));
        } else {
            SingleChoiceInputInfo.Entry defaultEntry = new SingleChoiceInputInfo.Entry();
            defaultEntry.setDescription(outputInfo.getContent());
            JsonObject jsonObject = outputInfo.getOutput();
            if (jsonObject != null) {
                // The entry's value is taken from the saved output under the input's key, the same
                // key handleResult writes the selection to.
                defaultEntry.setValue(GsonUtil.getString(jsonObject, choiceInputInfo.getKey()));
            } else {
                LogUtil.warn(TAG, "createFragment: output jsonObject is null");
            }
            choiceInputInfo.setDefaultEntry(defaultEntry);
        }
    }
}
