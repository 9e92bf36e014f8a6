/*
 * Represents one channel identified by a numeric id, with two atomic flags that gate its use:
 * "alive" and "enabled". The channel becomes alive through setChannelId or through unparceling,
 * and close clears it. Sending also needs enable, so the usable order is setChannelId, then
 * enable, then the sendBytes variants, then close. Each send checks the flags, takes the
 * NearbyInterface singleton and passes the channel id to it under a lock. The id and four name
 * strings cross process boundaries as a Parcelable, and incoming bytes are handed straight to the
 * session.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.hwddmp.sessionservice.IFileReceiveListener;
import com.hihonor.hwddmp.sessionservice.IFileSendListener;
import com.hihonor.hwddmp.sessionservice.NearbyInterface;
import com.hihonor.hwddmp.sessionservice.SessionImpl;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class SheerChannel implements IChannel, IChannelExBle, Parcelable {
    private static final String TAG = "SheerChannel";
    /**
     * Makes the three NearbyInterface send calls on this channel run one at a time; it is held
     * only around the call itself, not during validation.
     */
    private final ReentrantLock sendLock = new ReentrantLock();
    /**
     * Stays -1 until setChannelId or readFromParcel assigns a value, and close puts it back to -1
     * only after the close call returns 0.
     */
    private long channelId = -1;
    /**
     * Set by setChannelId or readFromParcel and cleared by close; getAndSet in close lets exactly
     * one caller close the channel.
     */
    private final AtomicBoolean aliveState = new AtomicBoolean(false);
    /**
     * Gates every send path; it is not written to the parcel, so an unparceled channel starts
     * disabled.
     */
    private final AtomicBoolean enableState = new AtomicBoolean(false);

    private String myBusName;
    private String peerBusName;
    private String peerDeviceId;
    private String groupId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so the write order (id, my bus name, peer bus name, peer
        // device id, group id) must match readFromParcel exactly.
        if (dest == null) {
            return;
        }
        // if our impl changes, please also update readFromParcel
        dest.writeLong(channelId);
        dest.writeString(myBusName);
        dest.writeString(peerBusName);
        dest.writeString(peerDeviceId);
        dest.writeString(groupId);
    }

    public void readFromParcel(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        channelId = parcel.readLong();
        myBusName = parcel.readString();
        peerBusName = parcel.readString();
        peerDeviceId = parcel.readString();
        groupId = parcel.readString();
        // An unparceled channel counts as alive but not enabled, so enable() must still succeed
        // before sendBytes returns 0.
        aliveState.set(true);
    }

    /**
     * Parcelable创建器
     */
    public static final Parcelable.Creator<SheerChannel> CREATOR =
            new Parcelable.Creator<SheerChannel>() {
                @Override
                public SheerChannel createFromParcel(Parcel parcel) {
                    SheerChannel channel = new SheerChannel();
                    channel.readFromParcel(parcel);
                    return channel;
                }

                @Override
                public SheerChannel[] newArray(int size) {
                    // The returned array holds only nulls; the Parcel machinery fills it.
                    return new SheerChannel[size];
                }
            };

    @Override
    public void setContext(Context context) {
        // The context argument is not stored.
        LogUtil.e(TAG, "setContext should not be called");
        return;
    }

    @Override
    public int enable() {
        if (!isAlive()) {
            return -1;
        }
        // getAndSet makes the check and the set one atomic step: the first enable on a live
        // channel returns 0, and a repeat returns -1 without changing anything.
        if (enableState.getAndSet(true)) {
            return -1;
        }
        return 0;
    }

    @Override
    public int disable() {
        if (!isAlive()) {
            return -1;
        }
        // Symmetric to enable: disabling an already disabled channel returns -1.
        if (!enableState.getAndSet(false)) {
            return -1;
        }
        return 0;
    }

    @Override
    public int close(boolean force) {
        // The force argument is not read. A second close, or a close before any id was set,
        // returns -1 here.
        if (!aliveState.getAndSet(false)) {
            LogUtil.e(TAG, "already closed " + this.toString());
            return -1;
        }

        // Clearing the enabled flag first makes sends that start after this point fail their
        // isEnabled check; the -1 that disable returns on an already disabled channel is ignored.
        disable();

        NearbyInterface serverManager = NearbyInterface.getInstance();
        if (serverManager == null) {
            LogUtil.e(TAG, "send: get serverManager failed");
            return -1;
        }

        // If this returns nonzero, the channel stays not alive, but channelId keeps its old value
        // and close returns -1.
        int ret = serverManager.closeSheerChannel(channelId);
        if (ret != 0) {
            LogUtil.e(TAG, "send: sendSheerMessage failed, ret=" + ret);
            return -1;
        }

        channelId = -1;
        return 0;
    }

    @Override
    public int send(byte[] buffer, int len, int timeout, int flags) {
        // This channel carries data only through the sendBytes variants, so plain send returns -1
        // after logging.
        LogUtil.e(TAG, "send should not be called");
        return -1;
    }

    @Override
    public int recv(byte[] buffer, int len, int timeout) {
        LogUtil.e(TAG, "recv not implemented yet");
        return -1;
    }

    @Override
    public String getPeerIp() {
        LogUtil.e(TAG, "getPeerIp should not be called");
        return null;
    }

    @Override
    public String getMyIp() {
        LogUtil.e(TAG, "getMyIp should not be called");
        return null;
    }

    @Override
    public int getBusVersion() {
        LogUtil.e(TAG, "getBusVersion should not be called");
        return 0;
    }

    @Override
    public boolean isAlive() {
        return aliveState.get();
    }

    @Override
    public boolean isServerSide() {
        // Fixed at false for every instance.
        return false;
    }

    @Override
    public long getChannelId() {
        // Returns -1 both before an id is assigned and after a successful close.
        return channelId;
    }

    @Override
    public boolean setFileSendListener(IFileSendListener listener) {
        LogUtil.e(TAG, "setFileSendListener should not be called");
        return false;
    }

    @Override
    public int sendFile(List<String> sFileList, List<String> dFileList) {
        LogUtil.e(TAG, "sendFile should not be called");
        return 0;
    }

    @Override
    public IFileSendListener getFileSendListener() {
        LogUtil.e(TAG, "IFileSendListener should not be called");
        return null;
    }

    @Override
    public boolean setFileReceiveListener(IFileReceiveListener listener, String rootDir) {
        LogUtil.e(TAG, "setFileReceiveListener should not be called");
        return false;
    }

    @Override
    public IFileReceiveListener getFileReceiveListener() {
        LogUtil.e(TAG, "getFileReceiveListener should not be called");
        return null;
    }

    @Override
    public String getRootDir() {
        LogUtil.e(TAG, "getRootDir should not be called");
        return null;
    }

    @Override
    public byte[] encrypt(byte[] data, int type, int dataLen, int pos) {
        LogUtil.e(TAG, "encrypt should not be called");
        return null;
    }

    @Override
    public byte[] decrypt(byte[] data, int pos, int type, int chanId) {
        LogUtil.e(TAG, "decrypt should not be called");
        return null;
    }

    @Override
    public int getEncryptOverhead() {
        LogUtil.e(TAG, "getEncryptOverhead should not be called");
        return 0;
    }

    @Override
    public int getChannelType() {
        // A fixed value for every instance; nothing in this class changes it.
        return 2;
    }

    @Override
    public int getRouteType() {
        LogUtil.e(TAG, "getRouteType should not be called");
        return 0;
    }

    @Override
    public String getMyBusName() {
        return myBusName;
    }

    @Override
    public String getPeerBusName() {
        return peerBusName;
    }

    @Override
    public String getPeerDeviceId() {
        return peerDeviceId;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public int getPeerUid() {
        LogUtil.e(TAG, "getPeerUid should not be called");
        return 0;
    }

    @Override
    public int getPeerPid() {
        LogUtil.e(TAG, "getPeerPid should not be called");
        return 0;
    }

    @Override
    public String getPeerPkgName() {
        LogUtil.e(TAG, "getPeerPkgName should not be called");
        return null;
    }

    @Override
    public String getPeerCert() {
        LogUtil.e(TAG, "getPeerCert should not be called");
        return null;
    }

    /**
     * 接收消息
     *
     * @param sccSession 会话
     * @return int 0：成功，其他：失败
     */
    @Override
    public int onDataAvailable(SessionImpl sccSession) {
        LogUtil.e(TAG, "onDataAvailable should not be called");
        return -1;
    }

    /**
     * 接收消息
     *
     * @param sccSession 会话
     * @param buffer  消息内容
     * @return int 0：成功，其他：失败
     */
    @Override
    public int onDataAvailable(SessionImpl sccSession, byte[] buffer) {
        // The session must be non-null, since it is dereferenced directly. The result is 0
        // whatever the session does with the bytes.
        sccSession.onBytesReceived(buffer);
        return 0;
    }

    @Override
    public int sendBytes(byte[] buff) {
        // A null or zero-length buffer is rejected before any state or lock is touched.
        if ((buff == null) || (buff.length == 0)) {
            LogUtil.e(TAG, "sendBytes: invalid param");
            return -1;
        }
        // The flag is read before the lock is taken, so a disable racing with this call can still
        // let one send through.
        if (!isEnabled()) {
            LogUtil.e(TAG, "sendBytes: already disabled");
            return -1;
        }

        NearbyInterface serverManager = NearbyInterface.getInstance();
        if (serverManager == null) {
            LogUtil.e(TAG, "sendBytes: get serverManager failed");
            return -1;
        }

        // Only the NearbyInterface call runs under the lock; an early return inside try still
        // releases it through finally.
        sendLock.lock();
        try {
            // The last argument is always 0, and any nonzero result from the manager becomes -1.
            int ret = serverManager.sendMessage(channelId, buff, 0);
            if (ret != 0) {
                LogUtil.e(TAG, "sendBytes: sendMessage failed, ret=" + ret);
                return -1;
            }
        } finally {
            sendLock.unlock();
        }
        return 0;
    }

    @Override
    public int sendBytes(byte[] buff, int type, int chanId) {
        LogUtil.e(TAG, "sendBytes should not be called");
        return 0;
    }

    @Override
    public int sendMessage(byte[] buff, boolean encrypt) {
        LogUtil.e(TAG, "sendMessage should not be called");
        return 0;
    }

    @Override
    public int sendBytesEncrypt(byte[] buff, boolean encrypt) {
        // Same checks and locking as sendBytes(byte[]), differing only in the manager method
        // called and the forwarded encrypt flag.
        if ((buff == null) || (buff.length == 0)) {
            LogUtil.e(TAG, "sendBytes: invalid param");
            return -1;
        }
        if (!isEnabled()) {
            LogUtil.e(TAG, "sendBytes: already disabled");
            return -1;
        }

        NearbyInterface serverManager = NearbyInterface.getInstance();
        if (serverManager == null) {
            LogUtil.e(TAG, "sendBytes: get serverManager failed");
            return -1;
        }

        sendLock.lock();
        try {
            // The encrypt flag is forwarded unchanged; flags are again 0.
            int ret = serverManager.sendMessageEncrypt(channelId, buff, 0, encrypt);
            if (ret != 0) {
                LogUtil.e(TAG, "sendBytes: sendMessage failed, ret=" + ret);
                return -1;
            }
        } finally {
            sendLock.unlock();
        }
        return 0;
    }

    private boolean isEnabled() {
        return enableState.get();
    }

    @Override
    public int setWifiLowLatencyMode(boolean bottleNeck) {
        LogUtil.e(TAG, "setWifiLowLatencyMode should not be called");
        return 0;
    }

    public void setMyBusName(String myBusName) {
        this.myBusName = myBusName;
    }

    public void setPeerBusName(String peerBusName) {
        this.peerBusName = peerBusName;
    }

    public void setPeerDeviceId(String peerDeviceId) {
        this.peerDeviceId = peerDeviceId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int sendBytes(MLCharacteristic mlCharacteristic, byte[] buff) {
        LogUtil.i(TAG, "magiclink ble send bytes");
        // empty data is only accepted without a characteristic or for characteristic types 0 and 3
        if (((buff == null) || (buff.length == 0))
                && (mlCharacteristic != null && mlCharacteristic.getType() != 0 && mlCharacteristic.getType() != 3)) {
            LogUtil.e(TAG, "sendBytes: invalid param");
            return -1;
        }
        if (!isEnabled()) {
            LogUtil.e(TAG, "sendBytes: already disabled");
            return -1;
        }

        NearbyInterface serverManager = NearbyInterface.getInstance();
        if (serverManager == null) {
            LogUtil.e(TAG, "sendBytes: get serverManager failed");
            return -1;
        }

        sendLock.lock();
        try {
            // The characteristic, possibly null, and the buffer, possibly empty, go to the manager
            // together with the channel id.
            int ret = serverManager.sendMessage(channelId, mlCharacteristic, buff, 0);
            if (ret != 0) {
                LogUtil.e(TAG, "sendBytes: sendMessage failed, ret=" + ret);
                return -1;
            }
        } finally {
            sendLock.unlock();
        }
        return 0;
    }

    /**
     * Assigning an id is what makes a freshly constructed channel alive; it does not enable it, so
     * enable() is still required before sending.
     */
    public void setChannelId(long channelId) {
        this.channelId = channelId;
        aliveState.set(true);
    }

    @Override
    public String toString() {
        // Uses the getter, so a closed channel prints id=-1.
        return "[SheerChannel]id=" + getChannelId();
    }
}
