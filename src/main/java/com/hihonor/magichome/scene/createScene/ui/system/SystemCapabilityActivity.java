/*
 * Shows a grouped list of system capabilities for one category, lets the user open one, and passes
 * the chosen item back to the caller. The category travels in the capability_type extra that
 * createIntent sets. setContentView reads it, builds the data-bound list, and asks the view model
 * to load capabilities; the observer pushes each update into SystemCapabilityAdapter. A row click
 * stores the capability in the view model and starts SystemCapabilityItemActivity through
 * itemLauncher. handleActivityResult then forwards an accepted result with that capability added
 * as JSON and finishes the screen. The stored capability is cleared after every result.
 */
package com.hihonor.magichome.scene.createScene.ui.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupItemDecoration;
import com.hihonor.magichome.scene.databinding.ActivitySystemCapabilityBinding;
import com.hihonor.magichome.scene.util.GroupArrayList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;


public class SystemCapabilityActivity extends BaseActivity {
    private static final String TAG = "CapabilityActivity";

    /**
     * Launcher for the item screen. It is registered in initView, and the Activity Result API
     * requires that registration to happen before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> itemLauncher;
    /**
     * Holds the loaded capability list and the capability picked between handleItemClick and
     * handleActivityResult. It stays null when setContentView returns early because the category
     * is missing.
     */
    public SystemCapabilityViewModel viewModel;

    /**
     * Builds the intent this screen expects: the category goes under capability_type, which
     * getCapabilityType reads back.
     */
    public static Intent createIntent(Context context,
                                      @SceneCapabilityCategory String capabilityType) {
        Intent intent = new Intent(context, SystemCapabilityActivity.class);
        intent.putExtra("capability_type", capabilityType);
        return intent;
    }

    /**
     * Passes each touch to the instrumentation hook before normal dispatch. The return value comes
     * unchanged from the superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_system_capability;
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public void initView() {
        itemLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                SystemCapabilityActivity.this::handleActivityResult);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setContentView() {
        String capabilityType = getCapabilityType();
        // Without a category, this method inflates nothing, creates no view model and starts no
        // load.
        if (StringUtil.isEmpty(capabilityType)) {
            LogUtil.warn(TAG, "onCreate: capability type is null or empty");
            return;
        }

        ActivitySystemCapabilityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_system_capability);
        binding.setLifecycleOwner(this);

        // ViewModelProvider scopes the view model to this activity, so the same instance comes
        // back after a configuration change.
        viewModel = new ViewModelProvider(this).get(SystemCapabilityViewModel.class);
        binding.setViewModel(viewModel);
        HnPatternHelper.attachRecyclerView(binding.systemCapabilityRecyclerView, binding.hnBlurBase);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.systemCapabilityRecyclerView.setLayoutManager(layoutManager);
        binding.setAdapter(new SystemCapabilityAdapter());
        GroupItemDecoration itemDecoration = new GroupItemDecoration(this, R.drawable.magic_horizontal_divider_icon);
        binding.systemCapabilityRecyclerView.addItemDecoration(itemDecoration);

        // Row clicks reach handleItemClick through the adapter's listener hook, carrying the bound
        // SystemCapabilityInfo.
        binding.getAdapter().setItemClickListener(this::handleItemClick);

        viewModel.getCapabilities().observe(this, new Observer<SystemCapabilities>() {
            @Override
            public void onChanged(SystemCapabilities systemCapabilities) {
                // When the WLAN cloud switch pref is true, the full list is shown. Otherwise the
                // list and the current category go through closeActionWlanSwitch, and the adapter
                // gets the list it returns. Each update wraps the result in a new GroupArrayList.
                if (PrefManager.getBoolean(mContext, PrefType.PREF_WLAN_CLOUD_SWITCH_STATU)) {
                    binding.getAdapter().setGroupList(
                            new GroupArrayList<>(systemCapabilities.getCapabilityInfoList()));
                } else {
                    binding.getAdapter().setGroupList(
                            new GroupArrayList<>(SceneService.getCommonService()
                                    .closeActionWlanSwitch(systemCapabilities.getCapabilityInfoList(), capabilityType)));
                }
            }
        });

        // The category is stored before the load starts. The observer above is already attached by
        // then, so loaded capabilities reach the adapter.
        viewModel.setCapabilityType(capabilityType);
        viewModel.loadCapabilities(capabilityType, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null when the activity has no intent, and otherwise whatever IntentHelper yields for
     * capability_type. setContentView treats null and empty the same way.
     */
    private String getCapabilityType() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.warn(TAG, "onCreate:intent is null");
            return null;
        }

        return IntentHelper.getStringExtra(intent, "capability_type");
    }

    /**
     * The capability is stored before launch because handleActivityResult reads it back from the
     * view model, not from the returned intent.
     */
    private void handleItemClick(SystemCapabilityInfo info) {
        LogUtil.info(TAG, "handleItemClick: type= " + info.getType());
        viewModel.setSelectedCapability(info);

        Intent intent = SystemCapabilityItemActivity.newCapabilityInfoIntent(this, info);
        itemLauncher.launch(intent);
    }

    /**
     * Accepts a result only if all of these hold: the code is RESULT_OK, the data intent exists,
     * and its selected_capability_item string is non-empty and parses as SystemCapabilityItemInfo.
     * Any failed check returns without setting a result or finishing.
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    public final void handleActivityResult(ActivityResult result) {
        LogUtil.info(TAG, "onActivityResult:result code = " + result.getResultCode());
        try {
            if (result.getResultCode() != Activity.RESULT_OK) {
                return;
            }

            Intent data = result.getData();
            if (data == null) {
                LogUtil.warn(TAG, "onActivityResult:data is null");
                return;
            }

            String json = IntentHelper.getStringExtra(data, "selected_capability_item");
            if (StringUtil.isEmpty(json)) {
                LogUtil.warn(TAG, "onActivityResult:result is null");
                return;
            }

            if (!GsonUtil.isParsable(json, SystemCapabilityItemInfo.class)) {
                LogUtil.warn(TAG, "onActivityResult:from json fail.");
                return;
            }

            LogUtil.info(TAG, "onActivityResult:result " + json);

            // The returned intent is reused as this screen's result. The caller gets
            // selected_capability_item and, when a capability was stored, selected_capability as
            // JSON. If none was stored, only the item extra is forwarded.
            SystemCapabilityInfo info = viewModel.getSelectedCapability();
            if (info != null) {
                json = GsonUtil.toJson5(info);
                data.putExtra("selected_capability", json);
                LogUtil.info(TAG, "onActivityResult:capability type result = " + info.getType());
            }

            setResult(Activity.RESULT_OK, data);
            finish();
        } finally {
            // Runs on every path, early returns included, so no stored capability outlives the
            // result it belonged to.
            viewModel.setSelectedCapability(null);
        }
    }
}
