package com.hihonor.immanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.request.LoginRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The IM client binds the manifest's IM service and sends its requests with the common parameters.
 * That service, the app's own com.hihonor.immanager.service.ImManagerService, is not in the build:
 * its core ImManagerServiceCore waits on the floo IM SDK's profile and config classes and on its own
 * task methods, none of which the tree holds. Until it builds, the binder below stands in for its
 * login transaction, and this test is the login's only path.
 */
@RunWith(RobolectricTestRunner.class)
public class ImManagerClientTest {
    /** Records the login request that reaches the service side and answers it. */
    private static final class FakeService extends Binder {
        final AtomicReference<LoginRequest> login = new AtomicReference<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface("com.hihonor.immanager.IImManager");
            if (code == IImManager.Stub.TRANSACTION_login && data.readInt() != 0) {
                LoginRequest request = LoginRequest.CREATOR.createFromParcel(data);
                login.set(request);
                IImUserOperationCallback.Stub.asInterface(request.getCallback()).onSuccess();
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    @Test
    public void loginGoesThroughTheBoundServiceWithTheCommonParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeService service = new FakeService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), "com.hihonor.immanager.service.ImManagerService"), service);
        ImManager manager = new ImManager(app, 1001, 17, "CN");
        manager.setDevId("dev-1");
        CountDownLatch connected = new CountDownLatch(1);
        manager.connect(new ImManager.ServiceConnectCallback() {
            @Override
            public void onConnect() {
                connected.countDown();
            }

            @Override
            public void onDisconnect() {
            }
        }, () -> { });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(connected.await(5, TimeUnit.SECONDS));

        CountDownLatch answered = new CountDownLatch(1);
        manager.login(42L, new ImManager.ImUserOperationCallback() {
            @Override
            public void onSuccess() {
                answered.countDown();
            }

            @Override
            public void onFailed(int errorCode, String message) {
            }
        });
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        LoginRequest request = service.login.get();
        assertNotNull(request);
        assertEquals(42L, request.getImId());
        JSONObject para = new JSONObject(request.getReqPara());
        assertEquals(17, para.getInt("businessId"));
        assertEquals(1001, para.getInt("envFlag"));
        assertEquals("dev-1", para.getString("devId"));
        assertEquals(app.getPackageName(), para.getString("pkgName"));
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
