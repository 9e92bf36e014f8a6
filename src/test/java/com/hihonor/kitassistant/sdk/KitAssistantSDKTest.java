/*
 * Tests the kit assistant SDK singleton against a fake IKitAssistant binder, which Robolectric
 * hands back when the SDK binds the service component. One test registers the stub, binds, and
 * drains the main looper so the connection callback runs, then checks that calls go through the
 * binder. The other test binds with no context and checks for the failure callback and a null
 * answer. Both tests use the same singleton, so tearDown reports a disconnect after each one, and
 * binds records every bind result the SDK reports.
 */
package com.hihonor.kitassistant.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.kitassistant.service.IKitAssistant;
import com.hihonor.kitassistant.service.IKitAssistantCallback;
import com.hihonor.kitassistant.service.result.AppInfoEntity;
import com.hihonor.kitassistant.service.result.ResultCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding the kit assistant service and calling it through the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class KitAssistantSDKTest {
    /**
     * Bind results passed to the listener, in order; the first test expects exactly one true and
     * the second exactly one false.
     */
    private final List<Boolean> binds = new ArrayList<>();

    @After
    public void tearDown() {
        // The SDK is process-wide, so without this the binder bound in one test would still be
        // answering in the next.
        KitAssistantSDK.getInstance().onServiceDisconnected(null);
    }

    @Test
    public void bindThenCallsReachTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.hihonor.id",
                "com.hihonor.kitassistant.service.KitAssistantService");
        // Grants only vid 7 with "camera", and echoes vid and permission into a ResultCode so the
        // test can see the arguments crossed over.
        IKitAssistant.Stub impl = new IKitAssistant.Stub() {
            @Override
            public boolean hasPermission(int vid, String permission) {
                return vid == 7 && "camera".equals(permission);
            }

            @Override
            public ResultCode checkPermission(int vid, String permission) {
                return new ResultCode(vid, permission);
            }

            @Override
            public void checkPermissionAsync(int vid, String permission, IKitAssistantCallback callback) {
            }

            @Override
            public AppInfoEntity getAppInfoWithScope(int vid, String packageName) {
                return null;
            }
        };
        // Robolectric returns impl as the binder for any bindService to this component and posts
        // the connection callback to the main looper.
        shadowOf(app).setComponentNameAndServiceForBindService(service, impl);
        KitAssistantSDK sdk = KitAssistantSDK.getInstance();
        // Before binding there is no binder, so the SDK answers false even for the one pair the
        // stub would grant.
        assertFalse(sdk.hasPermission(7, "camera"));

        sdk.bindKitAssistantService(app, binds::add);
        // The connection callback runs only once the looper is idled; without this isServiceBind
        // would still be false.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sdk.isServiceBind());
        assertEquals(List.of(true), binds);
        assertTrue(sdk.hasPermission(7, "camera"));
        assertFalse(sdk.hasPermission(8, "camera"));
        // checkPermission(7, "camera") builds ResultCode(7, "camera"), whose message is expected
        // to be the permission string.
        assertEquals("camera", sdk.checkPermission(7, "camera").getMessage());
    }

    @Test
    public void bindWithoutContextFailsAndCallsAnswerNothing() {
        KitAssistantSDK sdk = KitAssistantSDK.getInstance();
        // A null context fails the bind at once: the listener gets false synchronously, with no
        // looper idle needed.
        sdk.bindKitAssistantService(null, binds::add);
        assertEquals(List.of(false), binds);
        // With no binder, checkPermission answers null rather than throwing.
        assertNull(sdk.checkPermission(1, "camera"));
        assertFalse(sdk.isServiceBind());
    }
}
