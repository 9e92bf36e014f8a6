// Stand-in for the video-call SDK's call callback (com.zenrimex.cloud, not in the tree): events of
// the call items of one JCCall.
package com.zenrimex.cloud;

public interface JCCallCallback {
    void onCallItemAdd(JCCallItem item);

    void onCallItemRemove(JCCallItem item, int reason, String description);

    void onCallItemUpdate(JCCallItem item, JCCallItem.ChangeParam changeParam);

    void onMessageReceive(String type, String content, JCCallItem item);

    void onMissedCallItem(JCCallItem item);

    void onDtmfReceived(JCCallItem item, int value);

    void onEarlyMediaReceived(JCCallItem item);

    void onSipRingInfoReceived(JCCallItem item, String ringInfo);
}
