/*
 * Creates each of three services with Robolectric, binds it through onBind and checks the binder's
 * local interface by descriptor. For the cloud service, this process's user is first marked
 * running and unlocked in the shadow UserManager. A second bind of that service must return the
 * very same binder. The BLE and device info services are destroyed at the end of their tests.
 */
package com.hihonor.devicemanager.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.hihonor.devicemanager.device.IBleDeviceManager;
import com.hihonor.devicemanager.device.IDeviceManager;
import com.hihonor.devicemanager.device.IServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUserManager;

/**
 * The cloud device manager service, the BLE device manager service and the device info service
 * hand their callers their binders; the cloud one builds its core on the first bind (once the user is
 * unlocked) and keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDeviceManagerServiceTest {
    @Test
    public void cloudServiceBindReturnsTheDeviceManagerCore() {
        UserManager userManager = RuntimeEnvironment.getApplication().getSystemService(UserManager.class);
        // Marks this process's user running and unlocked before the service is created and bound.
        shadowOf(userManager).setUserState(UserHandle.getUserHandleForUid(Process.myUid()),
            ShadowUserManager.UserState.STATE_RUNNING_UNLOCKED);
        ServiceController<CloudDeviceManagerService> controller =
            Robolectric.buildService(CloudDeviceManagerService.class).create();
        Intent intent = new Intent("com.hihonor.devicemanager.CLOUD_DEVICE_MANAGER_SERVICE");
        IBinder binder = controller.get().onBind(intent);

        assertNotNull(binder);
        // queryLocalInterface returns the in-process object when the descriptor matches, so
        // instanceof shows the binder implements IDeviceManager itself rather than being a proxy.
        assertTrue(binder.queryLocalInterface(IDeviceManager.DESCRIPTOR) instanceof IDeviceManager);
        // assertSame checks identity: the second bind returns the same core instead of building a
        // new one.
        assertSame(binder, controller.get().onBind(intent));
    }

    @Test
    public void bleServiceBindReturnsTheBleDeviceManager() {
        ServiceController<BleDeviceManagerService> controller =
            Robolectric.buildService(BleDeviceManagerService.class).create();
        // An empty intent is enough here, while the cloud bind above passes an action.
        IBinder binder = controller.get().onBind(new Intent());

        assertNotNull(binder);
        assertTrue(binder.queryLocalInterface(IBleDeviceManager.DESCRIPTOR) instanceof IBleDeviceManager);
        // Runs the service's onDestroy once the binder has been checked.
        controller.destroy();
    }

    @Test
    public void deviceInfoServiceBindReturnsItsProvider() {
        ServiceController<DeviceInfoService> controller = Robolectric.buildService(DeviceInfoService.class).create();
        IBinder binder = controller.get().onBind(new Intent("com.hihonor.devicemanager.DEVICE_PROFILE"));

        assertNotNull(binder);
        assertTrue(binder.queryLocalInterface(IServiceProvider.DESCRIPTOR) instanceof IServiceProvider);
        controller.destroy();
    }
}
