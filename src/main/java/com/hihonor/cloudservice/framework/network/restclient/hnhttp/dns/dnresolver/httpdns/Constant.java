/*
 * Declares the Constant interface, which has no members at all.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

public interface Constant {
}
