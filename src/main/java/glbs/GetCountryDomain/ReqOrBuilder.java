package glbs.GetCountryDomain;

/**
 * Read view shared by Req and its builder. Unset strings read as empty, and an unset req_time or
 * voice reads as 0, never null. The field numbers 1, 2, 3, 5, 6 and 7 identify fields on the wire,
 * so changing any of them breaks compatibility with existing clients.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * key
   * </pre>
   *
   * <code>string access_key = 1;</code>
   * @return The accessKey.
   */
  String getAccessKey();
  /**
   * <pre>
   * key
   * </pre>
   *
   * <code>string access_key = 1;</code>
   * @return The bytes for accessKey.
   */
  com.google.protobuf.ByteString
      getAccessKeyBytes();

  /**
   * <code>int64 req_time = 2;</code>
   * @return The reqTime.
   */
  long getReqTime();

  /**
   * <pre>
   * 签名
   * </pre>
   *
   * <code>string access_signkey = 3;</code>
   * @return The accessSignkey.
   */
  String getAccessSignkey();
  /**
   * <pre>
   * 签名
   * </pre>
   *
   * <code>string access_signkey = 3;</code>
   * @return The bytes for accessSignkey.
   */
  com.google.protobuf.ByteString
      getAccessSignkeyBytes();

  /**
   * <pre>
   * 国家号
   * </pre>
   *
   * <code>string country_num = 5;</code>
   * @return The countryNum.
   */
  String getCountryNum();
  /**
   * <pre>
   * 国家号
   * </pre>
   *
   * <code>string country_num = 5;</code>
   * @return The bytes for countryNum.
   */
  com.google.protobuf.ByteString
      getCountryNumBytes();

  /**
   * <pre>
   * native gw ip
   * </pre>
   *
   * <code>string raw_ipaddr = 6;</code>
   * @return The rawIpaddr.
   */
  String getRawIpaddr();
  /**
   * <pre>
   * native gw ip
   * </pre>
   *
   * <code>string raw_ipaddr = 6;</code>
   * @return The bytes for rawIpaddr.
   */
  com.google.protobuf.ByteString
      getRawIpaddrBytes();

  /**
   * <code>int32 voice = 7;</code>
   * @return The voice.
   */
  int getVoice();
}
