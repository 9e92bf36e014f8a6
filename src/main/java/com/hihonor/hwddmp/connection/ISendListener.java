/*
 * Defines the callback a sender uses to report the outcome of a send. It provides integer status
 * codes (0 when the message was accepted into the connection's send queue, a negative value for
 * each failure kind), a sentinel sequence value, a map key string and an enum that pairs each send
 * failure with a text and a numeric code. Implementers must supply onResult(long status, int
 * sequence). The three-argument onResult has an empty default, so it does nothing unless
 * overridden.
 */
package com.hihonor.hwddmp.connection;

/**
 * 发送接口
 */
public interface ISendListener {
    /**
     * 消息成功提交到连接发送队列时的 status 值
     */
    int RET_SUCCESS = 0;
    /**
     * socket 不可用
     */
    int RET_SOCKET_BROKEN = -1;
    /**
     * 发送队列满或提交线程超时
     */
    int RET_SEND_QUEUE_FULL = -2;
    /**
     * 发送队列关闭或异常
     */
    int RET_SEND_QUEUE_ERROR = -3;
    /**
     * 数据本身错误，如数据在发送之前序列化失败
     */
    int RET_DATA_ERROR = -4;
    /**
     * 数据太大
     */
    int RET_DATA_TOO_LARGE = -5;
    /**
     * 调用参数非法，如msgItem==null
     */
    int RET_ILLEGAL_PARA = -6;
    /**
     * 内部错误。如内部空指针异常
     */
    int RET_INNTER_ERROR = -7;
    /**
     * 正在关闭
     */
    int RET_CLOSING = -8;
    /**
     * 处理用户回调超时或提交线程超时
     */
    int RET_TIMEOUT = -9;
    /**
     * 对端断链
     */
    int RET_PEER_DISCONNECT = -10;

    /**
     * 无效sequence通知
     */
    int INVALID_SEQ = 0x7FFFFFFF;

    /**
     * MQTT 完整 pkg sequece key
     */
    String KEY_MSG_MQTT_COMPLETE_PKG_SEQ = "MSG_MQTT_COMPLETE_PKG_SEQ";

    /**
     * 发送消息返回码
     */
    enum SendMsgErrorCode {
        /**
         * Each constant carries a fixed code rather than relying on its ordinal, so reordering the
         * constants does not change what getErrorCode returns. Changing a listed value does.
         */
        SEND_SUCCESS("send msg success", 0),
        SEND_CON_ABANDONED_ERROR("connection is abandoned", 700001),
        SEND_ON_ACTION_FAILURE("send msg on action failure", 700002),
        /**
         * This text is identical to MSG_SEND_MQTT_NULL_ERROR's, so the description cannot tell
         * these two constants apart; compare by constant or by code instead.
         */
        MSG_MQTT_CONNECTION_NULL_ERROR("mqttConnection is null", 700003),
        MSG_LOCAL_DEV_ID_NULL_ERROR("can not get local device id", 700004),
        MSG_SEND_TIME_OUT_ERROR("message send time out", 700005),
        MSG_POST_BYTE_RAW_ERROR("postBytes: raw = null!", 700006),
        MSG_POST_BYTE_MQTTCONN_ERROR("postBytes mqttConnection is null", 700007),
        MSG_POST_BYTE_LOCALID_ERROR("postbyte can not get local device id", 700008),
        MSG_SEND_MQTT_NULL_ERROR("mqttConnection is null", 700009),
        MSG_COAP_SEND_MESSAGE_FAIL("coap send message fail", 7000010),
        MSG_COAP_SEND_FAIL("coap send fail", 7000011),
        MSG_COAP_ERROR_MESSAGE("coap send error message", 7000012),
        MSG_COAP_SEND_RAW_NULL("coap postBytes raw is null", 7000013),
        MSG_THIRD_DEV_SEND_RAW_NULL("third dev postBytes raw is null", 7000014),
        MSG_THIRD_DEV_CONNECTION_NULL("postBytes thirdDevConnection is null", 7000015),
        CHECK_PERMISSION_FAILED("checkPermission failed. ", 7000016),
        NO_CONNECTION_ERR("Without connection. ", 7000017),
        MQTTPERSISTENCEEXCEPTION("MqttPersistenceException: ", 7000018),
        MQTT_EXCEPTION("MqttException: ", 7000019),
        ACTION_FAIL_MQTTEXCEPTION("Action fail:", 7000020),
        ACTION_FAIL_WITH_NO_EXCEPTION("Action fail with no exception", 7000021);

        private final String errorDescription;
        private final int errorCode;

        /**
         * Both fields are final and set only here, so each constant's text and code stay fixed for
         * the life of the process.
         */
        SendMsgErrorCode(String errorDescription, int errorCode) {
            this.errorDescription = errorDescription;
            this.errorCode = errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * 返回上来的消息
     *
     * @param seq     消息序号
     * @param msgType 消息类型
     * @param status  状态结果，结果错误为负数，见上面常量定义
     */
    default void onResult(long seq, int msgType, long status) {

    }

    /**
     * 兼容异步消息处理方式
     *
     * @param status   状态结果，结果错误为负数，见上面常量定义
     * @param sequence 结果值
     */
    void onResult(long status, int sequence);
}
