/*
 * Extends the parent single-choice panel with an auto-enable switch for Bluetooth. buildOutputInfo
 * takes the parent's output and adds the switch state as an autoEnable flag. createFragment
 * reverses this: it rebuilds the choice param with the previously chosen entry marked as the
 * default, adds the stored autoEnable flag, writes the result back onto the input info and builds
 * the switch fragment from it. The flag therefore round-trips through the output JSON from one
 * opening of the panel to the next.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BluetoothChoiceSwitchFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Objects;

public final class BluetoothChoiceSwitchPanelHandler extends SingleChoicePanelHandler {
    private static final String TAG = "BluetoothChoiceSwitchPanelHandler";

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        final DialogOutputInfo result = super.buildOutputInfo(inputInfo, bundle);
        // The switch defaults to on when the bundle lacks the key, matching the default that
        // createFragment uses when it reads the stored output.
        boolean autoEnable = bundle.getBoolean("BOTTOM_PANEL_BLUETOOTH_CHECKED", true);
        JsonObject jsonObject = result.getOutput();
        jsonObject.addProperty("autoEnable", autoEnable);
        return result;
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        DialogInputInfo inputInfo = builder.getInputInfo();
        if (inputInfo == null) {
            LogUtil.logWarn(TAG, "createFragment: inputInfo is null");
            return null;
        }
        DialogOutputInfo outputInfo = builder.getOutputInfo();
        if (outputInfo == null) {
            // With no earlier output there is no previous choice to restore, so the input info is
            // used unchanged.
            LogUtil.logDebug(TAG, "createFragment: outputInfo is null");
            return buildFragment(inputInfo);
        }
        SingleChoiceInputInfo choiceInfo =
                GsonUtil.gsonToBean(inputInfo.getParam(), SingleChoiceInputInfo.class);
        // A missing or unparseable param still gets an empty choice info, so that a default entry
        // and the autoEnable flag can be attached.
        if (choiceInfo == null) {
            choiceInfo = new SingleChoiceInputInfo();
        }
        applyDefaultEntry(outputInfo, choiceInfo);
        JsonObject jsonObject = GsonUtil.objectToJsonObject(choiceInfo);
        // An output that lacks the flag is treated as enabled; for example, an output holding only
        // the choice key gives autoEnable true.
        final boolean autoEnable = outputInfo.getOutput().has("autoEnable")
                ? outputInfo.getOutput().get("autoEnable").getAsBoolean() : true;
        jsonObject.addProperty("autoEnable", autoEnable);
        // Replaces the param on the builder's own input info, so the fragment and any later reads
        // of this input info see the merged JSON.
        inputInfo.setParam(jsonObject);
        return buildFragment(inputInfo);
    }

    @Override
    public BottomSheetDialogFragment buildFragment(DialogInputInfo inputInfo) {
        return BluetoothChoiceSwitchFragment.createWithInputInfo(inputInfo);
    }

    /**
     * Marks which entry the panel should show as selected. The stored output is looked up by the
     * choice's key to get the previous value. With an entry list, a matching entry found by
     * findAny becomes the default, or null if none matches. Without a list, a synthetic entry is
     * built from the output's content text and stored value.
     */
    public final void applyDefaultEntry(DialogOutputInfo outputInfo, SingleChoiceInputInfo choiceInfo) {
        // 通过Output Key从jsonObject中获取到默认选中的项
        String currentEntry = null;
        JsonObject jsonObject = outputInfo.getOutput();
        if (jsonObject != null && StringUtil.isNotEmpty(choiceInfo.getKey())) {
            currentEntry = GsonUtil.getString(jsonObject, choiceInfo.getKey());
        }
        // Copied to an effectively final local so that the filter lambda can capture it.
        final String defaultValue = currentEntry;
        if (ListUtil.isNotEmpty(choiceInfo.getEntryList())) {
            // 拿到列表后设置默认选中的项
            SingleChoiceInputInfo.Entry defaultEntry = choiceInfo.getEntryList().stream()
                    .filter(entry -> matchesEntry(defaultValue, outputInfo, entry))
                    .findAny().orElse(null);
            choiceInfo.setDefaultEntry(defaultEntry);
        } else {
            SingleChoiceInputInfo.Entry defaultEntry = new SingleChoiceInputInfo.Entry();
            defaultEntry.setDescription(outputInfo.getContent());
            JsonObject defaultValueObj = outputInfo.getOutput();
            if (defaultValueObj != null) {
                defaultEntry.setValue(GsonUtil.getString(defaultValueObj, choiceInfo.getKey()));
            } else {
                LogUtil.logInfo(TAG, "createFragment:jsonObject is null");
            }
            choiceInfo.setDefaultEntry(defaultEntry);
        }
    }

    /**
     * Matches by value when a previous value exists; otherwise it compares the output's content
     * text with the entry's description or its value description. For example, a defaultValue "on"
     * matches only an entry whose value is "on", even if another entry's description equals the
     * content.
     */
    public static boolean matchesEntry(String defaultValue, DialogOutputInfo outputInfo,
            SingleChoiceInputInfo.Entry entry) {
        if (StringUtil.isNotEmpty(defaultValue)) {
            return Objects.equals(entry.getValue(), defaultValue);
        }
        return Objects.equals(entry.getDescription(), outputInfo.getContent())
                || Objects.equals(entry.getValueDescription(), outputInfo.getContent());
    }
}
