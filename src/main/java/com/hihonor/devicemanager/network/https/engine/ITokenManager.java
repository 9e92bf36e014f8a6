package com.hihonor.devicemanager.network.https.engine;

/**
 * Gives HttpsEngine the token of each request, and is told when the cloud rejected it as expired.
 */
public interface ITokenManager {
    Token getToken();

    void refreshToken();

    /**
     * The account a device cloud request is made for: user id and access token.
     */
    class Token {
        private final String userId;

        private final String accessToken;

        public Token(String userId, String accessToken) {
            this.userId = userId;
            this.accessToken = accessToken;
        }

        public String getUserId() {
            return userId;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
