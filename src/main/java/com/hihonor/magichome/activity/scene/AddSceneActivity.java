/*
 * Lets the user build a scene from a list of conditions and a list of actions, then creates it or,
 * when the intent carries type 1 and scene JSON, edits an existing one. initView builds both
 * adapters and the view-model observers. initData then reads the intent, loads the home's scene
 * and device lists and wires listeners, so initView must run first. Pickers return through
 * activityResultLauncher, which branches on the static resultRequestType set before each launch.
 * Dialog fragments call back to edit conditionList or actionList in place. Saving sends
 * AddSceneManager-built parameters through SceneDataViewModel, whose status LiveData decides
 * between finishing, a toast or a suggested-name dialog.
 */
package com.hihonor.magichome.activity.scene;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dorbebex.qinxuan.search.SearchResultActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.databinding.ActivityAddSceneBinding;
import com.hihonor.magichome.devicemanager.DelayTimeFragment;
import com.hihonor.magichome.devicemanager.DevicePropertySelectFragment;
import com.hihonor.magichome.devicemanager.DeviceSelectFragment;
import com.hihonor.magichome.devicemanager.EffectivePeriodSetFragment;
import com.hihonor.magichome.devicemanager.TimeSettingFragment;
import com.hihonor.magichome.devicemanager.WifiPasswordSetFragment;
import com.hihonor.magichome.devicemanager.WifiValidTimeFragment;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.scene.AddSceneConditionActionAdapter;
import com.hihonor.magichome.scene.AddSceneManager;
import com.hihonor.magichome.scene.SceneDataViewModel;
import com.hihonor.magichome.scene.SceneEnableFragment;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo2;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.data.scene.CreateSceneInfo;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.data.scene.MessageInfo;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.EditTextUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 添加场景页面
 */
