/*
 * Checks that the device manager refuses a refresh listener until its monitor service is bound,
 * and that afterwards a refresh reaches only the listener added as active. The test builds the
 * service itself and takes its binder from onBind. It maps that binder to the exact bind intent,
 * so the manager's bindService connects to it. Idling the main looper then delivers the
 * connection, so the order is: refused add, bind, idle, accepted adds, refresh.
 */
package com.hihonor.hwddmp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoType;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;
import com.hihonor.hwddmp.service.DeviceMonitorService;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The link client refuses listeners until the app's device monitor service is bound; once bound, an
 * active listener is told when a refresh of the device info ends and a passive one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    /**
     * Records each callback as a string in arrival order, so one toString of the list checks the
     * whole sequence; "[refreshed]" means exactly one refresh-finish callback and nothing else.
     */
    private static final class Listener implements DeviceManager.IDeviceRefreshListenerSdk {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDeviceInfoChanged(String nodeId, DeviceInfoType infoTypes) {
            events.add("changed " + nodeId);
        }

        @Override
        public void onDeviceOnline(NodeBasicInfo nodeBasicInfo) {
            events.add("online");
        }

        @Override
        public void onDeviceOffline(NodeBasicInfo nodeBasicInfo) {
            events.add("offline");
        }

        @Override
        public void onDeviceInfoRefreshFinish() {
            events.add("refreshed");
        }
    }

    @Test
    public void boundServiceTellsActiveListenersTheRefreshEnded() {
        Application app = RuntimeEnvironment.getApplication();
        // the app as a client outside the device, whatever mode an earlier test left behind
        SystemUtils.initRuntimeEnv(app, true);
        DeviceManager manager = new DeviceManager(app, null);
        Listener active = new Listener();
        Listener passive = new Listener();
        // With no service connection yet the manager returns false; the same listener is offered
        // again once the service is bound.
        assertFalse(manager.addDeviceRefreshListenerEx(active, true));

        // The action and package must match the intent the manager binds with, or the shadow finds
        // no service for it.
        Intent intent = new Intent("com.hihonor.hwddmp.DeviceMonitorService").setPackage(app.getPackageName());
        IBinder binder = Robolectric.buildService(DeviceMonitorService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DeviceMonitorService.class), binder);
        manager.bindDevMonitor();
        // The service connection is delivered on the main looper; without idling, the manager
        // would still be unbound and the adds below would fail.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.addDeviceRefreshListenerEx(active, true));
        assertTrue(manager.addDeviceRefreshListenerEx(passive, false));
        // The events are checked right after this call with no idling, so the finish callback must
        // arrive during it.
        manager.refreshCloudeDevInfo("devId", true);
        assertEquals("[refreshed]", active.events.toString());
        assertEquals("[]", passive.events.toString());
    }
}
