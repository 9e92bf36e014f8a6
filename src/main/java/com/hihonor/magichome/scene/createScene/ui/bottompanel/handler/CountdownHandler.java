/*
 * Round-trips a spoken countdown reminder between the TTS countdown panel and the capsule. The
 * panel's result is read as a RemindVoiceInputInfo, and its title becomes the capsule text. The
 * full object is kept as the output JSON, which createFragment later parses to refill the panel.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.fragment.TtsCountdownFragment;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class CountdownHandler implements BottomPanelResultHandler {
    private static final String TAG = "CountdownHandler";

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        // Read from JSON stored under the shared output key. When this yields null, a warning is
        // logged and no output info is built.
        RemindVoiceInputInfo value =
            BundleUtil.getJsonObject(bundle, "bottom_panel_output_info",
                RemindVoiceInputInfo.class);
        if (value == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return null;
        }
        return DialogOutputInfo.Builder.create().outputType("editText")
            .content(value.getTitle()).output(GsonUtil.objectToJsonObject(value)).build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        // Without a stored output, null is passed instead of a parsed reminder. The boolean
        // argument is true in both branches.
        if (builder != null && builder.getOutputInfo() != null
            && builder.getOutputInfo().getOutput() != null) {
            RemindVoiceInputInfo inputInfo = new Gson().fromJson(
                builder.getOutputInfo().getOutput(),
                RemindVoiceInputInfo.class);
            return TtsCountdownFragment.newInstance(inputInfo, true);
        }
        return TtsCountdownFragment.newInstance(null, true);
    }
}
