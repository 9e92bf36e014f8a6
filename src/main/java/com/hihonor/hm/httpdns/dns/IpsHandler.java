package com.hihonor.hm.httpdns.dns;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Reorders the IPs of a host before they are handed out.
 */
public interface IpsHandler {
    @NonNull
    List<String> sortIps(@NonNull String host, @NonNull List<String> hostIps);
}
