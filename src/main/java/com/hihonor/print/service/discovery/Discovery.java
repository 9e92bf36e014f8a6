package com.hihonor.print.service.discovery;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for printer discovery. Printers are keyed by devIdHash and cleared on stop, and discovery
 * runs while at least one listener is attached.
 */
public abstract class Discovery {
    private static final String TAG = "Discovery";

    public final HnPrintServiceAdapter adapter;

    /**
     * Copy-on-write, so listeners may be added or removed while reportPrinter iterates.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public final Map<String, DiscoveredPrinter> printers = new HashMap<>();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean started = false;

    public Discovery(HnPrintServiceAdapter mAdapter) {
        this.adapter = mAdapter;
    }

    /**
     * get handler.
     *
     * @return handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * get adapter.
     *
     * @return {@link HnPrintServiceAdapter}
     */
    public HnPrintServiceAdapter getAdapter() {
        return adapter;
    }

    /**
     * test started.
     *
     * @return true is started
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Called when the discovery starts.
     */
    public abstract void onStart2();

    /**
     * Called when the discovery stops.
     */
    public abstract void onStop2();

    /**
     * report printer.
     *
     * @param printer {@link DiscoveredPrinter}
     */
    public void reportPrinter(DiscoveredPrinter printer) {
        DiscoveredPrinter existing = printers.get(printer.getDevIdHash());
        // Only an identical printer is suppressed. A changed deviceInfo or type under the same
        // hash replaces the entry and notifies listeners again.
        if (Objects.equals(existing, printer)) {
            // Unchanged, suppressing
            HnPrintSdkLog.d(TAG, "Already have the reported printer, ignoring");
            return;
        }
        printers.put(printer.getDevIdHash(), printer);
        for (Listener listener : listeners) {
            listener.onPrinterFound(printer);
        }
    }

    public final void start() {
        if (!started) {
            // Set before onStart2 so that subclasses' isStarted checks inside it see true.
            // Repeated calls do nothing.
            started = true;
            onStart2();
        }
    }

    /**
     * add listener.
     *
     * @param listener {@link Discovery.Listener}
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
        // report the printers found so far
        if (!printers.isEmpty()) {
            if (!listeners.contains(listener)) {
                return;
            }
            // Iterate over a copy of the found printers
            for (DiscoveredPrinter discoveredPrinter : new ArrayList<>(printers.values())) {
                listener.onPrinterFound(discoveredPrinter);
            }
        }
        start();
    }

    public final void stop() {
        if (started) {
            started = false;
            onStop2();
            // Reset the state to initial state
            printers.clear();
            // Drops device-found posts still queued, so none are reported after the reset.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * remove listener.
     *
     * @param listener {@link Discovery.Listener}
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            // When the last listener is gone, discovery stops and the found printers are
            // forgotten.
            stop();
        }
    }

    /**
     * listener
     */
    public interface Listener {
        /**
         * on printer found.
         *
         * @param printer {@link DiscoveredPrinter}
         */
        void onPrinterFound(DiscoveredPrinter printer);
    }
}
