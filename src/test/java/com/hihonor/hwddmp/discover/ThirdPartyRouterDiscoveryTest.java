/*
 * Drives ThirdPartyRouterDiscovery with a shadowed WifiManager whose DHCP gateway lies outside
 * 192.168, so the discovery it starts ends in failure. startDiscovery answers synchronously with a
 * code for the arguments. The gateway check comes later and reports through onDiscoverFailed,
 * which a latch waits for. That failure carries the subscription id in its errorCode slot.
 */
package com.hihonor.hwddmp.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Third-party router discovery: bad arguments are refused at once, and a Wi-Fi whose gateway is no
 * home router (192.168.x.x) ends the discovery with a failure for the subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyRouterDiscoveryTest {
    @Test
    public void discoveryFailsOffHomeRouterNetworks() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0100000a; // 10.0.0.1, little-endian as Android stores it
        // The discovery reads the gateway from WifiManager's DHCP info, so this shadow decides
        // which network it sees.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
        SubscribeInfo subscribeInfo = new SubscribeInfo.Builder().setSubscribeId(7)
            .setExchangeMedium(ExchangeMedium.MAGICLINK_AP).build();
        CountDownLatch failed = new CountDownLatch(1);
        AtomicInteger failedId = new AtomicInteger();
        AtomicReference<String> reason = new AtomicReference<>();
        // Results go into atomics and a latch because the failure callback can arrive on another
        // thread; await also makes the stored values visible here.
        InnerDiscoveryCallback callback = new InnerDiscoveryCallback() {
            @Override
            public void onDeviceFound(DeviceInfo device) {
            }

            @Override
            public void onDiscoverFailed(int errorCode, String errMsg) {
                failedId.set(errorCode);
                reason.set(errMsg);
                failed.countDown();
            }

            @Override
            public void onDiscoverySuccess(int subscribeId) {
            }
        };
        ThirdPartyRouterDiscovery discovery = ThirdPartyRouterDiscovery.getInstance(context);

        // An empty address is refused at once with this return code.
        assertEquals(31900001, discovery.startDiscovery("", subscribeInfo, callback));
        // A non-empty address is accepted with 0; the gateway is judged only after this returns.
        assertEquals(0, discovery.startDiscovery("10.0.0.8", subscribeInfo, callback));
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // The errorCode slot holds 7, the subscribe id set in SubscribeInfo.
        assertEquals(7, failedId.get());
        assertEquals("gateWay is not start with 192.168", reason.get());
    }
}
