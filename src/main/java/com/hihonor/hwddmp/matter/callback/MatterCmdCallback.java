/*
 * Receives the string result when an executeClusterCmd call completes.
 */
package com.hihonor.hwddmp.matter.callback;

public interface MatterCmdCallback {
    void onExecuteCompletion(String str);
}
