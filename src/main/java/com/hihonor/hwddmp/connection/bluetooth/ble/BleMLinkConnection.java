/*
 * Sets up a BLE link that carries MagicLink frames. Once GATT services are ready, it finds the
 * MagicLink characteristic, sizes the frame codec to the current packet size, and queues
 * notifications for that characteristic and for any characteristics the connection info lists. On
 * send, the codec splits data into packets, which are written one by one to that characteristic.
 * On receive, notified values from that characteristic are parsed back into packets for the data
 * listener, while values from other characteristics are handed over unchanged. A later
 * updateLinkParam with a positive frame size re-sizes the codec.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.bluetooth.magiclink.LinkLayerProtoImpl;
import com.hihonor.hwddmp.connection.bluetooth.magiclink.MLinkBleErrorCode;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbConstants;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;

/**
 * The MagicLink BLE link (ConnectionInfo type 0xB000000): MagicLink frames (LinkLayerProtoImpl)
 * written to and notified from the one MagicLink characteristic; other notified characteristics
 * listed in the ConnectionInfo go to the listener with their characteristic.
 */
public class BleMLinkConnection extends BleGattConnection {
    /**
     * Connect-failure code passed to connectFail when the MagicLink characteristic cannot be
     * found; it sits 9 above the parent's CONNECT code.
     */
    private static final int CONNECT_BLE_NOTIFY_POINT_NULL = CONNECT + 9;

    private final LinkLayerProtoImpl mLinkProto = new LinkLayerProtoImpl();

    private BluetoothGattCharacteristic mLinkCharacteristic;

    private String mPin;

    public BleMLinkConnection(Context context, ConnectionInfo info, IConnectionClientListener connListener,
        IConnectionListener dataListener) {
        super("BleMLinkConnection", MLinkBleErrorCode.BASE, context, info, connListener, dataListener);
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(String pin) {
        mPin = pin;
    }

    @Override
    protected boolean onServicesReady(BluetoothGatt gatt) {
        // Both the service UUID and the characteristic UUID must match; without this
        // characteristic there is nothing to frame, so setup stops and returns false.
        mLinkCharacteristic = findCharacteristic(MbbConstants.MAGICLINK_BLE_SVC_UUID, MbbConstants.MAGICLINK_BLE_W_N_UUID);
        if (mLinkCharacteristic == null) {
            connectFail(CONNECT_BLE_NOTIFY_POINT_NULL);
            return false;
        }
        // The codec is sized here from the packet size known at this point, before notifications
        // are queued, so it is ready for the first notified value.
        mLinkProto.init(mPacketSize);
        queueNotify(mLinkCharacteristic);
        queueListedNotify();
        return true;
    }

    @Override
    protected void onReceived(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Only the MagicLink characteristic carries framed data; values from any other subscribed
        // characteristic bypass the codec.
        if (!characteristic.getUuid().equals(mLinkCharacteristic.getUuid())) {
            deliverCharacteristic(characteristic, value);
            return;
        }
        ArrayList<byte[]> packets = mLinkProto.parseResponsePacket(value);
        if (packets == null) {
            return;
        }
        // Each parsed packet goes to the listener separately, with channel 0 and sequence 0L; a
        // null parse result delivers nothing.
        for (byte[] packet : packets) {
            mDataListener.onDataReceived(this, 0, 0L, packet);
        }
    }

    @Override
    public int send(byte[] data) {
        ArrayList<byte[]> packets = mLinkProto.wrapRequestPacket(data);
        if (packets == null) {
            LogUtil.e(tag, "send: wrapRequestPacket return null");
            return -1;
        }
        for (byte[] packet : packets) {
            // Packets are written in order, and the first non-zero write result ends the loop with
            // -1; packets already written stay sent.
            if (write(mLinkCharacteristic, packet) != 0) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public void updateLinkParam(int ver, int mtu, int interval, int frameSize) {
        super.updateLinkParam(ver, mtu, interval, frameSize);
        // A frame size of zero or less keeps the current codec sizing.
        if (frameSize > 0) {
            mLinkProto.init(frameSize);
        }
    }
}
