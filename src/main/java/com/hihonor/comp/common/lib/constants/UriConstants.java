/*
 * Holds the certificate store file name as a constant in a non-instantiable class.
 */
package com.hihonor.comp.common.lib.constants;

/**
 * 存储接口地址
 */
public class UriConstants {
    /**
     * 证书名称
     */
    public static final String HILINK_CERTIFICATION_FILE = "router_ca.bks";

    private UriConstants() {
    }
}
