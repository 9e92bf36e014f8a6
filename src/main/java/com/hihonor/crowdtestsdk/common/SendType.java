package com.hihonor.crowdtestsdk.common;

/**
 * How a feedback leaves the device; the ordinal is stored in the send_type column.
 */
public class SendType {
    public enum SEND_TYPE {
        SEND_NOW, SEND_ON_WIFI, DRAFT, DROP
    }
}
