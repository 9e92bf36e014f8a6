package com.hihonor.hwddmp.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.hwddmp.health.callback.HealthDeviceCapacityCallback;
import com.hihonor.hwddmp.health.data.DeviceCapacity;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The health device service: the health manager binds it by its action and is told when it is
 * connected; a request for a product no measure kit serves is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthServiceTest {
    @Test
    public void managerBindsServiceAndRefusesUnservedProduct() {
        Application app = RuntimeEnvironment.getApplication();
        SystemUtils.initRuntimeEnv(app, true);
        IBinder binder = Robolectric.buildService(HealthService.class).create().get()
            .onBind(new Intent("com.hihonor.hwddmp.health.HealthService"));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HealthService.class), binder);
        AtomicInteger connected = new AtomicInteger();
        HealthManager manager = HealthManager.getInstance(app);
        assertTrue(manager.bindService(new HealthBindCallback() {
            @Override
            public void onServiceConnected() {
                connected.incrementAndGet();
            }

            @Override
            public void onServiceDisconnected() {
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, connected.get());
        // Bound now: a second bind makes no new connection and is answered at once, so the -1
        // below is the service's refusal, not the manager's "not connected".
        assertTrue(manager.bindService(new HealthBindCallback() {
            @Override
            public void onServiceConnected() {
                connected.incrementAndGet();
            }

            @Override
            public void onServiceDisconnected() {
            }
        }));
        assertEquals(2, connected.get());

        int result = manager.getDeviceCapacity("no-such-product", "scale", new HealthDeviceCapacityCallback.Stub() {
            @Override
            public void onSuccess(DeviceCapacity deviceCapacity) {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
        assertEquals(-1, result);
    }
}
