package com.hihonor.hwddmp.utils;

/**
 * 货架协议相关版本号
 *
 */
public class ShelfVersion {
    /**
     * 版本号v1
     */
    public static final int SHELF_VERSION_V1 = 1;
    /**
     * 当前版本号
     */
    public static final int CURRENT_VERSION = SHELF_VERSION_V1;
}
