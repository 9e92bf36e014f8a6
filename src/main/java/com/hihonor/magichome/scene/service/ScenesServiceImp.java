/*
 * Exposes scene features of the app over Binder, so callers in another process can read and
 * control scenes through the IScenesServiceInterface stub. The largest path takes the current
 * home's scene list, keeps only scenes whose conditions, actions or additional conditions refer to
 * a given Bluetooth device, and returns them as SceneRemoteBean lists through an
 * ICallbackSceneList. Other methods switch a scene on or off, open scene screens from the
 * application context, answer product and device lookups, and check the YoYo switch before
 * reporting back. The class keeps no state of its own beyond its log tag and relies on the app's
 * singletons, so calls need no set order.
 */
package com.hihonor.magichome.scene.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Action;
import com.hihonor.magichome.scene.infrastructure.entity.simple.AdditionalCondition;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Condition;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SubScene;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.iotsdk.bean.YoYoSwitch;
import com.hihonor.magichome.scene.model.ParamBean;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.scene.ui.boutique.detail.BoutiqueSceneDetailActivity;
import com.hihonor.magichome.scene.ui.detail.SceneDetailActivity;
import com.hihonor.magichome.scenes.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.scenes.ICallBackYoYo;
import com.hihonor.magichome.scenes.ICallbackSceneList;
import com.hihonor.magichome.scenes.IScenesServiceInterface;
import com.hihonor.magichome.scenes.MoreScenesActivity;
import com.hihonor.magichome.scenes.model.ProductInfo;
import com.hihonor.magichome.scenes.model.SceneInfoBean;
import com.hihonor.magichome.scenes.model.SceneRemoteBean;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenesServiceImp extends IScenesServiceInterface.Stub {
    private static final String TAG = "ScenesServiceImp";

    /**
     * Returns true as soon as one additional condition matches the device, and false for an empty
     * list or when none match. For example, with three entries where the second matches, the loop
     * stops after the second and the third is never parsed.
     */
    private boolean filterAdditionalCondition(String mac,
                                              String bluetoothName,
                                              List<AdditionalCondition> additionalConditionList) {
        boolean haveFound = false;
        if (ListUtil.isNotEmpty(additionalConditionList)) {
            for (AdditionalCondition additionalCondition : additionalConditionList) {
                // Additional conditions are always checked in address mode, so they can only match
                // by MAC, even when they hang off an action.
                haveFound = isAddScene(true,
                        mac,
                        bluetoothName,
                        additionalCondition.getEventId(),
                        additionalCondition.getParam()
                );
                if (haveFound) {
                    break;
                }
            }
        }
        return haveFound;
    }

    /**
     * Decides whether one trigger or action refers to the target device. The event id must first
     * be one of the Bluetooth events accepted for the chosen mode; only then is the param JSON
     * parsed. In address mode the parsed address is compared with mac, otherwise the parsed
     * Bluetooth name is compared with bluetoothName. For example, an event "BluetoothConnected"
     * whose param address equals mac gives true, while the same param under event
     * "BluetoothConnection" in address mode gives false without parsing.
     */
    private boolean isAddScene(boolean onAddressType,
                               String mac,
                               String bluetoothName,
                               String eventId,
                               String paramString) {
        if (isThirdScene(onAddressType, eventId)) {
            // A param string that cannot be parsed into a ParamBean yields null here, and the
            // method then falls through to false.
            ParamBean paramBean = JsonUtil.parseObjectOfType(paramString, ParamBean.class);
            if (paramBean != null) {
                LogUtil.logDebug(TAG, "param：" + paramString + mac + "  " + bluetoothName);
                if (onAddressType) {
                    // TextUtils.equals treats two nulls as equal, so a null mac matches a param
                    // with no address.
                    if (TextUtils.equals(mac, paramBean.getAddress())) {
                        return true;
                    }
                } else {
                    if (TextUtils.equals(bluetoothName, paramBean.getBluetoothName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Address mode accepts the four connect and disconnect event ids; name mode accepts only
     * "BluetoothConnection". Any other id, including null, returns false.
     */
    private boolean isThirdScene(boolean onAddressType, String eventId) {
        if (onAddressType) {
            if ("BluetoothConnected".equals(eventId)
                    || "BluetoothDisconnected".equals(eventId)
                    || "DisConnectedBluetooth".equals(eventId)
                    || "ConnectedBluetooth".equals(eventId)
            ) {
                return true;
            }
        } else {
            if ("BluetoothConnection".equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every scene and, per sub-scene, checks conditions in address mode, then actions in
     * name mode, then the sub-scene's additional conditions, each step only if the earlier ones
     * found nothing. Matching scenes go into a temporary list, which is then mapped to remote
     * beans and delivered once through callBack. When callBack is null the filtering still runs
     * but nothing is delivered.
     */
    private void toFilterSceneList(List<SceneDto> sceneDtoList,
                                   boolean isShowAllDevice,
                                   String mac,
                                   String bluetoothName,
                                   ICallbackSceneList callBack) throws RemoteException {
        // An empty input with a callback answers at once with an empty list, so the caller is not
        // left waiting.
        if (ListUtil.isEmpty(sceneDtoList) && callBack != null) {
            callBack.onResult(new ArrayList<>());
            LogUtil.logWarn(TAG, "sceneDtoList isNullOrEmpty");
            return;
        }
        List<SceneDto> tempSceneDtoList = new ArrayList<>();
        // The Observable has no scheduler here, so subscribe runs through the list on the calling
        // thread and tempSceneDtoList is filled before the callback code below reads it.
        Observable.fromIterable(sceneDtoList).subscribe(sceneDto -> {
            List<SubScene> subSceneList = sceneDto.getSubSceneList();
            boolean haveFound = false;
            if (ListUtil.isNotEmpty(subSceneList)) {
                LogUtil.logWarn(TAG, "subSceneList!=null");
                for (SubScene subScene : subSceneList) {
                    List<Condition> conditions = subScene.getConditionList();
                    if (ListUtil.isNotEmpty(conditions)) {
                        LogUtil.logWarn(TAG, "conditions!=null");
                        for (Condition condition : conditions) {
                            if (condition == null) {
                                LogUtil.logWarn(TAG, "condition==null");
                                continue;
                            }
                            // Trigger conditions are matched by MAC address; a condition that does
                            // not match can still match through its own additional conditions on
                            // the next step.
                            haveFound = isAddScene(true,
                                    mac,
                                    bluetoothName,
                                    condition.getEventId(),
                                    condition.getParam()
                            );
                            if (!haveFound) {
                                haveFound = filterAdditionalCondition(mac,
                                        bluetoothName,
                                        condition.getAdditionalConditionList()
                                );
                            }
                            if (haveFound) {
                                break;
                            }
                        }
                    }
                    if (!haveFound) {
                        List<Action> actions = subScene.getActionList();
                        if (ListUtil.isNotEmpty(actions)) {
                            LogUtil.logWarn(TAG, "actions!=null");
                            for (Action action : actions) {
                                if (action == null) {
                                    LogUtil.logWarn(TAG, "actions==null");
                                    continue;
                                }
                                // Actions are matched in name mode, so they compare bluetoothName
                                // rather than mac.
                                haveFound = isAddScene(false,
                                        mac,
                                        bluetoothName,
                                        action.getEventId(),
                                        action.getParam()
                                );
                                if (!haveFound) {
                                    haveFound = filterAdditionalCondition(mac,
                                            bluetoothName,
                                            action.getAdditionalConditionList()
                                    );
                                }
                                if (haveFound) {
                                    break;
                                }
                            }
                        }
                    }
                    if (!haveFound) {
                        List<AdditionalCondition> additionalConditionList = subScene.getAdditionalConditionList();
                        if (ListUtil.isNotEmpty(additionalConditionList)) {
                            haveFound = filterAdditionalCondition(mac,
                                    bluetoothName,
                                    additionalConditionList
                            );
                            if (haveFound) {
                                // Unlike the breaks inside the condition and action loops, this
                                // one leaves the sub-scene loop itself.
                                break;
                            }
                        }
                    }
                }
            }
            // haveFound as left after the sub-scene loop decides whether the scene is kept.
            // Without isShowAllDevice the first two matches in list order are kept: with matches
            // at positions 1, 4 and 7, only 1 and 4 survive.
            if (haveFound) {
                if (isShowAllDevice) {
                    tempSceneDtoList.add(sceneDto);
                } else {
                    // Without showing all, at most two matching scenes are kept
                    if (tempSceneDtoList.size() < 2) {
                        tempSceneDtoList.add(sceneDto);
                    }
                }
            }
        });
        if (callBack != null) {
            List<SceneRemoteBean> finalList = new ArrayList<>();
            // Splits the kept scenes into manual and automatic groups; a null result makes the
            // callback receive an empty list.
            SceneInfoBean sceneRemoteBean = SceneDtoMappingMySceneList.buildRemoteSceneListBySceneDto(tempSceneDtoList);
            if (sceneRemoteBean != null) {
                if (sceneRemoteBean.getManualList() != null) {
                    // Manual scenes are placed before automatic ones in the list sent to the
                    // caller.
                    finalList.addAll(sceneRemoteBean.getManualList());
                }
                if (sceneRemoteBean.getAutoList() != null) {
                    finalList.addAll(sceneRemoteBean.getAutoList());
                }
            }
            callBack.onResult(finalList);
        }
    }

    @Override
    public void getSceneList(boolean isShowAllDevice,
                             String mac, String bluetoothName,
                             ICallbackSceneList callBack) throws RemoteException {
        LogUtil.logDebug(TAG, "getSceneList：mac=" + mac + ":isShowAll=" + isShowAllDevice);
        // With no current home id nothing is requested and the callback is never called.
        String homeId = WallpaperConfig.getCurrentHomeId();
        if (!TextUtils.isEmpty(homeId)) {
            SceneListManager.getInstance(HonorApplication.getAppContext())
                    .getSceneList(1, homeId, new SceneListManager.SceneListCallBack() {

                        @Override
                        public void onOnline(List<SceneDto> sceneDtoList, ManualSceneInfo manualSceneInfo) {

                            // Only the online result is filtered and delivered; a null list here
                            // is logged and leaves the caller without a callback.
                            if (sceneDtoList != null) {
                                LogUtil.logInfo(TAG, TAG + "-sceneMark-1-, getMySceneList(), " + ArrayUtils.sizeOf(sceneDtoList));
                                try {
                                    // RemoteException from the caller's callback is caught and
                                    // logged here, since the listener method cannot throw it.
                                    toFilterSceneList(sceneDtoList,
                                            isShowAllDevice,
                                            mac,
                                            bluetoothName,
                                            callBack
                                    );
                                } catch (RemoteException e) {
                                    LogUtil.logInfo(TAG, "-sceneMark-1-, getMySceneList(), RemoteException = " + e.getMessage());
                                }
                            } else {
                                LogUtil.logInfo(TAG, "-sceneMark-1-, getMySceneList(), error = empty");
                            }
                        }

                        @Override
                        public void onCache(List<SceneDto> sceneDtoList, ManualSceneInfo manualSceneInfo, boolean isDefaultHomeId) {
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Errors are logged only; the callback is not told about the failure.
                            LogUtil.logInfo(TAG, "-sceneMark-1-, getMySceneList()" + errorMsg);
                        }
                    });
        }
    }

    @Override
    public void showNetWorkErrorToast() throws RemoteException {
        ToastUtil.showToastRes(HonorApplication.getAppContext(), R.string.network_error);
    }

    @Override
    public void SetSceneStatus(String sceneId, int status, boolean isGroup) throws RemoteException {
        // Without a network the change is not sent; a toast is shown and the call returns.
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(HonorApplication.getAppContext(), R.string.network_error);
            return;
        }
        if (isGroup) {
            // Group scenes go through the IoT manager, while single scenes are changed through the
            // REST call below.
            MagicHomeDorneRoManager.getInstance().setSceneStatus2(sceneId, status);
        } else {
            try {
                JSONObject paramsObj = new JSONObject();
                paramsObj.put("sceneId", sceneId);
                paramsObj.put("status", status);
                // The request runs on the io scheduler, so this method returns before the server
                // answers.
                RestAPIManager.getInstance().querySceneJson(paramsObj)
                        .subscribeOn(Schedulers.io())
                        .subscribe(responseEntity -> {
                            SceneListRepo instance = SceneListRepo.getInstance(HonorApplication.getAppContext());
                            // After a successful change the scene list repository's invalidate
                            // flag is set; failures are only logged.
                            instance.setInvalidate(true);
                        }, throwable -> {
                            LogUtil.logError(TAG, "onSetSceneStatus setScene error:", throwable.getMessage());
                        });
            } catch (JSONException e) {
                LogUtil.logError(TAG, "onSetSceneStatus setScene error:", e.getMessage());
            }
        }
    }

    @Override
    public void toDetailPage(String sceneId,
                             boolean isManualScene,
                             boolean isRecommendScene,
                             String fromWhere) throws RemoteException {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(HonorApplication.getAppContext(), R.string.network_error);
            return;
        }
        // Both branches pass the same extras under the same keys and differ only in the target
        // screen: the boutique detail page for recommended scenes, the regular detail page
        // otherwise.
        if (isRecommendScene) {
            Intent intent = new Intent(HonorApplication.getAppContext(),
                    BoutiqueSceneDetailActivity.class);
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("scene_is_manualscene", isManualScene);
            intent.putExtra("wi", fromWhere);
            // Starting an activity from the application context, which is not an Activity,
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(HonorApplication.getAppContext(), intent, TAG);
        } else {
            Intent intent = new Intent(HonorApplication.getAppContext(), SceneDetailActivity.class);
            intent.putExtra("scene_id", sceneId);
            intent.putExtra("scene_is_manualscene", isManualScene);
            intent.putExtra("wi", fromWhere);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(HonorApplication.getAppContext(), intent, TAG);
        }
    }

    @Override
    public String getDevTypeByProdId(String prodId) throws RemoteException {
        return DeviceManager.getInstance().getDevTypeByProdId(prodId);
    }

    @Override
    public ProductInfo getProductInfoByPrdId(String prdId) throws RemoteException {
        ProductInfo productInfo;
        // The product id is passed to the repository's lookup by device id; when nothing is found
        // the caller receives null.
        ProductInfoEntity productInfoEntity = HomeRepository.
                getInstance(HonorApplication.getAppContext()).getProductInfoByDeviceId(prdId);
        if (productInfoEntity != null) {
            // Only icon id, device type and product id are copied into the transferable
            // ProductInfo.
            productInfo = new ProductInfo();
            productInfo.setIconId(productInfoEntity.iconId);
            productInfo.setDevType(productInfoEntity.devType);
            productInfo.setProdId(productInfoEntity.prodId);
        } else {
            productInfo = null;
        }
        return productInfo;
    }

    @Override
    public String getNodeIdInfoByPrdId(String prdId) throws RemoteException {
        return HomeRepository.getInstance(HonorApplication.getAppContext()).getDevIdMappedValue(prdId);
    }

    @Override
    public String getContentBaseUrl(String key) throws RemoteException {
        return ConfigManager.getInstance().getContentBaseUrl(key);
    }

    @Override
    public String getContentBaseUrlDevPlat() throws RemoteException {
        return ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat();
    }

    @Override
    public void toScenePage() throws RemoteException {
        // The current top activity is finished first, if it still exists, before routing to the
        // main page.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null && !activity.isDestroyed()) {
            activity.finish();
        }
        // Opens the main page with its scene sub-page selected; FLAG_ACTIVITY_CLEAR_TOP lets an
        // existing main page be reused instead of stacking a new one.
        ARouter.getInstance().build("/HomePage/main").withString("main_sub_page_path", "/main/scene")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
    }

    @Override
    public void toMoreScenes(String mac, String devName) throws RemoteException {
        Intent intent = new Intent(HonorApplication.getAppContext(),
                MoreScenesActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("devName", devName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras "mac" and "devName" carry the device that the more-scenes screen is opened
        // for.
        IntentHelper.startActivitySafe(HonorApplication.getAppContext(), intent, TAG);
    }


    @Override
    public void getThrSubDevType(String devId, DeviceCallbackBackToUIThread callback) throws RemoteException {
        // The repository result is wrapped in the device manager's DeviceCallbackBackToUIThread, a
        // different class from the parameter type of the same simple name, which is why it is
        // written with its full package.
        HomeRepository.getInstance(HonorApplication.getAppContext())
                .getThrSubDevType(devId, new com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.logInfo(TAG, "loadThrIcon, getThrSubDevType, onSuccess, thrSubDevType = " + s);
                        if (callback != null) {
                            try {
                                callback.onSuccess(s);
                            } catch (RemoteException e) {
                                // A RemoteException from the remote callback is rethrown
                                // unchecked, so it surfaces on the thread that runs this callback
                                // rather than being swallowed.
                                throw new RuntimeException(e);
                            }
                        }
                    }

                    @Override
                    public void onFail(String s, String s1) {
                        LogUtil.logInfo(TAG, "loadThrIcon, onFail, errorInfo = " + s1);
                        if (callback != null) {
                            try {
                                callback.onFail(s, s1);
                            } catch (RemoteException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }));
    }

    @Override
    public void getYoYoSwitchStatus(String linkPkgName, ICallBackYoYo callBack) throws RemoteException {
        MagicHomeDorneRoManager.getInstance()
                .getYoYoSwitchStatus(linkPkgName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    boolean isOpened = false;
                    YoYoSwitch yoYoSwitch;
                    // A missing response or missing data counts as the switch being off.
                    if (response != null
                            && (yoYoSwitch = response.getData()) != null) {
                        isOpened = yoYoSwitch.isSwitchValue();
                    }
                    // When the switch is off, the user is asked to open it and the caller's
                    // callback is not called in this branch; onSuccess is sent only when the
                    // switch is on.
                    if (!isOpened) {
                        DialogUtil.showDeviceYoyoDialog(ContextUtil.getFragmentActivity(HonorApplication.getAppContext()),
                                new ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intentYoyoLink;
                                        intentYoyoLink = new Intent();
                                        // Confirming opens the assistant's smart home settings
                                        // screen by its explicit component name.
                                        intentYoyoLink.setComponent(new ComponentName("com.hihonor.assistant",
                                                "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity"));
                                        IntentHelper.startActivitySafe(ContextUtil.getFragmentActivity(HonorApplication.getAppContext()),
                                                intentYoyoLink,
                                                "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity"
                                        );
                                    }
                                },
                                new NegativeListener() {
                                    @Override
                                    public void onNegative() {
                                    }
                                }
                        );
                    } else {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                }, throwable -> {
                    // Any error from the status request is reported to the caller as onFail, when
                    // a callback was given.
                    if (callBack != null) {
                        callBack.onFail();
                    }
                });
    }

}
