package com.hihonor.magichome.mvvm;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.discover.DiscoverRepository;
import com.hihonor.magichome.discover.util.DiamondPositionUpdateEvent;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.template.model.DiamondPositionData;
import com.hihonor.operation.template.model.DiamondPositionDataByCondition;
import com.hihonor.operation.template.model.DiamondPositionsByCondition;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Main-screen state as LiveData. Rx subscriptions added to disposables are released in onCleared.
 */
public class MainViewModel extends AndroidViewModel {
    private static final String TAG = "MainViewModel";

    public final MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dataLoadingLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> redDotVisibleLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> badgeCountLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> redDotCountLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> pendingCountLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> selectedKeyLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> unreadMessageCountLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> refreshingLiveData = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();

    // 网络连接状态监听
    public final MutableLiveData<Boolean> networkConnectedLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> cloudSyncLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> permissionGrantedLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> inviteLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> guideShownLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> diamondVisibleLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> toastLiveData = new MutableLiveData<>();

    public final MutableLiveData<Integer> stepLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> userInfoChanged = new MutableLiveData<>();

    public final MutableLiveData<Boolean> newHomeCreated = new MutableLiveData<>();

    public final MutableLiveData<Boolean> currentNetworkState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> planAccepted = new MutableLiveData<>();

    public final MutableLiveData<Boolean> notificationEnabled = new MutableLiveData<>();

    public final MutableLiveData<Boolean> showPermissionTipsCard = new MutableLiveData<>();

    public final MutableLiveData<Boolean> showRecommendServiceCard = new MutableLiveData<>();

    // 底部导航栏高度、选中的页签与首页子页签置灰状态
    public final MutableLiveData<Integer> bottomBarHeight = new MutableLiveData<>();

    public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();

    public final MutableLiveData<Integer> switchTabIndex = new MutableLiveData<>();

    public final MutableLiveData<Integer> subFragmentIndex = new MutableLiveData<>();

    public final MutableLiveData<Boolean> subTabState = new MutableLiveData<>();

    // 底部导航栏是否启用模糊
    public final MutableLiveData<Boolean> bottomBarBlurEnabled = new MutableLiveData<>();

    /**
     * 网络状态监听与通知
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        // Uses postValue rather than setValue because ConnectivityManager runs these callbacks on
        // its own thread, not the main thread.
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogUtil.i(TAG, "onAvailable: network connected");
            networkConnectedLiveData.postValue(true);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogUtil.i(TAG, "onLost: lost network");
            networkConnectedLiveData.postValue(false);
        }
    };

    // 网络监听
    public final IObserver<NetworkStateChangedEvent> networkStateObserver =
            new NetworkStateChangedObserver(networkCallback);

    /**
     * networkState is seeded before the early returns, so it is set even when the permission or
     * message service is missing. In those cases unreadMessageCountLiveData is never fed.
     */
    @MainThread
    public MainViewModel(@NonNull Application application) {
        super(application);
        LogUtil.i(TAG, "perf-key, crete MainViewModel");
        networkState = SysUtil.isNetworkAvailableNow();

        //获取未读消息数量
        if (!PermissionUtils.hasPermission()) {
            return;
        }
        final IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
        if (null == msgCenterService) {
            return;
        }
        // Kept in disposables so onCleared ends the subscription. postValue accepts emissions from
        // any thread.
        disposables.add(
                msgCenterService.getStatusService().observeUnreadCount()
                        .subscribe(unreadMessageCountLiveData::postValue));

        // Runs after the subscription above, so a count emitted by this check reaches
        // unreadMessageCountLiveData.
        msgCenterService.getStatusService()
                .checkUnread(CheckUnreadMessageReq.newBuilder().setIsTriggerBadgeNumber(true)
                        .setForceExecute(true).build());
    }

    /**
     * Each call returns a new mapped LiveData that is true while the selected key equals key.
     * TextUtils.equals treats two nulls as equal.
     */
    public LiveData<Boolean> observeSelectedKey(final String key) {
        return Transformations.map(selectedKeyLiveData,
                (Function<String, Boolean>) value -> textEquals(key, value));
    }

