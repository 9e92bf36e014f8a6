/*
 * Bound service that hands remote clients a CallSupplier binder. A client asks getCall for a
 * service type string and receives a server stub wrapping a new DeviceWidgetBridgeService for
 * IDeviceService or a new SceneWidgetBridgeService for ISceneService; any other type yields null.
 */
package com.hihonor.magichome.wds;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.magichome.universal_aidl_core.Call;
import com.hihonor.magichome.universal_aidl_core.CallSupplier;
import com.hihonor.magichome.universal_aidl_core.ServerProxy;
import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.ISceneService;

public class WidgetBridgeDataService extends Service {

    public WidgetBridgeDataService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // A new binder object is built on each onBind call and holds no state of its own.
        return new CallSupplier.Stub() {
            @Override
            public Call getCall(String s) throws RemoteException {
                // Switching on a null string throws NullPointerException, so a null type fails the
                // call instead of returning null.
                switch (s) {
                    case "device_service_type":
                        return ServerProxy.createServerStub(IDeviceService.class,
                                new DeviceWidgetBridgeService());
                    case "scene_service_type":
                        return ServerProxy.createServerStub(ISceneService.class,
                                new SceneWidgetBridgeService());
                    default:
                        break;
                }
                return null;
            }
        };
    }
}
