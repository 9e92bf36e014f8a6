/*
 * Tests device verification through the DeviceManager singleton against a real
 * DeviceMonitorService started by Robolectric, whose binder is returned for a bind to that
 * service's intent. The singleton is reset by reflection so init runs afresh. The listener records
 * one verify before init and two after it, with and without a code, as "success id detail"
 * strings, and the test compares them in order.
 */
package com.hihonor.magichome.devicemanager.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.service.DeviceMonitorService;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The add-device steps verify a found device through the facade; the verdict is the app's link
 * service's: refused while it is not bound, and once bound, its answer for a device it does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerVerifyTest {
    @Test
    public void verificationTakesTheLinkServiceVerdict() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands this binder only to a bindService whose intent matches this action and
        // package.
        Intent intent = new Intent("com.hihonor.hwddmp.DeviceMonitorService").setPackage(SystemUtils.getSelfPackageName());
        IBinder binder = Robolectric.buildService(DeviceMonitorService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
            new ComponentName(app, DeviceMonitorService.class), binder);
        Field instance = DeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulls the static field so getInstance builds a new manager rather than one left by
        // another test.
        instance.set(null, null);
        DeviceManager manager = DeviceManager.getInstance();
        DeviceInfo device = new DeviceInfo.Builder().setDeviceIdHash("dev-1").build();
        List<String> answers = new ArrayList<>();
        DeviceManager.DeviceVerifyListener listener = new DeviceManager.DeviceVerifyListener() {
            @Override
            public void onVerifyResultDetail(boolean isSuccess, String devId, String detail) {
                answers.add(isSuccess + " " + devId + " " + detail);
            }
        };

        // Before init there is no link-service connection, so this call is refused with "link
        // service not connected".
        manager.verifyDevice(device, "1234", listener);
        manager.init(app);
        // The service connection is delivered on the main looper; idling it lets the following
        // calls reach the service.
        shadowOf(Looper.getMainLooper()).idle();
        manager.verifyDevice(device, "1234", listener);
        // Without a verification code the answer is the same, because the service does not know
        // dev-1.
        manager.verifyDevice(device, listener);

        assertEquals("[false dev-1 link service not connected, false dev-1 no such device,"
            + " false dev-1 no such device]", answers.toString());
    }
}
