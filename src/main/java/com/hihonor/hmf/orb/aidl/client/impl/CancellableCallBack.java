/*
 * Transport callback that delivers the outcome to its owner unless cancelled, but always counts
 * down the owner's latch.
 */
package com.hihonor.hmf.orb.aidl.client.impl;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.aidl.DatagramTransport;

import java.util.concurrent.atomic.AtomicBoolean;

class CancellableCallBack implements DatagramTransport.CallBack {
    public PendingResultImpl owner;
    public AtomicBoolean cancelled;

    @Override
    public void onResult(int statusCode, IMessageEntity dataBuffer) {
        if (!cancelled.get()) {
            PendingResultImpl.deliver(owner, statusCode, dataBuffer);
        }
        // Counted down even when cancelled so that a thread waiting on this latch is released.
        PendingResultImpl.getLatch(owner).countDown();
    }
}
