/*
 * Shows a bottom sheet for choosing who receives a notice and reports the pick as the string "all"
 * or "inself". onCreateView builds the two RadioTextView rows, reads the "mSetupTarget" argument
 * and preselects it through selectTarget, which also fires the callback. A tap on a row runs
 * selectTarget again and dismisses, while cancel and the title image only dismiss. onStart sizes
 * the sheet to half the real screen height and opens it expanded.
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

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选择发送目标的底部弹窗
 */
@NBSInstrumented
public class SelectTargetFragment extends BaseNoDimBottomSheetDialogFragment
    implements View.OnClickListener {
    public ActivityCallBack callBack;

    public RadioTextView allOption;

    public RadioTextView inselfOption;

    public String target;

    /**
     * 设置回调函数
     *
     * @param callBack 回调函数
     */
    public void setCallBack(ActivityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns half the real display height in pixels, rounded down: 2340 gives 1170. With no
     * activity attached, the metrics stay at zero and the result is 0.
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

    private void initViews(View view) {
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.title_image).setOnClickListener(this);
        allOption = view.findViewById(R.id.remind_notice_all);
        inselfOption = view.findViewById(R.id.remind_notice_inself);
        allOption.setOnClickListener(this);
        inselfOption.setOnClickListener(this);
    }

    /**
     * 选择发送目标
     *
     * @param isAll 是否是全部
     */
    public void selectTarget(boolean isAll) {
        // Turns the flag into the string the callback receives and keeps the two rows mutually
        // exclusive; it reports only when a callback is set.
        target = isAll ? "all" : "inself";
        allOption.setRadioButtonChecked(isAll);
        inselfOption.setRadioButtonChecked(!isAll);
        if (callBack != null) {
            callBack.onSendTargetSelected(target);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        // Cancel and the title image close without calling selectTarget, so the stored target
        // stays and nothing is reported.
        if (i == R.id.cancel || i == R.id.title_image) {
            dismiss();
        } else if (i == R.id.remind_notice_all) {
            selectTarget(true);
            dismiss();
        } else if (i == R.id.remind_notice_inself) {
            selectTarget(false);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_select_target,
            container, false);
        // Must come before selectTarget, which writes to the option views that initViews looks up.
        initViews(view);
        // Needs arguments to be set. Any value other than "all", including a missing one,
        // preselects "inself", and a callback set beforehand receives that initial target here.
        target = getArguments().getString("mSetupTarget");
        selectTarget("all".equals(target));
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
        // Clears the design_bottom_sheet container background so only the layout's own background
        // shows; this relies on the dialog that super.onStart() has shown.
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

    /**
     * Activity的回调函数
     */
    public interface ActivityCallBack {
        /**
         * 选择了发送目标的回调函数
         *
         * @param target 发送目标
         */
        void onSendTargetSelected(String target);
    }
}
