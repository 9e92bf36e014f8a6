package com.hihonor.honorid.lite.result;

/**
 * Result of a sign-in.
 */
public class SignInResult extends Result {
    public String authCode;

    public String regionCode;

    /**
     * Has a setter but no getter; it can only be read through the public field.
     */
    public String securityLevel;

    /**
     * Get auth code
     *
     * @return authCode
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Set auth code
     *
     * @param authCode authCode
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Get region code
     *
     * @return regionCode
     */
    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Set region code
     *
     * @param regionCode regionCode
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Set security level
     *
     * @param securityLevel securityLevel
     */
    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    @Override
    public String toString() {
        // The auth code appears in full in this string, together with the region code and security
        // level.
        return "SignInResult{"
                + "authCode='" + authCode + '\''
                + ", regionCode='" + regionCode + '\''
                + ", securityLevel='" + securityLevel + '\''
                + '}';
    }
}
