/*
 * String constants for network request settings, grouped into nested interfaces for environment
 * names, region codes and key names. Interface fields are implicitly public static final, so
 * callers pass or compare these exact strings.
 */
package com.hihonor.adsdk.base.net.config;

/**
 * 网络请求参数使用常量定义
 */
public interface NetConstants {
    /**
     * 定义网络请求使用的环境变量
     */
    interface EnvNames {
        /**
         * 商用环境
         */
        String prodEnv = "env_prod";
        /**
         * Like the other environment values, this one carries the "env_" prefix, so any match
         * against it must use the full string.
         */
        String prefEnv = "env_pref";
        /**
         * 测试环境
         */
        String testEnv = "env_test";
        /**
         * 开发环境
         */
        String devEnv = "env_devp";
        String uatEnv = "env_uat";
    }


    /**
     * 区域代码
     */
    interface RegionCodes {
        /**
         * 为欧洲地区
         */
        String eRegion = "dre";
        /**
         * 为中国境内地区
         */
        String cnRegion = "drcn";
        /**
         * 亚太地区
         */
        String aRegion = "dra";
        /**
         * 俄罗斯地区
         */
        String ruRegion = "drru";
    }

    /**
     * 网络请求基参数定义key值规则
     */
    interface KeyNames {
        /**
         * Both key names share the "key_" prefix, which keeps them apart from the "env_"
         * environment values.
         */
        String flavorKey = "key_flavor";
        String siteKey = "key_site";
    }
}
