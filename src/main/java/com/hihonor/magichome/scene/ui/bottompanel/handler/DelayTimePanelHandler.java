/*
 * Opens a delay-time picker and turns the chosen number of seconds into a scene output.
 * createPanel seeds DelayTimeFragment with the delay read from the builder, or 0 when there is
 * nothing saved. handleResult reads the picked seconds from the result bundle and passes them to
 * buildDelayOutput, which formats the summary text and stores the raw seconds under "value".
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.DelayTimeFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.ui.entity.ActionVO;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;

import org.jetbrains.annotations.Nullable;

public final class DelayTimePanelHandler implements BottomPanelResultHandler {
    public static final String TAG = "DelayTimePanelHandler";

    @Override
    public BottomSheetDialogFragment createPanel(DialogBuilder builder) {
        // With no builder or no saved output, the picker starts at 0 instead of reading a previous
        // delay.
        if (builder == null || builder.getOutputInfo() == null) {
            LogUtil.info(TAG, "createFragment: dialog builder is null");
            return DelayTimeFragment.newInstance(0);
        }
        long currentValue = ActionVO.getDelayTime(builder);
        LogUtil.info(TAG, "createFragment: default " + currentValue);
        return DelayTimeFragment.newInstance(currentValue);
    }

    @Override
    public DialogOutputInfo handleResult(DialogInputInfo inputInfo, Bundle resultData) {
        Context context = HonorApplication.getContext();
        // A missing "second" key also reads as 0, so it is treated the same as choosing no delay.
        long second = resultData.getLong("second", 0);
        LogUtil.info(TAG, "handleResult: second = " + second);
        // A zero delay yields no output (null) instead of a zero-second action.
        if (second == 0) {
            LogUtil.info(TAG, "handleResult: second is 0");
            return null;
        }
        return buildDelayOutput(context, second);
    }

    @Nullable
    public static DialogOutputInfo buildDelayOutput(Context context, long seconds) {
        String actionSummary;
        StringBuilder builder = UxUtils.formatDelayTime(context, (int) seconds);
        // If formatting returns nothing, no output is built at all, rather than one with empty
        // content.
        if (builder == null) {
            LogUtil.error(TAG, "handleResult: builder is null");
            return null;
        }
        actionSummary = builder.toString();
        JsonObject paramValue = new JsonObject();
        paramValue.addProperty("value", seconds);
        return DialogOutputInfo.Builder.create()
                .content(actionSummary)
                .output(paramValue)
                .build();
    }
}
