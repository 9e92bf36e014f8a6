/*
 * Receives the update check result as an AppMarketUpdateInfo.
 */
package com.hihonor.magichome.app_api.checkmarket;

public interface OnCheckerCallBack {
    void onCheckResult(AppMarketUpdateInfo info);
}
