/*
 * Tests that the H5 Wi-Fi query fails with error code 101 until fine location is granted, and with
 * 100 while Wi-Fi is off. Before each test, setUp stores the Robolectric application in the static
 * HonorApplicationUtil.context. errorCodeOf turns the OperatorException thrown by getWifiInfo into
 * its code.
 */
package com.hihonor.magichome.activity.home.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.hihonor.magichome.activity.home.operator.exception.OperatorException;
import com.hihonor.magichome.utils.HonorApplicationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The H5 page's Wi-Fi query: location permission first (101), then a Wi-Fi connection (100). */
@RunWith(RobolectricTestRunner.class)
public class GetWifiInfoOperatorTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HonorApplicationUtil.context = app;
    }

    /**
     * Returns the error code of the OperatorException that getWifiInfo throws; a normal return
     * fails the test, and the trailing return 0 is never reached because fail throws.
     */
    private static int errorCodeOf(GetWifiInfoOperator operator) {
        try {
            operator.getWifiInfo();
        } catch (OperatorException e) {
            return e.getErrorCode();
        }
        fail("no OperatorException");
        return 0;
    }

    @Test
    public void failsWithoutLocationPermissionThenWithoutWifi() {
        GetWifiInfoOperator operator = new GetWifiInfoOperator();
        // no location permission: 101, even before Wi-Fi is looked at
        assertEquals(101, errorCodeOf(operator));
        // coarse location alone is not enough
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(101, errorCodeOf(operator));
        // With fine location granted alongside coarse, the permission check passes and the Wi-Fi
        // state decides the code.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi disabled there is no connection, which gives 100.
        wifiManager.setWifiEnabled(false);
        assertEquals(100, errorCodeOf(operator));
    }
}
