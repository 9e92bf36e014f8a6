/*
 * Keeps a dotted version string whose first field is a protocol version and whose third field is a
 * bit set of algorithm flags. One constructor formats the two numbers into the string and the
 * other parses them back out; isSupport then decides from the stored string whether a flag is
 * accepted.
 */
package com.hihonor.deviceauthengine.common;

import com.hihonor.deviceauthengine.utils.LogUtils;

public class ConfiguredVersionInfo {
    private static final String TAG = "ConfiguredVersionInfo";
    private static final int VERSION_INFO_MIN_LENGTH = 3;
    private static final int ALGORITHM_INDEX = 2;
    public static final String DEFAULT_VERSION = "1.0.0";
    public static final int DL_SPEKE = 1 << 0;
    public static final int EC_SPEKE = 1 << 1;
    public static final int STS = 1 << 2;
    public static final int PSK_SPEKE = 1 << 3;
    private int mHichainVersion;
    private int mSupportAlgorithms;
    private String mLocalVersion;
    private String mMinVersion;

    public ConfiguredVersionInfo(int hichainversion, int supportalgorithms) {
        mHichainVersion = hichainversion;
        mSupportAlgorithms = supportalgorithms;
        mMinVersion = DEFAULT_VERSION;
        // With HICHAIN_VERSION 2 and SUPPORT_ALGORITHMS 15 this yields "2.0.15"; the middle field
        // is always 0 here.
        mLocalVersion = hichainversion + ".0." + supportalgorithms;
    }

    public ConfiguredVersionInfo(String localversion) {
        String[] versionArray = localversion.split("\\.");
        // A string with fewer than three fields, or with fields that fail to parse, leaves the
        // numbers at 0 while the string is still stored; "2.0.15" gives 2 and 15.
        if (versionArray.length >= VERSION_INFO_MIN_LENGTH) {
            try {
                mHichainVersion = Integer.parseInt(versionArray[0]);
                mSupportAlgorithms = Integer.parseInt(versionArray[ALGORITHM_INDEX]);
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, "ConfiguredVersionInfo : bad parsing");
            }
        }
        mMinVersion = DEFAULT_VERSION;
        mLocalVersion = localversion;
    }

    public int getHichainVersion() {
        return mHichainVersion;
    }

    public String getLocalVersion() {
        return mLocalVersion;
    }

    public String getMinVersion() {
        return mMinVersion;
    }

    public int getSupportAlgorithms() {
        return mSupportAlgorithms;
    }

    /**
     * A local version of exactly "1.0.0" accepts only the STS or DL_SPEKE flag on its own; any
     * other version accepts ver when one of its four low bits is set, so 6 passes and 16 fails.
     */
    public boolean isSupport(int ver) {
        if (mLocalVersion == null) {
            return false;
        }
        if (mLocalVersion.equals(DEFAULT_VERSION)) {
            return ver == STS || ver == DL_SPEKE;
        } else {
            return (ver & (0xf)) != 0;
        }
    }
}
