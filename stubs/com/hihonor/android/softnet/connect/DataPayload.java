// Stand-in for com.hihonor.android.softnet.connect.DataPayload of the device's soft-bus connection
// SDK (no registry serves it): the bytes of a received stream.
package com.hihonor.android.softnet.connect;

public final class DataPayload {
    private final byte[] bytes;

    public DataPayload(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] asBytes() {
        return bytes;
    }
}
