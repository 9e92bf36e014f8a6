/*
 * Implements the scene module's common service interface as a thin facade: nearly every method
 * forwards to a singleton repository, manager or utility, or builds an Intent or Fragment for a
 * scene screen. It holds no mutable state of its own, so its methods can be called in any order;
 * shared state lives in the delegates, such as the CA info repository, the switch bean cache and
 * the per-home scene data held by the application instance. A few methods do local work:
 * getSceneNameByHomeId merges the auto and manual scene lists to find a name, loadImage picks icon
 * parameters, and the rename, status and share calls build JSON bodies before handing them to
 * RestAPIManager.
 */
package com.hihonor.magichome.scene.service;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.scene.AddActionSceneActivity;
import com.hihonor.magichome.activity.scene.AddActionSelectSceneActivity;
import com.hihonor.magichome.activity.scene.AddSceneDeviceActivity;
import com.hihonor.magichome.activity.scene.AddSceneDeviceSplitFragment;
import com.hihonor.magichome.activity.scene.PlayRecordingActivity;
import com.hihonor.magichome.activity.scene.PlayRecordingSplitFragment;
import com.hihonor.magichome.activity.scene.SelectAudioActivity;
import com.hihonor.magichome.adddevice.SwitchStatusUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.appupdate.AppCheckUpdateActivity;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.operation.repo.SceneOperationRepo;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.action.devicemulti.SceneDeviceResult;
import com.hihonor.magichome.scene.api.ISceneCommonService;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.card.SceneOperationRepoCallBack;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.scene.scenedevice.SceneDeviceRepo;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;
import com.hihonor.magichome.scene.template.noticeaction.Speaker;
import com.hihonor.magichome.scene.ui.boutique.detail.BoutiqueSceneDetailActivity;
import com.hihonor.magichome.scene.ui.create.AddSceneDeviceSelectPropertyActivity;
import com.hihonor.magichome.scene.ui.detail.SceneDetailActivity;
import com.hihonor.magichome.scene.ui.faq.NotSupportActivity;
import com.hihonor.magichome.scene.ui.template.TemplateSceneDetailActivity;
import com.hihonor.magichome.scene.ui.util.CloudControlSceneBatchSetUtil;
import com.hihonor.magichome.scene.ui.util.CloudControlSplitSwitchUtil;
import com.hihonor.magichome.scene.ui.util.CloudControlWlanSwitchUtil;
import com.hihonor.magichome.scene.ui.util.CloudGetPowerSaveTipsUtil;
import com.hihonor.magichome.scene.ui.util.CloudGetSpeakersUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.OperationalCloudUtils;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SceneUxUtils;
import com.hihonor.magichome.utils.UniquePushDeviceIdUtil;
import com.hihonor.magichome.webview.CommonWebViewActivity;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceImpl
public class SceneCommonService implements ISceneCommonService {
    public static final String TAG = "SceneCommonService";

    /**
     * Two overloads: this one returns the RestAPIManager Single for the caller to subscribe to,
     * while the next one passes the onNext and onError consumers to HomeDataRepository so that it
     * delivers the result.
     */
    @Override
    public Single<ResponseEntity<DiscoverSwitchBean>> querySwitchStatus(int switchId) {
        return RestAPIManager.getInstance().querySwitchStatus(switchId);
    }

    @Override
    public void querySwitchStatus(int switchId, Consumer<ResponseEntity<DiscoverSwitchBean>> onNext,
        Consumer<Throwable> onError) {
        HomeDataRepository.getInstance().querySwitchStatus(switchId, onNext, onError);
    }

    @Override
    public Fragment PlayRecordingSplitFragment() {
        return new PlayRecordingSplitFragment();
    }

    /**
     * Converts the scene DTO list into the MySceneListInfo model through the static mapper in
     * SceneDtoMappingMySceneList.
     */
    @Override
    public MySceneListInfo buildMySceneListBySceneDto(List<SceneDto> sceneDtoList) {
        return SceneDtoMappingMySceneList.buildMySceneListBySceneDto(sceneDtoList);
    }

