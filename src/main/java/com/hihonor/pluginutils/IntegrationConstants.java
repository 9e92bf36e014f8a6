package com.hihonor.pluginutils;

/**
 * Status codes of the answers that devices and plug-ins send back in a {@link CommonData}: HTTP
 * style, 200 success, 408 no answer in time (the default), -1 failure.
 */
public final class IntegrationConstants {
    public static final int RESPONSE_OK = 200;

    private IntegrationConstants() {
    }

    public static boolean isResponseOk(CommonData data) {
        return data != null && data.getResponseCode() == RESPONSE_OK;
    }
}
