/*
 * Contract shared by the service, its broadcast receiver and binder clients. It defines the
 * recording states, the plugin message listener, the recording callback, and the device
 * registration and event calls.
 */
package com.hihonor.audioai;

import android.os.Bundle;

import com.hihonor.audioai.data.AiDeviceInfo;

public interface IAudioAIServiceInterface {
    /**
     * Each state's ordinal is sent to the earphone as the third payload byte, so the order
     * matters: START_SUCCESS is 0 and STOP_SUCCESS is 2.
     */
    enum RecordState {
        START_SUCCESS,
        START_FAIL,
        STOP_SUCCESS,
        STOP_FAIL
    }

    interface ISdkNotifyPluginListener {
        void onSdkNotify(Bundle bundle);
    }

    interface RecordingCallback {
        void onRecordState(RecordState state, String mac, String productId);

        String getProId(String mac);
    }

    void onPluginNotifySdk(Bundle bundle);
    void setSdkNotifyPluginListener(ISdkNotifyPluginListener listener);

    void registerMbb(String mac, AiDeviceInfo info);
    void unregisterMbb(String mac);
    void onMbbData(String mac, byte[] data);
    void onDeviceDisconnected(String mac, boolean allDevices);
    void onRecordStateChanged(RecordState state, String mac, String productId);
    void setRecordingCallback(RecordingCallback callback);
    void sendPluginMessage(Bundle bundle);
}
