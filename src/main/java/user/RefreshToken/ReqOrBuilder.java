package user.RefreshToken;

/**
 * Shared read view of Req and its builder. String fields have no has-method, so unset and empty
 * both read as "". An unset req_time reads as 0. Field numbers skip from 3 to 9. The numbers
 * identify fields on the wire, so renumbering breaks peers built from the old schema.
 */
public interface ReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:RefreshToken.Req)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 接口开放平台 id
   * </pre>
   *
   * <code>string client_id = 1;</code>
   * @return The clientId.
   */
  java.lang.String getClientId();
  /**
   * <pre>
   * 接口开放平台 id
   * </pre>
   *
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
   * <pre>
   * 国家区号，如:86
   * </pre>
   *
   * <code>string country_code = 9;</code>
   * @return The countryCode.
   */
  java.lang.String getCountryCode();
  /**
   * <pre>
   * 国家区号，如:86
   * </pre>
   *
   * <code>string country_code = 9;</code>
   * @return The bytes for countryCode.
   */
  com.google.protobuf.ByteString
      getCountryCodeBytes();

  /**
   * <code>string email = 10;</code>
   * @return The email.
   */
  java.lang.String getEmail();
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
  java.lang.String getMobile();
  /**
   * <code>string mobile = 11;</code>
   * @return The bytes for mobile.
   */
  com.google.protobuf.ByteString
      getMobileBytes();

  /**
   * <pre>
   * 刷新令牌
   * </pre>
   *
   * <code>string refresh_token = 12;</code>
   * @return The refreshToken.
   */
  java.lang.String getRefreshToken();
  /**
   * <pre>
   * 刷新令牌
   * </pre>
   *
   * <code>string refresh_token = 12;</code>
   * @return The bytes for refreshToken.
   */
  com.google.protobuf.ByteString
      getRefreshTokenBytes();
}
