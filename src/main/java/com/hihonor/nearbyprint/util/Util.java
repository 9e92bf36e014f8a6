/*
 * Masks device URLs so they can be logged. A "p2p" URL is cut to half its length once colons are
 * removed. An "ipp" URL keeps its scheme and path but loses the port and the last two IPv4 octets.
 * Any other input gives an empty string.
 */
package com.hihonor.nearbyprint.util;

/**
 * Util
 */
public class Util {
    /**
     * mask address
     *
     * @param encodeDeviceUrl encodeDeviceUrl
     * @return String
     */
    public static String maskAddress(String encodeDeviceUrl) {
        StringBuilder encodeDeviceUrlSb = new StringBuilder();
        // A null URL throws NullPointerException here; only halveMacAddress guards against null.
        if (encodeDeviceUrl.startsWith("p2p")) {
            String urlStr = halveMacAddress(encodeDeviceUrl);
            encodeDeviceUrlSb.append(urlStr);
        } else if (encodeDeviceUrl.startsWith("ipp")) {
            String[] urls = encodeDeviceUrl.split("//");
            if (urls.length == 2) {
                encodeDeviceUrlSb.append(urls[0]);
                String str = urls[1];
                String[] strings = str.split("/");
                // The part after "//" must split into exactly three pieces; otherwise only the
                // scheme, such as "ipp:", is returned.
                if (strings.length == 3) {
                    for (int i = 0; i < 3; i++) {
                        if (i == 0) {
                            // The port after ":" is dropped. With more than one colon, the host is
                            // left out but the two path pieces are still added.
                            String[] substrings = strings[i].split(":");
                            if (substrings.length <= 2) {
                                encodeDeviceUrlSb.append("//");
                                encodeDeviceUrlSb.append(maskIpv4(substrings[0]));
                            }
                        } else {
                            encodeDeviceUrlSb.append("/");
                            encodeDeviceUrlSb.append(strings[i]);
                        }
                    }
                }
            }
        }
        return encodeDeviceUrlSb.toString();
    }

    public static String halveMacAddress(String encodeDeviceUrl) {
        if (encodeDeviceUrl == null) {
            return "";
        }
        String address = encodeDeviceUrl.replace(":", "");
        // Integer division rounds down: "p2p:aa:bb:cc" becomes "p2paabbcc" (9 characters) and
        // keeps "p2paa".
        return address.substring(0, address.length() / 2);
    }

    public static String maskIpv4(String ipv4) {
        StringBuilder stringBuilder = new StringBuilder();
        // split takes a regular expression, so the dot must be escaped.
        String[] substrings = ipv4.split("\\.");
        if (substrings.length == 4) {
            for (int i = 0; i < 4; i++) {
                if (i < 2) {
                    stringBuilder.append(substrings[i]);
                    stringBuilder.append(".");
                } else if (i == 2) {
                    stringBuilder.append("*");
                    stringBuilder.append(".");
                } else {
                    stringBuilder.append("*");
                }
            }
        }
        return stringBuilder.toString();
    }
}
