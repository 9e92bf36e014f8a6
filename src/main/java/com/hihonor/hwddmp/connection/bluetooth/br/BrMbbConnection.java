/*
 * Manages a Bluetooth Classic RFCOMM link to one peer, found by the MAC in ConnectionInfo,
 * covering bonding, socket connection, framed sending and a background read loop. pair() starts
 * bonding and registers a broadcast receiver; once the peer is bonded and the headset profile
 * connects, or 1.5 s pass, it posts MSG_CONNECT to a private handler thread. connect() then arms
 * an 18 s timeout and starts a ConnectThread, which on success hands the socket to a DataThread
 * and calls onConnectionEnabled. Outgoing bytes are framed by the link protocol and cut into
 * MTU-sized chunks, and incoming reads are parsed back into packets for the data listener.
 * Failures go through connectFail, which may wait briefly for a socket error code before reporting
 * onOpenFailed. State is shared across the caller's thread, the handler thread, the receiver, two
 * worker threads and a static scheduler, with mConnectThreadLock and mDataThreadLock guarding the
 * two thread references.
 */
package com.hihonor.hwddmp.connection.bluetooth.br;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import com.hihonor.android.bluetooth.socket.BluetoothSocketCallback;
import com.hihonor.android.bluetooth.socket.BluetoothSocketEx;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.bluetooth.BluetoothUtils;
import com.hihonor.hwddmp.connection.bluetooth.mbb.IDeviceService;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbCommand;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbConstants;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbLinkProtoArgv;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbLinkProtoV2Impl;
import com.hihonor.hwddmp.ddmpdfx.dfxmanager.WearDfxManager;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements both IDeviceService and IConnection over one RFCOMM socket; each instance owns one
 * HandlerThread, and after disconnect() quits its looper, messages posted to mHandler are no
 * longer delivered.
 */
public class BrMbbConnection implements IDeviceService, IConnection {
    private static final String TAG = "BrMbbConnection";

    /**
     * Armed by connect() and removed by setHandshakeOkState or by a ConnectThread failure path, so
     * the socket connect plus the protocol handshake must finish within this many milliseconds or
     * MSG_CONNECT_TIME_OUT reports 402321.
     */
    private static final int CONNECT_TIMEOUT_MS = 18000;

    /**
     * Delay after createBond before MSG_BOND_TIME_OUT cancels bonding; the receiver removes it on
     * BOND_BONDED or BOND_NONE.
     */
    private static final int BOND_TIMEOUT_MS = 35000;

    /**
     * How long to wait after bonding for the headset profile to report connected before opening
     * the RFCOMM socket anyway.
     */
    private static final int HFP_CONNECT_TIMEOUT_MS = 1500;

    /**
     * Socket error codes that replace the generic failure reason in connectFail;
     * Arrays.binarySearch is used on this array, so the entries must stay in ascending order.
     */
    private static final int[] BT_ERROR_CODE = {
        4, 8, 19, 22, 65535
    };

    /**
     * Static single-thread scheduler shared by all instances; here it only runs
     * mSocketErrorTimeout.
     */
    private static final ScheduledExecutorService EXECUTOR_SERVICE = Executors.newScheduledThreadPool(1);

    /**
     * Handler message ids; MSG_BOND_TIME_OUT carries the BluetoothDevice in msg.obj, the others
     * carry no payload.
     */
    private static final int MSG_PAIR = 1;

    private static final int MSG_CONNECT = 2;

    private static final int MSG_SEND = 3;

    private static final int MSG_BOND_TIME_OUT = 4;

    private static final int MSG_CONNECT_TIME_OUT = 5;

    private static final int MSG_HFP_CONNECT_TIME_OUT = 7;

    /**
     * Set through setHandshakeOkState; once true, a read or write failure is reported as
     * onConnectionDisabled instead of connectFail.
     */
    private boolean mHandshakeOkState = false;

    private Object mConnectThreadLock = new Object();

    /**
     * Chunk size in bytes used by send(); 244 from the constructor until updateLinkParam replaces
     * it.
     */
    private int mMtu = 0;

    /**
     * Milliseconds slept after every chunk written by send().
     */
    private int mInterval = 0;

    private int mProtoVer = 0;

    /**
     * Frame size handed to the link protocol; a new value only takes effect through
     * updateLinkParam, which re-initialises mLinkProto.
     */
    private int mFrameSize = 0;

    private boolean nEncryptEnable = false;

    private Context mContext;

    /**
     * Wraps outgoing payloads into framed packets and parses incoming bytes; used both by send()
     * callers and by the DataThread.
     */
    private MbbLinkProtoV2Impl mLinkProto = null;

    private ConnectionInfo mConnInfo = null;

    private IConnectionListener mDataListener = null;

    private IConnectionClientListener mConnListener = null;

    private ConnectThread mConnectThread = null;

    /**
     * Only ever set to true, by setLinkParamReceived.
     */
    private boolean linkParamReceived = false;

    /**
     * Result of the class probe run in the constructor; gates every use of the socket callback
     * extension.
     */
    private boolean mIsSocketClassExist;

    /**
     * True while connectFail waits for a socket error; volatile because it is set on the failing
     * thread and cleared on the scheduler thread or the socket callback thread.
     */
    private volatile boolean sIsSocketErrorException = false;

    /**
     * Last reason seen with eventType 1 from the socket callback; starts at 0, which connectFail
     * treats as no socket error.
     */
    private int mSocketErrorReason;

    /**
     * Pending report from the latest connectFail; invoked by whichever of the socket callback or
     * the timeout runnable still finds sIsSocketErrorException set.
     */
    private SocketErrorCallback mSocketErrorCallback;

