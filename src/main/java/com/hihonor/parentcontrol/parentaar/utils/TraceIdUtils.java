package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;

import java.util.UUID;

/**
 * Trace ids that tie the log lines and reports of one request to the cloud together, and the
 * signed-in account's access token such requests carry.
 */
public final class TraceIdUtils {
    private TraceIdUtils() {
    }

    /**
     * A new random id (32 hex digits).
     */
    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String createTraceId() {
        return generateTraceId();
    }

    public static String newTraceId() {
        return generateTraceId();
    }

    public static String getTraceId() {
        return generateTraceId();
    }

    /**
     * The access token of the signed-in account, null when no one is signed in.
     */
    public static String getAccessToken() {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        return accountInfo == null ? null : accountInfo.getAccessToken();
    }
}