    /**
     * Checks whether the app itself needs an update, using the download manager obtained for the
     * caller's context.
     */
    @Override
    public boolean checkNewVersion(Context context) {
        return AppDownloadManager.getInstance(context).isUpdateNeeded();
    }

    /**
     * Both scene-service checks take the application context from LibContext rather than from a
     * caller; this one asks needsSceneServiceUpdate, while checkSceneServiceNewVersion reads
     * hasUpdateFlag.
     */
    @Override
    public boolean checkSceneServiceForceUpdate() {
        return SceneDownloadManager.getInstance(LibContext.getInstance().getAppInfo().getContext())
            .needsSceneServiceUpdate();
    }

    @Override
    public boolean checkSceneServiceNewVersion() {
        return SceneDownloadManager.getInstance(LibContext.getInstance().getAppInfo().getContext())
            .hasUpdateFlag();
    }

    /**
     * Returns the nested capability lists after the WLAN cloud switch helper filters them for the
     * given command; callers must use the returned lists.
     */
    @Override
    public List<List<SystemCapabilityInfo>> closeActionWlanSwitch(
        List<List<SystemCapabilityInfo>> capabilityInfoList,
        String command) {
        return CloudControlWlanSwitchUtil.filterActionCapabilities(capabilityInfoList, command);
    }

    @Override
    public Single<ResponseEntity> deleteScene(String sceneId) {
        return RestAPIManager.getInstance().deleteScene2(sceneId);
    }

    /**
     * The download listener only writes to the log, so callers get no result or path back from
     * this method; start, finish and progress events are logged with the file name, path or
     * percentage.
     */
    @Override
    public void downLoadFile(final String token, final String url, final String fileName) {
        FileRequestHandler.getInstance().downloadFile(token, url, fileName, new FileDownloadStatusListener() {
            @Override
            public void onStart(String filePath) {
                LogUtil.info(TAG, "onDownloadSuccess: download " + fileName + " success.");
            }

            @Override
            public void onFinished(String url, String filePath, boolean ignoreCache) {
                LogUtil.error(TAG, "setSceneName error:", filePath);
            }

            @Override
            public void onProgress(int progress) {
                LogUtil.info(TAG, "download ringtone progress: " + progress);
            }
        });
    }

    /**
     * executeNow is passed unchanged as an int to executeScene2.
     */
    @Override
    public Single<ResponseEntity<ErrorInfo>> executeScene(String sceneId, int executeNow) {
        return RestAPIManager.getInstance().executeScene2(sceneId, executeNow);
    }

    /**
     * Asks the CA repository to refresh the entry for this product and device; getCaInfo, by
     * contrast, only reads the cached entry.
     */
    @Override
    public void forceFetchCaInfo(String prdId, String deviceId) {
        CAInfoRepo.getInstance().refresh(prdId, deviceId);
    }

    @Override
    public int getActionType(String type) {
        return SceneUtil.getSceneType(type);
    }

    @Override
    public Intent getAddActionSceneActivityIntent(Context context) {
        return new Intent(context, AddActionSceneActivity.class);
    }

    @Override
    public Intent getAddActionSelectSceneActivity(Context context) {
        return new Intent(context, AddActionSelectSceneActivity.class);
    }

    /**
     * Unlike the builders that take a Context, these two take the application context from
     * LibContext for the Intent's component, so they need no caller context.
     */
    @Override
    public Intent getAddSceneDeviceActivityIntent() {
        return new Intent(LibContext.getInstance().getAppInfo().getContext(), AddSceneDeviceActivity.class);
    }

    @Override
    public Intent getAddSceneDeviceSelectPropertyActivityIntent() {
        return new Intent(LibContext.getInstance().getAppInfo().getContext(),
            AddSceneDeviceSelectPropertyActivity.class);
    }

    @Override
    public Fragment getAddSceneDeviceSplitFragment() {
        return new AddSceneDeviceSplitFragment();
    }

    @Override
    public Set<BluetoothDevice> getBoundedDevices(Context context) {
        return BluetoothUtil.getBondedDevices2(context);
    }

    @Override
    public Intent getBoutiqueSceneDetailActivity(Context context) {
        return new Intent(context, BoutiqueSceneDetailActivity.class);
    }