    @Override
    public void postBytes(int cmdType, long seq, int channel, byte[] data, ISendListener sendListener) {
        // cmdType and channel are ignored; the payload is wrapped by MbbCommand.encode before
        // send() applies the link protocol framing.
        MbbCommand packet = MbbCommand.encode(data);
        byte[] body = null;
        if (packet != null) {
            body = packet.getMbbData();
        }
        // A null result from encode or getMbbData is reported as -1; otherwise the listener gets 0
        // after send() returns.
        if (body == null) {
            LogUtil.e(TAG, "postBytes: encode data return null");
            sendListener.onResult(seq, -1);
        } else {
            send(body);
            sendListener.onResult(seq, 0);
        }
    }

    @Override
    public boolean unpair() {
        // Undoes an in-progress or finished bond with the peer; when that succeeds, or there was
        // no bond, it also drops the bond-state receiver and tears the link down via disconnect().
        LogUtil.i(TAG, "start to unpair device.");
        try {
            BluetoothDevice device = getDevice();
            if (device == null) {
                LogUtil.e(TAG, "pair device but get device is null.");
                connectFail(null, 402207);
                return false;
            }
            int state = device.getBondState();
            boolean mRet;
            if (BluetoothDevice.BOND_BONDING == state) {
                mRet = BluetoothUtils.cancelBondProcess(device);
                LogUtil.i(TAG, "BONDING, device remove bond " + mRet);
            } else if (BluetoothDevice.BOND_BONDED == state) {
                mRet = BluetoothUtils.removeBond(device);
                LogUtil.i(TAG, "BONDED, device remove bond " + mRet);
            } else {
                LogUtil.e(TAG, "bond none, do nothing");
                mRet = true;
            }
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example when pair() found the device already bonded, so that case is
            // only logged.
            if (mRet) {
                try {
                    mContext.unregisterReceiver(mDeviceStateReceiver);
                } catch (IllegalArgumentException e) {
                    LogUtil.e("repeat unregisterReceiver: " + e.getMessage());
                }
                disconnect();
            }
            return mRet;
        } catch (Exception e) {
            LogUtil.e(TAG, "unpair exception: " + e.toString());
            return false;
        }
    }

    @Override
    public void postBytes(int cmdType, long seq, int channel, byte[] data, ISendListener sendListener,
        Map<String, Object> flag) {
        // The extra flag map is ignored.
        postBytes(cmdType, seq, channel, data, sendListener);
    }

