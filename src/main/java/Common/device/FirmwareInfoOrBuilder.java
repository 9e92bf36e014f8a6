package common.device;

/**
 * Read access for FirmwareInfo and its builder. firmware_size is int32, so it cannot carry more
 * than 2147483647 bytes. is_update is an int32 rather than a bool, so any value may arrive, and an
 * unset one reads as 0. firmware_md5 is plain text with no format enforced here.
 */
public interface FirmwareInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:FirmwareInfo)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   *  固件版本
   * </pre>
   *
   * <code>string firmware_ver = 1;</code>
   * @return The firmwareVer.
   */
  java.lang.String getFirmwareVer();
  /**
   * <pre>
   *  固件版本
   * </pre>
   *
   * <code>string firmware_ver = 1;</code>
   * @return The bytes for firmwareVer.
   */
  com.google.protobuf.ByteString
      getFirmwareVerBytes();

  /**
   * <pre>
   * 固件更新日志
   * </pre>
   *
   * <code>string change_log = 2;</code>
   * @return The changeLog.
   */
  java.lang.String getChangeLog();
  /**
   * <pre>
   * 固件更新日志
   * </pre>
   *
   * <code>string change_log = 2;</code>
   * @return The bytes for changeLog.
   */
  com.google.protobuf.ByteString
      getChangeLogBytes();

  /**
   * <pre>
   * 固件下载地址
   * </pre>
   *
   * <code>string firmware_url = 3;</code>
   * @return The firmwareUrl.
   */
  java.lang.String getFirmwareUrl();
  /**
   * <pre>
   * 固件下载地址
   * </pre>
   *
   * <code>string firmware_url = 3;</code>
   * @return The bytes for firmwareUrl.
   */
  com.google.protobuf.ByteString
      getFirmwareUrlBytes();

  /**
   * <pre>
   * 固件MD5校验和
   * </pre>
   *
   * <code>string firmware_md5 = 4;</code>
   * @return The firmwareMd5.
   */
  java.lang.String getFirmwareMd5();
  /**
   * <pre>
   * 固件MD5校验和
   * </pre>
   *
   * <code>string firmware_md5 = 4;</code>
   * @return The bytes for firmwareMd5.
   */
  com.google.protobuf.ByteString
      getFirmwareMd5Bytes();

  /**
   * <pre>
   * 固件大小
   * </pre>
   *
   * <code>int32 firmware_size = 5;</code>
   * @return The firmwareSize.
   */
  int getFirmwareSize();

  /**
   * <pre>
   * 是否更新
   * </pre>
   *
   * <code>int32 is_update = 6;</code>
   * @return The isUpdate.
   */
  int getIsUpdate();
}
