package com.hihonor.hwddmp.connection.bluetooth.mbb;

import android.bluetooth.BluetoothDevice;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.utils.LogUtil;

public interface IDeviceService {
    /**
     * set connection result.
     * @param info the info include device link info
     */
    void setConnectionInfo(ConnectionInfo info);

    /**
     * get connection result.
     *
     * @return connection result.
     */
    ConnectionInfo getConnectionInfo();

    /**
     * get bluetooth device.
     *
     * @return device.
     */
    BluetoothDevice getDevice();

    /**
     * connect to device.
     *
     * @return int.
     */
    int connect();

    /**
     * disconnect with remote device.
     */
    void disconnect();

    /**
     * send data.
     *
     * @param data data to send.
     * @return send operator code.
     */
    int send(byte[] data);

    /**
     * set encrypt counter.
     *
     * @param counter encrypt counter.
     */
    void setEncryptCounter(long counter);

    /**
     * set encrypt enable.
     *
     * @param enable enable encrypt or not.
     */
    void setEncryptEnable(boolean enable);

    /**
     * pair.
     *
     * @return true is success.
     */
    boolean pair();

    /**
     * update the link parameter
     *
     * @param initRead init read char.
     * @param interval interval.
     * @param initWrite init write char.
     * @param conLatence con lantence.
     */
    void updateLinkParam(int initRead, int interval, int initWrite, int conLatence);

    /**
     * un bond.
     *
     * @return success or not.
     */
    boolean unpair();

    /**
     * update send interval.
     *
     * @param interval interval.
     */
    void updateSendInterval(int interval);

    /**
     * get the magic link protocol version.
     *
     * @return the version.
     */
    int getProtoVersion();

    /**
     * set the handshake ok state.
     *
     * @param handShakeOkState handshake ok state.
     */
    void setHandshakeOkState(boolean handShakeOkState);

    /**
     * Get the handshake result.
     *
     * @return true handshake success, false handshake failed.
     */
    default boolean getHandshakeOkState() {
        LogUtil.i("IDeviceService", "current not impletion getHandshakeOkState return false");
        return false;
    }

    /**
     * Set the link parameter received state.
     *
     * @param state true is received, false is unreceived.
     */
    default void setLinkParamReceived(boolean state) { }

    /**
     * Get the link parameter received state.
     * @return true - parameter received, false - parameter unreceived.
     */
    default boolean isReceivedLinkParam() {
        LogUtil.i("IDeviceService", "current not impletion link parameter received state return false");
        return false;
    }
}
