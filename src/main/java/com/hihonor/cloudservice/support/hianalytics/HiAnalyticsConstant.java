/*
 * Groups four empty nested interfaces under one class; none of them declares a constant or member.
 */
package com.hihonor.cloudservice.support.hianalytics;

/**
 * Support hianalytics constant
 */
public class HiAnalyticsConstant {
    public interface Direction {
    }

    public interface TransType {
    }

    public interface HaKey {
    }

    public interface KeyAndValue {
    }
}
