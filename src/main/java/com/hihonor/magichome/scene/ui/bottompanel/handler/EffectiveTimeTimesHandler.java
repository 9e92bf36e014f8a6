/*
 * Opens the effective-time settings panel and converts its result into a scene output. createPanel
 * needs both input and saved output, because the saved output JSON replaces the input param that
 * EffectiveSetPanelFragment starts from. handleResult reads an EffectiveSetInfo from the result
 * bundle and stores it whole as the output JSON, with its localized description as the content.
 * This is what a later createPanel feeds back into the panel.
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.ui.effectset.EffectiveSetPanelFragment;
import com.hihonor.magichome.utils.BundleUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public final class EffectiveTimeTimesHandler implements BottomPanelResultHandler {
    public static final String TAG = "EffectiveTimeTimesHandler";

    @Override
    public BottomSheetDialogFragment createPanel(DialogBuilder builder) {
        DialogInputInfo inputInfo = builder.getInputInfo();
        // Unlike the single-choice handlers, a missing input or output produces no panel at all:
        // null is returned.
        if (inputInfo == null) {
            LogUtil.info(TAG, "createFragment: inputInfo is null");
            return null;
        }

        DialogOutputInfo outputInfo = builder.getOutputInfo();
        if (outputInfo == null) {
            LogUtil.info(TAG, "createFragment: outputInfo is null");
            return null;
        }

        // Overwrites whatever param the input carried, so the panel always opens on the last saved
        // settings.
        inputInfo.setParam(outputInfo.getOutput());
        return EffectiveSetPanelFragment.newInstance(inputInfo);
    }

    @Override
    public DialogOutputInfo handleResult(DialogInputInfo inputInfo, Bundle data) {
        // The result is read as an object from the "bottom_panel_output_info" entry, and a missing
        // or unreadable entry ends with null.
        EffectiveSetInfo result = BundleUtil.getObject(data, "bottom_panel_output_info",
                EffectiveSetInfo.class);
        if (result == null) {
            LogUtil.error(TAG, "handleResult: result data is null");
            return null;
        }
        String contentDescription = result.getDescription(HonorApplication.getContext());
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(contentDescription)
                .output(GsonUtil.objectToJsonObject(result))
                .build();
    }
}
