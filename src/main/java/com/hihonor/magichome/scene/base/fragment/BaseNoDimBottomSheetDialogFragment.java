/*
 * Bottom sheet dialog fragment that can replace the dialog's window dim with a mask view taken
 * from the host activity. When the navigation bar check reports any status other than "0" and the
 * activity has a mask_view, the window dim is set to zero and the mask is lifted above the
 * navigation bar. The mask is then shown on start and hidden on cancel or dismiss. The remaining
 * overrides forward lifecycle and visibility events to fragment tracking.
 */
package com.hihonor.magichome.scene.base.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Optional;

public class BaseNoDimBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private static final String TAG = BaseNoDimBottomSheetDialogFragment.class.getSimpleName();
    /**
     * Stays null unless the navigation check found the mask in the activity; the show and hide
     * calls pass it to ViewUtils as it is.
     */
    private View mMaskView;

    @Override
    public void onStart() {
        super.onStart();
        ViewUtils.setVisible(mMaskView, true);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Hidden in both cancel and dismiss, so the mask goes away whether the sheet is dismissed
        // in code or cancelled by the user.
        ViewUtils.setVisible(mMaskView, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        ViewUtils.setVisible(mMaskView, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is returned straight away; the navigation callback below only changes its
        // window dim and the mask layout.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());

        StatusBarUtil.checkNavBar(requireActivity(), navigationStatus -> {
            LogUtil.logInfo(TAG, " onCreateDialog checkNavBar naviState:" + navigationStatus);
            if (!TextUtils.equals(navigationStatus, "0")) {
                mMaskView = ViewUtils.findViewById(getActivity(), R.id.mask_view);
                LogUtil.logInfo(TAG, " onCreateDialog with maskview:" + mMaskView);
                if (null != mMaskView) {
                    // Dim is zeroed only when a mask exists, so without one the dialog keeps its
                    // default dim.
                    Optional.ofNullable(dialog.getWindow()).ifPresent(window -> window.setDimAmount(0f));
                    try {
                        // The cast to MarginLayoutParams depends on the mask's parent; any
                        // exception in this block is logged and the mask keeps its old margin.
                        ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) mMaskView.getLayoutParams();
                        int navigationBarHeight = StatusBarUtil.queryNavigationBarHeight();
                        LogUtil.logInfo(TAG, "navigationBarHeight = " + navigationBarHeight);
                        // A height of zero or less leaves the margin untouched; with 126 px the
                        // mask ends 126 px above the bottom, clear of the navigation bar.
                        if (navigationBarHeight > 0) {
                            layoutParams.bottomMargin = navigationBarHeight;
                            mMaskView.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) {
                        LogUtil.logError(TAG, "onCreateDialog MarginLayoutParams exception:" + e);
                    }
                }
            }
        });
        return dialog;
    }

    @NBSInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reported after super, so the tracked view is already fully set up.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @NBSInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @NBSInstrumented
    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        FragmentTrackHelper.trackOnHiddenChanged(this,hide);
    }

    @NBSInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
