/*
 * Read-only view of one call's measurements: the request facts plus a Duration that splits the
 * call time into phases. Implementations supply the short-named getters. Each long-named default
 * in Duration only forwards to one of them, so both names of a phase return the same value.
 */
package com.hihonor.hm.networkkit.listener.model;

import androidx.annotation.NonNull;

/**
 * The timings and request facts of one finished call, as collected by the event listener.
 */
public interface Metrics {

    @NonNull
    String getHost();

    @NonNull
    String getUrl();

    int getCode();

    @NonNull
    String getProtocol();

    @NonNull
    String getMethod();

    @NonNull
    Duration getDuration();

    /**
     * The event listener records the network type in the host slot of its builder.
     */
    default String getNetworkType() {
        return getHost();
    }

    /**
     * The duration of each phase of the call, in milliseconds.
     */
    interface Duration {
        long getTotalDuration();

        long getQueueDuration();

        long getDnsDuration();

        long getConnectStartDuration();

        long getSecureDuration();

        long getConnectDuration();

        long getRequestStartDuration();

        long getRequestDuration();

        long getResponseWaitDuration();

        long getResponseDuration();

        long getResponseEndDuration();

        /**
         * Forwards to getTotalDuration. The descriptive names below pair up the same way; for
         * example, getTlsConnectionDuration returns getSecureDuration and
         * getServerProcessingDuration returns getResponseWaitDuration.
         */
        default long getCallTotalTime() {
            return getTotalDuration();
        }

        default long getQueueWaitingDuration() {
            return getQueueDuration();
        }

        default long getDnsResolutionDuration() {
            return getDnsDuration();
        }

        /**
         * The TCP name maps to the connect-start phase, not to connect. The connect phase is
         * reached through getTotalConnectionDuration.
         */
        default long getTcpConnectionDuration() {
            return getConnectStartDuration();
        }

        default long getTlsConnectionDuration() {
            return getSecureDuration();
        }

        default long getTotalConnectionDuration() {
            return getConnectDuration();
        }

        default long getClientProcessingRequestDuration() {
            return getRequestStartDuration();
        }

        default long getRequestSendingDuration() {
            return getRequestDuration();
        }

        default long getServerProcessingDuration() {
            return getResponseWaitDuration();
        }

        default long getResponseReceivingDuration() {
            return getResponseDuration();
        }

        default long getResponseBodyParsingDuration() {
            return getResponseEndDuration();
        }
    }
}
