package device.FirmwareCheckByUser;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by a FirmwareInfo message and its builder. String fields have a String
 * getter and a raw ByteString getter. There are no has-methods, so an unset field reads as its
 * default: an empty string, or 0 for is_update, firmware_size and firmware_type.
 */
public interface FirmwareInfoOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * 设备ID
   * </pre>
   *
   * <code>string did = 1;</code>
   */
  String getDid();
  /**
   * <pre>
   * 设备ID
   * </pre>
   *
   * <code>string did = 1;</code>
   */
  ByteString
      getDidBytes();

  /**
   * <pre>
   * 是否有升级包
   * </pre>
   *
   * <code>int32 is_update = 2;</code>
   */
  int getIsUpdate();

  /**
   * <pre>
   * 升级日志
   * </pre>
   *
   * <code>string change_log = 3;</code>
   */
  String getChangeLog();
  /**
   * <pre>
   * 升级日志
   * </pre>
   *
   * <code>string change_log = 3;</code>
   */
  ByteString
      getChangeLogBytes();

  /**
   * <pre>
   * 固件版本信息
   * </pre>
   *
   * <code>string firmware_ver = 4;</code>
   */
  String getFirmwareVer();
  /**
   * <pre>
   * 固件版本信息
   * </pre>
   *
   * <code>string firmware_ver = 4;</code>
   */
  ByteString
      getFirmwareVerBytes();

  /**
   * <pre>
   * 固件MD5
   * </pre>
   *
   * <code>string firmware_md5 = 5;</code>
   */
  String getFirmwareMd5();
  /**
   * <pre>
   * 固件MD5
   * </pre>
   *
   * <code>string firmware_md5 = 5;</code>
   */
  ByteString
      getFirmwareMd5Bytes();

  /**
   * <pre>
   * 固件url地址
   * </pre>
   *
   * <code>string firmware_url = 6;</code>
   */
  String getFirmwareUrl();
  /**
   * <pre>
   * 固件url地址
   * </pre>
   *
   * <code>string firmware_url = 6;</code>
   */
  ByteString
      getFirmwareUrlBytes();

  /**
   * <pre>
   * 固件大小
   * </pre>
   *
   * <code>int32 firmware_size = 7;</code>
   */
  int getFirmwareSize();

  /**
   * <pre>
   * 固件类型
   * </pre>
   *
   * <code>int32 firmware_type = 8;</code>
   */
  int getFirmwareType();
}
