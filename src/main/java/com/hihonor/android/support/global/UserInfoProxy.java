package com.hihonor.android.support.global;

import com.hihonor.android.support.callback.UserCallback;

/**
 * The SDK's view of the host's user callback: each call asks the callback again, so a new login
 * is seen at once. A null callback gives no user.
 */
public class UserInfoProxy implements UserInfo {

    private final UserCallback callback;

    public UserInfoProxy(UserCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getUserId() {
        return callback == null ? null : callback.getUserId();
    }

    @Override
    public String getAccessToken() {
        return callback == null ? null : callback.getAccessToken();
    }
}
