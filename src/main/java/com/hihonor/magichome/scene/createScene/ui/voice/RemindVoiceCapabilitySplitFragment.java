/*
 * Shows the capabilities of the type named by the "capability_type" argument and turns the user's
 * pick into a FragmentResultEvent posted on SimpleEventBus. The capability list comes from an
 * activity-scoped view model that loads it on a background thread and delivers it through LiveData
 * into the adapter. A click branches on the item's type: "notification" opens a wrapped
 * notification flow, "Broadcast" opens the item-selection activity, and every other type opens a
 * seconds dialog for vibration. The two result launchers are registered in onAttach so they exist
 * before any click can launch them. Per-flow state (the selected capability and the notification
 * result handler) lives in the view model and is reset in finally blocks once a result arrives.
 */
package com.hihonor.magichome.scene.createScene.ui.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.bean.VibrateInfo;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupItemDecoration;
import com.hihonor.magichome.scene.createScene.ui.fragment.SelectSecondsFragment;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemActivity;
import com.hihonor.magichome.scene.infrastructure.repo.handler.NotificationResultHandler;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.scene.util.GroupArrayList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget.HonorAppBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RemindVoiceCapabilitySplitFragment extends BaseFragment {
    private static final String TAG = RemindVoiceCapabilitySplitFragment.class.getSimpleName();

    /**
     * Set in onAttach, so it is available before initView, which uses it for dimensions, the
     * layout manager, the divider and intent building.
     */
    public Context context;

    /**
     * Obtained from the hosting activity's ViewModelProvider, so it is shared with other fragments
     * of that activity and outlives this fragment's view; it stays null if initView returns early.
     */
    public RemindVoiceCapabilityViewModel viewModel;

    public HonorAppBar appBar;

    public RecyclerView recyclerView;

    public RemindVoiceCapabilityAdapter adapter;

    /**
     * Created in initView and handed to the view model just before the notification launch, so the
     * result callback can fetch the same handler back.
     */
    public NotificationResultHandler notificationResultHandler;

    /**
     * Registered in onAttach; launched only from the notification branch of handleItemClick.
     */
    public ActivityResultLauncher<Intent> notificationLauncher;

    /**
     * Registered in onAttach; launched only from the "Broadcast" branch of handleItemClick.
     */
    public ActivityResultLauncher<Intent> capabilityItemLauncher;

    /**
     * Last seconds dialog shown, kept so a configuration change or onDestroy can dismiss it.
     */
    public BottomSheetDialogFragment dialogFragment;

    @Override
    public int getResId() {
        return R.layout.fragment_remind_voice_capability;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Without a type nothing else is set up, so viewModel, adapter and the handler stay null
        // and no data is requested.
        String capabilityType = getCapabilityType();
        if (StringUtil.isNullOrEmpty(capabilityType)) {
            LogUtil.warn(TAG, "initView: capability type is null or empty.");
            return;
        }
        notificationResultHandler = new NotificationResultHandler();

        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        viewModel = provider.get(RemindVoiceCapabilityViewModel.class);
        // getView() is dereferenced directly, so initView must run after the fragment's view has
        // been created.
        View rootView = getView();
        appBar = rootView.findViewById(R.id.add_scene_app_bar);
        appBar.setBackVisibility(View.GONE);
        // The back button is hidden, so the title gets a fixed left margin instead.
        appBar.setTitleViewMarginLeft(context.getResources()
                .getDimensionPixelSize(R.dimen.dp_20));

        recyclerView = rootView.findViewById(R.id.voice_capability_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new RemindVoiceCapabilityAdapter();
        recyclerView.setAdapter(adapter);
        GroupItemDecoration dividerItemDecoration = new GroupItemDecoration(context, R.drawable.magic_horizontal_divider_24);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // 点击条目处理
        adapter.setItemClickListener(this::handleItemClick);

        // 订阅数据变化
        viewModel.getCapabilitiesLiveData()
                .observe(this, this::onCapabilitiesChanged);

        // 请求一次数据
        viewModel.requestCapabilities(capabilityType);
    }

    /**
     * Returns null when the fragment has no arguments or when the "capability_type" key is
     * missing; initView treats both cases like an empty string.
     */
    private String getCapabilityType() {
        BaseBundle fragmentArguments = getArguments();
        if (fragmentArguments == null) {
            LogUtil.warn(TAG, "onCreate: intent is null.");
            return null;
        }
        String capabilityType = fragmentArguments.getString("capability_type");
        return capabilityType;
    }

    /**
     * Handles item click events from the adapter.
     * <p>
     * Launches the notification or broadcast selection, otherwise shows the seconds dialog for vibration.
     */
    private void handleItemClick(SystemCapabilityInfo capabilityInfo) {
        // Types are compared case-insensitively against literals, so a null type matches neither
        // literal and falls through to the vibration branch.
        LogUtil.info(TAG, "handleItemClick: type=" + capabilityInfo.getType());
        // 触发的条目是通知
        if ("notification".equalsIgnoreCase(capabilityInfo.getType())) {
            // The source extra is a String here, while the intent posted from
            // handleNotificationResult carries the same key as boolean true. Storing the handler
            // in the view model before launching lets the callback retrieve it.
            Intent intent = new Intent();
            intent.putExtra("add_notification_source", "notification");
            // 封装intent
            Intent wrapperData = notificationResultHandler.buildIntent(context, intent);
            viewModel.setResultHandler(notificationResultHandler);
            notificationLauncher.launch(wrapperData);
        } else if ("Broadcast".equalsIgnoreCase(capabilityInfo.getType())) {
            // 数据更新
            viewModel.setSelectedCapability(capabilityInfo);
            // 展示列表项
            Intent intent = SystemCapabilityItemActivity.newCapabilityInfoIntent(context, capabilityInfo);
            // The selected capability was stored first so handleCapabilityItemResult can attach it
            // to the returned data.
            capabilityItemLauncher.launch(intent);
        } else {
            // An analytics event is reported before the dialog opens; the map's insertion order is
            // kept by LinkedHashMap.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "050000323");
            map.put("eventDesc", "scene_select_action_type");
            map.put("actionType", "Vibrate");
            HAUtil.reportEvent880010100(map);
            // 震动
            // 更新数据
            viewModel.setSelectedCapability(capabilityInfo);
            dialogFragment = SelectSecondsFragment.newInstance(1);
            dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getClass().getName());
            // The listener is bound to this fragment's lifecycle under "result_callback";
            // registering again on a later click replaces the earlier listener for that key.
            // handleResult is static, so it reads no fragment state.
            getActivity().getSupportFragmentManager().setFragmentResultListener("result_callback", this,
                    RemindVoiceCapabilitySplitFragment::handleResult);
        }
    }

    /**
     * Registers activity result launcher for notification capability selection.
     * <p>
     * The result is passed on to the notification result handling.
     * Must be called before launching the flow.
     */
    private void registerNotificationLauncher() {
        // Registration happens from onAttach, before the fragment is started, which
        // registerForActivityResult requires.
        notificationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handleNotificationResult(result)
        );
    }

    /**
     * Handles fragment result from seconds selection dialog.
     * <p>
     * Converts the second value to VibrateInfo object and publishes it via event bus.
     *
     * @param requestKey the request key associated with the fragment result
     * @param result     the bundle containing selected seconds value
     */
    private static void handleResult(String requestKey, final Bundle result) {
        // Only results under "result_callback" are handled; any other key is logged and ignored.
        if (!"result_callback".equals(requestKey)) {
            LogUtil.warn(TAG, "onFragmentResult: unknown request key, " + requestKey);
            return;
        }

        // A missing "second" value yields 0, which is still published as a vibration item.
        int second = result.getInt("second", 0);
        VibrateInfo info = new VibrateInfo();
        info.setValue(second);
        LogUtil.info(TAG, "handleResult: second = " + second);

        // The item has type "Vibrate" and one DialogBuilder whose input param and output both hold
        // the VibrateInfo JSON. For example, second = 5 puts a VibrateInfo with value 5 into both.
        // The result uses the same "selected_capability_item" extra as the Broadcast path but adds
        // no "selected_capability".
        SystemCapabilityItemInfo itemInfo = new SystemCapabilityItemInfo();
        itemInfo.setType("Vibrate");
        itemInfo.setLabelResId(R.string.scene_add_action_item_vibrate);
        List<DialogBuilder> dialogBuilderList = new ArrayList<>();
        DialogBuilder builder = new DialogBuilder();
        DialogInputInfo inputInfo = new DialogInputInfo();
        inputInfo.setInputType("phone_vibrate");
        inputInfo.setParam(GsonUtil.objectToJsonObject(info));
        builder.setInputInfo(inputInfo);
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
                .outputType("editText")
                .output(GsonUtil.objectToJsonObject(info))
                .content(R.string.scene_add_action_item_vibrate).build();
        builder.setOutputInfo(outputInfo);
        dialogBuilderList.add(builder);
        itemInfo.setDialogBuilderList(dialogBuilderList);
        Intent intent = new Intent();
        intent.putExtra("selected_capability_item", GsonUtil.toJson5(itemInfo));
        SimpleEventBus.notifyObservers(new FragmentResultEvent(intent));
    }

    /**
     * Registers activity result launcher for capability item selection.
     * <p>
     * Handles result data and returns it via event bus.
     */
    private void registerCapabilityItemLauncher() {
        // Registered from onAttach for the same reason as the notification launcher.
        capabilityItemLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> this.handleCapabilityItemResult(result)
        );
    }

    /**
     * Processes the capability item selection result.
     * <p>
     * Extracts the selected item JSON from intent and posts it to the event bus.
     * Clears selection state after processing using finally block.
     *
     * @param result the activity result from capability item selection
     */
    private void handleCapabilityItemResult(ActivityResult result) {
        // The finally block clears the selection on every exit: a cancel, missing data, an empty
        // or unparsable item, and success.
        LogUtil.info(TAG, "onActivityResult: result code=" + result.getResultCode());
        try {
            if (result.getResultCode() != Activity.RESULT_OK) {
                return;
            }

            Intent data = result.getData();
            if (data == null) {
                LogUtil.warn(TAG, "onActivityResult: data is null.");
                return;
            }
            String data1 = IntentHelper.getStringSafe(data, "selected_capability_item");
            if (StringUtil.isNullOrEmpty(data1)) {
                LogUtil.warn(TAG, "onActivityResult: result is null.");
                return;
            }
            // Unparsable JSON only logs a warning, and no event is posted.
            boolean parsable = GsonUtil.isParsable(data1, SystemCapabilityItemInfo.class);
            if (!parsable) {
                LogUtil.warn(TAG, "onActivityResult: from json fail.");
            } else {
                SystemCapabilityInfo selectedCapability = viewModel.getSelectedCapability();
                if (selectedCapability != null) {
                    // 返回能力信息
                    data.putExtra("selected_capability", GsonUtil.toJson5(selectedCapability));
                    LogUtil.info(TAG, "onActivityResult: capability type result=" + selectedCapability.getType());
                }
                SimpleEventBus.notifyObservers(new FragmentResultEvent(data));
            }
        } finally {
            // 清空旧的选中数据
            viewModel.setSelectedCapability(null);
        }
    }

    /**
     * Handles notification capability selection result.
     * <p>
     * Unpacks intent data and adds flag to indicate notification source before posting event.
     * Clears result handler using finally block.
     *
     * @param result the activity result from notification capability selection
     */
    private void handleNotificationResult(ActivityResult result) {
        try {
            // A null result finishes the hosting activity; the finally block still clears the
            // handler.
            if (result == null) {
                LogUtil.warn(TAG, "onActivityResult: result is null.");
                getActivity().finish();
                return;
            }
            LogUtil.info(TAG, "onActivityResult: result code = " + result.getResultCode());
            if (result.getResultCode() != Activity.RESULT_OK) {
                LogUtil.warn(TAG, "onActivityResult: is not result ok.");
                return;
            }
            Intent data = result.getData();
            if (data == null) {
                LogUtil.warn(TAG, "setContentView: data is null.");
                return;
            }
            ActivityResultHandler handler = viewModel.getResultHandler();
            if (handler == null) {
                LogUtil.warn(TAG, "onActivityResult: Result handler is null.");
                return;
            }
            // The handler converts the returned data into the intent to publish; a null return
            // ends the flow with only a warning.
            Intent wrapperData = handler.prepareIntent(data);
            if (wrapperData == null) {
                LogUtil.warn(TAG, "initLauncher: wrapperData is null.");
                return;
            }
            wrapperData.putExtra("add_notification_source", true);
            SimpleEventBus.notifyObservers(new FragmentResultEvent(wrapperData));
        } finally {
            // Runs on every exit path, so a later notification flow always starts without a stale
            // handler.
            viewModel.setResultHandler(null);
        }
    }

    /**
     * Updates UI when capability data changes.
     * <p>
     * Converts raw capability info list to grouped array and sets it to recycler adapter.
     *
     * @param systemCapabilities container with list of available capabilities
     */
    private void onCapabilitiesChanged(SystemCapabilities systemCapabilities) {
        // Each emission replaces the whole grouped list in the adapter instead of merging with the
        // previous one.
        adapter.setGroupList(new GroupArrayList<>(systemCapabilities.getCapabilityInfoList()));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Both launchers are registered here on each attach, before initView and before any click.
        registerNotificationLauncher();
        registerCapabilityItemLauncher();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is dismissed on configuration change but the reference is kept; onDestroy
        // dismisses it again and drops it.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses any dialog still showing and drops the reference so it is not kept after the
        // fragment is destroyed.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }
}
