/*
 * Connects the effective-period settings panel with its capsule. The panel's result is read as
 * EffectiveSetInfo, described as a localized period text for the capsule, and stored whole as
 * output JSON. On reopening, that stored output is copied into the input info's param, and the
 * input info carrying it is passed to EffectiveSetPanelFragment.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.effectset.EffectiveSetPanelFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public final class EffectiveTimeTimesHandler implements BottomPanelResultHandler {
    private static final String TAG = EffectiveTimeTimesHandler.class.getSimpleName();

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        EffectiveSetInfo value = BundleUtil.getJsonObject(bundle,
                "bottom_panel_output_info", EffectiveSetInfo.class);
        if (value == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return null;
        }
        // The period text needs a Context, which is taken from the application-wide LibContext
        // because this handler holds none.
        String periodTitle = value.getPeriodDescription(
                LibContext.getInstance().getAppInfo().getContext());
        return DialogOutputInfo.Builder.create().outputType("editText")
                .content(periodTitle).output(GsonUtil.objectToJsonObject(value)).build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        final DialogInputInfo inputInfo = builder.getInputInfo();
        // Unlike handlers that fall back to a fresh panel, a missing input info and a missing
        // output info both return null here, so the panel is only built from existing settings.
        if (inputInfo == null) {
            LogUtil.logDebug(TAG, "createFragment: inputInfo is null");
            return null;
        }
        final DialogOutputInfo outputInfo = builder.getOutputInfo();
        if (outputInfo == null) {
            LogUtil.logDebug(TAG, "createFragment: outputInfo is null");
            return null;
        }
        // Replaces any earlier param on the shared input info with the last output, so the
        // fragment sees the previous settings.
        inputInfo.setParam(outputInfo.getOutput());
        return EffectiveSetPanelFragment.newInstance(inputInfo);
    }
}
