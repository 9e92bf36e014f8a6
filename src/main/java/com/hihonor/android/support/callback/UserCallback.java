package com.hihonor.android.support.callback;

/**
 * Supplies the signed-in user's id and access token to the support SDK.
 */
public interface UserCallback {
    String getUserId();

    String getAccessToken();
}
