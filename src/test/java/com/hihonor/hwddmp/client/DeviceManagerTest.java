package com.hihonor.hwddmp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoType;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;
import com.hihonor.hwddmp.service.IDeviceListener;
import com.hihonor.hwddmp.service.IDeviceMonitorService;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The link client refuses listeners until the device monitor service is bound; once bound, it
 * registers each listener as active or passive, and the events the service sends through the
 * listener binder reach the app's listener. The device monitor service is the app's own: the client
 * binds its action in the app's own package, and the service's handlers (VerificationHandler,
 * SelfFindingHandler) name com.hihonor.hwddmp.service.DeviceMonitorService, which no file declares.
 * Until that missing class is written, the binder below stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    @Test
    public void listenersAreRegisteredByModeAndReceiveTheServiceEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app as a client outside the device, whatever mode an earlier test left behind
        SystemUtils.initRuntimeEnv(app, true);
        List<String> events = new ArrayList<>();
        DeviceManager.IDeviceListenerSdk listener = new DeviceManager.IDeviceListenerSdk() {
            @Override
            public void onDeviceInfoChanged(String nodeId, DeviceInfoType infoTypes) {
                events.add("changed " + nodeId + " " + infoTypes);
            }

            @Override
            public void onDeviceOnline(NodeBasicInfo nodeBasicInfo) {
                events.add("online " + nodeBasicInfo.getNodeId());
            }

            @Override
            public void onDeviceOffline(NodeBasicInfo nodeBasicInfo) {
                events.add("offline " + nodeBasicInfo.getNodeId());
            }
        };
        DeviceManager manager = new DeviceManager(app, null);
        assertFalse(manager.addDeviceChangeListenerEx(listener, true));

        Binder binder = new Binder();
        List<IDeviceListener> active = new ArrayList<>();
        List<IDeviceListener> passive = new ArrayList<>();
        IDeviceMonitorService service = new IDeviceMonitorService.Default() {
            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void addDeviceChangeListener(IDeviceListener deviceListener) {
                active.add(deviceListener);
            }

            @Override
            public void addDeviceChangeListenerPassive(IDeviceListener deviceListener) {
                passive.add(deviceListener);
            }
        };
        binder.attachInterface(service, IDeviceMonitorService.DESCRIPTOR);
        Intent intent = new Intent("com.hihonor.hwddmp.DeviceMonitorService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app.getPackageName(), "com.hihonor.hwddmp.DeviceMonitorService"), binder);
        manager.bindDevMonitor();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.addDeviceChangeListenerEx(listener, false));
        assertEquals(0, active.size());
        assertEquals(1, passive.size());

        IDeviceListener remote = new IDeviceListener.Stub.Proxy(passive.get(0).asBinder());
        remote.onDeviceOnline(new NodeBasicInfo("node-3"));
        remote.onDeviceInfoChanged("node-3", DeviceInfoType.NETWORK_INFO);
        assertEquals("online node-3", events.get(0));
        assertEquals("changed node-3 NETWORK_INFO", events.get(1));
    }
}
