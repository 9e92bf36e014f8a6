/*
 * Shows a list of system capability items and returns the one the user configures to the calling
 * screen as JSON. The launch intent carries either a SystemCapabilityInfo or a
 * SystemCapabilityItemInfo. Either one fills the adapter, title and tip banner. A click on an item
 * does one of four things: reopens this activity for a nested step, starts a voice setting flow,
 * opens a bottom panel fragment or audio picker, or returns the item at once. Between opening a
 * panel and receiving its result, the view model holds the item, its result handler and its dialog
 * builder. Every success path calls setResult(RESULT_OK) and then finish.
 */
package com.hihonor.magichome.scene.createScene.ui.system;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BaseSingleChoiceFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.SingleChoiceFragment;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.FileAudioManager;
import com.hihonor.magichome.scene.createScene.ui.adapter.GroupItemDecoration;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelHandlerFactory;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.GetWlanInfoManager;
import com.hihonor.magichome.scene.createScene.ui.fragment.TtsWeatherFragment;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityManager;
import com.hihonor.magichome.scene.databinding.ActivitySystemCapabilityItemBinding;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityItemType;
import com.hihonor.magichome.scene.util.AppUtil;
import com.hihonor.magichome.scene.util.DoubleClickUtil;
import com.hihonor.magichome.scene.util.GroupArrayList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class SystemCapabilityItemActivity extends BaseActivity implements TtsWeatherFragment.SupportCurrentLocation {
    private static final String TAG = "CapabilityItemActivity";
    /**
     * Assigned in setContentView; every later method reads views and the adapter through it, so
     * setContentView must run first.
     */
    public ActivitySystemCapabilityItemBinding binding;
    public SystemCapabilityItemViewModel viewModel;
    public FileAudioManager fileAudioManager;
    /**
     * Assigned only when a bluetooth input type is shown in showBottomPanel; null until then.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Created on first use for a "connectedWlan" input and kept for later clicks.
     */
    public GetWlanInfoManager wlanInfoManager;

    /**
     * Runtime permissions that must all be granted before the bluetooth panel path runs on API
     * levels above R; the same array is requested together and checked in
     * onRequestPermissionsResult.
     */
    public static final String []bluetoothPermissions = {
        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
    };

    /**
     * Builds the fixed remind-broadcast entry, which has only content text and no input type, so
     * hasInputType rejects it and it is never picked as a panel builder.
     */
    @NonNull
    public static DialogBuilder buildRemindBroadcastBuilder() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
            .content(R.string.scene_add_action_item_remind_broadcast_use)
            .build());
        return dialogBuilder;
    }

    /**
     * True only for a non-null builder whose input type is a non-empty string; this filter lets
     * findTopPriorityBuilder skip entries that cannot drive a bottom panel.
     */
    public static boolean hasInputType(DialogBuilder dialogBuilder) {
        return dialogBuilder != null && dialogBuilder.getInputType() != null
            && StringUtil.isNotEmpty(dialogBuilder.getInputType());
    }

    /**
     * Orders builders by priority: the result is positive when left ranks higher, e.g. priorities
     * 5 and 2 give 3, so max keeps the priority-5 builder.
     */
    public static int comparePriority(DialogBuilder left, DialogBuilder right) {
        return left.getPriority() - right.getPriority();
    }

    /**
     * Callback for the bluetooth enable request; it only logs, so after the user turns bluetooth
     * on they must click the item again to open the panel.
     */
    public static void logActivityResult(ActivityResult result) {
        LogUtil.debug(TAG, "onActivityResult: result code = " + result.getResultCode());
    }

    /**
     * Top-level entry intent; initData checks this extra key before the item key, so an intent
     * with both is treated as a capability info.
     */
    public static Intent newCapabilityInfoIntent(Context context, SystemCapabilityInfo systemCapabilityInfo) {
        Intent intent = new Intent(context, SystemCapabilityItemActivity.class);
        intent.putExtra("system_capability_info", GsonUtil.toJson5(systemCapabilityInfo));
        return intent;
    }

    /**
     * Used for "multiStep" items to reopen this same activity one level deeper, with the clicked
     * item's children as the list.
     */
    public static Intent newCapabilityItemIntent(Context context, SystemCapabilityItemInfo itemInfo) {
        Intent intent = new Intent(context, SystemCapabilityItemActivity.class);
        intent.putExtra("system_capability_info_item", GsonUtil.toJson5(itemInfo));
        return intent;
    }

    @Override
    public int getResId() {
        return R.layout.activity_system_capability_item;
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so the user must pick one of the
     * two buttons.
     */
    private void showPermissionDialog(String title, String msg, String positiveText, String negativeText) {
        LogUtil.info(TAG, "show SettingOrPermissionDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT).setCancelable(false)
            .setNegativeButton(negativeText, this::onPermissionDialogCancel);
        builder.setPositiveButton(positiveText, this::onPermissionDialogConfirm);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        // create3 may return null, in which case nothing is shown and no callback is wired.
        CustomDialog customDialog = builder.create3();
        if (customDialog == null) {
            return;
        }
        customDialog.show();
    }

    public final void onPermissionDialogCancel(DialogInterface dialog, int which) {
        dismissDialog();
    }

    /**
     * The confirm button closes the dialog and then calls moveToSettingPermission, which is the
     * only way forward after a permanent bluetooth denial.
     */
    public final void onPermissionDialogConfirm(DialogInterface dialog, int which) {
        dismissDialog();
        moveToSettingPermission();
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public void setContentView() {
        // Binding, view model, audio manager and voice manager are created here;
        // fragmentResultListener can be passed because field initializers have already run at
        // construction.
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(SystemCapabilityItemViewModel.class);
        fileAudioManager = new FileAudioManager(this);
        // Results from bottom panel fragments arrive under the "result_callback" key and are
        // delivered only while this activity's lifecycle is active.
        getSupportFragmentManager().setFragmentResultListener("result_callback", this,
            fragmentResultListener);
        remindVoiceManager = new RemindVoiceCapabilityManager(this, viewModel);
    }

    /**
     * Reads the adapter through binding.getAdapter(), which initView sets, so initView must have
     * run before this method or setGroupList would be called on null.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.warn(TAG, "initData: intent is null.");
            finish();
            return;
        }
        // Two entry shapes are accepted; any other intent, or JSON that fails to parse, finishes
        // the activity with no result set.
        if (IntentHelper.getExtras(intent) != null
            && IntentHelper.getExtras(intent).containsKey("system_capability_info")) {
            SystemCapabilityInfo capabilityInfo = GsonUtil.fromJson5(
                IntentHelper.getStringExtra(intent, "system_capability_info"),
                SystemCapabilityInfo.class);
            if (capabilityInfo == null) {
                LogUtil.warn(TAG, "initData: capability info is null");
                finish();
                return;
            }
            updatePowerSavingTips(capabilityInfo);
            updateTips(capabilityInfo.getTip());

            // A label resource of 0 means none was given, so the title falls back to the app label
            // looked up from the capability's package name.
            if (capabilityInfo.getLabelResId() == 0) {
                setAppBarTitle(AppUtil.getAppLabel(capabilityInfo.getPackageName()));
            } else {
                setAppBarTitle(getResources().getString(capabilityInfo.getLabelResId()));
            }
            binding.getAdapter().setGroupList(new GroupArrayList<>(capabilityInfo.getItemInfoList()));
        } else if (IntentHelper.getExtras(intent) != null
            && IntentHelper.getExtras(intent).containsKey("system_capability_info_item")) {
            SystemCapabilityItemInfo capabilityItemInfo = GsonUtil.fromJson5(
                IntentHelper.getStringExtra(intent, "system_capability_info_item"),
                SystemCapabilityItemInfo.class);
            if (capabilityItemInfo == null) {
                LogUtil.warn(TAG, "initData: capability item info is null.");
                finish();
                return;
            }
            // The item path skips the power-saving tip and always resolves the title from
            // getLabelResId.
            updateTips(capabilityItemInfo.getTip());
            setAppBarTitle(getResources().getString(capabilityItemInfo.getLabelResId()));
            binding.getAdapter().setGroupList(new GroupArrayList<>(capabilityItemInfo.getItemInfoList()));
        } else {
            LogUtil.error(TAG, "initData: invalid intent");
            finish();
        }
    }

    /**
     * The tip views belong to the banner pattern layout included in this screen; a null or invalid
     * tip hides the whole container, otherwise each text view is shown or hidden by its own
     * resource id.
     */
    public final void updateTips(@Nullable SystemCapabilityTipInfo tip) {
        if (tip == null || tip.isInvalid()) {
            LogUtil.warn(TAG, "updateTips: tip info is null or not valid");
            binding.tipContainer.setVisibility(View.GONE);
            return;
        }
        final TextView title = findViewById(com.hihonor.uikit.hnbannerpattern.R.id.hnbannerpattern_tip_title);
        final TextView content = findViewById(com.hihonor.uikit.hnbannerpattern.R.id.hnbannerpattern_tip_content);
        final TextView confirm = findViewById(com.hihonor.uikit.hnbannerpattern.R.id.hnbannerpattern_tip_confirm);
        confirm.setOnClickListener(this::onTipConfirmClick);
        setTipText(tip.getTitle(), title);
        setTipText(tip.getContent(), content);
        setTipText(tip.getOperator(), confirm);
    }

    /**
     * Ids of 0 or below hide the view, e.g. a tip whose operator id is 0 shows title and content
     * but no confirm button.
     */
    public final void setTipText(int resId, TextView textView) {
        if (resId <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(resId);
        }
    }

    /**
     * Confirm is the only way to close the banner, because initView hides the cancel button; the
     * click is wrapped in NBSActionInstrumentation enter and exit calls.
     */
    public final void onTipConfirmClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        binding.tipContainer.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The power-saving note is shown only when the capability type matches PowerSavingMode; for
     * every other type the view is hidden so it cannot be left visible.
     */
    public final void updatePowerSavingTips(SystemCapabilityInfo capabilityInfo) {
        if (ActionCapabilityItemType.PowerSavingMode.getName().equals(capabilityInfo.getType())) {
            binding.itemTips.setText(SceneService.getCommonService().getPowerSaveTips());
            binding.itemTips.setVisibility(View.VISIBLE);
        } else {
            binding.itemTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // Links the list to the blur base view so the blurred header follows the list's scrolling.
        HnPatternHelper.attachRecyclerView(binding.capabilityItemRecyclerView, binding.hnBlurBase);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.capabilityItemRecyclerView.setLayoutManager(linearLayoutManager);
        binding.capabilityItemRecyclerView.addItemDecoration(new GroupItemDecoration(this));
        binding.setAdapter(new SystemCapabilityItemAdapter());
        findViewById(com.hihonor.uikit.hnbannerpattern.R.id.hnbannerpattern_tip_cancel).setVisibility(View.GONE);
        binding.getAdapter().setItemClickListener(this::handleItemClick);
        // All launchers are registered here because registerForActivityResult must be called
        // before the activity reaches STARTED; initView therefore has to run during creation.
        multiStepLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::handleCapabilityResult);
        playRecordingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::handlePlayRecordingResult);
        registerVoiceResultLauncher();
        registerBluetoothEnableLauncher();
    }

    /**
     * multiStepLauncher carries nested item results; voiceResultLauncher carries voice setting
     * results; playRecordingLauncher carries the audio picker result; bluetoothEnableLauncher
     * carries the system bluetooth enable prompt.
     */
    public ActivityResultLauncher<Intent> multiStepLauncher;
    public ActivityResultLauncher<Intent> voiceResultLauncher;
    public ActivityResultLauncher<Intent> playRecordingLauncher;
    public ActivityResultLauncher<Intent> bluetoothEnableLauncher;
    public RemindVoiceCapabilityManager remindVoiceManager;

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    public final boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(mContext, permission)
            != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    public final void registerBluetoothEnableLauncher() {
        bluetoothEnableLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            SystemCapabilityItemActivity::logActivityResult);
    }

    public final void registerVoiceResultLauncher() {
        voiceResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::handleVoiceResult);
    }

    /**
     * Any null, non-OK or empty result leaves the activity open, except a null result, which
     * finishes it. A successful result is rewrapped by the view model's ActivityResultHandler
     * before being returned. The finally block clears that handler on every path, so each launch
     * of the voice flow must set a new one.
     */
    public final void handleVoiceResult(ActivityResult result) {
        try {
            if (result == null) {
                LogUtil.warn(TAG, "onActivityResult: result is null");
                finish();
                return;
            }
            LogUtil.debug(TAG, "onActivityResult: result code = " + result.getResultCode());
            if (result.getResultCode() != Activity.RESULT_OK) {
                LogUtil.warn(TAG, "onActivityResult: is not result ok");
                return;
            }
            Intent resultData = result.getData();
            if (resultData == null) {
                LogUtil.warn(TAG, "setContentView: data is null");
                return;
            }
            ActivityResultHandler handler = viewModel.getActivityResultHandler();
            if (handler == null) {
                LogUtil.warn(TAG, "initLauncher: Result handler is null.");
                return;
            }
            // prepareIntent turns the voice screen's data into the intent this activity returns; a
            // null return is treated as failure and nothing is returned.
            Intent wrapperData = handler.prepareIntent(resultData);
            if (wrapperData == null) {
                LogUtil.warn(TAG, "initLauncher: wrapperData is null.");
                return;
            }
            setResult(RESULT_OK, wrapperData);
            finish();
        } finally {
            viewModel.setActivityResultHandler(null);
        }
    }

    /**
     * Passes a nested level's result up unchanged, so a selection made several levels deep reaches
     * the first caller through each level in turn.
     */
    public final void handleCapabilityResult(ActivityResult result) {
        LogUtil.debug(TAG, "onActivityResult: result code = " + result.getResultCode());
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent resultData = result.getData();
        if (!verityResultData(resultData)) {
            LogUtil.warn(TAG, "onActivityResult: data is not invalid");
            return;
        }
        setResult(RESULT_OK, resultData);
        finish();
    }

    /**
     * Runs after the audio picker opened by showBottomPanel for "PlayRecording". It reads the
     * item, handler and builder that showBottomPanel stored in the view model before launching the
     * picker.
     */
    public final void handlePlayRecordingResult(ActivityResult result) {
        if (result == null) {
            LogUtil.warn(TAG, " mPlayRecordingItemLauncher onActivityResult: result=null");
            return;
        }
        if (result.getResultCode() != RESULT_OK) {
            LogUtil.warn(TAG, " mPlayRecordingItemLauncher onActivityResult: result.getResultCode() != RESULT_OK");
            return;
        }
        if (result.getData() == null) {
            LogUtil.warn(TAG, "mPlayRecordingItemLauncher onActivityResult: result.getData() is null.");
            return;
        }
        // The picked music is stored under the same key that bottom panel fragments use, so the
        // handler's buildOutputInfo reads both sources the same way; with no music info the bundle
        // stays empty but is still passed on.
        Bundle outputBundle = new Bundle();
        MusicInputInfo musicInputInfo =
            (MusicInputInfo) IntentHelper.getSerializableExtra(result.getData(), "extra_music_info");
        if (musicInputInfo != null) {
            outputBundle.putString("bottom_panel_output_info", GsonUtil.toJson5(musicInputInfo));
        }
        BottomPanelResultHandler resultHandler = viewModel.getBottomPanelResultHandler();
        if (resultHandler == null) {
            LogUtil.warn(TAG, "mPlayRecordingItemLauncher onActivityResult: result handler is null.");
            return;
        }
        DialogBuilder dialogBuilder = viewModel.getDialogBuilder();
        if (dialogBuilder == null) {
            LogUtil.warn(TAG, "mPlayRecordingItemLauncher onActivityResult: dialog builder is null.");
            return;
        }
        // Writing the output into the builder changes the stored item's builder list as well, so
        // the item serialized below includes the user's choice.
        DialogOutputInfo dialogOutputInfo = resultHandler.buildOutputInfo(dialogBuilder.getInputInfo(), outputBundle);
        dialogBuilder.setOutputInfo(dialogOutputInfo);
        Intent intent = new Intent();
        SystemCapabilityItemInfo capabilityInfo = viewModel.getInfo();

        intent.putExtra("selected_capability_item", GsonUtil.toJson5(capabilityInfo));
        if (capabilityInfo != null) {
            LogUtil.debug(TAG, "mPlayRecordingItemLauncher onActivityResult:type = " + capabilityInfo.getType());
        }
        setResult(Activity.RESULT_OK, intent);
        LogUtil.debug(TAG, "mPlayRecordingItemLauncher onActivityResult:set result ok,");
        finish();
    }

    /**
     * A fragment result without "bottom_panel_output_info" is treated as a cancel, and the stored
     * item, handler and builder are cleared so a later panel starts fresh.
     */
    public final FragmentResultListener fragmentResultListener = (requestKey, result) -> {
        if (!result.containsKey("bottom_panel_output_info")) {
            LogUtil.warn(TAG, "verityResultData: data is null");
            viewModel.setBottomPanelResultHandler(null);
            viewModel.setInfo(null);
            viewModel.setDialogBuilder(null);
            return;
        }

        BottomPanelResultHandler resultHandler = viewModel.getBottomPanelResultHandler();
        if (resultHandler == null) {
            LogUtil.warn(TAG, "onFragmentResult: result handler is null.");
            return;
        }
        DialogBuilder dialogBuilder = viewModel.getDialogBuilder();
        if (dialogBuilder == null) {
            LogUtil.warn(TAG, "onFragmentResult: dialog builder is null.");
            return;
        }
        // The handler converts the fragment's bundle into output info, which is written into the
        // builder that belongs to the stored item.
        DialogOutputInfo dialogOutputInfo = resultHandler.buildOutputInfo(dialogBuilder.getInputInfo(), result);
        dialogBuilder.setOutputInfo(dialogOutputInfo);
        Intent intent = new Intent();
        SystemCapabilityItemInfo capabilityInfo = viewModel.getInfo();
        // For the TTS weather, countdown and calendar types, the remind-broadcast entry is added
        // at 0 and the timbre entry at 1, so the returned list starts [remind, timbre, original
        // builders...].
        if ("TtsWeather".equals(capabilityInfo.getType())
            || "TtsCountdown".equals(capabilityInfo.getType())
            || "TtsCalendar".equals(capabilityInfo.getType())) {
            capabilityInfo.getDialogBuilderList().add(DEFAULT_INDEX, buildRemindBroadcastBuilder());
            capabilityInfo.getDialogBuilderList().add(ONE_INDEX, buildTimbreBuilder(capabilityInfo.getType()));
        }
        final String selectedCapabilityItem = "selected_capability_item";
        intent.putExtra(selectedCapabilityItem, GsonUtil.toJson5(capabilityInfo));
        LogUtil.debug(TAG, "onFragmentResult:type = " + capabilityInfo.getType());
        setResult(Activity.RESULT_OK, intent);
        LogUtil.debug(TAG, "onFragmentResult:set result ok,");
        finish();
    };

    /**
     * Accepts data carrying either item extra; when the "system_capability_info_item" extra is
     * absent (null), the "selected_capability_item" JSON is checked instead. True only if the
     * chosen string parses as SystemCapabilityItemInfo.
     */
    public final boolean verityResultData(Intent data) {
        if (data == null) {
            LogUtil.warn(TAG, "verityResultData: data is null");
            return false;
        }
        String resultJson = IntentHelper.getStringExtra(data, "system_capability_info_item");
        final String selectedJson = IntentHelper.getStringExtra(data, "selected_capability_item");
        if (StringUtil.isEmpty(resultJson) && StringUtil.isEmpty(selectedJson)) {
            LogUtil.warn(TAG, "verityResultData: result json is null or empty");
            return false;
        }
        if (resultJson == null) {
            resultJson = selectedJson;
        }
        if (!GsonUtil.isParsable(resultJson, SystemCapabilityItemInfo.class)) {
            LogUtil.warn(TAG, "verityResultData: invalid json string");
            return false;
        }
        return true;
    }

    /**
     * Chooses the action from the item's UI type after dropping rapid repeat clicks. "multiStep"
     * needs a non-empty child list and "multiStepNew" needs a non-null type; otherwise they fall
     * through to the later checks and end in the unknown-type warning.
     */
    public final void handleItemClick(SystemCapabilityItemInfo itemInfo) {
        if (DoubleClickUtil.isDoubleClick()) {
            LogUtil.info(TAG, "handleItemClick onClick fast click...");
            return;
        }
        String itemUiType = itemInfo.getUiType();
        LogUtil.debug(TAG, "handleItemClick: itemInfo = " + itemInfo);
        if (ListUtil.isNotEmpty(itemInfo.getItemInfoList()) && "multiStep".equals(itemUiType)) {
            Intent startIntent = newCapabilityItemIntent(this, itemInfo);
            multiStepLauncher.launch(startIntent);
        } else if (itemInfo.getType() != null && "multiStepNew".equals(itemUiType)) {
            remindVoiceManager.launchSetting(itemInfo.getType(), voiceResultLauncher);
        } else if ("more".equals(itemUiType) || "titleSubMore".equals(itemUiType)) {
            LogUtil.debug(TAG, "handleItemClick: show bottom sheet");
            showBottomPanel(itemInfo);
        } else if ("radio".equals(itemUiType)) {
            // The launch intent is reused as the result, so the result carries the original launch
            // extras alongside the selected item.
            Intent intent = getIntent();
            if ("TtsBattery".equals(itemInfo.getType())
                || "TtsCurrentTime".equals(itemInfo.getType())) {
                // Both entries are inserted at 0, timbre first and then remind, so the final list
                // starts [remind, timbre, ...], the same order the fragment listener produces with
                // indexes 0 and 1.
                itemInfo.getDialogBuilderList().add(DEFAULT_INDEX, buildTimbreBuilder(itemInfo.getType()));
                itemInfo.getDialogBuilderList().add(DEFAULT_INDEX, buildRemindBroadcastBuilder());
            }
            // LockScreen selections send an analytics event through HAUtil before the result is
            // returned.
            if ("LockScreen".equals(itemInfo.getType())) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("eventTag", "050000323");
                map.put("eventDesc", "scene_select_action_type");
                map.put("actionType", "LockScreen");
                HAUtil.reportEvent(map);
            }
            LogUtil.info("BlueSwitch", "itemInfo  "
                + LibContext.getInstance().getAppInfo().getContext().getString(itemInfo.getLabelResId()));
            intent.putExtra("selected_capability_item",
                GsonUtil.toJson5(itemInfo));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            LogUtil.warn(TAG, "handleItemClick: unknown ui type, " + itemUiType);
        }
    }

    /**
     * Insert positions used when adding the remind and timbre builders to an item's builder list.
     */
    private static final int DEFAULT_INDEX = 0;

    private static final int ONE_INDEX = 1;

    /**
     * Request code used for the bluetooth permission request in showBottomPanel and matched in
     * onRequestPermissionsResult; any other code only triggers dismissDialog.
     */
    private static final int REQUEST_PERMISSION_BLUETOOTH_CODES = 3000;

    @NonNull
    public final DialogBuilder buildTimbreBuilder(final String type) {
        DialogBuilder builder = new DialogBuilder();
        JsonObject outputInfo = new JsonObject();
        outputInfo.addProperty("value", "0");
        builder.setInputInfo(SceneUtil.getVoiceInputInfo(type));
        builder.setOutputInfo(DialogOutputInfo.Builder.create()
            .outputType("editText")
            .output(outputInfo)
            .content(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl)
            .build());
        return builder;
    }

    /**
     * Finds the highest-priority builder, handles bluetooth, recording and location permissions,
     * then opens the panel. State is stored in the view model before any panel or picker is shown
     * so the result callbacks can rebuild the output. An early return leaves no panel open; the
     * user clicks again after granting or enabling.
     */
    public final void showBottomPanel(SystemCapabilityItemInfo itemInfo) {
        DialogBuilder targetBuilder = findTopPriorityBuilder(itemInfo.getDialogBuilderList());
        if (targetBuilder == null) {
            LogUtil.warn(TAG, "handleItemClick: build is null");
            return;
        }

        // Only the two connected-bluetooth input types need the bluetooth checks; every other
        // input type goes straight to the recording and location checks.
        if (TextUtils.equals(targetBuilder.getInputType(), "connectedBluetooth")
            || TextUtils.equals(targetBuilder.getInputType(), "connectedBluetoothWithSwitch")) {
            // Above API level R the nearby-device permissions are runtime permissions. With them
            // granted, a disabled adapter triggers the enable prompt and the panel is not opened
            // this time.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                && hasAllPermissions(bluetoothPermissions)) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!bluetoothAdapter.isEnabled()) {
                    Intent bluetoothOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    LogUtil.info(TAG, "bluetooth isEnabled false");
                    bluetoothEnableLauncher.launch(bluetoothOpen);
                    return;
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    createDialog(R.string.app_permission_nearby_device_caption,
                        R.string.app_permission_nearby_device_reason);
                    ActivityCompat.requestPermissions(this,
                        bluetoothPermissions,
                        REQUEST_PERMISSION_BLUETOOTH_CODES);
                    return;
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!bluetoothAdapter.isEnabled()) {
                    Intent bluetoothOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    LogUtil.info(TAG, "bluetooth isEnabled false");
                    bluetoothEnableLauncher.launch(bluetoothOpen);
                }
            }

        }

        // Each request method returns true when it asked for a permission, which stops this click;
        // the panel opens on a later click once the permission is held.
        if (fileAudioManager.requestRecordingPermission(targetBuilder)) {
            return;
        }
        if (fileAudioManager.requestLocationPermission(targetBuilder)) {
            return;
        }

        // The factory chooses the handler from the builder's input info; a null handler means this
        // input type has no panel.
        BottomPanelResultHandler resultHandler = BottomPanelHandlerFactory.createHandler(targetBuilder.getInputInfo());
        if (resultHandler == null) {
            LogUtil.warn(TAG, "handleItemClick: not support input type, " + targetBuilder.getInputType());
            return;
        }
        // Recording items open the audio selection activity in record mode rather than a fragment,
        // and their result comes back through handlePlayRecordingResult.
        if ("PlayRecording".equals(itemInfo.getType())) {
            Intent intent = SceneService.getCommonService().getSelectAudioActivity(this);
            viewModel.setInfo(itemInfo);
            viewModel.setBottomPanelResultHandler(resultHandler);
            viewModel.setDialogBuilder(targetBuilder);
            SelectParamInfo selectInfo = new SelectParamInfo("record", null);
            intent.putExtra("selectInfo", selectInfo);
            playRecordingLauncher.launch(intent);
            return;
        }
        viewModel.setInfo(itemInfo);
        viewModel.setBottomPanelResultHandler(resultHandler);
        viewModel.setDialogBuilder(targetBuilder);
        BottomSheetDialogFragment dialogFragment = resultHandler.createFragment(targetBuilder);
        if (dialogFragment == null) {
            LogUtil.error(TAG, "handleMoreItem: dialog fragment is null, " + targetBuilder.getInputType());
            return;
        }

        // For automatic rotation, a single-choice panel gets the extra argument
        // "fromAutomaticRotation"; this only happens when the fragment already has an arguments
        // bundle.
        if ((dialogFragment instanceof SingleChoiceFragment)
            && ActionCapabilityItemType.AutomaticRotation.getName().equals(itemInfo.getType())) {
            BaseSingleChoiceFragment singleChoiceFragment = (BaseSingleChoiceFragment) dialogFragment;
            Bundle params = dialogFragment.getArguments();
            if (params != null) {
                params.putBoolean("fromAutomaticRotation", true);
                singleChoiceFragment.setArguments(params);
            }
        }
        // WLAN panels are handed to GetWlanInfoManager with the fragment manager instead of being
        // shown directly, and it decides when to show the fragment.
        if (StringUtil.isNotEmpty(targetBuilder.getInputType()) && "connectedWlan".equals(targetBuilder.getInputType())) {
            if (wlanInfoManager == null) {
                wlanInfoManager = new GetWlanInfoManager();
            }
            wlanInfoManager.checkHistoryWifiSupport(this, dialogFragment, getSupportFragmentManager());
        } else {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    @Nullable
    public DialogBuilder findTopPriorityBuilder(List<DialogBuilder> dialogBuilderList) {
        if (ListUtil.isEmpty(dialogBuilderList)) {
            LogUtil.warn(TAG, "findFirstInputInfo: buildList is null");
            return new DialogBuilder();
        }
        return dialogBuilderList.stream()
            .filter(SystemCapabilityItemActivity::hasInputType)
            .max(SystemCapabilityItemActivity::comparePriority)
            .orElse(null);
    }

    /**
     * Always true, so TtsWeatherFragment always offers the current-location choice on this screen.
     */
    public boolean supportCurrentLocation() {
        return true;
    }

    private void setAppBarTitle(String title) {
        binding.addSceneAppBar.setTitle(title);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On a bluetooth denial, if the rationale can still be shown for both permissions, the dialog
     * is just closed so the next click asks again. Otherwise the permission can no longer be
     * requested in-app: a dialog offering to open settings is shown and the denial is recorded in
     * the permission preferences.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info(TAG, "onRequestPermissionsResult requestCode---" + requestCode);
        if (requestCode == REQUEST_PERMISSION_BLUETOOTH_CODES) {
            boolean isDenied = !SysUtil.isAllGranted(grantResults);
            if (isDenied) {
                boolean shouldRequest =
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.BLUETOOTH_CONNECT) && ActivityCompat
                        .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.BLUETOOTH_SCAN);
                if (shouldRequest) {
                    dismissDialog();
                    return;
                }
                showPermissionDialog(getResources().getString(R.string.adddevice_request_nearby_devicepermission),
                    getResources().getString(R.string.app_permission_nearby_device_reason),
                    getResources().getString(R.string.adddevice_location_confirmtext),
                    getResources().getString(R.string.adddevice_cancel));
                HomeRequestPermissionUtil.setPermissionPrefs(this, Arrays.asList(permissions), false);
            } else {
                dismissDialog();
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * Each lifecycle override wraps its super call in NBSAppInstrumentation begin and end calls;
     * onStop reports before calling super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


}
