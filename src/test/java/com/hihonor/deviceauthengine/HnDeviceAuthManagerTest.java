/*
 * Checks that HnDeviceAuthManager answers cancelRequest differently before and after it is bound
 * to HnDeviceAuthService. The manager singleton is taken for the test application. The service's
 * binder is registered with Robolectric's bind shadow. connectDeviceAuthService is then awaited
 * through a latch while the main looper is drained. After connecting, cancel calls return the
 * service's codes for an unknown request and for a null id.
 */
package com.hihonor.deviceauthengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.deviceauthengine.callback.DevAuthConnectionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device auth manager binds HnDeviceAuthService and passes calls to it over the binder.
 */
@RunWith(RobolectricTestRunner.class)
public class HnDeviceAuthManagerTest {
    @Test
    public void callsGoToTheBoundServiceOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HnDeviceAuthManager manager = HnDeviceAuthManager.getInstance(app);
        // not connected yet: nothing reaches a service
        assertEquals(-2147483641, manager.cancelRequest("req-1"));

        // A real service instance supplies the binder, so the manager's calls run
        // HnDeviceAuthService's own code.
        HnDeviceAuthService service = Robolectric.buildService(HnDeviceAuthService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, HnDeviceAuthService.class));
        // Robolectric hands this binder to any bindService call that names this component.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, HnDeviceAuthService.class), binder);

        CountDownLatch connected = new CountDownLatch(1);
        manager.connectDeviceAuthService(new DevAuthConnectionCallback() {
            @Override
            public void onServiceConnected() {
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected() {
            }
        });
        // The connected callback comes from main-looper work, so each round idles the looper and
        // then waits up to 20 ms. 50 rounds cap the wait at about one second.
        for (int i = 0; i < 50 && connected.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            connected.await(20, TimeUnit.MILLISECONDS);
        }
        // A zero-timeout await just reports whether the latch has reached zero.
        assertTrue(connected.await(0, TimeUnit.MILLISECONDS));

        // the service knows no such request
        assertEquals(-2147483645, manager.cancelRequest("req-1"));
        // A null id gets a code of its own, different from the one for an unknown request.
        assertEquals(-268435455, manager.cancelRequest(null));
    }
}
