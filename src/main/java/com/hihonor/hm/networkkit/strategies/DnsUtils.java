package com.hihonor.hm.networkkit.strategies;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * Literal address checks for host names.
 */
public final class DnsUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private DnsUtils() {
    }

    public static boolean isIpv4Address(@Nullable String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    /**
     * A host with a colon, optionally in brackets, made of hex digits, colons and an embedded
     * IPv4 tail.
     */
    public static boolean isIpv6Address(@Nullable String host) {
        if (host == null || host.indexOf(':') < 0) {
            return false;
        }
        String h = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        int zone = h.indexOf('%');
        if (zone >= 0) {
            h = h.substring(0, zone);
        }
        return h.matches("[0-9a-fA-F:.]+") && h.split("::", -1).length <= 2;
    }
}
