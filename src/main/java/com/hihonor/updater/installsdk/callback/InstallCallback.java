package com.hihonor.updater.installsdk.callback;

import com.hihonor.updater.installsdk.api.AppStatusInfo;

/**
 * Told of the status of an install session.
 */
public interface InstallCallback {
    void onStatus(AppStatusInfo status);
}
