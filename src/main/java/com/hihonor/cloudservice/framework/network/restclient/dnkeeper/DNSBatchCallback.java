/*
 * Callback that receives a map of DNS results from a batch lookup.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;

import java.util.HashMap;

public interface DNSBatchCallback {
    void onBatchResult(HashMap<String, DnsResult> batchRet);
}
