/*
 * Callback that receives a single DNS lookup result.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;

public interface DNSCallback {
    void onResult(DnsResult result);
}
