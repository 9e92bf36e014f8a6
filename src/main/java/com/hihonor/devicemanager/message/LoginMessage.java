/*
 * Immutable login event carrying a user id, an access token and the isAnotherUser flag, all fixed
 * at construction.
 */
package com.hihonor.devicemanager.message;

public class LoginMessage implements Message {

    /**
     * Read through isAnotherUser(); no setter exists, so the value cannot change once posted.
     */
    private final boolean isAnotherUser;

    private final String userId;

    private final String accessToken;

    public LoginMessage(String userId, String accessToken, boolean isAnotherUser) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.isAnotherUser = isAnotherUser;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAnotherUser() {
        return isAnotherUser;
    }
}
