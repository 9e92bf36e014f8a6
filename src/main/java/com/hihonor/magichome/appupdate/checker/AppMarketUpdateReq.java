package com.hihonor.magichome.appupdate.checker;

/**
 * Request body of the app-market update check: which market (its type) and the app's package.
 */
public class AppMarketUpdateReq {
    private String type;

    private String packageName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
