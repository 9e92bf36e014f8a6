/*
 * Shows one saved smart-home scene as a collapsing-header page listing its conditions and then its
 * actions, and lets the user edit, save, configure or delete it. On start, the scene id from the
 * intent is queried through SceneDataViewModel. The returned CreateSceneInfo first passes a
 * risk-name check; prepareData then flattens it into itemList, and bindViewData hands that list
 * plus a set of capsule click listeners to MySceneDetailAdapter. Each listener opens a dialog
 * fragment or edit dialog whose callback writes the change into itemList and back into sceneInfo,
 * mapping list positions to condition or action indexes. Any change sets dataChanged, which makes
 * back navigation ask whether to save. Room devices load in the background and decide which device
 * capsules may be edited.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.search.SearchResultActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.devicemanager.DelayTimeFragment;
import com.hihonor.magichome.devicemanager.DevicePropertySelectFragment;
import com.hihonor.magichome.devicemanager.DeviceSelectFragment;
import com.hihonor.magichome.devicemanager.EffectivePeriodSetFragment;
import com.hihonor.magichome.devicemanager.TimeRangeSettingFragment;
import com.hihonor.magichome.devicemanager.TimeSettingFragment;
import com.hihonor.magichome.devicemanager.WifiPasswordSetFragment;
import com.hihonor.magichome.devicemanager.WifiValidTimeFragment;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.SceneDetailInfo;
import com.hihonor.magichome.devicemanager.viewmodels.MySceneDetailAdapter;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.AddTemplateSceneManager;
import com.hihonor.magichome.scene.SceneDataViewModel;
import com.hihonor.magichome.scene.SceneEnableFragment;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo2;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.data.scene.CreateSceneInfo;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.data.scene.MessageInfo;
import com.hihonor.magichome.scene.view.CapsuleTextView.CapsuleBean;
import com.hihonor.magichome.scene.view.CapsuleTextView.CapsuleBeanClickListener;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.DialogUtil.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil.EditTextCommitListener;
import com.hihonor.magichome.utils.DialogUtil.NegativeListener;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RiskNameUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.AppBarStateChangeListener;
import com.hihonor.magichome.widget.CustomCollapsingToolbarLayout;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.magichome.widget.dialog.CustomDialog;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * The activity implements the callback interface of each dialog fragment it opens, so every
 * fragment reports its result by calling back into this activity, usually with the item position
 * it was opened for.
 */
