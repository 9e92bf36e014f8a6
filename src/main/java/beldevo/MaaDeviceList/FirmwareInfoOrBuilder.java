package beldevo.MaaDeviceList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by FirmwareInfo and its builder. These scalar and string fields have no
 * has-method, so an unset field reads as 0 or an empty string and looks the same as one set to
 * that value. The Bytes getters return the UTF-8 form of the same string.
 */
public interface FirmwareInfoOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * 是否升级
   * </pre>
   *
   * <code>int32 is_update = 2;</code>
   * @return The isUpdate.
   */
  int getIsUpdate();

  /**
   * <pre>
   * 升级提示
   * </pre>
   *
   * <code>string change_log = 3;</code>
   * @return The changeLog.
   */
  String getChangeLog();
  /**
   * <pre>
   * 升级提示
   * </pre>
   *
   * <code>string change_log = 3;</code>
   * @return The bytes for changeLog.
   */
  ByteString
      getChangeLogBytes();

  /**
   * <pre>
   * 版本号
   * </pre>
   *
   * <code>string firmware_ver = 4;</code>
   * @return The firmwareVer.
   */
  String getFirmwareVer();
  /**
   * <pre>
   * 版本号
   * </pre>
   *
   * <code>string firmware_ver = 4;</code>
   * @return The bytes for firmwareVer.
   */
  ByteString
      getFirmwareVerBytes();

  /**
   * <pre>
   * 固件md5
   * </pre>
   *
   * <code>string firmware_md5 = 5;</code>
   * @return The firmwareMd5.
   */
  String getFirmwareMd5();
  /**
   * <pre>
   * 固件md5
   * </pre>
   *
   * <code>string firmware_md5 = 5;</code>
   * @return The bytes for firmwareMd5.
   */
  ByteString
      getFirmwareMd5Bytes();

  /**
   * <pre>
   * 固件下载URL
   * </pre>
   *
   * <code>string firmware_url = 6;</code>
   * @return The firmwareUrl.
   */
  String getFirmwareUrl();
  /**
   * <pre>
   * 固件下载URL
   * </pre>
   *
   * <code>string firmware_url = 6;</code>
   * @return The bytes for firmwareUrl.
   */
  ByteString
      getFirmwareUrlBytes();

  /**
   * <pre>
   * 固件文件大小
   * </pre>
   *
   * <code>int32 firmware_size = 7;</code>
   * @return The firmwareSize.
   */
  int getFirmwareSize();
}
