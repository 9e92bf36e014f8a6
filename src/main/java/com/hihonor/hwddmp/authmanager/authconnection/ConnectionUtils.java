/*
 * Holds the shared handshake constants: the side that starts the handshake (client, 0) or accepts
 * it (server, 1), and six connection states numbered 0 to 5, from initial to auth passed or
 * failed.
 */
package com.hihonor.hwddmp.authmanager.authconnection;

/*
 * 连接握手公共参数
 */
public class ConnectionUtils {
    /*
     * 握手流程类型，握手流程主动发起方为client
     */
    public static final int CLIENT_SIDE_FLAG = 0;

    /*
     * 握手流程类型，握手流程被动接受方为server
     */
    public static final int SERVER_SIDE_FLAG = 1;

    /* 初始化状态 */
    public static final int INIT_STATE = 0;

    /* 等待连接建立 */
    public static final int WAIT_CONNECTION_ESTABLISHED = 1;

    /* 握手中 */
    public static final int IN_AUTH_PROGRESS = 2;

    /* 同步中 */
    public static final int IN_SYNC_PROGRESS = 3;

    /* 认证通过 */
    public static final int AUTH_PASSED = 4;

    /* 认证失败 */
    public static final int AUTH_FAIL = 5;

    private static final String TAG = "ConnectionUtils";

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private ConnectionUtils() {
    }
}
