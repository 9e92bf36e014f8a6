/*
 * Decides whether a host name belongs to an X.509 server certificate and throws SSLException when
 * it does not. verify lowercases the host and gathers the certificate's DNS subject alternative
 * names. Only when there are none does it fall back to the subject's common name. It then tries
 * each candidate through matches and returns at the first one that fits. All helpers are static
 * and stateless, so no call order is needed.
 */
package com.hihonor.initiativereportlog.network.ssl;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;
import javax.security.auth.x500.X500Principal;

/**
 * Checks a host name against a server certificate: its DNS subject alternative names, or its
 * common name when it has none. A wildcard stands for one whole leftmost label; in strict mode it
 * never matches a name with fewer labels than the pattern.
 */
public final class HostnameVerifierUtil {
    /**
     * Type tag of a dNSName entry in the subject alternative name list, found as the first element
     * of each entry.
     */
    private static final int DNS_NAME = 2;

    private HostnameVerifierUtil() {
    }

    /**
     * @throws SSLException when the host matches none of the certificate's names
     */
    public static void verify(String host, X509Certificate cert, boolean strict) throws SSLException {
        if (host == null || host.isEmpty() || cert == null) {
            throw new SSLException("host or certificate missing");
        }
        // Both host and candidates are lowercased with the root locale, so the comparison ignores
        // case the same way whatever the device locale is.
        String normalized = host.toLowerCase(Locale.ROOT);
        List<String> names = subjectAltDnsNames(cert);
        if (names.isEmpty()) {
            String cn = commonName(cert);
            if (cn != null) {
                names.add(cn);
            }
        }
        for (String name : names) {
            if (matches(normalized, name.toLowerCase(Locale.ROOT), strict)) {
                return;
            }
        }
        // Reached when no candidate matched, including when the certificate gave neither
        // alternative names nor a common name.
        throw new SSLException("hostname " + host + " not verified, names: " + names);
    }

    private static boolean matches(String host, String pattern, boolean strict) {
        if (!pattern.startsWith("*.")) {
            return host.equals(pattern);
        }
        // For "*.example.com" the suffix is ".example.com". Host "a.example.com" leaves label "a"
        // and matches. Host "a.b.example.com" leaves "a.b" and matches only when strict is false.
        String suffix = pattern.substring(1);
        // A host equal to the suffix would leave an empty label, so it is rejected.
        if (!host.endsWith(suffix) || host.length() == suffix.length()) {
            return false;
        }
        String label = host.substring(0, host.length() - suffix.length());
        return !strict || !label.contains(".");
    }

    private static List<String> subjectAltDnsNames(X509Certificate cert) {
        List<String> names = new ArrayList<>();
        try {
            Collection<List<?>> entries = cert.getSubjectAlternativeNames();
            if (entries == null) {
                return names;
            }
            for (List<?> entry : entries) {
                // Each entry is a list of type and value, and only entries typed as DNS names with
                // a String value are kept, so IP addresses and other kinds are skipped.
                if (entry.size() >= 2 && Integer.valueOf(DNS_NAME).equals(entry.get(0))
                        && entry.get(1) instanceof String) {
                    names.add((String) entry.get(1));
                }
            }
        } catch (CertificateParsingException e) {
            return names;
        }
        return names;
    }

    private static String commonName(X509Certificate cert) {
        // For a name such as "CN=host,O=Org" the parts are split on commas, and the value of the
        // first part starting with CN= in any case is returned.
        String dn = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
        for (String part : dn.split(",")) {
            String trimmed = part.trim();
            if (trimmed.regionMatches(true, 0, "CN=", 0, 3)) {
                return trimmed.substring(3);
            }
        }
        return null;
    }
}
