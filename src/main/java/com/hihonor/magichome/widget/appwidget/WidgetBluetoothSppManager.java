/*
 * Wraps the SPP service obtained from KitManagerLoader for one device, identified by mMac.
 * Outgoing bytes pass through sendData only for that MAC, and incoming bytes go to the matching
 * channel of mChannelApi. Link state changes become calls on mConnectListener. mChannelApi,
 * mConnectListener and mMac are public fields with no setters in this class.
 */
package com.hihonor.magichome.widget.appwidget;

import android.text.TextUtils;

import com.hihonor.capability.export.KitManagerLoader;
import com.hihonor.capability.spp.SppManager;
import com.hihonor.capability.spp.sppimpl.BluetoothSppListener;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;

import java.util.Arrays;

public class WidgetBluetoothSppManager  implements BluetoothSppListener {
    public static final String TAG = "WidgetBluetoothSppManager";

    public final SppManager mSppManager;
    public MbbProtocolMultiChannelApi mChannelApi;
    public SppConnectListener mConnectListener;
    public String mMac;

    private WidgetBluetoothSppManager() {
        // If this lookup returns null, sendData refuses every send.
        mSppManager = KitManagerLoader.getServiceManager(HonorApplication.getAppContext(), SppManager.class);
    }

    public static class BluetoothSppManagerHolder {
        static {
            new WidgetBluetoothSppManager();
        }
    }

    public boolean sendData(String mac, byte[] data) {
        if (this.mSppManager == null) {
            LogUtil.b(TAG, new String[]{"mSppManager is null "});
            return false;
        }
        // Only the MAC stored in mMac may be written to; TextUtils.equals also treats two nulls as
        // equal.
        if (!TextUtils.equals(this.mMac, mac)) {
            LogUtil.b(TAG, new String[]{"this mac is error"});
            return false;
        }
        return this.mSppManager.sendData(mac, data);
    }

    @Override
    public void onReceiveData(String mac, byte[] data) {
        LogUtil.b(TAG, new String[]{"onReceiveData mac" + mac + ";data" + Arrays.toString(data)});
        // Bytes go to the channel registered for this MAC; if there is none, the Optional is empty
        // and the data is dropped.
        this.mChannelApi.b(mac).ifPresent(connectChannel -> connectChannel.a(data));
    }

    @Override
    public void onStateChange(String mac, int state) {
        LogUtil.c(TAG, "onStateChange mac" + SecurityUtil.maskAutoRange(mac) + " state" + state);
        // State 4 maps to disconnected, 6 to failed, 7 to connected, and any other value to
        // connecting; each callback is skipped while no listener is set.
        if (state == 4) {
            if (this.mConnectListener != null) {
                this.mConnectListener.onDisconnected();
            }
        } else if (state == 6) {
            if (this.mConnectListener != null) {
                this.mConnectListener.onConnectFailed();
            }
        } else if (state != 7) {
            if (this.mConnectListener != null) {
                this.mConnectListener.onConnecting();
            }
        } else if (this.mConnectListener != null) {
            this.mConnectListener.onConnected();
        }
    }

    /**
     * Only onConnected must be implemented; the other callbacks default to doing nothing.
     */
    public interface SppConnectListener {
        void onConnected();

        default void onDisconnected() {
        }

        default void onConnecting() {
        }

        default void onConnectFailed() {
        }
    }
}
