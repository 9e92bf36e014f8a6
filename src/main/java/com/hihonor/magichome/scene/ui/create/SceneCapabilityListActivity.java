/*
 * Shows the capabilities of one category and hands the user's choice back to the caller as an
 * activity result. The createIntent overloads pack the category flags, disable options, executor
 * flags and list sizes as extras. setContentView binds the layout, view model and adapter,
 * observes the view model's list, then reads those extras back to query capabilities. A click can
 * end the page at once, show a toast, return the handler's result directly, or store the info and
 * handler in the view model and launch the handler's intent. The launcher callback turns the
 * returned data into this page's result through that stored handler, then clears it. The lifecycle
 * overrides wrap each super call with tracing agent calls.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivitySceneCapabilityListBinding;
import com.hihonor.magichome.scene.domain.entity.ActivityResultHandler;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.ui.adapter.OnItemClickListener;
import com.hihonor.magichome.scene.ui.widget.SubHeaderSpaceItemDecoration;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

/**
 * Scene Capability List Page.
 *
 */
@NBSInstrumented
public class SceneCapabilityListActivity extends BaseActivity {
    public static final String TAG = "SceneCapabilityListActivity";

    /**
     * Created in setContentView. Besides the list, it carries the chosen capability and its
     * handler between launching a sub-page and receiving its result.
     */
    public SceneCapabilityViewModel viewModel;

    /**
     * Must be registered during creation, because the Activity Result API rejects registration
     * once the activity is started.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * create intent.
     *
     * @param context Context.
     * @param category Category.
     * @param executorFlag Execute Type.
     * @param disableCondition Is Disable Condition Button.
     * @return intent.
     */
    public static Intent createIntent(Context context, int category, int executorFlag, boolean disableCondition) {
        // Passes no disable list, and 0 for the condition executor flag and both list sizes, so
        // executor_flag_condition is left out of the intent.
        return createIntent(context, category, null, false, executorFlag, 0, disableCondition, 0, 0);
    }

