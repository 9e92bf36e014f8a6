package user.Login;

import com.google.protobuf.ByteString;

import common.user.UserProfile;
import common.user.UserProfileOrBuilder;

/**
 * Read-only view shared by Resp and its builder. Only profile is a message field, so only profile
 * has presence. hasProfile tells an unset profile apart from an empty one, and getProfile returns
 * the default instance when it is unset.
 */
public interface RespOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>string user_id = 1;</code>
     * @return The userId.
     */
    String getUserId();
    /**
     * <code>string user_id = 1;</code>
     * @return The bytes for userId.
     */
    ByteString
    getUserIdBytes();

    /**
     * <code>string access_token = 2;</code>
     * @return The accessToken.
     */
    String getAccessToken();
    /**
     * <code>string access_token = 2;</code>
     * @return The bytes for accessToken.
     */
    ByteString
    getAccessTokenBytes();

    /**
     * <code>string refresh_token = 3;</code>
     * @return The refreshToken.
     */
    String getRefreshToken();
    /**
     * <code>string refresh_token = 3;</code>
     * @return The bytes for refreshToken.
     */
    ByteString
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
}
