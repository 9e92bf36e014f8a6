/*
 * Bound service that tracks registered audio devices and the recording state, and starts or stops
 * recordings in response to device data, plugin messages, Bluetooth events and phone calls. Device
 * packets arrive through onMbbData, plugin requests through onPluginNotifySdk, and the registered
 * AudioAIBroadcastReceiver feeds disconnects and status reports into onDeviceDisconnected and
 * onRecordStateChanged. The fields recording, callRecording and currentMac change only in
 * onRecordStateChanged; the call-state listener and the disconnect handler read them to decide
 * when to ask RecordingManager to stop. Success states are pushed to the earphone as a three-byte
 * message and to the static RecordingCallback through the binder. onCreate sets up the receiver,
 * phone listener and preferences, and onDestroy releases them.
 */
package com.hihonor.audioai;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.audioai.data.AiDeviceInfo;
import com.hihonor.audioai.utils.BaseUtil;
import com.hihonor.audioai.utils.Logger;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class HnAudioAIService extends Service implements IAudioAIServiceInterface {
    private static final String TAG = "HnAudioAIService";
    /**
     * Returned from onBind; it holds the service weakly and forwards state changes to the static
     * callback.
     */
    public final AIBinder binder = new AIBinder(this);
    public boolean recording = false;
    public boolean callRecording = false;
    /**
     * Keyed by MAC address; registerMbb keeps the first info given for an address and
     * unregisterMbb removes it.
     */
    public final Map<String, AiDeviceInfo> deviceInfoMap = new HashMap<>();
    /**
     * Address of the device whose recording is running, or null when none is running. It is
     * volatile and static, so other threads and instances read the latest value.
     */
    public static volatile String currentMac;
    /**
     * Starts at one and is counted down by queryProId in a finally block; getProId waits on it.
     */
    public CountDownLatch proNameLatch = new CountDownLatch(1);
    public final AudioAIBroadcastReceiver receiver = new AudioAIBroadcastReceiver(this);
    public ISdkNotifyPluginListener sdkNotifyListener = null;
    /**
     * Last call state seen by the listener, kept so each new event can be compared with the
     * previous one.
     */
    public int callState = TelephonyManager.CALL_STATE_IDLE;
    public TelephonyManager telephonyManager;
    /**
     * Static so that AIBinder, a static nested class, can reach it without the service instance.
     */
    public static volatile RecordingCallback recordingCallback;
    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public final void onCallStateChanged(int newState, String incomingNumber) {
            super.onCallStateChanged(newState, incomingNumber);
            Logger.info(TAG, "onCallStateChanged old state = " + callState + " new state = " + newState);
            // A call ending (off hook to idle) while recording stops the recording, whether or not
            // it began during the call.
            if (recording && callState == TelephonyManager.CALL_STATE_OFFHOOK &&
                    newState == TelephonyManager.CALL_STATE_IDLE) {
                Logger.info(TAG, "onCallStateChanged, stop call recording");
                stopCurrentRecording();
            }
            // A call being answered or placed (entering off hook) stops a recording that began
            // outside a call. Recordings begun during a call are left running.
            if (recording && !callRecording &&
                    callState != TelephonyManager.CALL_STATE_OFFHOOK &&
                    newState == TelephonyManager.CALL_STATE_OFFHOOK) {
                Logger.info(TAG, "onCallStateChanged, stop recording");
                stopCurrentRecording();
            }
            // Updated last so both checks above compare against the previous state.
            callState = newState;
        }
    };
    /**
     * Packets shorter than 11 bytes are rejected because the product id is read from indices 7 to
     * 10. For example, a 12-byte packet takes bytes 7, 8, 9 and 10 as a UTF-8 product id and
     * ignores byte 11.
     */
    public final void handleStartRequest(String mac, byte[] data) {
        if (data.length < 11) {
            Logger.error(TAG, "len err");
            return;
        }
        // On Honor devices with call subtitles off, a new device-triggered recording is refused
        // while a call is ringing or active.
        if (BaseUtil.isHonorDevice() &&
                !RecordingManager.isCallSubtitleEnabled() &&
                !recording && callState != TelephonyManager.CALL_STATE_IDLE) {
            Logger.warn(TAG, "notePad not support start call recording!");
            return;
        }
        // Without overlay permission on these systems, the user hears the permission reminder
        // instead of a recording starting.
        if (BaseUtil.isHonorDevice() && BaseUtil.isMagic80OrAbove() && !Settings.canDrawOverlays(this)) {
            Logger.warn(TAG, "not support overlay!");
            MediaController.Holder.INSTANCE.playReminder(R.raw.not_grant_record_permission, this);
            return;
        }
        String productId = new String(data, 7, 4, StandardCharsets.UTF_8);
        Logger.info(TAG, "receve " + Arrays.toString(data) + " " + getBluetoothDeviceName(mac) + " " + productId);
        RecordRequest request = new RecordRequest();
        request.productId = productId;
        request.mac = mac;
        // Device-triggered requests always use scene type 1004. Plugin-started requests in
        // onPluginNotifySdk take their scene from business_value instead.
        request.sceneType = 1004;
        request.fromDeviceTrigger = true;
        RecordingManager.getInstance().launchRecording(this, request);
    }

    /**
     * Maps business_value 1001 to 1004 onto the install or update reminder clips. The default -1
     * and any other value are only logged.
     */
    public final void handleReminderSound(Bundle bundle) {
        int businessValue = bundle.getInt("business_value", -1);
        switch (businessValue) {
            case 1001:
                MediaController.Holder.INSTANCE.playReminder(R.raw.install_note_app, getApplicationContext());
                break;
            case 1002:
                MediaController.Holder.INSTANCE.playReminder(R.raw.update_note_app, getApplicationContext());
                break;
            case 1003:
                MediaController.Holder.INSTANCE.playReminder(R.raw.update_assistant_app, getApplicationContext());
                break;
            case 1004:
                MediaController.Holder.INSTANCE.playReminder(R.raw.update_assistant_and_note_app,
                        getApplicationContext());
                break;
            default:
                Logger.warn(TAG, "reminderSound, Unknown business value: " + businessValue);
                break;
        }
    }

    /**
     * Read by AIBinder.notifyRecordState; it is null until setRecordingCallback is called.
     */
    public static RecordingCallback getRecordingCallback() {
        return recordingCallback;
    }

    @Override
    public void onMbbData(String mac, byte[] data) {
        Logger.info(TAG, "recvMbbdata " + Arrays.toString(data) + " mConnectdMacMap " + getConnectedMacs());
        // Only packets starting with these two bytes are treated as start requests; any other
        // packet is only logged.
        if (data[0] == 0x2b && data[1] == (byte) 0x89) {
            handleStartRequest(mac, data);
        }
    }

    @Override
    public void unregisterMbb(String mac) {
        // Unknown addresses are ignored, so unregistering the same address twice only logs.
        if (!deviceInfoMap.containsKey(mac)) {
            Logger.info(TAG, "already remove");
            return;
        }
        Logger.info(TAG, "unRegisterMbb " + BaseUtil.maskMiddle(mac));
        deviceInfoMap.remove(mac);
    }

    @Override
    public void sendPluginMessage(Bundle bundle) {
        // Until a plugin listener has been set, messages are dropped with an error log.
        if (sdkNotifyListener == null) {
            Logger.error(TAG, "mSdkNotifyPluginListener is null");
            return;
        }
        sdkNotifyListener.onSdkNotify(bundle);
    }

    @Override
    public void onRecordStateChanged(RecordState state, String mac, String productId) {
        Logger.info(TAG, "recordStateChange " + state);
        // The callback hears every state, including failures. Only the two success states below
        // change local state and are sent to the earphone.
        binder.notifyRecordState(state, mac, productId);
        if (state == RecordState.START_SUCCESS) {
            sendRecordState(mac, state);
            recording = true;
            // A recording started while a call is ringing or off hook is marked as a call
            // recording, which exempts it from the listener's off-hook stop rule.
            callRecording = callState != TelephonyManager.CALL_STATE_IDLE;
            currentMac = mac;
        } else if (state == RecordState.STOP_SUCCESS) {
            sendRecordState(mac, state);
            recording = false;
            callRecording = false;
            currentMac = null;
        }
    }
    @Override
    public void registerMbb(String mac, AiDeviceInfo info) {
        if (deviceInfoMap.containsKey(mac)) {
            Logger.info(TAG, "already register");
            return;
        }
        Logger.info(TAG, "registerMbb " + BaseUtil.maskMiddle(mac));
        deviceInfoMap.put(mac, info);
    }

    @Override
    public void onDeviceDisconnected(String mac, boolean allDevices) {
        // Disconnects matter only while recording. With allDevices the recording is stopped
        // whichever device it belongs to; otherwise it is stopped only when the address matches
        // currentMac.
        if (!recording) {
            return;
        }
        if (allDevices) {
            stopCurrentRecording();
        }
        if (mac == null) {
            Logger.error(TAG, "mac err");
            return;
        }
        if (currentMac.equals(mac)) {
            stopCurrentRecording();
        }
    }

    @Override
    public void setRecordingCallback(RecordingCallback callback) {
        HnAudioAIService.recordingCallback = callback;
    }

    @Override
    public void onPluginNotifySdk(Bundle bundle) {
        // Both keys default to an empty string, so a bundle without a type falls to the default
        // branch.
        String businessType = bundle.getString("business_type", "");
        String mac = bundle.getString("business_mac", "");
        Logger.info(TAG, "onPluginNotifySdk, businessType: " + businessType);
        switch (businessType) {
            case "recording_records": {
                if (TextUtils.isEmpty(bundle.getString("business_mac"))) {
                    Logger.error("RecordingManager", "handleEnterRecordingFolder mac is null");
                    break;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the notepad activity on the folder for this product; a missing
                    // activity or any other exception is caught and logged.
                    intent.setComponent(new ComponentName("com.hihonor.notepad",
                            "com.hihonor.notes.NotePadActivity"));
                    intent.putExtra("record_folder",
                            RecordingManager.getNoteFolderName(this, bundle.getString("business_product_id")));
                    // NEW_TASK is required because the start comes from the application context
                    // rather than an activity; CLEAR_TOP reuses an existing instance in that task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    Logger.error("RecordingManager", "showNotePadFolder ActivityNotFoundException");
                }
                break;
            }
            case "recording_start": {
                String startMac = bundle.getString("business_mac");
                if (TextUtils.isEmpty(startMac)) {
                    Logger.error("RecordingManager", "handleRecordingStart mac is null");
                    break;
                }
                int businessValue = bundle.getInt("business_value", -1);
                Logger.info("RecordingManager", "handleRecordingStart, businessVal: " + businessValue);
                RecordRequest request = new RecordRequest();
                request.mac = startMac;
                request.sceneType = businessValue;
                request.fromDeviceTrigger = false;
                request.productId = bundle.getString("business_product_id");
                // A false result from launchNoteRecording makes the app-not-installed reminder
                // play.
                if (!RecordingManager.launchNoteRecording(this, request)) {
                    MediaController.Holder.INSTANCE.playReminder(R.raw.app_not_install, getApplicationContext());
                }
                break;
            }
            case "recording_records_click":
                // Clears the new-records flag once the user has opened the records.
                NoteSettings.setRecordingRecordsNew(mac, false);
                break;
            case "recording_records_query": {
                boolean isNew = false;
                SharedPreferences preferences = NoteSettings.preferences;
                if (preferences != null && mac != null) {
                    // The flag is stored under the device MAC followed by
                    // "ai_recording_records_new". A missing entry or absent preferences count as
                    // not new.
                    isNew = preferences.getBoolean(mac.concat("ai_recording_records_new"), false);
                } else {
                    Logger.error("d", "getRecordingRecordsNew has null");
                }
                // When the flag is set, the plugin receives the same recording_end message the
                // receiver sends on a stop.
                if (isNew) {
                    Bundle endBundle = new Bundle();
                    endBundle.putString("business_type", "recording_end");
                    endBundle.putString("business_mac", mac);
                    sendPluginMessage(endBundle);
                }
                break;
            }
            case "reminder_sound":
                handleReminderSound(bundle);
                break;
            default:
                Logger.warn(TAG, "onPluginNotifySdk, Unknown business type: " + businessType);
                break;
        }
    }

    @Override
    public void setSdkNotifyPluginListener(ISdkNotifyPluginListener listener) {
        Logger.info(TAG, "registerSdkNotifyPluginListener");
        sdkNotifyListener = listener;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "HnAudioAIService onBind");
        return binder;
    }

    @SuppressLint({"ForegroundServicePermission"})
    @Override
    public void onCreate() {
        Logger.info(TAG, "onCreate");
        super.onCreate();
        // One filter combines the app's own action with three Bluetooth actions, and the receiver
        // tells them apart by action. It is registered exported, so broadcasts from other packages
        // are delivered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.audioai.ACTION");
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        initPhoneStateListener();
        // Preferences are shared through a static field on NoteSettings, and onDestroy clears that
        // field again.
        NoteSettings.preferences = getSharedPreferences("audio_ai_setting", 0);
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
        unregisterReceiver(receiver);
        // telephonyManager stays null when initPhoneStateListener returned early, so the listener
        // is only detached if it was attached.
        if (Objects.nonNull(telephonyManager)) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        NoteSettings.preferences = null;
    }

    /**
     * Builds "{a, b}" from the masked keys, with entries separated by a comma and a space. An
     * empty map gives "{}".
     */
    public final String getConnectedMacs() {
        Iterator<Map.Entry<String, AiDeviceInfo>> it = deviceInfoMap.entrySet().iterator();
        if (!it.hasNext()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        while (true) {
            Map.Entry<String, AiDeviceInfo> e = it.next();
            sb.append(BaseUtil.maskMiddle(e.getKey()));
            if (!it.hasNext()) {
                return sb.append('}').toString();
            }
            sb.append(", ");
        }
    }

    /**
     * Does nothing when no recording is running. Otherwise it passes launchRecording a request
     * that carries only fromDeviceTrigger, with no address or product.
     */
    public final void stopCurrentRecording() {
        if (recording) {
            RecordRequest request = new RecordRequest();
            request.fromDeviceTrigger = true;
            RecordingManager.getInstance().launchRecording(this, request);
        }
    }

    /**
     * Matches bonded devices by address, ignoring case. Returns null when the adapter is missing
     * or off, or when no bonded device matches.
     */
    public final String getBluetoothDeviceName(String mac) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Logger.info(TAG, "getBluetoothDeviceNameByMac err");
            return null;
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices != null) {
            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equalsIgnoreCase(mac)) {
                    return device.getName();
                }
            }
        }
        Logger.info(TAG, "getBluetoothDeviceNameByMac not find");
        return null;
    }

    /**
     * Each call looks up the channel for that address through
     * MbbProtocolMultiChannelApi.getInstance.
     */
    public MbbProtocolMultiChannelApi getChannel(String macAd) {
        Logger.info(TAG, "getChannel mac:" + BaseUtil.maskMiddle(macAd));
        return MbbProtocolMultiChannelApi.getInstance(macAd);
    }

    public AiDeviceInfo getDeviceInfo(String macAd) {
        return deviceInfoMap.get(macAd);
    }

    /**
     * Runs queryProId on the pool and blocks the calling thread on proNameLatch until it is
     * counted down. Returns "" when no RecordingCallback is set; an interrupt is logged and the
     * current value is returned.
     */
    public String getProId(String mac) {
        AtomicReference<String> proName = new AtomicReference<>("");
        VaMultiThreadPool.SingletonHolder.INSTANCE.execute("getProId-" + mac, () -> queryProId(proName, mac));
        try {
            proNameLatch.await();
        } catch (InterruptedException e) {
            Logger.error(TAG, "setProNameToRecordingManager exception" + e);
        }
        Logger.info(TAG, "getProId " + mac + " " + proName.get());
        return proName.get();
    }

    public final void initPhoneStateListener() {
        // Call-state tracking runs only on Honor devices that pass isMagic80OrAbove and needs
        // READ_PHONE_STATE. Otherwise callState stays at idle.
        if (!BaseUtil.isHonorDevice() || !BaseUtil.isMagic80OrAbove()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.error(TAG, "initPhoneStateReceiver need READ_PHONE_STATE!!");
            return;
        }
        telephonyManager = getApplicationContext().getSystemService(TelephonyManager.class);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    public boolean isRecordingActive() {
        return recording;
    }

    public final void queryProId(AtomicReference<String> proName, String mac) {
        try {
            // The finally block counts the latch down even if the callback throws, so the thread
            // waiting in getProId is released.
            if (recordingCallback != null) {
                proName.set(recordingCallback.getProId(mac));
            }
        } finally {
            proNameLatch.countDown();
        }
    }

    public final void sendRecordState(String mac, RecordState state) {
        // The payload is {2, 1, ordinal}; for example, STOP_SUCCESS has ordinal 2 and sends {2, 1,
        // 2}. Reordering RecordState changes the bytes sent.
        byte[] data = new byte[3];
        data[0] = 2;
        data[1] = 1;
        data[2] = (byte) state.ordinal();
        getChannel(mac).getIntelligentServiceApi().sendEarphoneRecordState(new RecordSendListener(), data);
    }

    /**
     * Holds the service weakly, so a binder kept by clients does not by itself keep the service
     * object reachable.
     */
    public static class AIBinder extends Binder {
        public final WeakReference<IAudioAIServiceInterface> weakService;

        public AIBinder(IAudioAIServiceInterface service) {
            this.weakService = new WeakReference<>(service);
        }

        /**
         * Returns null once the service object has been collected.
         */
        public IAudioAIServiceInterface getService() {
            final IAudioAIServiceInterface service = weakService.get(); // 先获取强引用
            return service;
        }

        /**
         * Forwards to the static callback rather than through the weakly held service. If no
         * callback is set, it only logs an error.
         */
        public void notifyRecordState(RecordState state, String mac, String productId) {
            if (HnAudioAIService.getRecordingCallback() != null) {
                HnAudioAIService.getRecordingCallback().onRecordState(state, mac, productId);
            } else {
                Logger.error(TAG, "triggerStart null");
            }
        }
    }
}
