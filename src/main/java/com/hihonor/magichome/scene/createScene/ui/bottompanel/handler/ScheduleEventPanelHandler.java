/*
 * Handles the daily-time condition panel. buildOutputInfo reads the DailyTime the panel returns
 * and builds a localized schedule description for the capsule text. It also stores the DailyTime
 * as JSON output. createFragment parses that stored JSON back into a DailyTime, so reopening the
 * panel starts from the previous choice.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.fragment.TimeSettingFragment;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.util.SceneUxUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;

/**
 * 处理器[处理情景时间条件]
 */
public class ScheduleEventPanelHandler implements BottomPanelResultHandler {

    private static final String TAG = "TimeSettingPanelHandler";
    /**
     * Bundle key under which the panel returns the DailyTime parcelable.
     */
    private static final String PARAM_TIME = "dailyTime";

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle data) {
        Context applicationContext = LibContext.getInstance().getAppInfo().getContext();
        // The cast assumes the parcelable stored under this key is a DailyTime.
        DailyTime dailyTime = (DailyTime) BundleUtil.getParcelable(data, PARAM_TIME);
        LogUtil.logDebug(TAG, "handleResult: dailyTime = " + dailyTime);
        if (dailyTime == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return null;
        }
        // An empty ranges list is passed, so the description is built from the DailyTime alone.
        String name = SceneUxUtils.getScheduleDescriptionWithRanges(
                applicationContext, dailyTime, new ArrayList<>());

        //最终返回结果
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(name)
                .output(GsonUtil.objectToJsonObject(dailyTime))
                .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder dialogBuilder) {
        DailyTime dailyTime = null;
        // Output info exists only after an earlier selection; on first open it is null.
        DialogOutputInfo outputInfo = dialogBuilder.getOutputInfo();
        if (outputInfo != null) {
            dailyTime = GsonUtil.gsonToBean(outputInfo.getOutput(), DailyTime.class);
        }
        if (dailyTime == null) {
            LogUtil.logDebug(TAG, "createFragment: use default time");
        }
        // The fragment receives null when nothing was stored before or parsing failed.
        return TimeSettingFragment.newInstance(dailyTime);
    }
}
