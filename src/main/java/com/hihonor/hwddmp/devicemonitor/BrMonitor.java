/*
 * Watches Bluetooth broadcasts and reports devices going offline to a single BrChangeListener.
 * init registers one receiver for three actions. An ACL disconnect reports one MAC, but only if
 * the hidden isConnected call returns false. A bond change reports one MAC when either bond state
 * is BOND_NONE. The adapter turning off reports all devices offline. init is ignored while
 * monitoring is active, and deinit unregisters so that init can run again with a new context and
 * listener.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// BR connection state monitor
public class BrMonitor {
    private static final String TAG = "BrMonitor";
    
    /**
     * Set by init. Registering and unregistering both go through this same context, so it must not
     * be swapped while the receiver is registered.
     */
    private Context mContext = null;

    private volatile static BrMonitor instance;

    private BrChangeListener mBrChangeListener = null;

    /**
     * Prevents a second registration of the receiver. This flag is set even when a null context
     * meant nothing was registered.
     */
    private boolean hasStartedMonitoring = false;

    /**
     * The overload with a MAC reports one device. The overload with no arguments reports every
     * device connected over BR.
     */
    public interface BrChangeListener {
        void deviceOffline(String macAddr);

        void deviceOffline();
    }

    /**
     * Six pairs of hex digits joined by '-', ',' or ':'. Separators may be mixed, so
     * "AA:BB-CC,DD:EE:FF" also matches.
     */
    private final String macRule = "([A-Fa-f0-9]{2}[-,:]){5}[A-Fa-f0-9]{2}";

    private BrMonitor() {
    }

    public static BrMonitor getInstance() {
        if (instance == null) {
            synchronized (BrMonitor.class){
                if (instance == null)
                    instance = new BrMonitor();
            }
        }

        return instance;
    }

    /**
     * One receiver object is kept for the lifetime of the singleton, because unregisterReceiver
     * must get the same instance that was registered.
     */
    private BroadcastReceiver brBroadcastReceiver = new BroadcastReceiver() {

        // A disconnect broadcast alone does not mark a device offline. BluetoothDevice.isConnected
        // is looked up and called through reflection, and the device is reported only when it
        // returns false. A missing method, a result that is not a Boolean, or a failed invoke
        // drops the event without notifying anyone.
        private void processACLDisconnectedEvent(Intent intent) {
            BluetoothDevice device =
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                Log.e(TAG, "receive an intent with null device");
                return;
            }
            String macAddr = device.getAddress();
            if (!macAddr.matches(macRule)) {
                Log.e(TAG, "not valid macAddr: " + macAddr);
                return;
            }
            Log.i(TAG, "---BluetoothDevice.ACTION_ACL_DISCONNECTED----" +
                ": " + CommonUtils.toSecureStringMAC(macAddr));

            Method isConnectedMethod;
            try {
                isConnectedMethod = BluetoothDevice.class.getMethod("isConnected");
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "cannot find BluetoothDevice.class.isConnected");
                return;
            }
            try {
                Object result = isConnectedMethod.invoke(device);
                if (!(result instanceof Boolean)) {
                    Log.e(TAG,
                        "the connection state of device returned by isConnected" +
                            " is illegal");
                    return;
                }
                boolean isDeviceConnected = ((Boolean)result).booleanValue();
                if (isDeviceConnected) {
                    Log.i(TAG, "BluetoothDevice.isConnected return true, not to" +
                        " offline device: " + CommonUtils.toSecureStringMAC(macAddr));
                    return;
                } else {
                    Log.i(TAG, "BluetoothDevice.isConnected return: " + isDeviceConnected +
                            ", to offline device: " + CommonUtils.toSecureStringMAC(macAddr));
                    if (mBrChangeListener != null) {
                        mBrChangeListener.deviceOffline(macAddr);
                        return;
                    } else {
                        Log.e(TAG, "listener is null");
                        return;
                    }
                }
            } catch (IllegalAccessException|InvocationTargetException e) {
                Log.e(TAG, "cannot invoke isConnected");
                return;
            }
        }

        // The device is treated as unpaired if either the new state in the intent or the device's
        // current state is BOND_NONE. When the extra is missing, Integer.MIN_VALUE is used, which
        // never equals BOND_NONE, so the decision then rests on getBondState alone. Example: extra
        // BOND_BONDED and current BOND_BONDED is ignored, while extra BOND_NONE is reported.
        private void processBondStateChangedEvent(Intent intent) {
            Log.i(TAG, "---BluetoothDevice.ACTION_BOND_STATE_CHANGED----");
            if (intent == null) {
                Log.e(TAG, "intent is null");
                return;
            }
            int extraState = intent.getIntExtra(
                BluetoothDevice.EXTRA_BOND_STATE,
                Integer.MIN_VALUE);
            BluetoothDevice device =
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                Log.e(TAG, "receive an intent with null device");
                return;
            }
            int deviceBondState = device.getBondState();
            if (extraState != BluetoothDevice.BOND_NONE &&
                deviceBondState != BluetoothDevice.BOND_NONE) {
                Log.i(TAG, "intent.extraState: " + extraState +
                    ", device.getBondState: " + deviceBondState + ", BluetoothDevice.BOND_NONE: " +
                    BluetoothDevice.BOND_NONE);
                return;
            }
            else {
                Log.i(TAG, "Bluetooth device is unpaired, need to set the " +
                    "device offline");
                String macAddr = device.getAddress();
                if (!macAddr.matches(macRule)) {
                    Log.e(TAG, "not valid macAdrr: " + macAddr);
                    return;
                }
                Log.i(TAG, "to offline device with macAddr: " +
                    CommonUtils.toSecureStringMAC(macAddr));
                if (mBrChangeListener != null) {
                    mBrChangeListener.deviceOffline(macAddr);
                    return;
                }
                Log.e(TAG, "listener is null");
                return;
            }
        }

        // Both STATE_OFF and STATE_TURNING_OFF trigger the report, so listeners may be told twice
        // during one shutdown. A missing extra gives -1, which matches neither, and is ignored.
        private void processStateChangedEvent(Intent intent) {
            Log.i(TAG, "---BluetoothAdapter.ACTION_STATE_CHANGED----");
            if (intent == null) {
                Log.e(TAG, "intent is null");
                return;
            }
            int extraState = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE, -1);
            if (extraState == BluetoothAdapter.STATE_OFF ||
                extraState == BluetoothAdapter.STATE_TURNING_OFF) {
                Log.i(TAG, "Bluetooth of local device is turned off, " +
                    "need to set all Br-connected devices offline");
                if (mBrChangeListener != null) {
                    mBrChangeListener.deviceOffline();
                    return;
                }
                Log.e(TAG, "listener is null");
                return;
            }
            else {
                Log.i(TAG, "intent.extraState: " + extraState + ", is not STATE_OFF: " +
                    BluetoothAdapter.STATE_OFF + ", or STATE_TURNING_OFF: " +
                        BluetoothAdapter.STATE_TURNING_OFF);
                return;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.i(TAG, "onReceive: intent is null");
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                Log.e(TAG, "receive an intent, but with null action");
                return;
            }
            // Only the three actions added in registerBluetoothReceiver should arrive here.
            // Anything else is just logged.
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                processACLDisconnectedEvent(intent);
            }

            else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                processStateChangedEvent(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                processBondStateChangedEvent(intent);
            } else {
                Log.e(TAG, "--- default actions: " + action + "----");
            }
        }
    };

    /**
     * When the context is null, nothing is registered. init still marks monitoring as started.
     */
    private void registerBluetoothReceiver() {
        Log.i(TAG, "registerBluetoothReceiver");
        IntentFilter brFilter = new IntentFilter();
        brFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        brFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        brFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        if (mContext == null) {
            Log.e(TAG, "context is null in registering bluetooth receiver");
            return;
        }
        mContext.registerReceiver(brBroadcastReceiver, brFilter);
    }

    private void unRegisterBluetoothReceiver() {
        if (mContext == null) {
            Log.e(TAG, "context is null in unregistering bluetooth receiver");
            return;
        }
        mContext.unregisterReceiver(brBroadcastReceiver);
    }

    /**
     * Null arguments are only logged and then stored anyway. Once started, later calls are ignored
     * until deinit runs, including calls that pass a different listener.
     */
    public void init(Context context, BrChangeListener listener){
        if (hasStartedMonitoring)
            return;
        Log.i(TAG, "BrMonitor instance to init");
        if (context == null || listener == null) {
            Log.e(TAG, "init with null parameter");
        }
        this.mContext = context;
        this.mBrChangeListener = listener;
        registerBluetoothReceiver();
        hasStartedMonitoring = true;
    }

    /**
     * The context and listener are kept after deinit, and the next init replaces them.
     */
    public void deinit(){
        if (hasStartedMonitoring) {
            Log.i(TAG, "BrMonitor instance to deinitiate");
            unRegisterBluetoothReceiver();
            hasStartedMonitoring = false;
        }
    }

}
