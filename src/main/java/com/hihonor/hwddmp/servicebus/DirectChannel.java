/*
 * Moves bytes over a file descriptor through native send and receive calls, with the descriptor
 * either adopted from a raw int or received through a Parcel. A channel is alive once it holds a
 * descriptor. recv and send work only after enable() registers that descriptor with EpollListener.
 * When data arrives, onDataAvailable reads into a DataBuffer that persists between calls, splits
 * the bytes into packets with 16-byte headers and passes each one to processData with the session.
 * Send and receive errors raise a failure flag, which hasFailure reports once.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.util.Log;

import com.hihonor.hwddmp.sessionservice.NearbyInterface;
import com.hihonor.hwddmp.sessionservice.SessionImpl;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class DirectChannel extends Channel implements Parcelable {
    private static final String TAG = "DirectChannel";

    /**
     * Builds an empty channel and fills it with readFromParcel, so the result is alive only if a
     * descriptor came with the parcel.
     */
    public static final Parcelable.Creator<DirectChannel> CREATOR = new Parcelable.Creator<DirectChannel>() {
        @Override
        public DirectChannel createFromParcel(Parcel in) {
            DirectChannel channel = new DirectChannel();
            channel.readFromParcel(in);
            return channel;
        }

        @Override
        public DirectChannel[] newArray(int size) {
            return new DirectChannel[size];
        }
    };

    /**
     * Held around the native write so that only one thread sends on the descriptor at a time;
     * receiving takes no lock.
     */
    private final ReentrantLock sendLock = new ReentrantLock();

    /**
     * Set by setFileDescriptor or readFromParcel and closed by close; its int value also serves as
     * the channel id.
     */
    private ParcelFileDescriptor pfd = null;
    private AtomicBoolean aliveState = new AtomicBoolean(false);
    /**
     * True while the descriptor is registered with EpollListener; send and recv check it before
     * touching the descriptor.
     */
    private AtomicBoolean enableState = new AtomicBoolean(false);
    /**
     * Raised by a negative receive or a short send, and cleared when hasFailure reads it.
     */
    private AtomicBoolean failure = new AtomicBoolean(false);
    /**
     * Created on the first data event and kept between calls, so bytes that processPackets has not
     * consumed remain for later reads.
     */
    private DataBuffer recvBuffer = null;

    /**
     * when data available for this channel
     * receive data and process this data
     */
    @Override
    public int onDataAvailable(SessionImpl session) {
        long ret;
        if (recvBuffer == null) {
            recvBuffer = new DataBuffer();
        }
        // Reads into the free tail of the buffer, from used up to size, and after each read parses
        // every complete packet; the loop ends only when recv returns 0 or less.
        for (;;) {
            byte[] buf = recvBuffer.getBuf();
            if (buf == null) {
                Log.e(TAG, "processDataEvent: getBuf failed");
                return -1;
            }
            int cap = recvBuffer.getSize();
            int used = recvBuffer.getUsed();
            ret = recv(buf, used, cap - used);
            if (ret <= 0) {
                break;
            }
            recvBuffer.setUsed(used + (int)ret);
            if (processPackets(session) < 0) {
                return -1;
            }
        }
        // A 0 from recv means the peer closed and is reported as 0. A negative result is reported
        // as -1, whether it is a native error or a call recv rejects, such as on a disabled
        // channel or with no free space left.
        if (ret == 0) { // EOF
            return 0;
        }
        return -1;
    }

    /**
     * not supported for DirectChannel
     */
    @Override
    public int onDataAvailable(SessionImpl session, byte[] data) {
        Log.e(TAG, "onDataAvailable should not be called");
        return -1;
    }

    private int getFd() {
        int fd;
        try {
            fd = pfd.getFd();
        } catch (IllegalStateException ex) {
            Log.e(TAG, "pfd has been closed");
            fd = -1;
        }
        return fd;
    }

    private boolean isEnabled() {
        return enableState.get();
    }

    private int processPackets(SessionImpl session) {
        byte[] buf = recvBuffer.getBuf();
        int filled = recvBuffer.getUsed();
        int off = 0;
        int packetLen = 0;
        // Example: with filled=50 and a first header giving 20 data bytes, the packet spans 0..35
        // and off becomes 36; 36+16 is not below 50, so the loop stops and the remaining 14 bytes
        // wait for the next read.
        while (off + 16 < filled) {
            Packet packet = Packet.parseHead(buf, off, filled - off);
            if (packet == null) {
                Log.e(TAG, "processPackets parseHead failed");
                return -1;
            }
            int dataLen = packet.getDataLen();
            packetLen = 16 + dataLen;
            // This packet's data has not fully arrived yet, so stop and leave it in the buffer.
            if (off + packetLen > filled) {
                break;
            }
            if (processData(session, buf, off + 16, packet) != 0) {
                return -1;
            }
            off += 16 + dataLen;
        }
        // The buffer is resized with the consumed byte count and the last packet length computed.
        // Its return value is passed back, and a negative one makes onDataAvailable return -1.
        return recvBuffer.resize(off, packetLen);
    }

    @Override
    public int close(boolean force) {
        // getAndSet lets close run only once; a second call, or a call on a channel that never
        // held a descriptor, logs and returns -1.
        if (!aliveState.getAndSet(false)) {
            Log.e(TAG, "already closed " + toString());
            return -1;
        }
        disable();
        try {
            pfd.close();
        } catch (IOException ex) {
            Log.e(TAG, "Failed to close pfd");
        }
        clearWaitQueue();
        clearSessionKey();
        // The peer channel is also closed through NearbyInterface, but only for a client-side
        // channel with route type 2 that is closed with force.
        if ((getRouteType() == 2) && force
            && !isServerSide()) {
            int ret = NearbyInterface.getInstance().closeChannel(getMyBusName(),
                getPeerDeviceId(), 2);
            Log.i(TAG, "close: close p2p channel ret=" + ret);
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int disable() {
        if (!isAlive()) {
            return -1;
        }
        // Only the change from enabled to disabled removes the trigger; a repeated disable returns
        // -1.
        if (!enableState.getAndSet(false)) {
            return -1;
        }
        EpollListener.getInstance().delTrigger(getFd());
        return 0;
    }

    @Override
    public int enable() {
        if (!isAlive()) {
            return -1;
        }
        // Only the first enable after creation or after a disable registers the descriptor;
        // calling it again returns -1.
        if (enableState.getAndSet(true)) {
            return -1;
        }
        EpollListener.getInstance().addTrigger(getFd(), 2);
        return 0;
    }

    @Override
    public long getChannelId() {
        if (!isAlive()) {
            return -1;
        }
        if (pfd == null) {
            return -1;
        }
        // getFd gives -1 if the descriptor has already been closed.
        return getFd();
    }

    @Override
    public int getChannelType() {
        return IChannel.DIRECT_CHANNEL;
    }

    public boolean hasFailure() {
        // The flag is cleared in the same atomic step, so a failure is reported once and later
        // calls return false until another error.
        return failure.getAndSet(false);
    }

    @Override
    public boolean isAlive() {
        return aliveState.get();
    }

    /**
     * Read from a Parcel into this object. This method is
     * public since that is what is required by the implementation
     * of {@link Parcelable}.  Callers should not normally call this.
     */
    public void readFromParcel(Parcel in) {
        ParcelFileDescriptor tmp;
        boolean serverSide;
        byte[] key = null;
        String channelProp = null;
        boolean isForST = false;
        int sessionType = 0;
        // The read order must match writeToParcel: presence flag, descriptor, server side, key,
        // property, ST flag, session type.
        pfd = null;
        try {
            if (in.readInt() != 0) { // fd exists
                tmp = ParcelFileDescriptor.CREATOR.createFromParcel(in);
                // The parcel's descriptor is duplicated and its copy closed; alive is set only if
                // the dup and the close both succeed.
                pfd = tmp.dup();
                Log.v(TAG, "dupfd=" + pfd.getFd() + ", closing readfd=" + tmp.getFd());
                tmp.close();
                // also set aliveState here
                aliveState.set(true);
            }
        } catch (IllegalStateException | IOException ex) {
            Log.e(TAG, "read or dup pfd failed");
        }
        // These fields are read whether or not the descriptor step failed, which keeps the parcel
        // position in step with what writeToParcel wrote.
        serverSide = in.readInt() != 0;
        key = in.createByteArray();
        channelProp = in.readString();
        isForST = in.readInt() != 0;
        sessionType = in.readInt();
        setServerSide(serverSide);
        setSessionKey(key);
        setChannelProp(channelProp);
        setIsForST(isForST);
        setSessionType(sessionType);
    }

    /**
     * recv data from peer device
     * @param buffer buf to save data
     * @param off offset of this buffer
     * @param len max num of byte to recv
     * @return positive:recv data len
     * 0:peer closed the connection
     * -1:error occur
     */
    @Override
    public int recv(byte[] buffer, int off, int len) {
        if (buffer == null || off < 0 || len <= 0) {
            return -1;
        }
        // A negative sum catches int overflow: off=10 with len=Integer.MAX_VALUE wraps below zero
        // and is rejected.
        if (off + len <= 0 || off + len > buffer.length) {
            return -1;
        }
        if (!isEnabled()) {
            return -1;
        }
        long reallen = 0;
        reallen = DataBusSessionNative.recvDataNative(
            getFd(), buffer, off, len, 0);
        // Only a negative native result marks failure; 0, the peer-closed case, does not.
        if (reallen < 0) {
            setFailure();
        }
        return (int)reallen;
    }

    /**
     * @param buffer buffer to be sent
     * @param off offset of the data
     * @param len number of byte to be sent
     * @param timeout not used now
     * @return count of byte sent, or -1
     */
    @Override
    public int send(byte[] buffer, int off, int len, int timeout) {
        if (buffer == null || buffer.length == 0 || off < 0 || off > buffer.length
            || len <= 0 || off + len > buffer.length) {
            Log.e(TAG, "send: invalid param");
            return -1;
        }
        if (!isEnabled()) {
            Log.e(TAG, "send: already disabled");
            return -1;
        }
        long rlen;
        sendLock.lock();
        try {
            rlen = DataBusSessionNative.sendDataNative(
                getFd(), buffer, off, len, 0);
        } finally {
            sendLock.unlock();
        }
        // Any count other than len marks failure, whether a partial send or an error, but that
        // count is still returned.
        if (rlen != len) {
            setFailure();
        }
        return (int)rlen;
    }

    public void setFailure() {
        failure.set(true);
    }

    public void setFileDescriptor(int fd) {
        if (fd < 0) {
            return;
        }
        // adoptFd takes ownership of the raw descriptor, so pfd.close() in close releases it; the
        // channel becomes alive but stays disabled until enable() is called.
        pfd = ParcelFileDescriptor.adoptFd(fd);
        aliveState.set(true);
    }

    @Override
    public String toString() {
        String str = "[DirectChannel]";
        str += "id=" + getChannelId();
        str += " serverSide=" + isServerSide();
        str += " myBusName=" + getMyBusName();
        str += " busVersion=" + getBusVersion();
        str += " groupId=" + getGroupId();
        str += " routeType=" + getRouteType();
        String d = toSecurityDeviceId(getPeerDeviceId());
        str += " peerDeviceId=" + d;
        return str;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // A presence flag comes before the descriptor so readFromParcel knows whether one follows;
        // booleans are written as 1 or 0.
        if (pfd != null) {
            out.writeInt(1); // pfd is not null
            pfd.writeToParcel(out, flag);
        } else {
            out.writeInt(0);
        }
        out.writeInt(isServerSide() ? 1 : 0);
        out.writeByteArray(getSessionKey());
        out.writeString(getChannelProp());
        out.writeInt(isForST() ? 1 : 0);
        out.writeInt(getSessionType());
    }
}
