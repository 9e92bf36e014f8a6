package velbevio.ThirdLogin;

import java.util.List;

/**
 * Read access shared by Req and its builder. Each string field has a second getter that returns
 * the raw UTF-8 bytes. Field numbers do not follow the declaration order: login_deviceinfo is 10
 * while login_deviceid is 12. The number, not the position, identifies a field on the wire.
 * getPlatformInfo and getPlatformInfoBytes take an index from 0 to getPlatformInfoCount() - 1.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>optional string client_id = 1;</code>
   */
  String getClientId();
  /**
   * <code>optional string client_id = 1;</code>
   */
  com.google.protobuf.ByteString
      getClientIdBytes();

  /**
   * <pre>
   *请求时间
   * </pre>
   *
   * <code>optional int64 req_time = 2;</code>
   */
  long getReqTime();

  /**
   * <pre>
   *验签
   * </pre>
   *
   * <code>optional string client_signkey = 3;</code>
   */
  String getClientSignkey();
  /**
   * <pre>
   *验签
   * </pre>
   *
   * <code>optional string client_signkey = 3;</code>
   */
  com.google.protobuf.ByteString
      getClientSignkeyBytes();

  /**
   * <pre>
   *国家
   * </pre>
   *
   * <code>optional string country_code = 8;</code>
   */
  String getCountryCode();
  /**
   * <pre>
   *国家
   * </pre>
   *
   * <code>optional string country_code = 8;</code>
   */
  com.google.protobuf.ByteString
      getCountryCodeBytes();

  /**
   * <pre>
   *登录类型
   * </pre>
   *
   * <code>optional int32 login_type = 11;</code>
   */
  int getLoginType();

  /**
   * <pre>
   *登录设备号
   * </pre>
   *
   * <code>optional string login_deviceid = 12;</code>
   */
  String getLoginDeviceid();
  /**
   * <pre>
   *登录设备号
   * </pre>
   *
   * <code>optional string login_deviceid = 12;</code>
   */
  com.google.protobuf.ByteString
      getLoginDeviceidBytes();

  /**
   * <pre>
   *登录设备信息
   * </pre>
   *
   * <code>optional string login_deviceinfo = 10;</code>
   */
  String getLoginDeviceinfo();
  /**
   * <pre>
   *登录设备信息
   * </pre>
   *
   * <code>optional string login_deviceinfo = 10;</code>
   */
  com.google.protobuf.ByteString
      getLoginDeviceinfoBytes();

  /**
   * <pre>
   *语言
   * </pre>
   *
   * <code>optional string login_lang = 13;</code>
   */
  String getLoginLang();
  /**
   * <pre>
   *语言
   * </pre>
   *
   * <code>optional string login_lang = 13;</code>
   */
  com.google.protobuf.ByteString
      getLoginLangBytes();

  /**
   * <code>optional int32 login_os = 14;</code>
   */
  int getLoginOs();

  /**
   * <code>optional string app_code = 15;</code>
   */
  String getAppCode();
  /**
   * <code>optional string app_code = 15;</code>
   */
  com.google.protobuf.ByteString
      getAppCodeBytes();

  /**
   * <code>optional int32 platform_type = 16;</code>
   */
  int getPlatformType();

  /**
   * <code>repeated string platform_info = 17;</code>
   */
  List<String>
      getPlatformInfoList();
  /**
   * <code>repeated string platform_info = 17;</code>
   */
  int getPlatformInfoCount();
  /**
   * <code>repeated string platform_info = 17;</code>
   */
  String getPlatformInfo(int index);
  /**
   * <code>repeated string platform_info = 17;</code>
   */
  com.google.protobuf.ByteString
      getPlatformInfoBytes(int index);
}
