/*
 * Checks how DeviceWatcher passes OTA notifications from its binder to the listeners registered
 * for each node. A stub IDeviceManager captures the callback binder from the watch request that
 * start sends. Listeners for two nodes record into one shared queue. Two notifications for node-2
 * are then sent through an IDeviceWatcher proxy over that binder, as a remote caller would. The
 * test reads the queue with timeouts, and a last short poll shows that no further event, node-1's
 * included, was recorded.
 */
package com.hihonor.devicemanager.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.devicemanager.ota.OTAUpgradeListener;
import com.hihonor.devicemanager.parcelabledata.ParcelableInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The device watcher hands the service its notification binder when it starts watching; OTA
 * notifications sent through that binder reach the OTA listeners of the node they name.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceWatcherOtaTest {
    @Test
    public void otaNotificationsThroughTheBinderReachTheListenersOfTheirNode() throws Exception {
        // Filled inside watchDevice. AtomicReference carries the binder out of the anonymous
        // class, which can only capture effectively final locals.
        AtomicReference<IBinder> callback = new AtomicReference<>();
        // The AIDL Default class answers every other call with default values, so only watchDevice
        // needs code here.
        IDeviceManager service = new IDeviceManager.Default() {
            @Override
            public void watchDevice(DeviceWatchRequest request) {
                callback.set(request.getCallback());
            }
        };
        DeviceWatcher watcher = new DeviceWatcher("client", 0);
        watcher.setExecutorService(Executors.newSingleThreadExecutor());
        watcher.start(service);
        // Read right after start, so start must call watchDevice before it returns.
        assertNotNull(callback.get());

        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Both listeners share one queue and tag each event with their node name, so the queue
        // shows which node got what.
        watcher.registerOtaUpgradeListener("node-1", new RecordingListener("node-1", events));
        watcher.registerOtaUpgradeListener("node-2", new RecordingListener("node-2", events));

        // The proxy marshals each call through the captured binder, as a caller in another process
        // would.
        IDeviceWatcher remote = new IDeviceWatcher.Stub.Proxy(callback.get());
        // The status travels as the integer value of UPGRADE_SUCCESS, wrapped in a
        // ParcelableInteger.
        remote.onNotify(new DeviceChangeNotification<ParcelableInteger>().setNodeId("node-2")
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaStatusChanged)
                .setNotificationInfo(new ParcelableInteger(OTAStatus.UPGRADE_SUCCESS.getValue())));
        // A second notification for the same node, with a progress of 40.
        remote.onNotify(new DeviceChangeNotification<ParcelableInteger>().setNodeId("node-2")
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOtaProgressChanged)
                .setNotificationInfo(new ParcelableInteger(40)));

        String first = events.poll(5, TimeUnit.SECONDS);
        String second = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(first);
        assertNotNull(second);
        assertTrue(first.startsWith("node-2") && second.startsWith("node-2"));
        // The two events may arrive in either order, so status and progress are looked for in the
        // joined text.
        assertTrue((first + second).contains("status:" + OTAStatus.UPGRADE_SUCCESS));
        assertTrue((first + second).contains("progress:40"));
        // This 300 ms poll must come back empty, so exactly two events were delivered.
        assertEquals(null, events.poll(300, TimeUnit.MILLISECONDS));
    }

    /**
     * Turns every callback into a "node event" string in the shared queue. The status goes through
     * OTAStatus.getOTAStatus, so its text can be compared with "status:" + UPGRADE_SUCCESS.
     */
    private static final class RecordingListener implements OTAUpgradeListener {
        private final String node;

        private final BlockingQueue<String> events;

        RecordingListener(String node, BlockingQueue<String> events) {
            this.node = node;
            this.events = events;
        }

        @Override
        public void onOtaStatusChanged(int status) {
            events.add(node + " status:" + OTAStatus.getOTAStatus(status));
        }

        @Override
        public void onNewVersionChanged(DeviceVersion version) {
            events.add(node + " version");
        }

        @Override
        public void onMCUNewVersionChanged(DeviceVersion version) {
            events.add(node + " mcu version");
        }

        @Override
        public void onDownloadTimeoutChanged(int timeout) {
            events.add(node + " timeout:" + timeout);
        }

        @Override
        public void onOtaProgressChanged(int progress) {
            events.add(node + " progress:" + progress);
        }

        @Override
        public void onAutoOtaSwitchChanged(int status) {
            events.add(node + " switch:" + status);
        }
    }
}
