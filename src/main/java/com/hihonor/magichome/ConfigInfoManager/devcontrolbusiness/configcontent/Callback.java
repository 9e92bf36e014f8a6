/*
 * Receives whether a content read succeeded and the value it produced.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent;

public interface Callback {
    void onResult(boolean isSuccess, String resultValue);
}
