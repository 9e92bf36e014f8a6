package common.place;

import com.google.protobuf.MessageOrBuilder;

import common.iot.PpiotCmd;
import common.iot.PpiotCmdOrBuilder;

/**
 * Read-only view of RhsInfo. Only cmd, a message field, has presence: hasCmd tells unset from an
 * empty PpiotCmd, while unset int fields such as delay_sec or run_sec read as 0.
 */
public interface RhsInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:RhsInfo)
        MessageOrBuilder {

    /**
     * <code>int32 action_class = 1;</code>
     */
    int getActionClass();

    /**
     * <code>string scene_id = 2;</code>
     */
    java.lang.String getSceneId();

    /**
     * <code>string scene_id = 2;</code>
     */
    com.google.protobuf.ByteString
    getSceneIdBytes();

    /**
     * <code>int32 security_mode = 10;</code>
     */
    int getSecurityMode();

    /**
     * <code>int32 delay_sec = 3;</code>
     */
    int getDelaySec();

    /**
     * <code>int32 run_sec = 5;</code>
     */
    int getRunSec();

    /**
     * <code>.PpiotCmd cmd = 4;</code>
     */
    boolean hasCmd();

    /**
     * <code>.PpiotCmd cmd = 4;</code>
     */
    PpiotCmd getCmd();

    /**
     * <code>.PpiotCmd cmd = 4;</code>
     */
    PpiotCmdOrBuilder getCmdOrBuilder();
}
