/*
 * Routes user operations on a scene in the current home to either the REST scene API or the IoT
 * manager, depending on whether the cached scene is a boutique scene. The operations are opening
 * its detail page, renaming it, switching automatic execution, stopping, deleting, pinning it to
 * the top and executing it manually. Most public entry points first find the scene in the scene
 * list cache by ID, check the network and any required app updates, and report an analytics event.
 * They then subscribe to an RxJava request and turn its response into an ErrorInfo through
 * sendErrorInfo. Response handlers mark the scene list cache stale and, depending on the
 * operation, post a SceneUpdateEvent and notify the scene ability proxy on a pool thread. The
 * shared singleton also holds the two activity result launchers, which gotoSceneDetail registers
 * through initLaunchers before it starts a detail screen.
 */
package com.hihonor.magichome.scene.rnScene.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.ability.ISceneAbility;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.ScenePermissionBean;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Action;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Condition;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.iotsdk.bean.YoYoSwitch;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.rnScene.listener.NotificationChangeListener;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.scene.sceneList.scenestate.SceneExecuteStateManager;
import com.hihonor.magichome.scene.simpleEventBus.SceneUpdateEvent;
import com.hihonor.magichome.scene.util.InnerClassUtil;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.SceneResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Scene Operate Manager
 *
 */
public class SceneOperateManager {
    /**
     * Log tag, also exposed through getTag so SceneOperateManagerStopListener logs under the same
     * name.
     */
    private static final String TAG = "SceneOperateManager";

    /**
     * Lazily created by getInstance; volatile so that a thread reading a non-null value also sees
     * the fully constructed object.
     */
    public static volatile SceneOperateManager sceneOperateManager;

    /**
     * Launcher for the normal and template scene detail screens. It stays null until initLaunchers
     * succeeds, and while it is null gotoSceneDetail starts the screen plainly, so no result is
     * handled.
     */
    public ActivityResultLauncher<Intent> sceneDetailLauncher;

    /**
     * Launcher for the boutique scene detail screen, whose results go to onBoutiqueResult; it is
     * null until initLaunchers succeeds.
     */
    public ActivityResultLauncher<Intent> boutiqueLauncher;

    /**
     * Registers both launchers on the activity result registry of the activity behind the context,
     * under the fixed keys SceneDetail and Boutique. The registry overload without a lifecycle
     * owner can be called at any point, unlike registerForActivityResult, which must run before
     * the activity is started. It is called on every gotoSceneDetail, so the shared fields hold
     * whichever launchers the latest caller registered.
     */
    public final void initLaunchers(Context context, NotificationChangeListener listener) {
        if (context == null) {
            LogUtil.logWarn(TAG, "initLauncher context is null return");
            return;
        }
        // The context must resolve to a ComponentActivity. Otherwise the method returns and both
        // fields keep their previous values, which are null on first use.
        ComponentActivity activity = ContextUtil.getFragmentActivity(context);
        if (activity == null) {
            LogUtil.logWarn(TAG, "activity=null return");
            return;
        }

        // The callback captures this call's context and listener, so results of later launches go
        // to the listener of the caller that registered last.
        sceneDetailLauncher = activity.getActivityResultRegistry().register(
                "SceneDetail", new ActivityResultContracts.StartActivityForResult(),
                result -> onSceneDetailResult(context, listener, result)
        );

        boutiqueLauncher = activity.getActivityResultRegistry().register(
                "Boutique", new ActivityResultContracts.StartActivityForResult(),
                SceneOperateManager::onBoutiqueResult
        );
    }

    /**
     * Handles the result of the normal or template detail screen using two intent extras: type
     * selects one of two code tables and error_code selects the action. Example: type 1 with "-1"
     * shows the network error toast, and type 2 with "-1" shows the delete-failure toast. Any
     * other non-empty code apart from "0" is mapped to a scene error string and shown as a toast.
     */
    public static void onSceneDetailResult(Context context,
                                           NotificationChangeListener listener,
                                           ActivityResult result) {
        // Any result other than RESULT_OK is ignored, including RESULT_CANCELED from a back press.
        if (result.getResultCode() != Activity.RESULT_OK) return;

        Intent data = result.getData();
        // type defaults to 0 when the extra is missing, and 0 matches neither branch, so nothing
        // happens.
        int type = IntentHelper.getIntSafe(data, "type", 0);
        String code = IntentHelper.getStringSafe(data, "error_code");

        if (type == 1) {
            if ("-1".equals(code)) {
                ToastUtil.showToast(R.string.network_error);
            } else if ("0".equals(code)) {
                // For type 1 with code "0", the listener is called only when the screen reports
                // that a push action was enabled while notifications for the app are still
                // switched off in the system.
                boolean notificationEnabled = context.getSystemService(NotificationManager.class).areNotificationsEnabled();
                LogUtil.logInfo(TAG, "areNotificationEnabled:" + notificationEnabled);
                if (!notificationEnabled && IntentHelper.getBooleanSafe(data, "have_enabled_push_action", false)) {
                    if (listener != null) {
                        listener.onNotificationChanged();
                    }
                }
            } else if ("".equals(code)) {
                // An empty code is matched explicitly so it does not reach the error mapping in
                // the last branch.
                LogUtil.logDebug(TAG, "do nothing");
            } else {
                // Any other code is turned into a string resource by ErrorUtil for the scene
                // domain and shown as a toast.
                int resId = ErrorUtil.getSceneErrorResId(code, "scene");
                ToastUtil.showToast(resId);
            }
        } else if (type == 2) {
            if ("-1".equals(code)) {
                ToastUtil.showToast(R.string.delete_scene_fail);
            } else if ("0".equals(code)) {
                // In type 2, code "0" is silent; only "-1" and unknown codes produce a toast.
                LogUtil.logDebug(TAG, "do nothing");
            } else {
                int resId = ErrorUtil.getSceneErrorResId(code, "scene");
                ToastUtil.showToast(resId);
            }
        }
    }

    /**
     * Reads the same type and error_code extras as onSceneDetailResult. Here type 1 shows the
     * saved toast for code "0" and ignores every other code, and there is no notification listener
     * to call.
     */
    public static void onBoutiqueResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;

