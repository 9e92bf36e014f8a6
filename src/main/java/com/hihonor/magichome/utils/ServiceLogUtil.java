package com.hihonor.magichome.utils;

/**
 * Service log operation.
 */
public class ServiceLogUtil {
    /**
     * Only a log tag is declared; this class has no methods.
     */
    private static final String TAG = "ServiceLogUtil";
}
