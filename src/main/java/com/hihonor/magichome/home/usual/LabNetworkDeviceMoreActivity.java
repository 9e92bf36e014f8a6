/*
 * Lists third-party router folders, marks the one whose MAC matches the router currently reported
 * by LabDevManager as "Online", and moves it to the front. A ConnectivityManager.NetworkCallback
 * is wrapped in an observer that is registered on SimpleEventBus in initView and unregistered in
 * onDestroy. Loss of network, or a validated Wi-Fi network, routes into handleNetworkChange. That
 * method compares the freshly fetched router with the cached routerEntity and, when they differ,
 * calls scheduleRefresh. While the app is in the background, scheduleRefresh only records the need
 * in needRefresh, and onStart performs the refresh later.
 */
package com.hihonor.magichome.home.usual;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Collections;
import java.util.List;

/**
 * 网络设备全部界面
 */
@NBSInstrumented
@Route(path = "/device/network_device_more", extras = 1, name = "网络设备全部")
public class LabNetworkDeviceMoreActivity extends ThirdDeviceMoreBaseActivity implements View.OnClickListener {
    private static final String TAG = LabNetworkDeviceMoreActivity.class.getSimpleName();
    /**
     * Declared before networkStateObserver so it is already assigned when that field's initializer
     * passes it in; swapping the two declarations would hand the observer null. onAvailable only
     * logs, while onLost and onCapabilitiesChanged forward to handleNetworkChange.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            LogUtil.o(TAG, "onAvailable: network connected");
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            LogUtil.F(TAG, "onLost: lost network");
            dispatchNetworkChange(LabNetworkDeviceMoreActivity.this);
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only a network that is both validated and Wi-Fi triggers a router check; a validated
            // cellular network or an unvalidated Wi-Fi network is logged and ignored.
            boolean connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            boolean wifiNet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            LogUtil.F(TAG, "onCapabilitiesChanged: net changed, validated = " + connected + " ,wifiNet = "  + wifiNet);
            if (connected && wifiNet) {
                dispatchNetworkChange(LabNetworkDeviceMoreActivity.this);
            }
        }
    };

    /**
     * Stays registered under "event_type_network_state_changed" from initView until onDestroy.
     */
    public IObserver<NetworkStateChangedEvent> networkStateObserver = new NetworkStateChangedObserver(networkCallback);
    /**
     * Baseline router set by getFolders and handleNetworkChange; handleNetworkChange compares each
     * new fetch against it to decide whether a refresh is needed.
     */
    public LabDeviceEntity routerEntity;
    /**
     * Set to true only when scheduleRefresh runs in the background, and cleared whenever a refresh
     * is posted.
     */
    public boolean needRefresh;
    public List<Folder> folderList;

    @Override
    public void initView() {
        super.initView();
        ViewUtils.s(binding.deviceMoreTitle, mContext.getString(R.string.home_lab_network_device_label));
        registerNetworkObserver();
    }

    @Override
    public List<Folder> getFolders() {
        // The fetch also resets the baseline in routerEntity, so every folder reload compares
        // later network changes against the router seen at load time.
        routerEntity = LabDevManager.getInstance().getNetDeviceEntity(1, mContext);
        if (routerEntity != null) {
            LogUtil.F(TAG, "the online status of dual mode routing");
            //在线
            LabDevManager.getInstance().renameLabDevice(1, routerEntity.getNodeId(), true);
        }
        // Kept in the field as well as returned, so the loaded list stays reachable from the
        // activity.
        folderList = HomeRepository.getInstance(mContext).getThirdRouterFolders();
        return folderList;
    }

    @Override
    public String getDeviceType() {
        return "THIRD_ROUTER";
    }

