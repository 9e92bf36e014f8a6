package com.hihonor.hwddmp.deviceinfo;

/**
 * device verify status define class
 */
public class CommonVerifyStatus {
    /**
     * verify status
     */
    public static final String BOND_NONE = "BOND_NONE";
    /**
     * These are plain strings, so compare them with equals, not ==.
     */
    public static final String BOND_BONDING = "BOND_BONDING";
    public static final String BOND_BONDED = "BOND_BONDED";
}
