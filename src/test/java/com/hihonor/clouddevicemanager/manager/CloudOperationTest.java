package com.hihonor.clouddevicemanager.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.clouddevicemanager.account.HonorAccountManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A cloud request is checked before it is sent: a missing request or operation type, then a
 * missing account, then a missing cloud endpoint each end as a fault result with its code; a
 * value never stored reads as empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudOperationTest {
    @After
    public void tearDown() {
        HonorAccountManager.instance = null;
    }

    @Test
    public void requestsStopAtTheFirstFailedCheckWithItsFaultCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudOperation operation = new CloudOperation(app);

        assertEquals("1", code(operation.httpsOperation(null)));
        assertEquals("1", code(operation.httpsOperation(new Bundle())));

        Bundle request = new Bundle();
        request.putString("operationType", "/device/mgmt/v1/device/list");
        assertEquals("2", code(operation.httpsOperation(request)));

        HonorAccountManager.getInstance(app).accountId = "user";
        HonorAccountManager.getInstance(app).accountToken = "token";
        JSONObject noEndpoint = new JSONObject(operation.httpsOperation(request));
        assertEquals("2", noEndpoint.getString("errorCode"));
        assertEquals("Get honor account info fail", noEndpoint.getString("errorDesc"));

        assertEquals("", operation.readEncryptedInfo("ivDevId", "devId"));
    }

    private static String code(String result) throws Exception {
        return new JSONObject(result).getString("errorCode");
    }
}
