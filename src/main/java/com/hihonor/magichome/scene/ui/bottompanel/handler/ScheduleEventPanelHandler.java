/*
 * Opens a daily-time picker and turns the chosen DailyTime into a scene output. createPanel parses
 * the previously saved output JSON into a DailyTime and passes it to TimeSettingFragment, or
 * passes null so the fragment uses its own default. handleResult reads the picked DailyTime from
 * the result bundle, formats it for display and serializes it as the output. That output JSON is
 * what the next createPanel parses back.
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.TimeSettingFragment;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.utils.BundleUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.ArrayList;

public class ScheduleEventPanelHandler implements BottomPanelResultHandler {
    public static final String TAG = "TimeSettingPanelHandler";

    @Override
    public BottomSheetDialogFragment createPanel(DialogBuilder builder) {
        // Stays null when there is no saved output or it cannot be parsed as DailyTime; both cases
        // open the picker on its default time.
        DailyTime currentValue = null;
        DialogOutputInfo outputInfo = builder.getOutputInfo();
        if (outputInfo != null) {
            currentValue = GsonUtil.gsonToBean(outputInfo.getOutput(), DailyTime.class);
        }
        if (currentValue == null) {
            LogUtil.info(TAG, "createFragment: use default time");
        }

        return TimeSettingFragment.newInstance(currentValue);
    }

    @Override
    public DialogOutputInfo handleResult(DialogInputInfo inputInfo, Bundle resultData) {
        Context context = HonorApplication.getContext();
        // Read from the "dailyTime" entry, and a missing entry ends with a null output.
        DailyTime dailyTime = (DailyTime) BundleUtil.getSerializable(resultData, "dailyTime");
        LogUtil.info(TAG, "handleResult: dailyTime = " + dailyTime);
        if (dailyTime == null) {
            LogUtil.error(TAG, "handleResult: result data is null");
            return null;
        }
        // Formatted with an empty list as the third argument.
        String contentDescription = UxUtils.formatDailyTime(context, dailyTime, new ArrayList<>());
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(contentDescription)
                .output(GsonUtil.objectToJsonObject(dailyTime))
                .build();
    }
}
