/*
 * Tracks the Bluetooth SCO audio link and passes its changes to StateListener callbacks. The
 * constructor registers a device callback and a broadcast receiver for SCO state updates, and
 * release must be called to unregister both. connectSco and disconnectSco drive the link, but its
 * state is learned only from broadcasts. On each broadcast, ScoReceiver updates the shared
 * volatile scoActive flag and notifies callback, a one-shot wakeUpCallback and pendingCallback.
 * requestPlayWakeUp notifies a listener at once when the link is already up, or holds it until the
 * next connected broadcast.
 */
package com.hihonor.yoyo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.hihonor.yoyo.utils.Logger;

public final class HeadsetManager {
    public final AudioManager audioManager;
    public final Context context;
    /**
     * release sets this to null after unregistering it, so a second release skips that step.
     */
    public DeviceCallback2 deviceCallback;

    /**
     * Main listener, set by setCallback. ScoReceiver tells it when the link changes between active
     * and inactive, and DeviceCallback2 calls onReset on it when an SCO device is removed.
     */
    public StateListener callback;
    /**
     * Read only by ScoReceiver, which passes false to it in both branches; release clears it.
     */
    public StateListener pendingCallback;
    /**
     * One-shot listener: it is cleared right after it receives setActive(true) on a connected
     * broadcast.
     */
    public StateListener wakeUpCallback;
    /**
     * Written by ScoReceiver on each connected or disconnected broadcast. It is volatile so that
     * disconnectSco and requestPlayWakeUp, which may run on other threads, see the latest write.
     */
    public volatile boolean scoActive;
    public ScoReceiver scoReceiver;

    public HeadsetManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        deviceCallback = new DeviceCallback2();
        // With a null handler, the platform delivers the device callbacks on the main looper.
        audioManager.registerAudioDeviceCallback(deviceCallback, null);

        scoReceiver = new ScoReceiver();
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // Both registrations made here stay in place until release undoes them.
        context.registerReceiver(scoReceiver, filter);
    }

    /**
     * Synchronized like setCallback and release, so the listener fields are changed under the same
     * object lock.
     */
    public final synchronized void requestPlayWakeUp(StateListener callback) {
        Logger.info("HeadsetManager", "requestPlayWakeUp " + scoActive);
        // If the link is already connected, the listener is notified now. Otherwise it waits for
        // the next connected broadcast, and a second call before then replaces the first listener,
        // which is then never notified.
        if (scoActive) {
            callback.setActive(true);
        } else {
            wakeUpCallback = callback;
        }
    }

    /**
     * On API 31 and later, sets the first available communication device of type Bluetooth SCO. If
     * there is no such device, if setCommunicationDevice returns false, or on older releases, it
     * uses startBluetoothSco plus setBluetoothScoOn(true). The result reaches scoActive later,
     * through ScoReceiver.
     */
    public final void connectSco() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (AudioDeviceInfo device : audioManager.getAvailableCommunicationDevices()) {
                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    ret = audioManager.setCommunicationDevice(device);
                    Logger.info("HeadsetManager", "connectSco with devices %s, ret: %b", device, ret);
                    // Stops at the first SCO device even when setting it failed, so the legacy
                    // path below handles the failure.
                    break;
                }
            }
        }
        if (!ret) {
            Logger.info("HeadsetManager", "connectSco without device");
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    /**
     * Clears the communication device whatever scoActive holds. Legacy SCO is stopped only when
     * the receiver has recorded a connected link and the audio manager reports SCO on.
     */
    public final void disconnectSco() {
        Logger.info("HeadsetManager", "disconnectSco state: %b", scoActive);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice();
        }
        if (!scoActive) {
            return;
        }
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    public final synchronized void setCallback(StateListener callback) {
        this.callback = callback;
    }

    /**
     * Clears the listeners first, then undoes device routing and both registrations.
     * deviceCallback and scoReceiver are set to null once unregistered, so a repeated call skips
     * those steps.
     */
    public final synchronized void release() {
        callback = null;
        wakeUpCallback = null;
        pendingCallback = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice();
        }
        if (deviceCallback != null) {
            audioManager.unregisterAudioDeviceCallback(deviceCallback);
            deviceCallback = null;
        }
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        if (scoReceiver != null) {
            context.unregisterReceiver(scoReceiver);
            scoReceiver = null;
        }
    }

    /**
     * Logs the previous and current states, where a missing extra (-1) or an unlisted value shows
     * as "unknown", then acts only on connected and disconnected.
     */
    public final class ScoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                int scoActive;
                scoActive = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                int preScoActive;
                preScoActive = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);

                String previous = "unknown";
                if (preScoActive == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    previous = "connected";
                } else if (preScoActive == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    previous = "disconnected";
                } else if (preScoActive == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                    previous = "connecting";
                }

                String current = "unknown";
                if (scoActive == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    current = "connected";
                } else if (scoActive == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    current = "disconnected";
                } else if (scoActive == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                    current = "connecting";
                }
                Logger.info("HeadsetManager", "sco state update : %s -> %s", previous, current);

                // callback gets setActive(false) only if a connection had been recorded. Example:
                // two disconnected broadcasts in a row notify it once.
                if (scoActive == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    if (callback != null && HeadsetManager.this.scoActive) {
                        callback.setActive(false);
                    }
                    HeadsetManager.this.scoActive = false;

                    if (HeadsetManager.this.scoActive && pendingCallback != null) {
                        pendingCallback.setActive(false);
                    }
                }

                // On connect, callback gets setActive(true) only when scoActive was already true
                // before this broadcast, i.e. on a repeated connected broadcast; a first connect
                // after a disconnect only records the flag.
                if (AudioManager.SCO_AUDIO_STATE_CONNECTED == scoActive) {
                    if (wakeUpCallback != null) {
                        wakeUpCallback.setActive(true);
                        wakeUpCallback = null;
                    }
                    if (callback != null && HeadsetManager.this.scoActive) {
                        callback.setActive(true);
                    }
                    HeadsetManager.this.scoActive = true;

                    if (HeadsetManager.this.scoActive && pendingCallback != null) {
                        pendingCallback.setActive(false);
                    }
                }
            }
        }
    }

    /**
     * Ignores added devices. For each removed SCO device it calls onReset on callback, but it
     * returns as soon as callback is null, which also skips logging the devices left in the array.
     */
    public final class DeviceCallback2 extends AudioDeviceCallback {

        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            // do nothing
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            for (AudioDeviceInfo device : removedDevices) {
                Logger.info("HeadsetManager", "remove devices: %s", device.getType());
                if (callback == null) {
                    return;
                }

                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    callback.onReset();
                }
            }
        }

    }
}
