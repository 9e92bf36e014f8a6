/*
 * Base bottom-sheet dialog fragment that hides the dialog's own grey dim and uses a mask view from
 * the host activity's layout instead. After its view is created, it looks up R.id.mask_view in the
 * activity and asks StatusBarUtil for the navigation-bar state. For any state other than "0", it
 * zeroes the activity window's dim, sets the mask's bottom margin to 0 and shows the mask.
 * onDestroy hides the mask again. The other overrides only forward lifecycle events to the
 * tracking helper.
 */
package com.hihonor.magichome.familyspace.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Optional;

/**
 * description: 底部DialogFragment，支持消灭灰色蒙层
 */
@NBSInstrumented
public class FamilySpaceNoDimBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private static final String TAG = FamilySpaceNoDimBottomSheetDialogFragment.class.getSimpleName();
    /**
     * Looked up in the activity, so it can be null when the layout has no mask_view.
     */
    public View maskView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the mask shown by adjustMaskForNavBar, so it does not outlive the dialog.
        ViewUtils.setVisible(maskView, false);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the mask only once the fragment has a view and an attached activity.
        initMaskView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private void initMaskView() {
        maskView = ViewUtils.findActivityView(getActivity(), R.id.mask_view);
        StatusBarUtil.checkNavBar(getActivity(), this::adjustMaskForNavBar);
    }

    private void adjustMaskForNavBar(String naviState) {
        LogUtil.logInfo(TAG, " onCreateDialog checkNavBar naviState:" + naviState);
        // A state of "0" leaves the window dim and the mask untouched.
        if (!TextUtils.equals("0", naviState)) {
            LogUtil.logInfo(TAG, " onCreateDialog with maskview:" + maskView);
            if (maskView != null) {
                // Changes the activity window's dim, not the dialog window's; a null window is
                // skipped.
                Optional.ofNullable(getActivity().getWindow()).ifPresent(FamilySpaceNoDimBottomSheetDialogFragment::setWindowNoDim);
                // 底部填充，提高底部遮罩高度
                try {
                    // The cast throws if the mask's parent gives it non-margin params; that is
                    // caught and logged, and the mask is still shown below.
                    ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) maskView.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    maskView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    LogUtil.logError(TAG, "onCreateDialog MarginLayoutParams exception:" + e);
                }
            }
            // Runs whether or not the mask was found, outside the null check above.
            ViewUtils.setVisible(maskView, true);
        }
    }


    private static void setWindowNoDim(Window wds) {
        wds.setDimAmount(0.0F);
    }

}
