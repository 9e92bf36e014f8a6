/*
 * Integer channel ids used to look up the APR domestic configuration.
 */
package com.hihonor.beta.common.constant;

public class ChannelIdConstants {
    /**
     * APR国内配置里寻找的渠道id
     */
    public final static int APR_WEARABLE_CHANNEL_ID = 5;

    /**
     * APR国内配置里寻找的渠道id
     */
    public final static int APR_BETACLUB_CHANNEL_ID = 5;
}
