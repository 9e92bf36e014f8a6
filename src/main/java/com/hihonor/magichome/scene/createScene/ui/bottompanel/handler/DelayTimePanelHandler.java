/*
 * Handles the delay-time panel. It turns a number of seconds chosen in the panel into a capsule
 * whose text is a localized duration and whose output JSON holds the raw seconds under value. It
 * also opens the panel preset to the delay already stored for the action. createOutputInfo is
 * static and needs no bundle, so it builds the same output from any seconds count.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.fragment.DelayTimeFragment;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;

import org.jetbrains.annotations.Nullable;

public final class DelayTimePanelHandler implements BottomPanelResultHandler {
    private static final String TAG = "DelayTimePanelHandler";

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // A missing key reads as 0, which is treated the same as choosing no delay, so no output
        // is built.
        long second = bundle.getLong("second", 0);
        LogUtil.logDebug(TAG, "handleResult: second = " + second);
        if (second == 0L) {
            LogUtil.logDebug(TAG, "handleResult: second is 0");
            return null;
        }
        return createOutputInfo(context, second);
    }

    @Nullable
    public static DialogOutputInfo createOutputInfo(Context context, long second) {
        // The seconds are narrowed to int only for the formatted text, while the JSON keeps the
        // long. For example, 90 gives an output of {"value":90}, with the text produced by
        // UxUtils.formatDuration; if formatting yields null, no output is built.
        StringBuilder builder = UxUtils.formatDuration(context, (int) second);
        if (builder == null) {
            LogUtil.logWarn(TAG, "handleResult: builder is null");
            return null;
        }
        JsonObject object = new JsonObject();
        object.addProperty("value", second);

        return DialogOutputInfo.Builder.create()
            .content(builder.toString())
            .output(object)
            .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        // The stored delay is read through ActionVO only when a previous output exists; otherwise
        // the panel starts at 0 seconds.
        if (builder != null && builder.getOutputInfo() != null) {
            long second = ActionVO.getDelayTime(builder);
            LogUtil.logDebug(TAG, "createFragment: default " + second);
            return DelayTimeFragment.withDelay(second);
        }
        LogUtil.logDebug(TAG, "createFragment: dialog builder is null");
        return DelayTimeFragment.withDelay(0L);
    }
}
