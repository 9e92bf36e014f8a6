/*
 * Feeds recording_status intents straight into AudioAIBroadcastReceiver.onReceive. A stub
 * IAudioAIServiceInterface logs only record-state changes and plug-in messages, both into one
 * list, so the list shows what was reported and in what order. Each intent carries the status
 * value, the device mac and the product id as extras.
 */
package com.hihonor.audioai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.audioai.data.AiDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The note app's recording broadcasts are turned into record states for the earphone service;
 * a finished recording also tells the plug-in that the recording ended.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioAIBroadcastReceiverTest {

    /**
     * Only the status value varies; the mac and product id are fixed, so every record-state event
     * string ends with them.
     */
    private static Intent recordingStatus(int value) {
        return new Intent("com.hihonor.audioai.ACTION")
                .putExtra("broadcast_type", "recording_status")
                .putExtra("broadcast_value", value)
                .putExtra("broadcast_mac", "AA:BB:CC:DD:EE:FF")
                .putExtra("broadcast_product_id", "P1");
    }

    @Test
    public void recordingStatusBecomesRecordState() {
        List<String> events = new ArrayList<>();
        // All other callbacks are left empty because the test inspects only record states and
        // plug-in messages.
        AudioAIBroadcastReceiver receiver = new AudioAIBroadcastReceiver(new IAudioAIServiceInterface() {
            @Override
            public void onPluginNotifySdk(Bundle bundle) {
            }

            @Override
            public void setSdkNotifyPluginListener(ISdkNotifyPluginListener listener) {
            }

            @Override
            public void registerMbb(String mac, AiDeviceInfo info) {
            }

            @Override
            public void unregisterMbb(String mac) {
            }

            @Override
            public void onMbbData(String mac, byte[] data) {
            }

            @Override
            public void onDeviceDisconnected(String mac, boolean allDevices) {
            }

            @Override
            public void onRecordStateChanged(RecordState state, String mac, String productId) {
                // Logged as "STATE mac productId", e.g. "START_SUCCESS AA:BB:CC:DD:EE:FF P1".
                events.add(state + " " + mac + " " + productId);
            }

            @Override
            public void setRecordingCallback(RecordingCallback callback) {
            }

            @Override
            public void sendPluginMessage(Bundle bundle) {
                // Plug-in messages are logged as business type and mac only, with no product id.
                events.add(bundle.getString("business_type") + " " + bundle.getString("business_mac"));
            }
        });

        receiver.onReceive(RuntimeEnvironment.getApplication(), recordingStatus(1001));
        // 1002 gives STOP_SUCCESS followed by a recording_end message to the plug-in, in that
        // order, as events 1 and 2.
        receiver.onReceive(RuntimeEnvironment.getApplication(), recordingStatus(1002));
        // 7 matches neither 1001 nor 1002 and is reported as START_FAIL.
        receiver.onReceive(RuntimeEnvironment.getApplication(), recordingStatus(7));

        // Three broadcasts produce four events because the stop also sends the plug-in message.
        assertEquals(4, events.size());
        assertEquals("START_SUCCESS AA:BB:CC:DD:EE:FF P1", events.get(0));
        assertEquals("STOP_SUCCESS AA:BB:CC:DD:EE:FF P1", events.get(1));
        assertEquals("recording_end AA:BB:CC:DD:EE:FF", events.get(2));
        assertEquals("START_FAIL AA:BB:CC:DD:EE:FF P1", events.get(3));
    }
}
