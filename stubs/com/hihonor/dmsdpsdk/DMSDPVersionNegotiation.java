// Stand-in for the DMSDP SDK's version check: whether the engine's version reaches the one an
// interface needs (dotted numeric versions, compared part by part).
package com.hihonor.dmsdpsdk;

public final class DMSDPVersionNegotiation {
    private DMSDPVersionNegotiation() {
    }

    public static boolean isVersionSupported(String required, String actual) {
        if (required == null || actual == null) {
            return false;
        }
        String[] need = required.split("\\.");
        String[] have = actual.split("\\.");
        for (int i = 0; i < Math.max(need.length, have.length); i++) {
            long n = i < need.length ? parse(need[i]) : 0;
            long h = i < have.length ? parse(have[i]) : 0;
            if (h != n) {
                return h > n;
            }
        }
        return true;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
