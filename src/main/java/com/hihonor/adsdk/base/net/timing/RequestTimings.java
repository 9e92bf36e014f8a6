/*
 * Holds timestamps for the phases of one network call and derives durations from pairs of them.
 * Timestamps arrive through setters or, for the queue and total fields, direct writes. Every
 * duration goes through elapsed, which reads a stored zero as never recorded and then yields
 * unsetValue instead of a difference. Each getter reads the field its matching setter writes, so
 * setConnectStart and getConnectStart share sendStart, while setSendStart and getSendStart share
 * sendBegin. No call order is enforced; a duration is meaningful only once both of its timestamps
 * are set.
 */
package com.hihonor.adsdk.base.net.timing;

public class RequestTimings {
    /**
     * Public, so callers may assign these directly as well as through the setters; both paths feed
     * the same durations.
     */
    public long queueEnd;
    public long queueStart;
    /**
     * Returned by elapsed for any duration with a missing timestamp; it is a public int, so
     * callers can change it, and it is widened to long on return.
     */
    public int unsetValue = -1;
    public long totalStart;
    public long totalEnd;
    /**
     * Every field starts at zero, which elapsed treats as unset, so a real timestamp of zero
     * cannot be told apart from a missing one.
     */
    private long dnsStart;
    private long dnsEnd;
    /**
     * Backs the connect start through setConnectStart and getConnectStart; the send start is kept
     * in sendBegin.
     */
    private long sendStart;
    private long sendBegin;
    private long sendEnd;
    private long receiveStart;
    private long receiveEnd;
    private long headerStart;
    private long headerEnd;
    private long bodyStart;
    private long callStart;
    private long callEnd;
    private long tlsStart;
    private long tlsEnd;
    private long requestStart;
    private long responseStart;
    private long requestEnd;
    private long bodyEnd;
    private long decodeStart;
    private long responseEnd;

    public void setSendStart(long timestamp) {
        this.sendBegin = timestamp;
    }

    public void setDnsEnd(long timestamp) {
        this.dnsEnd = timestamp;
    }

    public void setDnsStart(long timestamp) {
        this.dnsStart = timestamp;
    }

    public long getDnsStart() {
        return this.dnsStart;
    }

    public void setQueueEnd(long timestamp) {
        this.queueEnd = timestamp;
    }

    public void setReceiveStart(long timestamp) {
        this.receiveStart = timestamp;
    }

    public void setSendEnd(long timestamp) {
        this.sendEnd = timestamp;
    }

    /**
     * Adds three sub-durations, and a missing pair adds unsetValue rather than being skipped: with
     * connect 1000 to 1150 and the other two unset, the default gives 150 - 1 - 1 = 148.
     */
    public long getOverallDuration() {
        return getConnectDuration() + getHeaderBodyDuration() + getDecodeHeaderDuration();
    }

    public long getDnsDuration() {
        return elapsed(getDnsEnd(), getDnsStart());
    }

    public void setConnectEnd(long timestamp) {
        this.connectEnd = timestamp;
    }

    private long connectEnd;

    public void setConnectStart(long timestamp) {
        this.sendStart = timestamp;
    }

    public void setHeaderStart(long timestamp) {
        this.headerStart = timestamp;
    }

    public void setBodyEnd(long timestamp) {
        this.bodyEnd = timestamp;
    }

    public void setBodyStart(long timestamp) {
        this.bodyStart = timestamp;
    }

    public void setCallEnd(long timestamp) {
        this.callEnd = timestamp;
    }

    public long getConnectEnd() {
        return this.connectEnd;
    }

    public long getConnectStart() {
        return this.sendStart;
    }

    public long getHeaderStart() {
        return this.headerStart;
    }

    public long getBodyEnd() {
        return this.bodyEnd;
    }

    public long getBodyStart() {
        return this.bodyStart;
    }

    public long getCallEnd() {
        return this.callEnd;
    }

    public void setCallStart(long timestamp) {
        this.callStart = timestamp;
    }

    public long getDecodeStart() {
        return this.decodeStart;
    }

    public void setResponseStart(long timestamp) {
        this.responseStart = timestamp;
    }

    public void setRequestEnd(long timestamp) {
        this.requestEnd = timestamp;
    }

    /**
     * Subtracts the send start (sendBegin) from the DNS end, so it is positive only when DNS
     * finished after sending began.
     */
    public long getDnsSendDuration() {
        return elapsed(getDnsEnd(), getSendStart());
    }

    public long getSendStart() {
        return this.sendBegin;
    }

    public long getDnsEnd() {
        return this.dnsEnd;
    }

