/*
 * Pairs a country code, stored upper-cased and never null, with a flag recording which source
 * produced it.
 */
package com.hihonor.appgallery.devicekit.api;

import java.util.Locale;

public class Region {
    public final String code;
    public final int flag;

    public Region(String code, int flag) {
        this.code = normalizeCode(code);
        this.flag = flag;
    }

    /**
     * Null becomes ""; Locale.US keeps upper-casing independent of the device locale, so "cn"
     * becomes "CN".
     */
    public static String normalizeCode(String code) {
        return (code == null) ? "" : code.toUpperCase(Locale.US);
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }
}
