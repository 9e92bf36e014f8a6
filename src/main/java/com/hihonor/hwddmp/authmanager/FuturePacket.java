/*
 * One-shot handoff: one thread blocks in getData until another thread calls setData or the timeout
 * passes; module and seq tag the request.
 */
package com.hihonor.hwddmp.authmanager;

import android.os.ConditionVariable;

public class FuturePacket {
    public byte[] data;

    private ConditionVariable dataCV;
    
    public int module;
    
    public long seq;

    public FuturePacket(int mod, long sequence) {
        module = mod;
        seq = sequence;
        data = null;
        dataCV = new ConditionVariable(false);
    }

    /**
     * After a timeout it returns data as it stands, null if setData was not called; once set, the
     * condition stays open and later calls return at once.
     */
    public byte[] getData(long timeoutMs) {
        dataCV.block(timeoutMs);
        return data;
    }
    
    public int getModule() {
        return module;
    }
    
    public void setData(byte[] responseData) {
        data = responseData;
        dataCV.open();
    }
}
