package user.Register;

/**
 * Read-only accessors shared by the Req message and its builder. Field numbers, not names or
 * order, fix the wire format: role is 9 while the others run 1–3 and 10–14. As proto3 scalars,
 * unset strings read as empty, never null, and unset req_time and role read as 0. Each Bytes
 * accessor returns the same string as UTF-8 bytes.
 */
public interface ReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:Register.Req)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string client_id = 1;</code>
   * @return The clientId.
   */
  String getClientId();
  /**
   * <code>string client_id = 1;</code>
   * @return The bytes for clientId.
   */
  com.google.protobuf.ByteString
      getClientIdBytes();

  /**
   * <pre>
   * 请求时间
   * </pre>
   *
   * <code>int64 req_time = 2;</code>
   * @return The reqTime.
   */
  long getReqTime();

  /**
   * <code>string client_signkey = 3;</code>
   * @return The clientSignkey.
   */
  String getClientSignkey();
  /**
   * <code>string client_signkey = 3;</code>
   * @return The bytes for clientSignkey.
   */
  com.google.protobuf.ByteString
      getClientSignkeyBytes();

  /**
   * <code>string email = 10;</code>
   * @return The email.
   */
  String getEmail();
  /**
   * <code>string email = 10;</code>
   * @return The bytes for email.
   */
  com.google.protobuf.ByteString
      getEmailBytes();

  /**
   * <code>string mobile = 11;</code>
   * @return The mobile.
   */
  String getMobile();
  /**
   * <code>string mobile = 11;</code>
   * @return The bytes for mobile.
   */
  com.google.protobuf.ByteString
      getMobileBytes();

  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string vcode = 12;</code>
   * @return The vcode.
   */
  String getVcode();
  /**
   * <pre>
   * 验证码
   * </pre>
   *
   * <code>string vcode = 12;</code>
   * @return The bytes for vcode.
   */
  com.google.protobuf.ByteString
      getVcodeBytes();

  /**
   * <code>string md5_pass = 13;</code>
   * @return The md5Pass.
   */
  String getMd5Pass();
  /**
   * <code>string md5_pass = 13;</code>
   * @return The bytes for md5Pass.
   */
  com.google.protobuf.ByteString
      getMd5PassBytes();

  /**
   * <pre>
   * 国家码
   * </pre>
   *
   * <code>string country_code = 14;</code>
   * @return The countryCode.
   */
  String getCountryCode();
  /**
   * <pre>
   * 国家码
   * </pre>
   *
   * <code>string country_code = 14;</code>
   * @return The bytes for countryCode.
   */
  com.google.protobuf.ByteString
      getCountryCodeBytes();

  /**
   * <pre>
   * 角色
   * </pre>
   *
   * <code>int32 role = 9;</code>
   * @return The role.
   */
  int getRole();
}
