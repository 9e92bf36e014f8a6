package common.face;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Implemented by both FaceInfo and its Builder, so code that only reads the four string fields can
 * accept either. Each field has a String getter and a UTF-8 bytes getter for the same value.
 */
public interface FaceInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:FaceInfo)
        MessageOrBuilder {

    /**
     * <code>string fid = 1;</code>
     * @return The fid.
     */
    String getFid();
    /**
     * <code>string fid = 1;</code>
     * @return The bytes for fid.
     */
    ByteString
    getFidBytes();

    /**
     * <p>
     *url_fid
     * </p>
     *
     * <code>string url_fid = 2;</code>
     * @return The urlFid.
     */
    String getUrlFid();
    /**
     * <p>
     *url_fid
     * </p>
     *
     * <code>string url_fid = 2;</code>
     * @return The bytes for urlFid.
     */
    ByteString
    getUrlFidBytes();

    /**
     * <code>string md5 = 3;</code>
     * @return The md5.
     */
    String getMd5();
    /**
     * <code>string md5 = 3;</code>
     * @return The bytes for md5.
     */
    ByteString
    getMd5Bytes();

    /**
     * <code>string save_path = 4;</code>
     * @return The savePath.
     */
    String getSavePath();
    /**
     * <code>string save_path = 4;</code>
     * @return The bytes for savePath.
     */
    ByteString
    getSavePathBytes();
}
