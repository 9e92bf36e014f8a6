package com.hihonor.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.hihonor.devicemanager.callback.IReportSubDevTypeCallback;
import com.hihonor.devicemanager.device.GetDynProdModelRequest;
import com.hihonor.devicemanager.device.IDeviceManager;
import com.hihonor.devicemanager.device.ReportSubDevTypeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The app asks the device manager for a device's dynamic product model and reports sub-device
 * types: the service's answer or its error reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerProductModelTest {

    private static DeviceManager managerWith(IDeviceManager remote) {
        DeviceManager manager = new DeviceManager(RuntimeEnvironment.getApplication());
        manager.remote = remote;
        manager.executorService = Executors.newSingleThreadExecutor();
        return manager;
    }

    @Test
    public void dynamicModelComesFromTheServiceOrItsErrorIsThrown() throws Exception {
        ProductModel model = new ProductModel();
        DeviceManager manager = managerWith(new IDeviceManager.Default() {
            @Override
            public void getDynamicalProdModel(GetDynProdModelRequest request) {
                if ("dev-1".equals(request.getNodeId())) {
                    request.setDynModel(model);
                } else {
                    request.setErrorCode(ErrorCode.FAIL);
                }
            }
        });

        assertSame(model, manager.getDynamicalProdModel("dev-1"));
        try {
            manager.getDynamicalProdModel("dev-2");
            fail();
        } catch (DeviceException e) {
            assertEquals(ErrorCode.FAIL, e.getErrorCode());
        }
        manager.remote = null;
        try {
            manager.getDynamicalProdModel("dev-1");
            fail();
        } catch (DeviceException e) {
            assertEquals(ErrorCode.SERVICE_NOT_CONNECT, e.getErrorCode());
        }
    }

    @Test
    public void subDeviceTypeReportFailureReachesTheReportCallback() throws Exception {
        DeviceManager manager = managerWith(new IDeviceManager.Default() {
            @Override
            public void reportSubDevType(ReportSubDevTypeRequest request) throws android.os.RemoteException {
                IReportSubDevTypeCallback.Stub.asInterface(request.getCallback()).onReportFailed(7);
            }
        });
        List<Integer> errors = new ArrayList<>();
        manager.reportSubDevType("cloud-1", "deviceInfo", "subDevType", "2", new DeviceManager.ReportCallback() {
            @Override
            public void onSuccess() {
                errors.add(0);
            }

            @Override
            public void onError(int errorCode) {
                errors.add(errorCode);
            }
        });
        manager.executorService.shutdown();
        manager.executorService.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, errors.size());
        assertEquals(Integer.valueOf(7), errors.get(0));
    }
}
