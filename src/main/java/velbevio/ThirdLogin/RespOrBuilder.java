package velbevio.ThirdLogin;

import common.user.UserProfile;

/**
 * Read access shared by Resp and its builder. profile is the only field with a has method. Call
 * hasProfile first, because getProfile returns a default UserProfile when the field is unset.
 * has_password is an int32, not a boolean.
 */
public interface RespOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 用户id
   * </pre>
   *
   * <code>optional string user_id = 1;</code>
   */
  String getUserId();
  /**
   * <pre>
   * 用户id
   * </pre>
   *
   * <code>optional string user_id = 1;</code>
   */
  com.google.protobuf.ByteString
      getUserIdBytes();

  /**
   * <pre>
   * token
   * </pre>
   *
   * <code>optional string access_token = 2;</code>
   */
  String getAccessToken();
  /**
   * <pre>
   * token
   * </pre>
   *
   * <code>optional string access_token = 2;</code>
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <pre>
   * 刷新token
   * </pre>
   *
   * <code>optional string refresh_token = 3;</code>
   */
  String getRefreshToken();
  /**
   * <pre>
   * 刷新token
   * </pre>
   *
   * <code>optional string refresh_token = 3;</code>
   */
  com.google.protobuf.ByteString
      getRefreshTokenBytes();

  /**
   * <code>optional int64 expires_in = 4;</code>
   */
  long getExpiresIn();

  /**
   * <pre>
   *其他用户信息
   * </pre>
   *
   * <code>optional .UserProfile profile = 5;</code>
   */
  boolean hasProfile();
  /**
   * <pre>
   *其他用户信息
   * </pre>
   *
   * <code>optional .UserProfile profile = 5;</code>
   */
  UserProfile getProfile();
  /**
   * <pre>
   *其他用户信息
   * </pre>
   *
   * <code>optional .UserProfile profile = 5;</code>
   */
  common.user.UserProfileOrBuilder getProfileOrBuilder();

  /**
   * <pre>
   *sign
   * </pre>
   *
   * <code>optional string sign = 6;</code>
   */
  String getSign();
  /**
   * <pre>
   *sign
   * </pre>
   *
   * <code>optional string sign = 6;</code>
   */
  com.google.protobuf.ByteString
      getSignBytes();

  /**
   * <code>optional int32 has_password = 7;</code>
   */
  int getHasPassword();
}
