// Stand-in for the video-call SDK's client callback (com.zenrimex.cloud, not in the tree): the
// client's login, state and online-message events.
package com.zenrimex.cloud;

public interface JCClientCallback {
    void onLogin(boolean result, int reason);

    void onLogout(int reason);

    void onClientStateChange(int state, int oldState);

    void onOnlineMessageSendResult(int operationId, boolean result);

    void onOnlineMessageReceive(String userId, String message);

    void onServerMessageReceive(String type, String from, String message);
}
