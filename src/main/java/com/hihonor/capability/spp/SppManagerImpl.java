/*
 * Client-side SPP API. Each call becomes a request Bundle addressed to the "audio_spp" module and
 * named after a service function, then goes out through the base class. Connect, disconnect and
 * send use execute and return isSuccess of the reply. Listener registration and unregistration,
 * and the profile-close setting, use enqueue with a Callback.Stub and only log the outcome. A
 * registration callback can receive many result Bundles, one per event; the "Listener" string in
 * each picks which BluetoothSppListener method to call. Function names and keys here must match
 * those registered by SppFunctionFactory and read by the function classes.
 */
package com.hihonor.capability.spp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.capability.Callback;
import com.hihonor.capability.kit.BaseManagerImpl;
import com.hihonor.capability.kit.LogUtil;
import com.hihonor.capability.spp.function.SppConstant;
import com.hihonor.capability.spp.sppimpl.BluetoothSppListener;

/**
 * spp通道
 *
 */
public class SppManagerImpl extends BaseManagerImpl implements SppManager {
    /**
     * Used only as the log tag, including the log line written by each constructor.
     */
    private static final String TAG = "SppManagerService";

    /**
     * 构造函数
     * @param context 上下文对象
     */
    public SppManagerImpl(Context context) {
        super(context);
        LogUtil.info(TAG, TAG);
    }

    /**
     * 构造函数
     * @param context 上下文对象
     * @param moduleName 功能集名称
     */
    public SppManagerImpl(Context context, String moduleName) {
        super(context, moduleName);
        LogUtil.info(TAG, TAG);
    }

    @Override
    public void registerSppListener(BluetoothSppListener bluetoothSppListener) {
        // The deprecated one-argument form always registers under the fixed tag "default", so only
        // unregisterSppListener("default") or a matching tag undoes it.
        registerSppListener("default", bluetoothSppListener);
    }

    @Override
    public void unregisterSppListener(String tag) {
        // No mac key is put here. On the service side, UnregisterSppListenerFunction reads the
        // missing mac as null and passes null to BluetoothSppManager.
        Bundle request = createRequestBundle("unregisterSppListener");
        request.putString(SppConstant.KEY_TAG, tag);

        enqueue(request, new Callback.Stub() {
            @Override
            public void onResponse(Bundle result) {
                if (isSuccess(result)) {
                    LogUtil.info(TAG, "unregisterSppListener success");
                } else {
                    LogUtil.info(TAG, "unregisterSppListener failed");
                }
            }
        });
    }

    @Override
    public void unregisterSppListener(String tag, String mac) {
        // Same request as the one-argument form, plus the device mac, so the service can remove
        // the listener for this tag and this device.
        Bundle request = createRequestBundle("unregisterSppListener");
        request.putString(SppConstant.KEY_TAG, tag);
        request.putString(SppConstant.KEY_MAC, mac);

        enqueue(request, new Callback.Stub() {
            @Override
            public void onResponse(Bundle result) {
                if (isSuccess(result)) {
                    LogUtil.info(TAG, "unregisterSppListener success");
                } else {
                    LogUtil.info(TAG, "unregisterSppListener failed");
                }
            }
        });
    }

    @Override
    public void registerSppListener(final String tag, final BluetoothSppListener bluetoothSppListener) {
        // Invalid input returns silently. No request is sent and the caller gets no error, so a
        // listener that never fires may mean this guard was hit.
        if (TextUtils.isEmpty(tag) || bluetoothSppListener == null) {
            LogUtil.info(TAG, "registerSppListener tag or bluetoothSppListener is null");
            return;
        }

        // Only the tag is sent. The service reads the missing mac as null, and isActive and
        // is_only_spp as false, so it takes the plain registerSppListener path.
        Bundle request = createRequestBundle("registerSppListener");
        request.putString(SppConstant.KEY_TAG, tag);

        enqueue(request, new Callback.Stub() {
            @Override
            public void onResponse(Bundle result) {
                if (isSuccess(result)) {
                    // The service fills "Listener", "mac", "data" and "state" with these literal
                    // strings. A successful reply naming neither event only writes the "success"
                    // log line.
                    String listener = result.getString("Listener");
                    if ("onReceiveData".equals(listener)) {
                        bluetoothSppListener.onReceiveData(result.getString("mac"), result.getByteArray("data"));
                    }
                    if ("onStateChange".equals(listener)) {
                        bluetoothSppListener.onStateChange(result.getString("mac"), result.getInt("state"));
                    }
                    LogUtil.info(TAG, "success");
                } else {
                    LogUtil.info(TAG, "failed");
                }
            }
        });
    }

    @Override
    public void registerSppListener(final String tag, final String mac, final boolean isActive,
            final BluetoothSppListener bluetoothSppListener) {
        // Unlike the tag-only form, this one also rejects an empty mac before anything is queued.
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(tag) || bluetoothSppListener == null) {
            LogUtil.info(TAG, "registerSppListener mac or tag or bluetoothSppListener is null");
            return;
        }

