/*
 * Receives HttpDns events and logs them: the type with its parameters at debug level, and the type
 * name alone at info level.
 */
package com.hihonor.adsdk.base.net.dns;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.hm.httpdns.sa.EventType;
import com.hihonor.hm.httpdns.sa.IDataReporter;

import java.util.Map;

/**
 * Logs the events reported by HttpDns.
 */

public class DnsEventReporter implements IDataReporter {
    
    /**
     * TAG
     */
    private static final String tag = "HnDnsDataReporter";
    
    @Override
    public void onEvent(EventType eventType, Map<String, Object> eventParams) {
        // eventParams must be non-null, because its toString is called directly.
        Logger2.debug(tag, (Object) (eventType + ":" + eventParams.toString()));
        Logger2.info(tag, "eventType: " + eventType.name());
    }
}
