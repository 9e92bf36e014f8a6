package com.hihonor.magichome.devicemanager.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.service.IDeviceMonitorService;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The add-device steps verify a found device through the facade; the verdict is the link service's.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerVerifyTest {
    @Test
    public void pinVerificationTakesTheLinkServiceVerdict() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            new Intent("com.hihonor.hwddmp.DeviceMonitorService").setPackage(SystemUtils.getSelfPackageName()),
            new ComponentName(app, "com.hihonor.hwddmp.DeviceMonitorService"), linkServiceWithPin("1234"));
        Field instance = DeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DeviceManager manager = DeviceManager.getInstance();
        manager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo device = new DeviceInfo.Builder().setDeviceIdHash("dev-1").build();
        List<String> answers = new ArrayList<>();
        DeviceManager.DeviceVerifyListener listener = new DeviceManager.DeviceVerifyListener() {
            @Override
            public void onVerifyResultDetail(boolean isSuccess, String devId, String detail) {
                answers.add(isSuccess + " " + devId + " " + detail);
            }
        };

        manager.verifyDevice(device, "1234", listener);
        manager.verifyDevice(device, "0000", listener);

        assertEquals("[true dev-1 , false dev-1 pin mismatch]", answers.toString());
    }

    /**
     * The link service as the device answers: its own pin passes, any other fails.
     */
    private static IBinder linkServiceWithPin(String devicePin) {
        Binder binder = new Binder();
        IDeviceMonitorService service = new IDeviceMonitorService.Default() {
            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void verifyDeviceWithPin(String nodeId, DeviceInfo deviceInfo, byte connectType, String pin,
                VerifyCallback callback) throws RemoteException {
                if (devicePin.equals(pin)) {
                    callback.onDeviceVerifyPass(new BasicInfo());
                } else {
                    callback.onDeviceVerifyFail("pin mismatch");
                }
            }
        };
        binder.attachInterface(service, IDeviceMonitorService.DESCRIPTOR);
        return binder;
    }
}
