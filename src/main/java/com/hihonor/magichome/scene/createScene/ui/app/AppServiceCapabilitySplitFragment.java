/*
 * Fragment form of the capability picker: it loads the category named in its arguments into a
 * four-column grid and forwards the user's choice to the rest of the app. The result launcher and
 * context are set in onAttach. initView then finds the app bar and RecyclerView in the created
 * view, gets the activity-scoped AppServiceCapabilityViewModel, wires the adapter and spacing,
 * observes the list and requests it. A tap stores the capability and opens
 * SystemCapabilityItemActivity. A successful, parsable result is published as a
 * FragmentResultEvent on SimpleEventBus rather than set as an activity result, and the fragment
 * stays shown.
 */
package com.hihonor.magichome.scene.createScene.ui.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemActivity;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.scene.util.GroupArrayList;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.operation.view.GridSpacingItemDecoration;

public class AppServiceCapabilitySplitFragment extends BaseFragment {

    private static final String TAG = AppServiceCapabilitySplitFragment.class.getSimpleName();

    /**
     * Obtained from the host activity's ViewModelProvider. It, and its selected capability, are
     * shared with anything else in that activity that uses AppServiceCapabilityViewModel.
     */
    public AppServiceCapabilityViewModel viewModel;

    public RecyclerView recyclerView;

    public HonorAppBar appBar;

    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The host context saved in onAttach; it is null before attach and is used for the launch
     * intent and resource lookups.
     */
    public Context context;

    public AppServiceCapabilityAdapter adapter;

    /**
     * 获取系统能力类型
     *
     * @return capabilityType
     */
    private String getCapabilityType() {
        BaseBundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.logWarn(TAG, "onCreate: intent is null");
            return null;
        }
        // Returns null when the key is absent, which initView treats the same as an empty value.
        return arguments.getString("capability_type");
    }

    /**
     * 处理服务能力列表点击事件
     *
     * @param item 服务能力
     */
    private void handleItemClick(SystemCapabilityInfo item) {
        LogUtil.logDebug(TAG, "handleItemClick: type = " + item.getType());
        // Stored in the shared view model because the child screen returns only the item;
        // handleActivityResult reads it back.
        this.viewModel.setSelectedCapability(item);
        Intent intent = SystemCapabilityItemActivity.newCapabilityInfoIntent(this.context, item);
        this.resultLauncher.launch(intent);
    }

    /**
     * 活动结果启动器初始化
     */
    private void initActivityResultLauncher() {
        // Called from onAttach, before the fragment is created, as the AndroidX result API
        // requires for fragments.
        this.resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleActivityResult);
    }

    /**
     * 处理活动窗口结果
     *
     * @param result 活动结果
     */
    private void handleActivityResult(ActivityResult result) {
        LogUtil.logDebug(TAG, "onActivityResult: result code = " + result.getResultCode());

        try {
            // Non-OK results publish nothing; the finally block still clears the selection.
            if (result.getResultCode() != Activity.RESULT_OK) {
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
            // Without a remembered capability the event still goes out, carrying only the item
            // extra.
            if (cap != null) {
                data.putExtra("selected_capability", GsonUtil.toJson5(cap));
                LogUtil.logDebug(TAG, "onActivityResult: capability type result = " + cap.getType());
            }
            // Observers on the event bus receive the whole intent with both extras, in place of
            // the setResult and finish used by the activity version.
            SimpleEventBus.notifyObservers(new FragmentResultEvent(data));
        } finally {
            // 清除选择的服务能力
            this.viewModel.setSelectedCapability(null);
        }
    }

    /**
     * 绑定服务能力列表
     *
     * @param capabilities 系统能力列表
     */
    public final void bindCapabilities(SystemCapabilities capabilities) {
        // Replaces the adapter's groups with a new GroupArrayList on each emission. initView
        // creates the adapter before registering the observer, so it is non-null here.
        this.adapter.setGroupList(new GroupArrayList<>(capabilities.getCapabilityInfoList()));
    }

    @Override
    public int getResId() {
        return R.layout.fragment_app_service_capability;
    }

    @Override
    public void initView() {
        String capabilityType = getCapabilityType();
        // Without a category the fragment keeps its empty layout and viewModel stays null.
        if (TextUtils.isEmpty(capabilityType)) {
            LogUtil.logWarn(TAG, "initView: capability type is null or empty");
            return;
        }
        this.viewModel = new ViewModelProvider(requireActivity())
                .get(AppServiceCapabilityViewModel.class);

        // getView is non-null only once the view exists, so initView must run after onCreateView.
        View rootView = getView();
        appBar = rootView.findViewById(R.id.add_scene_app_bar);
        // Here the app bar shows no back button, and its title is indented by the pixel size of
        // dp_20.
        appBar.setBackVisibility(View.GONE);
        appBar.setTitleViewMarginLeft(context.getResources().
                getDimensionPixelSize(R.dimen.dp_20));
        recyclerView = rootView.findViewById(R.id.app_service_capability_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4,
                RecyclerView.VERTICAL, false);
        // Same density override as the activity: it builds a context at the system display
        // density, used only to size the spacing. A result of -1 leaves the density unset.
        final Configuration configuration = new Configuration();
        int screenDensity = DensityUtils.getSystemDisplayDensity();
        if (screenDensity > -1) {
            configuration.densityDpi = screenDensity;
        }
        // Shadows the field: from here on, context is the density-adjusted one, while this.context
        // is still the attached one.
        Context context = this.context.createConfigurationContext(configuration);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new AppServiceCapabilityAdapter();
        recyclerView.setAdapter(adapter);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4,
                (int) context.getResources().getDimension(R.dimen.dp_40),
                (int) context.getResources().getDimension(R.dimen.elementsMarginVerticalL2),
                false);
        this.adapter.setItemClickListener(this::handleItemClick);
        // Avoids adding a second decoration, which would double the gaps, when initView runs again
        // on a view that already has one.
        if (this.recyclerView.getItemDecorationCount() == 0) {
            this.recyclerView.addItemDecoration(itemDecoration);
        }

        // The fragment itself is the lifecycle owner here, so the subscription follows the
        // fragment's lifecycle rather than its view's.
        this.viewModel.getCapabilitiesLiveData().observe(this, this::bindCapabilities);

        this.viewModel.requestCapabilities(capabilityType);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Saved before the launcher is registered so handleItemClick can build intents with it.
        this.context = context;
        initActivityResultLauncher();
    }
}
