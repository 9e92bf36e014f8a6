/*
 * Runs scanner requests one at a time, in the order they were added. Callers put Request objects
 * in pending and call dispatchNext, which starts the head only while no request is current. Each
 * request is started with a callback that clears current and dispatches again. Both subclasses
 * record that callback, ask their scanner for capabilities or state, and pass the answer to the
 * HonorScannerService client if there is one. They then call back with 0, which starts the next
 * request.
 */
package com.hihonor.nearbyprint.scan;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Runs scanner state and capability requests one at a time.
 */
public class ScannerRequestQueue {
    private static final String TAG = "[ProtocolShelf][ScannerRequestQueue]";

    /**
     * First in, first out: dispatchNext always takes index 0.
     */
    public final List<Request> pending = new ArrayList<>();

    /**
     * Set while a started request has not yet called back; while it is set, dispatchNext starts
     * nothing.
     */
    public Request current;

    public abstract static class Request {

        /**
         * Must be set before start, since both subclasses call into it there.
         */
        public Scanner scanner;

        public Consumer<Integer> callback;

        /**
         * Subclasses call this first so the callback is in place even if the scanner answers
         * before requestCapabilities or requestState returns.
         */
        public void start(Consumer<Integer> callback) {
            this.callback = callback;
        }
    }

    public static class CapabilitiesRequest extends Request {

        @Override
        public void start(Consumer<Integer> callback) {
            super.start(callback);
            scanner.requestCapabilities(capabilities -> reportCapabilities(capabilities));
        }

        public final void reportCapabilities(ScannerCapabilities scannerCapabilities) {
            HonorScannerService honorScannerService = HonorScannerService.getInstance();
            if (honorScannerService != null && honorScannerService.getClient() != null) {
                honorScannerService.getClient().onCapabilities(scanner.getName2(), scannerCapabilities);
            }
            // Called whether or not a service and client exist, so the queue moves on even when
            // nobody receives the result.
            callback.accept(0);
        }
    }

    public static class StateRequest extends Request {

        @Override
        public void start(Consumer<Integer> callback) {
            super.start(callback);
            scanner.requestState(scannerState -> reportState(scannerState));
        }

        public final void reportState(ScannerState scannerState) {
            HonorScannerService honorScannerService = HonorScannerService.getInstance();
            // A null state is not forwarded, but the callback below still fires, so the queue does
            // not wait on it.
            if (honorScannerService != null && honorScannerService.getClient() != null
                    && scannerState != null) {
                honorScannerService.getClient().onScannerState(scanner.getName2(), scannerState.getState());
            }
            callback.accept(0);
        }
    }

    public final void dispatchNext() {
        // A call made while a request is running returns at once; that request's callback picks up
        // the next entry instead. For example, with pending [A, B], A starts, and A's callback
        // clears current and starts B.
        if (!pending.isEmpty() && current == null) {
            current = pending.remove(0);
            if (current != null) {
                current.start(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // the finished request frees the slot for the next one
                        current = null;
                        // If a request calls back during start, this runs nested inside the
                        // earlier dispatchNext rather than after it returns.
                        dispatchNext();
                    }
                });
            }
        }
    }
}
