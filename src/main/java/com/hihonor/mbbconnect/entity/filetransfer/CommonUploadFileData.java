/*
 * One upload data chunk, holding the payload bytes with its offset, sequence number and length,
 * each set separately.
 */
package com.hihonor.mbbconnect.entity.filetransfer;

public class CommonUploadFileData {
    public int offset;
    public int sequence;
    public byte[] payload;
    public int length;

    /**
     * Stores the array reference as given, and length is a separate field that is not derived from
     * it.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public CommonUploadFileData() {
    }
}
