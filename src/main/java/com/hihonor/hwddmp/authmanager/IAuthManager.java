/*
 * Finds an auth connection by device id and connection type, records auth and join results, and
 * marks devices untrusted.
 */
package com.hihonor.hwddmp.authmanager;

public interface IAuthManager {
    public IAuthConnection getAuthConnection(String deviceId, int connType);
    public void setAuthState(IAuthConnection conn, long rc, int state, byte[] session);
    public void setDeviceUntrusted(String deviceId);
    public void setJoinState(IAuthConnection conn, long rc, int state, byte[] session);
}