@Deprecated
@NBSInstrumented
public class SceneDetailActivity extends BaseActivity implements
    EffectivePeriodSetFragment.ActivityCallBack, DelayTimeFragment.ActivityCallBack,
    TimeRangeSettingFragment.MySceneActivityCallBack, TimeSettingFragment.ActivityCallBack,
    WifiPasswordSetFragment.ActivityCallBack,
    WifiValidTimeFragment.ActivityCallBack, DevicePropertySelectFragment.ActivityCallBack,
    MySceneDetailAdapter.ActivityCallBack, SceneEnableFragment.ActivityCallBack,
    DeviceSelectFragment.ActivityCallBack, AddSceneDeviceFragment.ActivityCallBack {
    public static final String TAG = "SceneDetailActivity";

    /**
     * Length bounds passed to the edit dialogs. Message and device-text dialogs accept 1 to
     * maxTextLength characters; the guest Wi-Fi name dialog accepts 1 to maxNameLength.
     */
    public static int minTextLength = 1;
    public static int maxTextLength = 100;
    public static int maxNameLength = 32;
    /**
     * Base end margin, in dp, applied to the toolbar title whenever the app bar is not fully
     * expanded; see appBarListener.
     */
    public static int titleMarginDp = 35;
    /**
     * Detail-query status that initViewModel treats as success. It is compared as a string, not
     * parsed.
     */
    public static String successCode = "0";
    /**
     * Static, so every instance shares it. It is set to 0 just before the settings screen is
     * launched and to 1 just before the edit screen is launched, and resultLauncher reads it to
     * decide how to interpret the returned intent.
     */
    public static int RESULT_TYPE;
    /**
     * Devices in the current home's rooms, filled asynchronously by initRepositories. It stays
     * null until that load delivers; while it is null, isDeviceInList returns false and device
     * capsules refuse to open.
     */
    public List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> roomDevices;
    public HomeDataRepository homeDataRepository;
    public String sceneType;
    public CustomDialog dialog;
    public RelativeLayout imageBackground;
    public HwTextView subTitle;
    public HwImageView themeImage;
    public HwRecyclerView recyclerView;
    public MySceneDetailAdapter adapter;
    /**
     * Flat display list built by prepareData: the shown conditions first as type 0 entries, then
     * the actions as type 1. A position p at or above conditionCount is action p - conditionCount
     * in sceneInfo.getActions().
     */
    public List<SceneDetailInfo> itemList;
    public EffectivePeriod effectivePeriod;
    public String sceneId;
    public Toolbar toolbar;
    public CustomCollapsingToolbarLayout collapsingToolbar;
    /**
     * True when a no_detected condition was taken out of the displayed list. In that case a
     * displayed condition at or after noDetectedIndex sits one slot later in
     * sceneInfo.getConditions().
     */
    public boolean conditionRemoved = false;
    /**
     * Number of conditions shown in itemList. It is the offset that converts a list position into
     * an action index.
     */
    public int conditionCount;
    public String logic;
    public AppBarLayout appBar;
    public SceneDataViewModel viewModel;
    public HwImageView backButton;
    public RelativeLayout moreButton;
    public HiPopupWindow popupMenu;
    public Context context;
    public HwButton eidtSceneButton;
    public HwButton saveSceneButton;
    public CreateSceneInfo sceneInfo;
    public AddTemplateSceneManager templateManager;
    /**
     * hasNoDetected records that the loaded scene has a no_detected condition, even when that
     * condition was the only one and stayed visible; it is passed to the settings screen as
     * isManualScene. Both fields are reset for every newly loaded scene.
     */
    public boolean hasNoDetected = false;
    public int noDetectedIndex = -1;
    /**
     * Indexes into sceneInfo's action list, not list positions, that the user has checked. They
     * are sent to the edit screen and to buildEditSceneInfo. Because this is a set, checking the
     * same action twice keeps a single entry.
     */
    public ArraySet selectedActions = new ArraySet();
    /**
     * dataChanged marks unsaved edits and decides whether back navigation asks to save.
     * finishAfterSave tells the editScene success handler to close the page instead of reloading;
     * only saveConfirmListener sets it.
     */
    public boolean dataChanged = false;
    public boolean finishAfterSave = false;
    public HomeRepository homeRepository;
    /**
     * Cloned snapshot of the last room-device list that triggered a refresh. Each new load is
     * compared with it, so an unchanged list neither requeries capability info nor redraws.
     */
    public List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> deviceCopies = new ArrayList<>();
    /**
     * Holds the room-device subscription. It is disposed in onDestroy, after which the callback no
     * longer updates the adapter.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 页面onCreate
     *
     * @param savedInstanceState 原Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS calls bracket the super call in each lifecycle override below; keep them paired
        // when adding work to these methods.
        NBSTraceEngine.startTracing(SceneDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 页面onRestart
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SceneDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 页面onResume
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SceneDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 页面onStart
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SceneDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * 页面onStop
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SceneDetailActivity.class.getName());
        super.onStop();
    }

    /**
     * Recolours the subtitle and adjusts the title end margin as the header collapses. The status
     * bar is made transparent on every change, even before subTitle exists. When expanded, the
     * subtitle is white and the end margin is zero. In any other state the subtitle becomes
     * transparent and the title end reserves dp2px(35) plus the large vertical element dimension;
     * at a density of 3 that is 105 px plus the dimension.
     */
    public AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout,
            AppBarStateChangeListener.State state) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (subTitle == null) {
                return;
            }

            if (state == State.EXPANDED) {
                subTitle.setTextColor(Color.WHITE);
                toolbar.setTitleMarginEnd(0);
            } else {
                subTitle.setTextColor(Color.TRANSPARENT);
                float extraPaddingPx = getResources()
                    .getDimension(R.dimen.magic_dimens_element_vertical_large);
                int titleMarginEnd = UxUtils.dp2px(getResources(), titleMarginDp);
                toolbar.setTitleMarginEnd(titleMarginEnd + (int) extraPaddingPx);
            }
        }
    };

    /**
     * Handles the four buttons wired in init. Every exit path must reach onClickEventExit to pair
     * with the enter call at the top, which is why the rapid-click return calls it explicitly.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.back:
                    HAUtil.onClickEvent("010001801", null, "titlebar_back");
                    // With unsaved edits, back becomes a save-or-discard choice; otherwise the
                    // page closes without setting a result.
                    if (dataChanged) {
                        DialogUtil.showConfirmDialog(SceneDetailActivity.this, saveConfirmListener,
                            discardListener,
                            getString(R.string.save_scene_tips),
                            getString(R.string.scene_add_discard),
                            getString(R.string.scene_add_save), false);

                    } else {
                        finish();
                    }
                    break;
                case R.id.more:
                    HAUtil.onClickEvent("010001802", null, "more");
                    showMoreMenu(view);
                    break;
                case R.id.edit_scene_btn:
                    HAUtil.onClickEvent("010001805", null, "edit_scene_btn");
                    // The save button is enabled before the edit screen opens, whether or not
                    // anything is changed there.
                    saveSceneButton.setEnabled(true);
                    if (null != sceneInfo) {
                        Intent intent = new Intent(SceneDetailActivity.this,
                            AddSceneActivity.class);
                        // The whole scene goes to the edit screen as Gson JSON, with the checked
                        // action indexes copied into an Integer list. Setting RESULT_TYPE to 1
                        // routes the reply to the error-code branch of resultLauncher.
                        intent.putExtra("scene_data",
                            NBSGsonInstrumentation.toJson(new Gson(), sceneInfo));
                        LogUtil.info(TAG, "SceneDetailActivity  trans data");

                        intent.putIntegerArrayListExtra("selected_action_list",
                            new ArrayList<>(selectedActions));
                        intent.putExtra("type", 1);
                        RESULT_TYPE = 1;
                        resultLauncher.launch(intent);
                    }
                    break;
                case R.id.save_scene_btn:
                    // A second tap within the rapid-click window is dropped so that only one edit
                    // request is sent.
                    if (UxUtils.isRapidClick(view.getId())) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    HAUtil.onClickEvent("010001806", null, "save_scene_btn");
                    if (SysUtil.isNetworkAvailable()) {
                        // dataChanged is cleared as soon as the request is sent, before its status
                        // arrives. If the save then fails, the button stays enabled but back no
                        // longer prompts.
                        editScene();
                        dataChanged = false;
                    } else {
                        ToastUtil.showToast(SceneDetailActivity.this, R.string.network_error);
                    }
                    break;
                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Runs after the user confirms deletion. It first logs an analytics event with the scene id,
     * the scene name if the scene is loaded, and the user id if signed in. Offline, it skips the
     * request and closes with error_code -1 and type 2. Online, the outcome arrives later through
     * observeDeleteScene.
     */
    public ConfirmListener deleteConfirmListener = new ConfirmListener() {
        @Override
        public void onConfirm() {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "020000531");
            map.put("eventDesc", "sceneDeleteConfirm");
            map.put("operName", "sceneDeleteConfirm");
            map.put("sceneId", sceneId);
            if (sceneInfo != null) {
                map.put("sceneName", sceneInfo.getSceneName());
            }
            HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
            if (null != honorAccountInfo) {
                map.put("userId", honorAccountInfo.getUserId());
            }
            HAUtil.onEvent(map);
            if (SysUtil.isNetworkAvailable()) {
                observeDeleteScene();
            } else {
                Intent intent = new Intent();
                intent.putExtra("error_code", "-1");
                intent.putExtra("type", 2);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Chosen from the save-or-discard prompt. It sets finishAfterSave so that a successful edit
     * closes the page with a result instead of reloading. Offline, it only shows a toast and
     * leaves both flags untouched, so the page stays open with its edits.
     */
    public ConfirmListener saveConfirmListener = new ConfirmListener() {
        @Override
        public void onConfirm() {
            if (SysUtil.isNetworkAvailable()) {
                finishAfterSave = true;
                editScene();
                dataChanged = false;
            } else {
                ToastUtil.showToast(SceneDetailActivity.this, R.string.network_error);
            }
        }
    };

    /**
     * Closes without saving but still reports RESULT_OK with type 1. error_code is empty when
     * online and -1 when offline.
     */
    public NegativeListener discardListener = new NegativeListener() {
        @Override
        public void onNegative() {
            String errorCode = "";
            if (!SysUtil.isNetworkAvailable()) {
                errorCode = "-1";
            }
            Intent intent = new Intent();
            intent.putExtra("error_code", errorCode);
            intent.putExtra("type", 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Registered in a field initializer so that it exists before the activity starts, which the
     * activity result API requires. The static RESULT_TYPE, set just before each launch, decides
     * how the reply is read; replies other than RESULT_OK are ignored.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (RESULT_TYPE == 0) {
                    boolean settingChanged = IntentHelper.getBooleanExtra(data,
                        "shortcut", false);
                    // The settings screen reports its shortcut switch as a boolean, stored on the
                    // scene as 1 or 0. The value is kept only when the screen also flags
                    // isDataChanged; otherwise it is dropped and dataChanged is left as it was.
                    int shortcut = settingChanged ? 1 : 0;
                    boolean dataChangedTmp = IntentHelper.getBooleanExtra(data,
                        "isDataChanged", false);
                    if (dataChangedTmp) {
                        dataChanged = dataChangedTmp;
                        if (sceneInfo != null) {
                            sceneInfo.setShortcut(shortcut);
                        }
                    }
                } else if (RESULT_TYPE == 1) {
                    String errorCode = IntentHelper.getStringExtra(data, "error_code");
                    // Error code 0 means the edit screen already saved the scene, so the local
                    // save button is disabled and the detail is queried again to rebuild the list.
                    // -1 means no network. Any other code is mapped to a scene error message.
                    if ("0".equals(errorCode)) {
                        if (saveSceneButton != null) {
                            saveSceneButton.setEnabled(false);
                        }
                        ToastUtil.showToast(this, R.string.saved_modify);
                        dataChanged = false;
                        viewModel.querySceneDetail(sceneId);
                    } else if ("-1".equals(errorCode)) {
                        ToastUtil.showToast(this, R.string.network_error);
                    } else {
                        ToastUtil.showToast(this, ErrorUtil.getErrorMsg(errorCode, "scene"));
                    }
                }
            }
        });

    /**
     * Opens the effective-period dialog on the current effectivePeriod; the result returns through
     * setEffectivePeriod. Like most capsule listeners, it enables save before the dialog opens,
     * while dataChanged is set only when a dialog reports back.
     */
    public CapsuleBeanClickListener effectivePeriodListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }
            saveSceneButton.setEnabled(true);
            EffectivePeriodSetFragment fragment = new EffectivePeriodSetFragment();
            fragment.setEffectivePeriod(effectivePeriod);
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Opens the time dialog for the tapped capsule. The fragment gets this activity as its
     * callback and the capsule, whose extra carries the list position.
     */
    public CapsuleBeanClickListener timeSettingListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }
            saveSceneButton.setEnabled(true);
            TimeSettingFragment fragment = new TimeSettingFragment();
            fragment.setCapsuleBean(capsuleBean);
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Checks the network before click validity. A capsule holding a DeviceCaPropertyInfo with no
     * device id, and no room device matching its product ids, opens product search with the
     * capsule's keywords instead of the selector. Otherwise DeviceSelectFragment opens in mode 1
     * with the capsule and the room devices. A null capsule still opens the selector, just without
     * one.
     */
    public CapsuleBeanClickListener deviceSelectListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.showToast(SceneDetailActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }

            DeviceSelectFragment fragment = new DeviceSelectFragment();
            if (capsuleBean != null) {
                Object data = capsuleBean.getData();
                if (data instanceof DeviceCaPropertyInfo) {
                    DeviceCaPropertyInfo deviceInfo = (DeviceCaPropertyInfo) data;
                    String deviceId = deviceInfo.getDevId();
                    List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> deviceList =
                            UxUtils.getDevicesByPrdIds(deviceInfo.getPrdIds(), roomDevices);
                    // Example: an empty devId combined with getDevicesByPrdIds returning an empty
                    // list leads to the search page and no dialog. A non-empty devId always
                    // reaches the selector.
                    if (TextUtils.isEmpty(deviceId) && (deviceList == null
                        || deviceList.size() == 0)) {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("eventTag", "020000506");
                        map.put("eventDesc", "recommendBuy");
                        map.put("operName", "recommendBuy");
                        map.put("productID", deviceInfo.getPrdIds());
                        HAUtil.onEvent(map);
                        String producIDs = deviceInfo.getKeyWords();
                        Intent intent = new Intent(context,
                            SearchResultActivity.class);
                        intent.putExtra("from", 0);
                        intent.putExtra("keywords", producIDs);
                        intent.putExtra("hintWord", producIDs);
                        SceneDetailActivity.this.startActivity(intent);
                        return;
                    }
                }
                fragment.setCapsuleBean(capsuleBean, 1);
            }

            saveSceneButton.setEnabled(true);
            fragment.setDeviceList(roomDevices);
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Opening requires a network, a non-null capsule, and the capsule's device being among the
     * room devices according to isDeviceInList. Each failed check returns after a toast or a log
     * entry.
     */
    public CapsuleBeanClickListener devicePropertyListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            //检查当前如果无网，则进行网络检查
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.showToast(context,
                    R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }

            if (capsuleBean == null) {
                LogUtil.warn(TAG, "mDevicePropertyListener capsuleBean is null");
                return;
            }

            if (!isDeviceInList(capsuleBean)) {
                ToastUtil.showMessage(context,
                    getString(R.string.need_select_device));
                return;
            }

            saveSceneButton.setEnabled(true);
            DevicePropertySelectFragment fragment = new DevicePropertySelectFragment();
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.setCapsuleBean(capsuleBean);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Passes the capsule's condition-or-action flag (customInt2) and list position (extra) to
     * AddSceneDeviceFragment after the same checks as devicePropertyListener. Unlike the other
     * listeners, it does not enable the save button here.
     */
    public CapsuleBeanClickListener addDeviceListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            //检查当前如果无网，则进行网络检查
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.showToast(context,
                    R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }

            if (capsuleBean == null) {
                LogUtil.warn(TAG, "mDevicePropertyListener capsuleBean is null");
                return;
            }

            if (!isDeviceInList(capsuleBean)) {
                ToastUtil.showMessage(context,
                    getString(R.string.need_select_device));
                return;
            }
            int customInt2 = capsuleBean.getCustomInt2();
            int order = capsuleBean.getExtra();
            AddSceneDeviceFragment fragment = new AddSceneDeviceFragment();
            fragment.setItemType(customInt2);
            fragment.setPosition(order);
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.setCapsuleBean(capsuleBean);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Delay-time dialog for the tapped capsule. Unlike the device listeners, it makes no network
     * or device check.
     */
    public CapsuleBeanClickListener delayTimeListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }
            saveSceneButton.setEnabled(true);

            DelayTimeFragment fragment = new DelayTimeFragment();
            fragment.setCapsuleBean(capsuleBean);
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Edits an action's free message. The capsule data must be a MessageInfo and its extra the
     * list position; the accepted text is written through setActionMessage. An empty submission
     * keeps the dialog open with a hint toast, because dismiss is only called after the emptiness
     * check.
     */
    public CapsuleBeanClickListener customTextListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }
            saveSceneButton.setEnabled(true);
            Object data = capsuleBean.getData();
            int order = capsuleBean.getExtra();
            MessageInfo messageInfo = null;
            if (data instanceof MessageInfo) {
                messageInfo = (MessageInfo) data;
            }
            if (messageInfo == null) {
                return;
            }
            String message = messageInfo.getMessageContent();
            messageInfo.getMaxLength();
            // The pattern passed with its error string allows digits, ASCII letters, the common
            // CJK ideograph range, whitespace and a fixed set of punctuation; length is bounded by
            // minTextLength and maxTextLength.
            DialogUtil.showEditDialog(SceneDetailActivity.this,
                R.string.custom_text, R.string.confirm, R.string.cancel,
                getString(R.string.custom_text_hint), message,
                new EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.showToast(SceneDetailActivity.this, R.string.custom_text_hint);
                            return;
                        }
                        dataChanged = true;
                        dialog.dismiss();
                        setActionMessage(text, order);
                    }
                }, false, minTextLength, maxTextLength,
                R.string.over_longest_length,
                "^[\"，。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
        }
    };

    /**
     * customInt1 selects which action device profile the capsule stands for. The editor opens only
     * for profiles of type DEVICE_TEXT or ACTION_TEXT, and the saved text goes into that same
     * profile through setActionDeviceValue.
     */
    public CapsuleBeanClickListener deviceTextListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.showToast(SceneDetailActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }

            if (capsuleBean == null) {
                LogUtil.warn(TAG, "mDeviceEditTextListener capsuleBean is null");
                return;
            }

            if (!isDeviceInList(capsuleBean)) {
                ToastUtil.showMessage(context,
                    getString(R.string.need_select_device));
                return;
            }

            saveSceneButton.setEnabled(true);
            Object data = capsuleBean.getData();
            int index = capsuleBean.getCustomInt1();
            DeviceCaPropertyInfo deviceInfo = null;
            if (data instanceof DeviceCaPropertyInfo) {
                deviceInfo = (DeviceCaPropertyInfo) data;
            }
            if (deviceInfo == null) {
                return;
            }
            List<DeviceProfiles> deviceProfilesList = deviceInfo.getActionDeviceProfiles();
            // index must fall within the device's action profiles. The profile's value type
            // decides whether this capsule is edited as free text here.
            String valueType = deviceProfilesList.get(index).getValueType();
            if (!valueType.equals("DEVICE_TEXT") && !"ACTION_TEXT".equals(valueType)) {
                return;
            }
            String message = deviceProfilesList.get(index).getValue();
            DialogUtil.showEditDialog(SceneDetailActivity.this,
                R.string.custom_text, R.string.confirm, R.string.cancel,
                getString(R.string.custom_text_hint), message,
                new EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.showToast(SceneDetailActivity.this, R.string.custom_text_hint);
                            return;
                        }
                        dataChanged = true;
                        dialog.dismiss();
                        setActionDeviceValue(text, capsuleBean);
                    }
                }, false, minTextLength, maxTextLength,
                R.string.over_longest_length,
                "^[\"，。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
        }
    };

    /**
     * Same flow as deviceTextListener, but only for a WIFI_NAME profile, with a limit of 1 to 32
     * characters and no character pattern.
     */
    public CapsuleBeanClickListener wifiNameListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.showToast(SceneDetailActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }

            if (capsuleBean == null) {
                LogUtil.warn(TAG, "mWifiNameListener capsuleBean is null");
                return;
            }

            if (!isDeviceInList(capsuleBean)) {
                ToastUtil.showMessage(context,
                    getString(R.string.need_select_device));
                return;
            }

            saveSceneButton.setEnabled(true);
            Object data = capsuleBean.getData();
            int index = capsuleBean.getCustomInt1();
            DeviceCaPropertyInfo deviceInfo = null;
            if (data instanceof DeviceCaPropertyInfo) {
                deviceInfo = (DeviceCaPropertyInfo) data;
            }
            if (deviceInfo == null) {
                return;
            }
            List<DeviceProfiles> deviceProfilesList = deviceInfo.getActionDeviceProfiles();
            String valueType = deviceProfilesList.get(index).getValueType();
            if (!valueType.equals("WIFI_NAME")) {
                return;
            }

            String name = deviceProfilesList.get(index).getValue();
            DialogUtil.showEditDialog(SceneDetailActivity.this,
                R.string.set_guest_wifi_name, R.string.confirm, R.string.cancel,
                getString(R.string.set_password_hint), name,
                new EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.showToast(SceneDetailActivity.this, R.string.set_password_hint);
                            return;
                        }
                        dataChanged = true;
                        dialog.dismiss();
                        setActionDeviceValue(text, capsuleBean);
                    }
                }, false, minTextLength, maxNameLength, R.string.over_longest_length, null,
                R.string.name_with_special_characters_hint);
        }
    };

    /**
     * After the same network, capsule and device checks as the text editors, password editing is
     * handed to WifiPasswordSetFragment.
     */
    public CapsuleBeanClickListener wifiPasswordListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.showToast(SceneDetailActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }

            if (capsuleBean == null) {
                LogUtil.warn(TAG, "mWifiPassWordListener capsuleBean is null");
                return;
            }

            if (!isDeviceInList(capsuleBean)) {
                ToastUtil.showMessage(context,
                    getString(R.string.need_select_device));
                return;
            }

            saveSceneButton.setEnabled(true);
            WifiPasswordSetFragment fragment = new WifiPasswordSetFragment();
            fragment.setCapsuleBean(capsuleBean);
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * After the same checks, the guest Wi-Fi valid time is edited in WifiValidTimeFragment.
     */
    public CapsuleBeanClickListener wifiValidTimeListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.showToast(SceneDetailActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }

            if (capsuleBean == null) {
                LogUtil.warn(TAG, "mWifiValidTimeListener capsuleBean is null");
                return;
            }

            if (!isDeviceInList(capsuleBean)) {
                ToastUtil.showMessage(context,
                    getString(R.string.need_select_device));
                return;
            }

            saveSceneButton.setEnabled(true);
            WifiValidTimeFragment fragment = new WifiValidTimeFragment();
            fragment.setCapsuleBean(capsuleBean);
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Opens the enable switch for the tapped capsule; no network or device check is made.
     */
    public CapsuleBeanClickListener sceneEnableListener = new CapsuleBeanClickListener() {
        @Override
        public void onCapsuleClick(CapsuleBean capsuleBean) {
            if (UxUtils.isInvalidClick(capsuleBean)) {
                return;
            }
            saveSceneButton.setEnabled(true);
            SceneEnableFragment fragment = new SceneEnableFragment();
            fragment.setCapsuleBean(capsuleBean);
            fragment.setCallBack(SceneDetailActivity.this);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * 刷新数据和布局
     */
    public void refreshDataAndView() {
        LogUtil.info(TAG, "refreshDataAndView");
        prepareData();
        bindViewData();
    }

    @Override
    public int getResId() {
        return R.layout.activity_scene_detail_old;
    }

    /**
     * Requires sceneInfo to be set. The header uses the scene's image URL when there is one,
     * otherwise a default chosen by type. The adapter then receives itemList, the condition
     * counters, the logic and every capsule listener, and redraws. If prepareData stopped early,
     * itemList holds whatever it held before, possibly null.
     */
    public final void bindViewData() {
        collapsingToolbar.setTitle(sceneInfo.getSceneName());
        if (!TextUtils.isEmpty(sceneInfo.getSceneSubName())) {
            subTitle.setText(sceneInfo.getSceneSubName());
        }
        if (!TextUtils.isEmpty(sceneInfo.getImageUrl())) {
            Glide.with(this).load(sceneInfo.getImageUrl())
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .error(R.drawable.ic_pic_load_fail_large).into(themeImage);
        } else {
            setDefaultImage();
        }
        adapter.setItems(itemList);
        if (effectivePeriod != null) {
            adapter.setEffectivePeriod(effectivePeriod);
        }
        adapter.setConditionRemoved(conditionRemoved);
        adapter.setConditionCount(conditionCount);
        adapter.setLogic(logic);
        adapter.setEffectivePeriodListener(effectivePeriodListener);
        adapter.setTimeSettingListener(timeSettingListener);
        adapter.setDeviceSelectListener(deviceSelectListener);
        adapter.setDevicePropertyListener(devicePropertyListener);
        adapter.setDelayTimeListener(delayTimeListener);
        adapter.setCustomTextListener(customTextListener);
        adapter.setDeviceTextListener(deviceTextListener);
        adapter.setWifiNameListener(wifiNameListener);
        adapter.setWifiPasswordListener(wifiPasswordListener);
        adapter.setWifiValidTimeListener(wifiValidTimeListener);
        adapter.setSceneEnableListener(sceneEnableListener);
        adapter.setActivityCallBack(this);
        adapter.setAddDeviceListener(addDeviceListener);
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the header art from sceneType, the type of the first condition: daily_timer gets a
     * clock, device_data the Wi-Fi icon, and any other type the click icon, each on a fixed
     * background colour. The image is widened to image_height, faded to 10% alpha, and finally
     * loaded through Glide, which replaces the resource set in the branches.
     */
    public final void setDefaultImage() {
        int sceneIcon = R.drawable.icsvg_hnlife_wifi_filled_local;
        ViewGroup.LayoutParams layoutParams = themeImage.getLayoutParams();
        layoutParams.width =
            SceneDetailActivity.this.getResources().getDimensionPixelSize(R.dimen.image_height);
        themeImage.setLayoutParams(layoutParams);
        themeImage.setBackgroundColor(0);
        themeImage.setAlpha(0.1f);

        if ("daily_timer".equals(sceneType)) {
            imageBackground.setBackgroundColor(getColor(R.color.itemColor10));
            themeImage.setImageResource(R.drawable.s_clock);
            sceneIcon = R.drawable.s_clock;
        } else if ("device_data".equals(sceneType)) {
            imageBackground.setBackgroundColor(getColor(R.color.itemColor3));
            themeImage.setImageResource(R.drawable.icsvg_hnlife_wifi_filled_local);
        } else {
            imageBackground.setBackgroundColor(getColor(R.color.itemColor10));
            themeImage.setImageResource(R.drawable.icsvg_hnlife_click_local);
            sceneIcon = R.drawable.icsvg_hnlife_click_local;
        }

        Glide.with(this).load(sceneIcon)
            .placeholder(R.drawable.ic_pic_load_fail_large)
            .error(R.drawable.icsvg_hnlife_click_local).fitCenter().into(themeImage);
    }

    /**
     * Marks unsaved changes and enables saving in one call; setDeviceValue ends with it.
     */
    public final void enableSaveButton() {
        saveSceneButton.setEnabled(true);
        dataChanged = true;
    }

    /**
     * Looks up and wires the views. It must run before any listener or callback that touches
     * saveSceneButton or adapter. Saving starts disabled until an edit enables it.
     */
    public final void init() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);
        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(clickListener);
        eidtSceneButton = findViewById(R.id.edit_scene_btn);
        eidtSceneButton.setOnClickListener(clickListener);
        saveSceneButton = findViewById(R.id.save_scene_btn);
        saveSceneButton.setOnClickListener(clickListener);
        saveSceneButton.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
        int titleColor = getColor(R.color.textColorPrimaryInverse);
        collapsingToolbar.setExpandedTitleColor(titleColor);
        collapsingToolbar.setExpandedTitleColor(titleColor);
        subTitle = findViewById(R.id.subTitle);
        themeImage = findViewById(R.id.detail_theme_image_backupground);
        imageBackground = findViewById(R.id.image_background);
        appBar = findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(appBarListener);
        recyclerView = findViewById(R.id.scene_item_recyslerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty. Items arrive in bindViewData, and the device list arrives in
        // the room-device callback.
        adapter = new MySceneDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        initRepositories();
        templateManager = new AddTemplateSceneManager(SceneDetailActivity.this);
        init();
        initViewModel();
    }

    @Override
    public void initView() {
        // sceneId comes from the scene_id extra. initViewModel queries it, and the delete and
        // settings flows send it on, so it must be read before initData runs.
        getWindow().setNavigationBarColor(getColor(R.color.colorSubtabBg));
        setFullWidth(R.id.columnFrameLayout);
        context = this;
        sceneId = IntentHelper.getStringExtra(getIntent(), "scene_id");
    }

    @Override
    public void onDestroy() {
        // Disposing stops the room-device callback from reaching the adapter after destruction.
        super.onDestroy();
        disposables.dispose();
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with unsaved changes shows the save-or-discard dialog and consumes the key by
        // returning true. Any other key, or back on an unchanged page, gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && dataChanged) {
            DialogUtil.showConfirmDialog(SceneDetailActivity.this, saveConfirmListener, discardListener,
                getString(R.string.save_scene_tips),
                getString(R.string.scene_add_discard),
                getString(R.string.scene_add_save), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the scene item behind a capsule by its extra, which is the list position. It takes the
     * condition's device when customInt2 is 1 and the item is a condition, otherwise the action's
     * device, and is true only when a room device has the same non-empty id. Example: extra 3 in a
     * 5-item list holding an action with devId d7 is true when roomDevices contains d7. An
     * out-of-range extra, missing lists or an empty id give false.
     */
    public final boolean isDeviceInList(CapsuleBean capsuleBean) {
        if (capsuleBean == null || itemList == null || roomDevices == null) {
            return false;
        }
        int order = capsuleBean.getExtra();
        int capsuleBeanSelect = capsuleBean.getCustomInt2();
        if (order < 0 || order >= itemList.size()) {
            return false;
        }
        SceneDetailInfo itemList1 = this.itemList.get(order);
        Object data = itemList1.getData();
        DeviceCaPropertyInfo selectDeviceInfo = null;
        if (capsuleBeanSelect == 1 && data instanceof ConditionUiInfo2) {
            selectDeviceInfo = ((ConditionUiInfo2) data).getDeviceInfo();
        } else if (data instanceof ActionUiInfo) {
            selectDeviceInfo = ((ActionUiInfo) data).getDeviceInfo();
        }

        if (selectDeviceInfo == null) {
            return false;
        }

        String selectedDeviceId = selectDeviceInfo.getDevId();
        LogUtil.debug(TAG, "mList deviceId = " + SecurityUtil.anonymize(selectedDeviceId));

        for (com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo device : roomDevices) {
            LogUtil.debug(TAG,
                "mDeviceList deviceId = " + SecurityUtil.anonymize(device.getDevId()));

            if (TextUtils.isEmpty(selectedDeviceId)) {
                continue;
            }
            if (selectedDeviceId.equals(device.getDevId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDailyTimeActivity(CapsuleBean capsuleBean) {
        dataChanged = true;
        int order = capsuleBean.getExtra();
        Object dailyTimeData = capsuleBean.getData();
        DailyTime dailyTime = null;
        if (dailyTimeData instanceof DailyTime) {
            try {
                dailyTime = (DailyTime) ((DailyTime) dailyTimeData).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }
        if (dailyTime == null) {
            LogUtil.error(TAG, "dailyTime is null");
            return;
        }
        DailyTimer2 dailyTimer2 = UxUtils.toDailyTimer2(dailyTime);
        SceneDetailInfo sceneDetailInfo = itemList.get(order);
        Object dailyTimeInfo = sceneDetailInfo.getData();
        ConditionUiInfo2 mNewDailyTimeInfo = null;
        if (sceneDetailInfo.getType() == 0 && dailyTimeInfo instanceof ConditionUiInfo2) {
            mNewDailyTimeInfo = (ConditionUiInfo2) dailyTimeInfo;
            mNewDailyTimeInfo.setDailyTime(dailyTimer2);
        }
        if (mNewDailyTimeInfo == null) {
            return;
        }
        if (null == sceneInfo || null == sceneInfo.getConditions()) {
            LogUtil.error(TAG, "mData is null = " + (sceneInfo == null));
            return;
        }
        List<ConditionUiInfo2> conditionList = this.sceneInfo
                .getConditions();
        // Maps the display position to sceneInfo's condition list, which still holds the hidden
        // no_detected entry. Example: stored [A, no_detected, B] with noDetectedIndex 1 displays
        // [A, B], so displayed position 1 writes stored index 2.
        int index = order;
        if (conditionRemoved && order >= noDetectedIndex) {
            index = order + 1;
        }
        conditionList.set(index, mNewDailyTimeInfo);
        this.sceneInfo.setConditions(conditionList);
        // A new wrapper replaces the list entry. The checks only log when the list is empty or
        // shorter than the position.
        SceneDetailInfo itemInfo = new SceneDetailInfo(0,
                mNewDailyTimeInfo);
        if (DataUtil.isEmpty(itemList)) {
            LogUtil.error(TAG, "mList is null");
        } else if (order >= itemList.size()) {
            LogUtil.debug(TAG,
                    "position:" + order + ",mList.size:" + itemList.size());
        } else {
            LogUtil.info(TAG, "mList set pos");
            itemList.set(order, itemInfo);
        }
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Subscribes to the edit status and error, then sends the scene built by buildEditSceneInfo
     * together with the checked action indexes. ViewModelProvider on this activity returns the
     * same SceneDataViewModel instance as viewModel, so these observers sit on the shared model
     * and follow the activity lifecycle.
     */
    public final void editScene() {
        SceneDataViewModel sceneDataViewModel = new ViewModelProvider(this).get(SceneDataViewModel.class);
        sceneDataViewModel.getEditStatus().observe(this, status -> {
            if (status == null) {
                LogUtil.info(TAG, "null request status");
                return;
            }
            LogUtil.debug(TAG, "edit scene status = " + status);
            // These two statuses show their message and jump to the scene tab instead of staying
            // on the page.
            if (status.equals("500021") || status.equals("500023")) {
                ToastUtil.showToast(this, ErrorUtil.getErrorMsg(status, "scene"));
                SceneUtil.jumpToSceneTab(this, 0, "");
                return;
            }
            // Numeric statuses above 510000 are left to the getEditError observer, which shows the
            // server message. A non-numeric status parses to 0 and falls through. Example: 510002
            // returns here, while 300001 reaches the generic error toast.
            int ret = UxUtils.parseIntOr(status, 0);
            if (ret > 510000) {
                LogUtil.info(TAG, "deal with over auto code below");
                return;
            }

            if (!"0".equals(status)) {
                ToastUtil.showToast(this, ErrorUtil.getErrorMsg(status, "scene"));
                return;
            }

            if (null != saveSceneButton) {
                saveSceneButton.setEnabled(false);
            }

            // On success after a save chosen from the back prompt, the page closes reporting type
            // 1 and error_code 0. After the save button, it stays open and reloads the detail.
            if (finishAfterSave) {
                finishAfterSave = false;
                Intent intent = new Intent();
                intent.putExtra("error_code", status);
                intent.putExtra("type", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showToast(this, R.string.saved_modify);
                viewModel.querySceneDetail(sceneId);
            }
        });
        sceneDataViewModel.getEditError().observe(this, stringObjectErrorInfo -> {
            if (stringObjectErrorInfo instanceof ErrorInfo) {
                ErrorInfo errorInfo = (ErrorInfo) stringObjectErrorInfo;
                if (UxUtils.parseIntOr(errorInfo.getCode(), 0) > 510000) {
                    ToastUtil.showMessage(this, errorInfo.getMessage());
                }
            }
        });
        try {
            if (null == sceneInfo) {
                ToastUtil.showMessage(this, getString(R.string.scene_add_fail));
                return;
            }
            // A JSONException while building the request is only logged, so nothing is sent and no
            // message is shown.
            sceneDataViewModel.editScene(templateManager.buildEditSceneInfo(this.sceneInfo, selectedActions));
        } catch (JSONException e) {
            LogUtil.error(TAG, "editScene:", e.getMessage());
        }
    }

    /**
     * Must run once per freshly loaded sceneInfo, because it edits sceneInfo in place and a second
     * run would shift the months again. Steps: copy the effective period, replace the conditions
     * with clones, clone them again for display, drop no_detected, sort, then flatten conditions
     * and actions into itemList.
     */
    public final void prepareData() {
        if (sceneInfo.getEffectivePeriod() != null) {
            try {
                this.effectivePeriod = (EffectivePeriod) this.sceneInfo.getEffectivePeriod()
                        .clone();

                // For repeat values 6 and 5, a non-zero month is lowered by one in both the copy
                // and sceneInfo's own period; for example, month 8 becomes 7. Month 0 is left as
                // it is.
                if (effectivePeriod.getMonth() != 0
                        && (effectivePeriod.getRepeat() == 6
                        || effectivePeriod.getRepeat() == 5)) {
                    int month = effectivePeriod.getMonth();
                    effectivePeriod.setMonth(--month);
                    this.sceneInfo.getEffectivePeriod().setMonth(month);
                }
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, "CloneNotSupportedException");
            }
        }

        // The first clone pass replaces sceneInfo's conditions with copies, so the month changes
        // below leave the original condition objects untouched. If a clone fails partway, only the
        // copies made so far are kept.
        List<ConditionUiInfo2> newConditionList = new ArrayList<>();
        try {
            if (sceneInfo.getConditions() == null) {
                LogUtil.error(TAG, "getConditions is null");
                return;
            }
            for (ConditionUiInfo2 cond : sceneInfo.getConditions()) {
                newConditionList.add((ConditionUiInfo2) cond.clone());
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "conditions CloneNotSupportedException");
        }
        if (newConditionList.size() == 0) {
            LogUtil.error(TAG, "conditionList size is 0");
            return;
        }
        // sceneType comes from the first condition before sorting and selects the default header
        // image.
        this.sceneType = newConditionList.get(0).getConditionType();
        for (int i = 0; i < newConditionList.size(); i++) {
            ConditionUiInfo2 c = newConditionList.get(i);
            if (c.getDailyTime() != null && c.getDailyTime().getMonth() != 0
                    && (c.getDailyTime().getRepeat() == 6
                    || c.getDailyTime().getRepeat() == 5)) {
                int month = c.getDailyTime().getMonth();
                c.getDailyTime().setMonth(--month);
                newConditionList.set(i, c);
            }
        }
        sceneInfo.setConditions(newConditionList);

        // This second set of copies is what the list shows. Displayed conditions are therefore
        // separate objects from sceneInfo's, and every condition edit must be written back into
        // sceneInfo.getConditions() explicitly.
        List<ConditionUiInfo2> conditionList = new ArrayList<>();
        try {
            if (sceneInfo.getConditions() == null) {
                LogUtil.error(TAG, "getConditions is null");
                return;
            }
            for (ConditionUiInfo2 cond : sceneInfo.getConditions()) {
                conditionList.add((ConditionUiInfo2) cond.clone());
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.error(TAG, "conditions CloneNotSupportedException");
        }
        if (conditionList.size() == 0) {
            LogUtil.error(TAG, "newConditionList size is 0");
            return;
        }

        boolean found = false;
        for (int i = 0, len = conditionList.size(); i < len; i++) {
            ConditionUiInfo2 conditionUiInfo = conditionList.get(i);
            if ("no_detected".equals(conditionUiInfo.getConditionType())) {
                found = true;
                noDetectedIndex = i;
                hasNoDetected = true;
                break;
            }
        }
        // no_detected is hidden only when other conditions exist. A scene whose only condition is
        // no_detected still shows it, and conditionRemoved stays false.
        if (found && conditionList.size() > 1) {
            conditionList.remove(noDetectedIndex);
            conditionRemoved = true;
        }

        // Sorting uses ConditionUiInfo2's natural order. conditionCount, taken after the removal,
        // becomes the action offset.
        Collections.sort(conditionList);
        conditionCount = conditionList.size();
        logic = sceneInfo.getLogic();
        List<ActionUiInfo> actionList = sceneInfo.getActions();
        itemList = new ArrayList<SceneDetailInfo>(40);

        for (ConditionUiInfo2 conditionUiInfo : conditionList) {
            SceneDetailInfo sceneDetailInfo = new SceneDetailInfo(0,
                conditionUiInfo);
            itemList.add(sceneDetailInfo);
        }

        // Actions are wrapped without copying, so each ActionUiInfo in itemList is the same object
        // as in sceneInfo.getActions().
        for (ActionUiInfo actionUiInfo : actionList) {
            SceneDetailInfo actionDetailInfo = new SceneDetailInfo(1,
                actionUiInfo);
            itemList.add(actionDetailInfo);
        }
    }

    /**
     * Hides both the content and the exception view until the first status arrives. Status 0 shows
     * the content. 200009 returns and leaves both hidden. Statuses above 510000 are left to the
     * ErrorInfo branch of the data observer. Any other code shows its message and the exception
     * view.
     */
    public final void initViewModel() {
        findViewById(R.id.viewstub_exception).setVisibility(View.GONE);
        findViewById(R.id.rootContent).setVisibility(View.GONE);
        viewModel = new ViewModelProvider(this).get(SceneDataViewModel.class);
        viewModel.getDetailStatus().observe(this, status -> {
            LogUtil.debug(TAG, "initViewModel status = " + status);
            if (status == null) {
                LogUtil.error(TAG, "initViewModel status is null");
                return;
            }

            int ret = UxUtils.parseIntOr(status, 0);
            if (ret > 510000) {
                LogUtil.info(TAG, "deal with over auto code below");
                return;
            }

            if (!successCode.equals(status)) {
                if (StringUtil.isEquals("200009", status)) {
                    return;
                }
                ToastUtil.showToast(this, ErrorUtil.getErrorMsg(status, "scene"));
                findViewById(R.id.viewstub_exception).setVisibility(View.VISIBLE);
                return;
            }
            findViewById(R.id.rootContent).setVisibility(View.VISIBLE);
            LogUtil.debug(TAG, "initViewModel success mSceneId=" + sceneId);
        });
        // The data channel carries three kinds of value. A scene replaces sceneInfo only when it
        // has an id. An ErrorInfo is shown when its code exceeds 510000. A DeviceCAInfo, the
        // result of queryCaInfo, is cached on the application under its product id.
        viewModel.getDetailData().observe(this, stringObjectData -> {
            if (stringObjectData instanceof CreateSceneInfo) {
                CreateSceneInfo createSceneInfo = (CreateSceneInfo) stringObjectData;
                if (TextUtils.isEmpty(createSceneInfo.getSceneId())) {
                    LogUtil.error(TAG, "initViewModel showMyScene sceneId is null");
                    return;
                }
                sceneInfo = createSceneInfo;
                LogUtil.debug(TAG,
                    "initViewModel  mData getSceneName=" + sceneInfo.getSceneName());
                // Resetting here keeps a previous load's state out of prepareData, which sets
                // these fields only when it finds no_detected.
                hasNoDetected = false;
                noDetectedIndex = -1;
                conditionRemoved = false;
                List<DeviceCaPropertyInfo> deviceInfoList = RiskNameUtil.getDeviceInfoList(createSceneInfo);
                RiskNameUtil riskNameUtil = new RiskNameUtil();
                riskNameUtil.setActivity(this);
                riskNameUtil.setDeviceList(deviceInfoList);
                // The list is rebuilt only after the risk-name check completes; until then the
                // page shows the previous list or nothing.
                riskNameUtil.setListener(new RiskNameUtil.RiskCompleteListener() {
                    @Override
                    public void onComplete() {
                        refreshDataAndView();
                    }
                });
                riskNameUtil.checkRiskName(createSceneInfo);
            } else if (stringObjectData instanceof ErrorInfo) {
                ErrorInfo errorInfo = (ErrorInfo) stringObjectData;
                if (UxUtils.parseIntOr(errorInfo.getCode(), 0) > 510000) {
                    ToastUtil.showMessage(this, errorInfo.getMessage());
                }
            } else if (stringObjectData instanceof DeviceCAInfo) {
                DeviceCAInfo deviceCAInfo = (DeviceCAInfo) stringObjectData;
                HonorApplication.getInstance().putDeviceCAInfo(deviceCAInfo.getProdId(), deviceCAInfo);
            } else {
                LogUtil.error(TAG, "type error");
            }
        });
        // The query is issued after both observers are attached so that the first status and data
        // are observed.
        viewModel.querySceneDetail(sceneId);
    }

    /**
     * Loads the current home's room devices off the main thread. With no current home id in
     * preferences, it logs and returns, leaving roomDevices null. Each delivered list replaces
     * roomDevices. Only when SceneUtil reports a difference from the cloned snapshot are the
     * snapshot refreshed, capability info queried and the adapter redrawn.
     */
    public final void initRepositories() {
        homeRepository = HomeRepository.getInstance(this);
        homeDataRepository = HomeDataRepository.getInstance();
        String homeId = PrefManager.getString(
                this, PrefType.PREF_CURRENT_HOMEID);
        if (TextUtils.isEmpty(homeId)) {
            LogUtil.warn(TAG,
                    "create appwidget get current homeId error,home id is null");
            return;
        }
        // The chain is built on a pool thread and given AndroidSchedulers.mainThread(), because
        // the callback updates the adapter.
        ThreadPoolManager.getInstance().execute(() -> {
            disposables.a();
            Disposable disposable = homeRepository
                    .getDevicesInRooms(homeDataRepository.getRooms(homeId))
                    .b(Schedulers.b())
                    .a(AndroidSchedulers.mainThread())
                    .c(roomList -> {
                        if (roomList == null) {
                            LogUtil.warn(TAG, "roomList is null");
                            return;
                        }
                        roomDevices = roomList;
                        LogUtil.debug(TAG, "roomList size = " + roomList.size());
                        // Clones rather than references are kept so that the next comparison sees
                        // the old state even if the device objects are mutated. A failed clone
                        // leaves that device out of the snapshot.
                        if (SceneUtil.isDeviceListChanged(deviceCopies, roomDevices)) {
                            deviceCopies.clear();
                            for (com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo d : roomDevices) {
                                try {
                                    deviceCopies.add(
                                        (com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo) d.clone());
                                } catch (CloneNotSupportedException e) {
                                    LogUtil.debug(TAG, "CloneNotSupportedException");
                                }
                            }
                            queryCaInfo(roomDevices);
                            adapter.setDeviceList(roomDevices);
                            adapter.notifyDataSetChanged();
                        } else {
                            LogUtil.debug(TAG, "deviceList's keyWords not change, no need refresh");
                        }
                    });
            disposables.b(disposable);
        });
    }

    /**
     * The popup is built on the first tap and reused afterwards. Item 0 opens scene settings with
     * the id, the current shortcut (0 before the scene loads) and whether a no_detected condition
     * exists, using RESULT_TYPE 0. Item 1 logs an event and asks for delete confirmation, which
     * deleteConfirmListener handles.
     */
    public final void showMoreMenu(View view) {
        if (popupMenu == null) {
            String[] items = {getResources().getString(R.string.setting),
                getResources().getString(R.string.delete_scene)};
            popupMenu = new HiPopupWindow(items, view.getContext());
            popupMenu.setOnItemClickListener((itemView, pos) -> {
                switch (pos) {
                    case 0:
                        HAUtil.onClickEvent("010001803", null, "menuSetting");
                        // Save is enabled before settings opens; dataChanged changes only if
                        // settings returns isDataChanged.
                        saveSceneButton.setEnabled(true);
                        Intent intent = new Intent(SceneDetailActivity.this,
                            SettingSceneTopActivity.class);
                        intent.putExtra("sceneId", sceneId);
                        int shortcut = sceneInfo != null ? sceneInfo.getShortcut() : 0;
                        intent.putExtra("shortcut", shortcut);
                        intent.putExtra("isManualScene", hasNoDetected);
                        RESULT_TYPE = 0;
                        resultLauncher.launch(intent);
                        break;
                    case 1:
                        HAUtil.onClickEvent("010001804", null, "menuDelete");
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("eventTag", "020000514");
                        map.put("eventDesc", "deleteScene");
                        map.put("operName", "delete");
                        map.put("sceneId", sceneId);
                        HAUtil.onEvent(map);
                        DialogUtil.showAlertDialog(SceneDetailActivity.this, deleteConfirmListener, null,
                            getString(R.string.delete_scene_title),
                            getString(R.string.cancel), getString(R.string.delete));
                        break;
                    default:
                        break;
                }
            });
        }
        popupMenu.show(view);
    }

    /**
     * queryCaInfo
     *
     * @param devices 设备信息
     */
    public void queryCaInfo(List<com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo> devices) {
        // Issues one capability query per distinct non-empty product id; the results come back
        // through the detail data observer. Example: devices with product ids X, X, Y and an empty
        // one trigger two queries, X then Y. Offline it returns silently, and a null or empty list
        // queries nothing.
        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.warn(TAG, "network not available, cant get CA, direct return, need not show error toast");
            return;
        }
        List<String> prodIdList = new ArrayList<>();
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo device = devices.get(i);
                if (device == null || TextUtils.isEmpty(device.getProdId())) {
                    continue;
                }
                String prodId = device.getProdId();
                if (!prodIdList.contains(prodId)) {
                    prodIdList.add(prodId);
                }
            }
            for (int i = 0; i < prodIdList.size(); i++) {
                LogUtil.debug(TAG, "query CA prodId = " + SecurityUtil.anonymize(prodIdList.get(i)));
                viewModel.queryDeviceCA(prodIdList.get(i));
            }
        }
    }

    /**
     * Any status other than the two scene-tab statuses and those above 510000, whether success or
     * failure, closes the page with RESULT_OK, type 2 and the status as error_code. Codes above
     * 510000 only show the server message through the error observer and keep the page open.
     */
    public final void observeDeleteScene() {
        SceneDataViewModel sceneDataViewModel = new ViewModelProvider(this).get(SceneDataViewModel.class);
        sceneDataViewModel.getDeleteStatus().observe(this, status -> {
            LogUtil.debug(TAG, "deleteScene status = " + status);
            if (status.equals("500021") || status.equals("500023")) {
                ToastUtil.showToast(this, ErrorUtil.getErrorMsg(status, "scene"));
                SceneUtil.jumpToSceneTab(this, 0, "discovery_scene_detail");
                return;
            }

            if (UxUtils.parseIntOr(status, 0) > 510000) {
                LogUtil.info(TAG, "deal with over auto code below");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("error_code", status);
            intent.putExtra("type", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        sceneDataViewModel.getDeleteError().observe(this, stringObjectErrorInfo -> {
            if (stringObjectErrorInfo instanceof ErrorInfo) {
                ErrorInfo errorInfo = (ErrorInfo) stringObjectErrorInfo;
                if (UxUtils.parseIntOr(errorInfo.getCode(), 0) > 510000) {
                    ToastUtil.showMessage(this, errorInfo.getMessage());
                }
            }
        });
        sceneDataViewModel.deleteScene(sceneId);
    }

    @Override
    public void setEffectivePeriod(EffectivePeriod effectivePeriod) {
        if (effectivePeriod == null) {
            LogUtil.error(TAG, "effectivePeriod is null");
            return;
        }
        dataChanged = true;
        try {
            this.effectivePeriod = (EffectivePeriod) effectivePeriod.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.debug(TAG, "CloneNotSupportedException");
        }
        this.sceneInfo.setEffectivePeriod(this.effectivePeriod);
        adapter.setEffectivePeriod(this.effectivePeriod);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEnableChanged(boolean check, int order) {
        dataChanged = true;
        if (order < 0 || order >= itemList.size()) {
            return;
        }
        SceneDetailInfo sceneDetailInfo = itemList.get(order);
        Object data = sceneDetailInfo.getData();
        ActionUiInfo actionUiInfo = null;
        if (sceneDetailInfo.getType() == 1 && data instanceof ActionUiInfo) {
            actionUiInfo = (ActionUiInfo) data;
            actionUiInfo.setStatus(check ? 1 : 0);
        }
        if (actionUiInfo == null) {
            return;
        }
        List<ActionUiInfo> actions = this.sceneInfo.getActions();
        // The action index is the list position minus conditionCount, because actions follow the
        // displayed conditions.
        actions.set(order - conditionCount, actionUiInfo);
        this.sceneInfo.setActions(actions);

        SceneDetailInfo itemInfo = new SceneDetailInfo(1, actionUiInfo);
        itemList.set(order, itemInfo);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateActionDeviceInfo(DeviceCaPropertyInfo deviceInfo, int order) {
        dataChanged = true;
        SceneDetailInfo sceneDetailInfo = itemList.get(order);
        Object data = sceneDetailInfo.getData();
        ActionUiInfo actionUiInfo = null;
        if (sceneDetailInfo.getType() == 1 && data instanceof ActionUiInfo) {
            actionUiInfo = (ActionUiInfo) data;
            actionUiInfo.setDeviceInfo(deviceInfo);
        }
        if (actionUiInfo == null) {
            return;
        }
        List<ActionUiInfo> actions = this.sceneInfo.getActions();
        int index = order - conditionCount;
        actions.set(index, actionUiInfo);
        this.sceneInfo.setActions(actions);

        SceneDetailInfo itemInfo = new SceneDetailInfo(1, actionUiInfo);
        itemList.set(order, itemInfo);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionChanged(int position, boolean changed, boolean checked) {
        if (changed) {
            saveSceneButton.setEnabled(true);
            dataChanged = true;
        }

        if (position < conditionCount || position > itemList.size()) {
            LogUtil.error(TAG, "checkbox position invalid");
            return;
        }
        if (checked) {
            selectedActions.add(position - conditionCount);
        } else {
            selectedActions.remove(position - conditionCount);
        }
    }

    @Override
    public void setActionDeviceInfo(DeviceCaPropertyInfo deviceInfo, int order) {
        dataChanged = true;
        SceneDetailInfo sceneDetailInfo = itemList.get(order);
        Object data = sceneDetailInfo.getData();
        ActionUiInfo actionUiInfo = null;
        if (sceneDetailInfo.getType() == 1 && data instanceof ActionUiInfo) {
            actionUiInfo = (ActionUiInfo) data;
            actionUiInfo.setDeviceInfo(deviceInfo);
        }
        if (actionUiInfo == null) {
            return;
        }
        List<ActionUiInfo> actions = this.sceneInfo.getActions();
        int index = order - conditionCount;
        actions.set(index, actionUiInfo);
        this.sceneInfo.setActions(actions);

        SceneDetailInfo itemInfo = new SceneDetailInfo(1, actionUiInfo);
        itemList.set(order, itemInfo);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the edited text into the action's message. The object is already shared with
     * sceneInfo's actions; the set calls keep both lists and the adapter in step.
     */
    public final void setActionMessage(String message, int order) {
        SceneDetailInfo sceneDetailInfo = itemList.get(order);
        Object data = sceneDetailInfo.getData();

        ActionUiInfo actionUiInfo = null;
        if (sceneDetailInfo.getType() == 1 && data instanceof ActionUiInfo) {
            actionUiInfo = (ActionUiInfo) data;
            actionUiInfo.setMessage(message);
        }
        if (actionUiInfo == null) {
            return;
        }
        List<ActionUiInfo> actions = this.sceneInfo.getActions();
        actions.set(order - conditionCount, actionUiInfo);
        this.sceneInfo.setActions(actions);

        SceneDetailInfo itemInfo = new SceneDetailInfo(1, actionUiInfo);
        itemList.set(order, itemInfo);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores a text value in the profile the capsule points at (customInt1) on the capsule's
     * device info, then attaches that device info to the action at the capsule's position.
     * Non-action positions, or capsules without device info, change nothing.
     */
    public final void setActionDeviceValue(String value, CapsuleBean capsuleBean) {
        int order = capsuleBean.getExtra();
        SceneDetailInfo sceneDetailInfo = itemList.get(order);
        Object data = sceneDetailInfo.getData();
        int type = sceneDetailInfo.getType();
        ActionUiInfo actionUiInfo = null;
        DeviceCaPropertyInfo deviceInfo = null;
        if (type == 1 && data instanceof ActionUiInfo) {
            actionUiInfo = (ActionUiInfo) data;
            int customInt1 = capsuleBean.getCustomInt1();
            Object beanData = capsuleBean.getData();
            if (beanData instanceof DeviceCaPropertyInfo) {
                deviceInfo = (DeviceCaPropertyInfo) beanData;
            }
            if (deviceInfo == null) {
                return;
            }
            List<DeviceProfiles> deviceProfilesList =
                deviceInfo.getActionDeviceProfiles();

            deviceProfilesList.get(customInt1).setValue(value);
            deviceInfo.setActionDeviceProfiles(deviceProfilesList);
            actionUiInfo.setDeviceInfo(deviceInfo);
        }
        if (actionUiInfo == null) {
            return;
        }
        List<ActionUiInfo> actions = this.sceneInfo.getActions();
        actions.set(order - conditionCount, actionUiInfo);
        this.sceneInfo.setActions(actions);

        SceneDetailInfo itemInfo = new SceneDetailInfo(1, actionUiInfo);
        itemList.set(order, itemInfo);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDevice(CapsuleBean capsuleBean) {
        dataChanged = true;
        int order = capsuleBean.getExtra();
        Object data = capsuleBean.getData();
        DeviceCaPropertyInfo deviceInfo = null;
        if (data instanceof DeviceCaPropertyInfo) {
            deviceInfo = (DeviceCaPropertyInfo) data;
        }
        if (deviceInfo == null) {
            LogUtil.error(TAG, "deviceInfo is null");
            return;
        }
        SceneDetailInfo sceneDetailInfo = this.itemList.get(order);
        Object item = sceneDetailInfo.getData();
        int position = order;
        SceneDetailInfo itemInfo = null;
        if (item instanceof ActionUiInfo) {
            ActionUiInfo changeUiInfo = (ActionUiInfo) item;
            changeUiInfo.setDeviceInfo(deviceInfo);
            List<ActionUiInfo> actions = sceneInfo.getActions();
            position = order - conditionCount;
            actions.set(position, changeUiInfo);
            this.sceneInfo.setActions(actions);
            itemInfo = new SceneDetailInfo(1, changeUiInfo);
        } else if (item instanceof ConditionUiInfo2) {
            ConditionUiInfo2 conditionUiInfo2 = (ConditionUiInfo2) item;
            // This format is read before the new device is attached and is the one handed to
            // applyDeviceToSameProduct; the format read afterwards decides syncing.
            String conditionFormat = conditionUiInfo2.getConditionFormat();
            conditionUiInfo2.setDeviceInfo(deviceInfo);
            List<ConditionUiInfo2> conditionList = sceneInfo.getConditions();
            int index = order;
            if (conditionRemoved && order >= noDetectedIndex) {
                index = order + 1;
            }
            conditionList.set(index, conditionUiInfo2);
            sceneInfo.setConditions(conditionList);
            itemInfo = new SceneDetailInfo(0, conditionUiInfo2);

            String conditionFormat1 = conditionUiInfo2.getConditionFormat();
            if (!TextUtils.isEmpty(conditionFormat1) && conditionFormat1.contains("source")) {
                syncDeviceInfo(deviceInfo);
            }

            applyDeviceToSameProduct(position, conditionFormat, deviceInfo);
        } else {
            LogUtil.error(TAG, "SceneDetailInfo info type error");
            return;
        }

        itemList.set(order, itemInfo);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    public final void applyDeviceToSameProduct(int skipIndex, String conditionFormat,
        DeviceCaPropertyInfo newDeviceInfo) {
        try {
            int itemCount = itemList.size();
            for (int i = 0; i < itemCount; i++) {
                if (i == skipIndex) {
                    continue;
                }

                SceneDetailInfo detailInfo = itemList.get(i);
                Object item = detailInfo.getData();

                if (item instanceof ActionUiInfo) {
                    ActionUiInfo actionUiInfo = (ActionUiInfo) item;
                    DeviceCaPropertyInfo actionDeviceInfo = actionUiInfo.getDeviceInfo();
                    if (actionDeviceInfo == null) {
                        continue;
                    }
                    String actionPrdId = actionDeviceInfo.getPrdId();
                    String newPrdIds = newDeviceInfo.getPrdIds();
                    String newPrdId = newDeviceInfo.getPrdId();
                    if (StringUtil.isEmpty(actionPrdId) || StringUtil.isEmpty(newPrdIds)) {
                        continue;
                    }

                    if (!newPrdIds.contains(actionPrdId) && !StringUtil.isEmpty(newPrdId)
                        && !newPrdId.equalsIgnoreCase(actionPrdId)) {
                        continue;
                    }
                    if (!hasListValueFormat(conditionFormat, actionUiInfo.getActionFormat())) {
                        continue;
                    }
                    DeviceCaPropertyInfo targetDeviceInfo = actionUiInfo.getDeviceInfo();
                    targetDeviceInfo.setPrdId(newDeviceInfo.getPrdId());
                    targetDeviceInfo.setPrdIds(newDeviceInfo.getPrdIds());
                    targetDeviceInfo.setDevName(newDeviceInfo.getDevName());
                    targetDeviceInfo.setDeviceName(newDeviceInfo.getDeviceName());
                    targetDeviceInfo.setDevId(newDeviceInfo.getDevId());
                    targetDeviceInfo.setDeviceId(newDeviceInfo.getDeviceId());

                    List<ActionUiInfo> actions = this.sceneInfo.getActions();
                    // itemList holds the same action object, so only the sceneInfo write is needed
                    // here.
                    actions.set(i - this.conditionCount, actionUiInfo);
                    this.sceneInfo.setActions(actions);
                } else if (item instanceof ConditionUiInfo) {
                    // conditions are left unchanged
                }
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    public final boolean hasListValueFormat(String newConditionFormat, String actionFormat) {
        if (actionFormat.contains("@listValue|0")) {
            return true;
        }
        return false;
    }

    /**
     * Copies the device name, id and product id into each action whose format contains sync. The
     * first pass goes through sceneInfo's actions, the second through itemList, where the entries
     * are replaced with new wrappers. Because prepareData wraps sceneInfo's own action objects,
     * both passes usually reach the same objects. A missing scene, list or device does nothing.
     */
    public final void syncDeviceInfo(DeviceCaPropertyInfo deviceInfo) {
        if (sceneInfo == null || itemList == null || deviceInfo == null) {
            return;
        }
        //处理actions
        List<ActionUiInfo> actions = sceneInfo.getActions();
        if (actions == null) {
            LogUtil.warn(TAG, "actions is null");
            return;
        }
        int actionSize = actions.size();
        for (int i = 0; i < actionSize; i++) {
            ActionUiInfo info = actions.get(i);
            if (info == null) {
                continue;
            }
            String actionFormat = info.getActionFormat();
            if (TextUtils.isEmpty(actionFormat) || !actionFormat.contains("sync")) {
                continue;
            }
            DeviceCaPropertyInfo syncDeviceInfo = info.getDeviceInfo();
            if (syncDeviceInfo != null) {
                syncDeviceInfo.setDevName(deviceInfo.getDevName());
                syncDeviceInfo.setDevId(deviceInfo.getDevId());
                syncDeviceInfo.setPrdId(deviceInfo.getPrdId());
            }

            actions.set(i, info);
            sceneInfo.setActions(actions);
        }

        int listSize = itemList.size();
        for (int i = 0; i < listSize; i++) {
            SceneDetailInfo sceneDetailInfo = itemList.get(i);
            Object data = sceneDetailInfo.getData();

            if (!(data instanceof ActionUiInfo)) {
                continue;
            }
            ActionUiInfo actionUiInfo = (ActionUiInfo) data;
            String actionFormat = actionUiInfo.getActionFormat();
            if (TextUtils.isEmpty(actionFormat) || !actionFormat.contains("sync")) {
                continue;
            }
            DeviceCaPropertyInfo syncDeviceInfo = actionUiInfo.getDeviceInfo();
            if (syncDeviceInfo != null) {
                syncDeviceInfo.setDevName(deviceInfo.getDevName());
                syncDeviceInfo.setDevId(deviceInfo.getDevId());
                syncDeviceInfo.setPrdId(deviceInfo.getPrdId());
            }
            SceneDetailInfo newSceneDetailInfo = new SceneDetailInfo(1,
                actionUiInfo);
            itemList.set(i, newSceneDetailInfo);
        }
    }

    @Override
    public void setDeviceValue(String value, String valueType, int index, int order,
                               DeviceProfiles deviceProfiles, CapsuleBean capsuleBean, DeviceCaPropertyInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        //condition
        if (capsuleBean.getCustomInt2() == 1) {
            List<ConditionUiInfo2> conditionUiInfo2List = adapter.getConditions();
            if (order < 0 || order >= conditionUiInfo2List.size()) {
                LogUtil.debug(TAG, "setDeviceValue position error");
                return;
            }
            ConditionUiInfo2 conditionUiInfo2 = conditionUiInfo2List.get(order);
            if (conditionUiInfo2 == null) {
                return;
            }
            conditionUiInfo2.setConditionFormat("{@deviceName @listValue|0}");
            conditionUiInfo2.setConditionType("device_data");
            conditionUiInfo2.setDeviceInfo(deviceInfo);
            conditionUiInfo2.setOrder(order + 1);
            List<DeviceProfiles> deviceProfilesList =
                conditionUiInfo2.getDeviceInfo().getConditionDeviceProfiles();
            //切换设备之后，需要取新设备对应的valueType
            valueType = deviceInfo.getConditionDeviceProfiles().get(index).getName();
            deviceProfilesList.get(index).setName(valueType);
            deviceProfilesList.get(index).setValue(value);

            sceneInfo.getConditions().set(order, conditionUiInfo2);
            adapter.notifyDataSetChanged();
        } else { //action
            List<ConditionUiInfo2> conditionUiList = adapter.getConditions();
            int conditionSize = conditionUiList.size();
            List<ActionUiInfo> actionUiInfoList = adapter.getActions();
            // For an action, the position is shifted by the adapter's condition count. Example:
            // with 2 conditions, order 3 gives action 1, whose order becomes 2 and whose type
            // becomes 4, with the given profile placed at index.
            order = order - conditionSize;
            if (order < 0 || order >= actionUiInfoList.size()) {
                LogUtil.debug(TAG, "setDeviceValue position error");
                return;
            }
            ActionUiInfo actionUiInfo = actionUiInfoList.get(order);
            if (actionUiInfo == null) {
                return;
            }
            actionUiInfo.setActionType(4);
            actionUiInfo.setActionFormat("{@deviceName @listValue|0}");
            actionUiInfo.setDeviceInfo(deviceInfo);
            actionUiInfo.setOrder(order + 1);
            actionUiInfo.setSelected(0);
            actionUiInfo.getDeviceInfo().getActionDeviceProfiles().set(index, deviceProfiles);
            adapter.notifyDataSetChanged();
        }
        // Both branches end by marking the scene changed and enabling save.
        enableSaveButton();
    }

    @Override
    public void setDeviceProfileValue(String value, String valueType, int index, int order,
        CapsuleBean capsuleBeanClick) {
        dataChanged = true;
        DeviceCaPropertyInfo deviceInfo = (DeviceCaPropertyInfo) capsuleBeanClick.getData();
        if (deviceInfo == null) {
            return;
        }

        SceneDetailInfo sceneItemInfo = itemList.get(order);
        Object item = sceneItemInfo.getData();
        SceneDetailInfo itemInfo = null;
        if (item instanceof ConditionUiInfo2) {
            ConditionUiInfo2 conditionUiInfo2 = (ConditionUiInfo2) item;
            List<DeviceProfiles> deviceProfilesList =
                conditionUiInfo2.getDeviceInfo().getConditionDeviceProfiles();
            //切换设备属性之后，需要取新设备属性对应的valueType
            valueType = deviceInfo.getConditionDeviceProfiles().get(index).getName();
            deviceProfilesList.get(index).setName(valueType);
            deviceProfilesList.get(index).setValue(value);
            deviceInfo.setConditionDeviceProfiles(deviceProfilesList);
            conditionUiInfo2.setDeviceInfo(deviceInfo);

            List<ConditionUiInfo2> conditionList = sceneInfo.getConditions();
            int position = order;
            // Same no_detected offset as in setDailyTimeActivity: a displayed position at or after
            // noDetectedIndex maps one slot later in sceneInfo's conditions.
            if (conditionRemoved && order >= noDetectedIndex) {
                position = order + 1;
            }
            conditionList.set(
                position,
                conditionUiInfo2);
            sceneInfo.setConditions(conditionList);
            itemInfo = new SceneDetailInfo(0, conditionUiInfo2);
        } else if (item instanceof ActionUiInfo) {
            ActionUiInfo actionUiInfo = (ActionUiInfo) item;
            List<DeviceProfiles> deviceProfilesList =
                    actionUiInfo.getDeviceInfo().getActionDeviceProfiles();
            //切换设备属性之后，需要取新设备属性对应的valueType
            valueType = deviceInfo.getActionDeviceProfiles().get(index).getName();
            deviceProfilesList.get(index).setName(valueType);
            deviceProfilesList.get(index).setValue(value);
            deviceInfo.setActionDeviceProfiles(deviceProfilesList);
            List<ActionUiInfo> actionList = sceneInfo.getActions();
            int position = order - conditionCount;
            actionList.set(position, actionUiInfo);
            sceneInfo.setActions(actionList);
            itemInfo = new SceneDetailInfo(1, actionUiInfo);

        } else {
            LogUtil.error(TAG, "SceneDetailInfo info type error");
            return;
        }
        itemList.set(order, itemInfo);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }
}
