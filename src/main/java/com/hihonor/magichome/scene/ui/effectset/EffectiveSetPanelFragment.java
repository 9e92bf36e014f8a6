/*
 * Shows a bottom-sheet panel that steps through editing an EffectiveSetInfo. The info's actionType
 * names the current step. Each showX method sets that type, the title and the button style, then
 * swaps the matching child fragment into one container. Child fragments report selections and
 * confirm-button state through this fragment's child manager. Those selections wait in timeInfo or
 * actionResultInfo until confirm copies them into the info and pushes it to the activity-scoped
 * EffectSetViewModel. The initial info comes either from arguments built by newInstance, which
 * start at the top "effective_set" step, or from the view model. Confirming the top step posts the
 * info as JSON to the parent manager and dismisses.
 */
package com.hihonor.magichome.scene.ui.effectset;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.sceneservice.util.Logger;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 有效设置浮层
 */
@NBSInstrumented
public class EffectiveSetPanelFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = EffectiveSetPanelFragment.class.getSimpleName();

    /**
     * 界面ViewModel
     */
    public EffectSetViewModel viewModel;
    /**
     * 有效设置信息类
     */
    public EffectiveSetInfo effectiveSetInfo;

    /**
     * Last start or end time a child reported while at a time step. It stays null until a report
     * arrives, and confirm stores whatever it holds.
     */
    public TimeInfo timeInfo = null;

    /**
     * Last date-repeat or times selection a child reported. Confirm copies it into dataRepeat or
     * effectiveTimes depending on the step.
     */
    public EffectiveActionResultInfo actionResultInfo = null;

    /**
     * True only when getEffectiveSetInfo parsed an info from the arguments. It decides whether
     * leaving a sub-step returns to the top step or closes the panel.
     */
    public boolean hasInputInfo = false;

    public HwImageView cancelButton;

    public HwImageView confirmButton;

    public HwTextView titleView;

    /**
     * Which field receives the JSON depends on the panel's current step, not on the bundle. For
     * example, at "weekly" the data is parsed into actionResultInfo. Results arriving at other
     * steps, such as "date_repeat", are only logged and dropped.
     */
    public final FragmentResultListener actionResultListener = (requestKey, bundle) -> {
        String data = bundle.getString("effective_set_bundle_key");

        if (data == null) {
            LogUtil.d(TAG, "verityResultData: data is null");
            return;
        }

        // Relies on effectiveSetInfo already being set in onViewCreated.
        String actionType = effectiveSetInfo.isActionType();

        if (TextUtils.equals(actionType, "start_time")) {
            timeInfo = GsonUtil.fromJson5(data, TimeInfo.class);
        } else if (TextUtils.equals(actionType, "end_time")) {
            timeInfo = GsonUtil.fromJson5(data, TimeInfo.class);
        } else if (TextUtils.equals(actionType, "weekly")
                || TextUtils.equals(actionType, "perMonth")
                || TextUtils.equals(actionType, "perYear")
                || TextUtils.equals(actionType, "specifiedDate")) {
            actionResultInfo = GsonUtil.fromJson5(data, EffectiveActionResultInfo.class);
        } else if (TextUtils.equals(actionType, "customization")
                || TextUtils.equals(actionType, "regulation")) {
            actionResultInfo = GsonUtil.fromJson5(data, EffectiveActionResultInfo.class);
        } else {
            LogUtil.error(TAG, new String[]{"actionType is unexpected value "});
        }
    };

    /**
     * Child fragments use this to enable or disable confirm. A bundle without the key leaves the
     * button unchanged. Disabled means not clickable and drawn at 30% opacity.
     */
    public final FragmentResultListener confirmStateListener = (requestKey, bundle) -> {
        if (!bundle.containsKey("confirm_state")) {
            Logger.e(TAG, "onFragmentResult: not contain confirm_state");
            return;
        }
        final boolean enable = bundle.getBoolean("confirm_state", false);
        Logger.i(TAG, "onFragmentResult: enable = " + enable);
        if (enable) {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1.0f);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.3f);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(EffectiveSetPanelFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Both listeners sit on the child fragment manager, so only fragments shown through
        // showChildFragment reach them. Passing this fragment as owner binds them to its
        // lifecycle.
        getChildFragmentManager().setFragmentResultListener(
                "effective_set_request_key",
                this,
                actionResultListener
        );
        getChildFragmentManager().setFragmentResultListener(
                "confirm_state_listener",
                this,
                confirmStateListener
        );
        NBSFragmentSession.fragmentOnCreateEnd(EffectiveSetPanelFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Supplies a plain BottomSheetDialog so onStart can cast getDialog() to it.
        return new BottomSheetDialog(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(EffectiveSetPanelFragment.class.getName(), "com.hihonor.magichome.scene.ui.effectset.EffectiveSetPanelFragment", container);
        View view = inflater.inflate(R.layout.fragment_effective_set_panel, container, false);
        bindViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(EffectiveSetPanelFragment.class.getName(), "com.hihonor.magichome.scene.ui.effectset.EffectiveSetPanelFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(EffectiveSetPanelFragment.class.getName(), "com.hihonor.magichome.scene.ui.effectset.EffectiveSetPanelFragment", this);
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog. In that case no sizing
        // is done, but the instrumentation end call is still made before returning.
        BottomSheetDialog sheetDialog = (BottomSheetDialog) getDialog();
        if (sheetDialog == null) {
            LogUtil.error(TAG, new String[]{"dialog is null"});
            NBSFragmentSession.fragmentStartEnd(EffectiveSetPanelFragment.class.getName(), "com.hihonor.magichome.scene.ui.effectset.EffectiveSetPanelFragment");
            return;
        }
        // Clears the default background of the sheet container.
        sheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = sheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

            // Needs effectiveSetInfo, which onViewCreated sets before onStart. The height is only
            // computed here, so switching steps while the panel stays started keeps the height
            // chosen at start.
            final int panelHeight = getPanelHeight();
            params.height = panelHeight;
            bottomSheet.setLayoutParams(params);

            // 设置BottomSheetDialog起始高度
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // Peek height equals the full panel height and the state is forced to expanded, so the
            // sheet opens at its full computed height instead of part way.
            bottomSheetBehavior.setPeekHeight(panelHeight);
            // 设置展开
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            LogUtil.error(TAG, new String[]{"bottomSheet is null"});
        }
        NBSFragmentSession.fragmentStartEnd(EffectiveSetPanelFragment.class.getName(), "com.hihonor.magichome.scene.ui.effectset.EffectiveSetPanelFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity() scope gives the same view model that EffectiveSetActivity created.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);
        // Arguments take priority. When they parse, the info is pushed into the view model and
        // initFragment is not called in this branch, so showing the first step is left to the
        // observer below.
        effectiveSetInfo = getEffectiveSetInfo();
        if (effectiveSetInfo == null) {
            // The no-arguments path, used when EffectiveSetActivity opens the panel. It adopts the
            // view model's current info and shows the step its actionType names.
            effectiveSetInfo = viewModel.getEffectiveSetInfo().getValue();
            initFragment();
        } else {
            viewModel.setEffectiveSetInfo(effectiveSetInfo);
        }
        // Each info the view model emits replaces the local copy and re-renders the step it names.
        viewModel.getEffectiveSetInfo().observe(getViewLifecycleOwner(), info -> {
            effectiveSetInfo = info;
            initFragment();
        });
    }

    public final void initFragment() {
        // actionType must be non-null, since a switch on a null String throws
        // NullPointerException. "everyDay", "workingDay", "holidays" and "regulation" have no page
        // of their own. They go back to the top step, or close the panel when it has no arguments.
        switch (effectiveSetInfo.isActionType()) {
            case "effective_set":
                showEffectiveSet();
                break;
            case "start_time":
                showStartTime();
                break;
            case "end_time":
                showEndTime();
                break;
            case "date_repeat":
                showDateRepeat();
                break;
            case "everyDay":
            case "workingDay":
            case "holidays":
            case "regulation":
                showEffectiveSetOrDismiss();
                break;
            case "weekly":
                showWeekly();
                break;
            case "perMonth":
                showPerMonth();
                break;
            case "perYear":
                showPerYear();
                break;
            case "specifiedDate":
                showSpecifiedDate();
                break;
            case "effective_times":
                showEffectiveTimes();
                break;
            case "customization":
                showCustomization();
                break;
            default:
                LogUtil.error(TAG, new String[]{"Unexpected value: "});
        }
    }

    /**
     * Cancel acts as back. The top-level types dismiss. "start_time", "end_time", "date_repeat"
     * and "effective_times" return to the top step, or dismiss without input info. The four repeat
     * kinds return to "date_repeat", and "customization" returns to "effective_times".
     */
    public final void handleCancel() {
        String actionType = effectiveSetInfo.isActionType();
        switch (actionType) {
            case "effective_set":
            case "all_day_effective":
            case "part_hour_effective":
                dismiss();
                break;
            case "start_time":
            case "end_time":
            case "date_repeat":
            case "effective_times":
                // 隐藏当前Fragment重新展示主页面Fragment
                showEffectiveSetOrDismiss();
                break;
            case "weekly":
            case "perMonth":
            case "perYear":
            case "specifiedDate":
                showDateRepeat();
                break;
            case "customization":
                // 隐藏当前Fragment重新展示主页面Fragment
                showEffectiveTimes();
                break;
            default:
                LogUtil.d(TAG, "Unexpected value");
                break;
        }
    }

    /**
     * Without input info there is no top step to go back to, so the panel closes instead.
     */
    public final void showEffectiveSetOrDismiss() {
        if (hasInputInfo) {
            showEffectiveSet();
        } else {
            dismiss();
        }
    }

    @Nullable
    public final EffectiveSetInfo getEffectiveSetInfo() {
        // Parses twice: the arguments string becomes a DialogInputInfo, and that object's param
        // becomes an EffectiveSetInfo. Any missing layer returns null with hasInputInfo left
        // false.
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.d(TAG, "getEffectiveSetInfo: arguments is null");
            return null;
        }
        DialogInputInfo dialogInputInfo = GsonUtil.fromJson5(
                bundle.getString("bottom_panel_input_info"),
                DialogInputInfo.class
        );
        if (dialogInputInfo == null) {
            LogUtil.d(TAG, "getEffectiveSetInfo: dialogInputInfo is null");
            return null;
        }

        EffectiveSetInfo effectiveSetInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(), EffectiveSetInfo.class);
        if (effectiveSetInfo == null) {
            LogUtil.d(TAG, "getEffectiveSetInfo: input param is null");
            return null;
        }

        // Set only after both parses succeed. This side effect is what routes later sub-step exits
        // back to the top step.
        hasInputInfo = true;

        // Overrides any stored type so a panel opened with arguments always starts at the top
        // step.
        effectiveSetInfo.setActionType("effective_set");

        return effectiveSetInfo;
    }

    /**
     * Starts from the real display height, system bars included. For time steps half of it is
     * subtracted: 2400 px gives 2400 − 1200 = 1200 px. For other steps the navigation bar height
     * is subtracted instead: with a 120 px bar that is 2280 px.
     */
    public final int getPanelHeight() {
        String actionType = effectiveSetInfo.isActionType();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = requireActivity();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // 屏幕高度
        int panelHeight = displayMetrics.heightPixels;
        int naviHeight;
        if (TextUtils.equals(actionType, "start_time")
                || TextUtils.equals(actionType, "end_time")) {
            naviHeight = panelHeight / 2;
        } else {
            // 导航栏高度
            naviHeight = SysUtil.getNavigationBarHeight(requireContext());
        }
        return panelHeight - naviHeight;
    }

    /**
     * Stores the input as JSON under the key that getEffectiveSetInfo reads back.
     */
    public static EffectiveSetPanelFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        EffectiveSetPanelFragment fragment = new EffectiveSetPanelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(
                "bottom_panel_input_info",
                GsonUtil.toJson5(dialogInputInfo)
        );
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This fragment is the click listener for both buttons, and onClick tells them apart by view
     * id.
     */
    public final void bindViews(View view) {
        cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        titleView = view.findViewById(R.id.title);
    }

    /**
     * replace keeps just one step fragment in the container. Nothing is added to the back stack,
     * so moving between steps is done only by the cancel handling and the showX calls.
     */
    public final void showChildFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_effective_set_panel_contain, fragment);
        fragmentTransaction.commit();
    }

    public final void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * Each showX sets actionType first, because handleCancel, onClick, actionResultListener and
     * getPanelHeight all branch on it. This one passes the info's isShowTimesAndRepeat flag to
     * EffectSetFragment.
     */
    public final void showEffectiveSet() {
        effectiveSetInfo.setActionType("effective_set");
        setTitle(requireContext().getResources().getString(R.string.effect_set));
        updateButtons(true);
        showChildFragment(EffectSetFragment.newInstance(effectiveSetInfo.isShowTimesAndRepeat()));
    }

    public final void showStartTime() {
        effectiveSetInfo.setActionType("start_time");
        setTitle(requireContext().getResources().getString(R.string.start));
        updateButtons(true);
        showChildFragment(TimeSelectionFragment.newInstance());
    }

    public final void showEndTime() {
        effectiveSetInfo.setActionType("end_time");
        setTitle(requireContext().getResources().getString(R.string.end));
        updateButtons(true);
        showChildFragment(TimeSelectionFragment.newInstance());
    }

    /**
     * This step and "effective_times" pass false. Confirm is hidden and the cancel icon becomes a
     * back arrow. That is why onClick has no confirm branch for these two types.
     */
    public final void showDateRepeat() {
        effectiveSetInfo.setActionType("date_repeat");
        setTitle(requireContext().getResources().getString(R.string.date_and_repeat));
        updateButtons(false);
        showChildFragment(DateRepeatFragment.newInstance());
    }

    public final void showWeekly() {
        effectiveSetInfo.setActionType("weekly");
        setTitle(requireContext().getString(R.string.every_week));
        updateButtons(true);
        showChildFragment(EveryWeekFragment.newInstance());
    }

    public final void showPerMonth() {
        effectiveSetInfo.setActionType("perMonth");
        setTitle(requireContext().getString(R.string.every_month));
        updateButtons(true);
        showChildFragment(EveryMonthFragment.newInstance());
    }

    public final void showPerYear() {
        effectiveSetInfo.setActionType("perYear");
        setTitle(requireContext().getString(R.string.every_year));
        updateButtons(true);
        showChildFragment(EveryYearFragment.newInstance());
    }

    public final void showSpecifiedDate() {
        effectiveSetInfo.setActionType("specifiedDate");
        setTitle(requireContext().getString(R.string.specify_day));
        updateButtons(true);
        showChildFragment(SpecifyDayFragment.newInstance());
    }

    public final void showEffectiveTimes() {
        effectiveSetInfo.setActionType("effective_times");
        setTitle(requireContext().getResources().getString(R.string.scene_effect_condition_num));
        updateButtons(false);
        showChildFragment(EffectiveTimesFragment.newInstance());
    }

    public final void showCustomization() {
        effectiveSetInfo.setActionType("customization");
        setTitle(requireContext().getString(R.string.scene_effect_condition_customization));
        updateButtons(true);
        showChildFragment(CustomizationFragment.newInstance());
    }

    /**
     * GONE removes confirm from layout. The cancel icon is a cross when confirm shows and a back
     * arrow otherwise, tinted with colorPrimary. If the drawable cannot be created the old icon
     * stays. Enabled state and alpha are not reset here, so they carry over until a child posts
     * confirm_state.
     */
    public final void updateButtons(boolean showConfirmButton) {
        confirmButton.setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        VectorDrawableCompat vectorDrawableCompat;
        if (showConfirmButton) {
            vectorDrawableCompat = VectorDrawableCompat.create(
                    getResources(),
                    R.drawable.icsvg_public_cancel_black,
                    requireContext().getTheme()
            );
        } else {
            vectorDrawableCompat = VectorDrawableCompat.create(
                    getResources(),
                    R.drawable.icsvg_public_back_black,
                    requireContext().getTheme()
            );
        }
        if (vectorDrawableCompat != null) {
            vectorDrawableCompat.setTint(getResources().getColor(R.color.colorPrimary, requireContext().getTheme()));
            cancelButton.setImageDrawable(vectorDrawableCompat);
        } else {
            LogUtil.warn(TAG, "vectorDrawableCompat is null");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Confirm on a sub-step copies the pending child value into the matching info field and
        // publishes the info. It then returns to the top step or closes. Confirm on a top-level
        // type hands the whole info back to the caller.
        if (viewId == R.id.cancel) {
            handleCancel();
        } else if (viewId == R.id.confirm) {
            String actionType = effectiveSetInfo.isActionType();
            if (TextUtils.equals(actionType, "start_time")) {
                effectiveSetInfo.setStartTime(timeInfo);
                viewModel.setEffectiveSetInfo(effectiveSetInfo);
                showEffectiveSetOrDismiss();
            } else if (TextUtils.equals(actionType, "end_time")) {
                effectiveSetInfo.setEndTime(timeInfo);
                viewModel.setEffectiveSetInfo(effectiveSetInfo);
                showEffectiveSetOrDismiss();
            } else if (TextUtils.equals(actionType, "weekly")
                    || TextUtils.equals(actionType, "perMonth")
                    || TextUtils.equals(actionType, "perYear")
                    || TextUtils.equals(actionType, "specifiedDate")) {
                effectiveSetInfo.setDataRepeat(actionResultInfo);
                viewModel.setEffectiveSetInfo(effectiveSetInfo);
                showEffectiveSetOrDismiss();
            } else if (TextUtils.equals(actionType, "customization")
                    || TextUtils.equals(actionType, "regulation")) {
                effectiveSetInfo.setEffectiveTimes(actionResultInfo);
                viewModel.setEffectiveSetInfo(effectiveSetInfo);
                showEffectiveSetOrDismiss();
            } else if (TextUtils.equals(actionType, "effective_set")
                    || TextUtils.equals(actionType, "part_hour_effective")
                    || TextUtils.equals(actionType, "all_day_effective")) {
                Bundle bundle = new Bundle();
                bundle.putString(
                        "bottom_panel_output_info",
                        GsonUtil.toJson5(effectiveSetInfo)
                );
                // Posted on the parent manager under "result_callback" before dismissing, with the
                // info as JSON under "bottom_panel_output_info". The view model is updated as
                // well.
                getParentFragmentManager().setFragmentResult("result_callback", bundle);
                viewModel.setEffectiveSetInfo(effectiveSetInfo);
                dismiss();
            } else {
                LogUtil.error(TAG, new String[]{"actionType is unexpected value "});
            }
        } else {
            LogUtil.d(TAG, "Unexpected value: ");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Notifies the fragment that fragment has been hidden or recently shown
     *
     * @param isVisibleToUser Fragment的可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to NBSFragmentSession before the framework handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, EffectiveSetPanelFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called when the Fragment is no longer resumed
     */
    @Override
    public void onPause() {
        // The instrumentation pause call runs before super.onPause().
        NBSFragmentSession.getInstance().fragmentSessionPause(EffectiveSetPanelFragment.class.getName(), this);
        super.onPause();
    }

    /**
     * Called when the Fragment is visible to the user and actively running
     */
    @Override
    public void onResume() {
        // The instrumentation begin and end calls surround the super.onResume() call.
        NBSFragmentSession.fragmentSessionResumeBegin(EffectiveSetPanelFragment.class.getName(), "com.hihonor.magichome.scene.ui.effectset.EffectiveSetPanelFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(EffectiveSetPanelFragment.class.getName(), "com.hihonor.magichome.scene.ui.effectset.EffectiveSetPanelFragment");
    }
}
