/*
 * Shows a bottom panel with a seek bar for choosing a value within a range. The input info travels
 * as JSON in the fragment arguments and is parsed again on each use. Its param gives the default,
 * minimum and maximum, and six evenly spaced labels are drawn beneath the bar. For alarm, call and
 * speech volume subtypes, the stream's minimum-to-maximum ratio gives a percentage floor the bar
 * cannot go below. onConfirm returns the current progress through the "result_callback" fragment
 * result.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.base.view.ScaleTextView;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 区间取值
 */
public class ValueRangeFragment extends BaseBottomPanelFragment {

    private static final String TAG = "ValueRangeFragment";
    /**
     * Null until initCustomViews runs; onConfirm and initSeekBar both check for this.
     */
    private HwSeekBar seekBar;
    private AudioManager audioManager;
    /**
     * Lower bound for progress, as a whole percentage; 0 means no clamping.
     */
    private int limit = 0;
    private HwTextView tipsText;
    private HwColumnLinearLayout tipsLayout;

    /**
     * Stores the input info under the same argument key that getDialogInputInfo reads.
     */
    public static ValueRangeFragment newInstance(@NonNull DialogInputInfo info) {
        ValueRangeFragment fragment = new ValueRangeFragment();
        // Supply input info as an argument.
        Bundle args = new Bundle();
        args.putString("bottom_panel_input_info", GsonUtil.toJson5(info));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the fragment has no arguments; otherwise the JSON is parsed again on every
     * call.
     */
    private DialogInputInfo getDialogInputInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("bottom_panel_input_info");
            return GsonUtil.fromJson5(json, DialogInputInfo.class);
        }
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_value_range;
    }

    @Override
    public String getTitle() {
        DialogInputInfo dialogInputInfo = getDialogInputInfo();
        // Falls back to the default scene-selection title when the input info or its title is
        // missing.
        if (dialogInputInfo == null || dialogInputInfo.getTitle() == null) {
            LogUtil.logDebug(TAG, "dialogInputInfo is null");
            return requireContext().getResources()
                    .getString(R.string.select_execute_scene);
        }
        Context context = this.getContext();

        // Returns an empty title when the fragment is detached and the title cannot be resolved.
        if (context == null) {
            return "";
        }

        return dialogInputInfo.getTitle().getText(context.getResources());
    }

    /**
     * 初始化视图
     *
     * @param view view
     */
    @Override
    public void initCustomViews(View view) {
        // Views are looked up before the input check, so onConfirm can still read the seek bar
        // even when the input info is missing.
        seekBar = view.findViewById(R.id.hw_seekBar_value_range);
        tipsLayout = view.findViewById(R.id.tips_layout);
        tipsText = view.findViewById(R.id.tips_text);
        DialogInputInfo dialogInputInfo = getDialogInputInfo();
        if (dialogInputInfo == null) {
            LogUtil.logDebug(TAG, "dialogInputInfo is null");
            return;
        }
        String subType = dialogInputInfo.getSubType();
        // Only a non-null subtype leads to a limit; initLimit leaves it at 0 unless the subtype is
        // one of the three volume cases.
        if (subType != null) {
            if (getContext() != null) {
                audioManager = (AudioManager) getContext()
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            initLimit(subType);
        }
        // TextUtils.equals is null-safe, so a missing subtype simply hides the tips.
        if (TextUtils.equals("MessageAndNotificationVolume", dialogInputInfo.getSubType())) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText(R.string.set_message_notification_volume_tips);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        ValueRangeInputInfo valueRangeInputInfo = GsonUtil.gsonToBean(dialogInputInfo
                .getParam(), ValueRangeInputInfo.class);
        if (valueRangeInputInfo != null) {
            // The scale labels go to the ScaleTextView found in the same layout.
            initSeekBar(valueRangeInputInfo, view.findViewById(R.id.scale_text_tv));
        } else {
            LogUtil.logDebug(TAG, "valueRangeInputInfo is null");
        }
    }

    private void initLimit(String subType) {
        if (audioManager == null) {
            return;
        }
        int max = 0;
        int min = 0;
        // Any other subtype leaves max and min at 0, so the check below exits with no limit.
        switch (subType) {
            case "AlarmVolume":
                max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                min = audioManager.getStreamMinVolume(AudioManager.STREAM_ALARM);
                break;
            case "TelephoneVolume":
                max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                min = audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
                break;
            case "SpeechVolume":
                // 9: 语音播报音频流(STREAM_TTS)
                min = audioManager.getStreamMinVolume(9);
                max = audioManager.getStreamMaxVolume(9);
                break;
            default:
                break;
        }
        LogUtil.logInfo(TAG, "initLimit...max: " + max + "...min: " + min);
        // Either value being 0 means no clamp; a 0 max would also make the division below invalid.
        if (max == 0 || min == 0) {
            return;
        }
        // Example: min 1 and max 15 give 6.67, which floors to a limit of 6; min 1 and max 7 give
        // 14.28, so the limit is 14.
        double limit = ((double) min / max) * 100;
        this.limit = (int) Math.floor(limit);
        LogUtil.logInfo(TAG, "initLimit...mLimit: " + this.limit + "...limit: " + limit);
    }

    private void initSeekBar(ValueRangeInputInfo valueRangeInputInfo, ScaleTextView scaleTextView) {
        if (seekBar == null) {
            LogUtil.logWarn(TAG, "initSeekBar mSeekBar is null");
            return;
        }
        // The default value is applied before the range is set from the same input.
        int progress = valueRangeInputInfo.getDefaultValue();
        seekBar.setProgress(progress);
        int max = valueRangeInputInfo.getMax();
        seekBar.setMax(max);
        int min = valueRangeInputInfo.getMin();
        seekBar.setMin(min);

        seekBar.setOnSeekBarChangeListener(new com.hihonor.uikit.hwseekbar.widget.HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Values under the limit are pushed back up to it, and the tip text is updated
                // only for values at or above the limit.
                if (limit != 0 && progress < limit) {
                    ValueRangeFragment.this.seekBar.setProgress(limit);
                } else {
                    ValueRangeFragment.this.seekBar.setTipText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {

            }
        });

        // Integer division: min 0 and max 100 give labels 0, 20, 40, 60, 80, 100, but max 7 gives
        // step 1, so the labels run 0 to 5 and the last one is not the maximum.
        int step = (max - min) / 5;

        List<String> stepList = new ArrayList<>();
        // In right-to-left layouts the labels are added in reverse order so that the smallest
        // value sits on the right.
        if (SysUtil.isRtl()) {
            for (int i = 5; i >= 0; i--) {
                stepList.add(String.valueOf(min + step * i));
            }
        } else {
            for (int i = 0; i <= 5; i++) {
                stepList.add(String.valueOf(min + step * i));
            }
        }
        scaleTextView.setStepText(stepList);
    }

    /**
     * 确定
     */
    @Override
    public void onConfirm() {
        // When the seek bar is missing, an empty bundle is still sent, so the listener gets a
        // result with no "bottom_panel_output_info" value.
        Bundle result = new Bundle();
        if (seekBar != null) {
            int value = seekBar.getProgress();
            result.putInt("bottom_panel_output_info", value);
        } else {
            LogUtil.logWarn(TAG, "onConfirm mSeekBar is null");
        }
        getParentFragmentManager().setFragmentResult("result_callback", result);
    }
}
