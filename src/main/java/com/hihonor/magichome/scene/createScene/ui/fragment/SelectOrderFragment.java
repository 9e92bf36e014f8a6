/*
 * Shows a bottom sheet that offers a sequence or random execution order and reports the pick as
 * the string "sequence" or "random". onCreateView builds the two RadioTextView rows, reads the
 * "mSetupOrder" argument and preselects it through selectOrder, which also fires the callback. A
 * tap on a row runs selectOrder again and dismisses, while cancel and the title image only
 * dismiss. onStart sizes the sheet to half the real screen height and opens it expanded.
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
 * 选择执行顺序的底部弹窗
 */
@NBSInstrumented
public class SelectOrderFragment extends BaseNoDimBottomSheetDialogFragment
    implements View.OnClickListener {
    public ActivityCallBack callBack;

    public RadioTextView sequenceOption;

    public RadioTextView randomOption;

    public String order;

    /**
     * 设置回调函数
     *
     * @param callBack 回调函数
     */
    public void setCallBack(ActivityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns half the real display height in pixels, rounded down: 2340 gives 1170. If no
     * activity is attached, the metrics stay at zero and the result is 0.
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
        sequenceOption = view.findViewById(R.id.remind_notice_order);
        sequenceOption = view.findViewById(R.id.remind_notice_order);
        randomOption = view.findViewById(R.id.remind_notice_random);
        sequenceOption.setOnClickListener(this);
        randomOption.setOnClickListener(this);
    }

    /**
     * 选择执行顺序
     *
     * @param isSequence true表示顺序false表示随机
     */
    public void selectOrder(boolean isSequence) {
        // Turns the flag into the string the callback receives and keeps the two rows mutually
        // exclusive; it reports only when a callback is set.
        order = isSequence ? "sequence" : "random";
        sequenceOption.setRadioButtonChecked(isSequence);
        randomOption.setRadioButtonChecked(!isSequence);
        if (callBack != null) {
            callBack.onSendTypeSelected(order);
        }
    }

    /**
     * Activity的回调函数
     */
    public interface ActivityCallBack {
        /**
         * 选择了执行顺序时的回调函数
         *
         * @param order 执行顺序
         */
        void onSendTypeSelected(String order);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        // Cancel and the title image close without calling selectOrder, so the stored order stays
        // as it was and nothing is reported.
        if (i == R.id.cancel || i == R.id.title_image) {
            dismiss();
        } else if (i == R.id.remind_notice_order) {
            selectOrder(true);
            dismiss();
        } else if (i == R.id.remind_notice_random) {
            selectOrder(false);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_select_order,
            container, false);
        // Must come before selectOrder, which writes to the option views that initViews looks up.
        initViews(view);
        // Needs arguments to be set. Any value other than "sequence", including a missing one,
        // preselects random, and a callback set beforehand receives that initial order here,
        // before any tap.
        order = getArguments().getString("mSetupOrder");
        selectOrder("sequence".equals(order));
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
}