    public LiveData<Boolean> getNetworkConnected() {
        return networkConnectedLiveData;
    }

    public void setNetworkConnected(boolean connected) {
        networkConnectedLiveData.setValue(connected);
    }

    public void setPermissionGranted(boolean granted) {
        permissionGrantedLiveData.setValue(granted);
    }

    public void setSubFragmentIndex(Integer index) {
        subFragmentIndex.setValue(index);
    }

    /**
     * 主页首次可见时加载：监听网络状态并查询金刚位
     */
    public void loadData() {
        registerNetworkCallback();
        queryDiamondPosition();
    }

    public void release() {
        unregisterNetworkCallback();
    }

    /**
     * Once onCleared has disposed the composite, RxJava disposes any disposable added to it at
     * once, so later calls do nothing.
     */
    public void queryDiamondPosition() {
        Disposable disposable =
                OperationRepository.getInstance()
                        .queryDiamondPositions()
                        .subscribe(
                                MainViewModel::onDiamondPositionLoaded,
                                MainViewModel::onDiamondPositionError);
        disposables.add(disposable);
    }

    /**
     * Only code "1" counts as success. The result is compared with the cached repository copy. If
     * it differs, the cache is replaced and the flag becomes true when any item has redDotShow ==
     * 1. If it is equal, the flag stored earlier is reused.
     */
    public static void onDiamondPositionLoaded(ResponseEntity<DiamondPositionData> response) throws Throwable {
        if (null == response) {
            LogUtil.e(TAG, "queryDiamondPosition failed, response is null");
            return;
        }

        if (!"1".equals(response.getCode())) {
            LogUtil.e(TAG, "queryDiamondPosition failed, reason is " + response.getCnMessage());
            return;
        }

        LogUtil.i(TAG, "queryDiamondPosition success");
        DiamondPositionData diamondPosition = response.getData();
        if (diamondPosition == null) {
            return;
        }
        LogUtil.i(
                TAG,
                "queryDiamondPosition diamondPosition size : "
                        + ListUtil.size(diamondPosition.getDiamondPositionList()));
        boolean dataChanged = false;
        if (!diamondPosition.equals(
                DiscoverRepository.getInstance().getDiamondPositionData())) {
            DiamondPositionData data =
                    DiscoverRepository.getInstance().updateWithNewData(diamondPosition);
            // Returning here skips the event below, so subscribers get no update for a list that
            // is null.
            if (data.getDiamondPositionList() == null) {
                return;
            }
            for (DiamondPositionData.DiamondPositionItem positionItem :
                    data.getDiamondPositionList()) {
                if (positionItem.getRedDotShow() == 1) {
                    dataChanged = true;
                    break;
                }
            }
            DiscoverRepository.getInstance().dataChanged = dataChanged;
        } else {
            dataChanged = DiscoverRepository.getInstance().dataChanged;
        }
        // Posted on both the changed and unchanged paths, so every successful, non-empty query
        // reports the current red-dot flag.
        EventBus.getDefault().post(new DiamondPositionUpdateEvent(dataChanged));
    }

    public static void onDiamondPositionError(Throwable throwable) throws Throwable {
        LogUtil.e(TAG, "queryDiamondPosition failed : " + throwable.getMessage());
    }

    /**
     * Static and null-safe, so it can be used as the map function in observeSelectedKey.
     */
    public static Boolean textEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * Requests only one subtype. The body sent is {"subTypeList":["petSpace"]}.
     */
    public void queryDiamondPositionByCondition() {
        JSONObject jsonObject = new JSONObject();
        JSONArray subTypeList = new JSONArray();
        subTypeList.add("petSpace");
        jsonObject.put("subTypeList", subTypeList);
        Disposable disposable = OperationRepository.getInstance().queryDiamondPositionsByCondition(jsonObject)
            .subscribe(
                MainViewModel::onDiamondPositionByConditionLoaded,
                MainViewModel::onDiamondPositionByConditionError);
        LogUtil.d(TAG, "queryDiamondPositionByCondition subscribe = " + disposable);
    }

