/*
 * Shows a bottom-panel slider for picking a value within a range and reports the chosen value
 * through ValueRangeCallback when the panel is confirmed. newInstance stores the input as JSON in
 * the arguments. initCustomViews parses it back, looks up the system AudioManager, shows a tips
 * row for one volume type, computes a lower floor from the matching audio stream, then configures
 * the seek bar and its scale labels. The floor, kept in mLimit, is shared with the seek bar
 * listener, which pushes the thumb back up whenever progress drops below it. onConfirm reads the
 * seek bar's current progress at that moment.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.base.view.ScaleTextView;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class BottomValueRangeFragment extends BaseBottomPanelFragment {
    /**
     * Number of equal intervals on the scale under the slider, giving STEP_NUM + 1 labels.
     */
    private static final int STEP_NUM = 5;

    private static final String TAG = "ValueRangeFragment";

    private HwColumnLinearLayout mColumnLinearLayout;

    private HwTextView mTextView;

    private HwSeekBar mSeekBar;

    /**
     * Lowest progress the listener allows; 0 means no floor, which stays the case whenever
     * initLimit finds no AudioManager, no matching stream or a zero bound.
     */
    private int mLimit = 0;

    private AudioManager mAudioManager;

    private ValueRangeCallback mValueRangeCallback;

    /**
     * Returns null when the fragment has no arguments; otherwise parses the JSON that newInstance
     * stored under the same key.
     */
    private ValueRangeInputInfo getInputInfo() {
        return getArguments() == null
                ? null
                : GsonUtil.fromJson5(
                getArguments().getString("bottom_panel_input_info"), ValueRangeInputInfo.class);
    }

    /**
     * Sets mLimit to the stream's minimum volume as a whole percentage of its maximum, for example
     * min 1 and max 15 give 6.67, floored to 6. Unknown types leave both bounds at 0, so the early
     * return below leaves mLimit unchanged.
     */
    private void initLimit(String type) {
        int max = 0;
        int min = 0;
        if (mAudioManager != null) {
            switch (type) {
                case "TelephoneVolume":
                    max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    min = mAudioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
                    break;
                case "SpeechVolume":
                    max = mAudioManager.getStreamMaxVolume(9);
                    min = mAudioManager.getStreamMinVolume(9);
                    break;
                case "AlarmVolume":
                    max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                    min = mAudioManager.getStreamMinVolume(AudioManager.STREAM_ALARM);
                    break;
                default:
                    break;
            }
            LogUtil.logInfo(TAG, "initLimit...max: " + max + "...min: " + min);
            // This check also keeps the division below from running with a zero maximum.
            if (max == 0 || min == 0) {
                return;
            }
            double limit = ((double) min / max) * 100;
            mLimit = (int) Math.floor(limit);
            LogUtil.logInfo(TAG, "initLimit...mLimit: " + mLimit + "...limit: " + limit);
        }
    }

    private void initSeekBar(ValueRangeInputInfo inputInfo, ScaleTextView scaleTextView) {
        if (mSeekBar == null) {
            LogUtil.logWarn(TAG, "initSeekBar mSeekBar is null");
            return;
        }

        // The input values go straight to the seek bar; the only caller passes a non-null
        // inputInfo.
        int defaultValue = inputInfo.getDefaultValue();
        mSeekBar.setProgress(defaultValue);
        int max = inputInfo.getMax();
        mSeekBar.setMax(max);
        int min = inputInfo.getMin();
        mSeekBar.setMin(min);

        mSeekBar.setOnSeekBarChangeListener(new com.hihonor.uikit.hwseekbar.widget.HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar, int progress,
                    boolean fromUser) {
                // Progress under the floor is snapped back up to mLimit, so the percentage tip is
                // only updated for values at or above it.
                if (mLimit != 0 && progress < mLimit) {
                    mSeekBar.setProgress(mLimit);
                } else {
                    mSeekBar.setTipText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {
            }
        });

        // Integer division: min 0 and max 100 give a step of 20 and labels 0, 20, 40, 60, 80, 100;
        // any remainder of (max - min) / 5 is dropped from the step.
        int num = (max - min) / STEP_NUM;
        List<String> scaleList = new ArrayList<>();
        // In right-to-left layouts the labels run from highest to lowest so they line up with the
        // mirrored slider.
        if (SysUtil.isRtl()) {
            for (int i = STEP_NUM; i >= 0; i--) {
                scaleList.add(String.valueOf(num * i + min));
            }
        } else {
            for (int i = 0; i <= STEP_NUM; i++) {
                scaleList.add(String.valueOf(num * i + min));
            }
        }
        scaleTextView.setStepText(scaleList);
    }

    /**
     * JSON-encodes the input under "bottom_panel_input_info", the key getInputInfo reads back.
     */
    public static BottomValueRangeFragment newInstance(
            @NonNull ValueRangeInputInfo dialogInputInfo) {
        BottomValueRangeFragment bottomValueRangeFragment = new BottomValueRangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(dialogInputInfo));
        bottomValueRangeFragment.setArguments(bundle);
        return bottomValueRangeFragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_value_range;
    }

    @Override
    public String getTitle() {
        // Falls back to a generic resource title when the input or its title is missing;
        // requireContext throws if the fragment is not attached.
        ValueRangeInputInfo dialogInputInfo = getInputInfo();
        if (dialogInputInfo == null || dialogInputInfo.getTitle() == null) {
            LogUtil.logDebug(TAG, "dialogInputInfo is null");
            Context context = requireContext();
            return context.getResources().getString(R.string.select_execute_scene);
        }
        if (getContext() == null) {
            return "";
        }
        return dialogInputInfo.getTitle();
    }

    @Override
    public void initCustomViews(View fragmentView) {
        mSeekBar = fragmentView.findViewById(R.id.hw_seekBar_value_range);
        mColumnLinearLayout = fragmentView.findViewById(R.id.tips_layout);
        mTextView = fragmentView.findViewById(R.id.tips_text);

        // The views are looked up first so the branches below can configure them; with no parsed
        // input the slider keeps its layout defaults.
        ValueRangeInputInfo dialogInputInfo = getInputInfo();

        if (dialogInputInfo == null) {
            LogUtil.logDebug(TAG, "dialogInputInfo is null");
        } else {
            if (getContext() != null) {
                // The AudioManager must be set before initLimit runs, since that method skips the
                // floor without it.
                mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            }
            // Only the message-and-notification volume type shows the extra tips row.
            if (TextUtils.equals("MessageAndNotificationVolume", dialogInputInfo.getType())) {
                mColumnLinearLayout.setVisibility(View.VISIBLE);
                mTextView.setText(R.string.set_message_notification_volume_tips);
            } else {
                mColumnLinearLayout.setVisibility(View.GONE);
            }
            initLimit(dialogInputInfo.getType());
            initSeekBar(dialogInputInfo, fragmentView.findViewById(R.id.scale_text_tv));
        }
    }

    @Override
    public void onConfirm() {
        // Nothing is reported unless setValueRangeCallback was called and the seek bar was found
        // in initCustomViews.
        if (mSeekBar == null || mValueRangeCallback == null) {
            LogUtil.logWarn(TAG, "onConfirm mSeekBar is null or" + mValueRangeCallback);
            return;
        }
        mValueRangeCallback.confirm(mSeekBar.getProgress());
    }

    public void setValueRangeCallback(ValueRangeCallback valueRangeCallback) {
        mValueRangeCallback = valueRangeCallback;
    }

    public interface ValueRangeCallback {
        void confirm(int value);
    }
}
