/*
 * Passed by configDevice to the shelf managers, which report progress, success or failure through
 * it.
 */
package com.hihonor.hwddmp.protocolshelf;

public interface ShelfOperationCallback {
    void onProcess(int process);
    void onSuccess();
    void onFailure(String errorCodeMsg, String businessData);
}
