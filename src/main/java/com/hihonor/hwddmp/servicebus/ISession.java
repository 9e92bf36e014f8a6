/*
 * Describes one data bus session: identity and peer queries, liveness, send and receive with a
 * timeout, encrypt and decrypt helpers, and a data-cache slot for each session. recv takes an
 * offset into its buffer, while send takes no offset parameter.
 */
package com.hihonor.hwddmp.servicebus;

import java.io.FileDescriptor;

public interface ISession {
    public interface IDataCache {}

    String getBusName();

    int getBusVersion();

    int getEncryptOverhead();

    FileDescriptor getFileDescriptor();

    String getGroupId();

    String getDeviceId();

    int getHandle();

    boolean isAccepted();

    boolean isAlive();

    long recv(byte[] buffer, long offset, long length, int timeout);

    long send(byte[] buffer, long length, int timeout);

    IDataCache getDataCache();

    void setDataCache(IDataCache dataCache);

    int getPid();

    int getUid();

    int getRouteType();

    int encrypt(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset);

    int decrypt(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset);
}
