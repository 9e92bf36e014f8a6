/*
 * Checks, under Robolectric, that binding the device manager service returns a non-null binder
 * whose local interface is the device manager interface. It also checks that a second bind with
 * the same intent returns that same binder object.
 */
package com.hihonor.devicemanager.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The local device manager service hands its callers the device manager binder, created on the
 * first bind and kept for later ones.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerServiceTest {
    @Test
    public void bindReturnsTheDeviceManagerBinder() {
        ServiceController<DeviceManagerService> controller = Robolectric.buildService(DeviceManagerService.class).create();
        Intent intent = new Intent("com.hihonor.devicemanager.LOCAL_DEVICE_MANAGER_SERVICE");
        IBinder binder = controller.get().onBind(intent);

        assertNotNull(binder);
        assertTrue(binder.queryLocalInterface(IDeviceManagerService.DESCRIPTOR) instanceof IDeviceManagerService);
        // assertSame compares identity, so a service that built a fresh binder on each bind would
        // fail here.
        assertSame(binder, controller.get().onBind(intent));
        controller.destroy();
    }
}
