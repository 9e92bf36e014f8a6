/*
 * Checks how the Mopria printer manager handles a printer with no "ipp" address. connectDevice
 * returns a negative code and has already reported a ConnectionException through the callback when
 * it returns. getStatus gives an unavailable status without ink information. Both tests use the
 * manager's shared instance and read callback results right after the call, with no waiting, so
 * they rely on these paths answering synchronously.
 */
package com.hihonor.hwddmp.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hihonor.hwddmp.printer.callback.ConnectionCallback;
import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.exception.ConnectionException;
import com.hihonor.hwddmp.printer.impl.MopriaPrinterDeviceManager;
import com.hihonor.hwddmp.printer.status.DeviceStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Connecting a Mopria printer: a printer with no address fails at once, and reports an empty
 * status at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MopriaPrinterDeviceManagerTest {
    /**
     * Puts an "ipp" entry in the address map only when one is given; null leaves the map without
     * it, the case both tests cover.
     */
    private static PrinterDevice printer(String ipp) {
        PrinterDevice device = new PrinterDevice();
        device.setDeviceId("printer-1");
        if (ipp != null) {
            device.getAddress().put("ipp", ipp);
        }
        return device;
    }

    /**
     * Returns connectDevice's code; the callback stores any failure and counts down on either
     * outcome.
     */
    private static int connect(PrinterDevice device, AtomicReference<Throwable> failure, CountDownLatch done) {
        return MopriaPrinterDeviceManager.getInstance(RuntimeEnvironment.getApplication())
            .connectDevice(device, new ConnectionCallback() {
                @Override
                public void onSuccess(PrinterDevice connected) {
                    done.countDown();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    failure.set(throwable);
                    done.countDown();
                }
            });
    }

    @Test
    public void printerWithoutAddressFailsAtOnce() {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        assertEquals(-3, connect(printer(null), failure, done));
        // The failure must already be set and be a ConnectionException when connectDevice returns,
        // or the cast or the null would fail the test.
        assertEquals(600036, ((ConnectionException) failure.get()).getErrorCode());
    }

    @Test
    public void printerWithoutAddressReportsEmptyStatus() {
        AtomicReference<DeviceStatus> status = new AtomicReference<>();
        MopriaPrinterDeviceManager.getInstance(RuntimeEnvironment.getApplication())
            .getStatus(printer(null), status::set);
        assertEquals(DeviceStatus.STATUS_UNAVAILABLE, status.get().getPrintStatus());
        // No ink status is attached to the unavailable status.
        assertNull(status.get().getInkStatus());
    }
}
