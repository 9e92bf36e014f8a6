/*
 * Provides an abstract bottom-sheet dialog that subclasses fill in through four hooks: layout
 * resource, title text, custom view setup and confirm action. onCreateView inflates
 * getLayoutResId() and passes the view to initViews. initViews wires the shared confirm and cancel
 * buttons to one click listener, sets the title, and then hands the view to initCustomViews.
 * onStart runs after the dialog is shown; it makes the sheet container transparent, sets its
 * height and peek height to half the real screen height, and opens it expanded. The lifecycle
 * overrides wrap each superclass call with NBSFragmentSession or NBSTraceEngine calls keyed by the
 * runtime class name.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * BottomPanel弹窗基类
 *
 */
@NBSInstrumented
public abstract class BaseBottomPanelFragment extends BottomSheetDialogFragment {
    public static final String TAG = BaseBottomPanelFragment.class.getSimpleName();

    /**
     * 子类实现各自的initViews
     *
     * @param view 弹窗view
     */
    public abstract void initCustomViews(View view);

    /**
     * 对弹窗内确认按钮的点击事件进行处理
     */
    public abstract void onConfirm();

    /**
     * 获得该弹窗的layout_id
     *
     * @return layout_id
     */
    public abstract int getLayoutResId();

    /**
     * 当前弹窗的标题
     *
     * @return title
     */
    public abstract String getTitleText();

    /**
     * Final, so every subclass gets the shared wiring. The layout must contain a confirm and a
     * cancel HwImageView and a title HwTextView. initCustomViews runs last, so any change a
     * subclass makes to these views replaces what is set here, as BaseSingleChoiceFragment does
     * with confirm.
     */
    public final void initViews(View view) {
        HwImageView confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(buttonClickListener);
        HwImageView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(buttonClickListener);
        HwTextView title = view.findViewById(R.id.title);
        title.setText(getTitleText());
        initCustomViews(view);
    }

    /**
     * NonConstantResourceId is suppressed because R.id values serve as switch case labels. Confirm
     * runs onConfirm before dismiss, cancel only dismisses, and clicks from any other view id are
     * ignored.
     */
    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener buttonClickListener = view -> {
        int id = view.getId();
        switch (id) {
            case R.id.confirm:
                onConfirm();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default: // do nothing
        }
    };

    /**
     * getRealMetrics includes the system bars, so a 2400-pixel-tall display gives 1200. Integer
     * division drops the remainder, so 2401 also gives 1200. The fragment must be attached to an
     * activity.
     */
    public final int getHalfScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels / 2;
    }

    @SuppressWarnings("PMD.UnusedFormalParameter")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns a plain BottomSheetDialog. onStart casts getDialog() back to this type, so a
        // different dialog class here would fail that cast.
        return new BottomSheetDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each instrumented callback brackets its work with a begin call and an end call. Both use
        // getClass().getName() so the concrete subclass is reported, alongside this base class's
        // literal name.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.hihonor.magichome.scene.ui.bottompanel.BaseBottomPanelFragment", container);
        // attachToRoot is false, so the inflated layout root itself is returned for the dialog
        // fragment to place.
        View view = inflater.inflate(getLayoutResId(), container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.hihonor.magichome.scene.ui.bottompanel.BaseBottomPanelFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.hihonor.magichome.scene.ui.bottompanel.BaseBottomPanelFragment", this);
        // super.onStart shows the dialog, and only after that are the sheet container's background
        // and size adjusted below.
        super.onStart();
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        if (bottomSheetDialog != null) {
            // design_bottom_sheet is the Material library's sheet container. Clearing its
            // background leaves only the inflated layout's own background visible.
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackground(new ColorDrawable(Color.TRANSPARENT));
            FrameLayout bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet
                        .getLayoutParams();
                // Fixed height and peek height are both half the screen, and STATE_EXPANDED opens
                // the sheet fully at that height. For example, a 2400 px screen gives a 1200 px
                // sheet.
                layoutParams.height = getHalfScreenHeight();
                bottomSheet.setLayoutParams(layoutParams);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(getHalfScreenHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                LogUtil.error(TAG, "bottomSheet is null");
            }
        } else {
            LogUtil.error(TAG, "dialog is null");
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.hihonor.magichome.scene.ui.bottompanel.BaseBottomPanelFragment");
    }

    /**
     * Tracing starts before super.onCreate and the end marker follows it, both keyed by the
     * subclass name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.hihonor.magichome.scene.ui.bottompanel.BaseBottomPanelFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.hihonor.magichome.scene.ui.bottompanel.BaseBottomPanelFragment");
    }

    /**
     * The visibility hint is reported before the superclass records it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
