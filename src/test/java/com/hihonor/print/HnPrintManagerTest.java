/*
 * Builds the HnPrintManager singleton and wraps its print service's client side in a binder
 * Stub.Proxy, so each report is marshalled as it would be when it comes from the service. A found
 * printer and a printer status are sent through this proxy and read back through the manager.
 * Finally, a job's attributes are sent through a Parcel and back.
 */
package com.hihonor.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.print.PrintAttributes;

import com.hihonor.print.service.IHnPrintServiceClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the print service reports through the client binder - found printers and printer states -
 * is kept by the print manager, which then answers the app from that cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HnPrintManagerTest {
    @After
    public void tearDown() {
        // Clears the singleton, so the next test builds a new manager.
        HnPrintManager.instance = null;
    }

    @Test
    public void foundPrintersAndStatesAreCachedAndReplayed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HnPrintManager manager = HnPrintManager.getInstance(context);
        // The proxy writes each call into a Parcel, and the client object built on
        // manager.printService reads it back, so the data crosses the same marshalling as from
        // another process.
        IHnPrintServiceClient client =
                new IHnPrintServiceClient.Stub.Proxy(new RemotePrintService.RemotePrintServiceClient(manager.printService));

        PrinterId printerId = new PrinterId("node-7");
        HnPrintAttributes defaults = new HnPrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A5.asLandscape())
                .setDuplexMode(PrintAttributes.DUPLEX_MODE_LONG_EDGE)
                .build();
        HnPrinterInfo found = new HnPrinterInfo.Builder(printerId, "Office printer", "2nd floor", "10.0.0.7")
                .setModel("M1").setScanSupported(true).build();
        client.onPrinterFound(found);

        List<HnPrinterInfo> answers = new ArrayList<>();
        // The answer is already in the list when requestPrinterById returns, so it comes from the
        // cache, not from a new search.
        manager.requestPrinterById("node-7", answers::add);
        assertEquals(1, answers.size());
        assertEquals("Office printer", answers.get(0).getName());
        assertEquals("M1", answers.get(0).getModel());
        assertTrue(answers.get(0).isScanSupported());

        // The status with print status 3 and out-of-paper set arrives before any status callback
        // is registered.
        client.onPrinterStatusUpdate(new HnPrinterStatus.Builder(printerId).setPrintStatus(3).setOutOfPaper(true).build());
        List<HnPrinterStatus> states = new ArrayList<>();
        // This callback is added after the status came in, so any state it receives is replayed
        // from the cache.
        manager.printerStatusCallbacks.add(states::add);
        List<PrinterId> ids = new ArrayList<>();
        ids.add(printerId);
        // Refreshing the one id delivers exactly one cached state, with its values as sent.
        manager.refreshPrinterStatus(ids);
        assertEquals(1, states.size());
        assertEquals(3, states.get(0).getPrintStatus());
        assertTrue(states.get(0).isOutOfPaper());

        HnPrintJobInfo job = new HnPrintJobInfo();
        job.setAttributes(defaults);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        job.writeToParcel(parcel, 0);
        // The read position must be reset to 0 before reading, or createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0);
        HnPrintJobInfo copy = HnPrintJobInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertNotNull(copy.getAttributes());
        assertEquals(PrintAttributes.MediaSize.ISO_A5.getId(), copy.getAttributes().getMediaSize().getId());
        // The A5 id survives, and since the size was set to landscape, it must still not be
        // portrait after the round trip.
        assertTrue(!copy.getAttributes().getMediaSize().isPortrait());
        // The long-edge duplex survives both the Parcel and the conversion by toPrintAttributes.
        assertEquals(PrintAttributes.DUPLEX_MODE_LONG_EDGE, copy.getAttributes().toPrintAttributes().getDuplexMode());
    }
}
