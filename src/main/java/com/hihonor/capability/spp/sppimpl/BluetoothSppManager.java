/*
 * Process-wide hub that owns one BluetoothSppImpl per device address and fans SPP data and state
 * events out to registered listeners. Callers register a listener under a tag, with or without an
 * address. A registration with an address goes into that address's tag map and starts a
 * connection; one without an address goes into a global map that hears about every device. Each
 * BluetoothSppImpl is created with this manager as its listener, so its onReceiveData and
 * onStateChange calls arrive here and are forwarded first to the address's listeners, then to the
 * global ones. The singleton's constructor also registers BluetoothReceiver, which calls back into
 * disConnectAll, disConnectSppNew and isCloseSppWhenProfileClosed.
 */
package com.hihonor.capability.spp.sppimpl;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.capability.kit.KitApplication;
import com.hihonor.capability.kit.LogUtil;
import com.hihonor.capability.spp.receiver.BluetoothReceiver;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothSppManager implements BluetoothSppListener {
    private static final String TAG = "ble_spp_manager";

    /**
     * Address to (tag to listener). An inner map is created on the first registration for an
     * address and is not removed by any method here, so later registrations and unregistrations
     * for that address work on the same inner map.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, BluetoothSppListener>> mConcurrentHashMap =
        new ConcurrentHashMap<>();

    /**
     * Address to its SPP connection object. Entries are added only by the connect methods and are
     * not removed by any method here, so a disconnected address keeps its object and a later
     * connect reuses it.
     */
    private final ConcurrentHashMap<String, BluetoothSppImpl> mBluetoothSppMap = new ConcurrentHashMap<>();

    /**
     * Tag to listener for registrations made without an address; these receive events for every
     * address.
     */
    private final ConcurrentHashMap<String, BluetoothSppListener> mOldSppListenerMap = new ConcurrentHashMap<>();

    /**
     * Main-looper handler, so the delayed disconnect in unregisterSppListener runs on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards the check-and-create of mBluetoothSppMap entries so that concurrent connect calls for
     * one address share a single BluetoothSppImpl.
     */
    private final Object mLock = new Object();

    /**
     * Set once by registerBluetoothReceiver; the null check there stops a second registration.
     */
    private volatile BluetoothReceiver mBluetoothReceiver;

    /**
     * Runs once, when the holder class is initialised on the first getInstance call.
     */
    private BluetoothSppManager() {
        registerBluetoothReceiver(KitApplication.getContext());
    }

    private void addBluetoothSppListener(String tag, BluetoothSppListener sppListener) {
        // A repeated tag replaces the earlier listener, unlike the per-address path, which keeps
        // the first one.
        mOldSppListenerMap.put(tag, sppListener);
        LogUtil.info(TAG, "addBluetoothSppListener size=" + mOldSppListenerMap.size());
    }

    public static BluetoothSppManager getInstance() {
        return BluetoothSppManager.BluetoothSppManagerHolder.INSTANCE;
    }

    private void registerBluetoothReceiver(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "registerBluetoothReceiver context == null");
            return;
        }
        if (mBluetoothReceiver != null) {
            LogUtil.error(TAG, "registerBluetoothReceiver mBluetoothReceiver != null");
            return;
        }
        // These three actions match the cases BluetoothReceiver.onReceive handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mBluetoothReceiver = new BluetoothReceiver();
        context.registerReceiver(mBluetoothReceiver, filter);
        LogUtil.info(TAG, "context.registerReceiver");
    }

    private void removeBluetoothSppListener(String tag) {
        mOldSppListenerMap.remove(tag);
        LogUtil.info(TAG, "removeBluetoothSppListener size=" + mOldSppListenerMap.size());
    }

    /**
     * connect spp only.
     *
     * @param bluetoothAddressString bluetoothAddressString
     */
    public void connectOnlySpp(String bluetoothAddressString) {
        BluetoothSppImpl bluetoothSppImpl;
        synchronized (mLock) {
            if (!mBluetoothSppMap.containsKey(bluetoothAddressString)) {
                BluetoothSppImpl sppImpl = new BluetoothSppImpl(KitApplication.getContext(), this);
                mBluetoothSppMap.put(bluetoothAddressString, sppImpl);
            }
            bluetoothSppImpl = mBluetoothSppMap.get(bluetoothAddressString);
        }
        if (bluetoothSppImpl != null) {
            // The retry counter is reset before every explicit connect, so each call starts from
            // zero retries.
            bluetoothSppImpl.resetRetryCount();
            bluetoothSppImpl.connectOnlySpp(bluetoothAddressString);
        }
    }

    /**
     * connect spp.
     *
     * @param bluetoothAddressString bluetoothAddressString
     * @param isConnectSecure isConnectSecure
     * @param sppAutoReconnect sppAutoReconnect
     */
    public void connectSpp(String bluetoothAddressString, boolean isConnectSecure, boolean sppAutoReconnect) {
        BluetoothSppImpl bluetoothSppImpl;
        synchronized (mLock) {
            if (!mBluetoothSppMap.containsKey(bluetoothAddressString)) {
                BluetoothSppImpl sppImpl = new BluetoothSppImpl(KitApplication.getContext(), this);
                mBluetoothSppMap.put(bluetoothAddressString, sppImpl);
            }
            bluetoothSppImpl = mBluetoothSppMap.get(bluetoothAddressString);
        }
        if (bluetoothSppImpl != null) {
            bluetoothSppImpl.resetRetryCount();
            bluetoothSppImpl.connectSpp(bluetoothAddressString, isConnectSecure);
        }
    }

    /**
     * disConnect all.
     */
    public void disConnectAll() {
        LogUtil.info(TAG, "disConnectAll");
        // Iterates the live key set of a ConcurrentHashMap, which allows entries to be added
        // during the loop without ConcurrentModificationException. Objects stay in the map after
        // disconnecting.
        Set<String> set = mBluetoothSppMap.keySet();
        for (String bluetoothAddressString : set) {
            BluetoothSppImpl bluetoothSppImpl = mBluetoothSppMap.get(bluetoothAddressString);
            if (bluetoothSppImpl != null) {
                bluetoothSppImpl.disConnectSpp(bluetoothAddressString);
            }
        }
    }

    /**
     * disConnect spp new.
     *
     * @param bluetoothAddressString bluetoothAddressString
     */
    public void disConnectSppNew(String bluetoothAddressString) {
        LogUtil.info(TAG, "disConnectSppNew mac = " + BluetoothUtils.anonymizeInfo(bluetoothAddressString));
        // An empty address returns here; anonymizeInfo above already turns null or empty into an
        // empty string for the log.
        if (TextUtils.isEmpty(bluetoothAddressString)) {
            return;
        }
        if (mBluetoothSppMap.containsKey(bluetoothAddressString)) {
            BluetoothSppImpl bluetoothSppImpl = mBluetoothSppMap.get(bluetoothAddressString);
            if (bluetoothSppImpl != null) {
                bluetoothSppImpl.disConnectSpp(bluetoothAddressString);
            }
        }
    }

    /**
     * disconnect spp.
     *
     * @param bluetoothAddressString bluetoothAddressString
     */
    public void disconnectSpp(String bluetoothAddressString) {
        LogUtil.error(TAG, "disconnectSpp is Deprecated");
    }

    /**
     * isCloseSppWhenProfileClosed.
     *
     * @param bluetoothAddressString bluetoothAddressString
     * @return boolean
     */
    public boolean isCloseSppWhenProfileClosed(String bluetoothAddressString) {
        // Defaults to false when no connection object exists for the address, so BluetoothReceiver
        // leaves such devices alone. The address must be non-null, because
        // ConcurrentHashMap.containsKey throws NullPointerException on a null key.
        boolean isCloseSppWhenProfileClosed = false;
        if (mBluetoothSppMap.containsKey(bluetoothAddressString)) {
            BluetoothSppImpl bluetoothSppImpl = mBluetoothSppMap.get(bluetoothAddressString);
            if (bluetoothSppImpl != null) {
                isCloseSppWhenProfileClosed = bluetoothSppImpl.isCloseSppWhenProfileClosed();
            }
        }
        return isCloseSppWhenProfileClosed;
    }

    /**
     * receive data.
     *
     * @param bluetoothAddressString bluetoothAddressString
     * @param data data
     */
    @Override
    public void onReceiveData(String bluetoothAddressString, byte[] data) {
        ConcurrentHashMap<String, BluetoothSppListener> sppListenerHashMap =
            mConcurrentHashMap.get(bluetoothAddressString);
        // Global listeners are only reached when the address has a listener map; with none, the
        // event is dropped after the log line.
        if (sppListenerHashMap == null) {
            LogUtil.error(TAG, "onReceiveData, listenerMap is null");
            return;
        }
        for (BluetoothSppListener sppListener : sppListenerHashMap.values()) {
            if (sppListener != null) {
                sppListener.onReceiveData(bluetoothAddressString, data);
            }
        }
        for (BluetoothSppListener sppListener : mOldSppListenerMap.values()) {
            if (sppListener != null) {
                sppListener.onReceiveData(bluetoothAddressString, data);
            }
        }

    }

    /**
     * state change.
     *
     * @param address address
     * @param message message
     */
    @Override
    public void onStateChange(String address, int message) {
        ConcurrentHashMap<String, BluetoothSppListener> sppListenerHashMap = mConcurrentHashMap.get(address);
        // Same fan-out order and early return as onReceiveData.
        if (sppListenerHashMap == null) {
            LogUtil.error(TAG, "onStateChange, listenerMap is null");
            return;
        }
        for (BluetoothSppListener sppListener : sppListenerHashMap.values()) {
            if (sppListener != null) {
                sppListener.onStateChange(address, message);
            }
        }
        for (BluetoothSppListener sppListener : mOldSppListenerMap.values()) {
            if (sppListener != null) {
                sppListener.onStateChange(address, message);
            }
        }

    }

    /**
     * register spp listener only.
     *
     * @param tag tag
     * @param bluetoothAddressString bluetoothAddressString
     * @param isConnectSecure isConnectSecure
     * @param sppAutoReconnect sppAutoReconnect
     * @param bluetoothSppListener bluetoothSppListener
     */
    public void registerOnlySppListener(String tag, String bluetoothAddressString, boolean isConnectSecure,
        boolean sppAutoReconnect, BluetoothSppListener bluetoothSppListener) {
        if (TextUtils.isEmpty(tag) || bluetoothSppListener == null) {
            LogUtil.error(TAG, "registerOnlySppListener tag or bluetoothSppListener is null");
            return;
        }
        // Without an address the listener joins the global map and no connection is started.
        if (TextUtils.isEmpty(bluetoothAddressString)) {
            LogUtil.info(TAG, "registerOnlySppListener TextUtils.isEmpty(mac)");
            addBluetoothSppListener(tag, bluetoothSppListener);
            return;
        }
        if (!mConcurrentHashMap.containsKey(bluetoothAddressString)) {
            ConcurrentHashMap<String, BluetoothSppListener> sppListenerHashMap = new ConcurrentHashMap<>();
            mConcurrentHashMap.put(bluetoothAddressString, sppListenerHashMap);
        }
        LogUtil.info(TAG, "registerOnlySppListener mConcurrentHashMap size=" + mConcurrentHashMap.size() + " tag = "
            + tag + " mac = " + BluetoothUtils.anonymizeInfo(bluetoothAddressString));
        ConcurrentHashMap<String, BluetoothSppListener> sppListenerHashMap =
            mConcurrentHashMap.get(bluetoothAddressString);
        // A tag already registered for this address keeps its first listener.
        if (sppListenerHashMap != null && !sppListenerHashMap.containsKey(tag)) {
            sppListenerHashMap.put(tag, bluetoothSppListener);
            LogUtil.info(TAG, "registerOnlySppListener sppListenerHashMap size=" + sppListenerHashMap.size());
        }
        // Runs even when the tag was already present, so every registration call also resets the
        // retry counter and starts a connect.
        connectOnlySpp(bluetoothAddressString);
    }

    /**
     * register spp listener.
     *
     * @param tag tag
     * @param bluetoothAddressString bluetoothAddressString
     * @param isConnectSecure isConnectSecure
     * @param sppAutoReconnect sppAutoReconnect
     * @param bluetoothSppListener bluetoothSppListener
     */
    public void registerSppListener(String tag, String bluetoothAddressString, boolean isConnectSecure,
        boolean sppAutoReconnect, BluetoothSppListener bluetoothSppListener) {
        if (TextUtils.isEmpty(tag) || bluetoothSppListener == null) {
            LogUtil.error(TAG, "registerSppListener tag or bluetoothSppListener is null");
            return;
        }
        if (TextUtils.isEmpty(bluetoothAddressString)) {
            LogUtil.info(TAG, "registerSppListener TextUtils.isEmpty(mac)");
            addBluetoothSppListener(tag, bluetoothSppListener);
            return;
        }
        if (!mConcurrentHashMap.containsKey(bluetoothAddressString)) {
            ConcurrentHashMap<String, BluetoothSppListener> sppListenerHashMap = new ConcurrentHashMap<>();
            mConcurrentHashMap.put(bluetoothAddressString, sppListenerHashMap);
        }
        LogUtil.info(TAG, "registerSppListener mConcurrentHashMap size=" + mConcurrentHashMap.size() + " tag = " + tag
            + " mac = " + BluetoothUtils.anonymizeInfo(bluetoothAddressString));
        ConcurrentHashMap<String, BluetoothSppListener> sppListenerHashMap =
            mConcurrentHashMap.get(bluetoothAddressString);
        if (sppListenerHashMap != null && !sppListenerHashMap.containsKey(tag)) {
            sppListenerHashMap.put(tag, bluetoothSppListener);
            LogUtil.info(TAG, "registerSppListener sppListenerHashMap size=" + sppListenerHashMap.size());
        }
        // Same flow as registerOnlySppListener, but connects through connectSpp and passes the
        // secure flag.
        connectSpp(bluetoothAddressString, isConnectSecure, sppAutoReconnect);
    }

    /**
     * send data.
     *
     * @param bluetoothAddressString bluetoothAddressString
     * @param data data
     */
    public void sendData(String bluetoothAddressString, byte[] data) {
        // Does nothing when no connection object exists for the address; a null address makes
        // containsKey throw.
        if (mBluetoothSppMap.containsKey(bluetoothAddressString)) {
            BluetoothSppImpl bluetoothSppImpl = mBluetoothSppMap.get(bluetoothAddressString);
            if (bluetoothSppImpl != null) {
                bluetoothSppImpl.sendData(bluetoothAddressString, data);
            }
        }
    }

    /**
     * set close spp Closed.
     *
     * @param ret ret
     * @param bluetoothAddressString bluetoothAddressString
     */
    public void setCloseSppWhenProfileClosed(boolean ret, String bluetoothAddressString) {
        LogUtil.info(TAG, "setCloseSppWhenProfileClosed :" + ret);
        // The flag lives on the connection object, so it only takes effect after a connect call
        // has created one; earlier calls are ignored.
        if (mBluetoothSppMap.containsKey(bluetoothAddressString)) {
            BluetoothSppImpl bluetoothSppImpl = mBluetoothSppMap.get(bluetoothAddressString);
            if (bluetoothSppImpl != null) {
                bluetoothSppImpl.setCloseSppWhenProfileClosed(ret);
            }
        }
    }

    /**
     * unregister spp listener.
     *
     * @param tag tag
     * @param bluetoothAddressString bluetoothAddressString
     */
    public void unregisterSppListener(String tag, String bluetoothAddressString) {
        if (TextUtils.isEmpty(tag)) {
            LogUtil.error(TAG, "unregisterSppListener tag is null");
            return;
        }
        if (TextUtils.isEmpty(bluetoothAddressString)) {
            LogUtil.error(TAG, "unregisterSppListener TextUtils.isEmpty(mac)");
            // An unregister without an address only removes the global entry and never
            // disconnects.
            removeBluetoothSppListener(tag);
            return;
        }
        ConcurrentHashMap<String, BluetoothSppListener> sppListenerHashMap =
            mConcurrentHashMap.get(bluetoothAddressString);
        if (sppListenerHashMap != null) {
            sppListenerHashMap.remove(tag);
            LogUtil.info(TAG, "unregisterSppListener sppListenerHashMap size=" + sppListenerHashMap.size()
                + " mac = " + BluetoothUtils.anonymizeInfo(bluetoothAddressString) + " tag = " + tag);
        }
        // The disconnect is deferred 5000 ms and decided when the task runs. If a listener
        // registers again for this address within that time, it lands in the same inner map, the
        // map is no longer empty and the link stays open. If no map existed for the address, the
        // link is closed whenever a connection object exists.
        mHandler.postDelayed(() -> {
            if (sppListenerHashMap == null || sppListenerHashMap.size() == 0) {
                if (mBluetoothSppMap.containsKey(bluetoothAddressString)) {
                    BluetoothSppImpl bluetoothSppImpl = mBluetoothSppMap.get(bluetoothAddressString);
                    if (bluetoothSppImpl != null) {
                        bluetoothSppImpl.disConnectSpp(bluetoothAddressString);
                    }
                }
            }
        }, 5000);
    }

    /**
     * Holder idiom: the JVM's class initialisation creates INSTANCE lazily and only once, on first
     * access.
     */
    public static class BluetoothSppManagerHolder {
        private static final BluetoothSppManager INSTANCE = new BluetoothSppManager();

        private BluetoothSppManagerHolder() {

        }
    }
}
