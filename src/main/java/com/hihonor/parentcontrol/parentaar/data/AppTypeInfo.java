package com.hihonor.parentcontrol.parentaar.data;

/**
 * The type an app store assigns to an installed app: the app's package and the type's id (kept as
 * JSON in the app-type list of AppTypeUtils).
 */
public class AppTypeInfo {
    private String packageName;

    private String appType;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * The type id, as the type mappings (AppTypeData ids) name it.
     */
    public String getTypeId() {
        return appType;
    }
}
