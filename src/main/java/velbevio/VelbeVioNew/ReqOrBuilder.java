package velbevio.VelbeVioNew;

/**
 * Read-only view shared by Req and its builder. Scalar fields have no has-method, so an unset
 * field reads as "" or 0 and can't be told apart from an explicit empty or zero. Field numbers are
 * wire tags, not declaration order: login_deviceinfo is 10 but is declared after login_deviceid
 * (12), and no field here uses tags 4 to 7 or 9. The String getters decode UTF-8, while the Bytes
 * variants return the raw bytes. getPlatformInfo(index) accepts 0 through getPlatformInfoCount()
 * minus 1.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string client_id = 1;</code>
   * @return The clientId.
   */
  java.lang.String getClientId();
  /**
   * <code>string client_id = 1;</code>
   * @return The bytes for clientId.
   */
  com.google.protobuf.ByteString
      getClientIdBytes();

  /**
   * <code>int64 req_time = 2;</code>
   * @return The reqTime.
   */
  long getReqTime();

  /**
   * <code>string client_signkey = 3;</code>
   * @return The clientSignkey.
   */
  java.lang.String getClientSignkey();
  /**
   * <code>string client_signkey = 3;</code>
   * @return The bytes for clientSignkey.
   */
  com.google.protobuf.ByteString
      getClientSignkeyBytes();

  /**
   * <code>string country_code = 8;</code>
   * @return The countryCode.
   */
  java.lang.String getCountryCode();
  /**
   * <code>string country_code = 8;</code>
   * @return The bytes for countryCode.
   */
  com.google.protobuf.ByteString
      getCountryCodeBytes();

  /**
   * <code>int32 login_type = 11;</code>
   * @return The loginType.
   */
  int getLoginType();

  /**
   * <code>string login_deviceid = 12;</code>
   * @return The loginDeviceid.
   */
  java.lang.String getLoginDeviceid();
  /**
   * <code>string login_deviceid = 12;</code>
   * @return The bytes for loginDeviceid.
   */
  com.google.protobuf.ByteString
      getLoginDeviceidBytes();

  /**
   * <code>string login_deviceinfo = 10;</code>
   * @return The loginDeviceinfo.
   */
  java.lang.String getLoginDeviceinfo();
  /**
   * <code>string login_deviceinfo = 10;</code>
   * @return The bytes for loginDeviceinfo.
   */
  com.google.protobuf.ByteString
      getLoginDeviceinfoBytes();

  /**
   * <code>string login_lang = 13;</code>
   * @return The loginLang.
   */
  java.lang.String getLoginLang();
  /**
   * <code>string login_lang = 13;</code>
   * @return The bytes for loginLang.
   */
  com.google.protobuf.ByteString
      getLoginLangBytes();

  /**
   * <code>int32 login_os = 14;</code>
   * @return The loginOs.
   */
  int getLoginOs();

  /**
   * <code>string app_code = 15;</code>
   * @return The appCode.
   */
  java.lang.String getAppCode();
  /**
   * <code>string app_code = 15;</code>
   * @return The bytes for appCode.
   */
  com.google.protobuf.ByteString
      getAppCodeBytes();

  /**
   * <code>int32 platform_type = 16;</code>
   * @return The platformType.
   */
  int getPlatformType();

  /**
   * <code>repeated string platform_info = 17;</code>
   * @return A list containing the platformInfo.
   */
  java.util.List<java.lang.String>
      getPlatformInfoList();
  /**
   * <code>repeated string platform_info = 17;</code>
   * @return The count of platformInfo.
   */
  int getPlatformInfoCount();
  /**
   * <code>repeated string platform_info = 17;</code>
   * @param index The index of the element to return.
   * @return The platformInfo at the given index.
   */
  java.lang.String getPlatformInfo(int index);
  /**
   * <code>repeated string platform_info = 17;</code>
   * @param index The index of the value to return.
   * @return The bytes of the platformInfo at the given index.
   */
  com.google.protobuf.ByteString
      getPlatformInfoBytes(int index);
}
