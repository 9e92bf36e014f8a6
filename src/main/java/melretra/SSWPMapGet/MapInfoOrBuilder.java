package melretra.SSWPMapGet;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read accessors for one map record. Each string field also has a ByteString getter that returns
 * the same value as raw bytes. No has-methods are declared, so an unset field cannot be told apart
 * from one set to its default: an empty string for the text fields, zero for getMapId and
 * getIsUse, or empty data.
 */
public interface MapInfoOrBuilder extends
        MessageOrBuilder {

    /**
     * <pre>
     *地图数据库ID
     * </pre>
     *
     * @return The mapId.
     */
    long getMapId();

    /**
     * <pre>
     *设备id
     * </pre>
     *
     * @return The did.
     */
    String getDid();

    /**
     * <pre>
     *设备id
     * </pre>
     *
     * @return The bytes for did.
     */
    ByteString getDidBytes();

    /**
     * <pre>
     *地图名称
     * </pre>
     *
     * @return The mapName.
     */
    String getMapName();

    /**
     * <pre>
     *地图名称
     * </pre>
     *
     * @return The bytes for mapName.
     */
    ByteString getMapNameBytes();

    /**
     * <pre>
     *地图MD5
     * </pre>
     *
     * @return The md5.
     */
    String getMd5();

    /**
     * <pre>
     *地图MD5
     * </pre>
     *
     * @return The bytes for md5.
     */
    ByteString getMd5Bytes();

    /**
     * <pre>
     *文件URL
     * </pre>
     *
     * @return The downUrl.
     */
    String getDownUrl();

    /**
     * <pre>
     *文件URL
     * </pre>
     *
     * @return The bytes for downUrl.
     */
    ByteString getDownUrlBytes();

    /**
     * <pre>
     *动态地图URL
     * </pre>
     *
     * @return The dmapUrl.
     */
    String getDmapUrl();

    /**
     * <pre>
     *动态地图URL
     * </pre>
     *
     * @return The bytes for dmapUrl.
     */
    ByteString getDmapUrlBytes();

    /**
     * <pre>
     *动态地图MD5
     * </pre>
     *
     * @return The dmapMd5.
     */
    String getDmapMd5();

    /**
     * <pre>
     *动态地图MD5
     * </pre>
     *
     * @return The bytes for dmapMd5.
     */
    ByteString getDmapMd5Bytes();

    /**
     * <pre>
     *状态
     * </pre>
     *
     * @return The isUse.
     */
    int getIsUse();

    /**
     * <pre>
     *地图数据
     * </pre>
     *
     * @return The data.
     */
    ByteString getData();
}
