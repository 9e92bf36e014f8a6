/*
 * Single-method listener that is given an AIServiceAccountInfoUpdateCallback when account info is
 * reported invalid.
 */
package com.hihonor.yoyo.account;

public interface AIServiceAccountInfoInvalidListener {
    void onInfoInvalid(AIServiceAccountInfoUpdateCallback callback);
}