    public void setQueueStart(long timestamp) {
        this.queueStart = timestamp;
    }

    public long getQueueDuration() {
        return elapsed(getQueueEnd(), getQueueStart());
    }

    public long getQueueStart() {
        return this.queueStart;
    }

    public long getQueueEnd() {
        return this.queueEnd;
    }

    public void setTotalEnd(long timestamp) {
        this.totalEnd = timestamp;
    }

    public void setTotalStart(long timestamp) {
        this.totalStart = timestamp;
    }

    /**
     * Measures from sendEnd to receiveStart.
     */
    public long getReceiveDuration() {
        return elapsed(getReceiveStart(), getSendEnd());
    }

    public long getReceiveStart() {
        return this.receiveStart;
    }

    public long getSendEnd() {
        return this.sendEnd;
    }

    public long getTotalDuration() {
        return elapsed(getTotalEnd(), getTotalStart());
    }

    public long getTotalEnd() {
        return this.totalEnd;
    }

    public long getTotalStart() {
        return this.totalStart;
    }

    public void setDecodeStart(long timestamp) {
        this.decodeStart = timestamp;
    }

    public void setHeaderEnd(long timestamp) {
        this.headerEnd = timestamp;
    }

    public void setRequestStart(long timestamp) {
        this.requestStart = timestamp;
    }

    public void setTlsEnd(long timestamp) {
        this.tlsEnd = timestamp;
    }

    public void setTlsStart(long timestamp) {
        this.tlsStart = timestamp;
    }

    public void setReceiveEnd(long timestamp) {
        this.receiveEnd = timestamp;
    }

    public long getDecodeHeaderDuration() {
        return elapsed(getDecodeStart(), getHeaderEnd());
    }

    public void setResponseEnd(long timestamp) {
        this.responseEnd = timestamp;
    }

    public long getHeaderEnd() {
        return this.headerEnd;
    }

    /**
     * Subtracts tlsEnd from requestStart; tlsEnd 500 and requestStart 520 give 20.
     */
    public long getRequestToTlsDuration() {
        return elapsed(getRequestStart(), getTlsEnd());
    }

    // Difference of two timestamps, or unsetValue if either one was never recorded.
    private long elapsed(long later, long earlier) {
        long result;
        // Both values must be nonzero; a negative difference is returned unchanged, and a
        // difference equal to unsetValue reads the same as a missing timestamp.
        if (later != 0 && earlier != 0) {
            result = later - earlier;
        } else {
            result = (long) this.unsetValue;
        }
        return result;
    }

    public long getTlsEnd() {
        return this.tlsEnd;
    }

    /**
     * Computes tlsStart minus receiveEnd, so it is positive only when TLS starts after receiving
     * has ended.
     */
    public long getTlsReceiveDuration() {
        return elapsed(getTlsStart(), getReceiveEnd());
    }

    public long getTlsStart() {
        return this.tlsStart;
    }

    public long getReceiveEnd() {
        return this.receiveEnd;
    }

    /**
     * Computes callStart minus responseEnd.
     */
    public long getCallResponseDuration() {
        return elapsed(getCallStart(), getResponseEnd());
    }

    public long getCallStart() {
        return this.callStart;
    }

    public long getResponseEnd() {
        return this.responseEnd;
    }

    public long getResponseRequestDuration() {
        // Computes responseStart minus requestEnd, the span between finishing the request and
        // starting the response.
        return elapsed(getResponseStart(), getRequestEnd());
    }

    public long getRequestStart() {
        return this.requestStart;
    }

    public long getResponseStart() {
        return this.responseStart;
    }

    public long getRequestEnd() {
        return this.requestEnd;
    }

    public long getHeaderBodyDuration() {
        // Computes headerStart minus bodyEnd; headerStart 300 and bodyEnd 250 give 50.
        return elapsed(getHeaderStart(), getBodyEnd());
    }

    public long getConnectDuration() {
        return elapsed(getConnectEnd(), getConnectStart());
    }

    public long getSendCallDuration() {
        // Computes sendBegin minus callStart.
        return elapsed(getSendStart(), getCallStart());
    }

    public long getBodyCallDuration() {
        // Computes bodyStart minus callEnd.
        return elapsed(getBodyStart(), getCallEnd());
    }

    public long getSendBodyDuration() {
        // Computes sendEnd minus bodyStart.
        return elapsed(getSendEnd(), getBodyStart());
    }

    public long getCallDnsDuration() {
        // Computes callEnd minus dnsStart; dnsStart 100 and callEnd 900 give 800.
        return elapsed(getCallEnd(), getDnsStart());
    }
}
