/*
 * Shows the scene capabilities a user can pick, such as trigger events and conditions, and returns
 * the chosen one to the caller as an activity result. Callers build the launching intent with
 * createIntent or createIntentWithTypes. initViewModel reads those extras, attaches LiveData
 * observers and asks the view model to query the capabilities, which initData hands to the
 * adapter. A tapped item's ActivityResultHandler either builds an intent for a follow-up page,
 * launched through handlerResultLauncher, or prepares the result directly; the view model keeps
 * the tapped item and handler between launch and onHandlerResult. A separate quick-entry row for
 * the first system capability uses capabilityItemLauncher and onCapabilityItemResult, while sticky
 * EventBus switch events update the flags that drive a background reload and the feedback link.
 */
package com.hihonor.magichome.scene.createScene.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.bean.SwitchSceneEvent;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityListVO;
import com.hihonor.magichome.scene.createScene.ui.adapter.OnItemClickListener;
import com.hihonor.magichome.scene.createScene.ui.adapter.SceneCapabilityAdapter;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemActivity;
import com.hihonor.magichome.scene.createScene.viewmodel.SceneCapabilityViewModel;
import com.hihonor.magichome.scene.databinding.ActivitySceneCapabilityListBinding;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SystemCapabilityResultHandler;
import com.hihonor.magichome.scene.widget.SubHeaderSpaceItemDecoration;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 能力列表页面
 */
@NBSInstrumented
public class SceneCapabilityListActivity extends BaseActivity {

    private static final String TAG = "SceneCapabilityListActivity";
    /**
     * Launches the follow-up page built by a tapped item's ActivityResultHandler, and its result
     * goes to onHandlerResult. Both launchers are registered in registerResultLaunchers, then
     * unregistered and nulled in onDestroy, so null means not yet registered or already torn down.
     */
    public ActivityResultLauncher<Intent> handlerResultLauncher;
    /**
     * Launches the system capability item page from the quick-entry row, and its result goes to
     * onCapabilityItemResult.
     */
    public ActivityResultLauncher<Intent> capabilityItemLauncher;
    public ActivitySceneCapabilityListBinding binding;
    /**
     * Keeps the state that must survive between launching a page and handling its result: the
     * tapped item, its handler and the chosen system capability.
     */
    public SceneCapabilityViewModel viewModel;
    /**
     * Set when a login is requested for an NfcTouch item and cleared by any login callback. While
     * it is set, further NfcTouch taps only show the loading dialog and do not start a second
     * login.
     */
    public boolean waitingForLogin = false;
    /**
     * Loading dialog shown for repeated NfcTouch taps while a login is pending. It is created
     * lazily and set back to null by clearLoginWaitState.
     */
    public Dialog loadingDialog;

