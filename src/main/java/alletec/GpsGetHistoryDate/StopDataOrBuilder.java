package alletec.GpsGetHistoryDate;

/**
 * Read view of one stop segment. Every value is a string, including start_time, end_time, the
 * duration in "long", and mile and dmile. Callers must parse them, and no number or time format is
 * enforced here. getLong is named after the field "long" and returns a String, not a Java long.
 * Unset strings read as "". lnglat is the only field with a has-check, and without it getLnglat
 * returns a default LngLat.
 */
public interface StopDataOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GpsGetHistoryDate.StopData)
        com.google.protobuf.MessageOrBuilder {

    /**
     * <pre>
     * 开始时间
     * </pre>
     *
     * <code>string start_time = 1;</code>
     */
    java.lang.String getStartTime();

    /**
     * <pre>
     * 开始时间
     * </pre>
     *
     * <code>string start_time = 1;</code>
     */
    com.google.protobuf.ByteString
    getStartTimeBytes();

    /**
     * <pre>
     * 结束时间
     * </pre>
     *
     * <code>string end_time = 2;</code>
     */
    java.lang.String getEndTime();

    /**
     * <pre>
     * 结束时间
     * </pre>
     *
     * <code>string end_time = 2;</code>
     */
    com.google.protobuf.ByteString
    getEndTimeBytes();

    /**
     * <pre>
     * 持续时间
     * </pre>
     *
     * <code>string long = 3;</code>
     */
    java.lang.String getLong();

    /**
     * <pre>
     * 持续时间
     * </pre>
     *
     * <code>string long = 3;</code>
     */
    com.google.protobuf.ByteString
    getLongBytes();

    /**
     * <pre>
     * 里程
     * </pre>
     *
     * <code>string mile = 4;</code>
     */
    java.lang.String getMile();

    /**
     * <pre>
     * 里程
     * </pre>
     *
     * <code>string mile = 4;</code>
     */
    com.google.protobuf.ByteString
    getMileBytes();

    /**
     * <pre>
     * 定位点经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryDate.LngLat lnglat = 5;</code>
     */
    boolean hasLnglat();

    /**
     * <pre>
     * 定位点经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryDate.LngLat lnglat = 5;</code>
     */
    alletec.GpsGetHistoryDate.LngLat getLnglat();

    /**
     * <pre>
     * 定位点经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryDate.LngLat lnglat = 5;</code>
     */
    alletec.GpsGetHistoryDate.LngLatOrBuilder getLnglatOrBuilder();

    /**
     * <pre>
     * 定位点地址
     * </pre>
     *
     * <code>string addr = 6;</code>
     */
    java.lang.String getAddr();

    /**
     * <pre>
     * 定位点地址
     * </pre>
     *
     * <code>string addr = 6;</code>
     */
    com.google.protobuf.ByteString
    getAddrBytes();

    /**
     * <pre>
     * 相对上一点里程
     * </pre>
     *
     * <code>string dmile = 7;</code>
     */
    java.lang.String getDmile();

    /**
     * <pre>
     * 相对上一点里程
     * </pre>
     *
     * <code>string dmile = 7;</code>
     */
    com.google.protobuf.ByteString
    getDmileBytes();
}
