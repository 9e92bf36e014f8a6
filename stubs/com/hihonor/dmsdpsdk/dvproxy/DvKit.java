// Stand-in for the DvKit SDK's DvKit: binds the distributed-device kit service and hands out its
// managers by name. No kit service runs here: connect() attaches DvManager to a local DMSDPAdapter,
// which reports no devices, and answers onConnect(0); disConnect() detaches the managers.
package com.hihonor.dmsdpsdk.dvproxy;

import android.content.Context;

import com.hihonor.dmsdpsdk.DMSDPAdapter;

import java.util.HashMap;
import java.util.Map;

public class DvKit {
    private static final DvKit INSTANCE = new DvKit();

    private final Map<String, VirtualManager> managers = new HashMap<>();

    private IDvKitConnectCallback callback;

    public static DvKit getInstance() {
        return INSTANCE;
    }

    public int connect(Context context, IDvKitConnectCallback connectCallback) {
        if (context == null || connectCallback == null) {
            return -1;
        }
        synchronized (this) {
            callback = connectCallback;
            DvManager dvManager = DvManager.getInstance();
            dvManager.onConnect(new VirtualService(context.getApplicationContext(), new DMSDPAdapter()));
            managers.put("DvManager", dvManager);
        }
        connectCallback.onConnect(0);
        return 0;
    }

    public synchronized VirtualManager getKitService(String name) {
        return managers.get(name);
    }

    public void disConnect() {
        IDvKitConnectCallback connectCallback;
        synchronized (this) {
            for (VirtualManager manager : managers.values()) {
                manager.onDisconnect();
            }
            managers.clear();
            connectCallback = callback;
            callback = null;
        }
        if (connectCallback != null) {
            connectCallback.onDisconnect(0);
        }
    }
}
