/*
 * Message carrying one boolean, whether the account is silently logged in, fixed at construction
 * and read back through its getter.
 */
package com.hihonor.devicemanager.message;

/**
 * AccountChangedMessage class
 *
 */
public class AccountChangedMessage implements Message {
    private boolean isAccountSilentLoggedIn;

    public AccountChangedMessage(boolean isAccountSilentLoggedIn) {
        this.isAccountSilentLoggedIn = isAccountSilentLoggedIn;
    }

    /**
     * isAccountSilentLoggedIn
     *
     * @return boolean
     */
    public boolean isAccountSilentLoggedIn() {
        return isAccountSilentLoggedIn;
    }
}
