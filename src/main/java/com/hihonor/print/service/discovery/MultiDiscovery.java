/*
 * Merges several Discovery sources into one. On start it adds a single shared listener to each
 * source, which starts that source, and re-reports each printer through this object's own
 * reportPrinter. Duplicate reports across sources are therefore collapsed by devIdHash and
 * equality. On stop it removes the listener from each started source, and a source whose listener
 * list becomes empty stops itself.
 */
package com.hihonor.print.service.discovery;

import com.hihonor.print.util.HnPrintSdkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiDiscovery extends Discovery {
    private static final String TAG = "MultiDiscovery";

    public final List<Discovery> discoveries = new ArrayList<>();

    /**
     * Holds the sources that onStart2 attached to, so unsubscribeAll detaches exactly those.
     */
    public final List<Discovery> startedDiscoveries = new ArrayList<>();

    public final Discovery.Listener listener;

    public MultiDiscovery(Discovery discovery, Discovery... discoveries) {
        super(discovery.getAdapter());
        this.discoveries.add(discovery);
        this.discoveries.addAll(Arrays.asList(discoveries));
        // One listener instance is shared by all sources, so removeListener can find the same
        // object in each source's list.
        listener = new Discovery.Listener() {
            @Override
            public void onPrinterFound(DiscoveredPrinter printer) {
                MultiDiscovery.this.reportPrinter(printer);
            }
        };
    }

    @Override
    public void onStart2() {
        HnPrintSdkLog.d(TAG, "onStart()");
        for (Discovery discovery : discoveries) {
            discovery.addListener(listener);
            startedDiscoveries.add(discovery);
        }
    }

    @Override
    public void onStop2() {
        HnPrintSdkLog.d(TAG, "onStop()");
        // Unsubscribe all discoveries
        unsubscribeAll();
    }

    public final void unsubscribeAll() {
        for (Discovery discovery : startedDiscoveries) {
            discovery.removeListener(listener);
        }
        // Cleared so that a later start does not detach from the same sources twice.
        startedDiscoveries.clear();
    }
}
