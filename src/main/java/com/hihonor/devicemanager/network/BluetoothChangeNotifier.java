/*
 * Turns system Bluetooth on and off broadcasts into callbacks on any number of registered
 * listeners. start registers one BroadcastReceiver, and stop unregisters it. The receiver forwards
 * each on or off state to an internal listener. That listener starts a new thread that calls every
 * registered listener, so delivery happens off the broadcast thread. Listeners can be added or
 * removed at any time, and duplicates are stored only once.
 */
package com.hihonor.devicemanager.network;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SafeThread;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * BluetoothChangeNotifier
 *
 */
public class BluetoothChangeNotifier {
    /**
     * Static, so it holds no outer reference; events reach the notifier only through the listener
     * passed in.
     */
    public static class BluetoothReceiver extends BroadcastReceiver {
        public BluetoothStateListener blueToothStateListener;

        private BluetoothReceiver(BluetoothStateListener blueToothStateListener) {
            this.blueToothStateListener = blueToothStateListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // 1000 is the default used when the extra is missing. Like the turning-on and
                // turning-off states, it is not STATE_ON or STATE_OFF, so it falls to the default
                // branch and is logged as unknown.
                int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
                switch (blueToothState) {
                    case BluetoothAdapter.STATE_ON:
                        DMLog.i(TAG, "blue tooth is on.");
                        blueToothStateListener.onStateOn();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        DMLog.i(TAG, "blue tooth is off.");
                        blueToothStateListener.onStateOff();
                        break;
                    default: DMLog.e(TAG, "unknown blue tooth state.");
                }
            }
        }
    }

    public interface BluetoothStateListener {
        void onStateOn();
        void onStateOff();
    }

    private static final String TAG = "BTChgNtfy";
    private final Context context;
    /**
     * This is a synchronized HashSet, so adds and removes from any thread are serialized, and
     * equal listeners collapse to one entry.
     */
    private final Set<BluetoothStateListener> listeners =
        Collections.synchronizedSet(new HashSet<>());

    /**
     * Acts as a bridge between the receiver and the public listener set, which lets the receiver
     * stay unaware of the set.
     */
    private final BluetoothStateListener bluetoothStateListener =
        new BluetoothStateListener() {
            @Override
            public void onStateOn() {
                notifyAllListeners(true);
            }

            @Override
            public void onStateOff() {
                notifyAllListeners(false);
            }
        };

    private final BluetoothReceiver receiver =
        new BluetoothReceiver(bluetoothStateListener);

    public BluetoothChangeNotifier(Context context) {
        this.context = context;
    }

    private void notifyAllListeners(boolean state) {
        // forEach on a synchronized set holds the set's lock while the callbacks run. Register and
        // unregister calls made meanwhile wait until this delivery finishes.
        Runnable r = () -> listeners.forEach(l -> {
            if (state) {
                l.onStateOn();
            } else {
                l.onStateOff();
            }
        });
        // Each broadcast starts a fresh thread. Two quick state changes can therefore deliver on
        // two threads with no ordering between them.
        new SafeThread("DmBluetooth", r).start();
    }

    private void registerBluetoothReceiver() {
        DMLog.i(TAG, "begin to register bluetooth receiver");
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // On API level 33 and above, the overload that takes flags is used and the receiver is
        // marked exported. Lower versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void unregisterBluetoothReceiver() {
        DMLog.i(TAG, "begin to unregister bluetooth receiver");
        // unregisterReceiver throws if this receiver is not registered, for example when stop runs
        // without start or runs twice. The exception is logged and swallowed.
        try {
            context.unregisterReceiver(receiver);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "unregister bluetooth change receiver fail: " + e.getMessage());
        }
    }

    /**
     * A null listener is ignored, and adding an already present listener leaves the set unchanged.
     */
    public void registerBluetoothChangeListener(BluetoothStateListener bluetoothStateListener) {
        if (bluetoothStateListener != null) {
            DMLog.i(TAG, "add one bluetooth listener:" + bluetoothStateListener.hashCode());
            this.listeners.add(bluetoothStateListener);
        }
    }

    /**
     * start, execute only one time
     */
    public void start() {
        registerBluetoothReceiver();
    }

    /**
     * stop, execute only one time
     */
    public void stop() {
        unregisterBluetoothReceiver();
    }

    /**
     * Removing a null or absent listener does nothing. A listener removed during a delivery is
     * still called if that delivery already holds the lock.
     */
    public void unregisterBlueToothChangeListener(BluetoothStateListener bluetoothStateListener) {
        if (bluetoothStateListener != null) {
            DMLog.i(TAG, "remove one bluetooth listener:" + bluetoothStateListener.hashCode());
            this.listeners.remove(bluetoothStateListener);
        }
    }
}
