/*
 * Holds two fixed, read-only string lists on top of the base analytics data type: identity key
 * names and delivery-network host names. Both are wrapped unmodifiable, so adding or removing
 * elements throws UnsupportedOperationException.
 */
package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.framework.common.hianalytics.HianalyticsBaseData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * hianalytics配置
 */
public class HianalyticsData extends HianalyticsBaseData {
    private static final String TAG = "HianalyticsData";

    /**
     * Unified ID Key
     */
    public static final List<String> IDENTITY_KEYS =
            Collections.unmodifiableList(Arrays.asList("device_id", "trace_id"));

    /**
     * Supplier name
     */
    public static final List<String> CDN_HOSTS =
            Collections.unmodifiableList(Arrays.asList("hwcdn", "qcloud", "verizon", "aws", "akamai", "bdcdn", "wscdn"));

}
