package com.hihonor.comp.link.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.comp.link.entity.builder.homedevice.HiLinkDeviceListEntityBuilder;
import com.hihonor.comp.link.entity.entity.builder.json.device.RestoreStateBuilder;
import com.hihonor.comp.link.entity.entity.model.RestoreStateIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The router interface builders: request bodies from entity models, answers parsed back into models
 * with the router's error code.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterEntityBuilderTest {

    @Test
    public void restoreStateRequestAndAnswer() {
        RestoreStateIoEntityModel model = new RestoreStateIoEntityModel();
        model.setEnable(true);
        String request = new RestoreStateBuilder(model).makeRequestStream();
        assertTrue(request, request.contains("\"enable\":true"));
        assertEquals("", new RestoreStateBuilder().makeRequestStream());

        BaseEntityModel ok = new RestoreStateBuilder().makeResponseEntity("{\"errorCode\":0,\"enable\":true}");
        assertEquals(0, ok.errorCode);
        assertTrue(((RestoreStateIoEntityModel) ok).isEnable());

        // A failed answer keeps its error code and fills no other field.
        BaseEntityModel failed = new RestoreStateBuilder().makeResponseEntity("{\"errorCode\":9003,\"enable\":true}");
        assertEquals(9003, failed.errorCode);
        assertFalse(((RestoreStateIoEntityModel) failed).isEnable());
    }

    @Test
    public void deviceListAnswerWithErrorCarriesTheCode() {
        BaseEntityModel answer = new HiLinkDeviceListEntityBuilder().makeResponseEntity("{\"errcode\":1001}");
        assertEquals(1001, answer.errorCode);
        assertEquals(1001, new HiLinkDeviceListEntityBuilder().getBaseEntityModel("{\"errcode\":1001}").errorCode);
        assertEquals(0, new HiLinkDeviceListEntityBuilder().getBaseEntityModel("").errorCode);
    }
}
