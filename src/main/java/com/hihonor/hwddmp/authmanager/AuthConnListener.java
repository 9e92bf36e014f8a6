/*
 * Callback pair reporting whether an auth connection opened, passing the connection on success.
 */
package com.hihonor.hwddmp.authmanager;

public interface AuthConnListener {
    void onAuthConnOpened(IAuthConnection conn);

    void onOpenFailed();
}
