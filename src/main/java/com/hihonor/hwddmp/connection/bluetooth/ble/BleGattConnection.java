/*
 * Drives one outgoing GATT connection through setup, then carries reads, writes and subscriptions
 * on it. connect (or pair, which bonds first and then posts connect) arms an 18-second timeout and
 * calls connectGatt. gattCallback then chains service discovery, the MTU request and the
 * subclass's onServicesReady, ending with a queued step that calls onConnectionEnabled. Every GATT
 * operation goes through queueOp and waits for its completion callback to call nextOp, because the
 * Android GATT client allows one outstanding operation at a time. All steps run on a private
 * HandlerThread, which disconnect stops.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionExBle;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.IConnectonListenerExBle;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.bluetooth.BluetoothUtils;
import com.hihonor.hwddmp.connection.bluetooth.mbb.IDeviceService;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A GATT client link to one peripheral (the peer MAC of the ConnectionInfo), shared by the
 * MagicLink, transparent and MBB BLE connections: connect, discover services, raise the MTU,
 * subscribe to the subclass's notify characteristics, then report the link enabled. GATT
 * operations run one at a time from a queue; each completion callback starts the next one.
 * Failure codes are the caller's error group (403000 MagicLink, 402000 MBB) plus the offsets
 * that MLinkBleErrorCode and MbbErrorCode share.
 */
abstract class BleGattConnection implements IConnectionExBle, IDeviceService {
    /**
     * Offsets are added to errorBase: CONNECT_BLE_GATT_CONNECT_TIMEOUT is 300 + 25 = 325, so with
     * errorBase 403000 the reported reason is 403325.
     */
    static final int CONNECT = 300;

    static final int BIND = 100;

    private static final int CONNECT_BLE_EMPTY_DEVICE = CONNECT + 6;

    private static final int CONNECT_BLE_GATT_DISCONNECT = CONNECT + 7;

    private static final int CONNECT_BLE_GATT_NULL = CONNECT + 8;

    private static final int CONNECT_BLE_DISCOVER_SERVICE_FAIL = CONNECT + 10;

    private static final int CONNECT_BLE_EXCEPTION = CONNECT + 11;

    private static final int CONNECT_BLE_GATT_CONNECT_TIMEOUT = CONNECT + 25;

    /**
     * The BIND offsets (111, 112, 113) cover the bonding path started by pair.
     */
    private static final int BIND_BLE_EMPTY_DEVICE = BIND + 11;

    private static final int BIND_BLE_CREATE_BOND_FAIL = BIND + 12;

    private static final int BIND_BLE_BOND_FAIL = BIND + 13;

    /**
     * Covers the whole setup: queueOpened or setHandshakeOkState must cancel it within 18000 ms,
     * or connectTimeout reports a failure.
     */
    private static final int CONNECT_TIMEOUT_MS = 18000;

    /**
     * The largest MTU asked for; the peer may grant less, and onMtuChanged receives the value
     * actually granted.
     */
    private static final int MTU_REQUEST = 512;

    /**
     * Subtracted from the MTU to give the payload per write: an MTU of 512 gives 509-byte chunks.
     */
    private static final int ATT_HEADER_SIZE = 3;

    protected final String tag;

    protected final Context mContext;

    protected final IConnectionClientListener mConnListener;

    protected final IConnectionListener mDataListener;

    protected volatile ConnectionInfo mConnInfo;

    protected volatile BluetoothGatt mGatt;

    /**
     * 20 is the payload of the default 23-byte ATT MTU (23 - 3), used until an MTU change
     * succeeds.
     */
    protected volatile int mPacketSize = 20;

    private final int errorBase;

    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Pending GATT operations, guarded by synchronizing on this list, which also covers gattBusy.
     */
    private final LinkedList<Runnable> gattOps = new LinkedList<>();

    /**
     * True while an op is running or a runNextOp post is pending; only the queueOp call that flips
     * it from false posts, so at most one operation is in flight.
     */
    private boolean gattBusy;

    private final HandlerThread mHandlerThread;

    private final Handler mHandler;

    private volatile boolean mHandshakeOkState;

    private volatile boolean linkParamReceived;

    /**
     * opened is set by queueOpened and closed by disconnect; onConnectionStateChange uses both to
     * tell a dropped live link from a failed setup.
     */
    private volatile boolean opened;

    private volatile boolean closed;

    private int connectType;

    private String peerUdid;

