/*
 * Binder service stub that answers getInterface requests by passing the name to a
 * PluginHostService. It returns null and logs when no host service was supplied.
 */
package com.hihonor.magichome.pluginmanager.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.magichome.api.plugin.IPluginService;
import com.hihonor.magichome.utils.LogUtil;

public class PluginServiceImpl extends IPluginService.Stub {
    private static final String TAG = "PluginServiceImpl";
    private static PluginServiceImpl mInstance;
    private PluginHostService mHostService;

    public PluginServiceImpl(PluginHostService service) {
        this.mHostService = service;
    }

    /**
     * Later calls return the instance created first and ignore their argument, so only the first
     * service passed in is kept.
     */
    public static PluginServiceImpl getInstance(PluginHostService service) {
        if (mInstance == null) {
            mInstance = new PluginServiceImpl(service);
        }
        return mInstance;
    }

    @Override
    public IBinder getInterface(String name) throws RemoteException {
        if (this.mHostService == null) {
            LogUtil.logDebug(TAG, "Host service is not initialized");
            return null;
        }
        return this.mHostService.getInterface(name);
    }
}
