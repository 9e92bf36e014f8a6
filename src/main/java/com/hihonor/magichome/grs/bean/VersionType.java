/*
 * Lists build versions, each with a numeric value, a service name and a flavor string, and looks
 * them up by value or by flavor.
 */
package com.hihonor.magichome.grs.bean;

import android.text.TextUtils;

import lombok.Getter;

@Getter
public enum VersionType {
    PRD(1, "com.hihonor.magichome.prd", "prd"),
    BETA(2, "com.hihonor.magichome.beta","beta"),
    TEST(3, "com.hihonor.magichome.test", "forTest"),
    DEV(4, "com.hihonor.magichome.dev", "dev");

    public int value;
    public String servicesName;
    public String flavor;

    VersionType(int value, String servicesName, String flavor) {
        this.value = value;
        this.servicesName = servicesName;
        this.flavor = flavor;
    }

    /**
     * Linear scan over the constants; an unknown value such as 5 yields null, so callers must
     * handle null.
     */
    public static VersionType getByValue(int value) {
        for (VersionType type : values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Matches exact flavor text, e.g. "forTest" gives TEST but "test" gives null; null input also
     * gives null.
     */
    public static VersionType getByFlavor(String flavor) {
        for (VersionType type : values()) {
            if (TextUtils.equals(flavor, type.flavor)) {
                return type;
            }
        }
        return null;
    }

}
