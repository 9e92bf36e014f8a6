package velbevio.BindLogin;

import common.user.UserProfile;
import common.user.UserProfileOrBuilder;

/**
 * Read-only view of Resp. profile is a message field, so hasProfile tells an absent profile from
 * an empty one; when absent, getProfile returns the default instance rather than null. The scalar
 * fields have no presence check: an unset expires_in reads as 0, and unset strings read as "".
 */
public interface RespOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 用户id
   * </pre>
   *
   * <code>string user_id = 1;</code>
   */
  java.lang.String getUserId();
  /**
   * <pre>
   * 用户id
   * </pre>
   *
   * <code>string user_id = 1;</code>
   */
  com.google.protobuf.ByteString
      getUserIdBytes();

  /**
   * <pre>
   * 登录返回的access_token
   * </pre>
   *
   * <code>string access_token = 2;</code>
   */
  java.lang.String getAccessToken();
  /**
   * <pre>
   * 登录返回的access_token
   * </pre>
   *
   * <code>string access_token = 2;</code>
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <pre>
   * 登录返回的refresh_token
   * </pre>
   *
   * <code>string refresh_token = 3;</code>
   */
  java.lang.String getRefreshToken();
  /**
   * <pre>
   * 登录返回的refresh_token
   * </pre>
   *
   * <code>string refresh_token = 3;</code>
   */
  com.google.protobuf.ByteString
      getRefreshTokenBytes();

  /**
   * <pre>
   * lifetime
   * </pre>
   *
   * <code>int64 expires_in = 4;</code>
   */
  long getExpiresIn();

  /**
   * <pre>
   * 用户详细信息
   * </pre>
   *
   * <code>.UserProfile profile = 5;</code>
   */
  boolean hasProfile();
  /**
   * <pre>
   * 用户详细信息
   * </pre>
   *
   * <code>.UserProfile profile = 5;</code>
   */
  UserProfile getProfile();
  /**
   * <pre>
   * 用户详细信息
   * </pre>
   *
   * <code>.UserProfile profile = 5;</code>
   */
  UserProfileOrBuilder getProfileOrBuilder();

  /**
   * <code>string sign = 6;</code>
   */
  java.lang.String getSign();
  /**
   * <code>string sign = 6;</code>
   */
  com.google.protobuf.ByteString
      getSignBytes();
}
