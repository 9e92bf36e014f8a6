/*
 * Turns the local-music panel's result into a capsule output. The result is read as
 * MusicInputInfo; the track name becomes the capsule text, and the whole object becomes the output
 * JSON.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class LoacaMusicHandler implements BottomPanelResultHandler {
    private static final String TAG = LoacaMusicHandler.class.getSimpleName();

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        MusicInputInfo value = BundleUtil.getJsonObject(bundle,
                "bottom_panel_output_info", MusicInputInfo.class);
        // When reading the result yields null, a warning is logged and no output info is built.
        if (value == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return null;
        }
        // A track with no URI is flagged 2 even if it has a name, while a missing name only swaps
        // the text for the generic local-music label. For example, a name with an empty URI gives
        // that name as the text and flag 2; a URI with no name gives the generic label and flag 0.
        boolean isUnset = TextUtils.isEmpty(value.getUri());
        String periodTitle = value.getName();
        if (TextUtils.isEmpty(periodTitle)) {
            periodTitle = LibContext.getInstance().getAppInfo().getContext()
                    .getString(R.string.scene_add_action_local_music);
        }
        return DialogOutputInfo.Builder.create().outputType("editText")
                .flag(isUnset ? 2 : 0).content(periodTitle).output(GsonUtil.objectToJsonObject(value)).build();
    }


    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        if (builder != null && builder.getOutputInfo() != null
                && builder.getOutputInfo().getOutput() != null) {
            MusicInputInfo inputInfo = GsonUtil.gsonToBean(
                    builder.getOutputInfo().getOutput(),
                    MusicInputInfo.class);
        }
        return null;
    }
}
