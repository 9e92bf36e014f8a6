/*
 * Package name constants used by the SDK's version lookups.
 */
package com.hihonor.adsdk.base.util;

public class AppPackages {
    public static final String MMS_ADS_PACKAGE = "com.hihonor.mms.ads";
    public static final String HONOR_ID_PACKAGE = "com.hihonor.id";
}
