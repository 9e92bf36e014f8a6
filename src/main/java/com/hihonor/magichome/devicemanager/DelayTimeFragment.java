/*
 * Shows a minutes-and-seconds delay picker in a bottom sheet sized to half the screen and hands
 * the chosen delay back through the parent fragment manager. newInstance stores a positive
 * starting delay in the arguments. onCreateView inflates the layout, and initViews seeds
 * DelayTimeLayout from that argument and registers this fragment as its callback. When the user
 * taps confirm, the layout calls dealWithLayoutOper with the total seconds, which is posted as a
 * fragment result before the sheet closes; cancel closes it without a result. The
 * NBSFragmentSession calls bracket each lifecycle method around its super call.
 */
package com.hihonor.magichome.devicemanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 延时时长设置界面
 *
 */
@NBSInstrumented
public class DelayTimeFragment extends BottomSheetDialogFragment implements DelayTimeLayout.FragmentCallBack {

    /**
     * Log tag passed to LogUtil by dealWithLayoutOper.
     */
    public static final String TAG = "DelayTimeFragment";

    /**
     * 创建DelayTimeFragment
     *
     * @param second 延时秒数
     * @return DelayTimeFragment
     */
    public static DelayTimeFragment newInstance(long second) {
        DelayTimeFragment fragment = new DelayTimeFragment();
        // A zero or negative delay leaves the fragment without arguments, so initViews skips
        // setDelayTime and the pickers keep their starting values.
        if (second > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("second", second);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Reads the real display size, system bars included, and halves it, e.g. 2400 px tall gives
     * 1200. If no activity is attached the metrics stay unfilled, heightPixels is 0 and the result
     * is 0.
     */
    public final int getHalfScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        }
        return (metrics.heightPixels) / 2;
    }

    /**
     * A BottomSheetDialog is needed because onStart casts getDialog() to that type and reaches
     * through its delegate for the sheet container.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("create dialog with null context");
        }
        return new BottomSheetDialog(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(DelayTimeFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.DelayTimeFragment", container);
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_time_delay, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(DelayTimeFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.DelayTimeFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(DelayTimeFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.DelayTimeFragment", this);
        super.onStart();
        // super.onStart() runs first so the dialog is shown and its sheet container exists when it
        // is looked up below.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clearing the container background leaves the inflated layout as the only thing drawing a
        // background.
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final FrameLayout sheetView = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheetView != null) {
            // Setting the height, a matching peek height and the expanded state keeps the sheet at
            // exactly half the screen instead of a smaller default peek.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sheetView.getLayoutParams();
            params.height = getHalfScreenHeight();
            sheetView.setLayoutParams(params);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
            behavior.setPeekHeight(getHalfScreenHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(DelayTimeFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.DelayTimeFragment");
    }

    /**
     * Must run after inflation, because it looks up the DelayTimeLayout inside the inflated view.
     */
    public final void initViews(View view) {
        DelayTimeLayout delayTimeLayout = view.findViewById(R.id.delay_time_layout);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of 0 covers an arguments bundle that lacks the "second" key.
            delayTimeLayout.setDelayTime(bundle.getLong("second", 0));
        }
        delayTimeLayout.setCallBack(this);
    }

    @Override
    public void dealWithLayoutOper(long value, int viewId) {
        // Only confirm posts a result. Cancel, which the layout reports with value 0, and any
        // other id fall through to dismiss, so the "result_callback" listener hears nothing.
        if (viewId == R.id.confirm) {
            LogUtil.info(TAG, "dealWithLayoutOper: confirm, " + value);
            Bundle result = new Bundle();
            result.putLong("second", value);
            // The delay goes under key "second", the same key newInstance uses for the input, with
            // "result_callback" as the request key.
            getParentFragmentManager().setFragmentResult("result_callback", result);
        }
        dismiss();
    }

    @Deprecated
    public interface ActivityCallBack {
    }

    public void setActivityCallBack(ActivityCallBack callBack) {
    }

    public void bindCapsuleBean(CapsuleTextView.CapsuleBean capsuleBean) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark follows it, so the creation work
        // falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(DelayTimeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(DelayTimeFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(DelayTimeFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume begin and end marks wrap super.onResume so its work is measured.
        NBSFragmentSession.fragmentSessionResumeBegin(DelayTimeFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.DelayTimeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(DelayTimeFragment.class.getName(),
                "com.hihonor.magichome.devicemanager.DelayTimeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, DelayTimeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
