/*
 * Immutable set of parameters for an auth session: type, version, a random value, session id and
 * peer auth id. Values are set on the Builder in any order, and build() copies them into final
 * fields; any value not set stays 0 or null. MbbAuthService.createAuthService reads the type to
 * pick which fields matter: token auth uses the random value and version, and HiChain auth uses
 * the session id and peer auth id.
 */
package com.hihonor.hwddmp.connection.bluetooth.auth;

/**
 * 鉴权信息
 */
public class MbbAuthInfo {

    private final int mAuthType;

    private final int mAuthVersion;

    private final String mRandomA;

    private final String mSessionId;

    private final String mPeerAuthId;

    private MbbAuthInfo(Builder builder) {
        mAuthType = builder.mAuthType;
        mAuthVersion = builder.mAuthVersion;
        mRandomA = builder.mRandomA;
        mSessionId = builder.mSessionId;
        mPeerAuthId = builder.mPeerAuthId;
    }

    public int getAuthType() {
        return mAuthType;
    }

    public int getAuthVersion() {
        return mAuthVersion;
    }

    public String getPeerAuthId() {
        return mPeerAuthId;
    }

    public String getRandomA() {
        return mRandomA;
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Builder
     */
    public static class Builder {
        private int mAuthType;

        private int mAuthVersion;

        private String mRandomA;

        private String mSessionId;

        private String mPeerAuthId;

        public Builder setAuthType(int authType) {
            mAuthType = authType;
            return this;
        }

        public Builder setAuthVersion(int authVersion) {
            mAuthVersion = authVersion;
            return this;
        }

        public Builder setRandomA(String randomA) {
            mRandomA = randomA;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setPeerAuthId(String peerAuthId) {
            mPeerAuthId = peerAuthId;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so later setter
         * calls do not change instances already built.
         */
        public MbbAuthInfo build() {
            return new MbbAuthInfo(this);
        }
    }
}
