/*
 * Binds one device address to a receive listener and a send callback: incoming bytes are handed to
 * the listener, and outgoing bytes go to the callback together with the stored address. The two
 * hooks are public fields, each set separately, so either may be null until its setter is called.
 */
package com.hihonor.mbbconnect.link;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ReceiveDataListener;

/**
 *  连接通道
 *
 */
public class ConnectChannel {
    public static final String TAG = "ConnectChannel";

    public String deviceAddress;

    public ReceiveDataListener receiveListener;

    public SendDataCallback sendCallback;

    public ConnectChannel(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * 将收到的数据交给接收监听器
     */
    public void dispatchReceiveData(byte[] received) {
        // Received data is dropped without any log while no listener is set.
        if (receiveListener != null) {
            receiveListener.onReceive(received);
        }
    }

    public void setReceiveListener(ReceiveDataListener listener) {
        this.receiveListener = listener;
    }

    public void setSendCallback(SendDataCallback callback) {
        this.sendCallback = callback;
    }

    /**
     * 通过发送回调发送数据
     *
     * @param data data
     * @return false if no send callback is set, otherwise the callback's result
     */
    public boolean sendData(byte[] data) {
        Logger2.logDebug(TAG, "sendCommonData");
        // Sending fails with false and an error log instead of throwing when no callback has been
        // set.
        if (sendCallback == null) {
            Logger2.logError(true, TAG, "send data channel is null.");
            return false;
        }
        // The address fixed at construction is passed with every send, so one callback object can
        // serve channels for several devices.
        return sendCallback.sendCommonData(deviceAddress, data);
    }
}
