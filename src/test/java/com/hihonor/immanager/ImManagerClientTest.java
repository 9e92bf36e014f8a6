package com.hihonor.immanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.immanager.service.ImManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The IM client binds the app's own ImManagerService, which builds its core on the first bind and,
 * once the core has started, tells the watching client that it is ready. The floo IM SDK's native
 * library is not on this host: the service and the SDK's Java layer are loaded instrumented, so the
 * library load is skipped and the SDK's native calls give nothing, as on a device without the
 * library (the core then has no IM client and starts without one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.hihonor.immanager.service", "im.floo.floolib"})
public class ImManagerClientTest {
    @Test
    public void theBoundServiceStartsItsCoreAndTellsTheClientItIsReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ImManager.SERVICE_ACTION).setPackage(app.getPackageName());
        ServiceController<ImManagerService> controller =
                Robolectric.buildService(ImManagerService.class, intent).create();
        try {
            IBinder binder = controller.get().onBind(intent);
            assertNotNull(binder);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, ImManagerService.class), binder);
            ImManager manager = new ImManager(app, 1001, 17, "CN");
            CountDownLatch connected = new CountDownLatch(1);
            CountDownLatch ready = new CountDownLatch(1);
            manager.connect(new ImManager.ServiceConnectCallback() {
                @Override
                public void onConnect() {
                    connected.countDown();
                }

                @Override
                public void onDisconnect() {
                }
            }, ready::countDown);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(connected.await(5, TimeUnit.SECONDS));
            assertTrue(ready.await(10, TimeUnit.SECONDS));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void operationsBeforeTheServiceIsBoundFail() {
        ImManager manager = new ImManager(RuntimeEnvironment.getApplication(), 1001, 17, "CN");
        try {
            manager.logout(1L, null);
            fail("no service bound yet");
        } catch (ImException e) {
            assertEquals(10004, e.getErrorCode());
        }
    }
}
