/*
 * Lets the user set when a scene is in effect, and packs that setting as a dialog-based condition
 * capability. A launch opens the effective-time editor as an activity or split fragment,
 * forwarding the "disable_condition_partial" flag. prepareIntent parses the editor's
 * EffectiveSetInfo JSON and passes it to buildResultIntent. That method drops incomplete time
 * ranges and builds one DialogBuilder, whose output holds a readable period description and the
 * setting as a JSON object. The builder goes into an EffectiveSetConditionCapability serialized
 * under "scene_capability".
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetConditionCapability;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeBean;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.effectset.EffectiveSetActivity;
import com.hihonor.magichome.scene.createScene.ui.effectset.EffectiveSetSplitFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EffectiveTimeResultHandler implements ActivityResultHandler {

    private static final String TAG = "EffectiveTimeResultHandler";

    @Override
    public Fragment createFragment(Intent intent) {
        Fragment fragment = new EffectiveSetSplitFragment();
        Bundle args = new Bundle();
        // The flag defaults to true when the launching intent does not carry it.
        args.putBoolean(
                "disable_condition_partial",
                IntentHelper.getBooleanSafe(intent, "disable_condition_partial", true));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }

        // 生效时间条件结果
        String effectiveTimeJson = IntentHelper.getStringSafe(data, "effective_time_times");
        // A missing or empty JSON string ends processing with a null result.
        if (StringUtil.isNullOrEmpty(effectiveTimeJson)) {
            LogUtil.logDebug(TAG, "handleResult: timer object is null");
            return null;
        }

        // If parsing yields null, buildResultIntent's own null check returns null.
        EffectiveSetInfo result = GsonUtil.fromJson5(effectiveTimeJson, EffectiveSetInfo.class);
        return buildResultIntent(result);
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @Nullable Intent origin) {
        Intent intent = new Intent(context, EffectiveSetActivity.class);
        // Without an origin intent, no flag is put, and the activity decides its own default.
        if (origin != null) {
            intent.putExtra(
                    "disable_condition_partial",
                    IntentHelper.getBooleanSafe(origin, "disable_condition_partial", true));
        }
        return intent;
    }

    /**
     * Public and separate from prepareIntent, so a caller holding an EffectiveSetInfo can build
     * the same result intent without going through the editor's JSON.
     */
    public final Intent buildResultIntent(EffectiveSetInfo timer) {
        if (timer == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return null;
        }
        // A null or empty range list is left untouched, and only non-empty lists are filtered.
        if (ListUtil.isNotEmpty(timer.getTimeRangeList())) {
            // 过滤空时间段
            List<TimeRangeBean> timeRangeList = timer.getTimeRangeList();
            List<TimeRangeBean> resultTimeRanges = new ArrayList<>();
            for (TimeRangeBean r : timeRangeList) {
                // A range missing its start or end is dropped; for example, three ranges where one
                // lacks an end time become two.
                if (r.getStartTime() == null || r.getEndTime() == null) {
                    continue;
                }
                resultTimeRanges.add(r);
            }
            // Replaces the list on the passed-in object, so the caller's EffectiveSetInfo is
            // modified too.
            timer.setTimeRangeList(resultTimeRanges);
        }

        // 生效时间条件结果，使用系统条件的数据结构做转换
        String beautifyString = timer.getPeriodDescription(LibContext.getInstance().getAppInfo().getContext());
        DialogOutputInfo dialogOutputInfo = DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(beautifyString)
                .output(GsonUtil.objectToJsonObject(timer))
                .build();
        DialogBuilder dialogBuilder = new DialogBuilder();
        DialogInputInfo dialogInputInfo = DialogInputInfo.Builder.create()
                .inputType("effective_time_times")
                .build();
        dialogBuilder.setInputInfo(dialogInputInfo);
        dialogBuilder.setOutputInfo(dialogOutputInfo);

        // 在生效时间条件中添加一个 Dialog 条件
        EffectiveSetConditionCapability conditionCapability = new EffectiveSetConditionCapability();
        // The capability carries exactly one dialog, as an immutable single-element list.
        conditionCapability.setDialogBuilderList(Collections.singletonList(dialogBuilder));

        Intent intent = new Intent();
        String jsonResult = GsonUtil.toJson5(conditionCapability);
        intent.putExtra("scene_capability", jsonResult);
        return intent;
    }
}
