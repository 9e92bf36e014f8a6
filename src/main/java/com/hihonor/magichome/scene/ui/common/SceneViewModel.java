/*
 * Loads the device list of the current home off the main thread, keeps a cloned copy so unchanged
 * lists skip the refresh, and publishes each new list through deviceListLiveData. After each load
 * that is not skipped, it recomputes the device flags and, while the network is up, asks
 * CAInfoRepo for capability data of each distinct device. It also builds SceneVO objects, either
 * empty or from a SceneDetailVO with this device as executor. It passes its PanelHandler to the
 * hosting activity through attachPanel.
 */
package com.hihonor.magichome.scene.ui.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.infrastructure.entity.SceneVO;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;
import com.hihonor.magichome.scene.ui.detail.SceneDetailVO;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SceneViewModel extends ViewModel {
    private static final String TAG = "SceneViewModel";
    /**
     * Holds clones of the items last accepted by onDeviceListLoaded and serves as the baseline
     * that isNeedRefreshDeviceList compares each new list against.
     */
    public List<DeviceInfo> deviceList = new ArrayList<>();
    public final MutableLiveData<List<DeviceInfo>> deviceListLiveData = new MutableLiveData<>();
    public final PanelHandler panelHandler = new PanelHandler();
    /**
     * Holds the result of ListUtil.isNotEmpty on the last processed list; read it with that
     * meaning, not as its name suggests.
     */
    public boolean deviceListEmpty;
    /**
     * True when every device in the last processed list has type "001", and also for a null or
     * empty list.
     */
    public boolean allMediaFlag;
    /**
     * Subscription from the latest loadDevices call, disposed in onCleared.
     */
    public Disposable loadDisposable;

    /**
     * Starts with empty trigger, condition and action lists instead of nulls.
     */
    public SceneVO createEmptySceneVO() {
        SceneVO sceneVO = new SceneVO();
        sceneVO.setTriggerList(new ArrayList<>());
        sceneVO.setGlobalConditionList(new ArrayList<>());
        sceneVO.setActionList(new ArrayList<>());
        return sceneVO;
    }

    /**
     * Runs after every load that is not skipped as unchanged, including a null list; with null,
     * allMediaFlag becomes true and the CA query has no devices to ask about.
     */
    public final void updateDeviceFlags(List<DeviceInfo> deviceInfos) {
        deviceListEmpty = ListUtil.isNotEmpty(deviceInfos);
        allMediaFlag = isAllMediaOrRoute(deviceInfos);
        LogUtil.info(TAG, "isAllMediaFlag = " + allMediaFlag);
        queryCaForDevices(deviceInfos);
    }

    /**
     * 通过SceneDetailVO构建SceneVO
     *
     * @param sceneDetailVO 场景详情
     * @return SceneVO
     */
    public SceneVO toSceneVO(SceneDetailVO sceneDetailVO) {
        SceneVO sceneVO = createEmptySceneVO();
        sceneVO.setHomeId(sceneDetailVO.getHomeId());
        sceneVO.setSceneId(sceneDetailVO.getSceneId());
        sceneVO.setStatus(sceneDetailVO.getStatus());
        sceneVO.setFromTemplate(sceneDetailVO.isFromTemplate());
        sceneVO.setTemplateId(sceneDetailVO.getTemplateId());
        sceneVO.setTimeZone(sceneDetailVO.getTimeZone());
        sceneVO.setSceneName(sceneDetailVO.getSceneName());
        sceneVO.setShortcut(sceneDetailVO.getShortcut());
        sceneVO.setExecStatusSwitch(sceneDetailVO.getExecStatusSwitch());
        // The executor is taken from this device through SceneAbilityProxy rather than from the
        // detail.
        sceneVO.setExecutorId(getExecutorId());
        sceneVO.setActionList(sceneDetailVO.getActionList());
        sceneVO.setGlobalConditionList(sceneDetailVO.getGlobalConditionList());
        sceneVO.setTriggerList(sceneDetailVO.getTriggerList());
        sceneVO.setCloseAutoExeInfo(sceneDetailVO.getCloseAutoExeInfo());
        sceneVO.setCloseAutoExeType(sceneDetailVO.getCloseAutoExeType());
        return sceneVO;
    }

    /**
     * Deduplicates by device id, keeping the first product id seen for each, then sends one query
     * per kept device. Example: A/P1, A/P2, B/P1 yields queries (P1, A) and (P1, B); the second A
     * is dropped, while P1 is still asked twice because the key is the device id.
     */
    public void queryCaForDevices(List<DeviceInfo> deviceInfoList) {
        //只有联网才capability
        if (!SysUtil.isNetworkAvailableNow()) {
            // When offline, nothing is queried, no error is shown and no retry is scheduled here.
            LogUtil.warn(TAG, "network not available, cant get CA, direct return, need not show error toast");
            return;
        }
        List<String> querylist = new ArrayList<>();
        List<String> prodIdlist = new ArrayList<>();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfo deviceInfo = deviceInfoList.get(i);
                if (deviceInfo != null
                        && !TextUtils.isEmpty(deviceInfo.getDevId())
                        && !querylist.contains(deviceInfo.getDevId())) {
                    //要去真正的查
                    querylist.add(deviceInfo.getDevId());
                    // Both lists grow together, so the same index pairs a device with its product;
                    // a null or empty product id is still added.
                    prodIdlist.add(deviceInfo.getProdId());
                }
            }
            for (int i = 0; i < querylist.size(); i++) {
                LogUtil.info(TAG, "query CA prodId = " + prodIdlist.get(i));
                queryProductCA(prodIdlist.get(i), querylist.get(i));
            }
        }
    }

    public String getExecutorId() {
        return SceneAbilityProxy
                .getInstance(HonorApplication.getAppContext())
                .getDeviceId(HonorApplication.getAppContext());
    }

    public void attachPanel(FragmentActivity fragmentActivity) {
        panelHandler.bind(fragmentActivity);
    }

    /**
     * The pool thread only reads the home id and sets up the subscription; the device fetch itself
     * runs on the io scheduler.
     */
    public void initDevice2(Context context) {
        LogUtil.info(TAG, "initDevice");
        ThreadPoolManager.getInstance().execute(() -> {
            loadDevices(context);
        });
    }

    /**
     * Every device must have type "001", and the first other type returns false; any exception
     * during the scan is logged and the method falls through to true.
     */
    public final boolean isAllMediaOrRoute(List<DeviceInfo> deviceInfos) {
        if (deviceInfos == null) {
            LogUtil.debug(TAG, "isAllMediaOrRoute: device list is null");
            return true;
        }

        try {
            for (int i = 0; i < deviceInfos.size(); i++) {
                if (!StringUtil.isSameString(deviceInfos.get(i).getDevType(), "001")) {
                    LogUtil.debug(TAG, "isAllMediaOrRoute: is not route or not thr dev");
                    return false;
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "isAllMediaOrRoute,", e.getMessage());
        }

        return true;
    }

    /**
     * Runs on the main thread. An unchanged list returns early and leaves the flags and CA queries
     * as they were. A changed list is cloned into deviceList, and the original list, not the
     * clones, is posted. An item whose clone fails is left out of the baseline only, so the next
     * comparison sees a shorter cached list.
     */
    public final void onDeviceListLoaded(List<DeviceInfo> deviceInfos) throws Throwable {
        if (deviceInfos == null) {
            LogUtil.warn(TAG, "roomList is null");
        } else {
            if (!SceneUtil.isNeedRefreshDeviceList(deviceList, deviceInfos)) {
                LogUtil.info(TAG, "deviceList's keyWords not change, no need refresh");
                return;
            }
            deviceList.clear();
            for (DeviceInfo item : deviceInfos) {
                try {
                    deviceList.add((DeviceInfo) item.clone());
                } catch (CloneNotSupportedException e) {
                    LogUtil.info(TAG, "CloneNotSupportedException");
                }
            }
            deviceListLiveData.postValue(deviceInfos);
            LogUtil.info(TAG, "roomList size = " + deviceInfos.size());
        }
        LogUtil.info(TAG, "getDeviceListByHomeId end!");
        //更新状态信息
        updateDeviceFlags(deviceInfos);
    }

    /**
     * Disposing stops a pending load from reaching onDeviceListLoaded after the ViewModel is
     * cleared.
     */
    @Override
    public void onCleared() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        super.onCleared();
    }

    /**
     * Returns without loading when no current home id is set. The list is fetched for the locally
     * stored home detail on the io scheduler and delivered to onDeviceListLoaded on the main
     * thread. The field keeps only the newest subscription.
     */
    public final void loadDevices(Context context) {
        HomeRepository repository = HomeRepository.getInstance(context);
        HomeDataRepository homeRepository = HomeDataRepository.getInstance();
        String currentHomeId = WallpaperConfig.getCurrentHomeId();
        if (TextUtils.isEmpty(currentHomeId)) {
            LogUtil.warn(TAG, "create appwidget get current homeId error,home id is null");
            return;
        }
        LogUtil.info(TAG, "initDevice()----start getDeviceList");
        loadDisposable = repository
                .getDeviceListByHomeId(homeRepository.loadHomeDetailLocal(currentHomeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceListLoaded);
    }

    /**
     * Passes both ids to CAInfoRepo.fetchIfAbsent, which decides whether a request is made.
     */
    public void queryProductCA(String productId, String deviceId) {
        LogUtil.info(TAG, "queryProductCA call prdId = " + productId);
        // 获取该产品下的所有能力CA列表
        CAInfoRepo.getInstance().fetchIfAbsent(productId, deviceId);
    }

}
