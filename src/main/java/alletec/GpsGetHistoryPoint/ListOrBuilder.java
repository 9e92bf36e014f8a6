package alletec.GpsGetHistoryPoint;

import com.google.protobuf.ByteString;

/**
 * Read view of one track point. speed, drct and drctCn are strings, not numbers, so callers parse
 * them. Unset strings read as "". Field numbers go from 4 to 8. The number, not the position in
 * this list, is what goes on the wire. lnglat is the only field with presence. Without hasLnglat,
 * a missing position reads as a default LngLat whose strings are all empty.
 */
public interface ListOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GpsGetHistoryPoint.List)
        com.google.protobuf.MessageOrBuilder {

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>string time = 1;</code>
     */
    String getTime();
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>string time = 1;</code>
     */
    ByteString
    getTimeBytes();

    /**
     * <pre>
     * 经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryPoint.LngLat lnglat = 2;</code>
     */
    boolean hasLnglat();
    /**
     * <pre>
     * 经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryPoint.LngLat lnglat = 2;</code>
     */
    LngLat getLnglat();
    /**
     * <pre>
     * 经纬度
     * </pre>
     *
     * <code>.GpsGetHistoryPoint.LngLat lnglat = 2;</code>
     */
    LngLatOrBuilder getLnglatOrBuilder();

    /**
     * <pre>
     * 速度
     * </pre>
     *
     * <code>string speed = 3;</code>
     */
    String getSpeed();
    /**
     * <pre>
     * 速度
     * </pre>
     *
     * <code>string speed = 3;</code>
     */
    ByteString
    getSpeedBytes();

    /**
     * <pre>
     * 方向
     * </pre>
     *
     * <code>string drct = 4;</code>
     */
    String getDrct();
    /**
     * <pre>
     * 方向
     * </pre>
     *
     * <code>string drct = 4;</code>
     */
    ByteString
    getDrctBytes();

    /**
     * <pre>
     * 地址
     * </pre>
     *
     * <code>string addr = 8;</code>
     */
    String getAddr();
    /**
     * <pre>
     * 地址
     * </pre>
     *
     * <code>string addr = 8;</code>
     */
    ByteString
    getAddrBytes();

    /**
     * <pre>
     * 方向中文
     * </pre>
     *
     * <code>string drctCn = 9;</code>
     */
    String getDrctCn();
    /**
     * <pre>
     * 方向中文
     * </pre>
     *
     * <code>string drctCn = 9;</code>
     */
    ByteString
    getDrctCnBytes();
}
