/*
 * Immutable snapshot of per-call timing figures plus whether the response came over QUIC,
 * assembled through the nested Builder. Callers set values on a Builder, then build copies every
 * value once into final fields. Later changes to that Builder do not reach an existing instance.
 * Values never set stay 0 or false.
 */
package com.hihonor.hm.networkkit.info;

@Deprecated
public final class EvenListerInfo {
    public final long callTotalTime;
    /**
     * The Builder has no setter for this value, so it stays 0 unless the public Builder field is
     * assigned directly.
     */
    public final long proxySelectTime;
    public final long queueWaitingDuration;
    public final long dnsResolutionDuration;
    public final long tcpConnectionDuration;
    public final long tlsConnectionDuration;
    public final long totalConnectionDuration;
    public final long clientProcessingRequestDuration;
    public final long requestSendingDuration;
    public final long serverProcessingDuration;
    public final long responseReceivingDuration;
    public final long responseBodyParsingDuration;
    /**
     * Copied from the Builder's quicResponse field, which also has no setter and must be assigned
     * directly to become true.
     */
    public final boolean isQuicResponse;

    /**
     * Copies the values one by one. A Builder can be reused, and each build() gives an independent
     * instance built from the Builder's values at that moment.
     */
    public EvenListerInfo(Builder builder) {
        callTotalTime = builder.callTotalTime;
        proxySelectTime = builder.proxySelectTime;
        queueWaitingDuration = builder.queueWaitingDuration;
        dnsResolutionDuration = builder.dnsResolutionDuration;
        tcpConnectionDuration = builder.tcpConnectionDuration;
        tlsConnectionDuration = builder.tlsConnectionDuration;
        totalConnectionDuration = builder.totalConnectionDuration;
        clientProcessingRequestDuration = builder.clientProcessingRequestDuration;
        requestSendingDuration = builder.requestSendingDuration;
        serverProcessingDuration = builder.serverProcessingDuration;
        responseReceivingDuration = builder.responseReceivingDuration;
        responseBodyParsingDuration = builder.responseBodyParsingDuration;
        isQuicResponse = builder.quicResponse;
    }

    @Override
    public String toString() {
        // Prints all thirteen values by name in declaration order, with the QUIC flag shown as
        // isQuicResponse.
        return "EvenListerInfo{" +
                "callTotalTime=" + callTotalTime +
                ", proxySelectTime=" + proxySelectTime +
                ", queueWaitingDuration=" + queueWaitingDuration +
                ", dnsResolutionDuration=" + dnsResolutionDuration +
                ", tcpConnectionDuration=" + tcpConnectionDuration +
                ", tlsConnectionDuration=" + tlsConnectionDuration +
                ", totalConnectionDuration=" + totalConnectionDuration +
                ", clientProcessingRequestDuration=" + clientProcessingRequestDuration +
                ", requestSendingDuration=" + requestSendingDuration +
                ", serverProcessingDuration=" + serverProcessingDuration +
                ", responseReceivingDuration=" + responseReceivingDuration +
                ", responseBodyParsingDuration=" + responseBodyParsingDuration +
                ", isQuicResponse=" + isQuicResponse +
                '}';
    }

    /**
     * Mutable collector with public fields. Setters exist for eleven of the thirteen values and
     * return this for chaining, e.g. new
     * Builder().setCallTotalTime(120).setDnsResolutionDuration(15).build().
     */
    public static class Builder {
        public long callTotalTime;
        public long proxySelectTime;
        public long responseReceivingDuration;
        public long responseBodyParsingDuration;
        public boolean quicResponse;
        public long queueWaitingDuration;
        public long dnsResolutionDuration;
        public long tcpConnectionDuration;
        public long tlsConnectionDuration;
        public long totalConnectionDuration;
        public long clientProcessingRequestDuration;
        public long requestSendingDuration;
        public long serverProcessingDuration;

        /**
         * Constructor for Builder
         */
        public Builder() {
        }

        public EvenListerInfo build() {
            return new EvenListerInfo(this);
        }

        /**
         * Values are stored without checks. No total is derived from its parts, so callTotalTime
         * need not equal the sum of the phase durations.
         */
        public Builder setCallTotalTime(long value) {
            callTotalTime = value;
            return this;
        }

        public Builder setQueueWaitingDuration(long value) {
            queueWaitingDuration = value;
            return this;
        }

        public Builder setDnsResolutionDuration(long value) {
            dnsResolutionDuration = value;
            return this;
        }

        public Builder setTcpConnectionDuration(long value) {
            tcpConnectionDuration = value;
            return this;
        }

        public Builder setTlsConnectionDuration(long value) {
            tlsConnectionDuration = value;
            return this;
        }

        /**
         * Set on its own; it is never computed from the TCP and TLS durations.
         */
        public Builder setTotalConnectionDuration(long value) {
            totalConnectionDuration = value;
            return this;
        }

        public Builder setClientProcessingRequestDuration(long value) {
            clientProcessingRequestDuration = value;
            return this;
        }

        public Builder setRequestSendingDuration(long value) {
            requestSendingDuration = value;
            return this;
        }

        public Builder setServerProcessingDuration(long value) {
            serverProcessingDuration = value;
            return this;
        }

        public Builder setResponseReceivingDuration(long value) {
            responseReceivingDuration = value;
            return this;
        }

        public Builder setResponseBodyParsingDuration(long value) {
            responseBodyParsingDuration = value;
            return this;
        }
    }
}
