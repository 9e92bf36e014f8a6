/*
 * Drives one CloudDeviceManager from the unbound state into the bound state in a single test.
 * First, a request made before binding must come back through the callback with the not-ready
 * code. Then the shadow application is told which binders to return for the login service's intent
 * and for the link service it binds, so bindLoginService connects in-process. After the main
 * looper is idled, the same request runs through a real CloudLoginService and comes back with the
 * missing-account code. The test ends by checking the argument checks of
 * bindLoginServiceWithChannel.
 */
package com.hihonor.clouddevicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.clouddevicemanager.service.CloudLoginService;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.hwddmp.service.DeviceMonitorService;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The cloud device manager binds the app's own CloudLoginService and hands it the requests; before
 * it is bound, a request is answered at once with the not-ready fault, and bind arguments outside
 * the allowed combinations are refused. Bound, a request runs through the service's DeviceConfig
 * and CloudOperation, which refuse it without a signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDeviceManagerTest {
    @Test
    public void requestsReachTheBoundLoginServiceAndFailFastWithoutIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDeviceManager manager = new CloudDeviceManager(app, null);
        // Results are queued because the bound path may answer from another thread; take and poll
        // block until the callback adds one.
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        RequestCallback callback = new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                results.add(result);
            }
        };

        // No binder exists yet, so the answer is already queued when take runs, and it returns
        // without waiting.
        manager.queryRegisterStatus("task-1", callback);
        assertEquals(FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT.getFaultCode(),
                new JSONObject(results.take()).getString("errorCode"));

        // the login service's register binds the app's link service and the cloud-link service (not in this build)
        Intent link = new Intent("com.hihonor.hwddmp.DeviceMonitorService").setPackage(SystemUtils.getSelfPackageName());
        // The binder comes from a real, created DeviceMonitorService, so when the login service
        // binds that intent, the bind succeeds in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(link, new ComponentName(app,
                DeviceMonitorService.class), Robolectric.buildService(DeviceMonitorService.class).create().get().onBind(link));
        // declareActionUnbindable makes bindService return false for this action, so that bind
        // fails at once.
        shadowOf(app).declareActionUnbindable("com.hihonor.hwddmp.cloudlink.CloudLinkService");
        Intent intent = new Intent("com.hihonor.iconnect.CloudLoginService").setPackage(app.getPackageName());
        ServiceController<CloudLoginService> controller =
                Robolectric.buildService(CloudLoginService.class, intent).create();
        try {
            IBinder binder = controller.get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, CloudLoginService.class), binder);
            // The connection is only delivered when the main looper runs, so the idle is needed
            // before the manager holds the binder for the next request.
            manager.bindLoginService(0, "CN");
            shadowOf(Looper.getMainLooper()).idle();

            manager.queryRegisterStatus("task-1", callback);
            // The timed poll turns a missing answer into an assertNotNull failure instead of
            // blocking the test forever.
            String answer = results.poll(10, TimeUnit.SECONDS);
            assertNotNull(answer);
            assertEquals(FaultType.NO_ACCOUNT_INFO_FAULT.getFaultCode(),
                    new JSONObject(answer).getString("errorCode"));
        } finally {
            // Runs even when an assertion fails, so the created service is always destroyed.
            controller.destroy();
        }

        // The channel pairs (0, 2) and (5, 1) must each be refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> manager.bindLoginServiceWithChannel(0, "CN", 0, 2));
        assertThrows(IllegalArgumentException.class, () -> manager.bindLoginServiceWithChannel(0, "CN", 5, 1));
    }
}
