package velbevio.BindLogin;

/**
 * Read-only view of Req shared by the message and its builder. Tags 7 and 9 are unused, and tags
 * are out of order: login_deviceinfo is 10 but is declared after login_deviceid at 12. Field
 * numbers, not declaration position, decide the wire encoding, so renumbering an existing field
 * breaks older peers. Unset strings read as "" and unset ints and longs read as 0, so a missing
 * req_time or login_type cannot be told apart from an explicit zero. platform_info is the only
 * repeated field. Its count may be 0, and an index passed to the indexed getters must lie in 0 to
 * count-1.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 请求者id
   * </pre>
   *
   * <code>string client_id = 1;</code>
   */
  java.lang.String getClientId();
  /**
   * <pre>
   * 请求者id
   * </pre>
   *
   * <code>string client_id = 1;</code>
   */
  com.google.protobuf.ByteString
      getClientIdBytes();

  /**
   * <pre>
   * 请求时间
   * </pre>
   *
   * <code>int64 req_time = 2;</code>
   */
  long getReqTime();

  /**
   * <pre>
   * 请求者签名
   * </pre>
   *
   * <code>string client_signkey = 3;</code>
   */
  java.lang.String getClientSignkey();
  /**
   * <pre>
   * 请求者签名
   * </pre>
   *
   * <code>string client_signkey = 3;</code>
   */
  com.google.protobuf.ByteString
      getClientSignkeyBytes();

  /**
   * <pre>
   * 用户标识邮件
   * </pre>
   *
   * <code>string email = 4;</code>
   */
  java.lang.String getEmail();
  /**
   * <pre>
   * 用户标识邮件
   * </pre>
   *
   * <code>string email = 4;</code>
   */
  com.google.protobuf.ByteString
      getEmailBytes();

  /**
   * <pre>
   * 用户标识手机号
   * </pre>
   *
   * <code>string mobile = 5;</code>
   */
  java.lang.String getMobile();
  /**
   * <pre>
   * 用户标识手机号
   * </pre>
   *
   * <code>string mobile = 5;</code>
   */
  com.google.protobuf.ByteString
      getMobileBytes();

  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string vcode = 6;</code>
   */
  java.lang.String getVcode();
  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string vcode = 6;</code>
   */
  com.google.protobuf.ByteString
      getVcodeBytes();

  /**
   * <pre>
   * 国家编码
   * </pre>
   *
   * <code>string country_code = 8;</code>
   */
  java.lang.String getCountryCode();
  /**
   * <pre>
   * 国家编码
   * </pre>
   *
   * <code>string country_code = 8;</code>
   */
  com.google.protobuf.ByteString
      getCountryCodeBytes();

  /**
   * <pre>
   * 登录类型
   * </pre>
   *
   * <code>int32 login_type = 11;</code>
   */
  int getLoginType();

  /**
   * <code>string login_deviceid = 12;</code>
   */
  java.lang.String getLoginDeviceid();
  /**
   * <code>string login_deviceid = 12;</code>
   */
  com.google.protobuf.ByteString
      getLoginDeviceidBytes();

  /**
   * <pre>
   * 登录设备序列号
   * </pre>
   *
   * <code>string login_deviceinfo = 10;</code>
   */
  java.lang.String getLoginDeviceinfo();
  /**
   * <pre>
   * 登录设备序列号
   * </pre>
   *
   * <code>string login_deviceinfo = 10;</code>
   */
  com.google.protobuf.ByteString
      getLoginDeviceinfoBytes();

  /**
   * <pre>
   * 登录设备环境字符串
   * </pre>
   *
   * <code>string login_lang = 13;</code>
   */
  java.lang.String getLoginLang();
  /**
   * <pre>
   * 登录设备环境字符串
   * </pre>
   *
   * <code>string login_lang = 13;</code>
   */
  com.google.protobuf.ByteString
      getLoginLangBytes();

  /**
   * <pre>
   * 登录设备操作系统
   * </pre>
   *
   * <code>int32 login_os = 14;</code>
   */
  int getLoginOs();

  /**
   * <code>string app_code = 15;</code>
   */
  java.lang.String getAppCode();
  /**
   * <code>string app_code = 15;</code>
   */
  com.google.protobuf.ByteString
      getAppCodeBytes();

  /**
   * <pre>
   * 第三方登录平台类型
   * </pre>
   *
   * <code>int32 platform_type = 16;</code>
   */
  int getPlatformType();

  /**
   * <code>repeated string platform_info = 17;</code>
   */
  java.util.List<java.lang.String>
      getPlatformInfoList();
  /**
   * <code>repeated string platform_info = 17;</code>
   */
  int getPlatformInfoCount();
  /**
   * <code>repeated string platform_info = 17;</code>
   */
  java.lang.String getPlatformInfo(int index);
  /**
   * <code>repeated string platform_info = 17;</code>
   */
  com.google.protobuf.ByteString
      getPlatformInfoBytes(int index);
}
