/*
 * Provides a half-screen bottom sheet panel with a title and confirm and cancel buttons, and
 * leaves the layout and content to subclasses through four abstract hooks. onCreateView inflates
 * getResId(), wires the shared click listener and sets getTitle(), then hands the root view to
 * initCustomViews. onStart, after the parent class has shown the dialog, sizes the sheet to
 * getPeekHeight() and opens it fully expanded. Confirm runs onConfirm() and then dismisses, while
 * cancel and the optional title image only dismiss.
 */
package com.hihonor.magichome.scene.base.fragment;

import android.annotation.SuppressLint;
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
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseBottomPanelFragment extends BaseNoDimBottomSheetDialogFragment {

    /**
     * String keys made public for callers; none of them is read inside this class.
     */
    public static final String BOTTOM_IS_EDIT = "bottom_is_edit";
    public static final String BOTTOM_VALUE_TYPE = "bottom_value_type";

    public static final String BOTTOM_PANEL_OUTPUT = "bottom_panel_output_info";
    public static final String BOTTOM_PANEL_INPUT = "bottom_panel_input_info";
    public static final String BOTTOM_POSITION = "bottom_position";
    public static final String REQUEST_KEY_RESULT_CALLBACK = "result_callback";
    private static final String TAG = BaseBottomPanelFragment.class.getSimpleName();

    /**
     * One listener serves all buttons and dispatches on the view id; any id other than the three
     * handled falls through and does nothing.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener mClickListener = view -> {
        NBSActionInstrumentation.onClickEventEnter(view);
        switch (view.getId()) {
            case R.id.confirm:
                // onConfirm runs before dismiss, so subclasses still have their views and
                // arguments while they publish the result.
                onConfirm();
                dismiss();
                break;
            case R.id.cancel:
            case R.id.title_image:
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself.
        View rootView = inflater.inflate(getResId(), container, false);
        initViews(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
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
        // super.onStart runs first because it shows the dialog and, in
        // BaseNoDimBottomSheetDialogFragment, makes the mask visible before the sheet is resized
        // here.
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            // Clearing the container's background lets the inflated layout's own background and
            // shape show instead of the default sheet background.
            dialog.getWindow().findViewById(com.hihonor.magichome.scene.R.id.design_bottom_sheet)
                .setBackground(new ColorDrawable(Color.TRANSPARENT));
            FrameLayout bottomSheet = dialog.getDelegate().findViewById(
                com.hihonor.magichome.scene.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // The cast holds because the design bottom sheet sits inside the dialog's
                // CoordinatorLayout.
                CoordinatorLayout.LayoutParams params
                    = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

                // 获取 dialog 高度
                params.height = getPeekHeight();

                bottomSheet.setLayoutParams(params);

                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // Height and peek height get the same value and the state is forced to expanded,
                // so the sheet opens at exactly half the screen with no partly collapsed step.
                behavior.setPeekHeight(getPeekHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                LogUtil.logDebug(TAG, "bottomSheet is null");
            }
        } else {
            LogUtil.logDebug(TAG, "dialog is null");
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * The confirm, cancel and title views must exist in every subclass layout because they are
     * used without null checks; the title image is optional.
     */
    private void initViews(View parent) {
        HwImageView confirmButton = parent.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(mClickListener);
        HwImageView cancelButton = parent.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(mClickListener);
        HwTextView title = parent.findViewById(R.id.title);
        HwImageView image = parent.findViewById(R.id.title_image);
        if (image != null) {
            image.setOnClickListener(mClickListener);
        }
        title.setText(getTitle());
        // Subclass setup runs last, after the common buttons and title are bound.
        initCustomViews(parent);
    }

    /**
     * Real metrics include the system bars, and the height is halved, so a 2400 px tall display
     * gives a 1200 px panel. Integer division drops the remainder, so 2401 px also gives 1200.
     */
    public int getPeekHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels / 2;
    }

    /**
     * Layout resource inflated in onCreateView; it must contain the confirm, cancel and title
     * views.
     */
    public abstract int getResId();

    public abstract String getTitle();

    public abstract void initCustomViews(View parent);

    /**
     * Called only from the confirm click, just before the sheet dismisses.
     */
    public abstract void onConfirm();
}
