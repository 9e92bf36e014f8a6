/*
 * Lets the user pick a system capability category for a scene and returns the picked item to the
 * caller. setContentView reads the category from the intent, binds the view model and a grouped
 * adapter, observes the capability data, and asks the view model to load it and set the title. A
 * row click keeps the clicked info in the view model and starts the second-level item screen for a
 * result. On an OK result with a parseable selected item, that info is added to the returned
 * intent and this screen finishes. The kept info is cleared after every result.
 */
package com.hihonor.magichome.scene.ui.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivitySystemCapabilityBinding;
import com.hihonor.magichome.scene.domain.entity.SceneCapabilityCategory;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupItemDecoration;
import com.hihonor.magichome.utils.GroupArrayList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @ClassName: SystemCapabilityActivity
 * @Description: 系统能力能力列表
 */
@NBSInstrumented
public class SystemCapabilityActivity extends BaseActivity {
    public static final String TAG = "CapabilityActivity";
    /**
     * Created in setContentView, and only when a capability type extra is present.
     */
    public SystemCapabilityViewModel viewModel;
    /**
     * Registered in initView, because the Activity Result API requires registration before the
     * activity is started.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * @param context 上下文
     * @param capabilityType 能力类型
     * @return intent
     */
    public static Intent createIntent(Context context, @SceneCapabilityCategory String capabilityType) {
        Intent intent = new Intent(context, SystemCapabilityActivity.class);
        // This is the same key that getCapabilityType reads back.
        intent.putExtra("capability_type", capabilityType);
        return intent;
    }

    @Override
    public int getResId() {
        return R.layout.activity_system_capability;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    LogUtil.info(TAG, "onActivityResult: result code = " + result.getResultCode());
                    // The finally block clears the kept info on every path, including the early
                    // returns for a cancelled, empty or unparseable result.
                    try {
                        if (result.getResultCode() != RESULT_OK) {
                            return;
                        }
                        Intent data = result.getData();
                        if (data == null) {
                            LogUtil.warn(TAG, "onActivityResult: data is null");
                            return;
                        }
                        // This is the key under which the item screen returns the chosen item as
                        // JSON.
                        String json = data.getStringExtra("selected_capability_item");
                        if (StringUtil.isEmpty(json)) {
                            LogUtil.warn(TAG, "onActivityResult: result is null");
                            return;
                        }
                        // The JSON is only checked here; it stays unchanged in the intent that is
                        // passed on.
                        if (!GsonUtil.isParsable(json, SystemCapabilityItemInfo.class)) {
                            LogUtil.warn(TAG, "onActivityResult: from json fail.");
                            return;
                        }
                        // Set by handleItemClick just before the item screen was launched.
                        SystemCapabilityInfo info = viewModel.getCapabilityInfo();
                        if (info != null) {
                            // The reply intent then carries both the chosen item and its parent
                            // capability as JSON.
                            data.putExtra("selected_capability", GsonUtil.toJson5(info));
                            LogUtil.info(TAG, "onActivityResult: capability type result = " + info.getType());
                        }
                        setResult(RESULT_OK, data);
                        finish();
                    } finally {
                        viewModel.setCapabilityInfo(null);
                    }
                });
    }

    @Override
    public void setContentView() {
        String capabilityType = getCapabilityType();
        // Without a type, nothing is inflated or loaded and the view model stays unset.
        if (StringUtil.isEmpty(capabilityType)) {
            LogUtil.warn(TAG, "onCreate: capability type is null or empty");
            return;
        }
        ActivitySystemCapabilityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_system_capability);
        binding.setLifecycleOwner(this);

        viewModel = new ViewModelProvider(this).get(SystemCapabilityViewModel.class);
        binding.setViewModel(viewModel);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.setAdapter(new SystemCapabilityAdapter());
        GroupItemDecoration itemDecoration = new GroupItemDecoration(this, R.drawable.magic_horizontal_divider_icon);
        binding.recyclerView.addItemDecoration(itemDecoration);

        binding.getAdapter().setOnItemClickListener(this::handleItemClick);

        // 监听viewModel获取到的功能数据
        viewModel.getCapabilitiesLiveData().observe(this, capabilities -> {
            // Each emission replaces the adapter data with a new grouped list of the loaded infos.
            binding.getAdapter().setData(new GroupArrayList<>(capabilities.getCapabilityInfoList()));
        });
        // 根据不同的功能类型，刷新不同的列表
        viewModel.loadCapabilities(capabilityType);
        viewModel.updateTitle(capabilityType, this);
    }

    @Nullable
    public final String getCapabilityType() {
        // Returns null when there is no intent or no "capability_type" extra.
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.warn(TAG, "onCreate: intent is null");
            return null;
        }
        return intent.getStringExtra("capability_type");
    }

    public final void handleItemClick(SystemCapabilityInfo info) {
        LogUtil.info(TAG, "handleItemClick: type = " + info.getType());

        // Stored before launching so that the result callback can attach it to the reply.
        viewModel.setCapabilityInfo(info);
        Intent intent = SystemCapabilityItemActivity.createIntent(this, info);
        resultLauncher.launch(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(SystemCapabilityActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the superclass, so key handling is unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SystemCapabilityActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SystemCapabilityActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the monitor before super.onStart, and the end of start is
        // marked after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(SystemCapabilityActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SystemCapabilityActivity.class.getName());
        super.onStop();
    }
}
