/*
 * Shows the user's smart-home scenes that involve one device, described by a JSON parameter
 * string, as feed items in a single-column list. loadSdkScenes parses that JSON into paramBean and
 * fetches the home's scene list online, skipping cached data. filterScenes keeps each scene whose
 * triggers, actions or additional conditions refer to the device, judged by matchDeviceCondition
 * against the parsed MAC, SSID or device name. updateSceneList then turns the kept scenes into
 * SceneBean rows with a title and a "more" entry, or clears the feed when nothing matches. The
 * itemListener opens scene details and changes scene status when the user taps rows.
 */
package com.hihonor.magichome.scene.view;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.bean.SceneFeedType;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.AdditionalCondition;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Condition;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SubScene;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.model.ParamBean;
import com.hihonor.magichome.scene.model.SceneCommonParam;
import com.hihonor.magichome.scene.model.SceneSdkParamBean;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.scene.ui.boutique.detail.BoutiqueSceneDetailActivity;
import com.hihonor.magichome.scene.ui.detail.SceneDetailActivity;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkSceneRecyclerView extends BaseSceneRecyclerView<GridLayoutManager> {

    private static final String TAG = "SdkSceneRecyclerView";

    /**
     * Null until loadSdkScenes parses paramJson successfully; matchDeviceCondition dereferences
     * it, so filtering only runs after that parse succeeds.
     */
    public SceneSdkParamBean paramBean;
    /**
     * When true, every matched scene is listed with no title or "more" entry; when false, the feed
     * is capped at two scenes.
     */
    public boolean useCompactLayout;
    /**
     * Kept as given so that addMoreEntry can forward the raw JSON along with sceneExtra.
     */
    public String paramJson;
    /**
     * Also used as the device-kind selector ("thirdEarphone" or "thirdRouter") when filtering,
     * because loadSdkScenes passes it as the param argument to filterScenes.
     */
    public String sceneExtra;
    // 是否加载过场景列表
    public boolean sceneListLoaded;

    public SdkSceneRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SdkSceneRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SdkSceneRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Despite the variable name, the value is applied to the left and right edges only, for
        // example 18px on each side at 480 dpi.
        int padTopBottom = dpToPx(6);
        setPadding(padTopBottom, 0, padTopBottom, 0);

        SceneCommonParam param = getSceneCommonParam();
        // itemListener is already assigned here because field initializers run after super()
        // returns and before the rest of this constructor body.
        param.setItemListener(itemListener);
        param.setEnabled(true);
        setItemAnimator(null);
    }

    /**
     * Scales by density relative to the 160 dpi baseline and truncates. For example, 6 dp at 480
     * dpi gives 6 * (480 / 160) = 18 px, and 5 dp at 240 dpi gives 7.5, which becomes 7.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        return (int) (dp * ((float) densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Always evaluates with trigger rules (dCondition true), even when the list belongs to an
     * action. It returns true at the first matching entry and false for a null or empty list.
     */
    public final boolean matchAdditionalConditions(String param, List<AdditionalCondition> additionalConditions) {
        if (ListUtil.isNotEmpty(additionalConditions)) {
            for (AdditionalCondition additionalCondition : additionalConditions) {
                if (matchDeviceCondition(true,
                        param, additionalCondition.getEventId(), additionalCondition.getParam())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The list reaching here has already been filtered. An empty or null list clears all three SDK
     * feed types instead of drawing an empty section.
     */
    public final void updateSceneList(List<SceneDto> sceneDtoList) {
        List<SceneBean> sceneBeans;
        if (ArrayUtils.isNotEmptyList(sceneDtoList)) {
            sceneBeans = new ArrayList<>();
            for (SceneDto sceneDto : sceneDtoList) {
                List<SubScene> subSceneList = sceneDto.getSubSceneList();
                SceneBean bean = new SceneBean();
                bean.setSceneName(sceneDto.getName());
                bean.setSceneId(sceneDto.getSceneId());
                bean.setShortcut(sceneDto.getShortcut());
                bean.setStatus(sceneDto.getStatusV1());
                bean.setSubBusinessType(sceneDto.getSubBusinessType());
                bean.setSubBusinessCode(sceneDto.getSubBusinessCode());
                // Only the first sub-scene supplies the auto flag, sub-scene id, actions and
                // conditions; later sub-scenes are ignored for display.
                if (ListUtil.isNotEmpty(subSceneList)) {
                    bean.setIsAuto(resolveAutoType(subSceneList.get(0).getConditionList()));
                    bean.setSubSceneId(subSceneList.get(0).getSubSceneId());
                    bean.setActions(convertActions(subSceneList.get(0).getActionList()));
                    bean.setConditions(convertConditions(subSceneList.get(0).getConditionList()));
                }
                sceneBeans.add(bean);
            }
            if (useCompactLayout) {
                setManualScenes(SceneFeedType.TYPE_SDK_SCENE, sceneBeans);
            } else {
                setSdkTitle(SceneFeedType.TYPE_SDK_TITLE);
                List<SceneBean> list = new ArrayList<>();
                // Example: 5 matched scenes show the title, the first 2 scenes and the "more"
                // entry. 1 matched scene shows the title and that scene, and the "more" entry is
                // removed.
                if (ArrayUtils.sizeOf(sceneBeans) > 2) {
                    list = sceneBeans.stream().limit(2).collect(Collectors.toList());
                } else {
                    list.addAll(sceneBeans);
                }
                setManualScenes(SceneFeedType.TYPE_SDK_SCENE, list);
                // The threshold is more than one scene, so with exactly 2 scenes both are shown
                // and the "more" entry is still added.
                if (ArrayUtils.sizeOf(sceneBeans) > 1) {
                    addMoreEntry(SceneFeedType.TYPE_SDK_BOTTOM,
                            sceneExtra, paramJson);
                } else {
                    removeFeed(SceneFeedType.TYPE_SDK_BOTTOM);
                }
            }
            refreshAdapter();
            LogUtil.info(TAG, "sdksSceneList：updateSuccess");
        } else {
            showEmptyState();
        }
    }

    /**
     * Copies only the id, type and product id of each action. The list must not be null, because
     * it is iterated directly.
     */
    public final List<SceneBean.Action> convertActions(List<com.hihonor.magichome.scene.infrastructure.entity.simple.Action> list) {
        List<SceneBean.Action> newList = new ArrayList<>();
        for (com.hihonor.magichome.scene.infrastructure.entity.simple.Action action : list) {
            SceneBean.Action newAction = new SceneBean.Action();
            newAction.setActionId(action.getActionId());
            newAction.setActionType(action.getTypeV1());
            newAction.setPrdId(action.getPrdId());
            newList.add(newAction);
        }
        return newList;
    }

    /**
     * Copies only the type, product id and sub-type of each condition. The list must be non-null,
     * like the one passed to convertActions.
     */
    public final List<SceneBean.Condition> convertConditions(List<Condition> list) {
        List<SceneBean.Condition> newList = new ArrayList<>();
        for (Condition condition : list) {
            SceneBean.Condition newCondition = new SceneBean.Condition();
            newCondition.setType(condition.getTypeV1());
            newCondition.setPrdId(condition.getPrdId());
            newCondition.setSubType(condition.getSubType());
            newList.add(newCondition);
        }
        return newList;
    }

    /**
     * Returns 1 as soon as any condition has typeV2 "hand", and 2 otherwise, including for a null
     * or empty list. Each non-empty list element must have a non-null typeV2, because equals is
     * called on it.
     */
    public final int resolveAutoType(List<Condition> conditions) {
        int newIsAuto = 2;
        if (ListUtil.isNotEmpty(conditions)) {
            for (Condition condition : conditions) {
                if (condition.getTypeV2().equals("hand")) {
                    newIsAuto = 1;
                    break;
                }
            }
        }
        return newIsAuto;
    }

    /**
     * The fields are stored before parsing, so an unparsable paramJson still overwrites them but
     * leaves paramBean null and makes no request.
     */
    public void loadSdkScenes(boolean compactLayout, String extra, String paramJson) {
        useCompactLayout = compactLayout;
        this.paramJson = paramJson;
        paramBean = JsonUtil.parseObjectOfType(paramJson, SceneSdkParamBean.class);
        sceneExtra = extra;
        if (paramBean == null) {
            return;
        }
        String homeId = WallpaperConfig.getCurrentHomeId();
        // The result arrives through the callback below. Only the online result drives the UI;
        // onCache is deliberately a no-op, so stale cached scenes are never drawn.
        SceneListManager.getInstance(getContext()).getSceneList(1, homeId, new SceneListManager.SceneListCallBack() {
            @Override
            public void onCache(List<SceneDto> data, ManualSceneInfo info, boolean fromSimpleList) {
                // 跳过缓存
            }

            @Override
            public void onOnline(List<SceneDto> dataList, ManualSceneInfo manualSceneInfo) {
                // Set on both success and error, so isSceneListLoaded reports that an attempt
                // finished, not that it succeeded.
                sceneListLoaded = true;
                LogUtil.info(TAG, "getSdkSceneList(), " + ArrayUtils.sizeOf(dataList));
                try {
                    filterScenes(dataList, extra);
                } catch (RemoteException e) {
                    LogUtil.info(TAG, "-sceneMark-1-, getSdkSceneList(), RemoteException = " + e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                sceneListLoaded = true;
                LogUtil.info(TAG, "-sceneMark-1-, getMySceneList(), error = " + errorMsg);
            }
        });
    }

    /**
     * The param argument shadows the field, so the device data is read through this.paramBean
     * while paramBean here is the rule's own JSON. Earphones compare by MAC and routers by device
     * name against the WLAN name. Actions compare the device name with the Bluetooth name.
     */
    public final boolean matchDeviceCondition(boolean dCondition, String param, String eventId, String paramBean) {
        String mac;
        if ("thirdEarphone".equals(param)) {
            mac = this.paramBean.getMac();
        } else {
            mac = this.paramBean.getSsid();
        }
        String deviceName = this.paramBean.getDevName();
        LogUtil.debug(TAG,
                "mac==" + !TextUtils.isEmpty(mac) + "；devName==" + !TextUtils.isEmpty(deviceName));
        // The event filter runs before any parsing, so rules with unrelated events never parse
        // JSON.
        if (!isSupportedEvent(dCondition, param, eventId)) {
            return false;
        }
        ParamBean bean = JsonUtil.parseObjectOfType(paramBean, ParamBean.class);
        if (bean == null) {
            return false;
        }
        LogUtil.debug(TAG, "paramBean!=null");
        // For actions, only the Bluetooth name is compared. isSupportedEvent lets actions through
        // only for earphones, so routers never match on actions.
        if (!dCondition) {
            return TextUtils.equals(deviceName, bean.getBluetoothName());
        }
        String address = bean.getAddress();
        String wlanName = bean.getWlanName();
        if ("thirdRouter".equals(param)) {
            return TextUtils.equals(deviceName, wlanName);
        }
        if ("thirdEarphone".equals(param)) {
            return TextUtils.equals(mac, address);
        }
        return false;
    }

    public boolean isSceneListLoaded() {
        return sceneListLoaded;
    }

    @Override
    public GridLayoutManager getManager() {
        // Creates a new one-column GridLayoutManager on each call, so items stack vertically.
        return new GridLayoutManager(context, 1);
    }

    /**
     * Row callbacks that the common scene parameters pass to each item. The flags choose the
     * detail screen and the status-change path.
     */
    public interface ItemListener {
        void openSceneDetail(String sceneId, boolean isManual, boolean isVip, String wi);

        void setSceneStatus(String sceneId, int status, boolean isManual);
    }

    public ItemListener itemListener = new ItemListener() {
        @Override
        public void openSceneDetail(String sceneId,
                                    boolean isManual,
                                    boolean isVip,
                                    String wi) {

            // With no network, a toast is shown and nothing opens.
            if (!SysUtil.isNetworkAvailableNow()) {
                ToastUtil.showToast(HonorApplication.getAppContext(), R.string.network_error);
                return;
            }

            Intent intent;
            if (isVip) {
                intent = new Intent(HonorApplication.getAppContext(),
                        BoutiqueSceneDetailActivity.class);
            } else {
                intent = new Intent(HonorApplication.getAppContext(),
                        SceneDetailActivity.class);
            }
            intent.putExtra("scene_id",
                    sceneId);
            intent.putExtra("scene_is_manualscene",
                    isManual);
            intent.putExtra("wi", wi);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startActivitySafe(HonorApplication.getAppContext(),
                    intent,
                    TAG);
        }

        @Override
        public void setSceneStatus(String sceneId, int status, boolean isManual) {
            if (!SysUtil.isNetworkAvailableNow()) {
                ToastUtil.showToast(getContext(), R.string.network_error);
                return;
            }
            // Manual scenes change status through MagicHomeDorneRoManager. Other scenes send
            // {sceneId, status} as JSON through the REST client on the I/O scheduler.
            if (isManual) {
                MagicHomeDorneRoManager.getInstance().setSceneStatus2(sceneId, status);
            } else {
                try {
                    JSONObject param = new JSONObject();
                    param.put("sceneId", sceneId);
                    param.put("status", status);
                    RestAPIManager.getInstance()
                            .querySceneJson(param)
                            .subscribeOn(Schedulers.io())
                            .subscribe(this::invalidateSceneCache,
                                    throwable -> LogUtil.error(TAG,
                                            "onSetSceneStatus setScene error:",
                                            throwable.getMessage()));
                } catch (JSONException e) {
                    LogUtil.error(TAG,
                            "onSetSceneStatus setScene error:",
                            e.getMessage());
                }
            }
        }

        private void invalidateSceneCache(ResponseEntity responseEntity) {
            SceneListRepo.getInstance(getContext()).setInvalidate(true);
        }
    };

    /**
     * Earphone triggers accept four Bluetooth connect or disconnect event ids, and earphone
     * actions accept only "BluetoothConnection". Router triggers accept the two WLAN event ids.
     * Router actions and any other param value are rejected.
     */
    public final boolean isSupportedEvent(boolean dCondition, String param, String eventId) {
        if ("thirdEarphone".equals(param)) {
            if (dCondition) {
                return "BluetoothConnected".equals(eventId)
                        || "BluetoothDisconnected".equals(eventId)
                        || "DisConnectedBluetooth".equals(eventId)
                        || "ConnectedBluetooth".equals(eventId);
            } else {
                return "BluetoothConnection".equals(eventId);
            }
        } else if ("thirdRouter".equals(param)) {
            if (dCondition) {
                return "ConnectedWlan".equals(eventId)
                        || "DisconnectWlan".equals(eventId);
            }
            return false;
        }
        return false;
    }

    /**
     * For each sub-scene, triggers are checked first, each one followed by its additional
     * conditions. If none match, actions are checked the same way, then the sub-scene's own
     * additional conditions. The scene is added only when the flag is still true after the loop.
     */
    public final void filterSceneDto(String param, List<SceneDto> filterList, SceneDto sceneDto) throws Exception {
        boolean condition;
        List<SubScene> subSceneList = sceneDto.getSubSceneList();
        condition = false;
        if (ListUtil.isNotEmpty(subSceneList)) {
            LogUtil.debug(TAG, "subSceneList!=null");
            // The flag is not reset between sub-scenes, and later checks reassign it. Only a match
            // found through the sub-scene's own additional conditions stops this outer loop.
            for (SubScene subScene : subSceneList) {
                List<Condition> conditions = subScene.getConditionList();
                if (ListUtil.isNotEmpty(conditions)) {
                    LogUtil.debug(TAG, "conditions!=null");
                    for (Condition condition2 : conditions) {
                        // Null entries are skipped and leave the flag at its previous value.
                        if (condition2 == null) {
                            LogUtil.debug(TAG, "condition==null");
                        } else {
                            condition = matchDeviceCondition(true,
                                    param, condition2.getEventId(), condition2.getParam());
                            if (!condition) {
                                condition = matchAdditionalConditions(param,
                                        condition2.getAdditionalConditionList());
                            }
                            if (condition) {
                                break;
                            }
                        }
                    }
                }
                if (!condition) {
                    List<com.hihonor.magichome.scene.infrastructure.entity.simple.Action> actions = subScene.getActionList();
                    if (ListUtil.isNotEmpty(actions)) {
                        LogUtil.debug(TAG, "actions!=null");
                        for (com.hihonor.magichome.scene.infrastructure.entity.simple.Action action : actions) {
                            if (action == null) {
                                LogUtil.debug(TAG, "actions==null");
                            } else {
                                condition = matchDeviceCondition(false,
                                        param, action.getEventId(), action.getParam());
                                if (!condition) {
                                    condition = matchAdditionalConditions(param,
                                            action.getAdditionalConditionList());
                                }
                                if (condition) {
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!condition) {
                    List<AdditionalCondition> additionalConditions = subScene.getAdditionalConditionList();
                    if (ListUtil.isNotEmpty(additionalConditions)) {
                        condition = matchAdditionalConditions(param, additionalConditions);
                        if (condition) {
                            break;
                        }
                    }
                }
            }
        }

        if (condition) {
            filterList.add(sceneDto);
        }
    }

    /**
     * Removes title, scene rows and the "more" entry together, so the section disappears as a
     * whole.
     */
    public final void showEmptyState() {
        removeFeed(SceneFeedType.TYPE_SDK_TITLE);
        removeFeed(SceneFeedType.TYPE_SDK_SCENE);
        removeFeed(SceneFeedType.TYPE_SDK_BOTTOM);
        refreshAdapter();
    }

    public final void filterScenes(List<SceneDto> sceneDtoList, String param) throws RemoteException {
        if (ListUtil.isEmpty(sceneDtoList)) {
            LogUtil.debug(TAG, "sceneDtoList isNullOrEmpty");
            showEmptyState();
            return;
        }
        List<SceneDto> filterList = new ArrayList<>();
        // No scheduler is given, so the subscription runs synchronously and filterList is complete
        // before updateSceneList runs. With no error consumer, an exception from filterSceneDto
        // goes to RxJava's global error handler and the remaining scenes are not filtered.
        Observable.fromIterable(sceneDtoList)
                .subscribe(sceneDto -> filterSceneDto(param, filterList, sceneDto));
        LogUtil.debug(TAG, "filterList.size：" + ArrayUtils.sizeOf(filterList));
        updateSceneList(filterList);
    }
}
