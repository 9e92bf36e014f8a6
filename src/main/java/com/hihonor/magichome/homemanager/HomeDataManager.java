/*
 * Tracks whether the device has network access and publishes it as LiveData, and starts loading
 * home data. syncHomeData is the entry point. It subscribes a network callback on SimpleEventBus,
 * records and posts the current state, then asks HomeDataRepository to load homes from the
 * database. The callback then calls updateNetworkState, which posts only when availability flips.
 * When the network comes back it also resyncs the account, re-registers the device and retries the
 * config preload. networkAvailable is shared between the callback and syncHomeData without
 * locking.
 */
package com.hihonor.magichome.homemanager;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class HomeDataManager {
    private static final String TAG = "HomeDataManager";
    
    /**
     * Last known availability; updateNetworkState compares against it so only changes are posted.
     */
    public boolean networkAvailable; //默认值即可

    /**
     * Stays -1 until the first post, then 1 for available and 0 for not.
     */
    public final MutableLiveData<Integer> networkState = new MutableLiveData<>(-1); //-1 默认

    public static HomeDataManager instance;
    
    /**
     * Created lazily; synchronized so concurrent first calls build only one instance.
     */
    public static synchronized HomeDataManager getInstance() {
        if (instance == null) {
            instance = new HomeDataManager();
        }
        return instance;
    }
    
    /**
     * Returns true only when availability differs from the stored value. For example, stored false
     * and network now up stores true, posts 1 and returns true, while a repeat call returns false
     * and posts nothing. postValue hands the value to the main thread, so observers see it later
     * and only the latest of quick successive posts.
     */
    public final boolean updateNetworkState() {
        boolean isAvailable = SysUtil.isNetworkAvailableNow();
        LogUtil.logInfo(TAG, "checkNetWork isAvaiable:" + isAvailable);
        if (networkAvailable == isAvailable) {
            return false;
        }
        networkAvailable = isAvailable;
        this.networkState.postValue(isAvailable ? 1 : 0);
        return true;
    }

    public MutableLiveData<Integer> getNetworkState() {
        return networkState;
    }

    public final void registerNetworkCallback() {
        LogUtil.logInfo(TAG, "registerNetworkCallback");
        // The callback is wrapped in NetworkStateChangedObserver and subscribed on SimpleEventBus
        // to the network-state event, not registered with ConnectivityManager here.
        NetworkStateChangedObserver mNetworkStateChangedObserver = new NetworkStateChangedObserver(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                LogUtil.logDebug(TAG, "onAvailable: network connected");
                // Follow-up work runs only when the state really changed, so repeated onAvailable
                // calls don't resync. Device registration uses the home id stored in preferences,
                // not the cache.
                if (updateNetworkState()) {
                    LoginManager.getInstance().syncAccountAfterAgreement(null);
                    DeviceManager.getInstance().devSelfRegister(PrefManager.getStringPref(HonorApplication.getAppContext(), PrefType.PREF_DEFAULT_FAMILY_HOMEID));
                    // updateNetworkState also returns true for a flip to unavailable, so the
                    // preload retry is limited to the case where the network is now up.
                    if (networkAvailable) {
                        ConfigInfoApiManager.getInstance().getSyncDevCloudControlApi().retryPreLoadData();
                    }
                }
            }
            
            @Override
            public void onCapabilitiesChanged(Network network,
                    NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                LogUtil.logInfo(TAG, "onCapabilitiesChanged isNetworkAvaiable:" + networkAvailable);
            }
            
            @Override
            public void onLost(Network network) {
                super.onLost(network);
                LogUtil.logDebug(TAG, "onLost: lost network");
                updateNetworkState();
            }
        });
        SimpleEventBus.registerAll(mNetworkStateChangedObserver, "event_type_network_state_changed");
    }
    
    public void syncHomeData() {
        registerNetworkCallback();
        // Set directly and posted even if unchanged, so observers get a first value in place of
        // -1; later callbacks compare against this value.
        networkAvailable = SysUtil.isNetworkAvailableNow();
        LogUtil.logInfo(TAG, "syncHomeData isAvailable:" + networkAvailable);
        networkState.postValue(networkAvailable ? 1 : 0);
        HomeDataRepository.getInstance().loadHomeDataFromDb();
    }
}
