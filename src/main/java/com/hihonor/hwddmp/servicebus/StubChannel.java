/*
 * Carries a session's byte traffic over a proxy channel through NearbyInterface, using one of two
 * framings chosen by hasPriority(). With priority, send cuts each message into slices of at most
 * 32768 bytes. Each slice starts with a 16-byte little-endian slice head holding the priority
 * index, slice count, slice sequence and a reserved zero. On receipt, processPackets checks that
 * head and either handles a single slice at once or hands it to the SliceProcessor for that index
 * to rejoin. Without priority, noPrioritySend streams raw chunks, and processNoPriorityPackets
 * cuts the incoming stream into packets of a 16-byte head plus body, keeping an incomplete tail in
 * recvBuffer for the next call; aliveState must be set by setChannelId or readFromParcel before
 * enable works, and enable must succeed before send does.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.hwddmp.sessionservice.NearbyInterface;
import com.hihonor.hwddmp.sessionservice.SessionImpl;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class StubChannel extends Channel implements Parcelable {
    private static final String TAG = "StubChannel";
    /**
     * Size of the slice head written by send and read by processPackets; a 16-byte packet head
     * follows it, which is why bodies start 16 or 32 bytes in.
     */
    private static final int SLICE_HEAD_LEN = 16;
    /**
     * Indexes into sliceProcessors and sendLock, and the value send writes as the first int of a
     * slice head; priorityToIndex maps send priorities onto them.
     */
    private static final int PRIORITY_MESSAGE = 0;
    private static final int PRIORITY_BYTES = 1;
    private static final int PRIORITY_FILE = 2;
    private static final int PRIORITY_CMD = 3;
    private static final int PRIORITY_AUDIO = 4;
    private static final int PRIORITY_VIDEO = 5;
    private static final int PRIORITY_NUM = 6;

    /**
     * Largest payload per proxy message in both framings; priority slices add their 16-byte head
     * on top of this.
     */
    private static final int MAX_SEND_LENGTH = 32768;

    /**
     * -1 while no channel is assigned, and again after close.
     */
    private long channelId = -1;

    /**
     * One reassembler per priority index, so slices of different priority classes can arrive
     * interleaved without being mixed.
     */
    private SliceProcessor[] sliceProcessors = new SliceProcessor[PRIORITY_NUM];

    /**
     * Set by setChannelId and readFromParcel and cleared only by close; enable and disable act
     * only while it is true.
     */
    private AtomicBoolean aliveState = new AtomicBoolean(false); // open close proxy channel

    /**
     * Gates send; it changes only in enable and disable.
     */
    private AtomicBoolean enableState = new AtomicBoolean(false); // enable disable proxy channel

    /**
     * Per-index locks, so all slices of one message are sent before another message of the same
     * priority class starts.
     */
    private final ReentrantLock[] sendLock = new ReentrantLock[PRIORITY_NUM];

    /**
     * Serializes noPrioritySend, so chunks of two messages never interleave in the byte stream the
     * receiver reassembles.
     */
    private final ReentrantLock noPrioritySendLock = new ReentrantLock();

    /**
     * Holds a partly received packet between onDataAvailable calls in non-priority mode;
     * allocateBuf creates it on first use, and a used count of 0 means no partial packet is
     * pending.
     */
    private DataBuffer recvBuffer = null;

    public static final Parcelable.Creator<StubChannel> CREATOR = new Parcelable.Creator<StubChannel>() {
        public StubChannel createFromParcel(Parcel in) {
            // Uses the default constructor so the locks and slice processors exist before the
            // parcel fields are read.
            StubChannel channel = new StubChannel();
            channel.readFromParcel(in);
            return channel;
        }

        public StubChannel[] newArray(int size) {
            return new StubChannel[size];
        }
    };

    /**
     * Rejoins the slices of one multi-slice message for a single priority index. sliceNumber and
     * expectedSeq both 0 mean idle; because processPackets only passes counts above 0, any
     * non-first slice that arrives while idle fails the match and is dropped.
     */
    public class SliceProcessor {
        private int sliceNumber = 0;

        private int expectedSeq = 0;

        private int dataLength = 0;

        /**
         * Whole received slices, slice heads included; the heads are skipped when the payloads are
         * joined.
         */
        private List<byte[]> slices = new ArrayList<>();

        private SliceProcessor() {
        }

        private void clear() {
            slices.clear();
            sliceNumber = 0;
            expectedSeq = 0;
            dataLength = 0;
        }

        /**
         * Starts a new message; a message still being rejoined is discarded, so a fresh sequence 0
         * replaces a half-received one.
         */
        private int firstSliceProcess(byte[] buf, int sliceNum, int sliceSeq) {
            // discard previously received incomplete slices
            if (expectedSeq > 0) {
                LogUtil.e(TAG, "firstSliceProcess: uncomplete slices dropped");
            }
            clear();

            sliceNumber = sliceNum;
            expectedSeq = 1; // next seq number
            // Counts payload only, not the slice head.
            dataLength = buf.length - SLICE_HEAD_LEN;
            slices.add(buf);
            return 0;
        }

        /**
         * Adds the final slice, joins all payloads in order into one array and handles it as a
         * 16-byte packet head plus body. Example: payloads of 32768, 32768 and 4464 bytes give a
         * 70000-byte array, copied at offsets 0, 32768 and 65536.
         */
        private int lastSliceProcess(SessionImpl session, byte[] buf, int sliceNum, int sliceSeq) {
            if (sliceNum != sliceNumber || sliceSeq != expectedSeq) {
                LogUtil.e(TAG, "lastSliceProcess: unmatched last slice received");
                clear();
                return -1;
            }

            // Each slice adds a positive amount, because processPackets rejects slices of 16 bytes
            // or fewer.
            int length = dataLength + buf.length - SLICE_HEAD_LEN;
            slices.add(buf);
            byte[] data = new byte[length];
            int offset = 0;
            for (byte[] bytes : slices) {
                // Stops the copy before it would write past the end of data.
                if (offset + bytes.length - SLICE_HEAD_LEN > length) {
                    LogUtil.e(TAG, "lastSliceProcess: data length error");
                    clear();
                    return -1;
                }
                Util.arraycopy(bytes, SLICE_HEAD_LEN, data, offset, bytes.length - SLICE_HEAD_LEN);
                offset += bytes.length - SLICE_HEAD_LEN;
            }
            // Reset before parsing, so a failed parse or processData still leaves the processor
            // idle for the next message.
            clear();

            Packet packet = Packet.parseHead(data, 0, data.length);
            if (packet == null) {
                LogUtil.e(TAG, "lastSliceProcess: parseHead failed");
                return -1;
            }

            // The body follows the 16-byte packet head at the start of the joined data.
            if (processData(session, data, 16, packet) < 0) {
                LogUtil.e(TAG, "lastSliceProcess: processData failed");
                return -1;
            }
            return 0;
        }

        /**
         * A middle slice must carry the same slice count and the exact next sequence, otherwise
         * the whole message is abandoned.
         */
        private int normalSliceProcess(byte[] buf, int sliceNum, int sliceSeq) {
            if (sliceNum != sliceNumber || sliceSeq != expectedSeq) {
                LogUtil.e(TAG, "normalSliceProcess: unmatched normal slice received");
                clear();
                return -1;
            }
            expectedSeq++;
            dataLength += buf.length - SLICE_HEAD_LEN;
            slices.add(buf);
            return 0;
        }

        /**
         * Dispatches by position: sequence 0 is first, sequence sliceNum - 1 is last, anything
         * else is middle. Single-slice messages never reach here, so sequence 0 is never also the
         * last. Example with 3 slices: seq 0 starts (expectedSeq 1), seq 1 is middle (expectedSeq
         * 2), and seq 2 satisfies 3 == 2 + 1 and completes.
         */
        private int sliceProcess(SessionImpl session, byte[] buf, int sliceNum, int sliceSeq) {
            if (sliceSeq == 0) {
                return firstSliceProcess(buf, sliceNum, sliceSeq);
            } else if (sliceNum == sliceSeq + 1) {
                return lastSliceProcess(session, buf, sliceNum, sliceSeq);
            } else {
                return normalSliceProcess(buf, sliceNum, sliceSeq);
            }
        }
    }

    /**
     * Each element of the final lock array and of the processor array must be created here before
     * any send or receive uses them.
     */
    public StubChannel() {
        // init vars
        for (int i = 0; i < PRIORITY_NUM; i++) {
            sendLock[i] = new ReentrantLock();
            sliceProcessors[i] = new SliceProcessor();
        }
    }

    /**
     * Makes sure recvBuffer can hold needLength bytes, creating it on first use; returns 0 when it
     * already fits, otherwise the result of DataBuffer.resize, which is logged when negative.
     */
    private int allocateBuf(int needLength) {
        if (recvBuffer == null) {
            recvBuffer = new DataBuffer(needLength);
        }

        if (recvBuffer.getSize() >= needLength) {
            return 0;
        }

        int ret = recvBuffer.resize(0, needLength);
        if (ret < 0) {
            LogUtil.e(TAG, "allocateBuf: resize failed ret=" + ret);
        }
        return ret;
    }

    /**
     * Appends data[offset, offset + length) after the used bytes of recvBuffer and advances the
     * used count. It returns -1 instead of growing when the bytes would not fit, so callers run
     * allocateBuf first. The (offset + length) < 0 test catches int overflow of the sum.
     */
    private int copyDataToBuf(byte[] data, int offset, int length) {
        if (data == null || offset < 0 || length < 0 || length > data.length || (offset + length) < 0
                || (offset + length) > data.length) {
            LogUtil.e(TAG, "copyDataToBuf: invalid param");
            return -1;
        }

        byte[] buf = recvBuffer.getBuf();
        if (buf == null) {
            LogUtil.e(TAG, "copyDataToBuf: buf is null");
            return -1;
        }

        int used = recvBuffer.getUsed();
        int size = recvBuffer.getSize();
        if ((used + length) > size) {
            LogUtil.e(TAG, "copyDataToBuf: buf overflow, used=" + used + " length=" + length + " size=" + size);
            return -1;
        }

        System.arraycopy(data, offset, buf, used, length);
        recvBuffer.setUsed(used + length);
        return 0;
    }

    /**
     * Fills recvBuffer up to the 16 head bytes from the start of data and returns how many bytes
     * of data it took. Example: with 10 bytes buffered and 100 arriving it copies 6; with 10
     * buffered and 4 arriving it copies all 4.
     */
    private int copyPktHeadToBuf(byte[] data) {
        int copyLen = 16 - recvBuffer.getUsed();
        if (copyLen < 0) {
            return 0;
        }

        copyLen = copyLen > data.length ? data.length : copyLen;
        int ret = copyDataToBuf(data, 0, copyLen);
        if (ret < 0) {
            LogUtil.e(TAG, "copyPktHeadToBuf: failed ret=" + ret);
            return ret;
        }
        return copyLen;
    }

    private boolean isEnabled() {
        return enableState.get();
    }

    /**
     * Sends length bytes from offset as consecutive proxy messages of at most 32768 bytes each,
     * always passing 2 as the third argument, and returns the bytes sent. A failed send returns
     * the count sent so far, so a short result means partial delivery.
     */
    private int noPrioritySend(byte[] buf, int offset, int length) {
        NearbyInterface serviceBusManager = NearbyInterface.getInstance();

        if (serviceBusManager == null) {
            LogUtil.e(TAG, "noPrioritySend: get serverManager failed");
            return -1;
        }

        /* only send under lock, to ensure successive */
        noPrioritySendLock.lock();
        try {
            int totalLength = 0;
            // One message object is reused; only its offset and length move along buf.
            StubMessage message = new StubMessage();
            message.setBuf(buf);

            while (length > 0) {
                int sendLength = length > MAX_SEND_LENGTH ? MAX_SEND_LENGTH : length;

                message.setOffset(offset);
                message.setLength(sendLength);

                int ret = serviceBusManager.sendProxyMessage(channelId, message, 2);
                if (ret != 0) {
                    LogUtil.e(TAG, "noPrioritySend: sendProxyMessage failed, ret=" + ret);
                    return totalLength;
                }

                totalLength += sendLength;
                offset += sendLength;
                length -= sendLength;
            }
            return totalLength;
        } finally {
            noPrioritySendLock.unlock();
        }
    }

    /**
     * Maps a send priority onto a slice-processor and lock index: 1, 2, 8, 16 and 32 map to
     * MESSAGE, BYTES, CMD, AUDIO and VIDEO, and any other value, 4 included, maps to FILE.
     * Example: 16 gives index 4.
     */
    private int priorityToIndex(int priority) {
        int index = 0;
        switch (priority) {
            case 1:
                index = PRIORITY_MESSAGE;
                break;
            case 2:
                index = PRIORITY_BYTES;
                break;
            case 8:
                index = PRIORITY_CMD;
                break;
            case 16:
                index = PRIORITY_AUDIO;
                break;
            case 32:
                index = PRIORITY_VIDEO;
                break;
            default:
                index = PRIORITY_FILE;
                break;
        }
        return index;
    }

    /**
     * Continues the partial packet pending in recvBuffer with new data and returns how many bytes
     * of data it consumed, or a negative value on error. It first completes the 16-byte head. If
     * the body is still incomplete it buffers what has arrived; otherwise it finishes the packet,
     * calls processData and empties recvBuffer.
     */
    private int processBufPkt(SessionImpl session, byte[] data) {
        int offset = 0;
        if (recvBuffer.getUsed() < 16) {
            offset = copyPktHeadToBuf(data);
            if (offset < 0) {
                return offset;
            }

            /* all data consumed into the header buffer */
            if (offset == data.length) {
                return offset;
            }

            /* still not enough data */
            if (recvBuffer.getUsed() < 16) {
                return offset;
            }
        }

        Packet packet = Packet.parseHead(recvBuffer.getBuf(), 0, recvBuffer.getUsed());
        if (packet == null) {
            return -1;
        }

        // Whole packet size; a negative data length, or one so large that the sum wraps below 16,
        // is rejected.
        int pktLength = packet.getDataLen() + 16;
        if (packet.getDataLen() < 0 || pktLength < 16) {
            LogUtil.e(TAG, "processBufPkt: invalid data length " + packet.getDataLen());
            return -1;
        }
        // Bytes of this packet available so far. Example: 16 buffered, dataLen 100 (pktLength 116)
        // and 50 new bytes give 66, so the body is still incomplete and all 50 bytes are buffered.
        int receivedLength = recvBuffer.getUsed() + data.length - offset;
        if (receivedLength < pktLength) {
            /* not receive all package data, grow the buffer only as far as data has arrived */
            int ret = allocateBuf(receivedLength);
            if (ret != 0) {
                return ret;
            }

            ret = copyDataToBuf(data, offset, data.length - offset);
            if (ret != 0) {
                return ret;
            }
            return data.length;
        }

        /* recved a whole packet in data */
        if (recvBuffer.getUsed() > 16) {
            /* copy the last part of packet */
            int ret = allocateBuf(pktLength);
            if (ret != 0) {
                return ret;
            }

            // Example: 66 of 116 bytes already buffered means the last 50 bytes are taken from
            // data.
            int length = pktLength - recvBuffer.getUsed();
            ret = copyDataToBuf(data, offset, length);
            if (ret != 0) {
                return ret;
            }

            ret = processData(session, recvBuffer.getBuf(), 16, packet);
            if (ret < 0) {
                return -1;
            }
            offset += length;
        } else {
            /* packet body entirely in data, process it directly */
            int ret = processData(session, data, offset, packet);
            if (ret < 0) {
                return -1;
            }
            // Only the head was buffered (used is exactly 16 on this branch), so the body was read
            // in place from data and dataLen bytes of data are consumed.
            offset += (pktLength - 16);
        }

        // Packet finished; emptying the buffer makes the next call start at a new head.
        recvBuffer.setUsed(0);
        return offset;
    }

    /**
     * Splits one non-priority chunk into packets: it finishes any pending partial packet, handles
     * each whole packet in data in order, then stores a trailing partial packet in recvBuffer.
     * Returns 0 on success and -1 on a bad head or a failed step.
     */
    private int processNoPriorityPackets(SessionImpl session, byte[] data) {
        int offset = 0;

        if (recvBuffer != null && recvBuffer.getUsed() > 0) {
            offset = processBufPkt(session, data);
            if (offset < 0) {
                return -1;
            }

            /* all data consumed by the buffered packet */
            if (offset == data.length) {
                return 0;
            }
        }

        // Runs only while more than 16 bytes remain; a tail of 16 bytes or fewer is buffered below
        // instead of parsed here.
        while (offset + 16 < data.length) {
            Packet packet = Packet.parseHead(data, offset, data.length - offset);

            if (packet == null) {
                LogUtil.e(TAG, "processNoPriorityPackets parseHead failed");
                return -1;
            }

            int packetLen = packet.getDataLen() + 16;
            if (packet.getDataLen() < 0 || packetLen < 16) {
                LogUtil.e(TAG, "processNoPriorityPackets invalid data length " + packet.getDataLen());
                return -1;
            }
            /* not receive the last whole packet */
            if (offset + packetLen > data.length) {
                break;
            }

            int ret = processData(session, data, offset + 16, packet);
            if (ret < 0) {
                return -1;
            }
            offset += packetLen;
        }

        /* keep the remaining partial packet */
        if (offset != data.length) {
            // Sized to at least 16 so the next call can complete a head in place. recvBuffer's
            // used count is 0 here, because processBufPkt empties it whenever it leaves bytes of
            // data unconsumed.
            if (allocateBuf(Math.max(16, data.length - offset)) < 0) {
                return -1;
            }

            int ret = copyDataToBuf(data, offset, data.length - offset);
            if (ret < 0) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Handles one priority-mode message as received. It validates the 16-byte little-endian slice
     * head written by send, then processes a single-slice message directly or passes the slice to
     * the SliceProcessor for its index. Returns 0, -1 or the slice processor's result.
     */
    private int processPackets(SessionImpl session, byte[] buf) {
        // The message must carry at least one byte after the slice head.
        if (buf.length <= SLICE_HEAD_LEN) {
            LogUtil.e(TAG, "processPackets: invalid data length " + buf.length);
            return -1;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(buf, 0, SLICE_HEAD_LEN);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        int index = byteBuffer.getInt();
        if (index < 0 || index >= PRIORITY_NUM) {
            LogUtil.e(TAG, "processPackets: invalid index " + index);
            return -1;
        }

        int sliceNumber = byteBuffer.getInt();
        if (sliceNumber <= 0) {
            LogUtil.e(TAG, "processPackets: invalid slice number " + sliceNumber);
            return -1;
        }

        int sliceSeq = byteBuffer.getInt();
        // The sequence must lie in [0, sliceNumber).
        if (sliceSeq < 0 || sliceSeq >= sliceNumber) {
            LogUtil.e(TAG, "processPackets: invalid slice sequence " + sliceSeq + ", slice number " + sliceNumber);
            return -1;
        }

        // unmatched slices are detected by normalSliceProcess/lastSliceProcess
        if (sliceNumber == 1) {
            Packet packet = Packet.parseHead(buf, SLICE_HEAD_LEN, buf.length - SLICE_HEAD_LEN);
            if (packet == null) {
                LogUtil.e(TAG, "processPackets: parseHead failed");
                return -1;
            }

            // The body starts after both the slice head and the 16-byte packet head, at byte 32.
            if (processData(session, buf, SLICE_HEAD_LEN + 16, packet) < 0) {
                LogUtil.e(TAG, "processPackets: processData failed");
                return -1;
            }
        } else {
            return sliceProcessors[index].sliceProcess(session, buf, sliceNumber, sliceSeq);
        }

        return 0;
    }

    /**
     * Only the call that flips aliveState from true proceeds; later calls return -1. Disabling
     * first makes later send calls fail. When sendCmd is true, closeProxyChannel is called with
     * the id before the id is reset to -1.
     */
    public int close(boolean sendCmd) {
        if (!aliveState.getAndSet(false)) {
            LogUtil.e(TAG, "already closed " + this.toString());
            return -1;
        }

        disable();

        if (sendCmd) {
            NearbyInterface serviceBusManager = NearbyInterface.getInstance();
             if (serviceBusManager != null) {
                 serviceBusManager.closeProxyChannel(channelId);
            } else {
                LogUtil.e(TAG, "close: get serverManager failed");
            }
        }
        channelId = -1;

        clearWaitQueue();
        clearSessionKey();
        return 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns 0 only when it actually switches an alive channel from enabled to disabled,
     * otherwise -1.
     */
    public int disable() {
        if (!isAlive()) {
            return -1;
        }

        if (!enableState.getAndSet(false)) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns 0 only when it actually switches an alive channel from disabled to enabled; a second
     * enable returns -1.
     */
    public int enable() {
        if (!isAlive()) {
            return -1;
        }

        if (enableState.getAndSet(true)) {
            return -1;
        }
        return 0;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return 2;
    }

    public boolean isAlive() {
        return aliveState.get();
    }

    public int onDataAvailable(SessionImpl session) {
        LogUtil.e(TAG, "onDataAvailable should not be called");
        return -1;
    }

    @Override
    public int onDataAvailable(SessionImpl session, byte[] data) {
        // Non-priority mode returns the stream parser's result; priority mode logs a failed
        // message and still returns 0.
        if (!hasPriority()) {
            return processNoPriorityPackets(session, data);
        }
        int ret = processPackets(session, data);
        if (ret != 0) {
            LogUtil.w(TAG, "processPackets failed, result=" + ret);
        }
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A channel read from a parcel is
     * alive on arrival but stays disabled until enable is called.
     */
    public void readFromParcel(Parcel in) {
        if (in == null) {
            return;
        }

        channelId = in.readLong();
        boolean isServerSide = in.readInt() != 0;
        byte[] skey = in.createByteArray();
        String property = in.readString();
        boolean isForST = in.readInt() != 0;
        int sessionType = in.readInt();

        setServerSide(isServerSide);
        setSessionKey(skey);
        setChannelProp(property);
        aliveState.set(true);
        setIsForST(isForST);
        setSessionType(sessionType);
    }

    public int recv(byte[] buf, int offset, int length) {
         LogUtil.e(TAG, "recv not implemented yet");
        return -1;
    }

    /**
     * Sends length bytes of buf from offset and returns the payload bytes sent, which is fewer
     * than length if a proxy send fails part-way. Returns -1 for bad arguments, a disabled channel
     * or a missing NearbyInterface.
     */
    public int send(byte[] buf, int offset, int length, int priority) {
        if ((buf == null) || (buf.length == 0) || (offset < 0) || (offset > buf.length) || (length <= 0)
                || (offset + length > buf.length)) {
            LogUtil.e(TAG, "send: invalid param");
            return -1;
        }

        if (!isEnabled()) {
            LogUtil.e(TAG, "send: already disabled");
            return -1;
        }

        if (!hasPriority()) {
            return noPrioritySend(buf, offset, length);
        }

        NearbyInterface serviceBusManager = NearbyInterface.getInstance();

        if (serviceBusManager == null) {
            LogUtil.e(TAG, "send: get serverManager failed");
            return -1;
        }

        int index = priorityToIndex(priority);
        ReentrantLock lock = sendLock[index];
        lock.lock();
        try {
            // Ceiling division. Example: 70000 bytes gives (70000 + 32767) / 32768 = 3 slices of
            // 32768, 32768 and 4464 bytes.
            int packetSliceNum = (length + MAX_SEND_LENGTH - 1) / MAX_SEND_LENGTH;
            // Read from the start of buf, not from offset, and attached to every slice message.
            long completePktSeq = parseBytesHeadSeq(buf, 0);

            int sliceSeq = 0;
            int totalLength = 0;
            while (sliceSeq < packetSliceNum) {
                int sliceLength = sliceSeq == packetSliceNum - 1 ? length - (sliceSeq * MAX_SEND_LENGTH)
                        : MAX_SEND_LENGTH;

                // Each slice gets its own array: the slice head followed by the payload.
                ByteBuffer buffer = ByteBuffer.allocate(SLICE_HEAD_LEN + sliceLength);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.putInt(index);
                buffer.putInt(packetSliceNum);
                buffer.putInt(sliceSeq);
                buffer.putInt(0); // reserved
                Util.arraycopy(buf, offset, buffer.array(), SLICE_HEAD_LEN, sliceLength);

                StubMessage message = new StubMessage();
                message.setBuf(buffer.array());
                message.setLength(SLICE_HEAD_LEN + sliceLength);
                message.setCompletePkgSeq(completePktSeq);
                message.setSliceNum(packetSliceNum);

                int ret = serviceBusManager.sendProxyMessage(channelId, message, priority);
                if (ret != 0) {
                    LogUtil.e(TAG, "send: sendProxyMessage failed, ret=" + ret);
                    return totalLength;
                }

                totalLength += sliceLength;
                offset += sliceLength;
                sliceSeq++;
            }
            return totalLength;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Assigning an id marks the channel alive; send still needs a successful enable.
     */
    public void setChannelId(long channelId) {
        this.channelId = channelId;
        aliveState.set(true);
    }

    @Override
    public String toString() {
        // The peer id goes into the string only in the form returned by toSecurityDeviceId.
        String securityDeviceId = toSecurityDeviceId(getPeerDeviceId());
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(TAG).append("]");
        sb.append("id=").append(getChannelId());
        sb.append(" serverSide=").append(isServerSide());
        sb.append(" myBusName=").append(getMyBusName());
        sb.append(" busVersion=").append(getBusVersion());
        sb.append(" groupId=").append(getGroupId());
        sb.append(" routeType=").append(getRouteType());
        sb.append(" peerDeviceId=").append(securityDeviceId);
        return sb.toString();
    }

    /**
     * Field order must match readFromParcel; aliveState and enableState are not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }

        dest.writeLong(channelId);
        dest.writeInt(isServerSide() ? 1 : 0);
        dest.writeByteArray(getSessionKey());
        dest.writeString(getChannelProp());
        dest.writeInt(isForST() ? 1 : 0);
        dest.writeInt(getSessionType());
    }
}
