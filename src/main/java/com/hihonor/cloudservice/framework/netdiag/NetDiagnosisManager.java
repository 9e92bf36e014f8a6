/*
 * Provides one shared diagnosis manager, created lazily as NetDiagnosisManagerImpl, through which
 * callers register trace ids and read diagnosis data.
 */
package com.hihonor.cloudservice.framework.netdiag;

import com.hihonor.cloudservice.framework.netdiag.info.NetDiagnosisInfo;

/**
 * Declares the external interface for starting, stopping query diagnostic information
 */
public abstract class NetDiagnosisManager {

    private static final String TAG = "NetDiagnosisManager";

    public static volatile NetDiagnosisManager instance = null;

    public static NetDiagnosisManager getInstance() {
        // Double-checked locking: volatile publishes the built instance, and the re-check under
        // the lock stops two racing callers from creating two managers.
        if (instance == null) {
            synchronized (NetDiagnosisManager.class) {
                if (instance == null) {
                    instance = new NetDiagnosisManagerImpl();
                }
            }
        }
        return instance;
    }

    public abstract void registerTrace(String traceId, long timestamp);

    public abstract void unregisterTrace(String traceId, boolean enable);

    public abstract NetDiagnosisInfo getNetDiagnosisInfo();

    public abstract int getSignalInfoCount();
}
