/*
 * Plain data holder pairing a package name with two online flags and a list of supported country
 * strings, all set once by the constructor and exposed as public fields.
 */
package com.hihonor.dlinstall;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AppShelfStatus {
    public String packageName;
    public boolean isOnline;
    public boolean isOnlineMaxVersion;
    public List<String> supportedCountryList;

    public AppShelfStatus(String pkgName, boolean isOnline, boolean isOnlineMaxVersion, List<String> supportedCountryList) {
        this.packageName = pkgName;
        this.isOnline = isOnline;
        this.isOnlineMaxVersion = isOnlineMaxVersion;
        this.supportedCountryList = supportedCountryList;
    }
}
