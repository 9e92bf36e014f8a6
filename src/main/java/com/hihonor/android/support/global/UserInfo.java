package com.hihonor.android.support.global;

import com.hihonor.android.support.callback.UserCallback;

/**
 * The host app's signed-in user, as it hands it to the support SDK.
 */
public interface UserInfo extends UserCallback {
}
