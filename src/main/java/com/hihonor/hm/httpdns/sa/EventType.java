package com.hihonor.hm.httpdns.sa;

/**
 * The DNS events passed to listeners and reporters.
 */
public enum EventType {
    ANALYSIS,
    DNS_SERVICE_SUCCESS,
    DNS_SERVICE_FAILURE,
    REQUEST_SUCCESS,
    REQUEST_FAILURE,
    REQUEST,
    LOCAL,
    LOCAL_FAILURE
}
