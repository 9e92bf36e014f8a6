package com.hihonor.hm.remoteconfigcore;

/**
 * 环境类型。
 *
 */
public enum EnvType {
    /**
     * 缺省为PRD
     */
    DEFAULT,

    /**
     * UAT服务器
     */
    UAT,

    /**
     * 生产服务器
     */
    PRD,

    /**
     * 生产容灾1服务器
     */
    PRD_DR1,

    /**
     * 生产容灾2服务器
     */
    PRD_DR2,

    /**
     * 生产容灾3服务器
     */
    PRD_DR3,

    /**
     * 生产容灾4服务器
     */
    PRD_DR4,
}
