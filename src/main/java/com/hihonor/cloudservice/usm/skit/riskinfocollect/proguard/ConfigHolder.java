/*
 * Mutable holder for one StringPair config, null until a caller sets it.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

/**
 * 配置持有者
 *
 */
public final class ConfigHolder {
    public StringPair config;

    /**
     * 配置持有者无参
     *
     */
    public ConfigHolder() {}
}
