/*
 * Holds main-page state as LiveData fields and tracks network availability. The network callback
 * is wrapped in an event-bus observer. Once registerNetwork subscribes that observer to the
 * network-state event, availability changes are posted into networkAvailable. unregisterNetwork
 * removes the same observer under the same key. The online flag is separate plain state, seeded in
 * the constructor and changed only through setOnline.
 */
package com.hihonor.magichome.mvvm;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 主页面的数据类
 */
public class BasicModelMainViewModel extends AndroidViewModel {
    private static final String TAG = BasicModelMainViewModel.class.getSimpleName();

    /**
     * 连接状态
     */
    public final MutableLiveData<Boolean> connectedState = new MutableLiveData<>();
    /**
     * 网络是否可用
     */
    public final MutableLiveData<Boolean> networkAvailable = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loginState = new MutableLiveData<>();
    /**
     * 页面是否可见
     */
    public final MutableLiveData<Boolean> visibleState = new MutableLiveData<>();
    /**
     * 网络状态变化回调
     */
    public final ConnectivityManager.NetworkCallback networkCallback =
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.logInfo(TAG, "onAvailable: network connected");
                    // postValue can be called from any thread; observers get the value on the main
                    // thread, and several quick posts may collapse to the last one.
                    networkAvailable.postValue(true);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    LogUtil.logInfo(TAG, "onLost: lost network");
                    networkAvailable.postValue(false);
                }
            };

    /**
     * 网络状态监听
     */
    public final IObserver<NetworkStateChangedEvent> networkObserver =
            new NetworkStateChangedObserver(networkCallback);
    /**
     * Plain flag, not linked to networkAvailable, which only the callback updates.
     */
    public boolean online;

    @MainThread
    public BasicModelMainViewModel(@NonNull Application application) {
        super(application);
        LogUtil.logInfo(TAG, "perf-key, crete MainViewModel");
        // Reads the network state once, so online has a value before any callback fires.
        online = SysUtil.isNetworkAvailableNow();
    }

    public LiveData<Boolean> getNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * 注册网络监听
     */
    public void registerNetwork() {
        LogUtil.logInfo(TAG, "registerNetworkCallback");
        SimpleEventBus.registerAll(networkObserver, "event_type_network_state_changed");
    }

    /**
     * 解注册网络监听
     */
    public void unregisterNetwork() {
        LogUtil.logInfo(TAG, "unregisterNetworkCallback");
        // Same observer instance and event key as in registerNetwork, so this removes exactly what
        // that call added.
        SimpleEventBus.unregisterAll(networkObserver, "event_type_network_state_changed");
    }

    /**
     * 更新网络状态变化信息
     *
     * @param newState 新的网络状态
     */
    public void setOnline(boolean newState) {
        // Logs and writes only on a real change; for example, with online already true,
        // setOnline(true) does nothing.
        if (newState != online) {
            LogUtil.logInfo(TAG, "state change:" + newState + ", " + online);
            this.online = newState;
        }
    }

    public void setConnectedState(boolean newState) {
        Boolean value = connectedState.getValue();
        // A null value means nothing has been set yet, so the first call always sets. After that,
        // equal values are skipped so observers are not notified twice. setValue must run on the
        // main thread.
        if (value != null && value == newState) {
            return;
        }
        connectedState.setValue(newState);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