@Deprecated
public class AddSceneActivity extends BaseActivity implements EffectivePeriodSetFragment.ActivityCallBack, DelayTimeFragment.ActivityCallBack,
        DevicePropertySelectFragment.ActivityCallBack, TimeSettingFragment.ActivityCallBack, SceneEnableFragment.ActivityCallBack,
        WifiPasswordSetFragment.ActivityCallBack, DeviceSelectFragment.ActivityCallBack, WifiValidTimeFragment.ActivityCallBack, AddSceneDeviceFragment.ActivityCallBack {

    public static final String TAG = AddSceneActivity.class.getSimpleName();

    /**
     * Bean type that marks a capsule as belonging to an action; condition capsules use the literal
     * 1. isDeviceSet and setDevice route on this value. A bean of any other type is treated as a
     * condition by setDevice but matches neither list in isDeviceSet.
     */
    public static int ACTION_TYPE = 2;

    /**
     * Upper bound on scene-name characters. The text watcher enforces it while typing, and
     * createScene truncates against it before a request is sent.
     */
    public static int MAX_NAME_LENGTH = 36;

    /**
     * Error code that failed creates and edits are matched against. On this code the error-info
     * observers open showRecommendNameDialog instead of a toast, and the status observers only log
     * it so no second message appears.
     */
    public static String DUPLICATE_CODE = "500005";

    /**
     * Data-binding object for activity_add_scene, assigned in setContentView. Every view access
     * goes through it, so it must be set before initView or initData touch any view.
     */
    public ActivityAddSceneBinding binding;

    /**
     * Created in initData with the activity context. It supplies the final scene name and turns a
     * CreateSceneInfo into request parameters for both create and edit.
     */
    public AddSceneManager sceneManager;

    // 已经添加的场景条件
    public List<ConditionUiInfo2> conditionList = new ArrayList<>();

    /**
     * Actions shown in actionAdapter; callbacks edit entries by index. In edit mode initEditMode
     * replaces this reference with the parsed scene's own list.
     */
    public List<ActionUiInfo> actionList = new ArrayList<>();

    // 当前点击的条件 item
    public int selectedConditionPosition = 0;

    // 当前点击的动作 item
    public int selectedActionPosition = 0;

    // 条件操作弹窗
    public HiPopupWindow conditionPopup;

    /**
     * Popup for the selected action with two options: position 0 opens the delay dialog and
     * position 1 deletes the action at selectedActionPosition.
     */
    public HiPopupWindow actionPopup;

    /**
     * Stays -1 until readIntentFlags reads the intent's type extra; 0 means create and 1 means
     * edit. saveOrEditScene does nothing for any other value, and the result observers filter on
     * this field.
     */
    public int sceneType = -1;
    // 创建或修改数据
    public CreateSceneInfo editSceneInfo;

    /**
     * Action indexes from the intent's selected_action_list extra. initEditMode marks an action 0
     * when its index is listed and 1 otherwise.
     */
    public ArrayList<Integer> selectedActionList = new ArrayList<>();

    /**
     * Effective period taken from the edited scene or from the period dialog. It is handed to
     * conditionAdapter for display and to the dialog as its starting value.
     */
    public EffectivePeriod effectivePeriod;

    /**
     * Built at the end of initView. The name watcher and input filter set up in initClickListeners
     * use it, which is one reason initView must run first.
     */
    public EditTextUtil editTextUtil;

    /**
     * Home whose scenes and devices are loaded. initData reads it from WallpaperConfig, and it is
     * reused when the home status becomes 1.
     */
    public String homeId = null;

    /**
     * Relation between conditions. In this class it is only read, by the add-condition button. The
     * value and turns off both the manual-start and timer options in the picker.
     */
    public String conditionRelation = "or";

    // 1: 添加条件, 0: 添加动作
    public static int resultRequestType = 0;

    /**
     * Set true when the loaded scene list has any automatic or manual scene. The three flags reach
     * the action picker as ControlScene extras; this class only ever sets them to true.
     */
    public boolean hasSceneList = false;

    public boolean hasAutoScene = false;

    public boolean hasManualScene = false;

    /**
     * Whether a manual-start condition may still be added. Adding one, or finding one in an edited
     * scene, sets it false; deleting that condition sets it true again. It reaches the condition
     * picker as the ManualStart extra.
     */
    public boolean manualStartAllowed = true;

    /**
     * Name actually sent by createScene, after AddSceneManager has derived it and it has been cut
     * to the length limit. It is compared with sceneNameBeforeChange to decide whether to report a
     * name-edit click.
     */
    public String sceneNameWhenSave;

    /**
     * Name the scene had when edit mode loaded it. It stays null in create mode, which
     * isSceneNameChanged counts as a change whenever a non-empty name is saved.
     */
    public String sceneNameBeforeChange;

    /**
     * Activity-scoped view model obtained in observeViewModel. loadSceneList and both save paths
     * call it, so it is null until initView has run.
     */
    public SceneDataViewModel sceneDataViewModel;

    /**
     * Clones of the last device list pushed to the adapters. A newly delivered list is compared
     * against it so the adapters are not refreshed when the keywords are unchanged.
     */
    public List<DeviceInfo> cachedDeviceList = new ArrayList<>();

    /**
     * Name chosen in the suggested-name dialog. createScene and editScene use it once in place of
     * the text field and then reset it to empty.
     */
    public String mPendingSceneName;

    /**
     * Latest home device list delivered by the observer. It is null until the first delivery;
     * until then isDeviceSet returns false, and every listener gated on it shows the select-device
     * toast.
     */
    public List<DeviceInfo> deviceList;

    /**
     * Adapter for the condition list, built in initView with mode 1. Conditions and actions share
     * one adapter class and are told apart by this mode argument and by the listeners
     * bindAdapterListeners gives them.
     */
    public AddSceneConditionActionAdapter conditionAdapter;

    /**
     * Adapter for the action list, built in initView with mode 2.
     */
    public AddSceneConditionActionAdapter actionAdapter;

    /**
     * Receives the home device list requested in initData and stores it. updateDeviceList then
     * decides whether the adapters need refreshing; onDestroy detaches this observer.
     */
    public DealAddSceneManager.HomeDeviceListObserver homeDeviceListObserver = new DealAddSceneManager.HomeDeviceListObserver() {
        @Override
        public void dealHomeDeviceList(List<DeviceInfo> deviceInfos) {
            LogUtil.info(TAG, new String[]{"HomeDeviceListObserver dealHomeDeviceList"});
            deviceList = deviceInfos;
            updateDeviceList();
        }
    };

    /**
     * Creates the view model from the activity and subscribes to its LiveData. The status streams
     * drive navigation and analytics. Separate error-info streams carry the code and message for
     * the same create or edit failures. All observers are bound to this activity's lifecycle.
     */
    public final void observeViewModel() {
        sceneDataViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext)
                .get(SceneDataViewModel.class);
        // Status of the CA and scene-list loads. A non-zero status is only logged, with no toast
        // shown to the user.
        sceneDataViewModel.getRequestStatus().observe(this, status -> {
            LogUtil.debug(TAG, "mSceneDataViewModel getRequestStatus status = " + status);
            if (status == null) {
                LogUtil.warn(TAG, "null request status");
                return;
            }
            if (!status.equals("0")) {
                LogUtil.error(TAG, new String[]{"get CA or get scene list error, but no need show error toast"});
            }
        });
        // Response payloads arrive as plain objects and are dispatched by runtime type. Device CA
        // info is cached on the application by product id. Scene lists update the flags and are
        // cached for homeId. ErrorInfo may show its message.
        sceneDataViewModel.getResponseData().observe(this, object -> {
            if (object instanceof DeviceCAInfo) {
                DeviceCAInfo deviceCAInfo = (DeviceCAInfo) object;
                HonorApplication.getInstance().putDeviceCaInfo(deviceCAInfo.getProdId(), (deviceCAInfo));
            } else if (object instanceof MySceneListInfo) {
                MySceneListInfo mySceneListInfo = (MySceneListInfo) object;

                // An automatic scene exists, so the action picker may offer scene control. A list
                // holding both kinds sets all three flags.
                if (mySceneListInfo.getAutoList().size() != 0) {
                    hasSceneList = true;
                    hasAutoScene = true;
                }

                if (mySceneListInfo.getManualList().size() != 0) {
                    hasSceneList = true;
                    hasManualScene = true;
                }
                // Cached under homeId, the same value loadSceneList was called with.
                HonorApplication.getInstance().putSceneListInfo(homeId, mySceneListInfo);
            } else if (object instanceof CAVersion) {
                CAVersion caVersion = (CAVersion) object;
            } else if (object instanceof ErrorInfo) {
                ErrorInfo errorInfo = (ErrorInfo) object;
                // Only codes above 510000 show the server message, parsed with 0 as the fallback
                // argument. Example: code 510003 parses to 510003 and shows a toast, while 500005
                // stays silent here.
                if (UxUtils.parseIntOr(errorInfo.getCode(), 0) > 510000) {
                    ToastUtil.showText(this, errorInfo.getMessage());
                }
            } else {
                LogUtil.error(TAG, new String[]{"type error"});
            }
        });

        // Outcome of a create request. A null or non-zero status first reports a failure analytics
        // event with the typed name and, when logged in, the user id; the code then chooses the
        // reaction. A zero status in create mode reports success and finishes with the status as
        // error_code.
        sceneDataViewModel.getCreateSceneRequestStatus().observe(this, status -> {
            LogUtil.debug(TAG, "getCreateSceneRequestStatus status = " + status);
            // A null status counts as a failure for analytics but shows nothing to the user.
            if (status == null) {
                LinkedHashMap createSceneFailureMap = new LinkedHashMap<>();
                // 事件Tag
                createSceneFailureMap.put("eventTag", "020000507");
                // 事件描述
                createSceneFailureMap.put("eventDesc", "createScene");
                // 操作
                createSceneFailureMap.put("operName", "createScene");
                // 操作结果
                createSceneFailureMap.put("operResult", "failure");
                // 场景名称
                createSceneFailureMap.put("sceneName", binding.sceneNameEdit.getText());

                HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
                if (honorAccountInfo != null) {
                    createSceneFailureMap.put("userId", honorAccountInfo.getUserId());
                }
                HAUtil.reportEvent(createSceneFailureMap);

                LogUtil.info(TAG, new String[]{"null request status"});
                return;
            }
            // The failure event is built the same way as for a null status before the code itself
            // is inspected.
            if (!status.equals("0")) {
                LinkedHashMap createSceneFailureMap = new LinkedHashMap<>();
                // 事件Tag
                createSceneFailureMap.put("eventTag", "020000507");
                // 事件描述
                createSceneFailureMap.put("eventDesc", "createScene");
                // 操作
                createSceneFailureMap.put("operName", "createScene");
                // 操作结果
                createSceneFailureMap.put("operResult", "failure");
                // 场景名称
                createSceneFailureMap.put("sceneName", binding.sceneNameEdit.getText());

                HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
                if (honorAccountInfo != null) {
                    createSceneFailureMap.put("userId", honorAccountInfo.getUserId());
                }
                HAUtil.reportEvent(createSceneFailureMap);

                // These two codes show the message ErrorUtil maps for scenes and then leave
                // through SceneUtil.jumpToScenePage, without setting a result on this screen.
                if (status.equals("500021") || status.equals("500023")) {
                    ToastUtil.show(this, ErrorUtil.getErrorMessage(status, "scene"));
                    SceneUtil.jumpToScenePage(this, 0, "discovery_scene_detail");
                } else if (status.equals(DUPLICATE_CODE) || UxUtils.parseIntOr(status, 0) > 510000) {
                    LogUtil.info(TAG, new String[]{"create deal with duplicate or auto errorCode scene below"});
                } else {
                    ToastUtil.show(mContext, ErrorUtil.getErrorMessage(status, "scene"));
                }
            } else {
                // A zero create status outside create mode is ignored; completion of an edit is
                // handled by the edit status observer.
                if (sceneType == 0) {
                    LinkedHashMap createSceneSuccessMap = new LinkedHashMap<>();
                    // 事件Tag
                    createSceneSuccessMap.put("eventTag", "020000507");
                    // 事件描述
                    createSceneSuccessMap.put("eventDesc", "createScene");
                    // 操作
                    createSceneSuccessMap.put("operName", "createScene");
                    // 操作结果
                    createSceneSuccessMap.put("operResult", "success");
                    // 场景名称
                    createSceneSuccessMap.put("sceneName", binding.sceneNameEdit.getText());

                    HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
                    if (honorAccountInfo != null) {
                        createSceneSuccessMap.put("userId", honorAccountInfo.getUserId());
                    }
                    HAUtil.reportEvent(createSceneSuccessMap);
                    // Returns RESULT_OK with the status string under error_code, here "0". The
                    // caller can thus tell success from the "-1" that saveOrEditScene sends when
                    // editing offline.
                    Intent intent = new Intent();
                    intent.putExtra("error_code", status);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Error details for a failed create, ignored unless sceneType is 0. The duplicate code
        // opens the suggested-name dialog, and codes above 510000 show the server's message. Other
        // codes were already handled by the status observer.
        sceneDataViewModel.getCreateSceneErrorInfo().observe(this, object -> {
            if (sceneType != 0) {
                return;
            }
            if (object instanceof ErrorInfo) {
                ErrorInfo errorInfo = (ErrorInfo) object;
                String code = errorInfo.getCode();
                if (DUPLICATE_CODE.equals(code)) {
                    showRecommendNameDialog(errorInfo);
                } else if (UxUtils.parseIntOr(code, 0) > 510000) {
                    ToastUtil.showText(this, errorInfo.getMessage());
                }
            }
        });

        // Outcome of an edit request. It mirrors the create observer but sends no analytics. The
        // same two codes jump away, duplicate and above-510000 codes are left to the edit
        // error-info observer, and a zero status finishes with RESULT_OK only when sceneType is 1.
        sceneDataViewModel.getEditSceneRequestStatus().observe(this, status -> {
            LogUtil.debug(TAG, "getEditSceneRequestStatus status = " + status);
            if (status == null) {
                LogUtil.info(TAG, new String[]{"null request status"});
                return;
            }
            if (!status.equals("0")) {
                if (status.equals("500021") || status.equals("500023")) {
                    ToastUtil.show(this, ErrorUtil.getErrorMessage(status, "scene"));
                    SceneUtil.jumpToScenePage(this, 0, "discovery_scene_detail");
                } else if (status.equals(DUPLICATE_CODE) || UxUtils.parseIntOr(status, 0) > 510000) {
                    LogUtil.info(TAG, new String[]{"create deal with duplicate or auto errorCode scene below"});
                } else {
                    ToastUtil.show(mContext, ErrorUtil.getErrorMessage(status, "scene"));
                }
            } else {
                if (sceneType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("error_code", status);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Error details for a failed edit, ignored unless sceneType is 1. Create needs 0 and edit
        // needs 1, so for any given sceneType at most one of the two error observers reacts.
        sceneDataViewModel.getEditSceneErrorInfo().observe(this, object -> {
            if (sceneType != 1) {
                return;
            }
            if (object instanceof ErrorInfo) {
                ErrorInfo errorInfo = (ErrorInfo) object;
                String code = errorInfo.getCode();
                if (DUPLICATE_CODE.equals(code)) {
                    showRecommendNameDialog(errorInfo);
                } else if (UxUtils.parseIntOr(code, 0) > 510000) {
                    ToastUtil.showText(this, errorInfo.getMessage());
                }
            }
        });
    }

    /**
     * Decides whether createScene should report a name-edit click. Examples: before "Home" and
     * saved "Home" gives false; before null and saved "Evening" gives true; an empty saved name
     * gives false whatever the old name was.
     */
    public final boolean isSceneNameChanged() {
        LogUtil.info(TAG, new String[]{"isNameChanged mSceneNameBeforeChange: " + sceneNameBeforeChange
                + " mSceneNameWhenSave : " + sceneNameWhenSave});
        if (TextUtils.isEmpty(sceneNameWhenSave)) {
            return false;
        }
        if (TextUtils.isEmpty(sceneNameBeforeChange) && TextUtils.isEmpty(sceneNameWhenSave)) {
            return false;
        } else if (TextUtils.isEmpty(sceneNameBeforeChange) && !TextUtils.isEmpty(sceneNameWhenSave)) {
            return true;
        } else if (!TextUtils.isEmpty(sceneNameBeforeChange) && !TextUtils.isEmpty(sceneNameWhenSave)) {
            return !sceneNameBeforeChange.equals(sceneNameWhenSave);
        } else {
            return false;
        }
    }

    /**
     * True only when both lists are non-null and non-empty. It gates the OK icon's full opacity
     * and whether leaving the screen asks to save.
     */
    public final boolean hasConditionAndAction() {
        return conditionList != null && conditionList.size() > 0
                && actionList != null && actionList.size() > 0;
    }

    /**
     * Switches the action area from the empty card to the result list and shows both edit headers.
     * updateViewVisibility then reconciles the add buttons.
     */
    public final void showActionView() {
        binding.addActionEdit.setVisibility(View.VISIBLE);
        binding.addConditionEdit.setVisibility(View.VISIBLE);
        binding.addActionCard.setVisibility(View.GONE);
        binding.addActionCardResult.setVisibility(View.VISIBLE);
        updateViewVisibility();
    }

    /**
     * Condition counterpart of showActionView. The result handler calls it before parsing the
     * returned condition, so an early return there still leaves the result list visible.
     */
    public final void showConditionView() {
        binding.addConditionCard.setVisibility(View.GONE);
        binding.addConditionEdit.setVisibility(View.VISIBLE);
        binding.addActionEdit.setVisibility(View.VISIBLE);
        binding.addConditionCardResult.setVisibility(View.VISIBLE);
        updateViewVisibility();
    }

    /**
     * Runs after a deletion. When both empty cards show, the edit headers are hidden. When only
     * one list is empty, that list's continue-adding control is hidden because its empty card
     * offers adding. Focus is then removed from the name field.
     */
    public final void hideEmptyViews() {
        if (binding.addActionCard.getVisibility() == View.VISIBLE && binding.addConditionCard.getVisibility() == View.VISIBLE) {
            binding.addConditionEdit.setVisibility(View.GONE);
            binding.addActionEdit.setVisibility(View.GONE);
        }
        if (binding.addActionCard.getVisibility() == View.VISIBLE && binding.addConditionCard.getVisibility() == View.GONE) {
            binding.actionAddText.setVisibility(View.GONE);
        }
        if (binding.addActionCard.getVisibility() == View.GONE && binding.addConditionCard.getVisibility() == View.VISIBLE) {
            binding.addConditionButton.setVisibility(View.GONE);
        }
        updateOkIcon();
        binding.sceneNameEdit.clearFocus();
    }

    /**
     * Gives full opacity and a fresh click handler once both lists have entries, and 0.3 opacity
     * otherwise. The handler set here replaces the one from initClickListeners and repeats its
     * checks, but reports the save click only when both lists are non-empty. Dimming does not
     * detach any listener, so taps still reach the checks and toasts.
     */
    public final void updateOkIcon() {
        if (hasConditionAndAction()) {
            binding.appBar.getOkIcon().setAlpha(1F);
            if (binding.appBar.getOkIcon() != null) {
                binding.appBar.getOkIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 防连击
                        if (UxUtils.isFastDoubleClick(view.getId())) {
                            return;
                        }
                        // In edit mode a blank or whitespace-only name blocks saving. Create mode
                        // passes the field to createScene as it is.
                        if (sceneType == 1 && binding.sceneNameEdit.getText() != null) {
                            String sceneName = binding.sceneNameEdit.getText().toString().trim();
                            if (TextUtils.isEmpty(sceneName)) {
                                ToastUtil.show(mContext, R.string.scene_enter_name);
                                return;
                            }
                        }
                        if (conditionList != null && conditionList.size() > 0) {
                            if (actionList != null && actionList.size() > 0) {
                                HAUtil.reportClickEvent("010001852", null, "");
                                saveOrEditScene();
                            } else {
                                ToastUtil.show(mContext, R.string.need_add_action);
                            }
                        } else {
                            ToastUtil.show(mContext, R.string.need_add_condition);
                        }
                    }
                });
            }
        } else {
            binding.appBar.getOkIcon().setAlpha(0.3F);
        }
    }

    /**
     * One launcher serves both pickers, registered as a field initializer so registration happens
     * before the activity starts. The static resultRequestType written just before launch picks
     * the branch: 1 appends a condition and 0 appends an action. Non-OK results are dropped. Each
     * new item's order is the list size before appending, so a third condition gets order 2.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != RESULT_OK) {
                    return;
                }

                int size;
                Intent intent = result.getData();
                if (resultRequestType == 1) {
                    DailyTimer2 dailyTimer2 = null;
                    com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = null;
                    showConditionView();
                    String sceneEditTag;
                    int tagType = -1;
                    size = conditionList.size();
                    ConditionUiInfo2 conditionUiInfo = new ConditionUiInfo2();
                    // The picker's SceneEditTag extra is mapped to a small code. A missing tag
                    // becomes empty, matches no case and ends in the default branch, which logs
                    // and adds nothing.
                    sceneEditTag = IntentHelper.getStringExtra(intent, "SceneEditTag");
                    if (TextUtils.isEmpty(sceneEditTag)) {
                        sceneEditTag = "";
                    }
                    switch (sceneEditTag) {
                        case "ManualStart":
                            tagType = 0;
                            break;
                        case "SetTime":
                            tagType = 1;
                            break;
                        case "SmartDeviceCondition":
                            tagType = 2;
                            break;
                        default:
                            break;
                    }
                    switch (tagType) {
                        case 0:
                            // A manual-start condition blocks a second one until it is deleted.
                            // Its format wraps the localized click label in braces.
                            manualStartAllowed = false;
                            Resources resources = getResources();
                            String str = resources.getString(R.string.scene_condition_click);
                            conditionUiInfo.setConditionType("no_detected");
                            conditionUiInfo.setConditionFormat("{" + str + "}");
                            conditionUiInfo.setOrder(size);
                            conditionList.add(conditionUiInfo);
                            break;
                        case 1:
                            // 选择定时条件
                            try {
                                // Timer condition: the returned DailyTimer2 is cloned before it is
                                // stored. If the extra is absent or of another type, or cloning
                                // fails, dailyTimer2 stays null and nothing is added.
                                Object serializable = IntentHelper.getSerializableExtra(intent, "Serializable");
                                if (serializable instanceof DailyTimer2) {
                                    DailyTimer2 dailyTimer = (DailyTimer2) IntentHelper.getSerializableExtra(intent, "Serializable");
                                    dailyTimer2 = (DailyTimer2) dailyTimer.clone();
                                }
                            } catch (CloneNotSupportedException e) {
                                LogUtil.error(TAG, new String[]{"CloneNotSupportedException"});
                            }
                            if (dailyTimer2 == null) {
                                return;
                            }
                            conditionUiInfo.setConditionType("daily_timer");
                            conditionUiInfo.setConditionFormat("{@dailyTime|edit}");
                            conditionUiInfo.setDailyTime(dailyTimer2);
                            conditionUiInfo.setOrder(size);
                            conditionList.add(conditionUiInfo);
                            break;
                        // Device condition: the extra is cast directly to DeviceCaPropertyInfo,
                        // and a null extra adds nothing.
                        case 2:
                            deviceInfo = (com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) IntentHelper
                                    .getSerializableExtra(intent, "Serializable");
                            if (deviceInfo == null) {
                                return;
                            }
                            conditionUiInfo.setConditionFormat("{@deviceName @listValue|0}");
                            conditionUiInfo.setConditionType("device_data");
                            conditionUiInfo.setDeviceInfo(deviceInfo);
                            conditionUiInfo.setOrder(size);
                            conditionList.add(conditionUiInfo);
                            break;
                        default:
                            LogUtil.error(TAG, new String[]{"unknown condition intent tag value"});
                            return;
                    }
                    // Hands the grown list and its count to the adapter before a full refresh.
                    conditionAdapter.setConditionInfos(conditionList);
                    conditionAdapter.setConditionCount(conditionList.size());
                    conditionAdapter.notifyDataSetChanged();
                } else if (resultRequestType == 0) {
                    com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = null;
                    int actionTag = -1;
                    String sceneEditTag;
                    // The action area switches to result mode before the tag is checked, as in the
                    // condition branch.
                    showActionView();
                    size = actionList.size();
                    ActionUiInfo actionUiInfo = new ActionUiInfo();
                    sceneEditTag = IntentHelper.getStringExtra(intent, "SceneEditTag");
                    if (TextUtils.isEmpty(sceneEditTag)) {
                        sceneEditTag = "";
                    }
                    // Action tags map SmartDeviceAction to 0, System_Function to 1 and
                    // ControlScene to 2. An unknown or missing tag logs and adds nothing.
                    switch (sceneEditTag) {
                        case "SmartDeviceAction":
                            actionTag = 0;
                            break;
                        case "System_Function":
                            actionTag = 1;
                            break;
                        case "ControlScene":
                            actionTag = 2;
                            break;
                        default:
                            break;
                    }
                    switch (actionTag) {
                        case 0:
                            // 添加智能设备动作
                            if (IntentHelper.getSerializableExtra(intent, "Serializable")
                                    instanceof com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) {
                                deviceInfo = (com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) IntentHelper
                                        .getSerializableExtra(intent, "Serializable");
                            }
                            if (deviceInfo == null) {
                                return;
                            }
                            // Device action uses action type 4 and the same format string as
                            // device conditions. Selected 0 is the same flag value that
                            // initEditMode gives to listed actions.
                            actionUiInfo.setActionType(4);
                            actionUiInfo.setActionFormat("{@deviceName @listValue|0}");
                            actionUiInfo.setDeviceInfo(deviceInfo);
                            actionUiInfo.setOrder(size);
                            actionUiInfo.setSelected(0);
                            actionList.add(actionUiInfo);
                            break;
                        // Message action, type 3. The text comes from the "message content" extra,
                        // and the format places it after the localized send label.
                        case 1:
                            // 添加系统动作
                            String message = IntentHelper.getStringExtra(intent, "message content");
                            Resources res = getResources();
                            String str = res.getString(R.string.scene_add_action_system_send_msg);
                            actionUiInfo.setActionType(3);
                            actionUiInfo.setActionFormat("{" + str + " @message|edit}");
                            actionUiInfo.setMessage(message);
                            actionUiInfo.setOrder(size);
                            actionUiInfo.setSelected(0);
                            actionList.add(actionUiInfo);
                            break;
                        // Scene-control action built from bundle extras. ControlSceneActionType 1
                        // gives type 1 with a run format. ControlSceneActionType 2 gives type 2
                        // with an on or off format, chosen by ControlSceneValue 1 or 0; any other
                        // value leaves the format null. Any other action type only logs, yet the
                        // action is still appended with its order.
                        case 2:
                            // 添加联动场景
                            Bundle bundle = intent.getExtras();
                            if (bundle == null) {
                                return;
                            }
                            String autoSceneId = bundle.getString("ControlSceneSid");
                            String autoSceneName = bundle.getString("ControlSceneSname");
                            int autoActionType = bundle.getInt("ControlSceneActionType");
                            int autoStatus = bundle.getInt("ControlSceneValue");
                            Resources actRsc = getResources();
                            String action = actRsc.getString(R.string.scene_add_run);
                            String scene = actRsc.getString(R.string.scene_add_scene);
                            String status = null;
                            if (autoActionType == 1) {
                                actionUiInfo.setActionType(1);
                                actionUiInfo.setActionFormat("{" + action + "@execSceneId" + scene + "}");
                                actionUiInfo.setExecSceneId(autoSceneId);
                                actionUiInfo.setExecSceneName(autoSceneName);
                            } else if (autoActionType == 2) {
                                if (autoStatus == 1) {
                                    Resources resources = getResources();
                                    status = resources.getString(R.string.scene_add_scene_endble_a_sceneOn);
                                    status = "{@execSceneId" + scene + status + "}";
                                } else if (autoStatus == 0) {
                                    Resources resources = getResources();
                                    status = resources.getString(R.string.scene_add_scene_enable_a_sceneOff);
                                    status = "{@execSceneId" + scene + status + "}";
                                } else {
                                    LogUtil.error(TAG, new String[]{"autoStatus error type"});
                                }
                                actionUiInfo.setActionType(2);
                                actionUiInfo.setActionFormat(status);
                                actionUiInfo.setExecSceneId(autoSceneId);
                                actionUiInfo.setExecSceneName(autoSceneName);
                                actionUiInfo.setStatus(autoStatus);
                            } else {
                                LogUtil.error(TAG, new String[]{"actionType error type"});
                            }
                            actionUiInfo.setOrder(size);
                            actionUiInfo.setSelected(0);
                            actionList.add(actionUiInfo);
                            break;
                        default:
                            LogUtil.error(TAG, new String[]{"unknown action intent tag value"});
                            return;
                    }
                    actionAdapter.setActionInfos(actionList);
                    actionAdapter.notifyDataSetChanged();
                }
                // Recomputed after either branch so the OK icon reflects the new counts; the early
                // returns above skip it.
                updateOkIcon();
            });


    /**
     * Binds the layout from getResId, which also reports the create-scene analytics event, so the
     * event fires whenever content is set through here.
     */
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * On each touch-down, hides the keyboard when UxUtils.shouldHideKeyboard approves for the
     * focused view and event. Normal dispatch then continues so the touch still reaches its
     * target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (UxUtils.shouldHideKeyboard(view, ev)) {
                UxUtils.hideKeyboard(view.getWindowToken(), this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Besides returning the layout, reports an analytics event with an empty result and name and,
     * if logged in, the user id.
     */
    @Override
    public int getResId() {
        LinkedHashMap<String, String> tapOfAddSceneMap = new LinkedHashMap<>();
        // 事件Tag
        tapOfAddSceneMap.put("eventTag", "020000507");
        // 事件描述
        tapOfAddSceneMap.put("eventDesc", "createScene");
        // 操作
        tapOfAddSceneMap.put("operName", "createScene");
        // 如:success, failure
        tapOfAddSceneMap.put("operResult", "");
        // 场景名称
        tapOfAddSceneMap.put("sceneName", "");
        // 当前登录帐户user id
        HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
        if (honorAccountInfo != null) {
            tapOfAddSceneMap.put("userId", honorAccountInfo.getUserId());
        }
        HAUtil.reportEvent(tapOfAddSceneMap);
        return R.layout.activity_add_scene;
    }

    /**
     * Must run after initView: loadSceneList needs sceneDataViewModel, bindAdapterListeners needs
     * both adapters and the name watcher needs editTextUtil. The device observer is registered
     * before the device request. The intent is read before initEditMode because both sceneType and
     * editSceneInfo come from it.
     */
    @Override
    public void initData() {
        sceneManager = new AddSceneManager(mContext);
        // Edit headers start hidden and appear once a list gets its first entry.
        binding.addConditionEdit.setVisibility(View.GONE);
        binding.addActionEdit.setVisibility(View.GONE);

        homeId = WallpaperConfig.getCurrentHomeId();
        loadSceneList(homeId);
        DealAddSceneManager.getInstance().addHomeDeviceListObserver(homeDeviceListObserver);
        DealAddSceneManager.getInstance().requestHomeDeviceList(homeId);
        readIntentFlags();
        if (sceneType == 1) {
            initEditMode();
        }
        initClickListeners();
        bindAdapterListeners();

        // 状态为1时重新拉取当前家庭的场景列表
        HomeDataManager.getInstance().getHomeStatus().observe(this, isConnected -> {
            // A home status of 1 reloads the scene list, so the control-scene flags can pick up
            // scenes that were not loaded earlier.
            if (isConnected == 1) {
                loadSceneList(homeId);
            }
        });
    }

    /**
     * Gives each adapter the capsule listeners for its list. The device-name, enum and checkbox
     * listeners are shared, so those handlers read the bean's type to tell a condition from an
     * action.
     */
    public final void bindAdapterListeners() {
        conditionAdapter.setTimeRangeListener(effectivePeriodListener);
        conditionAdapter.setDailyTimeListener(timeSettingListener);
        conditionAdapter.setDeviceNameListener(deviceSelectListener);
        conditionAdapter.setEnumListener(devicePropertyListener);
        conditionAdapter.setCheckboxListener(addSceneDeviceListener);

        actionAdapter.setDelayTimeListener(delayTimeListener);
        actionAdapter.setMessageListener(messageListener);
        actionAdapter.setDeviceNameListener(deviceSelectListener);
        actionAdapter.setEnumListener(devicePropertyListener);
        actionAdapter.setCheckboxListener(addSceneDeviceListener);
        actionAdapter.setTextListener(deviceEditTextListener);
        actionAdapter.setWifiNameListener(wifiNameListener);
        actionAdapter.setWifiPasswordListener(wifiPasswordListener);
        actionAdapter.setDeviceEnumListener(wifiValidTimeListener);
        actionAdapter.setSceneEnableListener(sceneEnableListener);
    }

    /**
     * Wires the add cards, continue buttons, title-bar icons and the scene-name field. The empty
     * cards build their intent before the network check, while the continue buttons check first.
     * All four stop with a toast when offline.
     */
    public void initClickListeners(){
        binding.addConditionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HAUtil.reportClickEvent("010001807", null, "addCondition");
                Intent intent = new Intent(mContext, AddConditionActivity.class);
                // The picker may offer manual start only while no manual-start condition exists.
                intent.putExtra("ManualStart", manualStartAllowed);
                if (!SysUtil.isNetworkAvailable()) {
                    ToastUtil.show(mContext, R.string.msg_no_network_connection);
                    return;
                }
                resultRequestType = 1;
                activityResultLauncher.launch(intent);
            }
        });

        binding.addConditionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HAUtil.reportClickEvent("010001810", null, "addCondition");
                if (!SysUtil.isNetworkAvailable()) {
                    ToastUtil.show(mContext, R.string.msg_no_network_connection);
                    return;
                }
                // Caps conditions at 10: with 10 entries a full toast is shown and the picker is
                // not opened.
                int conditionNum = 0;
                if (conditionList != null) {
                    conditionNum = conditionList.size();
                }

                if (conditionNum == 10) {
                    ToastUtil.show(mContext, R.string.scene_add_condition_full);
                    return;
                }

                Intent intent = new Intent(mContext, AddConditionActivity.class);
                // 附加条件为和则仅支持添加状态条件和环境条件
                if ("and".equals(conditionRelation)) {
                    intent.putExtra("ManualStart", false);
                    intent.putExtra("SetTime", false);
                } else {
                    intent.putExtra("ManualStart", manualStartAllowed);
                }
                // Set right before launching, because the shared result callback reads this static
                // value to know what came back.
                resultRequestType = 1;
                activityResultLauncher.launch(intent);
            }
        });

        binding.addActionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HAUtil.reportClickEvent("010001808", null, "addAction");
                Intent intent = new Intent(mContext,
                        AddActionActivity.class);
                // Scene-control options in the action picker depend on what the last scene-list
                // load found.
                intent.putExtra("ControlScene", hasSceneList);
                intent.putExtra("ControlSceneAuto", hasAutoScene);
                intent.putExtra("ControlSceneManual", hasManualScene);
                if (!SysUtil.isNetworkAvailable()) {
                    ToastUtil.show(mContext, R.string.msg_no_network_connection);
                    return;
                }
                resultRequestType = 0;
                activityResultLauncher.launch(intent);
            }
        });

        binding.actionAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HAUtil.reportClickEvent("010001809", null, "addActionContinue");

                if (!SysUtil.isNetworkAvailable()) {
                    ToastUtil.show(mContext, R.string.msg_no_network_connection);
                    return;
                }

                int actionNum = 0;
                if (actionList != null) {
                    actionNum = actionList.size();
                }

                // Caps actions at 30, the same way conditions are capped at 10.
                if (actionNum == 30) {
                    ToastUtil.show(mContext, R.string.scene_add_action_full);
                    return;
                }

                Intent intent = new Intent(mContext,
                        AddActionActivity.class);
                intent.putExtra("ControlScene", hasSceneList);
                intent.putExtra("ControlSceneAuto", hasAutoScene);
                intent.putExtra("ControlSceneManual", hasManualScene);
                resultRequestType = 0;
                activityResultLauncher.launch(intent);
            }
        });

        // Initial OK handler, replaced by updateOkIcon once both lists have entries. It reports
        // the title-bar click before the double-click guard, then checks the name in edit mode and
        // requires at least one condition and one action.
        if (binding.appBar.getOkIcon() != null) {
            binding.appBar.getOkIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HAUtil.reportClickEvent("010001852", null, "titlebar_ok");
                    // 防连击
                    if (UxUtils.isFastDoubleClick(view.getId())) {
                        return;
                    }

                    if (sceneType == 1 && binding.sceneNameEdit.getText() != null) {
                        String sceneName = binding.sceneNameEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(sceneName)) {
                            ToastUtil.show(mContext, R.string.scene_enter_name);
                            return;
                        }
                    }
                    if (conditionList != null && conditionList.size() > 0) {
                        if (actionList != null && actionList.size() > 0) {
                            saveOrEditScene();
                        } else {
                            ToastUtil.show(mContext, R.string.need_add_action);
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.need_add_condition);
                    }
                }
            });
        }

        // Back icon behaves like the system back key and asks to save only when there is something
        // to save.
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HAUtil.reportClickEvent("010001851", null, "titlebar_back");

                    if (hasConditionAndAction()) {
                        showSaveConfirmDialog();
                    } else {
                        finish();
                    }
                }
            });
        }

        // Hides the hint while the field has focus and restores it when focus leaves.
        binding.sceneNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    binding.sceneNameEdit.setHint(null);
                } else {
                    binding.sceneNameEdit.setHint(R.string.scene_add_name);
                }
            }
        });

        // Only afterTextChanged does work. The watcher is also handed to editTextUtil along with
        // the filters.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cursor positions are read before any deletion, so the trimmed range is taken
                // from where the user was typing.
                int start = binding.sceneNameEdit.getSelectionStart();
                int end = binding.sceneNameEdit.getSelectionEnd();

                //跟最大长度36比较，超过最大长度，提示超长并分割
                if (editTextUtil.isOverMaxLength(mContext, editable, MAX_NAME_LENGTH,
                        R.string.over_longest_length)) {
                    return;
                }

                // Fallback trim when isOverMaxLength did not stop the input. Example: 37
                // characters with the cursor at 37 give start 37 and end 37. The range 36 to 37,
                // the last typed character, goes to deleteText, and the cursor moves to 36.
                if (editable.length() > MAX_NAME_LENGTH) {
                    // Guards the start - 1 index. A cursor at 0 or a negative end would give an
                    // invalid range, so the text is left as it is.
                    if (start < 1 || end < 0 || end < start - 1) {
                        LogUtil.warn(TAG, "start < 1 or end < 0 or end < start - 1");
                        return;
                    }
                    editTextUtil.deleteText(editable,  start - 1, end);
                    binding.sceneNameEdit.requestFocus();
                    binding.sceneNameEdit.setSelection(MAX_NAME_LENGTH);
                    ToastUtil.show(mContext, R.string.over_longest_length);
                    return;
                }
            }
        };
        binding.sceneNameEdit.addTextChangedListener(textWatcher);
        editTextUtil.setTextWatcher(textWatcher);

        // Name filter, run on each insertion. If containsSymbol reports one of the listed brackets
        // or quotes, the filter returns null; that keeps the insertion as typed and skips the rule
        // check. Otherwise a source outside the allowed character set is replaced by empty text
        // with a toast.
        InputFilter[] sceneNameInputFilters = new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        String sceneStr = "";
                        // Controlled regular characters
                        String rule = "^[\"，%。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$";
                        // Controlled regular Character
                        String symbol = "[｛|{|“|《|<|【|\\[]";
                        if (!TextUtils.isEmpty(source)) {
                            sceneStr = source.toString();
                            if (editTextUtil.containsSymbol(mContext, sceneStr, symbol)) {
                                return null;
                            }

                            if (!sceneStr.matches(rule)) {
                                ToastUtil.show(mContext, R.string.scene_add_msg_character);
                                return "";
                            }
                        }

                        // Per-character pass over the inserted range. Any character outside the
                        // rule that is not a plain space rejects the whole insertion by returning
                        // empty text; returning null keeps it unchanged.
                        for (int i = start; i < end; i++) {
                            if (!Character.toString(source.charAt(i)).matches(rule)) {
                                if (!Character.toString(source.charAt(i)).equals(" ")) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }
        };
        binding.sceneNameEdit.setFilters(sceneNameInputFilters);
        editTextUtil.setInputFilters(sceneNameInputFilters);
    }

    /**
     * 如果已经添加了条件和动作，则退出要提示是否保存
     */
    public final void showSaveConfirmDialog() {
        DialogUtil.showConfirmDialog(this,
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Save from the dialog applies the same checks as the OK icon, so a failed
                        // check shows a toast and neither saves nor finishes.
                        if (sceneType == 1 && binding.sceneNameEdit.getText() != null) {
                            String sceneName = binding.sceneNameEdit.getText().toString().trim();
                            if (TextUtils.isEmpty(sceneName)) {
                                ToastUtil.show(mContext, R.string.scene_enter_name);
                                return;
                            }
                        }
                        if (conditionList != null && conditionList.size() > 0) {
                            if (actionList != null && actionList.size() > 0) {
                                saveOrEditScene();
                            } else {
                                ToastUtil.show(mContext, R.string.need_add_action);
                            }
                        } else {
                            ToastUtil.show(mContext, R.string.need_add_condition);
                        }
                    }
                },
                new DialogUtil.NegativeListener() {
                    @Override
                    public void onNegative() {
                        // Discarding finishes without saving anything.
                        finish();
                    }
                },
                getString(R.string.scene_add_save_or_not),
                getString(R.string.scene_add_discard),
                getString(R.string.scene_add_save),
                false);
    }

    /**
     * Same rule as the back icon: only a screen with both a condition and an action prompts before
     * closing.
     */
    @Override
    public void onBackPressed() {
        if (hasConditionAndAction()) {
            showSaveConfirmDialog();
        }else{
            finish();
        }
    }

    /**
     * Offline loads are skipped without a toast; the home-status observer in initData loads again
     * when the status becomes 1. The second argument is passed as 1.
     */
    public void loadSceneList(String homeId) {
        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.warn(TAG, "network not available, cant get sceneList,"
                    + "direct return, need not show error toast");
            return;
        }
        sceneDataViewModel.loadSceneList(homeId, 1);
    }

    /**
     * Builds adapters and observers before initData uses them. The OK icon starts at 0.3 opacity
     * because both lists are empty.
     */
    @Override
    public void initView() {
        binding.appBar.setOkIconVisible(true);
        binding.appBar.setBackIconVisible(true);
        binding.appBar.setBackIcon(R.drawable.icsvg_public_cancel_black);
        //默认确认按钮置灰
        binding.appBar.getOkIcon().setAlpha(0.3F);

        // Each adapter is given the current list object. A later swap of the list reference, as in
        // initEditMode, means the new list must be given to the adapter again.
        conditionAdapter = new AddSceneConditionActionAdapter(mContext, 1);
        conditionAdapter.setConditionInfos(conditionList);
        GridLayoutManager conditionGridLayoutManager = new GridLayoutManager(this, 1);
        binding.addConditionCardResult.setLayoutManager(conditionGridLayoutManager);
        binding.addConditionCardResult.setAdapter(conditionAdapter);
        // Tapping a condition item opens the condition popup anchored to that view.
        conditionAdapter.setActivityCallBack(new AddSceneConditionActionAdapter.ActivityCallBack() {
            @Override
            public void onItemClick(View view) {
                showConditionPopup(view);
            }
        });

        actionAdapter = new AddSceneConditionActionAdapter(mContext, 2);
        actionAdapter.setActionInfos(actionList);
        GridLayoutManager actionGridLayoutManager = new GridLayoutManager(this, 1);
        binding.addActionCardResult.setLayoutManager(actionGridLayoutManager);
        binding.addActionCardResult.setAdapter(actionAdapter);
        actionAdapter.setActivityCallBack(new AddSceneConditionActionAdapter.ActivityCallBack() {
            @Override
            public void onItemClick(View view) {
                showActionPopup(view);
            }
        });

        setFullWidth(R.id.baseContent);

        // Observers are attached here, so sceneDataViewModel exists before initData's first
        // loadSceneList call.
        observeViewModel();

        String[] conditionOptionsEvent = {getResources().getString(R.string.scene_add_delete)};
        conditionPopup = new HiPopupWindow(conditionOptionsEvent, this);
        // Deletes the condition at the stored position. Removing a manual-start condition allows
        // adding another. Emptying the list brings back the empty add card before hideEmptyViews
        // tidies the rest.
        conditionPopup.setOnItemClickListener((view, position) -> {
            //点击删除条件
            if (position == 0){
                // 如果是手动删除则将manual设为true
                if ("no_detected".equals(
                        conditionList.get(selectedConditionPosition).getConditionType())) {
                    manualStartAllowed = true;
                }
                conditionList.remove(selectedConditionPosition);
                conditionAdapter.setConditionInfos(conditionList);
                conditionAdapter.setConditionCount(conditionList.size());
                conditionAdapter.notifyDataSetChanged();
                if (conditionAdapter.getItemCount() == 0) {
                    binding.addConditionCard.setVisibility(View.VISIBLE);
                }
                hideEmptyViews();
            }
        });

        String[] actionOptionsEvent =
                {getResources().getString(R.string.scene_add_schedule), getResources().getString(R.string.scene_add_delete)};
        actionPopup = new HiPopupWindow(actionOptionsEvent, this);
        actionPopup.setOnItemClickListener((view, position) -> {
            // 点击添加延时
            if (position == 0) {
                CapsuleTextView.CapsuleBean capsuleBean = new CapsuleTextView.CapsuleBean("");
                // The delay dialog starts from the selected action's current delay, or 0 if that
                // entry is null. The action's position is stored as the bean's extra.
                int dataInt = (actionList == null || actionList.get(selectedActionPosition) == null) ? 0 : actionList.get(selectedActionPosition).getDelayTime();
                capsuleBean.setData(dataInt);
                capsuleBean.setExtra(selectedActionPosition);
                capsuleBean.setClickListener(delayTimeListener);
                DelayTimeFragment delayTimeFragment = new DelayTimeFragment();
                delayTimeFragment.bindCapsuleBean(capsuleBean);
                delayTimeFragment.setActivityCallBack(AddSceneActivity.this);
                delayTimeFragment.show(getSupportFragmentManager(), "dialog");
            } else if (position == 1) {
                // 点击删除动作
                actionList.remove(selectedActionPosition);
                // After the removal, an empty list brings back the empty action card, and
                // hideEmptyViews updates the controls and the OK icon.
                actionAdapter.setActionInfos(actionList);
                actionAdapter.notifyDataSetChanged();
                if (actionAdapter.getItemCount() == 0) {
                    binding.addActionCard.setVisibility(View.VISIBLE);
                }
                hideEmptyViews();
            }
        });

        // Created last in initView; initClickListeners relies on it for the name watcher and
        // filters.
        editTextUtil = new EditTextUtil();
        editTextUtil.setEditText(binding.sceneNameEdit);

    }

    /**
     * Each list's continue-adding control shows only while its empty card is hidden. The edit
     * headers are hidden while both empty cards show.
     */
    public final void updateViewVisibility() {
        if (binding.addConditionCard.getVisibility() == View.VISIBLE) {
            binding.addConditionButton.setVisibility(View.GONE);
        } else {
            binding.addConditionButton.setVisibility(View.VISIBLE);
        }
        if (binding.addActionCard.getVisibility() == View.VISIBLE) {
            binding.actionAddText.setVisibility(View.GONE);
        } else {
            binding.actionAddText.setVisibility(View.VISIBLE);
        }
        if (binding.addConditionCard.getVisibility() == View.VISIBLE
                && binding.addActionCard.getVisibility() == View.VISIBLE) {
            binding.addConditionEdit.setVisibility(View.GONE);
            binding.addActionEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes a newly delivered device list to both adapters. Empty or null lists are ignored, and
     * a list whose keywords match the cached copy causes no refresh.
     */
    public final void updateDeviceList() {
        if (deviceList == null || deviceList.size() == 0) {
            LogUtil.error(TAG, new String[]{"deviceList is null or size is 0"});
            return;
        }
        //比较keyWords，如果相同，不需要刷新
        if (!SceneUtil.isDeviceListChanged(cachedDeviceList, deviceList)) {
            LogUtil.debug(TAG, "deviceList's keyWords not change, no need refresh");
            return;
        }
        conditionAdapter.setDeviceInfos(deviceList);
        conditionAdapter.notifyDataSetChanged();

        actionAdapter.setDeviceInfos(deviceList);
        actionAdapter.notifyDataSetChanged();

        // Rebuilds the cache from clones rather than the delivered objects. Entries that fail to
        // clone are left out of the cache.
        cachedDeviceList.clear();

        for (DeviceInfo deviceInfo : deviceList) {
            try {
                DeviceInfo deviceTemp = (DeviceInfo) deviceInfo.clone();
                cachedDeviceList.add(deviceTemp);
            } catch (CloneNotSupportedException e) {
                LogUtil.debug(TAG, "CloneNotSupportedException");
            }
        }
    }

    /**
     * Builds and sends a create request. A non-empty mPendingSceneName from the suggested-name
     * dialog takes precedence over the trimmed field. AddSceneManager derives the name to save
     * from that and the actions. A JSON failure while building parameters is logged and no request
     * is sent.
     */
    public void createScene() {
        CreateSceneInfo createSceneInfo = new CreateSceneInfo();
        String sceneName;
        if (TextUtils.isEmpty(mPendingSceneName)) {
            sceneName = binding.sceneNameEdit.getText().toString().trim();
        } else {
            sceneName = mPendingSceneName;
        }
        // Cleared right after use, so a later save reads the field again.
        mPendingSceneName = "";
        sceneNameWhenSave = sceneManager.getSceneName(sceneName, actionList);

        // Compares the derived name with the name from edit mode to decide whether to report the
        // name-edit click.
        if (isSceneNameChanged()) {
            HAUtil.reportClickEvent("010001853", null, "scene_name_edit");
        }

        // 截断超长名称
        if (sceneNameWhenSave.length() > MAX_NAME_LENGTH) {
            // Example: a 40-character name becomes substring(0, 35), which is 35 characters,
            // because the end index is MAX_NAME_LENGTH - 1.
            sceneNameWhenSave = sceneNameWhenSave.substring(0, MAX_NAME_LENGTH - 1);
        }
        // Writes the saved name back so the field shows what was sent.
        binding.sceneNameEdit.setText(sceneNameWhenSave);

        createSceneInfo.setSceneName(sceneNameWhenSave);
        createSceneInfo.setConditions(conditionList);
        createSceneInfo.setActions(actionList);
        try {
            sceneDataViewModel.createScene(sceneManager.buildCreateSceneParams(createSceneInfo));
        } catch (JSONException e) {
            LogUtil.error(TAG, new String[]{"saveScene:", e.getMessage()});
        }
    }

    /**
     * Sends an edit request with the same name precedence as createScene. The name goes out as
     * entered, without AddSceneManager deriving it and without truncation. The current lists are
     * written into editSceneInfo before parameters are built.
     */
    public void editScene() {
        String sceneName = mPendingSceneName;
        if (TextUtils.isEmpty(sceneName)) {
            sceneName = binding.sceneNameEdit.getText().toString().trim();
        }
        mPendingSceneName = "";
        editSceneInfo.setSceneName(sceneName);
        editSceneInfo.setActions(actionList);
        editSceneInfo.setConditions(conditionList);
        try {
            sceneDataViewModel.editScene(sceneManager.buildEditSceneParams(editSceneInfo));
        } catch (JSONException e) {
            LogUtil.error(TAG, new String[]{"editScene:", e.getMessage()});
        }
    }

    /**
     * Offline in edit mode, the screen finishes at once with RESULT_OK and error_code "-1" for the
     * caller to act on. Offline in create mode, it stays and shows a network toast. Any other
     * sceneType does nothing.
     */
    public final void saveOrEditScene() {
        // 编辑模式
        if (sceneType == 1) {
            // 有网络在请求，断网退出
            if (SysUtil.isNetworkAvailable()) {
                editScene();
            } else {
                Intent intent = new Intent();
                intent.putExtra("error_code", "-1");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (sceneType == 0) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.show(this, R.string.network_error);
                return;
            }
            createScene();
        }
    }

    /**
     * Reads the create or edit settings from the launching intent. A malformed scene_data raises
     * JsonSyntaxException, which is logged and leaves editSceneInfo unset; initEditMode then
     * returns early.
     */
    public final void readIntentFlags() {
        Intent intent = this.getIntent();
        String sceneJsonStr = IntentHelper.getStringExtra(intent, "scene_data");
        // type defaults to -1 when absent, which leaves both save paths inactive.
        sceneType = IntentHelper.getIntExtra(intent, "type", -1);
        selectedActionList = IntentHelper.getIntegerArrayListExtra(intent, "selected_action_list");

        Gson gson = new Gson();
        try {
            editSceneInfo = NBSGsonInstrumentation.fromJson(gson, sceneJsonStr, CreateSceneInfo.class);
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, new String[]{"getIntentInfo", e.getMessage()});
        }
    }

    /**
     * Fills the screen from the parsed scene: effective period, title, name, conditions and
     * actions. The lists become the parsed ones, so both adapters are given them again.
     */
    public final void initEditMode() {
        if (editSceneInfo == null) {
            LogUtil.debug(TAG, "mEditCreateSceneInfo is null");
            return;
        }

        // 持续有效时间
        effectivePeriod = editSceneInfo.getEffectivePeriod();
        if (effectivePeriod != null) {
            conditionAdapter.setEffectivePeriod(effectivePeriod);
        }

        binding.appBar.setTitle(R.string.scene_edit);
        //场景名称
        String sceneName = editSceneInfo.getSceneName();
        if (!TextUtils.isEmpty(sceneName)) {
            binding.sceneNameEdit.setText(sceneName);
        }
        //保存修改前的名称，用于比较保存是否成功时判断名称是否发生变化
        sceneNameBeforeChange = editSceneInfo.getSceneName();
        //场景条件
        conditionList = editSceneInfo.getConditions();
        // Any existing manual-start condition blocks adding another.
        if (conditionList != null && conditionList.size() != 0) {
            //如果包含手动操作,不支持再添加手动操作条件
            for (int i = 0; i < conditionList.size(); i++) {
                if ("no_detected"
                        .equals(conditionList.get(i).getConditionType())) {
                    manualStartAllowed = false;
                    break;
                }
            }
            showConditionView();
            conditionAdapter.setConditionInfos(conditionList);
            conditionAdapter.setConditionCount(conditionList.size());
            conditionAdapter.notifyDataSetChanged();
        }
        //场景动作
        actionList = editSceneInfo.getActions();
        if (actionList != null && actionList.size() != 0) {
            showActionView();
        }
        // 标记action是否被选择
        if (actionList != null && selectedActionList != null) {
            // Example: 3 actions and selected_action_list [0, 2] give flags 0, 1, 0.
            int actionNum = actionList.size();
            for (int i = 0; i < actionNum; ++i) {
                if (selectedActionList.contains(i)) {
                    actionList.get(i).setSelected(0);
                } else {
                    actionList.get(i).setSelected(1);
                }
            }
        }
        actionAdapter.setActionInfos(actionList);
        actionAdapter.notifyDataSetChanged();

        // Edit mode may start with both lists filled, so the OK icon is enabled here rather than
        // waiting for a picker result.
        updateOkIcon();
    }

    /**
     * The clicked item's tag carries its position. A tag that is not an Integer keeps the previous
     * position, which the popup's delete then uses.
     */
    public final void showConditionPopup(final View view) {
        if (view.getTag() instanceof Integer) {
            //点击Item 获取位置
            selectedConditionPosition = (int) view.getTag();
        }
        conditionPopup.show(view);
    }

    //展示动作条件更多
    public final void showActionPopup(final View view) {
        // Same tag handling as for conditions, feeding the delay and delete options.
        if (view.getTag() instanceof Integer) {
            //点击Item 获取位置
            selectedActionPosition = (int) view.getTag();
        }
        actionPopup.show(view);
    }

    /**
     * Opens the effective-period dialog preset with the current period; the result comes back
     * through setEffectivePeriod. UxUtils.isFastClick filters repeated clicks.
     */
    public CapsuleTextView.CapsuleBeanClickListener effectivePeriodListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            EffectivePeriodSetFragment effectivePeriodSetFragment = new EffectivePeriodSetFragment();
            effectivePeriodSetFragment.setEffectivePeriod(effectivePeriod);
            effectivePeriodSetFragment.setActivityCallBack(AddSceneActivity.this);
            effectivePeriodSetFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Opens the timer dialog for the tapped capsule; its result comes back through
     * setDailyTimeActivity.
     */
    public CapsuleTextView.CapsuleBeanClickListener timeSettingListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            TimeSettingFragment timeSettingFragment = new TimeSettingFragment();
            timeSettingFragment.setDailyTimeInfo(bean);
            timeSettingFragment.setActivityCallBack(AddSceneActivity.this);
            timeSettingFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Opens the delay dialog for a capsule tap, the same dialog the action popup's first option
     * opens.
     */
    public CapsuleTextView.CapsuleBeanClickListener delayTimeListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            DelayTimeFragment delayTimeFragment = new DelayTimeFragment();
            delayTimeFragment.bindCapsuleBean(bean);
            delayTimeFragment.setActivityCallBack(AddSceneActivity.this);
            delayTimeFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Edits a message action's text. The capsule's data must be a MessageInfo, whose content
     * prefills the dialog. An accepted non-empty text goes to updateMessage with the bean's
     * position.
     */
    public CapsuleTextView.CapsuleBeanClickListener messageListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            Object data = bean.getData();
            int position = bean.getPosition();
            MessageInfo messageInfo = null;
            if (data instanceof MessageInfo) {
                messageInfo = (MessageInfo) data;
            }
            if (messageInfo == null) {
                return;
            }
            String message = messageInfo.getMessageContent();
            // This pattern lacks the percent sign that the scene-name rule allows. The dialog is
            // passed 100 here, where the Wi-Fi name dialog passes 32 and the suggested-name dialog
            // 36.
            DialogUtil.showEditTextDialog(AddSceneActivity.this, R.string.custom_text,
                    R.string.confirm, R.string.cancel,getString(R.string.custom_text_hint), message,
                    new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String editText) {
                        if (TextUtils.isEmpty(editText)) {
                            ToastUtil.show(AddSceneActivity.this, R.string.custom_text_hint);
                            return;
                        }
                        dialog.dismiss();
                        updateMessage(editText, position);
                    }
                },
                    false,
                    1,
                    100,
                    R.string.over_longest_length,
                    "^[\"，。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                    R.string.scene_add_msg_character);
        }
    };

    /**
     * Opens the scene on/off dialog; the choice returns through setSceneStatus.
     */
    public CapsuleTextView.CapsuleBeanClickListener sceneEnableListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            SceneEnableFragment sceneEnableFragment = new SceneEnableFragment();
            sceneEnableFragment.setSceneStatus(bean);
            sceneEnableFragment.setCallBack(AddSceneActivity.this);
            sceneEnableFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Checks the network before the double-click guard. When the capsule's device has no devId and
     * no home device matches its product ids, the search screen opens with the device keywords
     * instead of the selector. Otherwise the selector gets the bean, the home device list and this
     * activity as callback; with a null bean it opens without one.
     */
    public CapsuleTextView.CapsuleBeanClickListener deviceSelectListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.show(mContext, R.string.msg_no_network_connection);
                return;
            }
            // 防连击
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            DeviceSelectFragment deviceSelectFragment = new DeviceSelectFragment();
            if (bean != null) {
                Object object = bean.getData();
                if (object instanceof com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) {
                    com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo =
                            (com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) object;
                    String devId = deviceInfo.getDevId();
                    List<DeviceInfo> existDeviceList = UxUtils
                            .getDevicesByPrdIds(deviceInfo.getPrdIds(), deviceList);
                    if (TextUtils.isEmpty(devId) && (existDeviceList == null
                            || existDeviceList.size() == 0)) {
                        String keywords = deviceInfo.getKeyWords();
                        Intent intent = new Intent(mContext, SearchResultActivity.class);
                        intent.putExtra("from", 0);
                        intent.putExtra("keywords", keywords);
                        intent.putExtra("hintWord", keywords);
                        mContext.startActivity(intent);
                        return;
                    }
                }
                deviceSelectFragment.setCapsuleBean(bean, 1);
            }
            deviceSelectFragment.setActivityCallBack(AddSceneActivity.this);
            deviceSelectFragment.setDeviceList(deviceList);
            deviceSelectFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Property selection needs the network, a non-null bean and a home-list device already set on
     * that condition or action. The fragment reports back through this activity's callback.
     */
    public CapsuleTextView.CapsuleBeanClickListener devicePropertyListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.show(mContext, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            if (bean == null) {
                LogUtil.warn(TAG, "mDevicePropertyListener capsuleBean is null");
                return;
            }

            if (!isDeviceSet(bean)) {
                ToastUtil.showText(mContext, getString(R.string.need_select_device));
                return;
            }
            DevicePropertySelectFragment devicePropertySelectFragment = new DevicePropertySelectFragment();
            devicePropertySelectFragment.setActivityCallBack(AddSceneActivity.this);
            devicePropertySelectFragment.setCapsuleBean(bean);
            devicePropertySelectFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Free-text device properties. The text dialog opens only when the profile at the bean's
     * profile position has value type DEVICE_TEXT or ACTION_TEXT; other types do nothing. The
     * current value prefills the dialog, and an accepted text goes to updateDeviceProperty.
     */
    public CapsuleTextView.CapsuleBeanClickListener deviceEditTextListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.show(AddSceneActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            if (bean == null) {
                LogUtil.warn(TAG, "mDeviceEditTextListener capsuleBean is null");
                return;
            }
            if (!isDeviceSet(bean)) {
                ToastUtil.showText(mContext, getString(R.string.need_select_device));
                return;
            }
            Object object = bean.getData();
            int deviceProfilePosition = bean.getProfilePosition();
            com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = null;
            if (object instanceof com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) {
                deviceInfo = (com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) object;
            }
            if (deviceInfo == null) {
                return;
            }

            List<DeviceProfiles> profiles = deviceInfo.getActionDeviceProfiles();
            String valueType = profiles.get(deviceProfilePosition).getValueType();
            if ("DEVICE_TEXT".equals(
                    valueType) || "ACTION_TEXT".equals(valueType)) {
                String hint = profiles.get(deviceProfilePosition).getValue();
                DialogUtil.showEditTextDialog(AddSceneActivity.this, R.string.custom_text,
                        R.string.confirm, R.string.cancel, getString(R.string.custom_text_hint), hint,
                        new DialogUtil.EditTextCommitListener() {

                    @Override
                    public void onSubmit(DialogInterface dialog, String editText) {
                        if (TextUtils.isEmpty(editText)) {
                            ToastUtil.show(AddSceneActivity.this, R.string.custom_text_hint);
                            return;
                        }
                        dialog.dismiss();
                        updateDeviceProperty(editText, bean);
                    }
                },
                        false,
                        1,
                        100,
                        R.string.over_longest_length,
                        "^[\"，。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                        R.string.scene_add_msg_character);
            }
        }
    };

    /**
     * Wi-Fi name editing, gated like the text editor but only for profile type WIFI_NAME. It
     * passes 32 and no pattern, with a special-character message.
     */
    public CapsuleTextView.CapsuleBeanClickListener wifiNameListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.show(AddSceneActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            if (bean == null) {
                LogUtil.warn(TAG, "mWifiNameListener capsuleBean is null");
                return;
            }
            if (!isDeviceSet(bean)) {
                ToastUtil.showText(mContext, getString(R.string.need_select_device));
                return;
            }
            Object object = bean.getData();
            int deviceProfilePosition = bean.getProfilePosition();
            com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = null;
            if (object instanceof com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) {
                deviceInfo = (com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) object;
            }
            if (deviceInfo == null) {
                return;
            }

            List<DeviceProfiles> profiles = deviceInfo.getActionDeviceProfiles();
            String valueType = profiles.get(deviceProfilePosition).getValueType();
            if (valueType.equals("WIFI_NAME")) {
                String hint = profiles.get(deviceProfilePosition).getValue();
                DialogUtil.showEditTextDialog(AddSceneActivity.this, R.string.set_guest_wifi_name,
                        R.string.confirm, R.string.cancel, getString(R.string.set_password_hint), hint,
                        new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String editText) {
                        if (TextUtils.isEmpty(editText)) {
                            ToastUtil.show(AddSceneActivity.this, R.string.set_password_hint);
                            return;
                        }
                        dialog.dismiss();
                        updateDeviceProperty(editText, bean);
                    }
                },
                        false,
                        1,
                        32,
                        R.string.over_longest_length,
                        null,
                        R.string.name_with_special_characters_hint);
            }
        }
    };

    /**
     * Wi-Fi password dialog, opened after the same network, double-click, null and device-set
     * checks; it reports through setWifiPassword.
     */
    public CapsuleTextView.CapsuleBeanClickListener wifiPasswordListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.show(AddSceneActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            if (bean == null) {
                LogUtil.warn(TAG, "mWifiPassWordListener capsuleBean is null");
                return;
            }
            if (!isDeviceSet(bean)) {
                ToastUtil.showText(mContext, getString(R.string.need_select_device));
                return;
            }
            WifiPasswordSetFragment wifiPasswordSetFragment = new WifiPasswordSetFragment();
            wifiPasswordSetFragment.setCapsuleBean(bean);
            wifiPasswordSetFragment.setActivityCallBack(AddSceneActivity.this);
            wifiPasswordSetFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Valid-time dialog, gated the same way; it reports through setWifiValidTime.
     */
    public CapsuleTextView.CapsuleBeanClickListener wifiValidTimeListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.show(AddSceneActivity.this, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            if (bean == null) {
                LogUtil.warn(TAG, "mWifiValidTimeListener capsuleBean is null");
                return;
            }
            if (!isDeviceSet(bean)) {
                ToastUtil.showText(mContext, getString(R.string.need_select_device));
                return;
            }
            WifiValidTimeFragment wifiValidTimeFragment = new WifiValidTimeFragment();
            wifiValidTimeFragment.setCapsuleBean(bean);
            wifiValidTimeFragment.setActivityCallBack(AddSceneActivity.this);
            wifiValidTimeFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * True when the condition or action at the bean's position holds a device whose devId is in
     * deviceList. Type 1 looks in conditionList and ACTION_TYPE in actionList. Example: position 3
     * with three conditions is out of range, so deviceInfo stays null and the result is false. An
     * empty devId also gives false.
     */
    public final boolean isDeviceSet(CapsuleTextView.CapsuleBean bean) {
        if (bean == null || deviceList == null) {
            return false;
        }

        int position = bean.getPosition();
        int type = bean.getType();
        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = null;
        if (type == 1 && conditionList != null && position >= 0
                && position < conditionList.size()) {
            ConditionUiInfo2 conditionUiInfo = conditionList.get(position);
            if (conditionUiInfo != null) {
                deviceInfo = conditionUiInfo.getDeviceInfo();
            }
        } else if (type == ACTION_TYPE && actionList != null && position >= 0
                && position < actionList.size()) {
            ActionUiInfo actionUiInfo = actionList.get(position);
            if (actionUiInfo != null) {
                deviceInfo = actionUiInfo.getDeviceInfo();
            }
        }

        if (deviceInfo == null) {
            LogUtil.warn(TAG, "getIsSetDevice dataList deviceInfo is null");
            return false;
        }

        // Ids are logged only in anonymized form.
        String deviceId = deviceInfo.getDevId();
        LogUtil.debug(TAG, "dataList condition or action deviceId = " + SecurityUtil.anonymize(deviceId));
        for (DeviceInfo info : deviceList) {
            LogUtil.debug(TAG, "mDeviceList deviceId = " + SecurityUtil.anonymize(info.getDevId()));
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(info.getDevId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Opens the device-add dialog after the usual gates. It passes the bean's type and, under the
     * name valueType, the bean's list position; the fragment reports back through this activity's
     * callback.
     */
    public CapsuleTextView.CapsuleBeanClickListener addSceneDeviceListener = new CapsuleTextView.CapsuleBeanClickListener() {
        @Override
        public void onBeanClick(CapsuleTextView.CapsuleBean bean) {
            if (!SysUtil.isNetworkAvailable()) {
                ToastUtil.show(mContext, R.string.msg_no_network_connection);
                return;
            }
            if (UxUtils.isFastClick(bean)) {
                return;
            }
            if (bean == null) {
                LogUtil.warn(TAG, "mDevicePropertyListener capsuleBean is null");
                return;
            }

            if (!isDeviceSet(bean)) {
                ToastUtil.showText(mContext, getString(R.string.need_select_device));
                return;
            }

            int type = bean.getType();
            int valueType = bean.getPosition();
            AddSceneDeviceFragment addSceneDeviceFragment = new AddSceneDeviceFragment();
            addSceneDeviceFragment.setType(type);
            addSceneDeviceFragment.setPosition(valueType);
            addSceneDeviceFragment.setActivityCallBack(AddSceneActivity.this);
            addSceneDeviceFragment.setCapsuleBean(bean);
            addSceneDeviceFragment.show(getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * Timer dialog result. The returned DailyTime is cloned, converted to DailyTimer2 and stored
     * on the condition at the bean's position. An out-of-range position, non-DailyTime data or a
     * failed clone changes nothing.
     */
    @Override
    public void setDailyTimeActivity(CapsuleTextView.CapsuleBean bean) {
        int position = bean.getPosition();
        if (position < 0 || position >= conditionList.size()) {
            LogUtil.debug(TAG, "setDailyTimeActivity position error");
            return;
        }
        DailyTime dailyTime = null;
        Object data = bean.getData();
        if (data instanceof DailyTime) {
            try {
                dailyTime = (DailyTime) ((DailyTime) bean.getData()).clone();
            } catch (CloneNotSupportedException e) {
                LogUtil.error(TAG, new String[]{"CloneNotSupportedException"});
            }
        }

        if (dailyTime == null) {
            LogUtil.error(TAG, new String[]{"dailyTime is null"});
            return;
        }

        DailyTimer2 dailyTime2 = UxUtils.toDailyTimer(dailyTime);

        ConditionUiInfo2 uiInfo = conditionList.get(position);
        if (uiInfo == null) {
            return;
        }
        uiInfo.setDailyTime(dailyTime2);

        // 更新条件列表
        conditionList.set(position, uiInfo);
        conditionAdapter.setConditionInfos(conditionList);
        conditionAdapter.notifyDataSetChanged();
    }

    /**
     * Period dialog result. A clone is kept in effectivePeriod, stored on editSceneInfo and
     * redisplayed through conditionAdapter. A null argument changes nothing. If cloning fails, the
     * previous effectivePeriod stays and is what gets stored.
     */
    @Override
    public void setEffectivePeriod(EffectivePeriod effectivePeriod2) {
        if (effectivePeriod2 == null) {
            LogUtil.error(TAG, new String[]{"effectivePeriod is null"});
            return;
        }
        try {
            if (effectivePeriod2.clone() instanceof EffectivePeriod) {
                effectivePeriod = (EffectivePeriod) effectivePeriod2.clone();
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.debug(TAG, "CloneNotSupportedException");
        }

        if (effectivePeriod == null) {
            LogUtil.error(TAG, new String[]{"mEffectivePeriod is null"});
            return;
        }

        editSceneInfo.setEffectivePeriod(effectivePeriod);
        conditionAdapter.setEffectivePeriod(effectivePeriod);
        conditionAdapter.notifyDataSetChanged();
    }

    /**
     * Device picker result. ACTION_TYPE beans update the action at the bean's position; any other
     * type updates the condition there. A condition whose format contains source then pushes its
     * device to actions whose format contains sync.
     */
    @Override
    public void setDevice(CapsuleTextView.CapsuleBean bean) {
        int type = bean.getType();
        Object object = bean.getData();
        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = null;
        if (object instanceof com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) {
            deviceInfo = (com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) object;
        }

        if (deviceInfo == null) {
            LogUtil.error(TAG, new String[]{"deviceInfo is null"});
            return;
        }

        int position = bean.getPosition();
        if (type == ACTION_TYPE) {
            ActionUiInfo actionUiInfo = actionList.get(position);
            if (actionUiInfo == null) {
                return;
            }
            actionUiInfo.setDeviceInfo(deviceInfo);
            actionList.set(position, actionUiInfo);
            actionAdapter.setActionInfos(actionList);
            actionAdapter.notifyDataSetChanged();
        } else {
            ConditionUiInfo2 conditionUiInfo = conditionList.get(position);
            if (conditionUiInfo == null) {
                return;
            }
            conditionUiInfo.setDeviceInfo(deviceInfo);
            conditionList.set(position, conditionUiInfo);
            conditionAdapter.setConditionInfos(conditionList);
            conditionAdapter.notifyDataSetChanged();
            String format = conditionUiInfo.getConditionFormat();
            if (!TextUtils.isEmpty(format) && format.contains("source")) {
                syncDeviceToActions(deviceInfo);
            }
        }
    }

    /**
     * Scene on/off result: stores 1 for open and 0 for closed on the action at position.
     */
    @Override
    public void setSceneStatus(boolean isOpen, int position) {
        if (position < 0 || position >= actionList.size()) {
            LogUtil.debug(TAG, "setSceneStatus position error");
            return;
        }
        ActionUiInfo actionUiInfo = actionList.get(position);
        if (actionUiInfo == null) {
            return;
        }
        actionUiInfo.setStatus(isOpen ? 1 : 0);
        actionList.set(position, actionUiInfo);
        actionAdapter.setActionInfos(actionList);
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Device-add result; devicePosition picks the list entry and position picks the profile. For a
     * type-1 bean, the entry becomes a device_data condition with the returned device, and the
     * profile at position takes the returned name and value. Otherwise the action becomes type 4
     * with selected 0, and its profile at position is replaced by profiles.
     */
    @Override
    public void setDeviceProfileValue(String value, String type, int position, int devicePosition,
                        DeviceProfiles profiles, CapsuleTextView.CapsuleBean bean,
                        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo) {
        // 添加智能设备返回
        if (deviceInfo == null) {
            return;
        }

        int beanType = bean.getType();
        if (beanType == 1) {
            if (devicePosition < 0 || devicePosition >= conditionList.size()) {
                LogUtil.debug(TAG, "setDeviceValue position error");
                return;
            }
            // 更新条件属性
            ConditionUiInfo2 uiInfo = conditionList.get(devicePosition);
            if (uiInfo == null) {
                return;
            }
            uiInfo.setConditionFormat("{@deviceName @listValue|0}");
            uiInfo.setConditionType("device_data");
            uiInfo.setDeviceInfo(deviceInfo);
            List<DeviceProfiles> deviceProfilesList = uiInfo.getDeviceInfo().getConditionDeviceProfiles();
            String name = ((DeviceProfiles) deviceInfo.getConditionDeviceProfiles().get(position)).getName();
            deviceProfilesList.get(position).setName(name);
            deviceProfilesList.get(position).setValue(value);

            // 更新条件列表
            conditionAdapter.setConditionInfos(conditionList);
            conditionAdapter.notifyDataSetChanged();
        } else {
            if (devicePosition < 0 || devicePosition >= actionList.size()) {
                LogUtil.debug(TAG, "setDeviceValue position error");
                return;
            }
            // 更新动作属性
            ActionUiInfo uiInfo = actionList.get(devicePosition);
            if (uiInfo == null) {
                return;
            }
            uiInfo.setActionType(4);
            uiInfo.setActionFormat("{@deviceName @listValue|0}");
            uiInfo.setDeviceInfo(deviceInfo);
            uiInfo.setSelected(0);
            List<DeviceProfiles> actionInfodeviceProfilesList =
                    uiInfo.getDeviceInfo().getActionDeviceProfiles();
            actionInfodeviceProfilesList.set(position, profiles);
            // 更新动作列表
            actionAdapter.setActionInfos(actionList);
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Property dialog result. The bean's data is cast to DeviceCaPropertyInfo, and the name comes
     * from its profile at profilePosition. That name and value are written onto the same profile
     * index of the stored condition or action at devicePosition. Type 1 means a condition; any
     * other type means an action.
     */
    @Override
    public void setDeviceValue(String value, String type, int profilePosition,
                        int devicePosition, CapsuleTextView.CapsuleBean bean) {
        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo =
                (com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) bean.getData();
        if (deviceInfo == null) {
            return;
        }

        int beanType = bean.getType();
        // 更新条件属性
        if (beanType == 1) {
            if (devicePosition < 0
                    || devicePosition >= conditionList.size()) {
                LogUtil.debug(TAG, "setDeviceValue position error");
                return;
            }
            ConditionUiInfo2 uiInfo = conditionList.get(devicePosition);
            if (uiInfo == null) {
                return;
            }
            List<DeviceProfiles> conditionDeviceProfilesList = uiInfo.getDeviceInfo().getConditionDeviceProfiles();
            String name = ((DeviceProfiles) deviceInfo.getConditionDeviceProfiles().get(profilePosition)).getName();
            conditionDeviceProfilesList.get(profilePosition).setName(name);
            conditionDeviceProfilesList.get(profilePosition).setValue(value);

            // 更新条件列表
            conditionAdapter.setConditionInfos(conditionList);
            conditionAdapter.notifyDataSetChanged();
        } else {
            if (devicePosition < 0 || devicePosition >= actionList.size()) {
                LogUtil.debug(TAG, "setDeviceValue position error");
                return;
            }
            // 更新动作属性
            ActionUiInfo uiInfo = actionList.get(devicePosition);
            if (uiInfo == null) {
                return;
            }
            List<DeviceProfiles> deviceProfilesList = uiInfo.getDeviceInfo().getActionDeviceProfiles();
            String name = ((DeviceProfiles) deviceInfo.getActionDeviceProfiles().get(profilePosition)).getName();
            deviceProfilesList.get(profilePosition).setName(name);
            deviceProfilesList.get(profilePosition).setValue(value);
            actionAdapter.setActionInfos(actionList);
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the text of the message action at position; an out-of-range position or a null entry is
     * ignored.
     */
    public final void updateMessage(String message, int position) {
        if (position < 0 || position >= actionList.size()) {
            LogUtil.debug(TAG, "updateMessage position error");
            return;
        }
        ActionUiInfo actionUiInfo = actionList.get(position);
        if (actionUiInfo == null) {
            return;
        }
        actionUiInfo.setMessage(message);
        actionList.set(position, actionUiInfo);
        actionAdapter.setActionInfos(actionList);
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Writes text into the bean's device profile at the bean's profile position. That device is
     * then attached to the action at the bean's position.
     */
    public final void updateDeviceProperty(String message, CapsuleTextView.CapsuleBean bean) {
        int position = bean.getPosition();
        if (position < 0 || position >= actionList.size()) {
            LogUtil.debug(TAG, "updateDeviceEvent position error");
            return;
        }
        ActionUiInfo actionUiInfo = actionList.get(position);
        if (actionUiInfo == null) {
            return;
        }
        int valueType = bean.getProfilePosition();
        Object object = bean.getData();
        com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo = null;
        if (object instanceof com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) {
            deviceInfo = (com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo) object;
        }

        if (deviceInfo == null) {
            return;
        }

        List<DeviceProfiles> profileList = deviceInfo.getActionDeviceProfiles();

        profileList.get(valueType).setValue(message);
        deviceInfo.setActionDeviceProfiles(profileList);
        actionUiInfo.setDeviceInfo(deviceInfo);
        actionList.set(position, actionUiInfo);
        actionAdapter.setActionInfos(actionList);
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Password dialog result: replaces the device info of the action at position.
     */
    @Override
    public void setWifiPassword(com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo, int position) {
        if (position < 0 || position >= actionList.size()) {
            LogUtil.debug(TAG, "setWifiPassWord position error");
            return;
        }

        ActionUiInfo actionUiInfo = actionList.get(position);
        if (actionUiInfo == null) {
            return;
        }

        actionUiInfo.setDeviceInfo(deviceInfo);
        actionList.set(position, actionUiInfo);
        actionAdapter.setActionInfos(actionList);
        actionAdapter.notifyDataSetChanged();

    }

    /**
     * Valid-time result: the same replacement as setWifiPassword, with its own range check.
     */
    @Override
    public void setWifiValidTime(com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo deviceInfo, int position) {
        if (position < 0 || position >= actionList.size()) {
            LogUtil.debug(TAG, "setWifiPassWord position error");
            return;
        }

        ActionUiInfo actionUiInfo = actionList.get(position);
        if (actionUiInfo == null) {
            return;
        }

        actionUiInfo.setDeviceInfo(deviceInfo);
        actionList.set(position, actionUiInfo);
        actionAdapter.setActionInfos(actionList);
        actionAdapter.notifyDataSetChanged();
    }

    @Keep
    public class CAVersion {
        public boolean hasUpdate;

        public boolean getHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }
    }

    /**
     * Copies product id, device id and device name from the given device to each action whose
     * format contains sync and that has device info. The adapter is refreshed once for every
     * action that passes the format check.
     */
    public final void syncDeviceToActions(com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo baseInfo) {
        if (actionList == null || actionAdapter == null || baseInfo == null) {
            return;
        }

        int actionsSize = actionList.size();
        for (int i = 0; i < actionsSize; i++) {
            ActionUiInfo actionUiInfo = actionList.get(i);
            if (actionUiInfo == null) {
                continue;
            }
            String actionFormat = actionUiInfo.getActionFormat();
            if (TextUtils.isEmpty(actionFormat) || !actionFormat.contains("sync")) {
                continue;
            }

            com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo actionDeviceInfo = actionUiInfo.getDeviceInfo();
            if (actionDeviceInfo != null) {
                actionDeviceInfo.setPrdId(baseInfo.getPrdId());
                actionDeviceInfo.setDevId(baseInfo.getDevId());
                actionDeviceInfo.setDevName(baseInfo.getDevName());
            }
            actionList.set(i, actionUiInfo);
            actionAdapter.setActionInfos(actionList);
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shown when a create or edit fails with the duplicate code; with an empty recommended name no
     * dialog appears. Submitting a non-empty name stores it in mPendingSceneName and retries
     * saveOrEditScene, which uses that name once.
     */
    public final void showRecommendNameDialog(ErrorInfo errorInfo) {
        if (!TextUtils.isEmpty(errorInfo.getRecommendName())) {
            LogUtil.info(TAG, new String[]{"RecommendName = " + errorInfo.getRecommendName()});
            String recommendName = errorInfo.getRecommendName();
            DialogUtil.showEditTextDialog(AddSceneActivity.this, R.string.scene_edit_name,
                    R.string.confirm, R.string.cancel, getString(R.string.scene_enter_name),
                    recommendName, new DialogUtil.EditTextCommitListener() {
                        @Override
                        public void onSubmit(DialogInterface dialog, String editText) {
                            if (TextUtils.isEmpty(editText)) {
                                ToastUtil.show(AddSceneActivity.this, R.string.scene_enter_name);
                                return;
                            }
                            // 记录下编辑的新名称到mPendingSceneName，等待提交
                            mPendingSceneName = editText;
                            dialog.dismiss();
                            saveOrEditScene();
                        }
                    },
                    false,
                    1,
                    36,
                    R.string.over_longest_length,
                    "^[\"，%。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                    R.string.scene_add_msg_character);
        }
    }

    /**
     * Detaches the device observer and releases DealAddSceneManager before the base teardown.
     */
    @Override
    public void onDestroy() {
        DealAddSceneManager.getInstance().removeHomeDeviceListObserver();
        DealAddSceneManager.getInstance().release();
        super.onDestroy();
    }

    /**
     * Removes focus from the name field once the screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        binding.sceneNameEdit.clearFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
