package com.hihonor.initiativereportlog.config;

/**
 * Values sent with the log collection requests.
 */
public final class ConfigConstant {
    /** Country code of the service region the logs go to. */
    public static String configCode = "CN";

    private ConfigConstant() {
    }
}