    /**
     * create intent.
     *
     * @param context Context.
     * @param category Category.
     * @param disableTypeList Disable Type List.
     * @param disableCondition Is Disable Condition Button.
     * @param executorFlag Execute Type.
     * @param executorFlagCondition Execute Type is Condition.
     * @param triggerListSize Trigger List Size.
     * @param conditionListSize Condition List Size.
     * @param disableConditionPartial Is support partial task.
     * @return intent.
     */
    public static Intent createIntent(Context context, int category, ArrayList<String> disableTypeList,
        boolean disableCondition, int executorFlag, int executorFlagCondition, boolean disableConditionPartial,
        int triggerListSize, int conditionListSize) {
        Intent intent = new Intent(context, SceneCapabilityListActivity.class);
        // The booleans and sizes are always written. The list and the flags are written only when
        // non-empty or positive, so the reader's defaults apply otherwise. For example,
        // executorFlag 0 is omitted and later read back as -1.
        intent.putExtra("capability", category);
        intent.putExtra("disable_condition", disableCondition);
        intent.putExtra("disable_condition_partial", disableConditionPartial);
        intent.putExtra("trigger_List_Size", triggerListSize);
        intent.putExtra("condition_List_Size", conditionListSize);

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
     * create intent.
     *
     * @param context Context.
     * @param category Category.
     * @param disableTypeList Disable Type List.
     * @param disableCondition Is Disable Condition Button.
     * @param executorFlag Execute Type.
     * @param executorFlagCondition Execute Type is Condition.
     * @param triggerListSize Trigger List Size.
     * @param conditionListSize Condition List Size.
     * @return intent.
     */
    public static Intent createIntent(Context context, int category, ArrayList<String> disableTypeList,
        boolean disableCondition, int executorFlag, int executorFlagCondition, int triggerListSize,
        int conditionListSize) {
        // Same as the full overload, with disableConditionPartial fixed to true.
        return createIntent(context, category, disableTypeList, disableCondition, executorFlag, executorFlagCondition,
            true, triggerListSize, conditionListSize);
    }

    @Override
    public int getResId() {
        return R.layout.activity_scene_capability_list;
    }

    /**
     * All setup happens in setContentView, so this hook and initView are empty.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void setContentView() {
        ActivitySceneCapabilityListBinding binding = DataBindingUtil.setContentView(this, getResId());

        // Scoped to this activity, so the stored handler and capability survive a configuration
        // change while a sub-page is open.
        viewModel = new ViewModelProvider(this).get(SceneCapabilityViewModel.class);
        // A lifecycle owner is required for LiveData expressions in the layout to update.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        SceneCapabilityAdapter adapter = new SceneCapabilityAdapter();
        binding.setAdapter(adapter);

        binding.subHeader.getRecyclerView().b(false);

        //Set layout Manager.
        binding.subHeader.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Add space decorations.
        binding.subHeader.getRecyclerView()
            .addItemDecoration(new SubHeaderSpaceItemDecoration(this, R.dimen.magic_dimens_element_vertical_middle_2));

        // The checks run in order: missing handler, disabled event, disabled condition, then
        // handler intent. Disabled items only reach here when isEnableClicked kept them clickable.
        OnItemClickListener<SceneCapabilityInfo> listener = info -> {
            LogUtil.i(TAG, "onClick: " + info.getType());

            ActivityResultHandler handler = info.getHandler();
            // Finishing without setResult gives the caller RESULT_CANCELED.
            if (handler == null) {
                LogUtil.d(TAG, "onClick: handler is null");
                finish();
                return;
            }
            // The page stays open with a toast, so the user can pick another capability.
            if ("event".equals(info.getCategory()) && info.isDisable()) {
                ToastUtil.show(mContext, R.string.scene_trigger_condition_full);
                return;
            }
            if ("condition".equals(info.getCategory()) && info.isDisable()) {
                ToastUtil.show(mContext, R.string.scene_effective_condition_full);
                return;
            }

            // The handler decides whether another page is needed, given this page's own launch
            // intent.
            Intent intent = handler.createIntent(this, getIntent());
            if (intent == null) {
                LogUtil.i(TAG, "setContentView: intent is null");
                // With no sub-page, the handler builds the result straight from this page's
                // intent. The category is added so the caller knows which kind was chosen.
                Intent resultIntent = info.getHandler().handleResult(getIntent());
                resultIntent.putExtra("category", info.getCategory());
                setResult(RESULT_OK, resultIntent);

                finish();
                return;
            }

            // Stored before launching so the launcher callback, which has no access to this
            // lambda, can find them.
            viewModel.setCapabilityInfo(info);
            viewModel.setActivityResultHandler(handler);
            resultLauncher.launch(intent);
        };
        binding.getAdapter().setItemClickListener(listener);

        //Initialize activity result launcher.
        registerResultLauncher();

        //observer capability list.
        observeCapabilities(binding);
    }

    /**
     * Sets up the launcher whose callback converts a sub-page result into this page's result.
     */
    public final void registerResultLauncher() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            try {
                if (result == null) {
                    LogUtil.d(TAG, "onActivityResult: result is null");
                    finish();
                    return;
                }

                // A cancelled sub-page leaves this list open for another choice.
                if (result.getResultCode() != RESULT_OK) {
                    LogUtil.d(TAG, "onActivityResult: is not result ok");
                    return;
                }

                Intent data = result.getData();
                if (data == null) {
                    LogUtil.d(TAG, "setContentView: data is null");
                    return;
                }

                // This is the handler stored at click time; without it the data cannot be
                // converted.
                ActivityResultHandler handler = viewModel.getActivityResultHandler();
                if (handler == null) {
                    LogUtil.d(TAG, "onActivityResult: Result handler is null");
                    return;
                }

                Intent wrapperData = handler.handleResult(data);
                if (wrapperData == null) {
                    LogUtil.d(TAG, "initLauncher: wrapperData is null");
                    return;
                }

                // Set Category
                SceneCapabilityInfo info = viewModel.getCapabilityInfo();
                if (info != null) {
                    wrapperData.putExtra("category", info.getCategory());
                }

                // The caller receives the handler's converted intent, not the sub-page's raw data.
                setResult(RESULT_OK, wrapperData);
                LogUtil.i(TAG, "onActivityResult: set result");

                finish();
            } finally {
                // Release resources.
                viewModel.setActivityResultHandler(null);
                viewModel.setCapabilityInfo(null);
            }
        });

    }

    /**
     * Registers the list observer first, then initialises the view model and queries with the
     * flags and options unpacked from the launch intent.
     */
    public final void observeCapabilities(ActivitySceneCapabilityListBinding binder1) {
        binder1.getViewModel().getCapabilityList().observe(this, capabilityList -> {
            if (capabilityList == null) {
                LogUtil.d(TAG, "onChanged: data is null");
                return;
            }

            // the model list is not valid, do nothing.
            if (capabilityList.hasNoValidItems()) {
                LogUtil.d(TAG, "initData: not valid scene capabilities");
                return;
            }

            // Remove top padding when the first group has a valid header.
            SceneCapabilityListVO.HeaderInfo headerInfo = capabilityList.getItems().get(0).getHeader();
            if (headerInfo != null && headerInfo.isValid()) {
                // When the first row is a header, the container's top padding is dropped to 0 and
                // the other sides are kept.
                binder1.subHeader.setPadding(binder1.subHeader.getPaddingLeft(), 0,
                    binder1.subHeader.getPaddingRight(), binder1.subHeader.getPaddingBottom());
            }

            binder1.getAdapter().updateCapabilities(capabilityList);
        });

        // Query Scene Capabilities.
        int categoryFlags = parseCategoryFlags(getIntent());
        // init runs even for invalid flags; only the query is skipped.
        binder1.getViewModel().init(categoryFlags, this);

        if (categoryFlags <= 0) {
            LogUtil.d(TAG, "setContentView: categoryFlags is not valid");
        } else {
            ArrayList<String> disableTypeList = IntentHelper.getStringArrayListExtra(getIntent(), "disable_type_list");
            boolean disableCondition = IntentHelper.getBooleanExtra(getIntent(), "disable_condition", false);
            // A flag of -1 means createIntent omitted it because it was 0 or less.
            int executorFlag = IntentHelper.getIntExtra(getIntent(), "executor_flag", -1);
            int executorFlagCondition = IntentHelper.getIntExtra(getIntent(), "executor_flag_condition", -1);
            int triggerListSize = IntentHelper.getIntExtra(getIntent(), "trigger_List_Size", 0);
            int conditionListSize = IntentHelper.getIntExtra(getIntent(), "condition_List_Size", 0);
            binder1.getViewModel().queryCapabilities(categoryFlags, disableTypeList, disableCondition, executorFlag,
                executorFlagCondition, triggerListSize, conditionListSize);
        }
    }

    public final int parseCategoryFlags(Intent intent) {
        if (intent == null) {
            LogUtil.d(TAG, "parseCategoryFlags: intent is null.");
            return 0;
        }

        return intent.getIntExtra("capability", 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the trace covers the setContentView work that
        // runs inside it.
        NBSTraceEngine.startTracing(SceneCapabilityListActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SceneCapabilityListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SceneCapabilityListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The agent is told about the start before super, and the end call runs after it,
        // bracketing the framework work.
        NBSApplicationStateMonitor.getInstance().activityStarted(SceneCapabilityListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SceneCapabilityListActivity.class.getName());
        super.onStop();
    }
}
