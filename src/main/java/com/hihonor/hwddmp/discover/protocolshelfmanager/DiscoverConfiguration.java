/*
 * Holds one product's device-name matching settings and decides whether a discovered device name
 * fits them. isExpected picks a strategy from the rule string (substring, whole-string or prefix)
 * and checks the name against each pattern in list order, succeeding on the first hit.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * discover configuration of component
 */
public class DiscoverConfiguration {
    private final String mProductId;

    private final String mMatchRule;

    private final int mDiscoveryType;

    /**
     * Checked in list order; an empty list makes every rule return false.
     */
    private final List<String> mMatchPatternList;

    public DiscoverConfiguration(@NonNull String productId, @NonNull List<String> matchPatternList,
        @NonNull String matchRule, int discoveryType) {
        mProductId = productId;
        mMatchPatternList = matchPatternList;
        mMatchRule = matchRule;
        mDiscoveryType = discoveryType;
    }

    private boolean matchByContain(@NonNull String deviceName) {
        for (String matchPattern : mMatchPatternList) {
            if (deviceName.contains(matchPattern)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchByExact(@NonNull String deviceName) {
        for (String matchPattern : mMatchPatternList) {
            if (deviceName.equals(matchPattern)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchByPrefix(String deviceName) {
        for (String matchPattern : mMatchPatternList) {
            if (deviceName.startsWith(matchPattern)) {
                return true;
            }
        }
        return false;
    }

    public int getDiscoveryType() {
        return mDiscoveryType;
    }

    /**
     * The rule is compared case-sensitively, so "contain" falls to default and every name is
     * rejected. Example: with patterns [AB, CD] and rule PREFIX, "CD-12" matches but "X-AB" does
     * not.
     */
    public boolean isExpected(@NonNull String deviceName) {
        switch (mMatchRule) {
            case "CONTAIN":
                return matchByContain(deviceName);
            case "EXACT":
                return matchByExact(deviceName);
            case "PREFIX":
                return matchByPrefix(deviceName);
            default:
                return false;
        }
    }
}
