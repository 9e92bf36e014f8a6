// Stand-in for the account SDK's account manager: the service-token cookie of a signed-in user. The
// account app and its server are not rebuilt, so no session cookie is held.
package com.hihonor.honorid.account;

import android.content.Context;

public final class AccountManager2 {
    private static final AccountManager2 INSTANCE = new AccountManager2();

    private AccountManager2() {
    }

    public static AccountManager2 getInstance(Context context) {
        return INSTANCE;
    }

    /** the session cookie of this user; none is held here */
    public String getCookie(String userId) {
        return null;
    }
}
