/*
 * Keeps one proxy link to a peer device address, sending proxy messages over an underlying
 * IConnection that may arrive later than the messages do. When no connection exists, a handshake
 * message starts an outgoing open and is parked in a cache keyed by source id. The cache is
 * flushed once a connection is installed, either by the open callback or by setConnection. The
 * volatile connection field, the cache and the abandoned flag are changed together under one lock.
 * After perish marks the object abandoned, no new connection is kept: a late open result is closed
 * and sendMsg refuses with -1.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.report.SendMsgDataReport;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ProxyConnection implements IProxyConnection {
    private static final String TAG = "ProxyConnection";

    /**
     * Guards connection installs, cache changes and the abandoned check-and-set, so perish and the
     * open callback cannot interleave halfway.
     */
    private final Object lock = new Object();

    private DeviceAddress address;
    /**
     * Volatile because sendMsg and getConnection read it without the lock before falling back to a
     * locked re-check.
     */
    private volatile IConnection connection;

    /**
     * Keyed by message source id, so at most one message per source waits here. The flush order
     * follows ConcurrentHashMap iteration, not arrival order.
     */
    private Map<Long, ProxyMessage> cacheDeque = new ConcurrentHashMap<>();

    /**
     * Counts holders of this object. It is changed only through addRefCount and decRefCount.
     */
    private int refCount = 0;

    /**
     * Set only when this side's own open succeeds. perish uses it to decide whether this side owns
     * the connection and must close it.
     */
    private boolean isClient = false;

    private IConnectionClientListener clientListener = new IConnectionClientListener() {
        @Override
        public void onConnectionEnabled(IConnection con) {
            if (con == null) {
                LogUtil.e(TAG, "onConnectionEnabled: null connection");
            } else {
                LogUtil.i(TAG, new String[]{"onConnectionEnabled: type = " + con.getType()});
                boolean needClose = false;
                // Checking isAbandoned under the lock pairs with perish setting it under the lock.
                // Either the connection is installed before perish reads it and is closed there,
                // or perish came first and this callback closes it.
                synchronized (lock) {
                    if (isAbandoned.get()) {
                        LogUtil.i(TAG, new String[]{"onConnectionEnabled: i am abandoned, close connection, " + address.getType()});
                        needClose = true;
                    } else {
                        connection  = con;
                        isClient = true;
                        sendCachedMsg();
                    }
                }
                // The close runs after the lock is released.
                if (needClose) {
                    ConnectionManager.getInstance().closeConnection(con);
                }
            }
            // Reset on every outcome so a later handshake can trigger a new openConnection.
            isConnecting.set(false);
        }

        @Override
        public void onOpenFailed(ConnectionInfo info, int errorCode) {
            // Clearing the flag lets the next handshake retry. Cached messages stay until a
            // connection is installed or clearCache removes them.
            isConnecting.set(false);
            LogUtil.e(TAG, "open connection failed, reason: " + errorCode);
        }
    };

    /**
     * Starts at 0 and gives each built ConnectionInfo the next number: 0, 1, 2, and so on.
     */
    private AtomicInteger requestID;

    private AtomicBoolean isConnecting;

    private AtomicBoolean isAbandoned;


    public ProxyConnection(DeviceAddress address, IConnection connection) {
        this.address = address;
        this.connection = connection;

        this.requestID = new AtomicInteger(0);
        this.isConnecting = new AtomicBoolean(false);
        this.isAbandoned = new AtomicBoolean(false);

        this.cacheDeque = new ConcurrentHashMap<>();

        // With no connection given, a client-side open starts right away. On the server side
        // openConnection returns without doing anything.
        if (connection == null) {
            openConnection();
        }
    }

    /**
     * A missing id is only logged, so clearing twice is harmless.
     */
    private void cacheDequeue(long msgSrcId) {
        ProxyMessage msg = cacheDeque.remove(msgSrcId);

        if (msg == null) {
            LogUtil.e(TAG, "cache dequeue: no cached message for " + msgSrcId);
        } else {
            LogUtil.i(TAG, new String[]{"cache dequeue: cached message removed, " + msg.toString()});
        }
    }

    private void cacheEnqueue(ProxyMessage msg) {
        // put replaces any earlier entry for the same source. For example, two handshakes from
        // source 5 leave only the second one cached.
        ProxyMessage preMsg = cacheDeque.put(msg.getSrcId(), msg);
        if (preMsg != null) {
            LogUtil.e(TAG, "cache dequeue: previous cached message is " + preMsg.toString());
        }

        LogUtil.i(TAG, new String[]{"cache enqueue: message cached, " + msg.toString()});
    }

    /**
     * Fills in peer fields by address type. An unrecognised type returns null, and openConnection
     * then gives up without setting isConnecting.
     */
    private ConnectionInfo getConnectionInfo() {
        ConnectionInfo ci = new ConnectionInfo();
        if (address.getType() == 100663296) {
            ci.setPeerSsid(address.getPeerSsid());
        } else if (address.getType() == 117440512) {
            ci.setPeerIp(address.getPeerIp());
            ci.setPeerPort(address.getPeerPort());

            LogUtil.d(TAG, "port: " + address.getPeerPort());

            // The transport protocol is set only when BusManager knows the peer device. Otherwise
            // the ConnectionInfo default is left in place.
            DeviceInfo peerDevice = BusManager.getDeviceInfo(address.getDeviceId());
            if (peerDevice != null) {
                ci.setTransProto(peerDevice.getTransProto());
            }
        } else if (address.getType() == 16777216) {
            ci.setPeerMac(address.getPeerMac());
        } else if (address.getType() == 67108864) {
            ci.setPeerMac(address.getPeerMac());
            ci.setPeerDeviceID(address.getDeviceId());
            if(address.isPerformanceMode()){
                ci.setPerformanceMode(true);
            }
        } else if (address.getType() == 33554432) {
            ci.setPeerIp(address.getPeerIp());
            ci.setPeerPort(address.getPeerPort());
        } else if (address.getType() == 134217728) {
            ci.setPeerCloudDevId(address.getDeviceId());
        } else {
            LogUtil.e(TAG, "getConnectionInfo: address not supported, " + address.getType());
            return null;
        }

        ci.setType(address.getType());
        ci.setMode(false);
        // Module 13 matches the module id that sendMsg and sendCachedMsg pass to postBytes.
        ci.setModuleID(13);
        ci.setClientListener(this.clientListener);
        ci.setRequestID(this.requestID.getAndIncrement());

        return ci;
    }

    /**
     * Returns without action when an open is already in flight, on the server side, or for an
     * unsupported address. isConnecting is set only just before ConnectionManager is actually
     * asked.
     */
    private void openConnection() {
        if (this.isConnecting.get()) {
            return;
        }

        if (address.isServer()) {
            LogUtil.i(TAG, new String[]{"openConnection: do nothing on server side"});
            return;
        }

        ConnectionInfo ci = getConnectionInfo();
        if (ci == null) {
            return;
        }

        LogUtil.i(TAG, new String[]{"openConnection: open connection, " + ci.getType()});
        this.isConnecting.set(true);
        ConnectionManager.getInstance().openConnection(ci);
    }

    /**
     * Both callers hold the lock, so no message can be enqueued or cleared during the flush.
     * Cached messages are posted with priority 1 and no send listener.
     */
    private void sendCachedMsg() {
        if (this.cacheDeque.isEmpty()) {
            return;
        }

        IConnection con = connection;
        if (con == null) {
            return;
        }

        Iterator<ProxyMessage> msgIt = this.cacheDeque.values().iterator();
        while (msgIt.hasNext()) {
            ProxyMessage msg = msgIt.next();
            ByteBuffer packedMsg = msg.packMessage(con);
            // A message that fails to pack is skipped, and the clear at the end drops it too, so
            // it is never retried.
            if (packedMsg == null) {
                LogUtil.e(TAG, "send cached message, packMessage failed, " + msg.toString());
                continue;
            }

            long sequence = con.getGlobalSeqNum();
            con.postBytes(13, sequence, 1, packedMsg.array(), null);

            LogUtil.i(TAG, new String[]{"send cached message, sequence: " + sequence + ", " + msg.toString()});
        }
        this.cacheDeque.clear();
    }

    public void addRefCount() {
        this.refCount ++;
    }

    @Override
    public void clearCache(long msgSrcId) {
        // Ids that ProxyChannelManager does not recognise leave the cache untouched.
        if (!ProxyChannelManager.getInstance().isValidChannelId(msgSrcId)) {
            LogUtil.e(TAG, "clear cache: invalid channel id(" + msgSrcId + ")");
            return;
        }

        synchronized (this.lock) {
            cacheDequeue(msgSrcId);
        }
    }

    /**
     * Never goes below zero and returns the count that remains.
     */
    public int decRefCount() {
        if (this.refCount > 0) {
            this.refCount--;
        }

        return this.refCount;
    }

    @Override
    public DeviceAddress getAddress() {
        return this.address;
    }

    @Override
    public IConnection getConnection() {
        return connection;
    }

    @Override
    public boolean isLoopback() {
        return false;
    }

    /**
     * Marks the object abandoned first, under the lock, so no later onConnectionEnabled can
     * install a connection. Type 33554432 always closes the current connection. Other types close
     * it only if this side opened it or the type is one of the three listed. The field itself is
     * left set.
     */
    public void perish() {
        IConnection closedConnect = null;
        synchronized (this.lock) {
            isAbandoned.set(true);

            if (address.getType() == 33554432) {
                closedConnect = connection;

            } else if (isClient
                    || address.getType() == 100663296
                    || address.getType() == 117440512
                    || address.getType() == 134217728) {
                closedConnect = connection;
            }
        }

        if (closedConnect != null) {
            ConnectionManager.getInstance().closeConnection(closedConnect);
            LogUtil.i(TAG, new String[]{"perish: close connection, " + address.getType()});
        }
    }

    /**
     * Clears the field even when con is a different connection; the mismatch is only logged.
     */
    public void rmvConnection(IConnection con) {
        synchronized (this.lock) {
            if (connection == null) {
                LogUtil.i(TAG, new String[]{"rmvConnection: connection does not exist"});
                return;
            }

            if (con != connection) {
                LogUtil.e(TAG, "rmvConnection: different connections");
            }

            LogUtil.i(TAG, new String[]{"rmvConnection: remove connection"});
            connection = null;
        }
    }

    @Override
    public int sendMsg(ProxyMessage msg, int pri, ISendListener callback) {
        if (msg == null) {
            LogUtil.e(TAG, "sendMsg: null message");
            return -1;
        }

        if (isAbandoned.get()) {
            LogUtil.e(TAG, "sendMsg: connection is abandoned");
            // The manager is told about the shutdown on each send attempt after perish.
            ProxyChannelManager.getInstance().onConnectionShutdown(this);
            return -1;
        }

        IConnection con = connection;
        LogUtil.i(TAG, new String[]{"sendMsg connection: " + connection});

        // Double-checked under the lock, so a connection installed concurrently is used instead of
        // opening a second one.
        if (con == null) {
           synchronized (this.lock) {
            con = connection;
            if (con == null) {
                if (msg.getMsgType() != ProxyMessage.MsgType.HANDSHAKE) {
                    LogUtil.e(TAG, "sendMsg: no connection, " + msg.toString());
                    return -1;
                }

                TransEventWrapper.getInstance().addConnectFlagByAddress(msg.getSrcId(), address);
                openConnection();

                // Re-read in case the enabled callback installed a connection during
                // openConnection; the lock is reentrant on the same thread.
                con = connection;
                if (con == null) {
                    // A return of 0 means accepted. Delivery happens later in sendCachedMsg when a
                    // connection is installed.
                    cacheEnqueue(msg);
                    return 0;
                }
            }
           }
        }

        ByteBuffer packedMsg = msg.packMessage(con);
        if (packedMsg == null) {
            LogUtil.e(TAG, "sendMsg: packMessage failed, " + msg.toString());
            return -1;
        }

        long sequence = con.getGlobalSeqNum();
        SendMsgDataReport.getInstance().addSendMsgTask(msg, con.getType(), "", false);

        Map<String, Object> attach = new HashMap<>();
        // Passes the message's complete-package sequence to the connection alongside the payload.
        attach.put("MSG_MQTT_COMPLETE_PKG_SEQ", msg.getCompleteSeq());
        con.postBytes(13, sequence, pri, packedMsg.array(), callback, attach);

        // Normal messages log at debug level; handshakes and other types log at info.
        if (msg.getMsgType() == ProxyMessage.MsgType.NORMAL) {
            LogUtil.d(TAG, "send normal message, sequence: " + sequence + ", " + msg.toString());
        } else {
            LogUtil.i(TAG, new String[]{"send normal message, sequence: " + sequence + ", " + msg.toString()});
        }
        return 0;
    }

    @Override
    public void setAddress(DeviceAddress addr) {
        if (addr == null) {
            LogUtil.e(TAG, "setAddress: null address");
            return;
        }

        this.address = addr;
    }

    /**
     * A repeated install of the same connection is ignored. If a connection already exists it is
     * kept, except for type 33554432, where the new one replaces it and the old one is closed
     * after the lock is released.
     */
    public void setConnection(IConnection con) {
        if (con == null) {
            LogUtil.e(TAG, "setConnection: connection is null");
            return;
        }
        LogUtil.i(TAG, new String[]{"setConnection: enter"});

        IConnection old = null;
        synchronized (this.lock) {
            if (con == this.connection) {
                LogUtil.w(TAG, "setConnection: reduplicated");
                return;
            }

            if (this.connection != null) {
                if (this.address.getType() == 33554432) {
                    LogUtil.e(TAG, "setConnection: connection already exists");
                    old = this.connection;
                } else {
                    LogUtil.w(TAG, "setConnection: connection already exists");
                    return;
                }
            }

            // isClient is not set here, so perish treats this connection as not opened by this
            // side unless the type rules apply.
            this.connection = con;
            sendCachedMsg();
        }

        if (old != null) {
            ConnectionManager.getInstance().closeConnection(old);
        }
    }

}
