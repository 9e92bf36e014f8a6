/*
 * Moves byte messages over BLE GATT in framed chunks and reassembles them on receipt. send splits
 * a message into Packets sized to the device MTU and feeds them to a single send slot,
 * currSendItem, backed by sendQueue. doSend writes the current Packet through either the GATT
 * server or the client connection and arms a send-timeout message on the BleMsgHandler. The next
 * Packet starts only when doneSend reports completion or an abortSend variant drops the current
 * one, and all of these guard the slot and queue with the sendQueue lock. recv parses incoming
 * frames and, for chunked messages, collects bytes per sequence number in DataCache entries until
 * the whole message is present.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.util.Log;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

class BleTransportManager {
    private static final String TAG = "bleconn";
    private BluetoothGattServer bluetoothGattServer;
    private BleMsgHandler handler;
    /**
     * Holds the Packets waiting behind currSendItem and also serves as the lock for both. push and
     * pop both act at the head, so the most recently queued Packet is the next one started.
     */
    private final LinkedList<Packet> sendQueue = new LinkedList<>();
    /**
     * Upper bound on the total length of a received message, checked in fromBytes and in recv.
     */
    static final int MAX_DATA_LEN = 65536;
    /**
     * Bytes of each write or notification taken by protocol overhead; send subtracts this and the
     * Packet header from the MTU to get the payload size.
     */
    private static final int MTU_HEADER_SIZE = 3;
    private static final int SEND_TIMEOUT_MILLIS = 1000;
    /**
     * The Packet now in flight; null means the channel is idle, so the next queueSend starts at
     * once.
     */
    private Packet currSendItem;
    /**
     * Partial messages being reassembled, keyed by the sequence number cast to int.
     */
    private SparseArray<DataCache> cacheMap = new SparseArray<>();

    /**
     * One frame: the header fields seq, size, offset and total plus this chunk's payload, and for
     * outgoing frames the target device, characteristic and result listener.
     */
    public static class Packet {
        static final int PACKET_HEADER_SIZE = 16;

        BleDevice device;
        UUID charUuid;
        int type;
        boolean sync;
        byte[] response;

        long seq;
        int size;
        int offset;
        int total;
        byte[] data;
        IBleSendListener listener;

        public Packet() {
        }

        private Packet(
            BleDevice device,
            UUID charUuid,
            int type,
            boolean sync,
            long seq,
            int size,
            int offset,
            int total,
            byte[] data,
            IBleSendListener listener
        ) {
            super();
            this.device = device;
            this.charUuid = charUuid;
            this.type = type;
            this.sync = sync;
            this.response = null;
            this.seq = seq;
            this.size = size;
            this.offset = offset;
            this.total = total;
            this.data = data;
            this.listener = listener;
        }

        // 4byte seq 4byte size 4byte offset 4byte total

        private byte[] toBytes() {
            // seq is cut to its low 32 bits in the frame; a chunk with a 100-byte payload produces
            // a 116-byte array.
            int packetLength = PACKET_HEADER_SIZE + data.length; //包长
            ByteBuffer byteBuffer = ByteBuffer.allocate(packetLength);
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
            byteBuffer.putInt((int) seq);
            byteBuffer.putInt(size);
            byteBuffer.putInt(offset);
            byteBuffer.putInt(total);
            byteBuffer.put(data);
            return byteBuffer.array();
        }

        /**
         * Parses a received frame into this Packet. It rejects a frame with no payload beyond the
         * 16-byte header, a size field that differs from the actual payload length, size plus
         * offset beyond total, or a total above MAX_DATA_LEN. Offset is not checked for sign here;
         * recv does that.
         */
        public boolean fromBytes(byte[] data) {
            if (data.length <= PACKET_HEADER_SIZE) {
                Log.w(TAG, "wrong pack header size " + data.length);
                return false;
            }
            ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, PACKET_HEADER_SIZE);
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
            seq = byteBuffer.getInt();
            size = byteBuffer.getInt();
            offset = byteBuffer.getInt();
            total = byteBuffer.getInt();
            if (size != data.length - PACKET_HEADER_SIZE) {
                Log.w(TAG, "wrong pack data size: size=" + size + ",datalen=" + (data.length - PACKET_HEADER_SIZE));
                return false;
            }
            // The sum is done in long, so large size and offset values cannot overflow and slip
            // past the check.
            if (total < ((long) size + offset)) {
                Log.w(TAG, "wrong pack data total");
                return false;
            }
            if (total > MAX_DATA_LEN) {
                Log.w(TAG, "pack data too long");
                return false;
            }
            // The payload is copied out, so the Packet does not share the caller's array.
            this.data = Arrays.copyOfRange(data, PACKET_HEADER_SIZE, data.length);

            return true;
        }

        @Override
        public String toString() {
            return "type=" + type + ",seq=" + seq + "/" + (int) seq + ",size=" + size + ",offset=" + offset + ",total=" + total;
        }
    }

    /**
     * Reassembly state for one sequence number: buffer has the full message length, received marks
     * each byte index already filled, and total counts the distinct bytes filled so far.
     */
    public static class DataCache {
        int seq;
        int total;
        byte[] buffer;
        BitSet received;

        public DataCache(int size, int seq) {
            this.buffer = new byte[size];
            this.received = new BitSet(size);
            this.seq = seq;
            this.total = 0;
        }
    }

    public BleTransportManager(BluetoothGattServer gattServer, BleMsgHandler bleMsgHandler) {
        Log.v(TAG, "BleTransportManager init");
        this.bluetoothGattServer = gattServer;
        this.handler = bleMsgHandler;
    }

    /**
     * Sends currSendItem, which the caller must already have set under the sendQueue lock. A
     * missing device or gatt ends the Packet with -6, and a missing service or characteristic with
     * -7, through abortSend, which then starts the next Packet; the lock is reentrant, so that
     * nested call does not block.
     */
    private void doSend() {
        Log.i(TAG, "sending " + currSendItem.toString());
        Packet packet = currSendItem;
        BleDevice device = packet.device;
        byte[] data = packet.toBytes();
        if (device == null) {
            Log.w(TAG, "currSendItem peer is null");
            abortSend(-6);
            return;
        }
        if (device.getService() == null) {
            Log.w(TAG, "service is null");
            abortSend(-7);
            return;
        }
        BluetoothGattCharacteristic characteristic = device.getService().getCharacteristic(currSendItem.charUuid);
        if (characteristic == null) {
            Log.w(TAG, "characteristic not found " + currSendItem.charUuid);
            abortSend(-7);
            return;
        }
        // Role 1 pushes the frame as a notification from the local GATT server, and role 2 writes
        // it to the peer's characteristic through the client connection. Either way a timeout
        // message for that BluetoothDevice is queued 1000 ms out, and doneSend or the per-device
        // abortSend removes it.
        if (device.getRole() == 1) {
            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
            if (bluetoothDevice == null) {
                Log.w(TAG, "bluetoothDevice is null");
                abortSend(-6);
                return;
            }
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            characteristic.setValue(data);
            bluetoothGattServer.notifyCharacteristicChanged(bluetoothDevice, characteristic, false);
            handler.sendMessageDelayed(BleMsgHandler.MSG_BLE_NET_ON_SEND_TIMEOUT, bluetoothDevice, -1, -1, null, SEND_TIMEOUT_MILLIS);
        } else if (device.getRole() == 2) {
            BluetoothGatt gatt = device.getGatt();
            if (gatt == null) {
                Log.w(TAG, "gatt is null");
                abortSend(-6);
                return;
            }
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            characteristic.setValue(data);
            gatt.writeCharacteristic(characteristic);
            handler.sendMessageDelayed(BleMsgHandler.MSG_BLE_NET_ON_SEND_TIMEOUT, gatt.getDevice(), -1, -1, null, SEND_TIMEOUT_MILLIS);
        } else {
            Log.e(TAG, "unknown type " + device.getRole());
        }
    }

    /**
     * Starts the Packet at once when the slot is free; otherwise it parks it in sendQueue.
     */
    private void queueSend(Packet item) {
        synchronized (sendQueue) {
            if (currSendItem != null) {
                Log.i(TAG, "queue pack " + item.toString());
                sendQueue.push(item);
            } else {
                currSendItem = item;
                doSend();
            }
        }
    }

    public void clear() {
        Log.i(TAG, "BleTransportManager clear");
        synchronized (sendQueue) {
            sendQueue.clear();
            currSendItem = null;
        }
    }

    /**
     * Completes the current Packet with result 0, and does nothing for a sync Packet or an empty
     * slot. The listener runs later on the handler thread with values captured now. Because send
     * makes one Packet per chunk with the same seq and listener, a multi-chunk message produces
     * one result per chunk.
     */
    public void doneSend() {
        if (currSendItem == null || currSendItem.sync) {
            return;
        }
        // Removes all pending send-timeout messages, whatever device they carry.
        handler.removeMessage(BleMsgHandler.MSG_BLE_NET_ON_SEND_TIMEOUT);
        IBleSendListener listener = currSendItem.listener;
        if (listener != null) {
            BleDevice device = currSendItem.device;
            long seq = currSendItem.seq;
            handler.post(() -> {
                listener.onResult(device, seq, 0);
            });
        }
        synchronized (sendQueue) {
            if (!sendQueue.isEmpty()) {
                currSendItem = sendQueue.pop();
                Log.i(TAG, "sending next " + currSendItem.toString());
                doSend();
            } else {
                Log.i(TAG, "send queue empty");
                currSendItem = null;
            }
        }
    }

    /**
     * Ends the current Packet with errorCode and reports that code to its listener on the handler
     * thread. It then starts the next queued Packet, if there is one.
     */
    public void abortSend(int errorCode) {
        synchronized (sendQueue) {
            if (currSendItem != null) {
                if (currSendItem.listener != null) {
                    IBleSendListener listener = currSendItem.listener;
                    BleDevice device = currSendItem.device;
                    long seq = currSendItem.seq;
                    handler.post(() -> listener.onResult(device, seq, errorCode));
                }
                currSendItem = null;
            }
            if (!sendQueue.isEmpty() && currSendItem == null) {
                currSendItem = sendQueue.pop();
                Log.i(TAG, "sending next " + currSendItem.toString());
                doSend();
            }
        }
    }

    /**
     * Drops everything for one device: the current Packet if it targets this device, whose
     * listener gets errorCode, and every queued Packet for it, which is removed without any
     * listener call. If the slot ends up empty, the next remaining Packet is started.
     */
    public void abortSend(BluetoothDevice bluetoothDevice, int errorCode) {
        if (bluetoothDevice == null) {
            Log.e(TAG, "abortSend null bluetoothDevice");
            return;
        }
        synchronized (sendQueue) {
            if (null != currSendItem &&
                bluetoothDevice.equals((currSendItem.device.getBluetoothDevice()))) {
                Log.i(TAG, "aborting current send item");
                handler.removeMessage(BleMsgHandler.MSG_BLE_NET_ON_SEND_TIMEOUT);
                if (currSendItem.listener != null) {
                    IBleSendListener listener = currSendItem.listener;
                    BleDevice device = currSendItem.device;
                    long seq = currSendItem.seq;
                    handler.post(() -> listener.onResult(device, seq, errorCode));
                }
                currSendItem = null;
            }
            Iterator<Packet> iterator = sendQueue.iterator();
            while (iterator.hasNext()) {
                Packet item = iterator.next();
                if (item.device != null &&
                    bluetoothDevice.equals((item.device.getBluetoothDevice()))) {
                    Log.i(TAG, "aborting send " + item.toString());
                    iterator.remove();
                }
            }
            if (currSendItem == null && !sendQueue.isEmpty()) {
                currSendItem = sendQueue.pop();
                Log.i(TAG, "sending next " + currSendItem.toString());
                doSend();
            }
        }
    }

    /**
     * Returns the complete message once all its bytes are present; a bad frame or a still
     * incomplete message returns an empty array.
     */
    public byte[] recv(byte[] data) {
        Packet recvPack = new Packet();
        if (!recvPack.fromBytes(data)) {
            return new byte[0];
        }
        byte[] result = new byte[0];
        // size equal to total means the whole message fits in one frame and needs no cache.
        if (recvPack.size == recvPack.total) {
            Log.i(TAG, "recv full pack " + recvPack.toString());
            result = recvPack.data;
        } else {
            Log.i(TAG, "recv part pack " + recvPack.toString());
            // The offset must be non-negative, and the chunk must end within both total and
            // MAX_DATA_LEN, before it is copied into the buffer.
            if (recvPack.offset < 0 || ((long) recvPack.offset + recvPack.size) > BleTransportManager.MAX_DATA_LEN
                || ((long) recvPack.offset + recvPack.size) > recvPack.total) {
                Log.e(TAG, "recv offset error " + recvPack.offset);
                return new byte[0];
            }
            DataCache curr = cacheMap.get((int) recvPack.seq);
            // A cache whose buffer length differs from this frame's total is replaced, and the
            // bytes it held are discarded.
            if (curr == null || curr.buffer.length != recvPack.total) {
                curr = new DataCache(recvPack.total, (int) recvPack.seq);
                cacheMap.put((int) recvPack.seq, curr);
            }
            System.arraycopy(recvPack.data, 0, curr.buffer, recvPack.offset, recvPack.size);
            // total grows only by the number of newly set bits, so a repeated or overlapping chunk
            // is not counted twice. Example: with total 400 and chunks at offsets 0, 166 and 332
            // of sizes 166, 166 and 68, the count goes 166, 332, then 400, which matches and
            // returns the message; a resent first chunk would add 0.
            int receivedBefore = curr.received.cardinality();
            curr.received.set(recvPack.offset, recvPack.offset + recvPack.size);
            curr.total += curr.received.cardinality() - receivedBefore;
            if (recvPack.total == curr.total) {
                result = Arrays.copyOf(curr.buffer, curr.total);
                cacheMap.remove(curr.seq);
            } else {
                Log.i(TAG, "waiting for bytes " + (recvPack.total - curr.total));
            }
        }
        return result;
    }

    /**
     * Returns without queuing anything or calling the listener when the device has no service or
     * lacks the characteristic for this type. Each chunk carries the whole data length as total
     * and its own offset, so the receiver can place chunks by position. Empty data queues no
     * Packet.
     */
    public void send(BleDevice bleDevice, int type, long seq, byte[] data, boolean sync, IBleSendListener listener) {
        UUID charUuid = BleGattServer.getUsedCharUuid(type);
        BluetoothGattService service = bleDevice.getService();
        if (service == null) {
            Log.e(TAG, "send service not found");
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUuid);
        if (characteristic == null) {
            Log.e(TAG, "send characteristic not found " + charUuid);
            return;
        }
        int mtu = bleDevice.getMtu();
        int offset = 0;
        int remain = data.length;
        int maxpayload;
        while (remain > 0) {
            // With an MTU of 185, each chunk carries up to 185 - 3 - 16 = 166 bytes, so a 400-byte
            // message becomes chunks of 166, 166 and 68 bytes at offsets 0, 166 and 332.
            maxpayload = mtu - MTU_HEADER_SIZE - Packet.PACKET_HEADER_SIZE; //mtu头固定为三字节
            int size = remain < maxpayload ? remain : maxpayload;
            byte[] sub = Arrays.copyOfRange(data, offset, offset + size);
            Packet subPacket =
                new Packet(
                    bleDevice, charUuid, type,
                    sync, seq, size,
                    offset, data.length, sub, listener
                );
            queueSend(subPacket);
            offset = offset + size;
            remain = remain - size;
        }
    }

    public interface IBleSendListener {
        void onResult(BleDevice bleDevice, long seq, int resultCode);
    }
}