    /**
     * Posted in connect and removed by queueOpened, connectFail, setHandshakeOkState and
     * disconnect.
     */
    private final Runnable connectTimeout = () -> connectFail(CONNECT_BLE_GATT_CONNECT_TIMEOUT);

    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bond broadcasts for other devices are ignored. BOND_BONDING takes neither branch
            // below, so the receiver stays registered until a final state arrives.
            if (device == null || !device.getAddress().equalsIgnoreCase(getPeerMac())) {
                return;
            }
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
            LogUtil.i(tag, "bond state " + state);
            if (state == BluetoothDevice.BOND_BONDED) {
                unregisterBondReceiver();
                // Posted rather than called, so connect runs on this link's handler thread instead
                // of the broadcast's thread.
                mHandler.post(() -> connect());
            } else if (state == BluetoothDevice.BOND_NONE) {
                unregisterBondReceiver();
                connectFail(BIND_BLE_BOND_FAIL);
            }
        }
    };

    BleGattConnection(String tag, int errorBase, Context context, ConnectionInfo info,
        IConnectionClientListener connListener, IConnectionListener dataListener) {
        this.tag = tag;
        this.errorBase = errorBase;
        this.mContext = context;
        this.mConnInfo = info;
        this.mConnListener = connListener;
        this.mDataListener = dataListener;
        // One thread per connection; its looper runs the op queue, the timeout and the deferred
        // setup steps.
        mHandlerThread = new HandlerThread(tag);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Subscribes to the subclass's notify characteristics with queueNotify once the MTU is set.
     *
     * @return false when the peer lacks a required service or characteristic
     */
    protected abstract boolean onServicesReady(BluetoothGatt gatt);

    /**
     * A notification or read result from the peer.
     */
    protected abstract void onReceived(BluetoothGattCharacteristic characteristic, byte[] value);

    @SuppressLint("MissingPermission")
    @Override
    public int connect() {
        // getDevice gives null when there is no adapter or the MAC is invalid, and this is
        // reported as the empty-device error.
        BluetoothDevice device = getDevice();
        if (device == null) {
            connectFail(CONNECT_BLE_EMPTY_DEVICE);
            return -1;
        }
        LogUtil.i(tag, "connect " + CommonUtils.toSecureStringMAC(getPeerMac()));
        try {
            // Armed before connectGatt, so an attempt that never reports a state change still ends
            // in a failure callback.
            mHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
            // autoConnect false asks for a direct connection, and TRANSPORT_LE keeps a dual-mode
            // peer on the LE transport.
            mGatt = device.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (RuntimeException e) {
            LogUtil.e(tag, "connectGatt: " + e.getMessage());
            // connectFail also removes the timeout posted just above.
            connectFail(CONNECT_BLE_EXCEPTION);
            return -1;
        }
        if (mGatt == null) {
            connectFail(CONNECT_BLE_GATT_NULL);
            return -1;
        }
        return 0;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean pair() {
        BluetoothDevice device = getDevice();
        if (device == null) {
            connectFail(BIND_BLE_EMPTY_DEVICE);
            return false;
        }
        // An already bonded device skips createBond and only connects; the return tells whether
        // the post was queued.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            return mHandler.post(() -> connect());
        }
        // Registered before createBond so a bond-state change that follows quickly is not missed.
        mContext.registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        if (!device.createBond()) {
            unregisterBondReceiver();
            connectFail(BIND_BLE_CREATE_BOND_FAIL);
            return false;
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean unpair() {
        BluetoothDevice device = getDevice();
        if (device == null) {
            return false;
        }
        boolean ret = true;
        // A bond in progress is cancelled and an existing bond is removed; with no bond, ret stays
        // true. disconnect runs only if that step succeeded.
        if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
            ret = BluetoothUtils.cancelBondProcess(device);
        } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            ret = BluetoothUtils.removeBond(device);
        }
        if (ret) {
            disconnect();
        }
        return ret;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void disconnect() {
        LogUtil.i(tag, "disconnect " + CommonUtils.toSecureStringMAC(getPeerMac()));
        // Set first so that connectFail calls caused by the teardown below, such as the disconnect
        // state change, return without reporting.
        closed = true;
        mHandshakeOkState = false;
        unregisterBondReceiver();
        // Drops the pending timeout and any queued runNextOp or setup steps before the thread
        // quits.
        mHandler.removeCallbacksAndMessages(null);
        BluetoothGatt gatt = mGatt;
        // Cleared before close so queued ops and write see null and stop using the closed object.
        mGatt = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        synchronized (gattOps) {
            gattOps.clear();
            gattBusy = false;
        }
        // quitSafely lets messages already due finish and drops delayed ones; anything posted to
        // mHandler afterwards does not run.
        mHandlerThread.quitSafely();
    }

    /**
     * Writes data to the characteristic in chunks of the negotiated MTU less the ATT header.
     */
    @SuppressLint("MissingPermission")
    protected int write(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (characteristic == null || data == null || mGatt == null) {
            LogUtil.e(tag, "write: link not ready");
            return -1;
        }
        // Example: a 1200-byte payload with mPacketSize 509 queues writes of 509, 509 and 182
        // bytes. Math.max keeps the step at least 1, so the loop always advances.
        int size = Math.max(1, mPacketSize);
        for (int begin = 0; begin < data.length; begin += size) {
            byte[] chunk = Arrays.copyOfRange(data, begin, Math.min(data.length, begin + size));
            // Each chunk is its own queued op, so one chunk's write completes in
            // onCharacteristicWrite before the next chunk's setValue replaces the characteristic's
            // value.
            queueOp(() -> {
                BluetoothGatt gatt = mGatt;
                characteristic.setValue(chunk);
                // A write that fails to start produces no callback, so the op advances the queue
                // itself; otherwise the queue would stall.
                if (gatt == null || !gatt.writeCharacteristic(characteristic)) {
                    LogUtil.e(tag, "writeCharacteristic failed");
                    nextOp();
                }
            });
        }
        // 0 means the chunks were queued, not that they were delivered.
        return 0;
    }

    @SuppressLint("MissingPermission")
    protected void read(BluetoothGattCharacteristic characteristic) {
        queueOp(() -> {
            BluetoothGatt gatt = mGatt;
            // Same rule as for writes: a read that fails to start calls nextOp, and a started read
            // is released by onCharacteristicRead.
            if (gatt == null || !gatt.readCharacteristic(characteristic)) {
                nextOp();
            }
        });
    }

    /**
     * Turns on notifications of the characteristic, locally and in the peer's configuration
     * descriptor.
     */
    @SuppressLint("MissingPermission")
    protected void queueNotify(BluetoothGattCharacteristic characteristic) {
        queueOp(() -> {
            BluetoothGatt gatt = mGatt;
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleManager.CLIENT_CHARACTERISTIC_CONFIG);
            // Any failure before writeDescriptor releases the queue directly; if only the
            // descriptor is missing, notification is on locally but not on the peer.
            if (gatt == null || !gatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
                nextOp();
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) {
                nextOp();
            }
        });
    }

    /**
     * Reports the link enabled after every queued subscription has been written.
     */
    private void queueOpened() {
        // Queued after the subscriptions made in onServicesReady, so it runs only once each
        // earlier descriptor write has completed.
        queueOp(() -> {
            mHandler.removeCallbacks(connectTimeout);
            opened = true;
            mConnListener.onConnectionEnabled(this);
            // This op makes no GATT call, so no callback will release the queue and it must call
            // nextOp itself.
            nextOp();
        });
    }

    protected BluetoothGattCharacteristic findCharacteristic(String serviceUuid, String characteristicUuid) {
        BluetoothGatt gatt = mGatt;
        if (gatt == null || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        // An unknown service or characteristic gives null; UUID.fromString throws
        // IllegalArgumentException on a malformed string.
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /**
     * Subscribes to the characteristics of type 3 in the ConnectionInfo's list.
     */
    protected void queueListedNotify() {
        List<MLCharacteristic> list = mConnInfo.getMLCharacteristicList();
        if (list == null) {
            return;
        }
        for (MLCharacteristic item : list) {
            BluetoothGattCharacteristic characteristic = findCharacteristic(item.getSUUID(), item.getCUUID());
            // Type 3 entries not found on the peer are skipped without a report; entries of other
            // types are ignored here.
            if (item.getType() == 3 && characteristic != null) {
                queueNotify(characteristic);
            }
        }
    }

    /**
     * Hands a value from a characteristic to the data listener with the characteristic it came
     * from, when the listener takes such data.
     */
    protected void deliverCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!(mDataListener instanceof IConnectonListenerExBle)) {
            LogUtil.e(tag, "listener takes no characteristic data");
            return;
        }
        // A characteristic with no service gives a null service UUID in the MLCharacteristic.
        String serviceUuid = characteristic.getService() == null ? null
            : characteristic.getService().getUuid().toString();
        MLCharacteristic mlc = new MLCharacteristic(serviceUuid, characteristic.getUuid().toString(), 3);
        ((IConnectonListenerExBle) mDataListener).onDataReceived(this, 0, 0L, mlc, value);
    }

    private void queueOp(Runnable op) {
        synchronized (gattOps) {
            gattOps.add(op);
            if (gattBusy) {
                return;
            }
            gattBusy = true;
        }
        // Only the call that set gattBusy posts; later calls just append, and completion callbacks
        // drain the list one op at a time.
        mHandler.post(this::runNextOp);
    }

    private void nextOp() {
        synchronized (gattOps) {
            // With the list empty, gattBusy is cleared here so the next queueOp posts again;
            // otherwise gattBusy stays true and runNextOp takes the next op.
            if (gattOps.isEmpty()) {
                gattBusy = false;
                return;
            }
        }
        mHandler.post(this::runNextOp);
    }

    /**
     * op.run is called outside the lock, so an op can call nextOp or queueOp without blocking on
     * the list.
     */
    private void runNextOp() {
        Runnable op;
        synchronized (gattOps) {
            op = gattOps.poll();
            // Handles the list being cleared by disconnect between the post and this run.
            if (op == null) {
                gattBusy = false;
                return;
            }
        }
        op.run();
    }

    protected void connectFail(int offset) {
        // After disconnect nothing is reported, so the teardown does not look like a failed open.
        if (closed) {
            return;
        }
        // Example: errorBase 402000 with CONNECT_BLE_GATT_NULL (308) reports 402308.
        int reason = errorBase + offset;
        LogUtil.e(tag, "connect fail: " + reason);
        mHandler.removeCallbacks(connectTimeout);
        if (mConnListener != null) {
            mConnListener.onOpenFailed(mConnInfo, reason);
        }
    }

    private void unregisterBondReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; disconnect, pair and the receiver itself can each get here, so that case
            // is expected.
            mContext.unregisterReceiver(bondReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.d(tag, "bond receiver not registered");
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.i(tag, "onConnectionStateChange status=" + status + ",state=" + newState);
            // A connected report with a failing status takes neither branch and is left to the
            // connect timeout.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                mHandler.post(() -> {
                    // Service discovery is posted to the handler thread instead of being started
                    // inside the Binder callback.
                    if (!gatt.discoverServices()) {
                        connectFail(CONNECT_BLE_DISCOVER_SERVICE_FAIL);
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                // A link that was opened and not closed by disconnect is reported as disabled to
                // the data listener; a drop during setup is reported as an open failure.
                if (opened && !closed) {
                    mHandshakeOkState = false;
                    mDataListener.onConnectionDisabled(BleGattConnection.this);
                } else {
                    connectFail(CONNECT_BLE_GATT_DISCONNECT);
                }
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                connectFail(CONNECT_BLE_DISCOVER_SERVICE_FAIL);
                return;
            }
            // If the request cannot start, setup continues through onMtuChanged with a failure
            // status, which leaves mPacketSize as it was.
            if (!gatt.requestMtu(MTU_REQUEST)) {
                onMtuChanged(gatt, mPacketSize + ATT_HEADER_SIZE, BluetoothGatt.GATT_FAILURE);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Example: a granted MTU of 247 gives mPacketSize 244; on failure the previous
                // size stays.
                mPacketSize = mtu - ATT_HEADER_SIZE;
            }
            LogUtil.i(tag, "onMtuChanged mtu=" + mtu + ",status=" + status);
            mHandler.post(() -> {
                // If onServicesReady returns false, setup stops here; unless the subclass reports
                // a failure itself, the connect timeout ends the attempt.
                if (onServicesReady(gatt)) {
                    queueOpened();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Completion of any queued write or descriptor write releases the next op, whatever
            // its status.
            nextOp();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            nextOp();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && characteristic.getValue() != null) {
                // Cloned so that later setValue calls or notifications on the same characteristic
                // object do not change what the subclass holds.
                onReceived(characteristic, characteristic.getValue().clone());
            }
            nextOp();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications arrive outside the op queue and do not call nextOp.
            byte[] value = characteristic.getValue();
            if (value != null) {
                onReceived(characteristic, value.clone());
            }
        }
    };

    public void cancelConnectTimeout() {
        mHandler.removeCallbacks(connectTimeout);
    }

    @Override
    public void addRefCount() {
        refCount.incrementAndGet();
    }

    public int decRefCount() {
        return refCount.decrementAndGet();
    }

    @Override
    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getPeerUdid() {
        return peerUdid;
    }

    public void setPeerUdid(String peerUdid) {
        this.peerUdid = peerUdid;
    }

    @Override
    public void postBytes(int moduleId, long sequenceNumber, int baseSeq, byte[] extraData, ISendListener listener) {
        int ret = send(extraData);
        if (listener != null) {
            listener.onResult(sequenceNumber, ret);
        }
    }

    @Override
    public void postBytes(int moduleId, long sequenceNumber, int baseSeq, byte[] extraData, ISendListener listener,
        Map<String, Object> para) {
        postBytes(moduleId, sequenceNumber, baseSeq, extraData, listener);
    }

    /**
     * Type 0 reads the characteristic, type 3 subscribes to it, any other type writes data to it.
     */
    @Override
    public void postBytes(int moduleId, long sequenceNumber, int baseSeq, MLCharacteristic characteristic,
        byte[] data, ISendListener listener) {
        // The listener gets the immediate result: 0 once the operation is queued, -1 when the
        // characteristic is not found.
        int ret = postBytes(characteristic, data);
        if (listener != null) {
            listener.onResult(sequenceNumber, ret);
        }
    }

    /**
     * Sends on the characteristic as the six-argument form does and answers its result (0, or -1
     * when the characteristic is not on the peer).
     */
    public int postBytes(MLCharacteristic characteristic, byte[] data) {
        // A null MLCharacteristic is treated like one missing on the peer and returns -1, so the
        // type checks below never see null.
        BluetoothGattCharacteristic gattCharacteristic = characteristic == null ? null
            : findCharacteristic(characteristic.getSUUID(), characteristic.getCUUID());
        int ret = 0;
        if (gattCharacteristic == null) {
            ret = -1;
        } else if (characteristic.getType() == 0) {
            read(gattCharacteristic);
        } else if (characteristic.getType() == 3) {
            queueNotify(gattCharacteristic);
        } else {
            // For writes, write also returns -1 when the link is closed (mGatt null) or data is
            // null.
            ret = write(gattCharacteristic, data);
        }
        return ret;
    }

    @Override
    public void setConnectionInfo(ConnectionInfo info) {
        mConnInfo = info;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return mConnInfo;
    }

    @Override
    public BluetoothDevice getDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = getPeerMac();
        // checkBluetoothAddress accepts only the uppercase colon-separated form, so a lowercase
        // MAC gives null here.
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }

    @Override
    public void setEncryptCounter(long counter) {
    }

    @Override
    public void setEncryptEnable(boolean enable) {
    }

    @Override
    public void updateLinkParam(int ver, int mtu, int interval, int frameSize) {
        // A peer-supplied MTU can only shrink the chunk size: mPacketSize 509 with mtu 200 gives
        // 200, and an mtu of 0 or less is ignored.
        if (mtu > 0) {
            mPacketSize = Math.min(mPacketSize, mtu);
        }
    }

    @Override
    public void updateSendInterval(int interval) {
    }

    @Override
    public int getProtoVersion() {
        return 2;
    }

    @Override
    public void setHandshakeOkState(boolean handShakeOkState) {
        // A completed handshake also cancels the connect timeout, so the 18 seconds cover the
        // handshake as well as GATT setup.
        mHandshakeOkState = handShakeOkState;
        cancelConnectTimeout();
    }

    @Override
    public boolean getHandshakeOkState() {
        return mHandshakeOkState;
    }

    @Override
    public void setLinkParamReceived(boolean state) {
        linkParamReceived = state;
    }

    @Override
    public boolean isReceivedLinkParam() {
        return linkParamReceived;
    }

    @Override
    public long getSeqNum() {
        return 0L;
    }

    @Override
    public long getGlobalSeqNum() {
        return 0L;
    }

    @Override
    public int getFd() {
        return 0;
    }

    /**
     * Peer id, MAC and type are read from the current ConnectionInfo, which setConnectionInfo can
     * replace at any time.
     */
    @Override
    public String getPeerDeviceID() {
        return mConnInfo.getPeerDeviceID();
    }

    @Override
    public String getPeerIP() {
        return null;
    }

    @Override
    public String getPeerSsid() {
        return null;
    }

    @Override
    public String getPeerMac() {
        return mConnInfo.getPeerMac();
    }

    @Override
    public boolean isAvailable() {
        // A remote disconnect does not clear opened; once the link has been enabled, only
        // disconnect makes this false.
        return opened && !closed;
    }

    @Override
    public boolean getAuth() {
        return false;
    }

    @Override
    public boolean isServer() {
        return false;
    }

    @Override
    public int getType() {
        return mConnInfo.getType();
    }
}