    /**
     * getCaInfo returns whatever the repository has cached for the product and device pair, while
     * getCaInfoSingle returns the repository's Single for callers that subscribe.
     */
    @Override
    public DeviceCAInfo getCaInfo(String prdId, String deviceId) {
        return CAInfoRepo.getInstance().getCachedInfo(prdId, deviceId);
    }

    @Override
    public Single<DeviceCAInfo> getCaInfoSingle(String prdId, String deviceId) {
        return CAInfoRepo.getInstance().getInfoSingle(prdId, deviceId);
    }

    @Override
    public Intent getCommonWebViewActivityIntent(Context context) {
        return new Intent(context, CommonWebViewActivity.class);
    }

    /**
     * Hands out WallpaperConfig's BehaviorSubject, so a new subscriber first receives the most
     * recent home ID, if one has been emitted, and then every later one.
     */
    @Override
    public BehaviorSubject<String> getCurrentHomeIdLd() {
        return WallpaperConfig.getHomeIdSubject();
    }

    @Override
    public String getDeviceId() {
        return UniquePushDeviceIdUtil.getDeviceId();
    }

    @Override
    public String getHomeId() {
        return WallpaperConfig.getCurrentHomeId();
    }

    /**
     * Returns the application's scene data for the home as is; getSceneNameByHomeId shows that
     * this can be null and guards against it.
     */
    @Override
    public MySceneListInfo getHomeSceneInfo(String homeId) {
        MySceneListInfo data = HonorApplication.getInstance().getHomeScene(homeId);
        return data;
    }

    @Override
    public String getIOTApkDownloadUrl() {
        return OperationalCloudUtils.getIotApkDownloadUrl();
    }

    @Override
    public Intent getPlayRecordingActivity(Context context) {
        return new Intent(context, PlayRecordingActivity.class);
    }

    @Override
    public String getPowerSaveTips() {
        return CloudGetPowerSaveTipsUtil.getPowerSaveTips();
    }

    @Override
    public String getProperNameByValue(DeviceCAInfo deviceCAInfo, String property, String value, int infoType) {
        return SceneUxUtils.getPropertyValueName(deviceCAInfo, property, value, infoType);
    }

    @Override
    public void getSceneCardTemplateInfoBeanList(SceneOperationRepoCallBack callBack) {
        SceneOperationRepo.getInstance().getSceneCardTemplateInfoBeanList(callBack);
    }

    @Override
    public Intent getSceneDetailIntent(Context context) {
        return new Intent(context, SceneDetailActivity.class);
    }

    /**
     * Finds a scene name by joining the home's auto and manual scene lists and scanning the result
     * for a matching scene ID.
     */
    @Override
    public String getSceneNameByHomeId(String homeId, String sceneId) {
        MySceneListInfo data = HonorApplication.getInstance().getHomeScene(homeId);
        // Both lists start empty, so a null home entry still leaves an empty total list and the
        // method returns null instead of failing.
        List<SceneBean> manualList = new ArrayList<>(), autoList = new ArrayList<>(), totalList;
        if (data != null) {
            autoList = data.getAutoList();
            manualList = data.getManualList();
            LogUtil.info(TAG, " autoList size=" + autoList.size());
            LogUtil.info(TAG, " manualList size=" + manualList.size());
        }
        totalList = new ArrayList<>();
        // Auto scenes go in before manual ones, and this order decides which name wins when an ID
        // appears in both lists.
        totalList.addAll(autoList);
        totalList.addAll(manualList);
        LogUtil.info(TAG, " totalList size=" + totalList.size());
        // Stays null when no scene matches, including when the home has no data.
        String sceneName = null;
        if (totalList.size() > 0) {
            // The loop does not stop at a match, so the last match wins; for example, auto
            // [A:"Wake"] and manual [A:"Sleep"] return "Sleep" for A.
            for (SceneBean sceneBean : totalList) {
                if (sceneBean.getSceneId().equals(sceneId)) {
                    sceneName = sceneBean.getSceneName();
                }
            }
        }
        return sceneName;
    }

    @Override
    public String getSceneQuestionnaire() {
        return ConfigManager.getInstance().getSceneQuestionnaire();
    }

