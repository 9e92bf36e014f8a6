/*
 * Exercises the wear kit in two ways. First, the SDK's device manager, with no health app
 * installed in the Robolectric package manager, answers getConnectedDevices with a failed response
 * carrying the uninstall-health error code. Second, a HealthServiceProxy is built directly so its
 * notify listener can be fed raw notifications. Each listener is registered for a single monitor
 * type. The value passed to it is read from the notification text: from data.percent in a JSON
 * body, or from the whole text when that text is a plain number.
 */
package com.hihonor.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.monitor.MonitorType;
import com.hihonor.fitness.constants.WearKitErrorCode;
import com.hihonor.fitness.service.HealthServiceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wear kit: without the health app the connected devices are refused as "health app not exist",
 * and notifications of the health app reach the listeners that asked for their type, with the
 * value read from their data.
 */
@RunWith(RobolectricTestRunner.class)
public class WearKitTest {
    @Test
    public void connectedDevicesRefusedWithoutHealthApp() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is installed under Robolectric unless a test adds it, so the health app is
        // absent.
        Response<?> response = HealthOpenSDK.getDeviceManager(context).getConnectedDevices();
        assertFalse(response.isSuccess());
        assertEquals(WearKitErrorCode.ERROR_CODE_UNINSTALL_HEALTH, response.getErrorCode());
    }

    @Test
    public void notificationsReachListenersOfTheirType() throws RemoteException {
        HealthServiceProxy proxy = new HealthServiceProxy(RuntimeEnvironment.getApplication());
        List<int[]> powerEvents = new ArrayList<>();
        List<int[]> connectionEvents = new ArrayList<>();
        DeviceManager.DeviceStateListener power = (id, type, value) -> powerEvents.add(new int[] {type, value});
        DeviceManager.DeviceStateListener connection =
            (id, type, value) -> connectionEvents.add(new int[] {type, value});
        // Each registration passes a one-element mutable list holding the monitor type that
        // listener wants.
        proxy.addOrUpdateNotify(new ArrayList<>(Arrays.asList(MonitorType.MONITOR_POWER_STATUS)), power);
        proxy.addOrUpdateNotify(new ArrayList<>(Arrays.asList(MonitorType.MONITOR_CONNECTION_STATUS)), connection);

        // For type 264 the text is a JSON envelope; the value 80 comes from data.percent, so the
        // power listener receives (264, 80).
        proxy.deviceNotifyListener.onNotify("watch", 264, "{\"errorCode\":0,\"type\":264,\"data\":{\"percent\":80}}");
        // For type 16 the text "2" is itself the value, giving the connection listener (16, 2).
        proxy.deviceNotifyListener.onNotify("watch", 16, "2");
        // Text that is not a number is dropped without reaching the listener or throwing, which
        // the size check of one below relies on.
        proxy.deviceNotifyListener.onNotify("watch", 16, "not a number");

        // Each list holds one entry, so neither listener heard the other type's notification.
        assertEquals(1, powerEvents.size());
        assertTrue(Arrays.equals(new int[] {264, 80}, powerEvents.get(0)));
        assertEquals(1, connectionEvents.size());
        assertTrue(Arrays.equals(new int[] {16, 2}, connectionEvents.get(0)));
    }
}
