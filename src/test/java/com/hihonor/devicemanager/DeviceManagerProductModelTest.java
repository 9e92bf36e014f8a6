package com.hihonor.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.hihonor.devicemanager.service.CloudDeviceManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUserManager;

import java.util.concurrent.CountDownLatch;

/**
 * The app asks the device manager for a device's dynamic product model: before the app's cloud
 * device manager service is connected the request is refused at once; once connected, the
 * service's own answer reaches the caller (here: it holds no such device).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerProductModelTest {
    private static DeviceException failure(DeviceManager manager, String devId) {
        try {
            manager.getDynamicalProdModel(devId);
        } catch (DeviceException e) {
            return e;
        }
        fail("no error for " + devId);
        return null;
    }

    @Test
    public void dynamicModelRequestIsAnsweredByTheConnectedService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(UserManager.class)).setUserState(
                UserHandle.getUserHandleForUid(Process.myUid()), ShadowUserManager.UserState.STATE_RUNNING_UNLOCKED);
        // as the app's device profile manager builds it: a test-environment client of the app's own service
        DeviceManager manager = new DeviceManager(app, 0x10 | 0x100, "CN");
        assertEquals(ErrorCode.SERVICE_NOT_CONNECT, failure(manager, "dev-1").getErrorCode());

        Intent intent = new Intent("com.hihonor.devicemanager.CLOUD_DEVICE_MANAGER_SERVICE");
        IBinder binder = Robolectric.buildService(CloudDeviceManagerService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), CloudDeviceManagerService.class.getName()), binder);
        CountDownLatch connected = new CountDownLatch(1);
        assertTrue(manager.connect(new DeviceManager.ServiceConnectCallback() {
            @Override
            public void onConnect() {
                connected.countDown();
            }

            @Override
            public void onDisconnect() {
            }
        }, () -> { }));
        for (int i = 0; i < 100 && connected.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, connected.getCount());

        assertEquals(ErrorCode.NO_DEVICE_EXCEPTION, failure(manager, "dev-1").getErrorCode());
    }
}
