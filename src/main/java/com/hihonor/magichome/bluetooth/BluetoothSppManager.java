/*
 * Keeps one process-wide link to a single Bluetooth device, identified by mMac. init stores the
 * context, MAC and receiver, then registers a SendDataCallback on the MbbProtocolMultiChannelApi
 * object for that MAC. It then builds a BluetoothSppImpl with this manager as both its data
 * receiver and its state listener. Incoming bytes pass through receiveData to the stored receiver,
 * and each state change updates mBluetoothSppState, reconnects for state 2 and is passed on to the
 * listener list. Outgoing data from the protocol callback reaches writeData, so init must run
 * before writes or unregisterChannel can act.
 */
package com.hihonor.magichome.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.hihonor.mbbconnect.link.SendDataCallback;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Spp通道管理类
 */
public class BluetoothSppManager implements BluetoothReceiveInterface, BluetoothStateChangeListener {
    public static final String BATTERY = "BluBattery";

    public static final String TAG = BluetoothSppManager.class.getSimpleName();

    /**
     * Set only by init; the channel lookups and writeData's MAC check all read it, so before init
     * it is null.
     */
    public String mMac;

    public int mBluetoothSppState;

    public BluetoothSppImpl mBluetoothSpp;

    public Context mContext;

    public BluetoothReceiveInterface mBluetoothReceiveInterface;

    /**
     * CopyOnWriteArrayList lets stateChange iterate while another thread replaces the listener,
     * without ConcurrentModificationException.
     */
    public final List<BluetoothStateChangeListener> mStateChangeListenerList = new CopyOnWriteArrayList<>();

    /**
     * INSTANCE is created when the holder class is first touched, which here means the first
     * getInstance call.
     */
    public static BluetoothSppManager getInstance() {
        return BluetoothSppManagerHolder.INSTANCE;
    }

    /**
     * Replaces rather than appends: the list is cleared before the add, so at most one listener is
     * kept and the most recent caller wins.
     */
    public void addStateChangeListener(BluetoothStateChangeListener stateChangeListeners) {
        if(null != mStateChangeListenerList) {
            if(mStateChangeListenerList.size() > 0) {
                mStateChangeListenerList.clear();
            }
            mStateChangeListenerList.add(stateChangeListeners);
            LogUtil.c(BATTERY, "addStateChangeListener, currentSize=" + mStateChangeListenerList.size());
        }
    }

    public void getDeviceInfo(String mac, BluetoothReceiveInterface bluetoothReceiveInterface) {
        LogUtil.c(TAG, "receiveData getDeviceInfo handle");
        MbbProtocolMultiChannelApi mbbProtocolChannel = getProtocolChannelApi();
        // Returns without doing anything when the lookup for mMac yields no channel object.
        if (mbbProtocolChannel != null) {
            mbbProtocolChannel.c().b(new RspListener<DeviceInfo>() {
                @Override
                public void onSuccess(DeviceInfo data) {
                }
            });
        }
    }

    public MbbProtocolMultiChannelApi getProtocolChannelApi() {
        return MbbProtocolMultiChannelApi.d(mMac);
    }

    public void init(Context context, String mac, BluetoothReceiveInterface bluetoothReceiveInterface) {
        LogUtil.c(BATTERY, "BluetoothSppManager init");
        // This check only logs; the fields are still assigned and registration still runs with a
        // null context or empty MAC.
        if (null == context || StringUtil.isNullOrEmpty(mac)) {
            LogUtil.b(BATTERY, "context or mac is null");
        }
        mMac = mac;
        mContext = context;
        mBluetoothReceiveInterface = bluetoothReceiveInterface;
        // mbb注册通道
        registerMbbChannel();
        LogUtil.c(BATTERY, "BluetoothSppManager init, new BluetoothSppImpl");
        // Created after registration, with this passed twice, so data and state events from the
        // link route back into receiveData and stateChange.
        mBluetoothSpp = new BluetoothSppImpl(mMac, this, this);
    }


    /**
     * 接收来自蓝牙耳机的数据
     */
    @Override
    public void receiveData(String mac, byte[] data) {
        // Data is dropped without notice when init was given no receiver; the MAC is masked in the
        // log via SysUtil.maskString.
        if (mBluetoothReceiveInterface != null) {
            LogUtil.c(BATTERY, "call back receiveData: " + Arrays.toString(data) + " mac : " + SysUtil.maskString(mac));
            mBluetoothReceiveInterface.receiveData(mac, data);
        }
    }

    public void reconnectSpp() {
        if (mBluetoothSpp != null) {
            mBluetoothSpp.reconnect();
        }
    }

    @Override
    public void stateChange(String mac, int bluetoothSppState) {
        // Stored before reconnecting and before listeners run, so they all see the new value; only
        // the value 2 triggers reconnectSpp.
        mBluetoothSppState = bluetoothSppState;
        if (bluetoothSppState == 2) {
            reconnectSpp();
        }

        for (BluetoothStateChangeListener listener : mStateChangeListenerList) {
            if (listener != null) {
                listener.stateChange(mac, mBluetoothSppState);
            }
        }
    }

    public void unregisterChannel() {
        LogUtil.c(BATTERY, "unregisterChannel");
        MbbProtocolMultiChannelApi mbbProtocolChannelApi = MbbProtocolMultiChannelApi.d(mMac);
        // If either piece is missing, nothing is torn down; otherwise g() is called on the channel
        // object first and the SPP link is destroyed after it.
        if (mbbProtocolChannelApi == null || mBluetoothSpp == null) {
            LogUtil.b(BATTERY, "mbbProtocolMultiChannelApi or mBluetoothSpp is null.");
        }else{
            mbbProtocolChannelApi.g();
            LogUtil.c(BATTERY, "unregisterChannel --> destroy()");
            mBluetoothSpp.destroy();
        }
    }

    public boolean writeData(String mac,byte[] data) {
        // TextUtils.equals treats two nulls as equal; e.g. after init with MAC X, writeData(Y,
        // data) logs and returns false, while writeData(X, data) returns write's result.
        if (mBluetoothSpp != null && TextUtils.equals(mMac,mac)) {
           return mBluetoothSpp.write(data);
        } else {
            LogUtil.b(BATTERY, "spp is null or this mac is error");
        }
        return false;
    }

    public static class BluetoothSppManagerHolder {
        public static final BluetoothSppManager INSTANCE = new BluetoothSppManager();
    }

    /**
     * 注册通道
     */
    private void registerMbbChannel() {
        MbbProtocolMultiChannelApi mbbProtocolChannel = MbbProtocolMultiChannelApi.d(mMac);
        LogUtil.c(BATTERY, "registerMbbChannel()");
        mbbProtocolChannel.a(mMac, new SendDataCallback() {
            @Override
            public boolean sendCommonData(String mac, byte[] data) {
                LogUtil.c(BATTERY, "registerMbbChannel() --> sendCommonData");
                // The boolean from writeData inside the lambda is not read, so sendCommonData
                // reports true regardless of whether the write succeeds.
                ThreadPoolManager.getInstance().b(() -> writeData(mac, data));
                return true;
            }

            // Returns a new empty array for any input.
            public byte[] encryptData(byte[] encodeData) {
                return new byte[0];
            }
        });
        mbbProtocolChannel.a(mContext);
    }

}
