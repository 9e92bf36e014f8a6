package com.hihonor.clouddevicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.RemoteException;

import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.clouddevicemanager.service.ICloudLoginService;
import com.hihonor.clouddevicemanager.service.RequestCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cloud device manager binds the cloud login service of this app and hands it the requests;
 * before it is bound, a request is answered at once with the not-ready fault, and bind arguments
 * outside the allowed combinations are refused. The app's own CloudLoginService is not in the
 * build (its DeviceConfig and DeviceRegister wait on the magic-link SDK's IMagicLinkAPI and on
 * WifiDateReport, which the tree lacks), so the binder below stands in for it until it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDeviceManagerTest {
    @Test
    public void requestsReachTheBoundLoginServiceAndFailFastWithoutIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudDeviceManager manager = new CloudDeviceManager(app, null);
        List<String> results = new ArrayList<>();
        RequestCallback callback = new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                results.add(result);
            }
        };

        manager.queryRegisterStatus("dev-1", callback);
        assertEquals(1, results.size());
        assertEquals(FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT.getFaultCode(),
                new JSONObject(results.get(0)).getString("errorCode"));

        List<String> asked = new ArrayList<>();
        ICloudLoginService service = new ICloudLoginService.Default() {
            @Override
            public void queryRegisterStatus(String deviceId, RequestCallback requestCallback) throws RemoteException {
                asked.add(deviceId);
                requestCallback.onRequestResult("{\"errorCode\":\"0\"}");
            }
        };
        Binder binder = new Binder();
        binder.attachInterface(service, ICloudLoginService.DESCRIPTOR);
        Intent intent = new Intent("com.hihonor.iconnect.CloudLoginService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app.getPackageName(), "com.hihonor.clouddevicemanager.service.CloudLoginService"), binder);
        manager.bindLoginService(0, "CN");
        shadowOf(Looper.getMainLooper()).idle();

        manager.queryRegisterStatus("dev-1", callback);
        assertEquals(Collections.singletonList("dev-1"), asked);
        assertTrue(results.get(1).contains("\"0\""));

        assertThrows(IllegalArgumentException.class, () -> manager.bindLoginServiceWithChannel(0, "CN", 0, 2));
        assertThrows(IllegalArgumentException.class, () -> manager.bindLoginServiceWithChannel(0, "CN", 5, 1));
    }
}
