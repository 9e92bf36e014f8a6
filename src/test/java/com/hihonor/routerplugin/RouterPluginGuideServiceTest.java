package com.hihonor.routerplugin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.routerplugin.api.IRouterSdkInterface;
import com.hihonor.routerplugin.api.IRouterSdkListener;
import com.hihonor.routerplugin.service.RouterPluginGuideService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The router guide service answers the app's function calls through its binder: socket functions
 * report an uninitialised socket, unknown ids are refused, and a device-id list that does not
 * parse is reported to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterPluginGuideServiceTest {

    @Test
    public void answersFunctionCallsThroughItsBinder() throws Exception {
        RouterPluginGuideService service = Robolectric.buildService(RouterPluginGuideService.class).create().get();
        IRouterSdkInterface api = IRouterSdkInterface.Stub.asInterface(service.onBind(new Intent()));
        List<Integer> errors = new ArrayList<>();
        api.registListener(new IRouterSdkListener.Stub() {
            @Override
            public void onEvent(int code, Bundle bl) {
                errors.add(bl.getInt("errorCode"));
            }

            @Override
            public void guideBiPoint(Bundle bundle) {
            }
        });

        assertEquals(1001, api.callFunction(2, "{}"));
        assertEquals(1002, api.callFunction(42, ""));
        assertEquals(1, api.callFunction(7, "null"));
        assertEquals(1, errors.size());
        assertEquals(1008, (int) errors.get(0));
    }
}
