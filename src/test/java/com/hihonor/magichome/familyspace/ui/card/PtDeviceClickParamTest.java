/*
 * Builds a watch device and a pad device from their FContext values, turns each into a
 * PtDeviceClickParam and then into PtConfigParams, and checks which context fields reach each
 * step. The watch keeps its node id, product id and phone number on the click param, and its
 * device id on the config. The pad keeps its model and name on the click param, and its bound user
 * id as a one-entry list on the config.
 */
package com.hihonor.magichome.familyspace.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.magichome.familyspace.device.impl.ChildWatchDevice;
import com.hihonor.magichome.familyspace.device.impl.PadDevice;

import org.junit.Test;

import java.util.Collections;

/**
 * A click on a member's device icon: a watch is loaded by its device id, a parent-helper pad or
 * phone by its bound user.
 */
public class PtDeviceClickParamTest {
    @Test
    public void watchClickCarriesTheWatchIds() {
        ChildWatchDevice.FContext ctx = new ChildWatchDevice.FContext();
        ctx.deviceId = "w-1";
        ctx.familyId = "f-1";
        ctx.nodeId = "n-1";
        ctx.productId = "p-1";
        ctx.phoneNumber = "555";

        PtDeviceClickParam param = PtDeviceClickParam.getPtDeviceClickParamsByIFDevice(new ChildWatchDevice(ctx));
        assertTrue(param.isChildWatchDevice);
        assertEquals("n-1", param.nodeId);
        assertEquals("p-1", param.productId);
        assertEquals("555", param.phoneNumber);

        // Only the param is passed in, and existChildWatch and existParentDevice come out as
        // opposites for the two device kinds.
        PtConfigParams config = PtConfigParams.getByPtDeviceClickParam(param);
        assertTrue(config.existChildWatch);
        assertFalse(config.existParentDevice);
        assertEquals("w-1", config.watchDeviceId);
    }

    @Test
    public void padClickCarriesItsBoundUserAndModel() {
        PadDevice.FContext ctx = new PadDevice.FContext();
        ctx.familyId = "f-2";
        ctx.bindUserId = "u-2";
        ctx.deviceName = "Tab";
        ctx.deviceType = "0A1";

        PtDeviceClickParam param = PtDeviceClickParam.getPtDeviceClickParamsByIFDevice(new PadDevice(ctx));
        assertFalse(param.isChildWatchDevice);
        assertEquals("0A1", param.devModel);
        assertEquals("Tab", param.deviceName);

        PtConfigParams config = PtConfigParams.getByPtDeviceClickParam(param);
        assertTrue(config.existParentDevice);
        assertEquals(Collections.singletonList("u-2"), config.bindUserIdList);
    }
}
