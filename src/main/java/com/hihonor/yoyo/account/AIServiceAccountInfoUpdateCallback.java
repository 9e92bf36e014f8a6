/*
 * Single-method callback that receives one EarPhoneAccountInfo value as an update.
 */
package com.hihonor.yoyo.account;

public interface AIServiceAccountInfoUpdateCallback {
    void onInfoUpdate(EarPhoneAccountInfo earPhoneAccountInfo);
}
