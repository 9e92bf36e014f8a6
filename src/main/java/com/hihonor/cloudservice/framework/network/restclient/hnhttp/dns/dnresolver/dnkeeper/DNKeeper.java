package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper;

import java.util.HashMap;
import java.util.List;

/**
 * description domain name keeper.<br>
 */
public interface DNKeeper {

    /**
     * description query single domainResult.<br>
     *
     * @param domain       domain name for keeper.
     * @param queryType    dns query type.
     * @param expectedTTL  default ttl time.
     * @return  domain result which contains ips.
     */
    DomainResult queryIp(String domain, String queryType, int expectedTTL);

    /**
     * description query multiple domain results for the ips list.<br>
     *
     * @param domain       domain name for keeper.
     * @param ipList       dns server list.
     * @param queryType    dns query type.
     * @param expectedTTL  default ttl time.
     * @return  hash map which contains more domain results.
     */
    HashMap<String, DomainResult> queryIps(String domain, List<String> ipList, String queryType, int expectedTTL);

    /**
     * description query domain result is cached or not.<br>
     *
     * @param domain       domain name for keeper.
     * @return  true cached
     */
    boolean isCached(String domain);

    /**
     * description  dns version<br>
     * @return int
     */
    int getVersion();
}
