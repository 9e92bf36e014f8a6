/*
 * Pairs each variant's application name, matched in the preset route config, with the asset file
 * that holds that config.
 */
package com.hihonor.magichome.grs.bean;

public enum AppName {
    CN("magichomeCN", "grs_sdk_cn_route_config.json"),

    OVERSEA("magichome", "grs_sdk_oversea_route_config.json");

    public String value;
    public String assetsFilePath;
    AppName(String value, String assetsFilePath) {
        this.value = value;
        this.assetsFilePath = assetsFilePath;
    }
}
