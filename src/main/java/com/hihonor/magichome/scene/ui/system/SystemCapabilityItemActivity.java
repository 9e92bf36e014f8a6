/*
 * Second-level capability screen that lists the items of a capability, or the sub-items of a
 * multi-step item, and returns the user's choice. It is opened with either a capability or an item
 * as a JSON extra; initData decodes that extra, shows an optional tip banner, sets the title and
 * fills the adapter. A row click does one of three things: it opens another level of this screen
 * for a result, opens a bottom panel, or finishes at once with the chosen item. Panel choices come
 * back through a fragment result listener, which uses the handler, builder and item that
 * showMorePanel kept in the view model. The listener fills the builder's output and returns the
 * item. Results from deeper levels are checked and passed up unchanged.
 */
package com.hihonor.magichome.scene.ui.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivitySystemCapabilityItemBinding;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupItemDecoration;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelHandlerFactory;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.utils.GroupArrayList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * @ClassName: SystemCapabilityItemActivity
 * @Description: 系统能力栏目二级页面
 */
@NBSInstrumented
public class SystemCapabilityItemActivity extends BaseActivity {

    public static final String TAG = "CapabilityItemActivity";
    public ActivityResultLauncher<Intent> resultLauncher;
    public SystemCapabilityItemViewModel viewModel;
    /**
     * Set in setContentView; initView and initData both dereference it, so setContentView must run
     * before them.
     */
    public ActivitySystemCapabilityItemBinding binding;

    @Override
    public int getResId() {
        return R.layout.activity_system_capability_item;
    }

    @Override
    public void initData() {
        // Fills the adapter that initView creates, so initView must have run first.
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.warn(TAG, "initData: intent is null");
            finish();
            return;
        }

        // 从系统能力首层页面进入
        if (intent.getExtras() != null && intent.getExtras().containsKey("system_capability_info")) {
            // Entry from the first-level screen, where a whole capability's items become the list.
            SystemCapabilityInfo info = GsonUtil.fromJson5(intent.getStringExtra("system_capability_info"), SystemCapabilityInfo.class);
            // A null decode result ends the screen with no result set.
            if (info == null) {
                LogUtil.warn(TAG, "initData: capability info is null");
                finish();
                return;
            }
            updateTips(info.getTip());
            setTitle(getResources().getString(info.getLabelResId()));
            // The rows are the capability's item infos.
            binding.getAdapter().setData(new GroupArrayList<>(info.getItemInfoList()));

            // 从支持的带有二级界面的能力项进入
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("system_capability_info_item")) {
            // Entry from a multi-step item of an earlier level, whose own sub-items become the
            // list.
            SystemCapabilityItemInfo itemInfo = GsonUtil.fromJson5(intent.getStringExtra("system_capability_info_item"), SystemCapabilityItemInfo.class);
            if (itemInfo == null) {
                LogUtil.warn(TAG, "initData: capability item info is null.");
                finish();
                return;
            }
            updateTips(itemInfo.getTip());
            setTitle(getResources().getString(itemInfo.getLabelResId()));
            binding.getAdapter().setData(new GroupArrayList<>(itemInfo.getItemInfoList()));

            // 无法识别的信息
        } else {
            // When neither extra is present, including an intent with no extras at all, the screen
            // closes.
            LogUtil.error(TAG, "initData: invalid intent");
            finish();
        }
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Uses the default divider here, unlike the first-level screen, which passes its own
        // drawable.
        binding.recyclerView.addItemDecoration(new GroupItemDecoration(this));

        binding.setAdapter(new SystemCapabilityItemAdapter());

        // 隐藏提示栏的关闭按钮
        View cancelBtn = findViewById(R.id.hnbannerpattern_tip_cancel);
        // With its close button hidden, the tip banner can only be dismissed through the confirm
        // text set in updateTips.
        cancelBtn.setVisibility(View.GONE);

