/*
 * Runs the MBB protocol over BLE. After discovery it picks a write and notify characteristic pair,
 * preferring the first UUID set and falling back to a second, then subscribes to the notify one.
 * postBytes encodes caller data as an MBB command and passes its bytes to send. send splits them
 * into frames with MbbLinkProtoV2Impl and writes each frame to the write characteristic. Notified
 * values are parsed back into packets for the data listener. The codec starts at a 244-byte frame
 * size and is re-initialised whenever updateLinkParam reports a positive frame size. A static
 * helper removes or cancels a bond by MAC address.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.bluetooth.BluetoothUtils;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbCommand;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbConstants;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbLinkProtoArgv;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbLinkProtoV2Impl;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;

/**
 * The MBB BLE link (ConnectionInfo type 0x9000000), the BLE twin of BrMbbConnection: MBB
 * commands framed by MbbLinkProtoV2Impl, written to the MBB write characteristic and notified
 * from the MBB notify characteristic (the 128-bit UUID set, else the 16-bit one).
 */
public class BleMbbConnection extends BleGattConnection {
    private static final String TAG = "BleMbbConnection";

    /**
     * Error-code base handed to the parent constructor for this link's codes.
     */
    private static final int ERROR_BASE = 402000;

    private static final int CONNECT_BLE_NOTIFY_POINT_NULL = CONNECT + 9;

    /**
     * Starting frame size until updateLinkParam supplies another: 244 bytes is a 247-byte ATT MTU
     * minus the 3-byte write header.
     */
    private static final int DEFAULT_FRAME_SIZE = 244;

    private final MbbLinkProtoV2Impl mLinkProto = new MbbLinkProtoV2Impl();

    private BluetoothGattCharacteristic mWriteCharacteristic;

    public BleMbbConnection(Context context, ConnectionInfo info, IConnectionClientListener connListener,
        IConnectionListener dataListener) {
        super(TAG, ERROR_BASE, context, info, connListener, dataListener);
        // The codec is usable from construction, so send and onReceived do not depend on a later
        // init.
        mLinkProto.init(new MbbLinkProtoArgv(DEFAULT_FRAME_SIZE));
    }

    /**
     * unbind the remote device by mac address
     *
     * @param macAddr remote device MAC address
     * @return true when a bond was removed or a bonding cancelled
     */
    @SuppressLint("MissingPermission")
    public static boolean unpair(String macAddr) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter, a null address or a malformed address all return false without looking
        // up any device.
        if (adapter == null || macAddr == null || !BluetoothAdapter.checkBluetoothAddress(macAddr)) {
            return false;
        }
        BluetoothDevice device = adapter.getRemoteDevice(macAddr);
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDED:
                return BluetoothUtils.removeBond(device);
            case BluetoothDevice.BOND_BONDING:
                // While bonding is in progress, cancelling is tried first; if that returns false,
                // removing the bond is tried instead.
                return BluetoothUtils.cancelBondProcess(device) || BluetoothUtils.removeBond(device);
            default:
                LogUtil.e(TAG, "unpair: BOND_NONE, do nothing");
                return false;
        }
    }

    @Override
    protected boolean onServicesReady(BluetoothGatt gatt) {
        mWriteCharacteristic = findCharacteristic(MbbConstants.BLE_SEV_UUID, MbbConstants.BLE_W_UUID);
        BluetoothGattCharacteristic notify = findCharacteristic(MbbConstants.BLE_SEV_UUID, MbbConstants.BLE_N_UUID);
        // If either characteristic of the first set is missing, both are looked up again in the
        // second set, so write and notify never come from different sets.
        if (mWriteCharacteristic == null || notify == null) {
            mWriteCharacteristic = findCharacteristic(MbbConstants.BLE_SEV_UUID_B0, MbbConstants.BLE_W_UUID_B0);
            notify = findCharacteristic(MbbConstants.BLE_SEV_UUID_B0, MbbConstants.BLE_N_UUID_B0);
        }
        if (mWriteCharacteristic == null || notify == null) {
            connectFail(CONNECT_BLE_NOTIFY_POINT_NULL);
            return false;
        }
        // Only the notify characteristic is subscribed; the write characteristic is used solely by
        // send.
        queueNotify(notify);
        return true;
    }

    @Override
    protected void onReceived(BluetoothGattCharacteristic characteristic, byte[] value) {
        ArrayList<byte[]> packets = mLinkProto.parseResponsePacket(value);
        if (packets == null) {
            return;
        }
        for (byte[] packet : packets) {
            // Each parsed packet goes to the listener separately, with channel 0 and sequence 0L;
            // a null parse result delivers nothing.
            mDataListener.onDataReceived(this, 0, 0L, packet);
        }
    }

    @Override
    public void postBytes(int cmdType, long seq, int channel, byte[] data, ISendListener sendListener) {
        // The payload is wrapped as an MBB command, and only its MBB bytes are sent. If encoding
        // fails or gives no body, the result is -1 and nothing is written.
        MbbCommand packet = MbbCommand.encode(data);
        byte[] body = packet == null ? null : packet.getMbbData();
        int ret = body == null ? -1 : send(body);
        if (sendListener != null) {
            // The listener gets the caller's seq back with 0 or -1, so each result can be matched
            // to its request.
            sendListener.onResult(seq, ret);
        }
    }

    @Override
    public int send(byte[] data) {
        ArrayList<byte[]> packets = mLinkProto.wrapRequestPacket(data);
        if (packets == null) {
            LogUtil.e(TAG, "send: wrapRequestPacket return null");
            return -1;
        }
        for (byte[] packet : packets) {
            // Frames are written in order, and the first failed write returns -1; frames already
            // written stay sent.
            if (write(mWriteCharacteristic, packet) != 0) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public void updateLinkParam(int ver, int mtu, int interval, int frameSize) {
        super.updateLinkParam(ver, mtu, interval, frameSize);
        // Zero or negative sizes keep the current codec; a positive size replaces its settings
        // with a new frame size.
        if (frameSize > 0) {
            mLinkProto.init(new MbbLinkProtoArgv(frameSize));
        }
    }
}
