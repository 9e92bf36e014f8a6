package com.hihonor.magichome.account.data;

/**
 * 账号模块的常量：取值与 login.AccountConstant 同源（ConfigManager），另加账号模块使用的名称
 */
public class AccountConstant extends com.hihonor.magichome.login.AccountConstant {
    /**
     * 应用 ID
     */
    public static final String APP_ID = appId;

    /**
     * OAuth 客户端 ID，即应用 ID
     */
    public static final String CLIENT_ID = appId;

    /**
     * 基础资料授权范围
     */
    public static final String profileScope = baseProfileScope;

    /**
     * 登录授权请求的服务端授权码类型
     */
    public static final String SERVICE_AUTH_CODE = "serviceAuthCode";

    /**
     * 登录授权请求的应用授权码类型
     */
    public static final String APP_AUTH_CODE = "appAuthCode";
}