        Bundle request = createRequestBundle("registerSppListener");
        request.putString(SppConstant.KEY_TAG, tag);
        request.putString(SppConstant.KEY_MAC, mac);
        request.putBoolean(SppConstant.KEY_IS_ACTIVE, isActive);

        enqueue(request, new Callback.Stub() {
            @Override
            public void onResponse(Bundle result) {
                if (isSuccess(result)) {
                    String listener = result.getString("Listener");
                    if ("onReceiveData".equals(listener)) {
                        bluetoothSppListener.onReceiveData(result.getString("mac"), result.getByteArray("data"));
                    }
                    if ("onStateChange".equals(listener)) {
                        bluetoothSppListener.onStateChange(result.getString("mac"), result.getInt("state"));
                    }
                    LogUtil.info(TAG, "success");
                } else {
                    LogUtil.info(TAG, "failed");
                }
            }
        });
    }

    /**
     * Every request in this class goes through here. "audio_spp" must equal
     * SppFunctionFactory.MODULE_NAME or no function is found for it.
     */
    private Bundle createRequestBundle(String function) {
        return createRequestBundle("audio_spp", function);
    }

    @Override
    public boolean connectSpp(String mac, boolean isActive, boolean isLongConnection) {
        Bundle request = createRequestBundle("connectSpp");
        request.putString(SppConstant.KEY_MAC, mac);
        request.putBoolean(SppConstant.KEY_IS_ACTIVE, isActive);
        request.putBoolean(SppConstant.KEY_IS_LONG_CONNECTION, isLongConnection);

        // ConnectSppFunction answers code 0 whenever params is non-null and ignores what
        // BluetoothSppManager.connectSpp does. So true means the request was handled, not that the
        // link is up.
        return isSuccess(execute(request));
    }

    @Override
    public boolean disConnectSpp(String mac) {
        // The deprecated and new disconnect share the function name "disconnectSpp". Only the
        // absence of the "type" key tells the service to call disconnectSpp.
        Bundle request = createRequestBundle("disconnectSpp");
        request.putString(SppConstant.KEY_MAC, mac);

        return isSuccess(execute(request));
    }

    @Override
    public boolean disConnectSppNew(String mac) {
        Bundle request = createRequestBundle("disconnectSpp");
        request.putString(SppConstant.KEY_MAC, mac);
        // DisconnectSppFunction compares "type" with "destroyNew" and, on a match, calls
        // disConnectSppNew instead of disconnectSpp.
        request.putString("type", "destroyNew");

        return isSuccess(execute(request));
    }

    @Override
    public void registerOnlySppListener(final String tag, final String mac, final boolean isActive,
            final BluetoothSppListener bluetoothSppListener) {
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(tag) || bluetoothSppListener == null) {
            LogUtil.info(TAG, "registerOnlySppListener mac or tag or bluetoothSppListener is null");
            return;
        }

        Bundle request = createRequestBundle("registerSppListener");
        request.putString(SppConstant.KEY_TAG, tag);
        request.putString(SppConstant.KEY_MAC, mac);
        request.putBoolean(SppConstant.KEY_IS_ACTIVE, isActive);
        request.putBoolean(SppConstant.KEY_IS_ONLY_SPP, true);

        enqueue(request, new Callback.Stub() {
            @Override
            public void onResponse(Bundle result) {
                if (isSuccess(result)) {
                    String listener = result.getString("Listener");
                    if ("onReceiveData".equals(listener)) {
                        bluetoothSppListener.onReceiveData(result.getString("mac"), result.getByteArray("data"));
                    }
                    if ("onStateChange".equals(listener)) {
                        bluetoothSppListener.onStateChange(result.getString("mac"), result.getInt("state"));
                    }
                    LogUtil.info(TAG, "success");
                } else {
                    LogUtil.info(TAG, "failed");
                }
            }
        });
    }

    @Override
    public boolean sendData(String mac, byte[] data) {
        Bundle request = createRequestBundle("sendData");
        request.putString(SppConstant.KEY_MAC, mac);
        request.putByteArray(SppConstant.KEY_DATA, data);

        // As with connect, SendDataFunction replies 0 for any non-null params, so true does not
        // confirm the bytes were written. A null data array is passed through unchanged.
        return isSuccess(execute(request));
    }

    @Override
    public void setCloseSppWhenProfileClosed(String mac,boolean closeSpp) {
        // Handled by OtaFunction. That function passes the flag first and the mac second to
        // BluetoothSppManager.setCloseSppWhenProfileClosed, the reverse of this method's
        // parameters.
        Bundle request = createRequestBundle("otaState");
        request.putBoolean(SppConstant.KEY_CLOSE_SPP, closeSpp);
        request.putString(SppConstant.KEY_MAC, mac);
        // OtaFunction never calls its callback, so this response handler gets no reply from that
        // function.
        enqueue(request, new Callback.Stub() {
            @Override
            public void onResponse(Bundle result) {
                if (isSuccess(result)) {
                    LogUtil.info(TAG, "setCloseSppWhenProfileClose unregisterSppListener success");
                } else {
                    LogUtil.info(TAG, "setCloseSppWhenProfileClose unregisterSppListener failed");
                }
            }
        });
    }
}
