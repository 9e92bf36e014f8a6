/*
 * Bottom-sheet dialog around a DelayTimeLayout. withDelay stores the initial seconds in the
 * arguments, and initViews feeds them to the layout. onStart sizes the sheet to half the real
 * display height and expands it. A confirm sends the chosen seconds to the parent FragmentManager,
 * and every selection dismisses the dialog.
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
import com.hihonor.magichome.scene.widget.DelayTimeLayout;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DelayTimeFragment extends BaseNoDimBottomSheetDialogFragment implements DelayTimeLayout.FragmentCallBack {
    private static final String TAG = "DelayTimeFragment";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup pContainer, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, pContainer);
        View root = inflater.inflate(R.layout.fragment_time_delay, pContainer, false);
        initViews(root);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    /**
     * Real metrics include the system bars; with no activity the metrics stay zero and the height
     * is 0. For example, a 2400 px display gives 1200.
     */
    private int getPeekHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels / 2;
    }

    private void initViews(View pRoot) {
        DelayTimeLayout layout = pRoot.findViewById(R.id.delay_time_layout);
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing "second" key yields 0.
            layout.setDelayTime(arg.getLong("second", 0L));
        }
        layout.setCallBack(this);
    }

    public static DelayTimeFragment withDelay(long delay) {
        DelayTimeFragment fragment = new DelayTimeFragment();
        // A delay of zero or less sets no arguments, so initViews leaves the layout's own starting
        // value.
        if (delay > 0) {
            Bundle arg = new Bundle();
            arg.putLong("second", delay);
            fragment.setArguments(arg);
        }
        return fragment;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        // Clears the background of the sheet container that holds this fragment's view.
        bottomSheetDialog.getWindow().findViewById(com.hihonor.magichome.scene.R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout bottomSheetLayout = bottomSheetDialog.getDelegate().findViewById(com.hihonor.magichome.scene.R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            // Gives the sheet a fixed height and the same peek height, then opens it fully
            // expanded.
            ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheetLayout.getLayoutParams();
            layoutParams.height = getPeekHeight();
            bottomSheetLayout.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetLayout);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onTimeSelected(long second, int index) {
        // Only the confirm id posts a result; any other index just dismisses.
        if (index == R.id.confirm) {
            LogUtil.logDebug(TAG, "dealWithLayoutOper: confirm, " + second);
            final String BUNDLE_KEY_SECONDS = "second";
            Bundle result = new Bundle();
            result.putLong(BUNDLE_KEY_SECONDS, second);
            // Listeners on the parent FragmentManager for "result_callback" receive the seconds as
            // a long under "second".
            this.getParentFragmentManager().setFragmentResult("result_callback", result);
        }
        dismiss();
    }

    /**
     * An empty interface with no members, marked deprecated.
     */
    @Deprecated
    public interface ActivityCallBack {
    }
}
