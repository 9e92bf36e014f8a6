package alletec.GpsGetHistoryPoint;

import com.google.protobuf.ByteString;

/**
 * Three coordinate pairs, each held as two separate string fields. Any of them may be "" when the
 * sender left it out, and there is no has-check to tell. Values are not range-checked or parsed
 * here, so callers must handle empty or non-numeric text.
 */
public interface LngLatOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GpsGetHistoryPoint.LngLat)
        com.google.protobuf.MessageOrBuilder {

    /**
     * <pre>
     * 经度
     * </pre>
     *
     * <code>string lng = 1;</code>
     */
    String getLng();
    /**
     * <pre>
     * 经度
     * </pre>
     *
     * <code>string lng = 1;</code>
     */
    ByteString
    getLngBytes();

    /**
     * <pre>
     * 纬度
     * </pre>
     *
     * <code>string lat = 2;</code>
     */
    String getLat();
    /**
     * <pre>
     * 纬度
     * </pre>
     *
     * <code>string lat = 2;</code>
     */
    ByteString
    getLatBytes();

    /**
     * <pre>
     * 百度经度
     * </pre>
     *
     * <code>string blng = 3;</code>
     */
    String getBlng();
    /**
     * <pre>
     * 百度经度
     * </pre>
     *
     * <code>string blng = 3;</code>
     */
    ByteString
    getBlngBytes();

    /**
     * <pre>
     * 百度纬度
     * </pre>
     *
     * <code>string blat = 4;</code>
     */
    String getBlat();
    /**
     * <pre>
     * 百度纬度
     * </pre>
     *
     * <code>string blat = 4;</code>
     */
    ByteString
    getBlatBytes();

    /**
     * <pre>
     * 谷歌经度
     * </pre>
     *
     * <code>string glng = 5;</code>
     */
    String getGlng();
    /**
     * <pre>
     * 谷歌经度
     * </pre>
     *
     * <code>string glng = 5;</code>
     */
    ByteString
    getGlngBytes();

    /**
     * <pre>
     * 谷歌纬度
     * </pre>
     *
     * <code>string glat = 6;</code>
     */
    String getGlat();
    /**
     * <pre>
     * 谷歌纬度
     * </pre>
     *
     * <code>string glat = 6;</code>
     */
    ByteString
    getGlatBytes();
}
