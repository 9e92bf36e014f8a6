package com.dorbebex.updater.upsdk.api;

/**
 * Told the outcome of an update call and then each step of the download and install.
 */
public interface UpdateListener extends Callback {
    void onDownloadStart(AppStatusInfo status);

    void onDownloadProgress(AppStatusInfo status);

    void onDownloadSuccess(AppStatusInfo status);

    void onDownloadFail(AppStatusInfo status);

    void onDownloadPause(AppStatusInfo status);

    void onDownloadInstallCancel(AppStatusInfo status);

    void onDownloadWaiting(AppStatusInfo status);

    void onInstallStart(AppStatusInfo status);

    void onInstallSuccess(AppStatusInfo status);

    void onInstallFail(AppStatusInfo status);

    /** The updater's service went away. */
    void onServiceShutdown();
}
