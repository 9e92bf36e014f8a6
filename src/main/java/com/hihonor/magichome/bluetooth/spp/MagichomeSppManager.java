/*
 * Single SppManagerImpl bound to the app context and the current sub-process name. Registering a
 * listener sends a request bundle with the caller's package name, mac and active flag. Each
 * successful response is routed to the listener by the name in its Listener field, and a failed
 * one is reported as a state change. MbbProtocolRegister uses this instance to send data.
 */
package com.hihonor.magichome.bluetooth.spp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.capability.Callback;
import com.hihonor.capability.kit.LogUtil;
import com.hihonor.capability.spp.SppManager;
import com.hihonor.capability.spp.SppManagerImpl;
import com.hihonor.capability.spp.sppimpl.BluetoothSppListener;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.SysUtil;

public class MagichomeSppManager extends SppManagerImpl {
    private static final String TAG = "SppManagerService";

    /**
     * Private, so the only instance is the one built by the nested holder.
     */
    private MagichomeSppManager() {
        super(Server.appInfo.get().getContext(), SysUtil.getSubProcessName());
        LogUtil.info(TAG, "MagichomeSppManager created in process: " + SysUtil.getSubProcessName());
    }

    /**
     * Every request built by this class passes audio_spp as the first argument to the base helper.
     */
    private Bundle createRequestBundle(String method) {
        return createRequestBundle("audio_spp", method);
    }

    public static class MagichomeSppManagerCreator {
        @SuppressLint({"StaticFieldLeak"})
        private static final MagichomeSppManager instance = new MagichomeSppManager();

        private MagichomeSppManagerCreator() {}

        public static MagichomeSppManager getInstance() {
            return instance;
        }
    }

    public static SppManager newInstance() {
        return MagichomeSppManagerCreator.getInstance();
    }

    @Override
    public void registerSppListener(final String packageName, final String mac, final boolean isActive, final BluetoothSppListener bluetoothSppListener) {
        // Returns without any callback when the mac, package name or listener is missing.
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(packageName) || bluetoothSppListener == null) {
            LogUtil.info(TAG, "registerSppListener mac or tag or bluetoothSppListener is null");
            return;
        }

        Bundle bundle = createRequestBundle("registerSppListener");
        bundle.putString("tag", packageName);
        bundle.putString("mac", mac);
        bundle.putBoolean("isActive", isActive);
        enqueue(bundle, new Callback.Stub() {
            @Override
            public void onResponse(Bundle response) {
                if (isSuccess(response)) {
                    String clientStubListener = response.getString("Listener");
                    // The two checks are independent; a response that names neither listener is
                    // logged as success and otherwise dropped.
                    if ("onReceiveData".equals(clientStubListener))
                        bluetoothSppListener.onReceiveData(response.getString("mac"), response.getByteArray("data"));

                    if ("onStateChange".equals(clientStubListener))
                        bluetoothSppListener.onStateChange(response.getString("mac"), response.getInt("state"));

                    LogUtil.info(TAG, "success");
                } else {
                    LogUtil.info(TAG, "failed");
                    // Uses the mac captured from the request, not one from the response, and
                    // reports state 1001.
                    bluetoothSppListener.onStateChange(mac, 1001);
                }

            }
        });
    }
}
