package com.hihonor.hwddmp.discover;

/**
 * How often a discovery or publish exchanges packets. Sent by ordinal.
 */
public enum ExchangeFreq {
    LOW,
    MID,
    HIGH,
    SUPER_HIGH
}
