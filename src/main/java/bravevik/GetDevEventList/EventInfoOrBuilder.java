package bravevik.GetDevEventList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Implemented by both the message and its builder, so callers can read either one. Despite its
 * name, pint32 holds int64 values, so its elements come back as long. Indexed getters need an
 * index below the matching count.
 */
public interface EventInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GetDevEventList.EventInfo)
        MessageOrBuilder {

    /**
     * <code>string did = 1;</code>
     */
    String getDid();

    /**
     * <code>string did = 1;</code>
     */
    ByteString
    getDidBytes();

    /**
     * <code>string sdid = 2;</code>
     */
    String getSdid();

    /**
     * <code>string sdid = 2;</code>
     */
    ByteString
    getSdidBytes();

    /**
     * <code>int32 cmdid = 3;</code>
     */
    int getCmdid();

    /**
     * <code>repeated int64 pint32 = 4;</code>
     */
    List<Long> getPint32List();

    /**
     * <code>repeated int64 pint32 = 4;</code>
     */
    int getPint32Count();

    /**
     * <code>repeated int64 pint32 = 4;</code>
     */
    long getPint32(int index);

    /**
     * <code>repeated string pstr = 5;</code>
     */
    List<String>
    getPstrList();

    /**
     * <code>repeated string pstr = 5;</code>
     */
    int getPstrCount();

    /**
     * <code>repeated string pstr = 5;</code>
     */
    String getPstr(int index);

    /**
     * <code>repeated string pstr = 5;</code>
     */
    ByteString
    getPstrBytes(int index);

    /**
     * <code>bytes pbs = 6;</code>
     */
    ByteString getPbs();

    /**
     * <pre>
     *产生事件的时间
     * </pre>
     *
     * <code>int64 create_timesec = 7;</code>
     */
    long getCreateTimesec();
}