    /**
     * Entries are matched to the cache by subType. Null entries are skipped, and an entry is
     * written only when it differs from the cached one. No event is posted.
     */
    public static void onDiamondPositionByConditionLoaded(ResponseEntity<DiamondPositionsByCondition> response)
        throws Throwable {
        if (response == null) {
            LogUtil.e(TAG, "queryDiamondPositionByCondition failed, response is null");
            return;
        }

        if (!"1".equals(response.getCode())) {
            LogUtil.e(TAG, "queryDiamondPositionByCondition failed, reason is " +
                response.getCnMessage());
            return;
        }

        LogUtil.i(TAG, "queryDiamondPositionByCondition success");
        DiamondPositionsByCondition diamondPositionsByCondition = response.getData();
        if (diamondPositionsByCondition == null) {
            return;
        }
        List<DiamondPositionDataByCondition> diamondPositions =
            diamondPositionsByCondition.getDiamondPositions();
        LogUtil.i(TAG, "queryDiamondPositionByCondition in RN, diamondPosition size: " +
            ListUtil.size(diamondPositions));
        if (ArrayUtils.isEmptyCollection(diamondPositions)) {
            LogUtil.w(TAG, "queryDiamondPositionByCondition diamondPositions is null");
            return;
        }
        for (DiamondPositionDataByCondition diamondPositionDataByCondition : diamondPositions) {
            if (diamondPositionDataByCondition == null) {
                LogUtil.w(TAG, "queryDiamondPositionByCondition diamondPositionDataByCondition is null");
                continue;
            }
            DiamondPositionDataByCondition dataByCondition = DiscoverRepository.getInstance()
                .getDiamondPositionDataByCondition(diamondPositionDataByCondition.getSubType());
            if (!diamondPositionDataByCondition.equals(dataByCondition)) {
                DiscoverRepository.getInstance().updateWithNewDataByCondition(
                    diamondPositionDataByCondition);
            }
        }
    }

    public static void onDiamondPositionByConditionError(Throwable throwable) throws Throwable {
        LogUtil.e(TAG, "queryDiamondPositionByCondition failed : " + throwable.getMessage());
    }

    /**
     * 注册网络监听
     */
    public void registerNetworkCallback() {
        LogUtil.i(TAG, "registerNetworkCallback");
        // The topic string must match the one in unregisterNetworkCallback, or the observer stays
        // registered.
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    /**
     * setValue must be called on the main thread.
     */
    public void setBadgeCount(Integer badgeCount) {
        badgeCountLiveData.setValue(badgeCount);
    }

    public void setRedDotCount(Integer redDotCount) {
        redDotCountLiveData.setValue(redDotCount);
    }

    /**
     * 取消网络监听
     */
    public void unregisterNetworkCallback() {
        LogUtil.i(TAG, "unregisterNetworkCallback");
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
    }

    /**
     * Set in the constructor and changed only through onNetworkStateChanged. It is independent of
     * networkConnectedLiveData.
     */
    public boolean networkState;

    /**
     * Only records the new state and logs transitions. No LiveData is updated.
     */
    public void onNetworkStateChanged(boolean state) {
        if (state != networkState) {
            LogUtil.i(TAG, "state change:" + state + ", " + networkState);
            networkState = state;
        }
    }


    /**
     * 设置红点
     * @param visible 是否可见
     */
    public void setRedDotVisible(boolean visible) {
        // Skips setValue when the value is unchanged, so observers are not notified twice. The
        // first call always sets it because the value starts as null. Main thread only.
        Boolean oldVisible = redDotVisibleLiveData.getValue();
        if (oldVisible != null && oldVisible == visible) {
            return;
        }
        redDotVisibleLiveData.setValue(visible);
    }
}
