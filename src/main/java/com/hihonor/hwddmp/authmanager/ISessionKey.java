/*
 * Exposes one session key's index and its raw key bytes.
 */
package com.hihonor.hwddmp.authmanager;

public interface ISessionKey {
    public int getIndex();
    public byte[] getKey();
}
