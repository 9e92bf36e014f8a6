/*
 * Defines the public integer error codes in ranges of 100000 per module: discovery 100000–199999,
 * connection 200000–299999, networking 300000–399999 and transport 400000–499999. The P2P block
 * (401000–401999), the MBB block (402000–402999) and the nested MagicLinkBleErrorCode values
 * (403001, 403002) all sit inside the transport range. It also keeps a last error code for each
 * thread in a ThreadLocal: setErrorCode stores it, getErrorCode reads it back on the same thread,
 * and clearErrorCode drops it. A code set on one thread is never seen by getErrorCode on another
 * thread.
 */
package com.hihonor.hwddmp.errcode;

import android.util.Log;

/**
 * 对外错误码定义
 *
 */
public class SoftBusErrCode {
    /**
     * Log tag used when getErrorCode finds no code stored for the calling thread.
     */
    private static final String TAG = "SoftBusErrCode";

    /**
     * 无异常
     */
    public static final int NONE_ERROR = 0;

    /**
     * 服务发现基错误码
     */
    public static final int DISCOVER_BASE_ERROR = 100000;

    /**
     * 服务发现基错误码
     */
    public static final int DISCOVER_BASE_ERROR_END = 199999;

    /**
     * 连接管理基错误码
     */
    public static final int CONNECT_BASE_ERROR = 200000;

    /**
     * 连接管理基错误码
     */
    public static final int CONNECT_BASE_ERROR_END = 299999;

    /**
     * 组网模块基错误码
     */
    public static final int NETWORK_BASE_ERROR = 300000;

    /**
     * 组网模块基错误码
     */
    public static final int NETWORK_BASE_ERROR_END = 399999;

    /**
     * 数据管理基错误码
     */
    public static final int TRANSPORT_BASE_ERROR = 400000;

    /**
     * 数据管理基错误码
     */
    public static final int TRANSPORT_BASE_ERROR_END = 499999;

    /**
     * 无效输入参数
     */
    public static final int OPEN_CHANNEL_INVALID_PARAM = 400001;

    /**
     * Session数量超过上限
     */
    public static final int OPEN_CHANNEL_SESSION_CNT_EXCEEDS_LIMIT = 400002;

    /**
     * 连接操作失败
     */
    public static final int OPEN_CHANNEL_FAILED = 400003;

    /**
     * 通道连接成功，收到对端消息时，DataBus为空
     */
    public static final int OPEN_CHANNEL_DATA_BUS_NULL = 400004;

    /**
     * 通道连接成功，收到对端消息时，未初始化待建立Session
     */
    public static final int PENDING_SESSION_NULL = 400005;

    /**
     * 远端binder出现异常
     */
    public static final int BINDER_REMOTE_EXCEPTION = 400006;

    /**
     * 非阻塞异常
     */
    public static final int WOULD_BLOCK_ERROR = 400007;

    /**
     * 启动检查服务失败
     */
    public static final int START_SERVICE_ERROR = 400008;

    /**
     * MBB产品错误码上报
     */
    public static final int MBB_BASE_ERROR = 402000;

    /**
     * MBB产品错误码上报截止点
     */
    public static final int MBB_ERROR_END = 402999;

    /**
     * P2P产品错误码上报
     */
    public static final int P2P_BASE_ERROR = 401000;
    /**
     * 对端为GC, 本端为GC，状态冲突
     */
    public static final int P2P_ERROR_CONNECTED_WITH_MISMATCHED_ROLE = 401001;
    /**
     * 我为GC ,对端为GC，状态冲突
     */
    public static final int P2P_ERROR_GC_CONNECTED_TO_ANOTHER_DEVICE = 401002;
    /**
     * 我为GO，ShareLink 有可用索引，本端为GO建立
     */
    public static final int P2P_ERROR_AVAILABLE_WITH_MISMATCHED_ROLE = 401003;
    /**
     * 对端为GO 本端为GO，状态冲突
     */
    public static final int P2P_ERROR_PEER_GC_CONNECTED_TO_ANOTHER_DEVICE = 401004;
    /**
     * 对端为GO，本端为GO，状态冲突
     */
    public static final int P2P_ERROR_BOTH_GO = 401005;
    /**
     * GC连接时，检查sharelink 已连接设备 发现设备mac与配置类设备mac不同
     */
    public static final int P2P_ERROR_CONNECTED_MISMATCHED_MAC = 401006;
    /**
     * 连接超时
     */
    public static final int P2P_ERROR_CONNECT_TIMEOUT = 401007;
    /**
     * REUSE连接错误，无法进行短连
     */
    public static final int P2P_ERROR_REUSE_FAILED = 401008;
    /**
     * 连接的p2p链路已被其他业务占用
     */
    public static final int P2P_ERROR_LINK_USED_BY_ANOTHER_SERVICE = 401009;
    /**
     * wifidirect 初始化时，"sessionKey" "deviceId"信息缺失
     */
    public static final int P2P_ERROR_WRONG_GO_INFO = 401010;
    /**
     * wifidirect 初始化时，"linkInfos" "connInfo"信息缺失
     */
    public static final int P2P_ERROR_WRONG_GC_INFO = 401011;
    /**
     * 复用通道发送消息时，出现catch exception
     */
    public static final int P2P_ERROR_POST_MESSAGE_FAILED = 401012;
    /**
     * 鉴权通道建链失败
     */
    public static final int P2P_ERROR_AUTH_CHANNEL_CONNECT_FAILED = 401013;
    /**
     * 主动进行通道建立，建立新通道失败
     */
    public static final int P2P_ERROR_TRY_OPEN_CHANNEL_FAILED = 401014;
    /**
     * P2P产品错误码上报截止点
     */
    public static final int P2P_ERROR_END = 401999;

    /**
     * Each thread sees only its own Integer here, and null means nothing has been set on that
     * thread. A stored value stays until setErrorCode replaces it or clearErrorCode removes it, so
     * a later read on the same thread still returns it.
     */
    private static ThreadLocal<Integer> errCodePool = new ThreadLocal<>();

    /**
     * 获取现成对应的错误码
     *
     * @return 错误吗
     */
    public static int getErrorCode() {
        // Reads only the calling thread's slot, so it must run on the thread that called
        // setErrorCode.
        Integer errCode = errCodePool.get();
        // With no code stored, the method logs and returns NONE_ERROR. Callers therefore cannot
        // tell an unset code from an explicit setErrorCode(0); both give 0.
        if (errCode == null) {
            Log.i(TAG, "getErrCode: none error code obtained");
            return NONE_ERROR;
        }
        // Unboxes the stored Integer, so after setErrorCode(400003) on this thread the method
        // returns 400003.
        return errCode;
    }

    /**
     * 根据线程设置现成错误码
     *
     * @param errCode 错误码
     */
    public static void setErrorCode(int errCode) {
        // The int is boxed and replaces any earlier code for this thread only. Other threads'
        // codes are untouched.
        errCodePool.set(errCode);
    }

    /**
     * 清除当前现成保证的错误码
     */
    public static void clearErrorCode() {
        // Removes the entry only when one is present, so clearing a thread that never set a code
        // does nothing.
        if (errCodePool.get() != null) {
            errCodePool.remove();
        }
    }

    /**
     * Mlink 错误码上报
     */
    public static class MagicLinkBleErrorCode {

        /**
         * 蓝牙适配器为空
         */
        public static final int BLUETOOTH_ADAPTER_NULL = 403001;

        /**
         * 蓝牙功能已禁用
         */
        public static final int BLUETOOTH_DISABLE = 403002;
    }
}
