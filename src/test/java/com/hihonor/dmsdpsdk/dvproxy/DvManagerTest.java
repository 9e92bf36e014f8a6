/*
 * Drives the air-mouse virtual device manager through one connect and disconnect cycle, and checks
 * its observer registration. Before onConnect supplies a VirtualService, enabling a capability
 * reports ADAPTER_NOT_READY. Between onConnect and onDisconnect, enabling records a request per
 * device id, and sendData succeeds. After onDisconnect, sending is refused again and the recorded
 * requests are gone. Registration refuses an empty event set and any second registration.
 */
package com.hihonor.dmsdpsdk.dvproxy;

import static org.junit.Assert.assertEquals;

import com.hihonor.dmsdpsdk.DMSDPAdapter;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.common.Capability;
import com.hihonor.dmsdpsdk.common.DvService;
import com.hihonor.dmsdpsdk.common.ObserverEventType;
import com.hihonor.dmsdpsdk.common.ProxyRetMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;
import java.util.Map;

/**
 * The air-mouse virtual device: capabilities are enabled on a device only once the kit service has
 * handed over its engine adapter, and one observer at a time follows the device events.
 */
@RunWith(RobolectricTestRunner.class)
public class DvManagerTest {

    /**
     * A no-op observer shared by the tests; the registration checks look only at the return codes,
     * not at any callback.
     */
    private static final IDvDeviceObserver OBSERVER = new IDvDeviceObserver() {
        @Override
        public void onDeviceChange(DMSDPDevice device, int state, Map<String, Object> extras) {
        }

        @Override
        public void onDeviceServiceChange(DvService service, int state, Map<String, Object> extras) {
        }
    };

    @Test
    public void airMouseIsEnabledOnceTheKitServiceIsConnected() {
        DvManager manager = new DvManager();
        DMSDPDevice device = new DMSDPDevice("pad-1", 1);
        // The manager is new and no kit service has connected, so no adapter exists yet.
        assertEquals(ProxyRetMgr.EnableServiceCode.ADAPTER_NOT_READY,
                manager.enableVirtualService(device, EnumSet.of(Capability.AIRMOUSE), null));

        // The adapter arrives wrapped in a VirtualService built on the Robolectric application.
        manager.onConnect(new VirtualService(RuntimeEnvironment.getApplication(), new DMSDPAdapter()));

        assertEquals(0, manager.enableVirtualService(device, EnumSet.of(Capability.AIRMOUSE), null));
        // The request is stored under the device id given to the DMSDPDevice constructor, not
        // under an object key.
        assertEquals(Integer.valueOf(524288), manager.capabilityRequests.get("pad-1"));
        assertEquals(0, manager.sendData(device, 41, new byte[] {1, 2}));

        manager.onDisconnect();
        // onDisconnect drops the adapter, so sending goes back to ADAPTER_NOT_READY, and the next
        // line shows the per-device requests were cleared too.
        assertEquals(ProxyRetMgr.SendDataCode.ADAPTER_NOT_READY, manager.sendData(device, 41, new byte[] {1}));
        assertEquals(0, manager.capabilityRequests.size());
    }

    @Test
    public void onlyOneObserverOfVirtualDeviceEvents() {
        DvManager manager = new DvManager();
        assertEquals(ProxyRetMgr.DmsdpInitCode.INVALID_PARAMETER,
                manager.registerObserver(EnumSet.noneOf(ObserverEventType.class), OBSERVER));
        assertEquals(0, manager.registerObserver(EnumSet.of(ObserverEventType.VIRTUALDEVICE), OBSERVER));
        // The same observer and event set are refused the second time, so a repeat registration is
        // not treated as a no-op success.
        assertEquals(ProxyRetMgr.DmsdpInitCode.ALREADY_REGISTERED,
                manager.registerObserver(EnumSet.of(ObserverEventType.VIRTUALDEVICE), OBSERVER));
    }
}