    @Override
    public Intent getSelectAudioActivity(Context context) {
        return new Intent(context, SelectAudioActivity.class);
    }

    @Override
    public List<Speaker> getSpeakers() {
        return CloudGetSpeakersUtil.getSpeakers();
    }

    @Override
    public List<String> getSupportSceneInfoList(String subDevType) {
        return SystemCapabilityRepositoryProxy.querySupportList(subDevType);
    }

    /**
     * getSwitchCache and putSwitchCache read and write SwitchStatusUtil's bean cache by switch ID,
     * while querySwitchStatus goes through the REST and repository paths.
     */
    @Override
    public DiscoverSwitchBean getSwitchCache(int switchId) {
        return SwitchStatusUtil.getCachedSwitchBean(switchId);
    }

    @Override
    public Intent getTemplateSceneDetailActivity(Context context) {
        return new Intent(context, TemplateSceneDetailActivity.class);
    }


    /**
     * Three device queries: this one asks for the wallpaper devices, the Boutique variant narrows
     * the query to one scene ID, and the UseHomeCache variant returns a plain list loaded for a
     * given home instead of an Observable.
     */
    @Override
    public Observable<SceneDeviceResult> getUserDeviceInfo() {
        return SceneDeviceRepo.getInstance().queryWallpaperDevices();
    }

    @Override
    public Observable<SceneDeviceResult> getUserDeviceInfoBoutique(String sceneId) {
        return SceneDeviceRepo.getInstance().queryDevices(sceneId);
    }

    @Override
    public List<SceneDeviceInfo> getUserDeviceInfoUseHomeCache(Context context, String homeId) {
        return SceneDeviceRepo.getInstance().loadHomeDevices(context, homeId);
    }

    /**
     * Returns nothing; it only asks CloudControlWlanSwitchUtil to update the WLAN cloud switch for
     * the given context.
     */
    @Override
    public void getWlanSwitchStatus(Context context) {
        CloudControlWlanSwitchUtil.updateWlanCloudSwitch(context);
    }

    @Override
    public void goToLogin(Activity context, HonorAccountListener listener2) {
        LoginManager.loginWithListener(context, listener2);
    }

    /**
     * The activity is started with the application context, not an Activity, and Android requires
     * FLAG_ACTIVITY_NEW_TASK for such a launch; without the flag the start fails.
     */
    @Override
    public void goUpdateSceneService() {
        Intent intent = new Intent(LibContext.getInstance().getAppInfo().getContext(),
            AppCheckUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(LibContext.getInstance().getAppInfo().getContext(), intent, TAG);
    }

    /**
     * Only boutique scenes get extra_scene_type set to "boutiqueScene"; for other scenes the
     * screen gets no extra.
     */
    @Override
    public void gotoNotSupport(Context context, boolean isBoutique) {
        Intent intent = new Intent(context, NotSupportActivity.class);
        if (isBoutique) {
            intent.putExtra("extra_scene_type", "boutiqueScene");
        }
        IntentHelper.startActivitySafe(context, intent, TAG);
    }

    @Override
    public boolean hasLogged() {
        return LoginManager.getInstance().isLogin2();
    }

    @Override
    public boolean isNavigationHide(Context c) {
        return BlurUtil.isNavigationHide(c);
    }

    /**
     * Both feature checks are answered by the cloud-control helpers, one for batch scene setting
     * and one for the split switch.
     */
    @Override
    public boolean isSupportBatchScene() {
        return CloudControlSceneBatchSetUtil.isBatchSetEnabled();
    }

    @Override
    public boolean isSupportSplitSwitch() {
        return CloudControlSplitSwitchUtil.isSplitSwitchEnabled();
    }

    /**
     * Resolves the Activity behind the context first and returns early when none is found or it is
     * destroyed or finishing, so no icon load starts for a screen that is gone.
     */
    @Override
    public void loadImage(Context context, ImageView iconView, SceneDeviceInfo info) {
        Activity activity = ContextUtil.getFragmentActivity(context);
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            LogUtil.warn(TAG, "loadImage() activity is null or finish return");
            return;
        }
        ProductInfoEntity productInfoEntity = new ProductInfoEntity();
        // The device's own type and icon ID are used only when both are non-empty; if either is
        // missing, the entity keeps the product ID but falls back to devType "0" and iconId
        // "/icon". For example, iconId "x" with an empty devType takes the fallback.
        if (!TextUtils.isEmpty(info.getIconId()) && !TextUtils.isEmpty(info.getDevType())) {
            productInfoEntity.devType = info.getDevType();
            productInfoEntity.iconId = info.getIconId();
            productInfoEntity.prodId = info.getPrdId();
        } else {
            productInfoEntity.prodId = info.getPrdId();
            productInfoEntity.devType = "0";
            productInfoEntity.iconId = "/icon";
        }
        // The loader receives the file name "Icon_S.png" together with the sub-device type and
        // device ID from the scene device info.
        DeviceUtil.loadIcon(context, iconView, productInfoEntity, "Icon_S.png",
            info.getSubDevType(), info.getDeviceId());
    }

