package alletec.GpsGetHistoryDate;

/**
 * Read view of a GpsGetHistoryDate request, shared by the message and its builder. Unset proto3
 * fields read as defaults: "" for access_token, did and sdid, and 0 for start_time, end_time, page
 * and page_size. So a zero page or page_size cannot be told apart from one left out.
 */
public interface ReqOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GpsGetHistoryDate.Req)
        com.google.protobuf.MessageOrBuilder {

    /**
     * <pre>
     * 授权码
     * </pre>
     *
     * <code>string access_token = 1;</code>
     */
    java.lang.String getAccessToken();

    /**
     * <pre>
     * 授权码
     * </pre>
     *
     * <code>string access_token = 1;</code>
     */
    com.google.protobuf.ByteString
    getAccessTokenBytes();

    /**
     * <pre>
     * 硬件编号
     * </pre>
     *
     * <code>string did = 2;</code>
     */
    java.lang.String getDid();

    /**
     * <pre>
     * 硬件编号
     * </pre>
     *
     * <code>string did = 2;</code>
     */
    com.google.protobuf.ByteString
    getDidBytes();

    /**
     * <pre>
     * 特征码
     * </pre>
     *
     * <code>string sdid = 3;</code>
     */
    java.lang.String getSdid();

    /**
     * <pre>
     * 特征码
     * </pre>
     *
     * <code>string sdid = 3;</code>
     */
    com.google.protobuf.ByteString
    getSdidBytes();

    /**
     * <pre>
     * 起始时间时间戳
     * </pre>
     *
     * <code>int64 start_time = 4;</code>
     */
    long getStartTime();

    /**
     * <pre>
     * 结束时间时间戳
     * </pre>
     *
     * <code>int64 end_time = 5;</code>
     */
    long getEndTime();

    /**
     * <pre>
     * 分页页码
     * </pre>
     *
     * <code>int32 page = 6;</code>
     */
    int getPage();

    /**
     * <pre>
     * 请求数
     * </pre>
     *
     * <code>int32 page_size = 7;</code>
     */
    int getPageSize();
}
