/*
 * Completion signal that readBatchContentAsync fires after a batch read, whether or not data was
 * loaded.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base;

public interface DevCloudControlCallback {
    /**
     * 完成回调
     */
    void onComplete();
}