    @Override
    public void putSwitchCache(int switchId, DiscoverSwitchBean bean) {
        SwitchStatusUtil.putSwitchBeanCache(switchId, bean);
    }

    /**
     * Returns the repository's Disposable; the caller must dispose it to stop the listener from
     * receiving further string updates.
     */
    @Override
    public Disposable registerCAInfoListener(Consumer<String> listener) {
        return CAInfoRepo.getInstance().subscribe2(listener);
    }

    /**
     * Sends the share ID under the key sceneId, plus share_type, through createDiscoverTemplate. A
     * JSONException is only logged, so the request still goes out with whatever keys were put
     * before the failure.
     */
    @Override
    public Single<ResponseEntity> sceneWxShareSec(String shareId, int wxType) {
        JSONObject innerContent = new JSONObject();
        try {
            innerContent.put("sceneId", shareId);
            innerContent.put("share_type", wxType);
        } catch (JSONException e) {
            LogUtil.error(TAG, "setSceneStatus error:", e.getMessage());
        }
        return RestAPIManager.getInstance().createDiscoverTemplate(innerContent);
    }

    /**
     * Passes the scene, product and icon IDs and all three views unchanged to
     * SceneUtil.bindDeviceIcon.
     */
    @Override
    public void setSceneIcon(Context context,
        String sceneId,
        String prodId,
        String iconId,
        HwImageView icon,
        View dot,
        HwImageView iconContainer) {
        SceneUtil.bindDeviceIcon(context, sceneId, prodId, iconId, icon, dot, iconContainer);
    }

    /**
     * setSceneName and setSceneStatus send the same JSON shape through querySceneJson and differ
     * only in the second key, sceneName here and status in the next method; on a JSONException the
     * partial body is still sent.
     */
    @Override
    public Flowable<ResponseEntity<ErrorInfo>> setSceneName(String sceneId, String sceneName) {
        JSONObject json = new JSONObject();
        try {
            json.put("sceneId", sceneId);
            json.put("sceneName", sceneName);
        } catch (JSONException e) {
            LogUtil.error(TAG, "setSceneName error:", e.getMessage());
        }
        return RestAPIManager.getInstance().querySceneJson(json);
    }

    @Override
    public Flowable<ResponseEntity<ErrorInfo>> setSceneStatus(String sceneId, int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("sceneId", sceneId);
            json.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(TAG, "setSceneStatus error:", e.getMessage());
        }
        return RestAPIManager.getInstance().querySceneJson(json);
    }

    @Override
    public void setSceneTypeForAwareness(String sceneId) {
        AwarenessServiceManager.addPendingEvent(sceneId);
    }

    @Override
    public void setSplitSwitchMode() {

    }

    /**
     * Opens the same update screen as goUpdateSceneService, but adds the extra toUpdate with the
     * value "update" and sets no launch flags before starting it through startActivitySafe from
     * the application context.
     */
    @Override
    public void startAppCheckUpdate() {
        Intent intent = new Intent(LibContext.getInstance().getAppInfo().getContext(),
            AppCheckUpdateActivity.class);
        intent.putExtra("toUpdate", "update");
        IntentHelper.startActivitySafe(LibContext.getInstance().getAppInfo().getContext(), intent, TAG);
    }
}
