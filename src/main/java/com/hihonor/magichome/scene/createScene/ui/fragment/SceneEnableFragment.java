/*
 * Shows a bottom sheet with two radio rows, enable and disable, and preselects one from
 * enableState when the view is built. Tapping a row checks it and unchecks the other. It then
 * reports the choice and selectedValue through the registered ActivityCallBack and dismisses at
 * once, so there is no confirm step. The title image and back arrow only dismiss. setCallBack has
 * to be called before a row is tapped, because the click handlers call the callback directly.
 * onStart sizes the sheet to half the screen and opens it expanded.
 */
package com.hihonor.magichome.scene.createScene.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 场景启用/禁用选择底部弹窗
 */
@NBSInstrumented
public class SceneEnableFragment extends BaseNoDimBottomSheetDialogFragment {
    private static final String TAG = "SceneEnableFragment";

    public RelativeLayout enableLayout;

    public RelativeLayout disableLayout;

    public HwImageView cancelImage;

    public HwImageView confirmImage;

    public HwTextView titleText;

    public HwRadioButton enableButton;

    public HwRadioButton disableButton;

    public HwImageView titleImage;

    /**
     * Passed through unchanged as the second argument of onEnableChanged; nothing in this class
     * assigns it.
     */
    public int selectedValue;

    /**
     * Holds the choice made by tapping a row; only the click handlers write it, not enableState.
     */
    public boolean enabled;

    /**
     * Read once when the view is created: 1 preselects the enable row, and any other value,
     * including the default 0, preselects the disable row.
     */
    public int enableState;

    public ActivityCallBack callBack;

    /**
     * 设置回调函数
     *
     * @param callBack 回调函数
     */
    public void setCallBack(ActivityCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Activity的回调函数
     */
    public interface ActivityCallBack {
        /**
         * 启用禁用状态变化回调函数
         *
         * @param isEnabled 是否启用
         * @param value 回调携带的值
         */
        void onEnableChanged(boolean isEnabled, int value);
    }

    /**
     * 设置启用/禁用选项的点击处理
     */
    public void setupOptionClicks() {
        // Each handler sets both radio buttons so exactly one stays checked, then reports and
        // closes; the whole row is the touch target, not only the button.
        enableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                enabled = true;
                enableButton.setChecked(enabled);
                disableButton.setChecked(!enabled);
                // Reports before dismissing, so the receiver gets the choice while the sheet is
                // still attached.
                callBack.onEnableChanged(enabled, selectedValue);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        disableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                enabled = false;
                disableButton.setChecked(!enabled);
                enableButton.setChecked(enabled);
                callBack.onEnableChanged(enabled, selectedValue);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragement_scene_enable, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    private void onTitleClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCancelClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Returns half the screen height in pixels from the resources' display metrics, rounded up for
     * odd heights: 2341 gives 2341 - 1170 = 1171.
     */
    private int getPeekHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dmHeight = dm.heightPixels;
        return dmHeight - dmHeight / 2;
    }

    private void initViews(View view) {
        enableLayout = view.findViewById(R.id.enable);
        disableLayout = view.findViewById(R.id.disable);
        enableButton = view.findViewById(R.id.enable_btn);
        disableButton = view.findViewById(R.id.disable_btn);
        // Only the value 1 counts as enabled here; this fixes which row appears checked when the
        // sheet opens.
        if (enableState == 1) {
            enableButton.setChecked(true);
            disableButton.setChecked(false);
        } else {
            enableButton.setChecked(false);
            disableButton.setChecked(true);
        }
        // Must run after the option views above are looked up, because the listeners it installs
        // use them.
        setupOptionClicks();
        titleImage = view.findViewById(R.id.title_image);
        titleText = view.findViewById(R.id.title);
        confirmImage = (HwImageView) view.findViewById(R.id.confirm);
        // Hidden because a tap on a row already commits the choice.
        confirmImage.setVisibility(View.GONE);
        cancelImage = (HwImageView) view.findViewById(R.id.cancel);
        // Turns the back arrow by 180 degrees when SysUtil.isRtl() returns true.
        if (SysUtil.isRtl()) {
            cancelImage.setRotation(180);
        }
        cancelImage.setImageResource(R.drawable.icsvg_public_toolbar_previous_white);
        cancelImage.setContentDescription(getContext().getString(R.string.adddevice_toolbar_back));
        // Both the title image and the back arrow close the sheet without calling the callback, so
        // nothing is reported.
        titleImage.setOnClickListener(this::onTitleClick);
        cancelImage.setOnClickListener(this::onCancelClick);
        titleText.setText(R.string.select_execute_scene);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // Runs after super.onStart(), so the dialog has been shown and its design_bottom_sheet
        // container exists; the cast assumes the base class builds a BottomSheetDialog.
        final BottomSheetDialog d = (BottomSheetDialog) getDialog();
        d.getWindow()
            .findViewById(R.id.design_bottom_sheet)
            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet =
            (FrameLayout)
            d.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            int peekHeight = getPeekHeight();
            // The same value is used for the sheet height and the peek height, and the state is
            // forced to expanded, so the sheet opens fully at half the screen instead of peeking.
            layoutParams.height = peekHeight;
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(peekHeight);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
