package push.DeviceSendMsg;

import com.google.protobuf.MessageOrBuilder;

import common.iot.PpiotCmd;
import common.iot.PpiotCmdOrBuilder;

/**
 * Read access shared by Req and its builder. The string getters decode UTF-8; the Bytes variants
 * give the raw field without decoding. Field numbers 1 to 8 are wire identity. event_timesec is
 * int64, so it is read as long. hasCmd() separates an unset cmd from an empty one; getCmd() never
 * returns null.
 */
public interface ReqOrBuilder extends
        MessageOrBuilder {

    /**
     * <pre>
     * 设备
     * </pre>
     *
     * <code>string did = 1;</code>
     */
    java.lang.String getDid();

    /**
     * <pre>
     * 设备
     * </pre>
     *
     * <code>string did = 1;</code>
     */
    com.google.protobuf.ByteString
    getDidBytes();

    /**
     * <code>string slat_signkey = 2;</code>
     */
    java.lang.String getSlatSignkey();

    /**
     * <code>string slat_signkey = 2;</code>
     */
    com.google.protobuf.ByteString
    getSlatSignkeyBytes();

    /**
     * <code>string sdid = 3;</code>
     */
    java.lang.String getSdid();

    /**
     * <code>string sdid = 3;</code>
     */
    com.google.protobuf.ByteString
    getSdidBytes();

    /**
     * <pre>
     * 通道号
     * </pre>
     *
     * <code>int32 chno = 4;</code>
     */
    int getChno();

    /**
     * <pre>
     * 事件id
     * </pre>
     *
     * <code>int32 event_id = 5;</code>
     */
    int getEventId();

    /**
     * <code>int64 event_timesec = 6;</code>
     */
    long getEventTimesec();

    /**
     * <code>string exp_config = 7;</code>
     */
    java.lang.String getExpConfig();

    /**
     * <code>string exp_config = 7;</code>
     */
    com.google.protobuf.ByteString
    getExpConfigBytes();

    /**
     * <pre>
     * 待发送给设备的操作命令
     * </pre>
     *
     * <code>.PpiotCmd cmd = 8;</code>
     */
    boolean hasCmd();

    /**
     * <pre>
     * 待发送给设备的操作命令
     * </pre>
     *
     * <code>.PpiotCmd cmd = 8;</code>
     */
    PpiotCmd getCmd();

    /**
     * <pre>
     * 待发送给设备的操作命令
     * </pre>
     *
     * <code>.PpiotCmd cmd = 8;</code>
     */
    PpiotCmdOrBuilder getCmdOrBuilder();
}
