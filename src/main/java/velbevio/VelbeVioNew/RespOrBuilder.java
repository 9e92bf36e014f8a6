package velbevio.VelbeVioNew;

import common.user.UserProfile;
import common.user.UserProfileOrBuilder;

/**
 * Only profile tracks presence, so test hasProfile(), because getProfile() returns the default
 * UserProfile when unset. The other fields read as "" or 0 when absent. has_password is an int32,
 * not a boolean, so callers must compare its value.
 */
public interface RespOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string user_id = 1;</code>
   * @return The userId.
   */
  java.lang.String getUserId();
  /**
   * <code>string user_id = 1;</code>
   * @return The bytes for userId.
   */
  com.google.protobuf.ByteString
      getUserIdBytes();

  /**
   * <code>string access_token = 2;</code>
   * @return The accessToken.
   */
  java.lang.String getAccessToken();
  /**
   * <code>string access_token = 2;</code>
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <code>string refresh_token = 3;</code>
   * @return The refreshToken.
   */
  java.lang.String getRefreshToken();
  /**
   * <code>string refresh_token = 3;</code>
   * @return The bytes for refreshToken.
   */
  com.google.protobuf.ByteString
      getRefreshTokenBytes();

  /**
   * <code>int64 expires_in = 4;</code>
   * @return The expiresIn.
   */
  long getExpiresIn();

  /**
   * <code>.UserProfile profile = 5;</code>
   * @return Whether the profile field is set.
   */
  boolean hasProfile();
  /**
   * <code>.UserProfile profile = 5;</code>
   * @return The profile.
   */
  UserProfile getProfile();
  /**
   * <code>.UserProfile profile = 5;</code>
   */
  UserProfileOrBuilder getProfileOrBuilder();

  /**
   * <code>string sign = 6;</code>
   * @return The sign.
   */
  java.lang.String getSign();
  /**
   * <code>string sign = 6;</code>
   * @return The bytes for sign.
   */
  com.google.protobuf.ByteString
      getSignBytes();

  /**
   * <code>int32 has_password = 7;</code>
   * @return The hasPassword.
   */
  int getHasPassword();
}
