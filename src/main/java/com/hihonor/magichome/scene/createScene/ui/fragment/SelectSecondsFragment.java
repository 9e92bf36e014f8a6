/*
 * Lets the user pick a duration from 1 to 10 seconds on a number picker in a bottom sheet and
 * returns it through the Fragment Result API instead of a callback. newInstance stores the
 * starting value as the "second" argument, initView loads it into seconds and the picker, and each
 * picker change overwrites seconds. Only the confirm button posts seconds under the
 * "result_callback" key to the parent fragment manager, and confirm and cancel both dismiss.
 * onStart sizes the sheet to half the real screen height and opens it expanded.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选择时长（秒）的底部弹窗
 */
@NBSInstrumented
public class SelectSecondsFragment extends BaseNoDimBottomSheetDialogFragment
    implements View.OnClickListener, HwAdvancedNumberPicker.OnValueChangeListener {
    private static final String TAG = "SelectSecondsFragment";

    public HwTextView titleText;

    public HwAdvancedNumberPicker secondPicker;

    public HwImageView confirmImage;

    public HwImageView cancelImage;

    /**
     * The current selection: it starts from the "second" argument, follows the picker, and is the
     * value confirm sends.
     */
    public int seconds;

    /**
     * 创建
     *
     * @param second second
     * @return 选择秒数fragment
     */
    public static SelectSecondsFragment newInstance(int second) {
        SelectSecondsFragment instance = new SelectSecondsFragment();
        // A value of zero or less attaches no arguments at all, so initView leaves seconds at its
        // field default of 0.
        if (second > 0) {
            Bundle args = new Bundle();
            args.putInt("second", second);
            instance.setArguments(args);
        }
        return instance;
    }

    /**
     * Returns half the real display height in pixels, rounded down; if no activity is attached,
     * the metrics stay at zero and the result is 0.
     */
    private int getPeekHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }
        int dmHeight = dm.heightPixels;
        return dmHeight / 2;
    }

    private void initView(View view) {
        Bundle extras = getArguments();
        if (extras != null) {
            // The fallback of 1 applies only when arguments exist but hold no "second" entry.
            seconds = extras.getInt("second", 1);
        }
        titleText = view.findViewById(R.id.title);
        titleText.setText(R.string.choose_vibration_duration);
        confirmImage = view.findViewById(R.id.confirm);
        cancelImage = view.findViewById(R.id.cancel);
        confirmImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        secondPicker = view.findViewById(R.id.second_picker);
        // The range is 1 to 10 inclusive; with wrapping turned on below, scrolling past 10
        // continues at 1.
        secondPicker.setMinValue(1);
        secondPicker.setMaxValue(10);
        // Keeps seconds in step with the wheel, because confirm reads the field and not the
        // picker.
        secondPicker.setOnValueChangedListener(this);
        secondPicker.setValue(seconds);
        secondPicker.setStringUnit(getContext().getString(R.string.second));
        secondPicker.setWrapSelectorWheel(true);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        // Packs the value under "second" for whatever listener the parent fragment manager has for
        // "result_callback"; other clicks, such as cancel, fall through to dismiss with no result.
        if (i == R.id.confirm) {
            Bundle result = new Bundle();
            result.putInt("second", seconds);
            getParentFragmentManager().setFragmentResult("result_callback", result);
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_select_seconds,
            container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        final BottomSheetDialog d = (BottomSheetDialog) getDialog();
        d.getWindow()
            .findViewById(R.id.design_bottom_sheet)
            .setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet =
            (FrameLayout)
            d.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height and peek height are both half the screen, and the expanded state makes the
            // sheet open fully at that height.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldVal,
        int newVal) {
        // Compares the picker instance so that only the seconds wheel updates the field; oldVal is
        // not used.
        if (picker == secondPicker) {
            seconds = newVal;
        }
    }
}