        binding.getAdapter().setOnItemClickListener(this::handleItemClick);
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    LogUtil.info(TAG, "onActivityResult: result code = " + result.getResultCode());
                    if (result.getResultCode() != RESULT_OK) {
                        return;
                    }
                    Intent data = result.getData();
                    // A deeper level's reply is only checked, then returned to the caller as it
                    // is.
                    if (!verifyResultData(data)) {
                        LogUtil.warn(TAG, "onActivityResult: data is not invalid");
                        return;
                    }
                    setResult(RESULT_OK, data);
                    finish();
                });
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(SystemCapabilityItemViewModel.class);
        // Bottom panels deliver choices under the "result_callback" key, and the listener is bound
        // to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener("result_callback",
                this, fragmentResultListener
        );
    }

    public final void setTitle(String title) {
        binding.toolbar.setTitle(title);
    }


    public static Intent createIntent(Context context, SystemCapabilityInfo info) {
        Intent i = new Intent(context, SystemCapabilityItemActivity.class);
        // This extra key matches the first branch of initData.
        i.putExtra("system_capability_info", GsonUtil.toJson5(info));
        return i;
    }

    public static Intent createItemIntent(Context context, SystemCapabilityItemInfo info) {
        Intent i = new Intent(context, SystemCapabilityItemActivity.class);
        // This key matches the second branch of initData and is used for multi-step items.
        i.putExtra("system_capability_info_item", GsonUtil.toJson5(info));
        return i;
    }

    public final void handleItemClick(SystemCapabilityItemInfo info) {
        String uiType = info.getUiType();
        LogUtil.info(TAG, "handleItemClick: itemInfo = " + info);

        // A multiStep item without sub-items matches no later branch, so it is only logged as
        // unknown.
        if (ListUtil.isNotEmpty(info.getItemInfoList()) && "multiStep".equals(uiType)) {
            resultLauncher.launch(createItemIntent(this, info));
            // 设备需要弹窗选择
        } else if ("more".equals(uiType)) {
            LogUtil.info(TAG, "handleItemClick: show bottom sheet");
            showMorePanel(info);
        } else if ("radio".equals(uiType)) {
            // "radio" finishes at once and reuses the launch intent as the reply, so the reply
            // also keeps the extra this screen was opened with.
            Intent intent = getIntent();
            LogUtil.debug("BlueSwitch", "itemInfo  " + HonorApplication.getAppContext().getString(info.getLabelResId()));
            intent.putExtra("selected_capability_item", GsonUtil.toJson5(info));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Any other ui type, including null, leaves the screen open.
            LogUtil.warn(TAG, "handleItemClick: unknown ui type, " + uiType);
        }
    }

    public final void updateTips(@Nullable SystemCapabilityTipInfo tipInfo) {
        // A null or invalid tip hides the whole banner.
        if (tipInfo == null || tipInfo.isInvalid()) {
            LogUtil.info(TAG, "updateTips: tip info is null or not valid");
            binding.tipLayout.setVisibility(View.GONE);
            return;
        }
        TextView title = findViewById(R.id.hnbannerpattern_tip_title);
        TextView content = findViewById(R.id.hnbannerpattern_tip_content);
        TextView confirm = findViewById(R.id.hnbannerpattern_tip_confirm);
        // Confirm hides the banner for this screen instance only; nothing is stored.
        confirm.setOnClickListener(v -> {
            binding.tipLayout.setVisibility(View.GONE);
        });
        setTipText(tipInfo.getTitle(), title);
        setTipText(tipInfo.getContent(), content);
        setTipText(tipInfo.getOperator(), confirm);
    }


    public final void setTipText(int resId, TextView textView) {
        // An id of zero or below means no text, so that part of the banner is hidden; for example,
        // a tip with a title and content but operator 0 shows no confirm button.
        if (resId <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(resId);
        }
    }


    /**
     * Initialized at construction, so it exists before setContentView registers it.
     */
    public final FragmentResultListener fragmentResultListener = (requestKey, result) -> {
        boolean containBottomPanelResult = result.containsKey("bottom_panel_output_info");
        // A result without panel output is treated as a cancel: the kept state is dropped and the
        // screen stays open.
        if (!containBottomPanelResult) {
            LogUtil.warn(TAG, "verityResultData: data is null");
            // 清空临时数据
            viewModel.setResultHandler(null);
            viewModel.setItemInfo(null);
            viewModel.setDialogBuilder(null);
            return;
        }
        BottomPanelResultHandler hdl = viewModel.getResultHandler();
        if (hdl == null) {
            LogUtil.warn(TAG, "onFragmentResult: result handler is null");
            return;
        }

        DialogBuilder builder = viewModel.getDialogBuilder();
        if (builder == null) {
            LogUtil.warn(TAG, "onFragmentResult: dialog builder is null");
            return;
        }

        // The handler turns the builder's input and the returned bundle into output info. The
        // builder is the one that showMorePanel took from the kept item's builder list.
        DialogOutputInfo outputInfo = hdl.handleResult(builder.getInputInfo(), result);
        builder.setOutputInfo(outputInfo);
        Intent resultIntent = new Intent();
        SystemCapabilityItemInfo info = viewModel.getItemInfo();
        // The kept item is serialized after the builder update, and the reply goes to the caller's
        // launcher.
        resultIntent.putExtra("selected_capability_item", GsonUtil.toJson5(info));
        if (info != null) {
            LogUtil.info(TAG, "onFragmentResult: type = " + info.getType());
        }
        setResult(RESULT_OK, resultIntent);
        LogUtil.info(TAG, "onFragmentResult: set result ok,");
        finish();
    };

    public final void showMorePanel(SystemCapabilityItemInfo itemInfo) {
        DialogBuilder builder = findFirstInputInfo(itemInfo.getDialogBuilderList());
        if (builder == null) {
            LogUtil.warn(TAG, "handleItemClick: build is null");
            return;
        }

        // The handler is chosen from the builder's input info; unsupported input types stop here,
        // before any state is kept.
        BottomPanelResultHandler handler = BottomPanelHandlerFactory.createHandler(builder.getInputInfo());
        if (handler == null) {
            LogUtil.warn(TAG, "handleItemClick: not support input type, " + builder.getInputType());
            return;
        }

        // Kept in the view model so the fragment result listener can reach them after the panel
        // closes.
        viewModel.setItemInfo(itemInfo);
        viewModel.setResultHandler(handler);
        viewModel.setDialogBuilder(builder);
        DialogFragment fragment = handler.createPanel(builder);
        // A null panel leaves the state kept above in place.
        if (fragment == null) {
            LogUtil.error(TAG, "handleMoreItem: dialog fragment is null, " + builder.getInputType());
            return;
        }
        fragment.show(getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    @Nullable
    public DialogBuilder findFirstInputInfo(List<DialogBuilder> buildList) {
        if (ListUtil.isEmpty(buildList)) {
            LogUtil.warn(TAG, "findFirstInputInfo: buildList is null");
            return new DialogBuilder();
        }

        return buildList.stream().filter(b -> b != null
                        && b.getInputType() != null
                        && StringUtil.isNotEmpty(b.getInputType()))
                .max((b1, b2) -> b1.getPriority() - b2.getPriority()).orElse(null);
    }

    public final boolean verifyResultData(Intent data) {
        if (data == null) {
            LogUtil.warn(TAG, "verityResultData: data is null");
            return false;
        }
        String simpleJsonStr = data.getStringExtra("system_capability_info_item");
        String defaultJsonStr = data.getStringExtra("selected_capability_item");

        if (StringUtil.isEmpty(simpleJsonStr) && StringUtil.isEmpty(defaultJsonStr)) {
            LogUtil.warn(TAG, "verityResultData: result json is null or empty");
            return false;
        }

        // The first key wins when present, so a radio reply from a level opened by
        // createItemIntent is checked by its launch extra rather than by the chosen item; only
        // parseability is tested.
        String itemJsonStr = (simpleJsonStr != null) ? simpleJsonStr : defaultJsonStr ;
        if (!GsonUtil.isParsable(itemJsonStr, SystemCapabilityItemInfo.class)) {
            LogUtil.warn(TAG, "verityResultData: invalid json string");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so that the base creation work falls inside it.
        NBSTraceEngine.startTracing(SystemCapabilityItemActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SystemCapabilityItemActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SystemCapabilityItemActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the monitor before super.onStart and marked done after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(SystemCapabilityItemActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SystemCapabilityItemActivity.class.getName());
        super.onStop();
    }
}
