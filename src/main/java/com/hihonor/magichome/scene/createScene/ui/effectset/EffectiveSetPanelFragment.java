/*
 * Bottom-sheet dialog that walks the user through child pages for setting when a scene is
 * effective. The current page is recorded as the action type string in effectiveSetInfo, and each
 * page swaps into one shared container. An activity-scoped EffectSetViewModel holds the
 * EffectiveSetInfo: onViewCreated seeds it from JSON arguments or from its current value, and each
 * later change returns through an observer that redraws the page. Child pages report picks and
 * confirm-button state through fragment results. Confirm copies the parsed pick into the info,
 * publishes it and goes back, while top-level pages instead send the info as JSON to the parent
 * and close.
 */
package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.content.res.Resources;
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
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.util.InnerClassUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EffectiveSetPanelFragment extends BaseNoDimBottomSheetDialogFragment
    implements View.OnClickListener {

    private static final String TAG = EffectiveSetPanelFragment.class.getSimpleName();

    /**
     * Settings being edited; its action type names the page on screen and drives result parsing,
     * cancel and confirm. It stays null until onViewCreated assigns it, and every method reading
     * it assumes it is set.
     */
    public EffectiveSetInfo effectiveSetInfo;

    public EffectSetViewModel viewModel;

    public HwImageView cancelButton;

    public HwImageView confirmButton;

    public HwTextView titleView;
    public HwImageView titleImage;

    /**
     * Last time picked on a time-selection page; handleEffectResult writes it and confirm copies
     * it into the start or end time. It keeps an earlier pick until a new result overwrites it.
     */
    public TimeInfo timeInfo = null;

    /**
     * Last repeat or effective-times result from a child page. On confirm it becomes the
     * date-repeat value for weekly, monthly, yearly and specified-date pages, and the
     * effective-times value for customization and regulation.
     */
    public EffectiveActionResultInfo actionResultInfo = null;

    /**
     * Becomes true only when loadEffectiveSetInfo succeeds; handleBack then returns to the
     * effect-set page instead of closing the dialog.
     */
    public boolean inputFromArguments = false;

    // 处理子页面返回的结果事件
    public final FragmentResultListener resultListener = (requestKey, bundle) -> {
        handleEffectResult(requestKey, bundle);
    };

    /**
     * Parses a child page's JSON according to the page showing when the result arrives. Time pages
     * fill timeInfo, and repeat and effective-times pages fill actionResultInfo. The request key
     * is not consulted, and a missing JSON string leaves both fields as they were.
     */
    private void handleEffectResult(String requestKey, Bundle bundle) {
        String json = bundle.getString("effective_set_bundle_key");
        if (json == null) {
            LogUtil.logWarn(TAG, "verityResultData: data is null");
            return;
        }

        String actionType = effectiveSetInfo.isActionType();

        if (TextUtils.equals(actionType, "start_time") ){
            timeInfo = GsonUtil.fromJson5(json, TimeInfo.class);
        } else if (TextUtils.equals(actionType, "end_time") ) {
            timeInfo = GsonUtil.fromJson5(json, TimeInfo.class);
        } else if (TextUtils.equals(actionType, "specifiedTime") ) {
            timeInfo = GsonUtil.fromJson5(json, TimeInfo.class);
        } else if (TextUtils.equals(actionType, "weekly") ) {
            actionResultInfo = GsonUtil.fromJson5(json, EffectiveActionResultInfo.class);
        } else if (TextUtils.equals(actionType, "perMonth")
            || TextUtils.equals(actionType, "perYear")
            || TextUtils.equals(actionType, "specifiedDate")) {
            actionResultInfo = GsonUtil.fromJson5(json, EffectiveActionResultInfo.class);
        } else if (TextUtils.equals(actionType, "customization")
            || TextUtils.equals(actionType, "regulation")) {
            actionResultInfo = GsonUtil.fromJson5(json, EffectiveActionResultInfo.class);
        } else {
            LogUtil.logDebug(TAG, "actionType is unexpected value ");
        }
    }

    /**
     * Child pages enable or disable the confirm button by sending a result under the
     * confirm_state_listener key, handled by onConfirmStateChanged.
     */
    public final FragmentResultListener confirmStateListener = (requestKey, bundle) -> {
        onConfirmStateChanged(requestKey, bundle);
    };

    /**
     * Reads the DialogInputInfo JSON stored by newInstance and maps its param object into an
     * EffectiveSetInfo. Any failed step logs and returns null with inputFromArguments left false,
     * so onViewCreated falls back to the view model.
     */
    public final EffectiveSetInfo loadEffectiveSetInfo() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.logWarn(TAG, "getEffectiveSetInfo: arguments is null");
            return null;
        }
        String jsonStr = arguments.getString("bottom_panel_input_info");
        DialogInputInfo dialogInputInfo = GsonUtil.fromJson5(jsonStr, DialogInputInfo.class);
        if (dialogInputInfo == null) {
            LogUtil.logWarn(TAG, "getEffectiveSetInfo: dialogInputInfo is null");
            return null;
        }

        com.google.gson.JsonObject paramJson = dialogInputInfo.getParam();
        EffectiveSetInfo info = GsonUtil.gsonToBean(paramJson, EffectiveSetInfo.class);
        if (info == null) {
            LogUtil.logWarn(TAG, "getEffectiveSetInfo: input param is null");
            return null;
        }
        inputFromArguments = true;
        // The loaded info always opens on the top-level effect-set page, whatever action type it
        // carried.
        info.setActionType("effective_set");
        return info;
    }

    // 获取底部面板显示的高度
    private int getPeekHeight() {
        String actionType = effectiveSetInfo.isActionType();
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int statusBarHeight;
        int winHeight = dm.heightPixels;
        // Time pages take half the real screen height and every other page takes the full height
        // minus the status bar. Example: on a 2400-pixel screen a start-time page is 2400 - 1200 =
        // 1200 pixels tall.
        if (TextUtils.equals(actionType, "start_time")
            || TextUtils.equals(actionType, "end_time")
            || TextUtils.equals(actionType, "specifiedTime")) {
            statusBarHeight = winHeight /2;
        } else {
            statusBarHeight = SysUtil.getStatusBarHeight(requireContext());
        }
        return winHeight - statusBarHeight;
    }

    // 初始化视图
    private void initViews(View v) {
        cancelButton = v.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = v.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        titleView = v.findViewById(R.id.title);
        titleImage = v.findViewById(R.id.title_image);
    }

    // 创建面板实例
    public static EffectiveSetPanelFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        // The arguments hold the input as JSON under bottom_panel_input_info, the same key
        // loadEffectiveSetInfo reads back.
        EffectiveSetPanelFragment fragment = new EffectiveSetPanelFragment();
        Bundle bundle = new Bundle();
        String strInfo = GsonUtil.toJson5(dialogInputInfo);
        bundle.putString("bottom_panel_input_info", strInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 设置面板的标题
    private void setTitle(String s) {
        titleView.setText(s);
    }

    /**
     * Used when leaving a sub-page: a panel opened with arguments goes back to its effect-set
     * page, and any other panel closes entirely.
     */
    public final void handleBack() {
        if (inputFromArguments) {
            showEffectSetPage();
        } else {
            dismiss();
        }
    }

    /**
     * Cancel and the title image both lead here. Top-level pages close the dialog, and time pages
     * plus the two chooser pages go back through handleBack. Repeat-type pages return to
     * date-and-repeat, and customization returns to effective-times.
     */
    private void onCancel() {
        String actionType = effectiveSetInfo.isActionType();
        switch (actionType) {
            case "effective_set":
            case "all_day_effective":
            case "part_hour_effective":
                dismiss();
                break;
            case "start_time":
            case "end_time":
            case "specifiedTime":
            case "date_repeat":
            case "effective_times":
                handleBack();
                break;
            case "weekly":
            case "perMonth":
            case "perYear":
            case "specifiedDate":
                showDateRepeatPage();
                break;
            case "customization":
                showEffectiveTimesPage();
                break;
            default:
                LogUtil.logWarn(TAG, "Unexpected value");
        }
    }

    // 显示开始时间页面
    public final void showStartTimePage() {
        String actionType = "start_time";
        // Each show method sets the action type first because result parsing, cancel and confirm
        // read it later. Each then calls resetConfirmButton, which clears any disabled state left
        // by the previous page.
        effectiveSetInfo.setActionType(actionType);
        setTitle(requireContext().getResources().getString(R.string.start));
        updateToolbar(true);
        // Start, end and specified time share TimeSelectionFragment; only the action type and
        // title tell them apart.
        Fragment fragment = TimeSelectionFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 显示自定义有效期页面
    public final void showCustomizationPage() {
        String actionType = "customization";
        effectiveSetInfo.setActionType(actionType);
        setTitle(requireContext().getString(R.string.scene_effect_condition_customization));
        updateToolbar(true);
        Fragment fragment = CustomizationFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 显示每周页面
    public final void showEveryWeekPage() {
        effectiveSetInfo.setActionType("weekly");
        setTitle(requireContext().getString(R.string.every_week));
        updateToolbar(true);
        Fragment fragment = EveryWeekFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 显示日期和重复页面
    public final void showDateRepeatPage() {
        String actionType = "date_repeat";
        effectiveSetInfo.setActionType(actionType);
        setTitle(requireContext().getResources().getString(R.string.date_and_repeat));
        // Date-and-repeat is a chooser page, so confirm is hidden and the cancel icon becomes a
        // back arrow.
        updateToolbar(false);
        Fragment fragment = DateRepeatFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 显示每月页面
    public final void showEveryMonthPage() {
        effectiveSetInfo.setActionType("perMonth");
        setTitle(requireContext().getString(R.string.every_month));
        updateToolbar(true);
        Fragment fragment = EveryMonthFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 显示每年页面
    public final void showEveryYearPage() {
        effectiveSetInfo.setActionType("perYear");
        setTitle(requireContext().getString(R.string.every_year));
        updateToolbar(true);
        Fragment fragment = EveryYearFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 显示指定日期页面
    public final void showSpecifiedDatePage() {
        String actionType = "specifiedDate";
        effectiveSetInfo.setActionType(actionType);
        setTitle(requireContext().getString(R.string.specify_day));
        updateToolbar(true);
        Fragment fragment = SpecifyDayFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 显示生效设置页面
    public final void showEffectSetPage() {
        effectiveSetInfo.setActionType("effective_set");
        setTitle(requireContext().getResources().getString(R.string.effect_set));
        updateToolbar(true);
        // Passes the info's isShowTimesAndRepeat flag to the page. Here the confirm state is not
        // reset but driven by the page's callback, dimming to 0.3 alpha and disabling while the
        // page reports it is not ready.
        EffectSetFragment fragment = EffectSetFragment.newInstance(effectiveSetInfo.isShowTimesAndRepeat());
        showChildFragment(fragment);
        fragment.setNextBtnCallBack(new InnerClassUtil.InnerNextBtnCallBack() {
            @Override
            public void onStateChanged(boolean enable) {
                if (enable) {
                    confirmButton.setAlpha(1.0F);
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setAlpha(0.3F);
                    confirmButton.setEnabled(false);
                }
            }
        });
    }

    // 显示有效次数页面
    public final void showEffectiveTimesPage() {
        effectiveSetInfo.setActionType("effective_times");
        setTitle(requireContext().getResources().getString(R.string.scene_effect_condition_num));
        // Like date-and-repeat, effective-times is a chooser page with no confirm button and a
        // back arrow.
        updateToolbar(false);
        Fragment fragment = EffectiveTimesFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 显示结束时间页面
    public final void showEndTimePage() {
        String actionType = "end_time";
        effectiveSetInfo.setActionType(actionType);
        setTitle(requireContext().getResources().getString(R.string.end));
        updateToolbar(true);
        Fragment fragment = TimeSelectionFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    public final void showSpecifiedTimePage() {
        String actionType = "specifiedTime";
        effectiveSetInfo.setActionType(actionType);
        // On confirm, a specified-time pick is stored as the start time, the same as start_time.
        setTitle(requireContext().getResources().getString(R.string.scene_add_condition_time));
        updateToolbar(true);
        Fragment fragment = TimeSelectionFragment.newInstance();
        showChildFragment(fragment);
        resetConfirmButton();
    }

    // 子页面内容切换
    public final void showChildFragment(Fragment fragment) {
        // Replace removes whichever child page was showing, so the container holds one page at a
        // time.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_effective_set_panel_contain, fragment);
        transaction.commit();
    }

    /**
     * True shows the confirm button and a cancel icon; false hides confirm and shows a back arrow.
     * Either icon is tinted with the app-bar icon color, and if the drawable cannot be created the
     * previous icon stays.
     */
    public final void updateToolbar(boolean endTimes) {
        confirmButton.setVisibility((endTimes) ? View.VISIBLE : View.GONE);
        VectorDrawableCompat vectorDrawableCompat;
        if (endTimes) {
            vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.icsvg_public_toolbar_cancel, requireContext().getTheme());
        } else {
            vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.icsvg_public_toolbar_previous, requireContext().getTheme());
        }

        if (vectorDrawableCompat != null) {
            Resources resources = getResources();
            Resources.Theme theme = requireContext().getTheme();
            int iconColor = resources.getColor(R.color.magic_appbar_icon, theme);
            vectorDrawableCompat.setTint(iconColor);
            cancelButton.setImageDrawable(vectorDrawableCompat);
        } else {
            LogUtil.logInfo(TAG, "vectorDrawableCompat is null");
        }
    }

    public final void resetConfirmButton() {
        confirmButton.setAlpha(1.0F);
        confirmButton.setEnabled(true);
    }

    /**
     * A bundle without confirm_state leaves the button untouched. Enabled means full alpha and
     * disabled means 0.3 alpha.
     */
    public final void onConfirmStateChanged(String key, Bundle data) {
        if (!data.containsKey("confirm_state")) {
            LogUtil.logWarn(TAG, "onFragmentResult: not contain confirm_state");
            return;
        }
        boolean enable = data.getBoolean("confirm_state", false);
        LogUtil.logInfo(TAG, "onFragmentResult: enable = " + enable);
        if (enable) {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1.0F);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.3F);
        }
    }

    /**
     * Target of the view-model observer, so each new info value published there redraws the page
     * for its action type.
     */
    public final void setEffectiveSetInfo(EffectiveSetInfo info) {
        this.effectiveSetInfo = info;
        updatePageForAction();
    }

    public final void updatePageForAction() {
        String actionType = effectiveSetInfo.isActionType();
        // Only non-time pages let the title image act as cancel; the three time pages attach no
        // listener to it here.
        if (TextUtils.equals(actionType, "start_time")
            || TextUtils.equals(actionType, "end_time")
            || TextUtils.equals(actionType, "specifiedTime")) {
        } else {
            titleImage.setOnClickListener(this);
        }

        switch (actionType) {
            case "start_time":
                showStartTimePage();
                break;
            case "customization":
                showCustomizationPage();
                break;
            case "weekly":
                showEveryWeekPage();
                break;
            case "perMonth":
                showEveryMonthPage();
                break;
            case "perYear":
                showEveryYearPage();
                break;
            case "specifiedDate":
                showSpecifiedDatePage();
                break;
            case "effective_set":
                showEffectSetPage();
                break;
            case "effective_times":
                showEffectiveTimesPage();
                break;
            case "end_time":
                showEndTimePage();
                break;
            case "specifiedTime":
                showSpecifiedTimePage();
                break;
            case "date_repeat":
                showDateRepeatPage();
                break;
            // These action types have no page of their own and simply go back through handleBack.
            case "workingDay":
            case "holidays":
            case "regulation":
            case "everyDay":
                handleBack();
                break;
            default:
                LogUtil.logDebug(TAG, "Unexpected value: ");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.title_image || viewId == R.id.cancel) {
            onCancel();
        } else if (viewId == R.id.confirm) {
            // The re-initialization flag is raised for every confirm click, before the branch is
            // chosen, even when the action type is unexpected.
            viewModel.needsInit.set(true);
            String actionType = effectiveSetInfo.isActionType();
            if (TextUtils.equals(actionType, "start_time")
                || TextUtils.equals(actionType, "specifiedTime")) {
                // Sub-pages store their pick into the matching field, publish the info to the view
                // model, and go back. Publishing also reaches setEffectiveSetInfo through the
                // observer registered in onViewCreated.
                effectiveSetInfo.setStartTime(timeInfo);
                viewModel.setInfo(effectiveSetInfo);
                handleBack();
            } else if (TextUtils.equals(actionType, "end_time")) {
                effectiveSetInfo.setEndTime(timeInfo);
                viewModel.setInfo(effectiveSetInfo);
                handleBack();
            } else if (TextUtils.equals(actionType, "weekly")
                || TextUtils.equals(actionType, "perMonth")
                || TextUtils.equals(actionType, "perYear")
                || TextUtils.equals(actionType, "specifiedDate")) {
                effectiveSetInfo.setDataRepeat(actionResultInfo);
                viewModel.setInfo(effectiveSetInfo);
                handleBack();
            } else if (TextUtils.equals(actionType, "customization")
                    || TextUtils.equals(actionType, "regulation")) {
                effectiveSetInfo.setEffectiveTimes(actionResultInfo);
                viewModel.setInfo(effectiveSetInfo);
                handleBack();
            } else if (TextUtils.equals(actionType, "effective_set")
                    || TextUtils.equals(actionType, "part_hour_effective")
                    || TextUtils.equals(actionType, "all_day_effective")) {
                // Top-level pages hand the whole info as JSON to the parent fragment manager under
                // result_callback, then close the dialog.
                Bundle bundle = new Bundle();
                bundle.putString("bottom_panel_output_info", GsonUtil.toJson5(effectiveSetInfo));
                getParentFragmentManager().setFragmentResult("result_callback", bundle);
                viewModel.setInfo(effectiveSetInfo);
                dismiss();
            } else {
                LogUtil.logDebug(TAG, "actionType is unexpected value ");
            }
        } else {
            LogUtil.logWarn(TAG, "Unexpected value: ");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册子页面回调结果
        getChildFragmentManager()
            .setFragmentResultListener(
                "effective_set_request_key",
                this,
                resultListener);

        // Both listeners are bound to this fragment's lifecycle, so results sent while it is
        // stopped are held until it starts again.
        getChildFragmentManager()
            .setFragmentResultListener(
                "confirm_state_listener",
                this,
                confirmStateListener);
    }

    @Nullable
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View view = inflater.inflate(R.layout.fragment_effective_set_panel, container, false);
        // Views must exist before onViewCreated, because setEffectiveSetInfo and every show method
        // touch the title and buttons.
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

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            LogUtil.logDebug(TAG, "dialog is null");
        } else {
            // Makes the sheet container's own background transparent.
            dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(0));
            FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null) {
                LogUtil.logDebug(TAG, "bottomSheet is null");
            } else {
                ViewGroup.MarginLayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                // Both the sheet height and the peek height come from getPeekHeight. The sheet is
                // also forced to the expanded state, so it opens at that size at once.
                layoutParams.height = getPeekHeight();
                bottomSheet.setLayoutParams(layoutParams);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(getPeekHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope gives this panel and the other fragments of the same activity one shared
        // EffectSetViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectSetViewModel.class);

        EffectiveSetInfo info = loadEffectiveSetInfo();
        // Arguments take priority: loaded info is pushed into the view model and drawn through the
        // observer below. Without arguments, the view model's current value is drawn directly and
        // must be non-null.
        effectiveSetInfo = info;
        if (info == null) {
            effectiveSetInfo = viewModel.getInfoLiveData().getValue();
            updatePageForAction();
        } else {
            // 从参数初始化
            viewModel.setInfo(info);
        }

        // LiveData delivers the latest value once the view lifecycle is active, so the info set
        // just above also reaches updatePageForAction.
        viewModel.getInfoLiveData().observe(
            getViewLifecycleOwner(),
            this::setEffectiveSetInfo
        );
    }
}
