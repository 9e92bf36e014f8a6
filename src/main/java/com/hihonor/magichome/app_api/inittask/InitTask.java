/*
 * Enumerates six startup steps. Each step holds two fully qualified startup class names, one for
 * the default build and one for the oversea build. getDependenciesName picks one of the two by a
 * boolean, while getName and getOverseaName return each name directly.
 */
package com.hihonor.magichome.app_api.inittask;

/**
 * <p>
 * 说明：初始化Task名字枚举
 *
 */
public enum InitTask {
    /**
     * ON_CREATE and PRIVACY_AGREED name different classes for the two builds; the other four
     * constants repeat the same name in both slots.
     */
    ON_CREATE("com.hihonor.magichome.business.init.AppOnCreateInitTask$AppOnCreateInitStartup",
            "com.hihonor.magichome.oversea.init.AppOnCreateInitTask$AppOnCreateInitStartup"),
    PRIVACY_INTERCEPTOR("com.hihonor.magichome.init.PrivacyInterceptorInitTask$PrivacyInterceptorStartup",
            "com.hihonor.magichome.init.PrivacyInterceptorInitTask$PrivacyInterceptorStartup"),
    NETWORK("com.hihonor.magichome.network.NetWorkInitTask$NetWorkAndroidStartup", "com.hihonor.magichome.network.NetWorkInitTask$NetWorkAndroidStartup"),
    ACCOUNT("com.hihonor.magichome.account.AccountInitTask$AccountStartup", "com.hihonor.magichome.account.AccountInitTask$AccountStartup"),
    PRIVACY_AGREED("com.hihonor.magichome.business.init.PrivacyAgreedStepInitTask$PrivacyAgreedStartup",
            "com.hihonor.magichome.oversea.init.PrivacyAgreedStepInitTask$PrivacyAgreedStartup"),
    USE_MODE("com.hihonor.magichome.init.BasicModeInterceptorInitTask$BasicModeInterceptorStartup",
            "com.hihonor.magichome.init.BasicModeInterceptorInitTask$BasicModeInterceptorStartup");

    private final String name;
    private final String overseaName;

    InitTask(String name, String overseaName) {
        this.name = name;
        this.overseaName = overseaName;
    }

    /**
     * For example, PRIVACY_AGREED.getDependenciesName(true) returns the name under the oversea
     * init package, while false returns the one under business init.
     */
    public String getDependenciesName(boolean overseaVersion) {
        return overseaVersion ? overseaName : name;
    }

    public String getName() {
        return name;
    }

    public String getOverseaName() {
        return overseaName;
    }
}
