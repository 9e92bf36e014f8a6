/*
 * Holds one decoded HiChain transport response: the step type from tag 1 and the raw bytes from
 * tag 2.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

public class MbbHiChainResponse {
    private int mDataType; // HiChain step
    private byte[] mData;

    public byte[] getData() {
        return mData;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setData(byte[] mData) {
        this.mData = mData;
    }

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
    }
}
