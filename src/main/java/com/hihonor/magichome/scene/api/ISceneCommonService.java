/*
 * Declares the shared scene operations that other modules reach through the service registry:
 * intents and fragments for scene screens, device and capability lookups, scene edits and
 * execution, update checks, login and switch-status queries. SceneService.getCommonService fetches
 * the object registered under path and casts it to this type. Remote-style operations hand back
 * RxJava Single, Flowable or Observable values that the caller subscribes to. The rest return
 * plain values or report through Consumer callbacks.
 */
package com.hihonor.magichome.scene.api;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.action.devicemulti.SceneDeviceResult;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.card.SceneOperationRepoCallBack;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.template.noticeaction.Speaker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.List;
import java.util.Set;

public interface ISceneCommonService extends IService {

    /**
     * Route key passed to ServiceImplManager.getService; the object registered under it must
     * implement this interface, or the cast in SceneService.getCommonService throws
     * ClassCastException.
     */
    String path = "/scene/common_service";

    Fragment PlayRecordingSplitFragment();

    /**
     * Input and output both use the nested list-of-lists grouping of capability info, scoped by a
     * device id.
     */
    List<List<SystemCapabilityInfo>> closeActionWlanSwitch(
            List<List<SystemCapabilityInfo>> systemCapabilityInfoList, String deviceId);

    void forceFetchCaInfo(String iotid, String pk);

    /**
     * The returned Disposable is the caller's handle on this registration; disposing it is how the
     * Consumer is detached.
     */
    Disposable registerCAInfoListener(Consumer<String> uuidCallBack);

    String getIOTApkDownloadUrl();

    /**
     * A BehaviorSubject replays the latest home id it holds to each new subscriber before later
     * updates, so a late subscriber still gets the current value.
     */
    BehaviorSubject<String> getCurrentHomeIdLd();

    Intent getPlayRecordingActivity(Context context);

    Fragment getAddSceneDeviceSplitFragment();

    boolean isSupportSplitSwitch();

    String getSceneNameByHomeId(String sceneId, String homeId);

    Intent getTemplateSceneDetailActivity(Context context);
    Intent getBoutiqueSceneDetailActivity(Context context);

    void setSceneTypeForAwareness(String sceneType);

    String getPowerSaveTips();

    Intent getSceneDetailIntent(Context context);

    Intent getCommonWebViewActivityIntent(Context context);

    int getActionType(String value);

    void getSceneCardTemplateInfoBeanList(SceneOperationRepoCallBack callback);

    Intent getAddActionSelectSceneActivity(Context context);

    boolean isNavigationHide(Context context);

    void setSplitSwitchMode();

    Intent getAddActionSceneActivityIntent(Context context);

    List<String> getSupportSceneInfoList(String deviceType);

    DeviceCAInfo getCaInfo(String deviceId,String productCode);

    boolean checkSceneServiceForceUpdate();

    boolean checkSceneServiceNewVersion();

    boolean checkNewVersion(Context context);

    String getDeviceId();

    void startAppCheckUpdate();

    String getSceneQuestionnaire();

    boolean hasLogged();

    Intent getSelectAudioActivity(Context context);

    String getProperNameByValue(DeviceCAInfo mDeviceCA,
                                String propertyCode,
                                String value,
                                int valueType);

    void loadImage(Context context, ImageView imageView,
                   SceneDeviceInfo sceneDeviceInfo);

    void goUpdateSceneService();

    List<Speaker> getSpeakers();

    void getWlanSwitchStatus(Context context);

    boolean isSupportBatchScene();

    /**
     * Single-based form; the overload below delivers the same ResponseEntity type through separate
     * success and error Consumers instead.
     */
    Single<ResponseEntity<DiscoverSwitchBean>> querySwitchStatus(int switchType);

    void gotoNotSupport(Context context, boolean isJump);

    MySceneListInfo getHomeSceneInfo(String homeId);

    void setSceneIcon(
            Context context,
            String scene_icon_id,
            String scene_icon_url,
            String scene_icon_name,
            HwImageView ivSceneIcon,
            View ivSceneBg,
            HwImageView ivSceneIconBg);

    void putSwitchCache(int discoverEmpty, DiscoverSwitchBean discoverSwitchBean);

    void querySwitchStatus(int switchType,
                           Consumer<ResponseEntity<DiscoverSwitchBean>> successCallBack,
                           Consumer<Throwable> errorCallBack);

    DiscoverSwitchBean getSwitchCache(int type);

    /**
     * Scene rename, status change and execution all return streams whose ResponseEntity carries
     * ErrorInfo, and the outcome reaches the caller only through a subscription.
     */
    Flowable<ResponseEntity<ErrorInfo>> setSceneName(String sceneId, String name);

    Flowable<ResponseEntity<ErrorInfo>> setSceneStatus(String sceneId, int status);

    Single<ResponseEntity<ErrorInfo>> executeScene(String sceneId, int executeType);

    Observable<SceneDeviceResult> getUserDeviceInfo();

    Observable<SceneDeviceResult> getUserDeviceInfoBoutique(String id);

    String getHomeId();

    List<SceneDeviceInfo> getUserDeviceInfoUseHomeCache(Context context, String id);

    /**
     * Unlike the calls above, this and sceneWxShareSec use a raw ResponseEntity with no declared
     * body type.
     */
    Single<ResponseEntity> deleteScene(String sceneId);

    Single<DeviceCAInfo> getCaInfoSingle(String deviceId, String productKey);

    Single<ResponseEntity> sceneWxShareSec(String sceneId, int isShare);

    /**
     * Needs an Activity rather than a plain Context, unlike the other screen-related methods here.
     */
    void goToLogin(Activity context, HonorAccountListener listener);

    Set<BluetoothDevice> getBoundedDevices(Context context);

    void downLoadFile(String DOWNLOAD_LINK, String apkPath, String label);

    Intent getAddSceneDeviceActivityIntent();

    Intent getAddSceneDeviceSelectPropertyActivityIntent();

    /**
     * Builds the same MySceneListInfo type that getHomeSceneInfo returns by home id, but from a
     * supplied list of SceneDto entries.
     */
    MySceneListInfo buildMySceneListBySceneDto(List<SceneDto> sceneDtoList);

}