    @Override
    public void bindFolders(List<Folder> folderList) {
        // Fetched again rather than reusing routerEntity, so matching uses the router at bind
        // time; with no router, or a null or empty list, the folders are left unchanged.
        LabDeviceEntity currentRouterInfo = LabDevManager.getInstance().getNetDeviceEntity(1, mContext);
        if (currentRouterInfo == null || ArrayUtils.isEmptyCollection(folderList)) {
            LogUtil.P(TAG, "handleDeviceData currentRouterInfo or folderList is null");
            return;
        }
        for (int i = 0; i < folderList.size(); i++) {
            Folder folder = ArrayUtils.getItemAt(folderList, i);
            if (folder == null) {
                continue;
            }
            DeviceInfo deviceInfo = folder.getMainDeviceInfo();
            // Only the first folder is reset to "Offline"; later folders keep their stored status.
            // With folders [A, B, C] and B matching, A becomes Offline, B becomes Online, and the
            // swap gives [B, A, C].
            if (i == 0) {
                //第一个的话确认为在线状态唯一
                deviceInfo.setStatus("Offline");
            }
            // && binds tighter than ||, so a folder matches when both first MACs are non-empty and
            // equal, or when both second MACs are non-empty and equal.
            if (!TextUtils.isEmpty(deviceInfo.getDevMac()) && !TextUtils.isEmpty(currentRouterInfo.devMac1)
                    && StringUtil.isEqual(deviceInfo.getDevMac(), currentRouterInfo.devMac1) ||
                    (!TextUtils.isEmpty(deviceInfo.getDevMac2()) && !TextUtils.isEmpty(currentRouterInfo.devMac2)
                            && StringUtil.isEqual(deviceInfo.getDevMac2(), currentRouterInfo.devMac2))) {
                deviceInfo.setStatus("Online");
                LogUtil.P(TAG, "handleDeviceData swap: " + i);
                //swap
                if (i != 0) {
                    Collections.swap(folderList, i, 0);
                }
                // Stops at the first match, so at most one folder is set Online and moved to index
                // 0.
                break;
            }
        }
    }

    private void registerNetworkObserver() {
        SimpleEventBus.registerObserver(networkStateObserver, "event_type_network_state_changed");
    }

    private void unregisterNetworkObserver() {
        SimpleEventBus.unregisterObserver(networkStateObserver, "event_type_network_state_changed");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        // This runs a refresh that scheduleRefresh deferred while SysUtil.isAppBackground() held.
        if (needRefresh) {
            LogUtil.F(TAG, "deviceLab_third router more, start and refresh");
            scheduleRefresh();
        }

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * In this class, reached only through the UiUtil.k callback posted by scheduleRefresh.
     */
    public final void refreshDevices() {
        refreshData();
    }

    /**
     * Lets the anonymous network callback forward to this activity instance.
     */
    public static void dispatchNetworkChange(LabNetworkDeviceMoreActivity labNetworkDeviceMoreActivity) {
        labNetworkDeviceMoreActivity.handleNetworkChange();
    }


    /**
     * Both routers null means nothing to do. If both exist and share a non-empty first or second
     * MAC, it is the same router, and a true flag below means skip. Otherwise, when a router
     * appeared, disappeared, or changed MACs, the new value is cached and a refresh is scheduled.
     * Example: cached devMac1 X, current devMac1 Y, both devMac2 empty gives two false flags, so
     * it refreshes.
     */
    public final void handleNetworkChange() {
        String tagTemp = TAG;
        LogUtil.F(tagTemp, "netChangeHandle: start");
        LabDeviceEntity currentRouter = LabDevManager.getInstance().getNetDeviceEntity(1, mContext);
        if (currentRouter == null && routerEntity == null) {
            LogUtil.F(tagTemp, "netChangeHandle no refresh required: null router");
            return;
        }
        if (currentRouter != null && routerEntity != null) {
            boolean refreshRequiredOnlyMac1 = !TextUtils.isEmpty(currentRouter.devMac1) && !TextUtils.isEmpty(routerEntity.devMac1)
                    && TextUtils.equals(currentRouter.devMac1, routerEntity.devMac1);
            boolean refreshRequiredOnlyMac2 = !TextUtils.isEmpty(currentRouter.devMac2) && !TextUtils.isEmpty(routerEntity.devMac2)
                    && TextUtils.equals(currentRouter.devMac2, routerEntity.devMac2);
            if (refreshRequiredOnlyMac1 || refreshRequiredOnlyMac2) {
                LogUtil.F(tagTemp, "netChangeHandle no refresh required: the same router");
                return;
            }
        }
        // The cache is updated before scheduling, so even a deferred refresh leaves the new
        // router, possibly null, as the baseline for the next change.
        routerEntity = currentRouter;
        scheduleRefresh();
    }

    public final void scheduleRefresh() {
        // While SysUtil.isAppBackground() holds, only the flag is set and onStart performs the refresh later.
        // Otherwise the flag is cleared and refreshDevices runs through UiUtil.k.
        if (SysUtil.isAppBackground()) {
            needRefresh = true;
            LogUtil.F(TAG, "deviceLab_third router more, not refresh in background");
        } else {
            needRefresh = false;
            UiUtil.k(this, () -> {
                refreshDevices();
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the observer does not outlive the activity on
        // the bus.
        unregisterNetworkObserver();
    }
}
