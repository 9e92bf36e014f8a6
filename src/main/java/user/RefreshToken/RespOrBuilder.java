package user.RefreshToken;

/**
 * Shared read view of Resp and its builder. Only profile, a message field, has a has-method. An
 * unset profile still returns a default instance rather than null, so check hasProfile to tell it
 * apart from a set one. An unset expires_in reads as 0.
 */
public interface RespOrBuilder extends
    // @@protoc_insertion_point(interface_extends:RefreshToken.Resp)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 用户id
   * </pre>
   *
   * <code>string user_id = 1;</code>
   * @return The userId.
   */
  java.lang.String getUserId();
  /**
   * <pre>
   * 用户id
   * </pre>
   *
   * <code>string user_id = 1;</code>
   * @return The bytes for userId.
   */
  com.google.protobuf.ByteString
      getUserIdBytes();

  /**
   * <pre>
   * 访问令牌
   * </pre>
   *
   * <code>string access_token = 2;</code>
   * @return The accessToken.
   */
  java.lang.String getAccessToken();
  /**
   * <pre>
   * 访问令牌
   * </pre>
   *
   * <code>string access_token = 2;</code>
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <pre>
   * 刷新令牌
   * </pre>
   *
   * <code>string refresh_token = 3;</code>
   * @return The refreshToken.
   */
  java.lang.String getRefreshToken();
  /**
   * <pre>
   * 刷新令牌
   * </pre>
   *
   * <code>string refresh_token = 3;</code>
   * @return The bytes for refreshToken.
   */
  com.google.protobuf.ByteString
      getRefreshTokenBytes();

  /**
   * <pre>
   * 令牌有效期
   * </pre>
   *
   * <code>int64 expires_in = 4;</code>
   * @return The expiresIn.
   */
  long getExpiresIn();

  /**
   * <pre>
   * 用户信息
   * </pre>
   *
   * <code>.UserProfile profile = 5;</code>
   * @return Whether the profile field is set.
   */
  boolean hasProfile();
  /**
   * <pre>
   * 用户信息
   * </pre>
   *
   * <code>.UserProfile profile = 5;</code>
   * @return The profile.
   */
  common.user.UserProfile getProfile();
  /**
   * <pre>
   * 用户信息
   * </pre>
   *
   * <code>.UserProfile profile = 5;</code>
   */
  common.user.UserProfileOrBuilder getProfileOrBuilder();
}
