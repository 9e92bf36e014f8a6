/*
 * Reads the account and login settings from ConfigManager once, when the class is first loaded.
 * These are the app ids, the client type, the channel numbers, the OAuth scope strings built on
 * one shared prefix, and the auth-code URL built on the current server's base URL.
 */
package com.hihonor.magichome.login;

import com.hihonor.magichome.configManager.ConfigManager;

public class AccountConstant {
    public static final String appId = ConfigManager.getInstance().getBaseServiceConfig().getAppId();

    public static final String thirdAppId = ConfigManager.getInstance().getBaseServiceConfig().getThirdAppId();

    public static final int clientType = ConfigManager.getInstance().getBaseServiceConfig().getClientType();

    public static final int nativeChannel = ConfigManager.getInstance().getBaseServiceConfig().getNativeChannel();

    public static final int liteChannel = ConfigManager.getInstance().getBaseServiceConfig().getLiteChannel();

    public static final String scopePrefix = ConfigManager.getInstance().getBaseServiceConfig().getScopePrefix();

    /**
     * Static fields are set in declaration order, so scopePrefix is already set here. With a
     * prefix P this field is P + "base.profile", and the scopes below follow the same pattern.
     */
    public static final String baseProfileScope = scopePrefix + "base.profile";

    public static final String birthdayScope = scopePrefix + "birthday";

    public static final String ageRangeScope = scopePrefix + "age.range";

    public static final String countryScope = scopePrefix + "country";

    public static final String mobileNumberScope = scopePrefix + "mobile.number";

    /**
     * The URL is fixed at class load from the server config active at that moment. A later server
     * switch does not change it.
     */
    public static final String authCodeUrl =
        ConfigManager.getInstance().getCurrentServerConfig().getDevCloudBaseurl() + "getAuthCode";
}
