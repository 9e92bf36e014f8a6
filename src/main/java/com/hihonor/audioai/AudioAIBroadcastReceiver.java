/*
 * Routes system Bluetooth broadcasts and the app's own "com.hihonor.audioai.ACTION" broadcasts
 * into calls on the service interface. A single Bluetooth link drop or the adapter powering off
 * becomes an onDeviceDisconnected call. The app action carries a broadcast_type extra that selects
 * either a missing-permission reminder or a recording status report. Status codes are mapped to
 * RecordState values and forwarded through onRecordStateChanged; a stop also flags new records and
 * tells the plugin the recording ended. The service reference lives in a static field set by the
 * constructor, so the static Bluetooth handler uses whichever instance was constructed last.
 */
package com.hihonor.audioai;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.hihonor.audioai.utils.BaseUtil;
import com.hihonor.audioai.utils.Logger;

public final class AudioAIBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static and shared by all instances; each constructor call overwrites it, and every handler
     * below assumes it has already been set.
     */
    public static IAudioAIServiceInterface service;

    public AudioAIBroadcastReceiver(IAudioAIServiceInterface serv) {
        Logger.debug("AudioAIBroadcastReceiver", "AudioAIBroadcastReceiver initialized");
        service = serv;
    }

    /**
     * A single link drop reports that device's address with allDevices false. Adapter STATE_OFF
     * reports a null address with allDevices true, so the service treats every device as gone.
     * Connect events are only logged.
     */
    public static void handleBluetoothEvent(Intent intent, String action) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            String mac = device.getAddress();
            Logger.info("AudioAIBroadcastReceiver", "onReceiveBt disconnect " + BaseUtil.maskMiddle(mac));
            service.onDeviceDisconnected(mac, false);
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            Logger.info("AudioAIBroadcastReceiver", "onReceiveBt connect " + BaseUtil.maskMiddle(device.getAddress()));
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // ERROR is the fallback when the extra is missing, so only an explicit STATE_OFF leads
            // to the disconnect call.
            int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (btState == BluetoothAdapter.STATE_OFF) {
                Logger.info("AudioAIBroadcastReceiver", "onReceiveBtState STATE_OFF ");
                service.onDeviceDisconnected(null, true);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.info("AudioAIBroadcastReceiver", "onReceive intent null");
            return;
        }
        String action = intent.getAction();
        // Any other action reaching this receiver is one of the Bluetooth actions added to the
        // service's filter.
        if (!"com.hihonor.audioai.ACTION".equals(action)) {
            handleBluetoothEvent(intent, action);
            return;
        }
        String type = intent.getStringExtra("broadcast_type");
        if (type == null) {
            Logger.error("AudioAIBroadcastReceiver",
                    "onReceiveRecording error, AUDIO_AI_BROADCAST: intent =" + intent.toString());
            return;
        }
        switch (type) {
            case "permission_request":
                Logger.info("AudioAIBroadcastReceiver", "handlePermission");
                // Screen state selects the clip: an interactive screen plays the plain permission
                // prompt, otherwise the screen-off variant plays.
                if (((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive()) {
                    MediaController.Holder.INSTANCE.playReminder(R.raw.not_grant_record_permission, context);
                } else {
                    MediaController.Holder.INSTANCE.playReminder(R.raw.screenoff_not_grant_audio_record_permission,
                            context);
                }
                // A denied permission means the recording never started, so listeners hear
                // START_FAIL for that device and product.
                service.onRecordStateChanged(IAudioAIServiceInterface.RecordState.START_FAIL,
                        intent.getStringExtra("broadcast_mac"),
                        intent.getStringExtra("broadcast_product_id"));
                break;
            case "recording_status":
                int broadcastValue = intent.getIntExtra("broadcast_value", 0);
                String broadcastMac = intent.getStringExtra("broadcast_mac");
                String productId = intent.getStringExtra("broadcast_product_id");
                IAudioAIServiceInterface.RecordState audioMethod;
                // Only 1001 and 1002 are recognised; any other value, including the default 0 when
                // the extra is absent, is reported as START_FAIL. For example, broadcast_value
                // 1002 yields STOP_SUCCESS and then also takes the extra steps below.
                switch (broadcastValue) {
                    case 1001:
                        audioMethod = IAudioAIServiceInterface.RecordState.START_SUCCESS;
                        break;
                    case 1002:
                        audioMethod = IAudioAIServiceInterface.RecordState.STOP_SUCCESS;
                        break;
                    default:
                        audioMethod = IAudioAIServiceInterface.RecordState.START_FAIL;
                        break;
                }
                Logger.info("AudioAIBroadcastReceiver",
                        "handleRecordingStatus, broadcastValue = " + broadcastValue +
                                " productId = " + productId + "audioMethod = " + audioMethod);
                Logger.info("AudioAIBroadcastReceiver", "handleRecordingStatus, broadcastValue = " + audioMethod);
                service.onRecordStateChanged(audioMethod, broadcastMac, productId);
                // After a finished recording the device's records are flagged new and the plugin
                // receives a recording_end message. This is the same bundle the service sends when
                // a later records query finds the flag set.
                if (broadcastValue == 1002) {
                    NoteSettings.setRecordingRecordsNew(broadcastMac, true);
                    Bundle endBundle = new Bundle();
                    endBundle.putString("business_type", "recording_end");
                    endBundle.putString("business_mac", broadcastMac);
                    service.sendPluginMessage(endBundle);
                }
                break;
            default:
                Logger.warn("AudioAIBroadcastReceiver", "onReceiveRecording AUDIO_AI_BROADCAST Unkown broadcast " +
                        "type: " + type);
                break;
        }
    }
}
