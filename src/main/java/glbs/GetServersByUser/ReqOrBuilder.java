package glbs.GetServersByUser;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by Req and its builder. Field numbers 4 and 6 to 9 are unused. req_time
 * and req_timems are separate fields, and the comment marks req_timems as milliseconds. Unset
 * scalars read as 0 and unset res_srv as an empty list, never null.
 */
public interface ReqOrBuilder extends

        MessageOrBuilder {

    /**
     * <code>string access_key = 1;</code>
     * @return The accessKey.
     */
    String getAccessKey();
    /**
     * <code>string access_key = 1;</code>
     * @return The bytes for accessKey.
     */
    ByteString
    getAccessKeyBytes();

    /**
     * <code>int64 req_time = 2;</code>
     * @return The reqTime.
     */
    long getReqTime();

    /**
     * <code>string access_signkey = 3;</code>
     * @return The accessSignkey.
     */
    String getAccessSignkey();
    /**
     * <code>string access_signkey = 3;</code>
     * @return The bytes for accessSignkey.
     */
    ByteString
    getAccessSignkeyBytes();

    /**
     * <code>string raw_ipaddr = 5;</code>
     * @return The rawIpaddr.
     */
    String getRawIpaddr();
    /**
     * <code>string raw_ipaddr = 5;</code>
     * @return The bytes for rawIpaddr.
     */
    ByteString
    getRawIpaddrBytes();

    /**
     * <pre>
     * 配置选项
     * </pre>
     *
     * <code>repeated int32 res_srv = 10;</code>
     * @return A list containing the resSrv.
     */
    List<Integer> getResSrvList();
    /**
     * <pre>
     * 配置选项
     * </pre>
     *
     * <code>repeated int32 res_srv = 10;</code>
     * @return The count of resSrv.
     */
    int getResSrvCount();
    /**
     * <pre>
     * 配置选项
     * </pre>
     *
     * <code>repeated int32 res_srv = 10;</code>
     * @param index The index of the element to return.
     * @return The resSrv at the given index.
     */
    int getResSrv(int index);

    /**
     * <pre>
     * 毫秒级别的时间搓
     * </pre>
     *
     * <code>int64 req_timems = 11;</code>
     * @return The reqTimems.
     */
    long getReqTimems();
}
