/*
 * Chooses which device id list to reconcile against the local folder list. Success uses the
 * freshly returned ids, and failure uses the cloud list captured at construction, so
 * syncFolderDevices runs in both cases.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;

import java.util.List;

class FolderSyncCallback implements DeviceCallback<List<String>> {

    private final HomeRepository owner;

    private final List<String> localList;

    private final List<String> cloudList;

    FolderSyncCallback(HomeRepository owner, List<String> localList, List<String> cloudList) {
        this.owner = owner;
        this.localList = localList;
        this.cloudList = cloudList;
    }

    @Override
    public void onSuccess(List<String> deviceIdList) {
        HomeRepository.syncFolderDevices(owner, deviceIdList, localList);
    }

    @Override
    public void onFail(String code, String errorInfo) {
        // The error code and text are ignored; the fallback is the cloud list held since
        // construction.
        HomeRepository.syncFolderDevices(owner, cloudList, localList);
    }
}
