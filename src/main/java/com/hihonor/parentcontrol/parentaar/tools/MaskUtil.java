package com.hihonor.parentcontrol.parentaar.tools;

/**
 * Masks ids and names for logs: an id keeps its last four characters, a name its first one.
 */
public final class MaskUtil {
    private MaskUtil() {
    }

    public static String maskId(String id) {
        if (id == null || id.isEmpty()) {
            return "";
        }
        if (id.length() <= 4) {
            return "****";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < id.length() - 4; i++) {
            out.append('*');
        }
        return out.append(id.substring(id.length() - 4)).toString();
    }

    public static String maskName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length(); i++) {
            out.append('*');
        }
        return out.toString();
    }
}
