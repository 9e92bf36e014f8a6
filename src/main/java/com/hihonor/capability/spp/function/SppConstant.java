/*
 * Bundle keys shared by the client SppManagerImpl and the service function classes. Each value
 * must match on both sides.
 */
package com.hihonor.capability.spp.function;

/**
 * spp模块常量
 *
 */
public class SppConstant {
    /**
     * spp地址
     */
    public static final String KEY_MAC = "mac";

    /**
     * 数据
     */
    public static final String KEY_DATA = "data";

    /**
     * 状态
     */
    public static final String KEY_STATE = "state";

    /**
     * 标识
     */
    public static final String KEY_TAG = "tag";

    /**
     * 用于判断是否仅仅为spp的监听
     */
    public static final String KEY_IS_ONLY_SPP = "is_only_spp";
    /**
     * "isActive", "isLongConnection" and "key_close_spp" travel in request Bundles only. They
     * never appear in listener replies.
     */
    public static final String KEY_IS_ACTIVE = "isActive";
    public static final String KEY_IS_LONG_CONNECTION = "isLongConnection";
    public static final String KEY_CLOSE_SPP = "key_close_spp";
    /**
     * A private constructor stops instances of this holder of static constants.
     */
    private SppConstant() {
    }
}
