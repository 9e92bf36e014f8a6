package beldevo.MaaDeviceInfoGet;

import com.google.protobuf.MessageOrBuilder;

public interface FirmwareInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:MaaDeviceInfoGet.FirmwareInfo)
        MessageOrBuilder {

    /**
     * <code>int32 is_update = 2;</code>
     */
    int getIsUpdate();

    /**
     * <code>string change_log = 3;</code>
     */
    String getChangeLog();
    /**
     * <code>string change_log = 3;</code>
     */
    com.google.protobuf.ByteString
            getChangeLogBytes();

    /**
     * <code>string firmware_ver = 4;</code>
     */
    String getFirmwareVer();
    /**
     * <code>string firmware_ver = 4;</code>
     */
    com.google.protobuf.ByteString
            getFirmwareVerBytes();

    /**
     * <code>string firmware_md5 = 5;</code>
     */
    String getFirmwareMd5();
    /**
     * <code>string firmware_md5 = 5;</code>
     */
    com.google.protobuf.ByteString
            getFirmwareMd5Bytes();

    /**
     * <code>string firmware_url = 6;</code>
     */
    String getFirmwareUrl();
    /**
     * <code>string firmware_url = 6;</code>
     */
    com.google.protobuf.ByteString
            getFirmwareUrlBytes();

    /**
     * <code>int32 firmware_size = 7;</code>
     */
    int getFirmwareSize();
}