    /**
     * unbind the remote device by mac address
     *
     * @param macAddr remote device MAC address
     * @return boolean
     */
    public static boolean unpair(String macAddr) {
        // Works from a raw MAC without an instance; unlike the instance method it leaves receivers
        // and threads alone and returns false for BOND_NONE.
        LogUtil.i(TAG, "start to unpair device by address");
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return false;
            }
            BluetoothDevice mDevice = adapter.getRemoteDevice(macAddr);
            if (mDevice == null) {
                LogUtil.e(TAG, "unbind device but get device is null.");
                return false;
            }
            boolean ret = false;
            switch (mDevice.getBondState()) {
                case BluetoothDevice.BOND_BONDED:
                    ret = BluetoothUtils.removeBond(mDevice);
                    LogUtil.i(TAG, "unpair: device remove bond: " + ret);
                    break;
                case BluetoothDevice.BOND_BONDING:
                    // The || short-circuits, so removeBond is only tried when cancelling the
                    // bonding process reports false.
                    ret = BluetoothUtils.cancelBondProcess(mDevice) || BluetoothUtils.removeBond(mDevice);
                    LogUtil.i(TAG, "unpair: device cancel bond process: " + (ret ? "success" : "failed"));
                    break;
                case BluetoothDevice.BOND_NONE:
                    LogUtil.e(TAG, "unpair: BOND_NONE, do nothing");
                    break;
                default:
                    break;
            }
            return ret;
        } catch (Exception e) {
            LogUtil.e(TAG, "unpair exception: " + e.toString());
            return false;
        }
    }

    /**
     * BrMbbConnection constructor.
     *
     * @param context  context
     * @param connInfo connection information
     * @param connLis  connect listener
     * @param dataLis  data listener
     */
    public BrMbbConnection(Context context, ConnectionInfo connInfo, IConnectionClientListener connLis,
                           IConnectionListener dataLis) {
        // Defaults: 244-byte chunks and frames, no send interval, protocol version 2;
        // updateLinkParam overrides them.
        mContext = context;
        mConnInfo = connInfo;
        mConnListener = connLis;
        mDataListener = dataLis;
        mMtu = 244;
        mInterval = 0;
        mProtoVer = 2;
        mFrameSize = 244;
        nEncryptEnable = false;
        mLinkProto = new MbbLinkProtoV2Impl();
        mLinkProto.init(new MbbLinkProtoArgv(mFrameSize));

        // The handler thread is started here and lives until disconnect(); all timeouts and
        // MSG_CONNECT run on it. Field initializers declared later in the class, such as
        // mDataThreadLock, already ran before this constructor body.
        mHandlerThread = new HandlerThread("BrMbbConnection");
        mHandlerThread.start();
        mHandler = new MessageHandler(mHandlerThread.getLooper());
        // The result is kept in mIsSocketClassExist; the return value is not needed here.
        isSocketClassExist();
    }

    @Override
    public int connect() {
        // Requires an existing bond; returns 0 once the ConnectThread is started and -1 after
        // reporting a failure, so 0 only means the attempt began.
        LogUtil.i(TAG, "start to connect device");
        try {
            BluetoothDevice device = getDevice();
            if (device == null) {
                LogUtil.e(TAG, "pair device but get device is null.");
                connectFail(null, 402301);
                return -1;
            }
            if (BluetoothDevice.BOND_BONDED != device.getBondState()) {
                LogUtil.e(TAG, "connect device not pair.");
                connectFail(null, 402302);
                return -1;
            }
            LogUtil.i(TAG, "start to createConnectThread and start timeout delay");
            // The timeout is armed before the thread starts, so a hang inside socket.connect() is
            // still reported as 402321.
            Message msg = mHandler.obtainMessage(MSG_CONNECT_TIME_OUT);
            mHandler.sendMessageDelayed(msg, CONNECT_TIMEOUT_MS);
            return connectThread();
        } catch (Exception e) {
            LogUtil.e(TAG, "connect exception: " + e.toString());
            connectFail(null, 402303);
            return -1;
        }
    }

    @Override
    public void disconnect() {
        // Stops the data thread before the connect thread, each under its own lock, so send() and
        // connectThread() see null afterwards. Closing a socket unblocks a read or connect in
        // progress, which then ends through that thread's own catch block.
        LogUtil.i(TAG, "Enter disconnect device.");
        synchronized (mDataThreadLock) {
            if (mDataThread != null) {
                mDataThread.cancel();
                mDataThread = null;
            }
        }
        synchronized (mConnectThreadLock) {
            if (mConnectThread != null) {
                mConnectThread.cancel();
                mConnectThread = null;
            }
        }
        mHandshakeOkState = false;
        // Dropping every queued message cancels pending bond, HFP and connect timeouts; quitSafely
        // then lets the looper end, after which posts to mHandler are dropped.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quitSafely();
    }

    @Override
    public boolean getAuth() {
        return false;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return mConnInfo;
    }

    @Override
    public BluetoothDevice getDevice() {
        // Looks the peer up by the MAC in mConnInfo on every call; returns null only when there is
        // no Bluetooth adapter, and getRemoteDevice throws IllegalArgumentException for a
        // malformed address.
        String macAddr = mConnInfo.getPeerMac();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(macAddr);
        return device;
    }

    @Override
    public int getFd() {
        return 0;
    }

    @Override
    public long getGlobalSeqNum() {
        return 0L;
    }

    @Override
    public boolean getHandshakeOkState() {
        return mHandshakeOkState;
    }

    @Override
    public String getPeerDeviceID() {
        String deviceId = mConnInfo.getPeerDeviceID();
        return deviceId;
    }

    @Override
    public String getPeerIP() {
        return null;
    }

    @Override
    public String getPeerMac() {
        String Mac = mConnInfo.getPeerMac();
        return Mac;
    }

    @Override
    public String getPeerSsid() {
        return null;
    }

    @Override
    public int getProtoVersion() {
        return mProtoVer;
    }

    @Override
    public long getSeqNum() {
        return 0L;
    }

    @Override
    public int getType() {
        return 167772160;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isReceivedLinkParam() {
        return linkParamReceived;
    }

    @Override
    public boolean isServer() {
        return false;
    }

    @Override
    public boolean pair() {
        // If not yet bonded, starts bonding and returns true when createBond accepted the request,
        // leaving the rest to mDeviceStateReceiver; if already bonded it posts MSG_CONNECT and
        // returns whether the post succeeded.
        LogUtil.i(TAG, "pair in");
        try {
            BluetoothDevice device = getDevice();
            if (device == null) {
                LogUtil.e(TAG, "pair device but get device is null.");
                connectFail(null, 402107);
                return false;
            }
            if (BluetoothDevice.BOND_BONDED != device.getBondState()) {
                // Bond changes drive the timeouts, and the headset connection event lets the
                // connect wait for that profile before opening the RFCOMM socket.
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                mContext.registerReceiver(mDeviceStateReceiver, filter);
                LogUtil.i(TAG, "pair in start to createBond and send timeout delay");
                boolean ret = device.createBond();
                // The device rides in msg.obj so the timeout handler can cancel bonding on it.
                Message msg = mHandler.obtainMessage(MSG_BOND_TIME_OUT, device);
                mHandler.sendMessageDelayed(msg, BOND_TIMEOUT_MS);
                if (!ret) {
                    LogUtil.e(TAG, "pair device but createBond false.");
                    try {
                        mContext.unregisterReceiver(mDeviceStateReceiver);
                    } catch (IllegalArgumentException e) {
                        LogUtil.e("repeat unregisterReceiver: " + e.getMessage());
                    }

                    connectFail(null, 402108);
                    return false;
                }
                return true;
            } else {
                LogUtil.i(TAG, "pair: BONDED. do connect");
                Message msg = mHandler.obtainMessage(MSG_CONNECT);
                return mHandler.sendMessageDelayed(msg, 0);
            }
        } catch (Exception e) {
            // Covers SecurityException from missing Bluetooth permission among others; the
            // exception is passed on so its stack trace can be stored when no socket error is
            // known.
            LogUtil.e(TAG, "pair exception: " + e.toString());
            connectFail(e, 402110);
            return false;
        }
    }

    @Override
    public int send(byte[] data) {
        DataThread dThread = null;
        int packetSize = mMtu;

        // Only the reference is read under the lock; the writes below run outside it, so a
        // concurrent disconnect() can close the streams mid-send, and sendData catches the
        // resulting error.
        synchronized (mDataThreadLock) {
            dThread = mDataThread;
        }

        if (dThread == null) {
            LogUtil.e(TAG, "send device: sendDataThread is null.");
            return -1;
        }

        ArrayList<byte[]> packets = mLinkProto.wrapRequestPacket(data);
        if (packets == null) {
            LogUtil.e(TAG, "send device: wrapRequestPacket return null.");
            return -1;
        }

        // Logs the first two payload bytes in hex; shorter payloads are not logged.
        if (data.length > 1) {
            LogUtil.d(TAG, "send packet: " + Integer.toHexString(data[0]) + "-" + Integer.toHexString(data[1]));
        }

        // Each wrapped packet is cut into pieces of at most mMtu bytes. With mMtu 244 and a
        // 600-byte packet the loop writes [0,244), [244,488) and [488,600), sleeping mInterval ms
        // after each piece.
        for (byte[] packet : packets) {
            int maxLen = packet.length;
            int begin = 0;
            int end = packetSize;
            while (begin < maxLen) {
                if (end > maxLen) {
                    end = maxLen;
                }

                byte[] sendData = Arrays.copyOfRange(packet, begin, end);
                dThread.sendData(sendData);
                try {
                    // An interrupt here is logged and swallowed, and sending continues with the
                    // interrupt flag cleared.
                    Thread.sleep(mInterval);
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "send thread sleep exception: " + e.getMessage());
                }
                begin = end;
                end += packetSize;
            }
        }
        return 0;
    }

    @Override
    public void setConnectionInfo(ConnectionInfo connInfo) {
        mConnInfo = connInfo;
    }

    @Override
    public void setEncryptCounter(long seqNum) {
    }

    @Override
    public void setEncryptEnable(boolean enable) {
        nEncryptEnable = enable;
    }

    @Override
    public void setHandshakeOkState(boolean bool) {
        // Also ends the connect timeout window, so reaching the handshake is what keeps
        // MSG_CONNECT_TIME_OUT from reporting a failure; passing false removes the timeout as
        // well.
        mHandshakeOkState = bool;
        if (mHandler.hasMessages(MSG_CONNECT_TIME_OUT)) {
            LogUtil.i(TAG, "remove MSG_CONNECT_TIME_OUT when connect finished");
            mHandler.removeMessages(MSG_CONNECT_TIME_OUT);
        }
    }

    @Override
    public void setLinkParamReceived(boolean linkParam) {
        linkParamReceived = true;
    }

    @Override
    public void updateLinkParam(int ver, int mtu, int interval, int frameSize) {
        // send() reads mMtu and mInterval on each call, so new values apply to the next send; the
        // link protocol is re-initialised with the new frame size.
        mMtu = mtu;
        mProtoVer = ver;
        mInterval = interval;
        mFrameSize = frameSize;
        mLinkProto.init(new MbbLinkProtoArgv(frameSize));
    }

    @Override
    public void updateSendInterval(int interval) {
        mInterval = interval;
    }

    /**
     * Registered only by pair() for an unbonded peer and run on the main thread. BONDED arms the
     * 1.5 s HFP wait, a headset CONNECTED event or the end of that wait posts MSG_CONNECT, and
     * BOND_NONE aborts with 402109.
     */
    private BroadcastReceiver mDeviceStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            // Broadcasts for other devices are ignored; getDevice() is rebuilt from mConnInfo, and
            // BluetoothDevice equality compares addresses.
            if (device.equals(getDevice())) {
                LogUtil.d(TAG, "onReceive: " + device.getName() + " intent " + action);
                switch (action) {
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        // -1 is the fallback when the extra is missing and lands in the
                        // unknown-state branch.
                        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                        if (state == BluetoothDevice.BOND_BONDED) {
                            LogUtil.i(TAG, "onReceive: " + device.getName() + " BOND_BONDED");
                            if (mHandler.hasMessages(MSG_BOND_TIME_OUT)) {
                                LogUtil.i(TAG, "remove MSG_BOND_TIME_OUT when bonded");
                                mHandler.removeMessages(MSG_BOND_TIME_OUT);
                            }

                            LogUtil.i(TAG, "Waiting for HFP protocol connection for 1.5s");
                            // After disconnect() the handler thread may have quit, so no new
                            // timeout is queued then.
                            if (mHandlerThread.isAlive()) {
                                Message msg = mHandler.obtainMessage(MSG_HFP_CONNECT_TIME_OUT);
                                mHandler.sendMessageDelayed(msg, HFP_CONNECT_TIMEOUT_MS);
                            }
                        } else if (state == BluetoothDevice.BOND_BONDING) {
                            LogUtil.i(TAG, "onReceive: " + device.getName() + " BOND_BONDING");
                        } else if (state == BluetoothDevice.BOND_NONE) {
                            LogUtil.i(TAG, "onReceive: " + device.getName() + " BOND_NONE");
                            // Both pending timeouts are removed so neither fires after this
                            // failure is reported.
                            if (mHandler.hasMessages(MSG_HFP_CONNECT_TIME_OUT)) {
                                LogUtil.i(TAG, "remove MSG_HFP_CONNECT_TIME_OUT when bond none");
                                mHandler.removeMessages(MSG_HFP_CONNECT_TIME_OUT);
                            }

                            if (mHandler.hasMessages(MSG_BOND_TIME_OUT)) {
                                LogUtil.i(TAG, "remove MSG_BOND_TIME_OUT when bond none");
                                mHandler.removeMessages(MSG_BOND_TIME_OUT);
                            }
                            try {
                                mContext.unregisterReceiver(mDeviceStateReceiver);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e("repeat unregisterReceiver: " + e.getMessage());
                            }

                            // The reason extra is read by its literal key, with
                            // BluetoothDevice.ERROR when absent, and is only stored as error text.
                            int reason = intent.getIntExtra("android.bluetooth.device.extra.REASON",
                                BluetoothDevice.ERROR);
                            mConnInfo.setBTErrorInfo("BOND_NONE reason: " + reason);
                            connectFail(null, 402109);
                        } else {
                            LogUtil.e(TAG, "unknown state");
                        }
                        break;
                    case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                        // state reuses the variable declared in the earlier case, which is in
                        // scope for the whole switch block.
                        state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                        LogUtil.i(TAG, "onReceive: BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED: " + state);
                        // Only the connected state acts; other headset states just log, leaving
                        // the HFP timeout to start the connect.
                        if (state == BluetoothHeadset.STATE_CONNECTED) {
                            if (mHandler.hasMessages(MSG_HFP_CONNECT_TIME_OUT)) {
                                LogUtil.i(TAG, "remove MSG_HFP_CONNECT_TIME_OUT when hfp connected");
                                mHandler.removeMessages(MSG_HFP_CONNECT_TIME_OUT);
                            }

                            // Unregistering here keeps a later headset or bond event from posting
                            // a second MSG_CONNECT.
                            try {
                                mContext.unregisterReceiver(mDeviceStateReceiver);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e(TAG, "repeat unregisterReceiver: " + e.getMessage());
                            }

                            Message msg = mHandler.obtainMessage(MSG_CONNECT);
                            mHandler.sendMessageDelayed(msg, 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void connectFail(Exception exception, int failReason) {
        // Reports onOpenFailed asynchronously once the socket error, if any, is known. A nonzero
        // socket error is saved as error text and, if it is in BT_ERROR_CODE, replaces failReason:
        // failReason 402305 with socket error 8 reports 8, while socket error 5 reports 402305 and
        // stores "5". With no socket error, an exception's stack trace is stored instead.
        LogUtil.e(TAG, "connect fail:" + failReason);
        registerSocketErrorListen(socketError -> {
            int mFailReason = failReason;
            if (socketError != 0) {
                mConnInfo.setBTErrorInfo(String.valueOf(socketError));
                if (Arrays.binarySearch(BT_ERROR_CODE, socketError) >= 0) {
                    mFailReason = socketError;
                }
            } else if (exception != null) {
                reportStackTrace(exception);
            } else {
                LogUtil.e(TAG, "no exception info");
            }
            if (mConnListener != null) {
                mConnListener.onOpenFailed(mConnInfo, mFailReason);
            }
            sIsSocketErrorException = false;
        });
    }

    private int connectThread() {
        // Replaces any running attempt: closing the old thread's socket makes its blocked or later
        // connect() fail, then a new ConnectThread is created and started. Always returns 0.
        LogUtil.d(TAG, "enter connectThread.");
        synchronized (mConnectThreadLock) {
            if (mConnectThread != null) {
                mConnectThread.cancel();
                mConnectThread = null;
            }
            LogUtil.d(TAG, "Start ConnectThread.");
            mConnectThread = new ConnectThread();
            mConnectThread.start();
        }
        return 0;
    }

    private int getSocketErrorReason() {
        return mSocketErrorReason;
    }

    private void handleHfpConnectTimeout() {
        // Runs on the handler thread when the headset profile did not connect within 1.5 s of
        // bonding; proceeds with the RFCOMM connect anyway and drops the receiver, tolerating that
        // it may already be gone.
        LogUtil.i(TAG, "MSG_HFP_CONNECT_TIME_OUT in, hfp profile connect timeout, start connect");
        // HFP connect timeout start connect
        if (mHandlerThread.isAlive()) {
            mHandler.obtainMessage(MSG_CONNECT).sendToTarget();
        }
        try {
            mContext.unregisterReceiver(mDeviceStateReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "repeat unregisterReceiver: " + e.getLocalizedMessage());
        }
    }

    private boolean isSocketClassExist() {
        // Probes for three extension classes by name; if any is missing, the socket callback path
        // is disabled and connectFail reports at once with socket error 0. NoClassDefFoundError is
        // caught alongside ClassNotFoundException.
        try {
            Class.forName("com.hihonor.android.bluetooth.socket.BluetoothSocketCallback");
            Class.forName("com.hihonor.android.bluetooth.socket.BluetoothSocketEx");
            Class.forName("com.hihonor.android.bluetooth.BluetoothErrorCodeEx");
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            LogUtil.e(TAG, "is not magic 8.0 or up:" + e.getMessage());
            mIsSocketClassExist = false;
            return false;
        }
        mIsSocketClassExist = true;
        return true;
    }

    private void registerSocketCallBack(BluetoothSocket socket) {
        // Attaches the extension callback to the socket before connect(). eventType 1 only records
        // the reason for later; eventType 2 hands the reason straight to a pending connectFail
        // callback and clears the flag, so the scheduled timeout then does nothing.
        LogUtil.e(TAG, "RegisterSocketCallBack enter");
        if (mIsSocketClassExist) {
            BluetoothSocketEx.registerCallback(socket, new BluetoothSocketCallback() {
                @Override
                public void onConnectionStateChanged(BluetoothSocket bluetoothSocket, int eventType, int reason) {
                    if (bluetoothSocket == null) {
                        LogUtil.e(TAG, "onConnectionStateChanged: bluetoothSocket is null");
                        return;
                    }
                    LogUtil.e(TAG,
                        "onConnectionStateChanged: eventType: " + eventType + ", reason: " + reason + ", socket "
                            + Integer.toHexString(bluetoothSocket.hashCode()));
                    BluetoothDevice bluetoothDevice = bluetoothSocket.getRemoteDevice();
                    if (bluetoothDevice == null) {
                        LogUtil.e(TAG, "onConnectionStateChanged: device is null");
                        return;
                    }
                    // Event types are compared as plain numbers; any other type, or type 2 with
                    // nothing pending, is only logged.
                    if (eventType == 1) {
                        setSocketErrorReason(reason);
                    } else if (eventType == 2 && sIsSocketErrorException && mSocketErrorCallback != null) {
                        mSocketErrorCallback.socketErrorChange(reason);
                        setSocketErrorReason(reason);
                        sIsSocketErrorException = false;
                    } else {
                        LogUtil.i(TAG, "eventType invalid");
                    }
                }
            });
            LogUtil.i(TAG, "register socketCallback success");
        }
    }

    private void registerSocketErrorListen(SocketErrorCallback callback) {
        // With the extension present, arms the flag and stores the callback, leaving delivery to a
        // type-2 socket event or to mSocketErrorTimeout 200 ms later; without it the callback runs
        // synchronously on the caller's thread with 0.
        if (mIsSocketClassExist) {
            sIsSocketErrorException = true;
            this.mSocketErrorCallback = callback;
            // 200ms socket exception timeout judgment
            EXECUTOR_SERVICE.schedule(mSocketErrorTimeout, 200L, TimeUnit.MILLISECONDS);
        } else {
            callback.socketErrorChange(0);
        }
    }

    private void reportStackTrace(Exception exception) {
        // Joins the exception and every stack frame with semicolons, for example
        // "java.io.IOException: x;A.b(A.java:1);", and stores the result as the connection's error
        // info.
        StringBuilder fullException = new StringBuilder();
        fullException.append(exception.toString());
        fullException.append(";");
        for (StackTraceElement element : exception.getStackTrace()) {
            fullException.append(element.toString());
            fullException.append(";");
        }
        LogUtil.d(TAG, " " + fullException);
        mConnInfo.setBTErrorInfo(fullException.toString());
    }

    private void setSocketErrorReason(int reason) {
        mSocketErrorReason = reason;
    }

    /**
     * Fallback for connectFail when no type-2 socket event arrives before the scheduled delay
     * ends: it delivers the last type-1 reason, or 0 if none was recorded, so the callback then
     * reports the original failReason.
     */
    private Runnable mSocketErrorTimeout = new Runnable() {
        @Override
        public void run() {
            if (sIsSocketErrorException) {
                LogUtil.i(TAG, "no socket error in 150ms");
                sIsSocketErrorException = false;
                mSocketErrorCallback.socketErrorChange(getSocketErrorReason());
            }
        }
    };

    private void unRegisterSocketCallBack(BluetoothSocket bluetoothSocket) {
        // Called from both cancel() methods just before the socket is closed; does nothing without
        // the extension.
        LogUtil.i(TAG, "unRegisterSocketCallBack enter");
        if (mIsSocketClassExist) {
            BluetoothSocketEx.unregisterCallback(bluetoothSocket);
        }
    }

    /**
     * Owns one RFCOMM connection attempt. The constructor picks a UUID and creates the socket on
     * the caller's thread; run() waits, checks the bond and blocks in connect() before handing the
     * socket to a DataThread. cancel() may come from other threads, hence the volatile socket.
     */
    public class ConnectThread extends Thread {
        private final int CONNECT_INTERVAL = 500;

        private volatile BluetoothSocket socket = null;

        /**
         * Set by chooseUUID, which assigns it on every path.
         */
        private UUID connUUID = null;

        /**
         * ConnectThread constructor.
         */
        public ConnectThread() {
            // On a missing device the failure is reported and the connect timeout removed here,
            // leaving socket null so run() stops at its null check.
            BluetoothDevice blueDev = getDevice();
            if (blueDev == null) {
                LogUtil.e(TAG, "ConnectThread Blue device is null");
                connectFail(null, 402301);
                if (mHandler.hasMessages(MSG_CONNECT_TIME_OUT)) {
                    LogUtil.e(TAG, "remove MSG_CONNECT_TIME_OUT when device is null");
                    mHandler.removeMessages(MSG_CONNECT_TIME_OUT);
                }
                return;
            }
            chooseUUID(blueDev);

            String secureMAC = CommonUtils.toSecureStringMAC(blueDev.getAddress());
            LogUtil.i(TAG, "ConnectThread connect  " + secureMAC);
            // Socket creation failures are only logged; the null socket is then handled in run().
            try {
                socket = blueDev.createRfcommSocketToServiceRecord(connUUID);
            } catch (IOException | SecurityException e) {
                LogUtil.e(TAG, "create socket exception: " + e.getMessage());
            }
        }

        public void cancel() {
            // Closes the socket from any thread, and a connect() blocked in run() then throws
            // IOException; close errors are only logged.
            try {
                if (socket != null) {
                    LogUtil.i(TAG, "ConnectThread start close socket");
                    unRegisterSocketCallBack(socket);
                    socket.close();
                }
            } catch (IOException | SecurityException | NullPointerException e) {
                LogUtil.e(TAG, "cancel socket exception: " + e.getMessage());
            }
        }

        public void cancelBRDiscoveryForConnect() {
            // An ongoing discovery scan slows RFCOMM connection setup, so it is stopped just
            // before connect().
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mAdapter != null && mAdapter.isDiscovering()) {
                LogUtil.d(TAG, "ConnectThread close discovery");
                mAdapter.cancelDiscovery();
            }
        }

        /**
         * choose suitable UUID.
         *
         * @param device br device
         */
        public void chooseUUID(BluetoothDevice device) {
            // getUuids() returns cached SDP results and may be null or empty; then
            // UUID_BR_SPP_UUID_HONOR is used. Otherwise the order is the _HONOR UUID, then the _B3
            // UUID, then _HONOR again when neither is advertised.
            ParcelUuid[] uuids = device.getUuids();
            if (uuids == null || uuids.length == 0) {
                LogUtil.e(TAG, "get support uuid failed, use honor uuid");
                connUUID = MbbConstants.UUID_BR_SPP_UUID_HONOR;
                return;
            }

            // A set makes both membership checks independent of the advertised order.
            Set<ParcelUuid> supportUuids = new HashSet<ParcelUuid>(Arrays.asList(uuids));
            // HONOR UUID supported, use honor uuid
            if (supportUuids.contains(MbbConstants.PARCEL_UUID_BR_SPP_UUID_HONOR)) {
                LogUtil.i(TAG, "use honor uuid to connect");
                connUUID = MbbConstants.UUID_BR_SPP_UUID_HONOR;
            } else if (supportUuids.contains(MbbConstants.PARCEL_UUID_BR_SPP_UUID_B3)) {
                LogUtil.i(TAG, "use old uuid to connect");
                connUUID = MbbConstants.UUID_BR_SPP_UUID_B3;
            } else {
                LogUtil.i(TAG, "no suitable uuid,  use honor uuid to connect");
                connUUID = MbbConstants.UUID_BR_SPP_UUID_HONOR;
            }
        }

        @Override
        public void run() {
            // Names the thread after the peer MAC for logs, then waits CONNECT_INTERVAL ms; an
            // interrupt only shortens the wait.
            setName("ConnectThread-" + mConnInfo.getPeerMac());
            try {
                sleep(CONNECT_INTERVAL);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "ConnectThread sleep exception: " + e.getMessage());
            }

            try {
                cancelBRDiscoveryForConnect();

                // Each early return removes the connect timeout itself, since setHandshakeOkState
                // will not be reached on these paths.
                if (socket == null) {
                    LogUtil.e(TAG, "ConnectThread socket is null.");
                    connectFail(null, 402304);
                    if (mHandler.hasMessages(MSG_CONNECT_TIME_OUT)) {
                        LogUtil.e(TAG, "remove MSG_CONNECT_TIME_OUT when socket is null");
                        mHandler.removeMessages(MSG_CONNECT_TIME_OUT);
                    }
                    return;
                }
                BluetoothDevice blueDev = getDevice();
                if (blueDev == null) {
                    LogUtil.e(TAG, "ConnectThread Blue device is null");
                    connectFail(null, 402301);
                    if (mHandler.hasMessages(MSG_CONNECT_TIME_OUT)) {
                        LogUtil.e(TAG, "remove MSG_CONNECT_TIME_OUT when device is null");
                        mHandler.removeMessages(MSG_CONNECT_TIME_OUT);
                    }
                    return;
                }
                int bondState = blueDev.getBondState();
                if (BluetoothDevice.BOND_BONDED != bondState) {
                    LogUtil.e(TAG, "ConnectThread: not BONDED!");

                    if (mHandler.hasMessages(MSG_CONNECT_TIME_OUT)) {
                        LogUtil.i(TAG, "remove MSG_CONNECT_TIME_OUT");
                        mHandler.removeMessages(MSG_CONNECT_TIME_OUT);
                    }

                    // Unlike the other checks, this failure is reported only when a client
                    // listener exists.
                    if (mConnListener != null) {
                        connectFail(null, 402302);
                    }
                    return;
                }
                // Registered before connect() so a type-1 reason from this attempt is recorded for
                // a later connectFail.
                registerSocketCallBack(socket);

                LogUtil.i(TAG, "socket start connect");
                // Blocks until the RFCOMM link is up or fails; a cancel() from another thread
                // makes it throw IOException.
                socket.connect();
                String macTemp = CommonUtils.toSecureStringMAC(mConnInfo.getPeerMac());
                LogUtil.i(TAG, "connect success " + macTemp);
            } catch (IOException | SecurityException e) {
                LogUtil.e(TAG, "ConnectThread run connect exception: " + e.getMessage());
                // The failed socket is unregistered and closed before reporting.
                cancel();
                connectFail(e, 402305);

                // The connect timeout is cleared here as well, because this failure was already
                // reported.
                if(mHandler.hasMessages(MSG_CONNECT_TIME_OUT)){
                    LogUtil.i(TAG, "remove MSG_CONNECT_TIME_OUT when reconnect fail");
                    mHandler.removeMessages(MSG_CONNECT_TIME_OUT);
                }

                return;
            }
            // Success path: WearDfxManager records the end time, the DataThread takes over the
            // socket and the client listener learns the link is up; the connect timeout stays
            // armed until setHandshakeOkState.
            WearDfxManager.getInstance().recordConnectBtEndTime(mConnInfo.getPeerDeviceID());
            StartDataThread(socket);
            mConnListener.onConnectionEnabled(BrMbbConnection.this);
        }

        /**
         * try bt reconnect
         *
         * @return connect result
         */
        public boolean tryReConnect() {
            // Reconnects on the calling thread with a fresh socket and returns whether connect()
            // succeeded; unlike run() it reports no failure, arms no timeout, registers no socket
            // callback and starts no DataThread.
            try {
                LogUtil.i(TAG, "start to reconnect device");
                BluetoothDevice blueDev = getDevice();
                if (blueDev == null) {
                    LogUtil.e(TAG, "ConnectThread Blue device is null");
                    return false;
                }
                int bondState = blueDev.getBondState();
                if (BluetoothDevice.BOND_BONDED != bondState) {
                    LogUtil.e(TAG, "tryReConnect: device is not bonded");
                    return false;
                }
                chooseUUID(blueDev);
                // The new socket replaces the field, so a later cancel() closes this one.
                socket = blueDev.createRfcommSocketToServiceRecord(connUUID);
                if (socket == null) {
                    LogUtil.e(TAG, "ConnectThread socket is null.");
                    return false;
                }
                socket.connect();
                return true;
            } catch (IOException | SecurityException e) {
                LogUtil.e(TAG, "tryReConnect ConnectThread run connect exception: " + e.getMessage());
                cancel();
                return false;
            }
        }
    }

    /**
     * Owns the connected socket's streams: run() loops reading and dispatching parsed packets,
     * while sendData() is called by send() on other threads. An IO failure on either side is
     * reported as onConnectionDisabled after the handshake, or through connectFail before it.
     */
    public class DataThread extends Thread {
        private final BluetoothSocket socket;

        private final InputStream inStream;

        private final OutputStream outStream;

        /**
         * Upper bound in bytes for one read() call.
         */
        private final int MAX_BUFFER_SIZE = 1032;

        /**
         * DataThread constructor.
         *
         * @param socket bluetooth socket
         */
        public DataThread(BluetoothSocket socket) {
            // Stream lookup failures leave the fields null; run() then fails on its first read and
            // reports through its catch block, and sendData() only logs.
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException | SecurityException e) {
                LogUtil.e(TAG, "SendDataThread get in/out stream exception: " + e.getMessage());
            }
            inStream = tmpIn;
            outStream = tmpOut;
        }

        public void cancel() {
            // Closes both streams before the socket; an exception skips the remaining closes and
            // is only logged.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
                LogUtil.i(TAG, "DataThread start close socket");
                unRegisterSocketCallBack(socket);
                socket.close();
            } catch (Exception e) {
                LogUtil.e(TAG, "cancel socket with exception: " + e.getMessage());
            }
        }

        @Override
        public void run() {
            // One buffer is reused; the fill only clears it, since only the first bytes bytes are
            // copied out.
            byte[] buffer = new byte[MAX_BUFFER_SIZE];
            int bytes = 0;
            ArrayList<byte[]> rawPackets;

            try {
                while (true) {
                    Arrays.fill(buffer, (byte) 0);
                    // read() blocks; at end of stream it returns -1, copyOfRange then throws, and
                    // the loop ends in the catch block like any IO error. A close from
                    // disconnect() ends it the same way.
                    bytes = inStream.read(buffer);
                    byte[] recData = Arrays.copyOfRange(buffer, 0, bytes);
                    // A null result is skipped; otherwise each parsed packet goes to the data
                    // listener with channel 0 and sequence 0.
                    rawPackets = mLinkProto.parseResponsePacket(recData);
                    if (rawPackets == null) {
                        LogUtil.e(TAG, "onDataReceived: parseResponsePacket return null");
                        continue;
                    }
                    for (int i = 0; i < rawPackets.size(); i++) {
                        mDataListener.onDataReceived(BrMbbConnection.this, 0, 0L, rawPackets.get(i));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "SendDataThread SPP socket read exception: " + e.getMessage());
                // The handshake flag decides between a dropped link, reported as
                // onConnectionDisabled, and a failed open, reported as 402402.
                if (mHandshakeOkState == true) {
                    mDataListener.onConnectionDisabled(BrMbbConnection.this);
                } else {
                    connectFail(e, 402402);
                }
            }
        }

        public void sendData(byte[] data) {
            // Runs on the thread calling send(); a write error is split by handshake state the
            // same way as read errors, with 402401 before the handshake.
            try {
                if (outStream != null) {
                    outStream.write(data);
                } else {
                    LogUtil.e(TAG, "send with outStream is null.");
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "send SPP socket send exception: " + e.getMessage());
                if (mHandshakeOkState == true) {
                    mDataListener.onConnectionDisabled(BrMbbConnection.this);
                } else {
                    connectFail(e, 402401);
                }
            }
        }
    }

    public void StartDataThread(BluetoothSocket socket) {
        // Called by ConnectThread.run() after connect(); any previous DataThread is cancelled,
        // closing its socket, before the new one starts, all under mDataThreadLock so send() does
        // not see a half-replaced thread.
        LogUtil.d(TAG, "StartDataThread: in");
        synchronized (mDataThreadLock) {
            if (mDataThread != null) {
                mDataThread.cancel();
                mDataThread = null;
            }
            if (socket == null) {
                connectFail(null, 402304);
                LogUtil.e(TAG, "StartDataThread in but socket is null");
                return;
            }
            mDataThread = new DataThread(socket);
            mDataThread.start();
        }
        LogUtil.d(TAG, "StartDataThread: out");
    }

    private final HandlerThread mHandlerThread;

    private final Handler mHandler;

    /**
     * Guarded by mDataThreadLock; null before a connection and after disconnect().
     */
    private DataThread mDataThread = null;

    private Object mDataThreadLock = new Object();

    /**
     * Runs on mHandlerThread, so pair(), connect() and all timeout handling triggered by messages
     * are serialised there.
     */
    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage received msg: " + msg.what);
            switch (msg.what) {
                case MSG_PAIR:
                    pair();
                    break;
                case MSG_CONNECT:
                    connect();
                    break;
                case MSG_BOND_TIME_OUT:
                    LogUtil.e(TAG, "MSG_BOND_TIME_OUT in");
                    // The device comes from msg.obj as set by pair(); a message without one is
                    // ignored.
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    if (device != null) {
                        LogUtil.e(TAG, "MSG_BOND_TIME_OUT, try to cancel and unregisterReceiver");
                        try {
                            mContext.unregisterReceiver(mDeviceStateReceiver);
                        } catch (IllegalArgumentException e) {
                            LogUtil.e("repeat unregisterReceiver: " + e.getMessage());
                        }
                        // Bonding is cancelled on the device, then the timeout is reported as
                        // 402115 when a listener exists.
                        BluetoothUtils.cancelBondProcess(device);
                        if (mConnListener != null) {
                            LogUtil.e(TAG, "cancelBondProcess fail, report time out");
                            connectFail(null, 402115);
                        }
                    }
                    break;
                case MSG_CONNECT_TIME_OUT:
                    LogUtil.e(TAG, "MSG_CONNECT_TIME_OUT in");
                    // Fires 18 s after connect() unless a failure path or setHandshakeOkState
                    // removed it; it only reports and does not close the socket.
                    connectFail(null, 402321);
                    break;
                case MSG_HFP_CONNECT_TIME_OUT:
                    handleHfpConnectTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the socket error for a pending connectFail: a reason from the socket callback or
     * the timeout, or 0 when none is known or the extension is absent.
     */
    public interface SocketErrorCallback {
        void socketErrorChange(int socketErrorReason);
    }
}
