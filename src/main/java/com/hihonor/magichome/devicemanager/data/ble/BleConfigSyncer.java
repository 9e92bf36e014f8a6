/*
 * Turns the BLE product configuration emitted by BleConfigManager into ProductBase lists and
 * passes them to BluetoothUtil. The constructor registers a network-state observer on
 * SimpleEventBus and subscribes to the config stream on the io scheduler. Each emitted config is
 * converted through toProductBase and addUuids, and the converted lists replace the regular and
 * ecology product lists. Once a config arrives or the stream completes, the observer is
 * unregistered, so regaining the network calls refreshBleConfig only until then.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.ble_config.BleConfigManager;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoDaoImpl;
import com.hihonor.magichome.datastore.bean.BleAllProductListConfig;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 蓝牙配置同步器类。
 */
public class BleConfigSyncer {

    private static final String TAG = BleConfigSyncer.class.getSimpleName();

    public final BleConfigManager configManager = BleConfigManager.getInstance();
    public final Context context = HonorApplication.getAppContext();
    public final ProductInfoDao productInfoDao = new ProductInfoDaoImpl(context);
    /**
     * Kept as a field so that handleConfig and onProductListComplete can unregister this same
     * instance from the event type.
     */
    public final IObserver<NetworkStateChangedEvent> networkObserver;

    /**
     * 构造函数。
     */
    public BleConfigSyncer() {

        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // The load restarts only when SysUtil also reports a connection; otherwise the
                // callback just returns.
                if (SysUtil.isNetworkConnected(context)) {
                    LogUtil.logInfo(TAG, "onAvailable: ");
                    refreshBleConfig();
                }
            }
        };
        networkObserver = new NetworkStateChangedObserver(networkCallback);
        LogUtil.logInfo(TAG, "registerNetworkCallback");
        SimpleEventBus.registerAll(networkObserver, "event_type_network_state_changed");
        // Errors are only logged and do not unregister the network observer, so a later network
        // availability can still trigger refreshBleConfig.
        configManager
            .observeConfig().subscribeOn(Schedulers.io())
            .subscribe(this::handleConfig, error -> LogUtil.logError(TAG, "getProductListAsync: throwable "
            , error.getMessage()), this::onProductListComplete);
    }
    
    /**
     * 刷新蓝牙配置。
     */
    public void refreshBleConfig() {
        // Starts a load and returns at once; any config it produces reaches handleConfig through
        // the constructor's observeConfig subscription.
        BleConfigManager.getInstance().startLoad();
    }

    public final ProductBase toProductBase(BleProductListConfig.Ble_product_list bleProductList) {
        ProductBase productBase = new ProductBase();
        productBase.setEcologyDevice(bleProductList.getIsEcologyDevice());
        productBase.setModelId(bleProductList.getModelId());
        productBase.setNameRegex(bleProductList.getNameRegex());
        productBase.setProdId(bleProductList.getProdId());
        productBase.setOldProdId(bleProductList.getOldProdId());
        // Each UuidMatcher becomes one set of UUIDs, and the outer container is itself a set, so
        // matchers listing the same UUIDs in any order, such as [A, B] and [B, A], collapse to a
        // single entry.
        Set<Set<String>> uuidMatcher = new HashSet<>();
        bleProductList.getUuidMatcherList().forEach(uuidMatch -> addUuids(uuidMatcher, uuidMatch));
        productBase.setUuidMatcher(uuidMatcher);
        productBase.setRegistration(bleProductList.getRegistration());
        // Pair mode is copied only when it is positive; zero or a negative value leaves
        // ProductBase's own value unchanged.
        if (bleProductList.getPairMode() > 0) {
            productBase.setPairMode(bleProductList.getPairMode());
        }
        return productBase;
    }

    /**
     * Both the main list (getConfig) and the ecology list (getMbbConfig) are converted, and each
     * replaces its product list in BluetoothUtil.
     */
    public final void handleConfig(BleAllProductListConfig config) throws Throwable {
        LogUtil.logInfo(TAG, "getProductListAsync: get config, " +
            "config.getConfig().getBleProductListList.size() = " + config
            .getConfig().getBleProductListList().size());

        List<ProductBase> productBaseList = config.getConfig().getBleProductListList().stream()
            .map(this::toProductBase).collect(Collectors.toList());
        List<ProductBase> ecologyProductList = config.getMbbConfig().getBleProductListList().stream()
            .map(this::toProductBase).collect(Collectors.toList());

        BluetoothUtil.refreshProductList(productBaseList);
        BluetoothUtil.refreshEcologyProductList(ecologyProductList);
        // Once one config has been handled, regaining the network no longer reloads the config.
        SimpleEventBus.unregisterAll(networkObserver, "event_type_network_state_changed");
    }

    /**
     * Completion also unregisters the observer, which covers a stream that ends without emitting.
     */
    public final void onProductListComplete() throws Throwable {
        SimpleEventBus.unregisterAll(networkObserver, "event_type_network_state_changed");
        LogUtil.logInfo(TAG, "getProductListAsync: complete");
    }

    public static void addUuids(Set<Set<String>> uuidMatcher, BleProductListConfig.UuidMatcher uuid) {
        // The UUID list is copied into a new HashSet, so later changes to the matcher's list do
        // not alter uuidMatcher.
        uuidMatcher.add(new HashSet<>(uuid.getUuidList()));
    }

}
