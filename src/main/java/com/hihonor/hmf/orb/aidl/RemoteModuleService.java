/*
 * Serves a single AIDLInvoke binder created at construction, and the final onBind returns that
 * same binder for every bind intent.
 */
package com.hihonor.hmf.orb.aidl;

import android.content.Intent;
import android.os.IBinder;

import com.hihonor.hmf.orb.aidl.communicate.AIDLInvoke;

 @Deprecated 
public abstract class RemoteModuleService extends RemoteDiscoveryService {
    public IBinder binder;

    public RemoteModuleService() {
        this.binder = new AIDLInvoke();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }
}
