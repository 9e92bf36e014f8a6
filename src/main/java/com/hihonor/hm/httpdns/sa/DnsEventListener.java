/*
 * Callback interface that receives a DNS event type, its resolved data and a map of extra
 * attributes.
 */
package com.hihonor.hm.httpdns.sa;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.Map;

public interface DnsEventListener{

    void onDnsEvent(EventType eventType, DnsData dnsData, Map<String, Object> map);

}
