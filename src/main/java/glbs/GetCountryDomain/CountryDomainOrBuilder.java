package glbs.GetCountryDomain;

/**
 * Read view shared by CountryDomain and its builder. Proto3 fields carry no presence: an unset
 * string reads as empty, never null, and an unset is_default reads as 0, so "absent" and "zero"
 * cannot be told apart. Here voice is a string, while voice in Req is an int32. Field numbers
 * start at 2 and identify fields on the wire, so renumbering breaks existing peers.
 */
public interface CountryDomainOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string country_code = 2;</code>
   * @return The countryCode.
   */
  String getCountryCode();
  /**
   * <code>string country_code = 2;</code>
   * @return The bytes for countryCode.
   */
  com.google.protobuf.ByteString
      getCountryCodeBytes();

  /**
   * <pre>
   * 国家号码
   * </pre>
   *
   * <code>string country_num = 3;</code>
   * @return The countryNum.
   */
  String getCountryNum();
  /**
   * <pre>
   * 国家号码
   * </pre>
   *
   * <code>string country_num = 3;</code>
   * @return The bytes for countryNum.
   */
  com.google.protobuf.ByteString
      getCountryNumBytes();

  /**
   * <pre>
   * apigw地址
   * </pre>
   *
   * <code>string apigw = 4;</code>
   * @return The apigw.
   */
  String getApigw();
  /**
   * <pre>
   * apigw地址
   * </pre>
   *
   * <code>string apigw = 4;</code>
   * @return The bytes for apigw.
   */
  com.google.protobuf.ByteString
      getApigwBytes();

  /**
   * <pre>
   * iotgw地址
   * </pre>
   *
   * <code>string iotgw = 5;</code>
   * @return The iotgw.
   */
  String getIotgw();
  /**
   * <pre>
   * iotgw地址
   * </pre>
   *
   * <code>string iotgw = 5;</code>
   * @return The bytes for iotgw.
   */
  com.google.protobuf.ByteString
      getIotgwBytes();

  /**
   * <pre>
   * glbs地址
   * </pre>
   *
   * <code>string glbs = 6;</code>
   * @return The glbs.
   */
  String getGlbs();
  /**
   * <pre>
   * glbs地址
   * </pre>
   *
   * <code>string glbs = 6;</code>
   * @return The bytes for glbs.
   */
  com.google.protobuf.ByteString
      getGlbsBytes();

  /**
   * <pre>
   * 是否是默认地址
   * </pre>
   *
   * <code>int32 is_default = 7;</code>
   * @return The isDefault.
   */
  int getIsDefault();

  /**
   * <code>string voice = 8;</code>
   * @return The voice.
   */
  String getVoice();
  /**
   * <code>string voice = 8;</code>
   * @return The bytes for voice.
   */
  com.google.protobuf.ByteString
      getVoiceBytes();
}
