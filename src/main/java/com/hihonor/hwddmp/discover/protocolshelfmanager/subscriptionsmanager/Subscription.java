/*
 * Fields hold one discovery subscription: the requesting module, its subscribe parameters, the
 * callback to notify and a creation time the caller supplies. All four fields are final and are
 * set once in the constructor.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager;

import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;

public class Subscription {
    private final InnerDiscoveryCallback mCallback;

    private final long mCreateTime;
    private final String mModuleName;
    private final SubscribeInfo mSubscribeInfo;

    public Subscription(String moduleName, SubscribeInfo subscribeInfo, InnerDiscoveryCallback callback,
                        long createTime) {
        mModuleName = moduleName;
        mSubscribeInfo = subscribeInfo;
        mCallback = callback;
        mCreateTime = createTime;
    }

    public InnerDiscoveryCallback getCallback() {
        return mCallback;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public String getModuleName() {
        return mModuleName;
    }

    /**
     * The id is read through the held SubscribeInfo rather than stored, so a null subscribeInfo
     * given to the constructor makes this throw NullPointerException.
     */
    public int getSubscribeId() {
        return mSubscribeInfo.getSubscribeId();
    }

    public SubscribeInfo getSubscribeInfo() {
        return mSubscribeInfo;
    }
}
