/*
 * Builds the capsule output for a Bluetooth single-choice panel from the JSON string that the
 * panel returns, and supplies a Bluetooth-specific fragment. The output JSON is keyed by names
 * taken from the input info's param: the chosen item's description value goes under the param's
 * key, and the item's other param goes under the param's otherParam name.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BluetoothChoiceFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public final class BluetoothChoicePanelHandler extends SingleChoicePanelHandler {
    private static final String TAG = "BluetoothChoicePanelHandler";

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        // The result arrives as a JSON string rather than a serializable, so an empty string, or
        // one that parses to null, ends with a warning and a null output.
        String jsonString = bundle.getString("bottom_panel_output_info");
        if (StringUtil.isNullOrEmpty(jsonString)) {
            LogUtil.logWarn(TAG, "handleResult: jsonString is null or empty!");
            return null;
        }

        SingleChoiceItemInfo itemInfo = GsonUtil.fromJson5(jsonString, SingleChoiceItemInfo.class);
        if (itemInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: item info is null!");
            return null;
        }

        JsonObject wrapper = new JsonObject();
        SingleChoiceInputInfo choiceInputInfo =
            GsonUtil.gsonToBean(inputInfo.getParam(), SingleChoiceInputInfo.class);
        // Both properties are written only when the item has a description value and the param
        // parses with a non-empty key. Otherwise the output is an empty JSON object, but content
        // text is still returned.
        if (StringUtil.isNotEmpty(itemInfo.getDescriptionValue()) && choiceInputInfo != null
            && StringUtil.isNotEmpty(choiceInputInfo.getKey())) {
            wrapper.addProperty(choiceInputInfo.getKey(), itemInfo.getDescriptionValue());
            wrapper.addProperty(choiceInputInfo.getOtherParam(), itemInfo.getOtherParam());
        }
        // The item's explicit content text wins, and its description is the fallback.
        TextWrapper description =
            itemInfo.getContent() != null ? itemInfo.getContent() : itemInfo.getDescription();
        return DialogOutputInfo.Builder.create().content(description)
            .outputType("editText").flag(0).output(wrapper).build();
    }

    /**
     * Passes straight through to the parent implementation without changes.
     */
    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        return super.createFragment(builder);
    }

    /**
     * Supplies a BluetoothChoiceFragment built from the given input info.
     */
    @Override
    public BottomSheetDialogFragment buildFragment(DialogInputInfo inputInfo) {
        return BluetoothChoiceFragment.createWithInputInfo(inputInfo);
    }
}
