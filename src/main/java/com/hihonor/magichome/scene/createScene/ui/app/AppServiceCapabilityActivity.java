/*
 * Shows the capabilities of one category as a four-column grid and returns the user's pick to the
 * caller; the category comes from the launching intent. setContentView builds the binding, gets
 * AppServiceCapabilityViewModel, observes its capabilities LiveData and asks it to load the
 * category. Each loaded list replaces the adapter's groups. Tapping a cell stores that capability
 * in the view model and opens SystemCapabilityItemActivity through resultLauncher. When that
 * screen returns RESULT_OK with a parsable item, the parent capability is added to the returned
 * intent, the intent becomes this activity's result, and the activity finishes.
 */
package com.hihonor.magichome.scene.createScene.ui.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemActivity;
import com.hihonor.magichome.scene.databinding.ActivityAppServiceCapabilityBinding;
import com.hihonor.magichome.scene.util.GroupArrayList;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

public class AppServiceCapabilityActivity extends BaseActivity {

    private static final String TAG = "AppServiceCapabilityActivity";

    /**
     * Holds the tapped capability from the click until the result returns; it is assigned only in
     * setContentView, so it stays null when the category is missing.
     */
    public AppServiceCapabilityViewModel viewModel;

    /**
     * Assigned by initActivityResultLauncher; handleItemClick needs it to be non-null.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * 绑定服务能力列表
     *
     * @param binding   视图绑定
     * @param capabilities 系统能力列表
     */
    public static void bindCapabilities(ActivityAppServiceCapabilityBinding binding,
                                         SystemCapabilities capabilities) {
        // Wraps the list in a new GroupArrayList on each LiveData emission. It is static and takes
        // the binding so the observer lambda in setContentView can call it with the binding it
        // captured.
        binding.getAdapter().setGroupList(new GroupArrayList<>(
            capabilities.getCapabilityInfoList()));
    }

    /**
     * activity启动入口
     *
     * @param context 上下文
     * @param capabilityType 系统能力类型
     * @return Intent
     */
    public static Intent newIntent(Context context, @SceneCapabilityCategory String capabilityType) {
        Intent intent = new Intent(context, AppServiceCapabilityActivity.class);
        // Stored under "capability_type", the key getCapabilityType reads back.
        intent.putExtra("capability_type", capabilityType);
        return intent;
    }

    /**
     * 活动结果启动器初始化
     */
    public final void initActivityResultLauncher() {
        // The AndroidX result API requires registration before the activity reaches STARTED, so
        // this must run during setup, before any click can call launch.
        this.resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleActivityResult);
    }

    /**
     * 处理服务能力列表点击事件
     *
     * @param item 服务能力
     */
    public final void handleItemClick(SystemCapabilityInfo item) {
        LogUtil.logDebug(TAG, "handleItemClick: type = " + item.getType());
        // Remembered first because the child screen returns only the chosen item;
        // handleActivityResult reads the parent capability back from the view model.
        viewModel.setSelectedCapability(item);
        Intent intent = SystemCapabilityItemActivity.newCapabilityInfoIntent(this, item);
        this.resultLauncher.launch(intent);
    }

    /**
     * 获取系统能力类型
     *
     * @return capabilityType
     */
    public final String getCapabilityType() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.logWarn(TAG, "onCreate: intent is null");
            return null;
        }

        // Also yields null when the intent has no category; setContentView treats null and empty
        // alike.
        return IntentHelper.getStringSafe(intent, "capability_type");
    }

    @Override
    public int getResId() {
        return R.layout.activity_app_service_capability;
    }

    @Override
    public void setContentView() {
        String capabilityType = getCapabilityType();
        // Without a category nothing is inflated and viewModel stays null, so the screen has no
        // layout.
        if (StringUtil.isNullOrEmpty(capabilityType)) {
            LogUtil.logWarn(TAG, "onCreate: capability type is null or empty");
            return;
        }

        ActivityAppServiceCapabilityBinding binding = DataBindingUtil.setContentView(this,
            R.layout.activity_app_service_capability);
        binding.setLifecycleOwner(this);
        // Scoped to this activity, so the same instance, with its selected capability, survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(AppServiceCapabilityViewModel.class);
        binding.setViewModel(viewModel);
        // Four columns, matching the span count given to the spacing decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL,
            false);

        // Starts from a blank Configuration with only densityDpi set. When DensityUtils returns -1
        // the density stays undefined, and createConfigurationContext keeps the base context's
        // value. The derived context only resolves the two spacing dimensions, so gaps are sized
        // at the system display density.
        final Configuration configuration = new Configuration();
        final int screenDensity = DensityUtils.getSystemDisplayDensity();
        if (screenDensity > -1) {
            configuration.densityDpi = screenDensity;
        }
        Context context = mContext.createConfigurationContext(configuration);

        binding.appServiceCapabilityRecyclerView.setLayoutManager(layoutManager);
        binding.setAdapter(new AppServiceCapabilityAdapter());

        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4,
            (int) context.getResources().getDimension(R.dimen.dp_40),
            (int) context.getResources().getDimension(R.dimen.elementsMarginVerticalL2), false);

        // Goes on the adapter instance held by the binding, so it must come after setAdapter.
        binding.getAdapter().setItemClickListener(this::handleItemClick);

        // Prevents stacking a second spacing decoration, which would double the gaps, if this
        // setup runs again on the same view.
        if (binding.appServiceCapabilityRecyclerView.getItemDecorationCount() == 0) {
            binding.appServiceCapabilityRecyclerView.addItemDecoration(itemDecoration);
        }

        // Registered before the request so the posted list is delivered to this observer. LiveData
        // also redelivers the last list after recreation.
        this.viewModel.getCapabilitiesLiveData().observe(this,
            capabilities -> bindCapabilities(binding, capabilities));

        this.viewModel.requestCapabilities(capabilityType);
    }

    /**
     * 处理活动窗口结果
     *
     * @param result 活动结果
     */
    public final void handleActivityResult(ActivityResult result) {
        LogUtil.logDebug(TAG, "onActivityResult: result code = " + result.getResultCode());
        try {
            // A cancelled or failed child screen returns nothing and leaves this activity open;
            // the finally block still clears the selection.
            if (result.getResultCode() != RESULT_OK) {
                return;
            }

            Intent data = result.getData();
            if (data == null) {
                LogUtil.logWarn(TAG, "onActivityResult: data is null");
                return;
            }

            String capabilityItemJson = IntentHelper.getStringSafe(data,
                "selected_capability_item");
            if (StringUtil.isNullOrEmpty(capabilityItemJson)) {
                LogUtil.logWarn(TAG, "onActivityResult: result is null");
                return;
            }

            // 服务能力条目
            if (!GsonUtil.isParsable(capabilityItemJson, SystemCapabilityItemInfo.class)) {
                LogUtil.logWarn(TAG, "onActivityResult: from json fail.");
                return;
            }

            // 所属的服务能力
            SystemCapabilityInfo cap = this.viewModel.getSelectedCapability();
            // If no capability was remembered, the result still goes back, carrying only the
            // child's item extra.
            if (cap != null) {
                data.putExtra("selected_capability", GsonUtil.toJson5(cap));
                LogUtil.logDebug(TAG, "onActivityResult: capability type result = " + cap.getType());
            }

            setResult(RESULT_OK, data);

            finish();
        } finally {
            // 清除选择的服务能力
            this.viewModel.setSelectedCapability(null);
        }
    }

    @Override
    public void initView() {
        // Registers the result launcher during setup, as the result API requires.
        initActivityResultLauncher();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets the super call with instrumentation begin and end hooks
        // and adds no behavior of its own.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
