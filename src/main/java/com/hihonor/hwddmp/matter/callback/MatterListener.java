/*
 * Passed to connect; receives connection events and property and action responses.
 */
package com.hihonor.hwddmp.matter.callback;

public interface MatterListener {
    void onConnected();

    void onDisconnected();

    int onSetPropertyRsp(String str);

    int onGetPropertyRsp(String str);

    int onExecActionRsp(String str);
}
