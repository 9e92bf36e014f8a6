package com.hihonor.routerplugin.util;

/**
 * Request Code
 */
public final class RequestCodeUtils {
    /* 请求 路由器后台 码 */
    public static final int REQUEST_CODE_HANLD_CONFIG = 13;

    /* 请求 路由器后台 接收到 WAN down 的码 */
    public static final int REQUEST_CODE_HANLD_CONFIG_DHCP_WAN_DOWN = 16;

    /* 请求 路由器后台 HTTP 异常的码 */
    public static final int REQUEST_CODE_HANLD_CONFIG_DHCP_HTTP_FAILED = 17;

    /* 从路由器后台获取到是否需要老路由器学习的码 */
    public static final int REQUEST_CODE_HANLD_CONFIG_OLD_ROUTER_LEARN = 18;

    /* 备份线路启动静态IP流程的码 */
    public static final int REQUEST_START_BACKUP_STATIC_IP = 19;

    /**
     * Holds constants only, so it is never instantiated. Keep the request codes distinct from each
     * other.
     */
    private RequestCodeUtils() {
    }

}