        Intent data = result.getData();
        int type = IntentHelper.getIntSafe(data, "type", 0);
        String code = IntentHelper.getStringSafe(data, "error_code");

        if (type == 1) {
            if ("0".equals(code)) {
                ToastUtil.showToast(R.string.saved_modify);
            }
        } else if (type == 2) {
            if ("-1".equals(code)) {
                ToastUtil.showToast(R.string.delete_scene_fail);
            } else if ("0".equals(code)) {
                LogUtil.logDebug(TAG, "do nothing");
            } else {
                int resId = ErrorUtil.getSceneErrorResId(code, "scene");
                ToastUtil.showToast(resId);
            }
        }
    }

    /**
     * Delegates to reportDeleteScene; both delete paths call it with the raw response before any
     * other handling.
     */
    public static void logDeleteScene(ResponseEntity responseEntity) {
        reportDeleteScene(responseEntity);
    }

    /**
     * The callback object common to all execution scenarios is specified as OperateSceneCallBack
     *
     */
    public interface OperateSceneCallBack {
        /**
         * The callback object common to all execution scenarios is specified as OperateSceneCallBack
         *
         * @param errorInfo errorInfo
         */
        void onResult(ErrorInfo errorInfo);
    }

    /***
     * Obtain the unique instance
     *
     * @return SceneOperateManager
     */
    public static SceneOperateManager getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sceneOperateManager == null) {
            synchronized (SceneOperateManager.class) {
                if (sceneOperateManager == null) {
                    sceneOperateManager = new SceneOperateManager();
                }
            }
        }

        return sceneOperateManager;
    }

    /**
     * Gives classes outside this one the same log tag.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * True when the first sub-scene has at least one condition whose typeV2 is "hand"; later
     * sub-scenes are not inspected. The scene must not be null. rename and delete use the result
     * to choose their analytics event tag.
     */
    public final boolean hasHandCondition(SceneDto sceneDto) {
        return ListUtil.isNotEmpty(sceneDto.getSubSceneList()) && sceneDto.getSubSceneList().get(0).getConditionList()
                .stream()
                .anyMatch(condition -> isHandCondition(condition));
    }

    /**
     * Boutique scenes are those with subBusinessType "boutiqueScene"; every operation here sends
     * them to the IoT manager instead of the REST scene API. A null scene gives false.
     */
    public final boolean isBoutiqueScene(SceneDto sceneDto) {
        if (sceneDto == null) {
            return false;
        }
        return TextUtils.equals("boutiqueScene", sceneDto.getSubBusinessType());
    }

    /**
     * Template scenes have subBusinessType "customTemplateScene". They get their own detail screen
     * but follow the normal REST path for all other operations. A null scene gives false.
     */
    public final boolean isTemplateScene(SceneDto sceneDto) {
        if (sceneDto == null) {
            return false;
        }
        return "customTemplateScene".equals(sceneDto.getSubBusinessType());
    }

    /**
     * Navigate scene details
     * - After returning, you need to judge the results returned in SceneDetailActivity
     *
     * @param context             context object
     * @param sceneId             Scene ID
     * @param operateSceneCallBack The callback object common to all execution
     *                            scenarios is specified
     * @param listener listener
     */
    public void gotoSceneDetail(Context context, String sceneId, OperateSceneCallBack operateSceneCallBack,
                                NotificationChangeListener listener) {
        // With no network, only a toast is shown and the callback is not invoked at all.
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        // The scene must be in the cached list for the current home; otherwise code "50004" is
        // sent with the scene-not-exist text.
        SceneDto sceneDto = findSceneDto(sceneId);
        if (sceneDto == null) {
            LogUtil.logWarn(TAG, "setSceneStatus sceneDto is null return");
            sendErrorInfo("50004",
                    LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_not_exit),
                    operateSceneCallBack);
            return;
        }
        // Launchers are registered before launching, so the result of this launch reaches this
        // caller's listener.
        initLaunchers(context, listener);
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "020000529");
        eventMap.put("eventDesc", "gotoMineSceneDetail");
        eventMap.put("operName", "gotoMineSceneDetail");
        eventMap.put("sceneId", sceneId);
        eventMap.put("sceneName", sceneDto.getName());
        HAUtil.reportEvent880012103(eventMap);
        // Tells the detail screen, through scene_is_manualscene, whether the first sub-scene has a
        // hand condition. Unlike hasHandCondition, this reads get(0) with no emptiness check, so
        // the scene needs at least one sub-scene.
        boolean isManualScene = sceneDto.getSubSceneList().get(0).getConditionList()
                .stream()
                .anyMatch(condition -> isManualCondition(condition));
        // Boutique scenes open the boutique screen through boutiqueLauncher. Template scenes and
        // all others open their own screens through sceneDetailLauncher. Every intent carries the
        // scene ID, the manual flag and the wi extra, and has FLAG_ACTIVITY_NEW_TASK set.
        if (isBoutiqueScene(sceneDto)) {
            Intent intent = SceneService.getCommonService().getBoutiqueSceneDetailActivity(context);
            intent.putExtra("scene_id", sceneId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("scene_is_manualscene", isManualScene);
            intent.putExtra("wi", "cjtb");
            if (boutiqueLauncher != null) {
                boutiqueLauncher.launch(intent);
            } else {
                // With no registered launcher the screen is started without a result callback, so
                // onBoutiqueResult is never reached for this launch.
                IntentHelper.startActivitySafe(context, intent, TAG);
            }
        } else if (isTemplateScene(sceneDto)) {
            Intent intent = SceneService.getCommonService().getTemplateSceneDetailActivity(context);
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("scene_is_manualscene", isManualScene);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wi", "cjtb");
            if (sceneDetailLauncher != null) {
                sceneDetailLauncher.launch(intent);
            } else {
                IntentHelper.startActivitySafe(context, intent, TAG);
            }
        } else {
            Intent intent = SceneService.getCommonService().getSceneDetailIntent(context);
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("scene_is_manualscene", isManualScene);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wi", "cjtb");
            if (sceneDetailLauncher != null) {
                sceneDetailLauncher.launch(intent);
            } else {
                IntentHelper.startActivitySafe(context, intent, TAG);
            }
        }

        // Success is reported once the screen has been launched, not when it closes; outcomes from
        // the screen arrive only through the launcher callbacks.
        if (operateSceneCallBack != null) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode("0");
            errorInfo.setMessage("success");
            operateSceneCallBack.onResult(errorInfo);
        }
    }

    /**
     * To check whether the scene service needs to be updated
     *
     * @param sceneDto             scene to check
     * @param operateSceneCallBack receives the update error if one is needed
     * @return boolean
     */
    public boolean checkNeedUpdate(SceneDto sceneDto, OperateSceneCallBack operateSceneCallBack) {
        // Boutique scenes need a supported IoT version and send code "32" otherwise. Other scenes
        // send code "31" when the scene service demands a forced update. A true return means the
        // error has already gone to the callback and the caller must stop.
        if (isBoutiqueScene(sceneDto) &&
                !MagicHomeDorneRoManager.getInstance().isIotVersionSupported(LibContext.getInstance().getAppInfo().getContext())) {
            LogUtil.logWarn(TAG, "needUpdate Iot");
            sendErrorInfo("32", "updateIot", operateSceneCallBack);
            return true;
        } else if (!isBoutiqueScene(sceneDto) && SceneService.getCommonService().checkSceneServiceForceUpdate()) {
            LogUtil.logWarn(TAG, "needUpdate sceneService");
            sendErrorInfo("31", "updateSceneService", operateSceneCallBack);
            return true;
        }
        return false;
    }

    /**
     * check terminal Device
     *
     * @param sceneDto             scene to check
     * @param operateSceneCallBack receives the error if terminal devices are not supported
     * @return boolean
     */
    public final boolean checkTerminalDeviceSupport(SceneDto sceneDto, OperateSceneCallBack operateSceneCallBack) {
        // A null scene counts as supported, so the method returns false without sending anything.
        if (sceneDto == null) {
            return false;
        }
        boolean needUpdate = false;
        // Only the first sub-scene's actions are searched. The first action of type
        // terminal_device decides the result: needUpdate becomes true only when this device does
        // not support terminal devices.
        if (ListUtil.isNotEmpty(sceneDto.getSubSceneList()) && ListUtil.isNotEmpty(sceneDto.getSubSceneList().get(0).getActionList())) {
            List<Action> allAction = sceneDto.getSubSceneList().get(0).getActionList();
            for (int i = 0; i < allAction.size(); i++) {
                Action action = allAction.get(i);
                if (action.getType().equals("terminal_device")) {
                    needUpdate = !SceneUtil.isSupportTerminalDevice();
                    break;
                }
            }
        }

        if (needUpdate) {
            // The message depends on which updates exist, and these are checked only if the scene
            // service package is installed. Example: an app update and a scene service update both
            // available give the combined version-low text. Only one available gives that one's
            // text. Neither available, or the package not installed, leaves the message empty.
            Context context = HonorApplicationUtil.getContext();
            String updateVersionName = "";
            if (ApkUtil.isPackageInstalled(context, "com.hihonor.sceneservice")) {
                if (SceneService.getCommonService().checkNewVersion(context) && SceneService.getCommonService().checkSceneServiceNewVersion()) {
                    updateVersionName = StringUtil.getLocalizedString(context, R.string.app_and_scene_service_version_low);
                } else if (SceneService.getCommonService().checkNewVersion(context)) {
                    updateVersionName = StringUtil.getLocalizedString(context, R.string.app_version_low);
                } else if (SceneService.getCommonService().checkSceneServiceNewVersion()) {
                    updateVersionName = StringUtil.getLocalizedString(context, R.string.scene_service_version_low);
                }
            }
            String errorCode;
            // An empty message means no update is offered: an execution-failed toast is shown and
            // code "36" is sent. Otherwise a forced scene service update replaces the message and
            // sends "34", and a voluntary update sends "35" with the version-low text.
            if (TextUtils.isEmpty(updateVersionName)) {
                ToastUtil.showToastText(context, context.getString(R.string.execution_failed));
                errorCode = "36";
            } else if (SceneService.getCommonService().checkSceneServiceForceUpdate()) {
                errorCode = "34";
                updateVersionName = context.getString(R.string.scene_service_force_update);
            } else {
                errorCode = "35";
            }
            sendErrorInfo(errorCode, updateVersionName, operateSceneCallBack);
        }
        // True tells executeScene to stop, since the error has already been sent.
        return needUpdate;
    }

    /**
     * Send the error info to the callback
     *
     * @param errorCode            error code
     * @param message              error message
     * @param operateSceneCallBack callback to notify, may be null
     */
    public final void sendErrorInfo(String errorCode, String message, OperateSceneCallBack operateSceneCallBack) {
        // The ErrorInfo is built even when the callback is null, in which case the result is
        // dropped. Successes also go through here; code "0" means success across this class.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(errorCode);
        errorInfo.setMessage(message);
        if (operateSceneCallBack != null) {
            operateSceneCallBack.onResult(errorInfo);
        }
    }

    /**
     * Modify the scene name
     *
     * @param sceneId              Scene ID
     * @param sceneName            sceneName
     * @param operateSceneCallBack The callback object common to all execution
     *                            scenarios is specified
     */
    public void renameScene(String sceneId, String sceneName, OperateSceneCallBack operateSceneCallBack) {
        // Same network and cache checks as the other entry points; the analytics tag depends on
        // hasHandCondition.
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        SceneDto sceneDto = findSceneDto(sceneId);
        if (sceneDto == null) {
            LogUtil.logWarn(TAG, "deleteScene sceneDto is null return");
            sendErrorInfo("50004",
                    LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_not_exit),
                    operateSceneCallBack);
            return;
        }
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag",
                hasHandCondition(sceneDto) ? "020000509"
                        : "020000512");
        eventMap.put("eventDesc", "reNameScene");
        eventMap.put("operName", "reName");
        eventMap.put("sceneId", sceneId);
        HAUtil.reportEvent880012103(eventMap);

        // Boutique scenes are renamed through the IoT manager, and all others through the REST
        // API.
        if (isBoutiqueScene(sceneDto)) {
            renameBoutiqueScene(sceneId, sceneName, operateSceneCallBack);
        } else {
            renameNormalScene(sceneId, sceneName, operateSceneCallBack);
        }
    }

    /**
     * Reports the rename-success event; both rename paths call it only when the response code is
     * "0".
     */
    public final void reportRenameSuccess() {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "020000519");
        eventMap.put("eventDesc", "renameScene");
        eventMap.put("operName", "result");
        eventMap.put("operResult", "success");
        HAUtil.reportEvent880012103(eventMap);
    }

    /**
     * Reads only the cached list for the current home ID and makes no request, so a scene missing
     * from the cache is treated as not existing. Returns the first scene with a matching ID, or
     * null when the list is empty or has no match.
     */
    public final SceneDto findSceneDto(String sceneId) {
        List<SceneDto> sceneDtoList = SceneListRepo.getInstance(HonorApplicationUtil.getContext())
                .getSceneDtoCache(WallpaperConfig.getCurrentHomeId());
        if (ListUtil.isEmpty(sceneDtoList)) {
            LogUtil.logWarn(TAG, "getTargetDto sceneDtoList is empty return");
            return null;
        }
        return sceneDtoList.stream().filter(sceneDto -> isSceneIdMatch(sceneId, sceneDto))
                .findFirst()
                .orElse(null);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null sceneId matches a scene whose ID is
     * also null.
     */
    public static boolean isSceneIdMatch(String sceneId, SceneDto sceneDto) {
        return TextUtils.equals(sceneId, sceneDto.getSceneId());
    }

    public final void renameNormalScene(String sceneId,
                                        String sceneName,
                                        OperateSceneCallBack operateSceneCallBack) {
        // Posts a JSON body with sceneId and sceneName. The request subscribes on the IO scheduler
        // and the handlers run on the main thread, where toasts and callers' UI work are allowed.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("sceneId", sceneId);
            jsonParam.put("sceneName", sceneName);
            SceneRestApi.getInstance().postSceneJson(jsonParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity<ErrorInfo>>() {
                        @Override
                        public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                            LogUtil.logDebug(TAG, responseEntity.toString());
                            // The cache is marked stale whatever the response code.
                            SceneListRepo.getInstance(context).setInvalidate(true);
                            // On code "0" the callback message is the new name; otherwise it is
                            // the localized error text for the code.
                            sendErrorInfo(responseEntity.getErrorCode(),
                                    "0".equals(responseEntity.getErrorCode()) ? sceneName : context.getString(ErrorUtil.getSceneErrorResId(responseEntity.getErrorCode(), "scene")),
                                    operateSceneCallBack);

                            // The scene ID is read back from the request JSON. On success,
                            // observers receive a SceneUpdateEvent and the scene ability proxy is
                            // notified on a pool thread rather than the main thread.
                            if ("0".equals(responseEntity.getErrorCode()) && jsonParam.has("sceneId")) {
                                String sceneId = jsonParam.getString("sceneId");
                                reportRenameSuccess();
                                SimpleEventBus.notifyObservers(new SceneUpdateEvent());
                                ThreadPoolManager.getInstance().execute(() -> {
                                    SceneAbilityProxy.getInstance(context).notifySceneChange(sceneId, "", context);
                                });
                            } else {
                                LogUtil.logInfo(TAG,
                                        "setSceneName status:" + responseEntity.getErrorCode() +
                                                "--msg:" + responseEntity.getErrorDesc());
                            }
                        }
                    }, new InnerClassUtil.InnerConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.logDebug(TAG, throwable.getMessage());
                            // Request failures are sent as code "100" with the throwable's
                            // message.
                            sendErrorInfo("100", throwable.getMessage(), operateSceneCallBack);
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building or subscribing, such as JSONException from
            // JSONObject.put, are also sent as code "100".
            sendErrorInfo("100", e.getMessage(), operateSceneCallBack);
        }
    }

    public final void renameBoutiqueScene(String sceneId,
                                          String sceneName,
                                          OperateSceneCallBack operateSceneCallBack) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Only observeOn is applied here, so the handlers run on the main thread. Unlike the REST
        // path, the success message is "success" rather than the new name, and the callback fires
        // before the cache is marked stale.
        MagicHomeDorneRoManager.getInstance().setSceneName2(sceneId, sceneName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity<ErrorInfo>>() {
                    @Override
                    public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                        LogUtil.logDebug(TAG, responseEntity.toString());
                        sendErrorInfo(responseEntity.getErrorCode(),
                                TextUtils.equals(responseEntity.getErrorCode(), "0") ? "success" :
                                        context.getString(ErrorUtil.getSceneErrorResId(responseEntity.getErrorCode(), "scene")),
                                operateSceneCallBack);
                        SceneListRepo.getInstance(context).setInvalidate(true);
                        if ("0".equals(responseEntity.getErrorCode())) {
                            reportRenameSuccess();
                            SimpleEventBus.notifyObservers(new SceneUpdateEvent());
                            ThreadPoolManager.getInstance().execute(() -> {
                                SceneAbilityProxy.getInstance(context).notifySceneChange(sceneId, "", context);
                            });
                        } else {
                            LogUtil.logInfo(TAG,
                                    "setSceneName status:" + responseEntity.getErrorCode() + "--msg:" + responseEntity.getErrorDesc());
                        }
                    }
                }, new InnerClassUtil.InnerConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logDebug(TAG, throwable.getMessage());
                        sendErrorInfo("100", throwable.getMessage(), operateSceneCallBack);
                    }
                });
    }

    /**
     * Turn automatic execution of the scene on or off
     * - The result is reported through the callback object
     *
     * @param sceneId              Scene ID
     * @param enable               1 to turn on, 0 to turn off, 2 to turn off for today
     * @param operateSceneCallBack The callback object common to all execution
     *                            scenarios is specified
     */
    public void setSceneStatus(String sceneId, int enable, OperateSceneCallBack operateSceneCallBack) {
        // Same network and cache checks as renameScene, plus checkNeedUpdate, which sends its own
        // error code when it blocks the operation.
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        SceneDto sceneDto = findSceneDto(sceneId);
        if (sceneDto == null) {
            LogUtil.logWarn(TAG, "setSceneStatus sceneDto is null return");
            sendErrorInfo("50004",
                    LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_not_exit),
                    operateSceneCallBack);
            return;
        }

        if (checkNeedUpdate(sceneDto, operateSceneCallBack)) {
            return;
        }

        // The switch event is reported before the request, so it records the attempt whatever the
        // outcome.
        HAUtil.reportEvent880012103(buildSwitchEventMap(sceneId, enable));
        if (isBoutiqueScene(sceneDto)) {
            setBoutiqueSceneStatus(sceneDto, enable, operateSceneCallBack);
        } else {
            setNormalSceneStatus(sceneId, enable, operateSceneCallBack);
        }
    }

    /**
     * Same test as isHandCondition, with the arguments to TextUtils.equals in the other order; a
     * null condition throws in both.
     */
    public static boolean isManualCondition(Condition condition) {
        return TextUtils.equals(condition.getTypeV2(), "hand");
    }

    @androidx.annotation.NonNull
    public final LinkedHashMap buildSwitchEventMap(String sceneId, int enable) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        if (enable == 1) {
            eventMap.put("eventTag", "020000511");
            eventMap.put("eventDesc", "AutoExecuteScene open");
        } else {
            eventMap.put("eventTag", "020000517");
            eventMap.put("eventDesc", "AutoExecuteScene close");
        }
        eventMap.put("operName", "switchButton");
        eventMap.put("operResult", "");
        eventMap.put("sceneId", sceneId);
        return eventMap;
    }

    public final void setNormalSceneStatus(String sceneId, int enable, OperateSceneCallBack operateSceneCallBack) {
        // Sends sceneId with the enable value as status through the same postSceneJson call that
        // renameNormalScene uses; only the JSON body differs.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("sceneId", sceneId);
            jsonParam.put("status", enable);

            SceneRestApi.getInstance().postSceneJson(jsonParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity<ErrorInfo>>() {
                        @Override
                        public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                            LogUtil.logDebug(TAG, responseEntity.toString());
                            SceneListRepo.getInstance(context).setInvalidate(true);
                            sendErrorInfo(responseEntity.getErrorCode(),
                                    "0".equals(responseEntity.getErrorCode()) ? "success" :
                                            context.getString(ErrorUtil.getSceneErrorResId(responseEntity.getErrorCode(), "scene")),
                                    operateSceneCallBack);
                            if ("0".equals(responseEntity.getErrorCode())) {
                                // On success the enable value picks the follow-up: 1 calls
                                // onAutoExecuteDisabled, 0 calls onAutoExecuteEnabled and 2 shows
                                // the closed-for-today toast. Any other value only notifies the
                                // scene ability proxy.
                                if (enable == 1) {
                                    onAutoExecuteDisabled();
                                } else if (enable == 0) {
                                    onAutoExecuteEnabled();
                                } else if (enable == 2) {
                                    ToastUtil.showToast(R.string.auto_execute_close_today);
                                }
                                ThreadPoolManager.getInstance().execute(() -> {
                                    SceneAbilityProxy.getInstance(context).notifySceneChange(sceneId, "", context);
                                });
                            } else {
                                LogUtil.logInfo(TAG,
                                        "setSceneName status:" + responseEntity.getErrorCode() + "--msg:" + responseEntity.getErrorDesc());
                            }
                        }
                    }, new InnerClassUtil.InnerConsumer<Throwable>() {

                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.logDebug(TAG, throwable.getMessage());
                            sendErrorInfo("100", throwable.getMessage(), operateSceneCallBack);
                        }
                    });
        } catch (Exception ex) {
            // Unlike the rename path, a build failure sends the generic server-error text rather
            // than the exception message.
            LogUtil.logWarn(TAG, "setNormalSceneStatus error:" + ex.getMessage());
            sendErrorInfo("100", context.getString(R.string.server_error), operateSceneCallBack);
        }
    }

    /**
     * Reports a success event with the open description and shows the auto_execute_close toast; it
     * is reached when status 0 succeeds.
     */
    public final void onAutoExecuteEnabled() {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "020000523");
        eventMap.put("eventDesc", "AutoExecuteScene open");
        eventMap.put("operName", "switchButton");
        eventMap.put("operResult", "success");
        HAUtil.reportEvent880012103(eventMap);
        ToastUtil.showToast(R.string.auto_execute_close);
    }

    /**
     * Reports a success event with the close description and shows the auto_execute_open toast; it
     * is reached when status 1 succeeds.
     */
    public final void onAutoExecuteDisabled() {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "020000524");
        eventMap.put("eventDesc", "AutoExecuteScene close");
        eventMap.put("operName", "switchButton");
        eventMap.put("operResult", "success");
        HAUtil.reportEvent880012103(eventMap);
        ToastUtil.showToast(R.string.auto_execute_open);
    }

    /**
     * A condition counts as hand when its typeV2 equals "hand"; the condition itself must not be
     * null.
     */
    public static boolean isHandCondition(Condition condition) {
        return TextUtils.equals("hand", condition.getTypeV2());
    }

    @SuppressLint({})
    public final void setBoutiqueSceneStatus(SceneDto sceneDto, int enable, OperateSceneCallBack operateSceneCallBack) {

        // statusV1 of 0 means the YoYo switch is checked before the status request. Any other
        // statusV1 sends the request directly.
        boolean isManualState = sceneDto.getStatusV1() == 0;

        if (isManualState) {
            // Query the YoYo switch first; the status is still set if the query fails
            String iotId = sceneDto.getSubBusinessCode();
            // The switch is queried with the scene's subBusinessCode as the IoT ID, and the result
            // is handled on the main thread.
            MagicHomeDorneRoManager.getInstance().getYoYoSwitchStatus(iotId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseEntity -> onYoyoSwitchChecked(operateSceneCallBack, sceneDto, enable, responseEntity),
                            throwable -> onYoyoSwitchError(sceneDto, enable, operateSceneCallBack, throwable));
        } else {
            setManualSceneStatus(sceneDto, enable, operateSceneCallBack);
        }
    }

    /**
     * A missing response or missing data counts as switched off. When off, code "33" is sent and
     * the status is left unchanged; when on, the status request goes ahead.
     */
    public final void onYoyoSwitchChecked(OperateSceneCallBack operateSceneCallBack, SceneDto sceneDto, int enable, ResponseEntity<YoYoSwitch> responseEntity) throws Throwable {
        boolean switchValue = false;
        if (responseEntity != null) {
            YoYoSwitch resumeSwitch = responseEntity.getData();
            if (resumeSwitch != null) {
                switchValue = resumeSwitch.isSwitchValue();
            }
        }
        if (!switchValue) {
            sendErrorInfo("33", "openYoyoSwitch",
                    operateSceneCallBack);
        } else {
            setManualSceneStatus(sceneDto, enable, operateSceneCallBack);
        }
    }

    /**
     * The throwable is neither logged nor reported; the status is set exactly as if the switch
     * were on.
     */
    public final void onYoyoSwitchError(SceneDto sceneDto, int enable, OperateSceneCallBack operateSceneCallBack, Throwable throwable) throws Throwable {
        setManualSceneStatus(sceneDto, enable, operateSceneCallBack);
    }

    public final void setManualSceneStatus(SceneDto sceneDto, int enable, OperateSceneCallBack operateSceneCallBack) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Sends the enable value for the scene's ID through the IoT manager. Success handling
        // matches setNormalSceneStatus, including the follow-up picked by enable and the scene
        // ability notification.
        MagicHomeDorneRoManager.getInstance().setSceneStatus2(sceneDto.getSceneId(), enable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity<ErrorInfo>>() {
                    @Override
                    public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                        LogUtil.logDebug(TAG, responseEntity.toString());
                        SceneListRepo.getInstance(context).setInvalidate(true);
                        sendErrorInfo(responseEntity.getErrorCode(),
                                "0".equals(responseEntity.getErrorCode()) ? "success" :
                                        context.getString(ErrorUtil.getSceneErrorResId(responseEntity.getErrorCode(), "scene")),
                                operateSceneCallBack);
                        if ("0".equals(responseEntity.getErrorCode())) {
                            if (enable == 1) {
                                onAutoExecuteDisabled();
                            } else if (enable == 0) {
                                onAutoExecuteEnabled();
                            } else if (enable == 2) {
                                ToastUtil.showToast(R.string.auto_execute_close_today);
                            }
                            ThreadPoolManager.getInstance().execute(() -> {
                                SceneAbilityProxy.getInstance(context)
                                        .notifySceneChange(sceneDto.getSceneId(), "",
                                                context);
                            });
                        } else {
                            LogUtil.logInfo(TAG,
                                    "setSceneName status:" + responseEntity.getErrorCode() + "--msg:" + responseEntity.getErrorDesc());
                        }
                    }
                }, new InnerClassUtil.InnerConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logDebug(TAG, throwable.getMessage());
                        sendErrorInfo("100", throwable.getMessage(), operateSceneCallBack);
                    }
                });
    }

    /**
     * Stop the execution of the scene
     * - The execution of the callback object notification scene
     *
     * @param sceneId              Scene ID
     * @param operateSceneCallBack common to all callback object mode
     */
    public void stopExecuteScene(String sceneId, OperateSceneCallBack operateSceneCallBack) {
        // There is no network check here, unlike rename and delete; the scene must still be cached
        // and pass checkNeedUpdate.
        LogUtil.logInfo(TAG, "stopExecuteScene sceneId:" + sceneId);
        SceneDto sceneDto = findSceneDto(sceneId);
        if (sceneDto == null) {
            LogUtil.logWarn(TAG, "stopExecuteScene sceneDto is null return");
            sendErrorInfo("50004",
                    LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_not_exit),
                    operateSceneCallBack);
            return;
        }

        if (checkNeedUpdate(sceneDto, operateSceneCallBack)) {
            return;
        }

        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "050000214");
        eventMap.put("eventDesc", "stop");
        eventMap.put("operName", "itemClick");
        eventMap.put("sceneId", sceneDto.getSceneId());
        eventMap.put("sceneName", sceneDto.getName());
        HAUtil.reportEvent880010100(eventMap);

        Context context = HonorApplicationUtil.getContext();
        // The execution log ID currently stored for the scene is read on the calling thread,
        // before the callback and before the stop runs.
        String sceneLogId = SceneExecuteStateManager.getInstance(context)
                .getSceneLogIdBySceneId(sceneId);

        // Success is reported at once. The stop itself runs on a pool thread, and its outcome is
        // only logged by SceneOperateManagerStopListener.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode("0");
        errorInfo.setMessage("success");
        if (operateSceneCallBack != null) {
            operateSceneCallBack.onResult(errorInfo);
        }

        ThreadPoolManager.getInstance().execute(() -> {
            stopAbilityExecution(context, sceneId, sceneLogId);
        });
    }

    /**
     * Asks the scene ability proxy to stop the execution in the current home. The listener
     * receives this manager and sends the REST stop request when onSceneStop is called.
     */
    public final void stopAbilityExecution(Context context, String sceneId, String sceneLogId) {
        ISceneAbility sceneProxy = SceneAbilityProxy.getInstance(context);
        String homeId =
                WallpaperConfig.getCurrentHomeId();
        sceneProxy.stopExecuteScene(homeId, sceneId, sceneLogId, context, new SceneOperateManagerStopListener(this));
    }

    /**
     * Delete the specified scene
     *
     * @param sceneId              SceneId
     * @param operateSceneCallBack callback object mode Common to all
     */
    public void deleteScene(String sceneId, OperateSceneCallBack operateSceneCallBack) {
        // Same network, cache and update checks as setSceneStatus; the event tag depends on
        // hasHandCondition.
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        SceneDto sceneDto = findSceneDto(sceneId);
        if (sceneDto == null) {
            LogUtil.logWarn(TAG, "deleteScene sceneDto is null return");
            sendErrorInfo("50004",
                    LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_not_exit),
                    operateSceneCallBack);
            return;
        }
        if (checkNeedUpdate(sceneDto, operateSceneCallBack)) {
            return;
        }
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", hasHandCondition(sceneDto) ? "020000510"
                : "020000513");
        eventMap.put("eventDesc", "deleteScene");
        eventMap.put("operName", "delete");
        eventMap.put("sceneId", sceneId);
        eventMap.put("sceneName", sceneDto.getName());
        HAUtil.reportEvent880012103(eventMap);

        if (isBoutiqueScene(sceneDto)) {
            deleteBoutiqueScene(sceneId, operateSceneCallBack);
        } else {
            // Network request interface, taking scene ID as parameter
            deleteNormalScene(sceneId, operateSceneCallBack);
        }
    }

    /**
     * Reports the delete outcome as success only for code "0" and failure for anything else; the
     * response must not be null.
     */
    public static void reportDeleteScene(ResponseEntity responseEntity) {
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("eventTag", "020000527");
        reportMap.put("eventDesc", "deleteScene");
        reportMap.put("operName", "deleteScene");
        String status = TextUtils.equals(responseEntity.getErrorCode(), "0") ? "success" : "failure";
        reportMap.put("operResult", status);
        HAUtil.reportEvent880012103(reportMap);
    }

    public final void deleteNormalScene(String sceneId,
                                        OperateSceneCallBack operateSceneCallBack) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Unlike rename, for any response code this marks the cache stale, posts SceneUpdateEvent
        // before the callback and notifies the scene ability proxy with a null second argument.
        SceneRestApi.getInstance().deleteScene(sceneId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity>() {
                    @Override
                    public void accept(ResponseEntity responseEntity) throws Exception {
                        LogUtil.logDebug(TAG, responseEntity.toString());
                        logDeleteScene(responseEntity);
                        SceneListRepo.getInstance(context).setInvalidate(true);
                        SimpleEventBus.notifyObservers(new SceneUpdateEvent());
                        sendErrorInfo(responseEntity.getErrorCode(),
                                TextUtils.equals(responseEntity.getErrorCode(), "0") ? "success" :
                                        context.getString(ErrorUtil.getSceneErrorResId(responseEntity.getErrorCode(), "scene")),
                                operateSceneCallBack);

                        ThreadPoolManager.getInstance().execute(() -> {
                            SceneAbilityProxy.getInstance(HonorApplicationUtil.getContext()).notifySceneChange(sceneId, null,
                                    context);
                        });
                    }
                }, new InnerClassUtil.InnerConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logDebug(TAG, throwable.getMessage());
                        sendErrorInfo("100", throwable.getMessage(), operateSceneCallBack);
                    }
                });
    }

    public final void deleteBoutiqueScene(String sceneId,
                                          OperateSceneCallBack operateSceneCallBack) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        LogUtil.logInfo(TAG, "delete boutiqueScene");
        // Same flow as deleteNormalScene, but through the IoT manager with only observeOn applied,
        // and with failures logged at error level.
        MagicHomeDorneRoManager.getInstance().deleteScene3(sceneId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity>() {
                    @Override
                    public void accept(ResponseEntity responseEntity) throws Exception {
                        LogUtil.logDebug(TAG, responseEntity.toString());
                        logDeleteScene(responseEntity);
                        SceneListRepo.getInstance(context).setInvalidate(true);
                        SimpleEventBus.notifyObservers(new SceneUpdateEvent());
                        sendErrorInfo(responseEntity.getErrorCode(),
                                TextUtils.equals(responseEntity.getErrorCode(), "0") ? "success" :
                                        context.getString(ErrorUtil.getSceneErrorResId(responseEntity.getErrorCode(), "scene")),
                                operateSceneCallBack);
                        ThreadPoolManager.getInstance().execute(() -> {
                            notifySceneAbility(context, sceneId);
                        });
                    }
                }, new InnerClassUtil.InnerConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logError(TAG, "deleteBoutiqueScene error:" + throwable.getMessage());
                        sendErrorInfo("100", throwable.getMessage(), operateSceneCallBack);
                    }
                });
    }

    /**
     * Shared by the boutique delete path to notify the proxy with a null second argument.
     */
    private static void notifySceneAbility(Context context, String sceneId) {
        SceneAbilityProxy.getInstance(context).notifySceneChange(sceneId, null, context);
    }

    @SuppressLint({})
    public void moveSceneToTop(String sceneId, OperateSceneCallBack operateSceneCallBack) {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        SceneListRepo.getInstance(LibContext.getInstance().getAppInfo().getContext()).setInvalidate(true);
        QueryRequestBean queryRequestBean = new QueryRequestBean();
        queryRequestBean.setBizType("9");
        queryRequestBean.setBizId("topScene");
        List<String> sceneIdList = new ArrayList<>();
        List<SceneDto> sceneDtoList = SceneListRepo
                .getInstance(LibContext.getInstance().getAppInfo().getContext())
                .getSceneDtoCache(WallpaperConfig.getCurrentHomeId());
        // No observeOn is applied, so the handlers and the caller's callback are not moved to the
        // main thread.
        ConfigRepository.getInstance().queryConfig(queryRequestBean).subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    onTopScenesQueried(sceneIdList, sceneDtoList, sceneId, operateSceneCallBack, resp);
                }, throwable -> {
                    onTopScenesQueryError(throwable);
                });
    }

    /**
     * Query failures are only logged; the callback is never invoked in that case.
     */
    public static void onTopScenesQueryError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithCause("queryStLogin error:", throwable);
    }

    /**
     * Fills sceneIdList with the stored content when it is non-empty, otherwise with the cached
     * scene IDs in list order. It then moves sceneId to index 0. Example: stored [b, a, c] and
     * sceneId a gives [a, b, c]. Empty stored content, cached scenes x and y, and sceneId y give
     * [y, x]. A null response does nothing.
     */
    public static void onTopScenesQueried(List<String> sceneIdList, List<SceneDto> sceneDtoList, String sceneId, OperateSceneCallBack operateSceneCallBack, ResponseEntity<QueryResponseBean> resp) throws Throwable {
        if (resp != null) {
            LogUtil.logInfo(TAG, "query statue success login.." + JSON.toJSONString(resp));
            QueryResponseBean data = resp.getData();
            if (data != null && ListUtil.isNotEmpty(data.getContent())) {
                sceneIdList.addAll(data.getContent());
            } else {
                for (SceneDto sceneDto : sceneDtoList) {
                    sceneIdList.add(sceneDto.getSceneId());
                }
            }
            LogUtil.logInfo(TAG, "moveToTop size:" + ListUtil.size(sceneIdList));

            // List.remove(Object) drops only the first occurrence, so a duplicate further down the
            // list stays in place.
            if (sceneIdList.contains(sceneId)) {
                sceneIdList.remove(sceneId);
            }
            sceneIdList.add(0, sceneId);
            UploadRequestBean request = new UploadRequestBean();
            request.setBizId("topScene");
            request.setBizType("9");
            request.setContent(sceneIdList);
            // The upload result is passed to notifyUpdateResult on the upload's own thread.
            ConfigRepository.getInstance().sendUpload(request).subscribeOn(Schedulers.io())
                    .subscribe(responseEntity -> {
                        notifyUpdateResult(operateSceneCallBack, responseEntity);
                    });
        }
    }

    /**
     * Posts a SceneUpdateEvent for any upload response, then forwards its error code and message
     * to the callback.
     */
    public static void notifyUpdateResult(OperateSceneCallBack operateSceneCallBack, ResponseEntity responseEntity) throws Throwable {
        ErrorInfo errorInfo = new ErrorInfo();
        SceneUpdateEvent event = new SceneUpdateEvent();
        SimpleEventBus.notifyObservers(event);
        errorInfo.setCode(responseEntity.getErrorCode());
        errorInfo.setMessage(responseEntity.getMessage());
        if (operateSceneCallBack != null) {
            operateSceneCallBack.onResult(errorInfo);
        }
    }

    /**
     * Execute the scenario
     * - The execution of the callback object notification scenario
     *
     * @param sceneId              Scene ID
     * @param sceneName            Scene name
     * @param operateSceneCallBack callback object mode Common to all
     * @param listener listener
     */
    public void executeScene(String sceneId,
                             String sceneName,
                             OperateSceneCallBack operateSceneCallBack,
                             ManualExecuteHelper.ManualExecuteListener listener) {
        // Runs the cache and update checks that stop uses, plus checkTerminalDeviceSupport; any
        // failed check has already sent its own error code.
        LogUtil.logInfo(TAG, "executeScene sceneId:" + sceneId);
        SceneDto sceneDto = findSceneDto(sceneId);
        if (sceneDto == null) {
            LogUtil.logWarn(TAG, "executeScene sceneDto is null return");
            sendErrorInfo("50004",
                    LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_not_exit),
                    operateSceneCallBack);
            return;
        }

        if (checkNeedUpdate(sceneDto, operateSceneCallBack)) {
            return;
        }
        if (checkTerminalDeviceSupport(sceneDto, operateSceneCallBack)) {
            return;
        }
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "050000213");
        eventMap.put("eventDesc", "exectue");
        eventMap.put("operName", "itemClick");
        eventMap.put("sceneId", sceneDto.getSceneId());
        eventMap.put("sceneName", sceneDto.getName());
        HAUtil.reportEvent880010100(eventMap);
        // Success is sent before execution starts; progress and results of the execution go to the
        // ManualExecuteListener.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode("0");
        errorInfo.setMessage("success");
        if (operateSceneCallBack != null) {
            operateSceneCallBack.onResult(errorInfo);
        }

        // Execution is handed to a pool thread so the caller's thread is not blocked.
        ThreadPoolManager.getInstance().execute(() -> manualExecute2(sceneId, sceneName, listener));
    }

    /**
     * Starts manual execution through ManualExecuteHelper, passing 1 as the third argument.
     */
    public static void manualExecute2(String sceneId, String sceneName,
                                      ManualExecuteHelper.ManualExecuteListener listener) {
        ManualExecuteHelper.getInstance(HonorApplicationUtil.getContext())
                .manualExecute(sceneId, sceneName, 1, listener);
    }

    /**
     * Request all scene permissions.
     *
     * @return Observable<ScenePermissionBean>
     */
    @NonNull
    public Observable<ScenePermissionBean> getScenePermissions() {
        // Wraps the blocking permission request in a cold Observable on the IO scheduler, so each
        // subscription makes a new request.
        return Observable.<ScenePermissionBean>create(emitter -> {
            requestScenePermissions(emitter);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits an error when the response or its extra message is missing. Otherwise it parses the
     * message as a ScenePermissionBean, maps each no-ask permission name through
     * SceneUtil.getPermission, emits the bean once and completes.
     */
    public static void requestScenePermissions(ObservableEmitter<ScenePermissionBean> emitter) throws Throwable {
        SceneResponse sceneResponse = SceneAbility.requestAllScenePermission(
                LibContext.getInstance().getAppInfo().getContext());
        if (sceneResponse == null) {
            // The return after onError keeps onNext from being reached once the stream has failed.
            emitter.onError(new Throwable("requestAllScenePermission sceneResponse is null"));
            LogUtil.logWarn(TAG, "requestAllScenePermission sceneResponse is null return");
            return;
        }
        String data = sceneResponse.getExtraMessage();
        LogUtil.logDebug(TAG, "requestAllScenePermission data:" + data);
        if (TextUtils.isEmpty(data)) {
            emitter.onError(new Throwable("requestAllScenePermission data is null"));
            LogUtil.logWarn(TAG, "requestAllScenePermission data is null return");
            return;
        }
        ScenePermissionBean scenePermissionBean = GsonUtil.fromJson5(data, ScenePermissionBean.class);
        // The mapped list replaces the original in the same order; an empty or missing list
        // becomes an empty one.
        List<String> permissions = new ArrayList<>();
        if (scenePermissionBean != null && ListUtil.isNotEmpty(scenePermissionBean.getNoAskPermissions())) {
            for (String permission : scenePermissionBean.getNoAskPermissions()) {
                permissions.add(SceneUtil.getPermission(permission));
            }
        }
        scenePermissionBean.setNoAskPermissions(permissions);
        emitter.onNext(scenePermissionBean);
        emitter.onComplete();
    }
}