    /**
     * 点击意见反馈的点击事件
     */
    public ClickableSpan feedbackSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget);
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("viewName", "clickableSpan");
            param.put("app_scene_service_version_name", SceneUtil.getSceneServiceName());
            // The code is an int, so concatenating it with an empty string turns it into the
            // String value the map needs.
            param.put("app_scene_service_version_code", SceneUtil.getSceneServiceCode() + "");
            HAUtil.reportEventWithMapAndView("030000309",
                "scene_feedback_click", param);
            openFeedbackWebView();
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the link color and underline from the paint, then the underline is
            // switched off, so only the color and typeface spans mark the link.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * 创建启动[SceneCapabilityListActivity]的Intent，可指定筛选的能力类型
     *
     * @param context
     * @param capabilityType 能力类型
     * @param flags      executor_flag
     * @param disable    disable_condition_partial
     * @return Intent
     */
    public static Intent createIntent(Context context, int capabilityType, int flags, boolean disable) {
        // Maps onto buildIntent by position: flags becomes executor_flag and disable becomes
        // disable_condition_partial, while disable_condition is false and quick_scene and both
        // list sizes are 0. The executor_flag_condition of 0 is left out of the intent, because
        // buildIntent writes it only when it is positive.
        return buildIntent(
            context,
            capabilityType,
            null,
            false,
            flags,
            0,
            disable,
            0,
            0,
            0
        );
    }

    /**
     * 创建启动[SceneCapabilityListActivity]的Intent，可指定筛选的能力类型
     *
     * @param context
     * @param capabilityType 用于筛选能力类型
     * @param disableTypeList DisableTypeList
     * @param disable    disable_condition
     * @param executorFlag executor_flag，大于0时写入
     * @param executorFlagCondition executor_flag_condition，大于0时写入
     * @param triggerListSize 触发条件数量
     * @param conditionListSize 生效条件数量
     * @param flags quick_scene
     * @return Intent
     */
    public static Intent createIntentWithTypes(Context context, int capabilityType, ArrayList<String> disableTypeList,
        boolean disable, int executorFlag, int executorFlagCondition, int triggerListSize, int conditionListSize,
        int flags) {
        // Works like buildIntent but always sets disable_condition_partial to true. The trailing
        // flags value ends up in quick_scene.
        return buildIntent(context, capabilityType, disableTypeList, disable, executorFlag, executorFlagCondition,
            true, triggerListSize, conditionListSize, flags);
    }

    /**
     * The base extras are always written. The disable type list is written only when it is
     * non-empty, and the two executor flags only when they are positive, so initViewModel falls
     * back to its defaults (a null list and -1 flags) when they are absent. For example,
     * executorFlag 0 with executorFlagCondition 2 writes only executor_flag_condition = 2.
     */
    public static Intent buildIntent(Context context, int capabilityType, ArrayList<String> disableTypeList,
        boolean disable, int executorFlag, int executorFlagCondition, boolean disableConditionPartial,
        int triggerListSize, int conditionListSize, int flags) {
        Intent intent = new Intent(context, SceneCapabilityListActivity.class);
        intent.putExtra("capability", capabilityType);
        intent.putExtra("disable_condition", disable);
        intent.putExtra("disable_condition_partial", disableConditionPartial);
        intent.putExtra("trigger_List_Size", triggerListSize);
        intent.putExtra("condition_List_Size", conditionListSize);
        intent.putExtra("quick_scene", flags);
        if (ListUtil.isNotEmpty(disableTypeList)) {
            intent.putStringArrayListExtra("disable_type_list", disableTypeList);
        }
        if (executorFlag > 0) {
            intent.putExtra("executor_flag", executorFlag);
        }
        if (executorFlagCondition > 0) {
            intent.putExtra("executor_flag_condition", executorFlagCondition);
        }
        return intent;
    }

    /**
     * 初始化数据
     *
     * @param binding
     */
    private static void initData(ActivitySceneCapabilityListBinding binding, SceneCapabilityListVO data) {
        // Static, so it works only on the binding passed in; it is called by the observer of the
        // capability list LiveData. Null data, or data without valid items, leaves the current
        // adapter content untouched.
        if (data == null) {
            LogUtil.logWarn(TAG, "onChanged: data is null");
            return;
        }
        if (data.hasNoValidItems()) {
            LogUtil.logWarn(TAG, "initData: not valid scene capabilities");
            return;
        }
        // Only the first item's header is checked. If that header is valid, the list's top padding
        // is set to 0 while the left, right and bottom padding are kept, so the header sits at the
        // very top of the list.
        SceneCapabilityListVO.HeaderInfo header = data.getItems().get(0).getHeader();
        if (header != null && header.isValid()) {
            binding.sceneCapabilityList.setPadding(
                binding.sceneCapabilityList.getPaddingLeft(),
                0, binding.sceneCapabilityList.getPaddingRight(),
                binding.sceneCapabilityList.getPaddingBottom()
            );
        }
        // setContentView stored this adapter on the binding before any observer could deliver
        // data.
        SceneCapabilityAdapter adapter = binding.getAdapter();
        adapter.setCapabilityData(data);
    }

    @Override
    public int getResId() {
        return R.layout.activity_scene_capability_list;
    }

    @Override
    public void setContentView() {
        // Data binding inflates the layout and sets it as the content view. Every later step
        // reaches views through this binding, so it must be assigned first.
        binding = DataBindingUtil.setContentView(this, getResId());
        viewModel = new ViewModelProvider(this).get(SceneCapabilityViewModel.class);

        // The lifecycle owner lets LiveData bound in the layout update views only while this
        // activity is active.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setAdapter(new SceneCapabilityAdapter());
        binding.sceneCapabilityList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.sceneCapabilityList.addItemDecoration(
                new SubHeaderSpaceItemDecoration(this,
                        com.hihonor.uikit.hwlistpattern.R.dimen.magic_dimens_element_vertical_middle_2));

        // Clicks are handled in a fixed order. A missing handler closes the page, and a disabled
        // event or condition item only shows a limit toast. An NfcTouch item may first need a
        // login; otherwise the handler either opens a follow-up page or produces the result at
        // once.
        OnItemClickListener<SceneCapabilityInfo> recyclerViewClickListener = new OnItemClickListener<SceneCapabilityInfo>() {

            @Override
            public void onItemClick(SceneCapabilityInfo item, int position) {
                LogUtil.logDebug(TAG, "onClick: " + item.getType());
                ActivityResultHandler handler = item.getHandler();
                // Without a handler there is no way to build an intent or a result, so the page
                // closes with no result set.
                if (handler == null) {
                    LogUtil.logWarn(TAG, "onClick: handler is null");
                    finish();
                    return;
                }
                //处理触发超限提示
                if ("event".equals(item.getCategory()) && item.isDisable()) {
                    ToastUtil.showToast(mContext, R.string.scene_trigger_condition_full);
                    return;
                }

                //处理条件超限提示
                if ("condition".equals(item.getCategory()) && item.isDisable()) {
                    ToastUtil.showToast(mContext, R.string.scene_effective_condition_full);
                    return;
                }

                // NfcTouch is the only type that needs a login here; every other type goes
                // straight to the handler.
                if (TextUtils.equals(item.getType(), "NfcTouch")) {
                    // A login is already pending, so another tap only shows the loading dialog, or
                    // shows it again, and returns.
                    if (waitingForLogin) {
                        // 显示弹窗
                        if (loadingDialog == null) {
                            loadingDialog = DialogUtil.createLoadingDialogBottomWithText(
                                    SceneCapabilityListActivity.this, R.string.partner_auth_loading);
                            // The helper's result is null-checked before it is shown, so a failed
                            // creation leaves loadingDialog null and the next tap tries again.
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                        } else if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        return;
                    } else if (!SceneService.getCommonService().hasLogged()) {
                        waitingForLogin = true;
                        // 跳转登录页面
                        SceneService.getCommonService().goToLogin(SceneCapabilityListActivity.this,
                            new HonorAccountListener() {

                            @Override
                            public void onLoginCancelled(String tip) {
                                LogUtil.logWarn(TAG, "onLoginCancelled: " + tip);
                                clearLoginWaitState();
                            }

                            @Override
                            public void onLoginSuccess(HonorAccountInfo accountInfo) {
                                // Every callback clears the wait state first. Only a successful
                                // login goes on into the same launch sequence as the normal path
                                // below, storing the item and handler before launching.
                                clearLoginWaitState();
                                Intent intent = handler.buildIntent(SceneCapabilityListActivity.this, getIntent());
                                viewModel.setSceneCapabilityInfo(item);
                                viewModel.setActivityResultHandler(handler);
                                if (handlerResultLauncher != null) {
                                    handlerResultLauncher.launch(intent);
                                } else {
                                    LogUtil.logWarn(TAG, "mLauncher is null");
                                }
                            }

                            @Override
                            public void onLogout(HonorAccountInfo accountInfo) {
                                clearLoginWaitState();
                            }

                            @Override
                            public void onRegionNotSupport(String userRegion) {
                                clearLoginWaitState();
                            }

                            @Override
                            public void onLoginFailure(String tip) {
                                LogUtil.logWarn(TAG, "onLoginFailure: " + tip);
                                clearLoginWaitState();
                            }
                        });
                        return;
                    }
                }
                // The normal path, for every item that passed the checks above and for NfcTouch
                // when the user is already logged in.
                Intent intent = handler.buildIntent(SceneCapabilityListActivity.this, getIntent());
                // A null intent means the capability needs no further page. The handler builds the
                // result straight from the intent that started this activity, the item's category
                // is added, and the page closes with RESULT_OK.
                if (intent == null) {
                    LogUtil.logDebug(TAG, "setContentView: intent is null");
                    Intent resultIntent = item.getHandler().prepareIntent(getIntent());
                    resultIntent.putExtra("category", item.getCategory());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    return;
                }
                // The item and handler must be stored before launching, because onHandlerResult
                // reads them from the view model and not from the returned intent.
                viewModel.setSceneCapabilityInfo(item);
                viewModel.setActivityResultHandler(handler);
                if (handlerResultLauncher != null) {
                    handlerResultLauncher.launch(intent);
                }
            }
        };

        binding.getAdapter().setItemClickListener(recyclerViewClickListener);
        // The Activity Result API requires registration before the activity reaches the started
        // state; registering any later throws.
        registerResultLaunchers();

        // 将滚动容器与模糊背景组件关联
        HnPatternHelper.attachNestedScrollView(binding.nestedScrollView, binding.hnBlurBase);
        initViewModel();
    }

    /**
     * Called from every login callback. The dialog is dismissed through UiUtil.runOnUiThread. The
     * field and the flag are then reset whether or not a dialog existed, so the next NfcTouch tap
     * checks the login status again.
     */
    private void clearLoginWaitState() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            UiUtil.runOnUiThread(this::dismissDialog);
        }
        loadingDialog = null;
        waitingForLogin = false;
    }

    /**
     *  关闭登录加载弹窗
     */
    public final void dismissDialog(){
        // Reached only through clearLoginWaitState, which first checks that a dialog is showing.
        loadingDialog.dismiss();
    }
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering releases the callbacks held by the registry. Nulling the fields makes the
        // item click path, which checks for null, skip launching.
        if (handlerResultLauncher != null) {
            handlerResultLauncher.unregister();
            handlerResultLauncher = null;
        }
        if (capabilityItemLauncher != null) {
            capabilityItemLauncher.unregister();
            capabilityItemLauncher = null;
        }
    }

    /**
     * 注册结果回调
     */
    public final void registerResultLaunchers() {
        handlerResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onHandlerResult);
        capabilityItemLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onCapabilityItemResult);
    }

    /**
     * Handles the follow-up page's result. A null result closes this page, while a non-OK code or
     * missing data keeps the list open so the user can pick again. Otherwise the stored handler
     * wraps the returned data, the stored item's category is added, and RESULT_OK goes back to the
     * caller.
     */
    public final void onHandlerResult(ActivityResult result) {
        try {
            if (result == null) {
                LogUtil.logWarn(TAG, "onActivityResult: result is null");
                finish();
                return;
            }
            if (result.getResultCode() != RESULT_OK) {
                LogUtil.logWarn(TAG, "onActivityResult: is not result ok");
                return;
            }

            Intent data = result.getData();
            if (data == null) {
                LogUtil.logWarn(TAG, "setContentView: data is null");
                return;
            }
            ActivityResultHandler handler = viewModel.getActivityResultHandler();
            if (handler == null) {
                LogUtil.logWarn(TAG, "onActivityResult: Result handler is null");
                return;
            }
            // prepareIntent turns the follow-up page's data into the result intent for the caller.
            // A null return stops here without setting a result.
            Intent wrapperData = handler.prepareIntent(data);
            if (wrapperData == null) {
                LogUtil.logWarn(TAG, "initLauncher: wrapperData is null");
                return;
            }
            SceneCapabilityInfo info = viewModel.getSceneCapabilityInfo();
            // The category is added only when the stored item is still present; a tapped condition
            // item, for example, adds category = condition.
            if (info != null) {
                wrapperData.putExtra("category", info.getCategory());
            }
            setResult(RESULT_OK, wrapperData);
            LogUtil.logDebug(TAG, "onActivityResult: set result");
            finish();
        } finally {
            // Runs on every exit, including the early returns, so a stale handler or item never
            // applies to the next tapped capability.
            viewModel.setActivityResultHandler(null);
            viewModel.setSceneCapabilityInfo(null);
        }
    }

    /**
     * Handles the result of the system capability item page opened from the quick-entry row.
     */
    public final void onCapabilityItemResult(ActivityResult result) {
        LogUtil.logDebug(TAG, "onActivityResult:result code = " + result.getResultCode());
        try {
            if (result.getResultCode() != RESULT_OK) {
                return;
            }
            Intent data = result.getData();
            if (data == null) {
                LogUtil.logWarn(TAG, "onActivityResult:data is null");
                return;
            }
            // The selection arrives as JSON. It is only checked to parse as
            // SystemCapabilityItemInfo and stays in the intent unchanged.
            String fromJson = IntentHelper.getStringSafe(data, "selected_capability_item");
            if (StringUtil.isNullOrEmpty(fromJson)) {
                LogUtil.logWarn(TAG, "onActivityResult:result is null");
                return;
            }
            boolean result1 = GsonUtil.isParsable(fromJson, SystemCapabilityItemInfo.class);
            if (!result1) {
                LogUtil.logWarn(TAG, "onActivityResult:from json fail.");
                return;
            }
            // The capability stored when the quick-entry row was clicked is serialized into the
            // same intent under selected_capability, so the caller gets both the capability and
            // its chosen item.
            SystemCapabilityInfo capability = viewModel.getSystemCapabilityInfo();
            if (capability != null) {
                data.putExtra("selected_capability", GsonUtil.toJson5(capability));
                LogUtil.logDebug(TAG, "onActivityResult:capability type result = " + capability.getType());
            }
            // This path always produces an event. The wrapper handler is built for the event
            // category and the result is tagged category = event, whatever handler the view model
            // holds.
            SystemCapabilityResultHandler handler = new SystemCapabilityResultHandler("event");
            Intent wrapperData = handler.prepareIntent(data);
            wrapperData.putExtra("category", "event");
            setResult(RESULT_OK, wrapperData);
            finish();
        } finally {
            LogUtil.logDebug(TAG, "empty");
        }
    }

    /**
     * 初始化ViewModel
     */
    public final void initViewModel() {
        binding.sceneCapabilityList.enableOverScroll(false);
        // 初始化页面基础数据
        binding.getViewModel().getSceneCapabilityList().observe(this, data -> initData(binding, data));
        // The system capability list drives the quick-entry row. Only its first entry is used: its
        // label fills the row, the row is made visible, and a click opens that capability's item
        // page.
        binding.getViewModel().getSystemCapabilityList().observe(this, new Observer<List<SystemCapabilityInfo>>() {
            @Override
            public void onChanged(List<SystemCapabilityInfo> systemCapabilityList) {
                SystemCapabilityInfo capability = systemCapabilityList.get(0);
                binding.layoutFastScene.getRoot().setVisibility(View.VISIBLE);
                binding.layoutFastScene.tvScenesFastContent.setText(capability.getLabelResId());
                binding.layoutFastScene.tvScenesFastContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        HAUtil.reportEventWithMapAndView("030000308", "scene_battery_quick_click",
                            new LinkedHashMap<>());
                        // Stored before launching, so that onCapabilityItemResult can attach it to
                        // the result.
                        viewModel.setSystemCapabilityInfo(capability);
                        Intent intent = SystemCapabilityItemActivity.newCapabilityInfoIntent(
                                SceneCapabilityListActivity.this,
                                capability);
                        capabilityItemLauncher.launch(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        });

        // The launch extras come from the intent that started this activity, as written by
        // buildIntent.
        int capabilityType = parseCapability(getIntent());
        int flags = parseQuickScene(getIntent());
        // The feedback switch value comes from the switch cache, not from the intent.
        int feedbackScene = getFeedbackSwitchStatus();
        boolean disableConditionPartial = IntentHelper.getBooleanSafe(getIntent(), "disable_condition_partial", false);

        LogUtil.logInfo(TAG, "feedbackScene: " + feedbackScene);

        // postValue delivers its value later. The observers added below still receive these latest
        // values once they are attached while the activity is active.
        binding.getViewModel().getCategoryFlags().postValue(flags);
        binding.getViewModel().getExecutorFlags().postValue(feedbackScene);
        binding.getViewModel().updateTitle(capabilityType, SceneCapabilityListActivity.this);

        // 获取支持的能力项
        if (capabilityType <= 0) {
            // A capability of 0, which is also the default when the extra or the intent is
            // missing, stops here. The title and flags have already been posted, but the flag
            // observers and the query are never set up, so the list stays empty and the feedback
            // link never appears.
            LogUtil.logWarn(TAG, "setContentView: categoryFlags is not valid");
            return;
        }

        // Missing extras fall back to null, false, -1 and 0, which match the values buildIntent
        // leaves out.
        ArrayList<String> disableTypeList = IntentHelper.getStringArrayListSafe(getIntent(), "disable_type_list");
        boolean disable = IntentHelper.getBooleanSafe(getIntent(), "disable_condition", false);
        int executorFlag = IntentHelper.getIntSafe(getIntent(), "executor_flag", -1);
        int executorFlagCondition = IntentHelper.getIntSafe(getIntent(), "executor_flag_condition", -1);
        int conditionListSize = IntentHelper.getIntSafe(getIntent(), "condition_List_Size", 0);
        int triggerListSize = IntentHelper.getIntSafe(getIntent(), "trigger_List_Size", 0);
        binding.getViewModel().getCategoryFlags().observe(this, integer -> onCategoryFlagsChanged(integer, capabilityType));

        // 控制意见反馈显示
        binding.getViewModel().getExecutorFlags().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer executorFlags) {

                // The feedback link appears only when the flag is exactly 1 and a questionnaire
                // URL is available. Null, 0 or any other value hides it.
                if (executorFlags != null && executorFlags == 1 && !TextUtils.isEmpty(
                    SceneService.getCommonService().getSceneQuestionnaire())) {
                    binding.tvBottomFeedback.setVisibility(View.VISIBLE);
                    setupFeedbackText();
                } else {
                    binding.tvBottomFeedback.setVisibility(View.GONE);
                }
            }
        });

        // querySync receives the full set of filters, and its results reach the screen through the
        // capability list observer registered above.
        binding.getViewModel().querySync(capabilityType, disableTypeList, disable, executorFlag,
            executorFlagCondition, triggerListSize, conditionListSize, disableConditionPartial);
    }

    /**
     * 能力类型为1或3时在后台线程刷新能力数据
     */
    private void onCategoryFlagsChanged(Integer executorFlags, int capabilityType) {
        // Runs for each value the category flag LiveData emits, including the one posted in
        // initViewModel and any posted by onEvent for type 3. Only capability types 1 and 3 react;
        // each change runs the reload on the thread pool, away from the main thread. Capability
        // type 2, for example, ignores every change.
        if ((capabilityType
            == 1) || capabilityType == 3) {
            ThreadPoolManager.getInstance().execute(() -> onSwitchStatusChanged(executorFlags));
        }
    }

    /**
     * 刷新能力数据
     *
     * @param switchValue 开关值
     */
    private void onSwitchStatusChanged(Integer switchValue) {
        // Every switch change triggers the same full reload of the battery event capabilities.
        reloadCapabilities();
    }

    /**
     * 加载电池事件能力
     */
    private void reloadCapabilities() {
        binding.getViewModel().loadBatteryEvent();
    }

    /**
     * 解析capability
     * @param intent intent
     * @return int
     */
    public final int parseCapability(Intent intent) {
        // A missing intent or extra gives 0, which initViewModel treats as no valid capability.
        if (intent == null) {
            LogUtil.logWarn(TAG, "parseCategoryFlags: intent is null.");
            return 0;
        }
        return IntentHelper.getIntSafe(intent, "capability", 0);
    }

    /**
     * 解析quick_scene
     * @param intent intent
     * @return int
     */
    public final int parseQuickScene(Intent intent) {
        if (intent == null) {
            LogUtil.logWarn(TAG, "parseCategoryFlags: intent is null.");
            return 0;
        }
        // A missing intent or extra gives 0, and initViewModel posts that value as the category
        // flag.
        return IntentHelper.getIntSafe(intent, "quick_scene", 0);
    }

    /**
     * 从开关缓存获取意见反馈开关状态
     * @return int
     */
    public final int getFeedbackSwitchStatus() {
        // Reads the cached switch with key 6, the same type that onEvent routes to the executor
        // flags. A missing cache entry gives 0, which hides the feedback link.
        DiscoverSwitchBean feedback = SceneService.getCommonService().getSwitchCache(6);
        if (feedback != null) {
            return feedback.getSwitchStatus();
        }
        return 0;
    }
    /**
     *操作底部意见反馈文字
     *
     */
    private void setupFeedbackText() {
        String feedbackName = getString(R.string.feedback);
        // The feedback word is formatted into the surrounding sentence, then located with
        // lastIndexOf, so the spans cover its last occurrence. If the word began at index 10 and
        // was 4 characters long, all three spans would cover 10 to 14.
        Object[] args = new Object[] {feedbackName};
        String feedbackContent = getString(R.string.scene_feedback, args);
        SpannableString spannableString = new SpannableString(feedbackContent);

        int indexOfAgreementNamed = spannableString.toString().lastIndexOf(feedbackName);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
        // span.
        spannableString.setSpan(
                feedbackSpan,
                indexOfAgreementNamed,
                indexOfAgreementNamed + feedbackName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int feedbackNamedColor =
                ContextCompat.getColor(SceneCapabilityListActivity.this, R.color.magic_functional_blue);
        spannableString.setSpan(
                new ForegroundColorSpan(feedbackNamedColor),
                indexOfAgreementNamed,
                indexOfAgreementNamed + feedbackName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字重
        Typeface typeface =
                Typeface.create(getString(R.string.magic_text_font_family_medium), Typeface.NORMAL);
        // Medium weight comes from the font family named in resources. The TypefaceSpan
        // constructor that takes a Typeface needs API level 28 or higher.
        TypefaceSpan typefaceSpan = new TypefaceSpan(typeface);
        spannableString.setSpan(
                typefaceSpan,
                indexOfAgreementNamed,
                indexOfAgreementNamed + feedbackName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvBottomFeedback.setClickable(true);
        binding.tvBottomFeedback.setHighlightColor(
                ContextCompat.getColor(SceneCapabilityListActivity.this, R.color.agreement_text_bg));
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the feedback
        // word would not respond. The highlight color is the background shown while the link is
        // pressed.
        binding.tvBottomFeedback.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvBottomFeedback.setText(spannableString);
    }

    /**
     * 打开意见反馈
     */
    public final void openFeedbackWebView() {
        // The web page intent comes from the common service. Its URL is the questionnaire value
        // that was checked to be non-empty before the link was shown, and startActivitySafe
        // launches it.
        Intent intent = SceneService.getCommonService().getCommonWebViewActivityIntent(SceneCapabilityListActivity.this);
        intent.putExtra("url", SceneService.getCommonService().getSceneQuestionnaire());
        intent.putExtra("title", getString(R.string.scene_feedback_title));
        intent.putExtra("isShowTitle", false);
        IntentHelper.startActivitySafe(SceneCapabilityListActivity.this, intent, TAG);
    }

    @Override
    public void onStart() {
        // The instrumentation begin and end calls in these lifecycle and input overrides surround
        // the super calls; behaviour and return values are those of super.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        // Registering in onStart means a sticky switch event posted while the page was stopped is
        // delivered as soon as the page starts again.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        // Unregistering here mirrors the registration in onStart, so a stopped page receives no
        // events.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Because the event is sticky and uses POSTING, the handler runs on whatever thread posts it,
     * which is why the LiveData values are set with postValue.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(SwitchSceneEvent event) {
        LogUtil.logInfo(TAG, "get events");
        // The sticky event is removed so it is not delivered again at the next registration in
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
        int switchValue = event.getSwitchValue();
        //这里通过type判断是什么开关,做不同的处理
        int type = event.getType();
        // Type 6 updates the executor flags that control the feedback link, and type 3 updates the
        // category flags that trigger the background reload. Any other type is ignored.
        switch (type) {
            case 6:
                viewModel.getExecutorFlags().postValue(switchValue);
                break;
            case 3:
                viewModel.getCategoryFlags().postValue(switchValue);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are passed to instrumentation before normal dispatch, and the result from
        // super is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
