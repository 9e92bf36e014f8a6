package com.hihonor.honorid.lite.result;

/**
 * Result of a user password check.
 */
public class ChkUserPasswordResult extends Result {
    /**
     * Public with no getter; callers read the field directly.
     */
    public String idToken;

    /**
     * Set idToken
     *
     * @param idToken idToken
     */
    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    @Override
    public String toString() {
        // The full idToken is included in this string.
        return "ChkUserPasswordResult{"
                + "idToken='" + idToken + '\''
                + '}';
    }
}
