/*
 * Client contract used by transports: binder service, app id, package name and connection state.
 */
package com.hihonor.hmf.orb.aidl.client;

import com.hihonor.hmf.orb.aidl.IAIDLInvoke;

/**
 * Api client
 */
public interface ApiClient {
    IAIDLInvoke getService();

    String getAppID();

    String getPackageName();

    boolean isConnected();
}
