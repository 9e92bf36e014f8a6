package common.device;

/**
 * Read access shared by the DeviceBaseinfo message and its builder. All fields are strings or
 * int32 with no has-method. An unset buttery, power_state, net_quality or put_on reads as 0 and
 * cannot be told apart from a reported 0. imei, iccid and imsi are strings, so leading zeros
 * survive; "0123" keeps four characters where an integer type would keep 123. String fields must
 * be valid UTF-8, and getXBytes returns that encoding. time_zone is free text, and this type
 * enforces no format on it. Field numbers 1 to 15 each take a one-byte tag, so adding a sixteenth
 * field costs two bytes per occurrence.
 */
public interface DeviceBaseinfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:DeviceBaseinfo)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string did = 1;</code>
   * @return The did.
   */
  java.lang.String getDid();
  /**
   * <code>string did = 1;</code>
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <pre>
   *  绑定的上级设备ID
   * </pre>
   *
   * <code>string sdid = 2;</code>
   * @return The sdid.
   */
  java.lang.String getSdid();
  /**
   * <pre>
   *  绑定的上级设备ID
   * </pre>
   *
   * <code>string sdid = 2;</code>
   * @return The bytes for sdid.
   */
  com.google.protobuf.ByteString
      getSdidBytes();

  /**
   * <pre>
   *  设备 固件 SDK
   * </pre>
   *
   * <code>string hw_ver = 3;</code>
   * @return The hwVer.
   */
  java.lang.String getHwVer();
  /**
   * <pre>
   *  设备 固件 SDK
   * </pre>
   *
   * <code>string hw_ver = 3;</code>
   * @return The bytes for hwVer.
   */
  com.google.protobuf.ByteString
      getHwVerBytes();

  /**
   * <code>string sw_ver = 4;</code>
   * @return The swVer.
   */
  java.lang.String getSwVer();
  /**
   * <code>string sw_ver = 4;</code>
   * @return The bytes for swVer.
   */
  com.google.protobuf.ByteString
      getSwVerBytes();

  /**
   * <code>string sdk_ver = 5;</code>
   * @return The sdkVer.
   */
  java.lang.String getSdkVer();
  /**
   * <code>string sdk_ver = 5;</code>
   * @return The bytes for sdkVer.
   */
  com.google.protobuf.ByteString
      getSdkVerBytes();

  /**
   * <pre>
   *  设备配置ID
   * </pre>
   *
   * <code>string config = 6;</code>
   * @return The config.
   */
  java.lang.String getConfig();
  /**
   * <pre>
   *  设备配置ID
   * </pre>
   *
   * <code>string config = 6;</code>
   * @return The bytes for config.
   */
  com.google.protobuf.ByteString
      getConfigBytes();

  /**
   * <pre>
   *  本地网络SSID    
   * </pre>
   *
   * <code>string local_slat = 7;</code>
   * @return The localSlat.
   */
  java.lang.String getLocalSlat();
  /**
   * <pre>
   *  本地网络SSID    
   * </pre>
   *
   * <code>string local_slat = 7;</code>
   * @return The bytes for localSlat.
   */
  com.google.protobuf.ByteString
      getLocalSlatBytes();

  /**
   * <pre>
   *  IMEI号         
   * </pre>
   *
   * <code>string imei = 8;</code>
   * @return The imei.
   */
  java.lang.String getImei();
  /**
   * <pre>
   *  IMEI号         
   * </pre>
   *
   * <code>string imei = 8;</code>
   * @return The bytes for imei.
   */
  com.google.protobuf.ByteString
      getImeiBytes();

  /**
   * <pre>
   * MICC号
   * </pre>
   *
   * <code>string iccid = 9;</code>
   * @return The iccid.
   */
  java.lang.String getIccid();
  /**
   * <pre>
   * MICC号
   * </pre>
   *
   * <code>string iccid = 9;</code>
   * @return The bytes for iccid.
   */
  com.google.protobuf.ByteString
      getIccidBytes();

  /**
   * <pre>
   * 运营商IMSI
   * </pre>
   *
   * <code>string imsi = 10;</code>
   * @return The imsi.
   */
  java.lang.String getImsi();
  /**
   * <pre>
   * 运营商IMSI
   * </pre>
   *
   * <code>string imsi = 10;</code>
   * @return The bytes for imsi.
   */
  com.google.protobuf.ByteString
      getImsiBytes();

  /**
   * <pre>
   * 电池电量
   * </pre>
   *
   * <code>int32 buttery = 11;</code>
   * @return The buttery.
   */
  int getButtery();

  /**
   * <pre>
   * 电池状态
   * </pre>
   *
   * <code>int32 power_state = 12;</code>
   * @return The powerState.
   */
  int getPowerState();

  /**
   * <pre>
   * 网络质量
   * </pre>
   *
   * <code>int32 net_quality = 13;</code>
   * @return The netQuality.
   */
  int getNetQuality();

  /**
   * <pre>
   *  电池的最低温度
   * </pre>
   *
   * <code>int32 put_on = 14;</code>
   * @return The putOn.
   */
  int getPutOn();

  /**
   * <pre>
   *  时区
   * </pre>
   *
   * <code>string time_zone = 15;</code>
   * @return The timeZone.
   */
  java.lang.String getTimeZone();
  /**
   * <pre>
   *  时区
   * </pre>
   *
   * <code>string time_zone = 15;</code>
   * @return The bytes for timeZone.
   */
  com.google.protobuf.ByteString
      getTimeZoneBytes();
}
