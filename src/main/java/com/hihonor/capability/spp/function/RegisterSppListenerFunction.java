/*
 * Handles "registerSppListener" for both client registration styles. It reads tag, mac, isActive
 * and the only-SPP flag, then registers a BluetoothSppListener with the BluetoothSppManager
 * singleton. That listener keeps the caller's Callback and turns every data or state event into a
 * success Bundle. The "Listener" key names the event, which SppManagerImpl uses to dispatch it.
 * One request can therefore produce any number of onResponse calls, for as long as the manager
 * keeps the listener. A RemoteException on delivery is only logged; the listener is not removed.
 */
package com.hihonor.capability.spp.function;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.capability.Callback;
import com.hihonor.capability.kit.LogUtil;
import com.hihonor.capability.spp.sppimpl.BluetoothSppListener;
import com.hihonor.capability.spp.sppimpl.BluetoothSppManager;

/**
 * 功能名称：注册Spp监听
 *
 */
public class RegisterSppListenerFunction extends BaseSppFunction {
    public static final String FUNCTION_NAME = "registerSppListener";
    private static final String TAG = "fun_spp_reg";

    @Override
    public void call(Bundle params, final Callback callback) {
        String tag = params.getString(SppConstant.KEY_TAG);
        String mac = params.getString(SppConstant.KEY_MAC);
        boolean isActive = params.getBoolean(SppConstant.KEY_IS_ACTIVE);
        // A missing key reads as false, so only requests from the client's registerOnlySppListener
        // reach the else branch.
        boolean isOnlySpp = params.getBoolean(SppConstant.KEY_IS_ONLY_SPP);
        if (!isOnlySpp) {
            // The literal true is passed as the fourth argument on both paths.
            BluetoothSppManager.getInstance().registerSppListener(tag, mac, isActive, true, new BluetoothSppListener(){

                @Override
                public void onReceiveData(String mac, byte[] data) {
                    // Code 0 makes the client's isSuccess check pass. Without it, the client would
                    // log "failed" and drop the event.
                    Bundle result = createResponse(0);
                    result.putString("Listener", "onReceiveData");
                    result.putString("mac", mac);
                    result.putByteArray("data", data);

                    try {
                        callback.onResponse(result);
                    } catch (RemoteException e) {
                        // Only this one event is lost. The listener stays registered, so later
                        // events still try the same callback.
                        LogUtil.error(TAG, "onReceiveData, RemoteException");
                    }
                }

                @Override
                public void onStateChange(String mac, int state) {
                    Bundle result = createResponse(0);
                    result.putString("Listener", "onStateChange");
                    result.putString("mac", mac);
                    result.putInt("state", state);

                    try {
                        callback.onResponse(result);
                    } catch (RemoteException e) {
                        LogUtil.error(TAG, "onStateChange, RemoteException");
                    }
                }

            });
        } else {
            registerOnlySppListener(tag, mac, isActive, callback);
        }
    }


    /**
     * Builds the same reply Bundles as the anonymous listener above. The only difference is that
     * it registers through BluetoothSppManager.registerOnlySppListener.
     */
    private void registerOnlySppListener(String tag, String mac, boolean isActive, final Callback callback) {
        BluetoothSppManager.getInstance().registerOnlySppListener(tag, mac, isActive, true, new BluetoothSppListener() {
            @Override
            public void onReceiveData(String mac, byte[] data) {
                Bundle result = createResponse(0);
                result.putString("Listener", "onReceiveData");
                result.putString("mac", mac);
                result.putByteArray("data", data);

                try {
                    callback.onResponse(result);
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "onReceiveData, RemoteException");
                }
            }

            @Override
            public void onStateChange(String mac, int state) {
                Bundle result = createResponse(0);
                result.putString("Listener", "onStateChange");
                result.putString("mac", mac);
                result.putInt("state", state);

                try {
                    callback.onResponse(result);
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "onStateChange, RemoteException");
                }
            }

        });
    }
}
