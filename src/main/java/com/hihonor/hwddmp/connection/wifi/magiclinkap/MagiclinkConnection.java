/*
 * Wraps one native CoAP link as an IConnection, identified by the integer handle
 * MagiclinkConnectionNative hands out. After clientInit opens the link, or serverInit starts with
 * a handle given through setHashCode, two single-thread executors each run a loop. SendTask drains
 * dataQueue into the native send call and reports results per item. ReceiveTask drains
 * receiveDeque, which putDataToQueue fills, into the listener's onDataReceived. closeConnection
 * puts a close marker on both queues; when SendTask reaches its marker it sends CMD_CLOSED, and
 * the move from openState to closeState runs deInit, stopping the executors and closing the native
 * link.
 */
package com.hihonor.hwddmp.connection.wifi.magiclinkap;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.util.DataHeader;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.FaultReporter;
import com.hihonor.hwddmp.ddmpdfx.FaultType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.link.wifi.ApLinkManager;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * MagiclinkConnection class
 */
public class MagiclinkConnection implements IConnection {
    private static final String TAG = "MagiclinkConnection";

    private static final String MODULENAME = "com.hihonor.hwddmp.connection.wifi.magiclinkap";

    /**
     * Role argument passed to the native open calls for the client side.
     */
    private static final int COAP_STA_CLIENT = 0;

    /**
     * Native handle from InitCoap or setHashCode; every native call on this connection passes it.
     */
    private int coapHashCode;

    private String peerIp = "";

    private int peerPort;

    private boolean isAuthConn = false;

    /**
     * Counter behind getSeqNum, starting at 0.
     */
    private AtomicLong localSeqNum;

    private IConnectionListener listener;

    private AtomicBoolean isAvailable;

    private byte[] data;

    private byte[] header;

    private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    private ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();

    private String ssid;

    private DataHeader dataHeader;

    private int transProto = 0;

    /**
     * Random base drawn once per connection and combined with globalSeqNum in getGlobalSeqNum.
     */
    private long seqNumBase;

    private AtomicLong globalSeqNum;

    private AtomicInteger referenceNum;

    private Boolean isServer;

    private StateMachine stateMachine;

    private State openState;

    private State closeState;

    /**
     * Set through softApClose; deInit disconnects the soft AP named by ssid only while this is
     * true.
     */
    private boolean softApCanbeClose;

    /**
     * Outgoing frames and close markers, capacity 50; addLast throws IllegalStateException when
     * the queue is full, and the callers catch it and log it, so the item is dropped.
     */
    private LinkedBlockingDeque<sendItem> dataQueue = new LinkedBlockingDeque<>(50);

    /**
     * Incoming items and the receive close marker, also capacity 50, the same value as
     * MAX_RECEIVE_ITEM_NUM.
     */
    private LinkedBlockingDeque<RecItem> receiveDeque = new LinkedBlockingDeque<>(50);

    private static final int CMD_CLOSED = 1;

    /**
     * Twelve hours in milliseconds, 12*60*60*1000 = 43,200,000, small enough for int arithmetic;
     * startCoapHeartBeat passes it as the keepalive timeout.
     */
    private static final long KEEPALIVE_TIMEOUT = 12 * 60 * 60 * 1000;

    private static final int MAX_RECEIVE_ITEM_NUM = 50;

    /**
     * Native send result that, beyond the usual failure results, also disables the connection and
     * requests its close.
     */
    private static final int COAP_ERROR_MESSAGE = -3;

    /**
     * MagiclinkConnection background connection template Initialization function
     *
     * @param listener listener
     */
    public MagiclinkConnection(IConnectionListener listener) {
        localSeqNum = new AtomicLong(0);
        globalSeqNum = new AtomicLong(0);
        referenceNum = new AtomicInteger(0);
        this.listener = listener;
        isAvailable = new AtomicBoolean(false);
        header = new byte[24];
        seqNumBase = new SecureRandom().nextInt();
        isServer = false;
        stateMachine = new StateMachine(TAG);
        openState = new openState();
        closeState = new closeState();
        // openState is the starting state; only a CMD_CLOSED message moves the machine to
        // closeState, whose entry tears the connection down.
        stateMachine.addState(openState, closeState);
        stateMachine.setInitState(openState);
        softApCanbeClose = false;
    }

    /**
     * @return 0 if succeeded, otherwise failed.
     */
    public int clientInit(String ip) {
        // InitCoap returns a handle, or a negative value that is passed back unchanged as the
        // error.
        coapHashCode = MagiclinkConnectionNative.InitCoap();
        if (coapHashCode < 0) {
            Utils.loge(TAG, "coap init fail: " + coapHashCode);
            return coapHashCode;
        }
        // TCP is requested here; unlike the port overload, any open failure is flattened to -1.
        int ret = MagiclinkConnectionNative.OpenConnection(coapHashCode, COAP_STA_CLIENT, true, ip);
        if (ret != 0) {
            Utils.loge(TAG, "open coap fail");
            Context context = DataBusService.getContext();
            if (context != null) {
                FaultReporter.reportFault(context, EventType.MAGICLINK_SVC, FaultType
                        .COAP_OPEN_CONNECTION_FAIL,
                        "open coap fail", "MagiclinkConnection", "clientInit");
            }
            return -1;
        }
        // The loops start only after a successful open, so items queued earlier wait in the deques
        // until then.
        sendExecutor.execute(new SendTask());
        receiveExecutor.execute(new ReceiveTask());
        return 0;
    }

    public int clientInit(String ip, int port, int protocol) {
        Utils.loge(TAG, "coap with port, ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(ip)
                + ", port: " + port);
        coapHashCode = MagiclinkConnectionNative.InitCoap();
        if (coapHashCode < 0) {
            Utils.loge(TAG, "coap with port init fail: " + coapHashCode);
            return coapHashCode;
        }
        boolean udpFlag = false;
        // UDP is picked only for a non-auth connection with protocol 1. Since isAuthConn is read
        // here, only a setAuthConn call made before this method affects it.
        if (!isAuthConn && protocol == 1) {
            udpFlag = true;
        }
        int ret = MagiclinkConnectionNative.OpenConnectionWithPort(coapHashCode, COAP_STA_CLIENT,
                true, ip, port, udpFlag);
        if (ret != 0) {
            Utils.loge(TAG, "open coap with port fail:" + ret);
            Context context = DataBusService.getContext();
            if (context != null) {
                FaultReporter.reportFault(context, EventType.MAGICLINK_SVC, FaultType
                        .COAP_OPEN_CONNECTION_FAIL, "open coap with port fail",
                        "MagiclinkConnection", "clientInit with port");
            }
            // Returns the native error code itself, not -1 as the other overload does.
            return ret;
        }
        sendExecutor.execute(new SendTask());
        receiveExecutor.execute(new ReceiveTask());
        return 0;
    }

    @Override
    public void postBytes(int module, long seqNum, int flag, byte[] raw,
                          ISendListener sendListener) {
        postBytes(module, seqNum, flag, raw, sendListener, new HashMap<>());
    }

    @Override
    public void postBytes(int module, long seqNum, int flag, byte[] raw,
                          ISendListener sendListener, Map<String, Object> extraArgs) {
        // The complete-package sequence is taken only from a Long under this key. An Integer, any
        // other type or no entry yields Integer.MAX_VALUE, so an Integer 5 gives 2147483647.
        Object completePkgSeqObj = extraArgs.getOrDefault("MSG_MQTT_COMPLETE_PKG_SEQ",
                Integer.MAX_VALUE);
        long completePkgSeq;
        if (completePkgSeqObj instanceof Long) {
            completePkgSeq = (long) completePkgSeqObj;
        } else {
            completePkgSeq = (long) Integer.MAX_VALUE;
        }
        if (raw == null) {
            if (sendListener != null) {
                sendListener.onResult(completePkgSeq, ISendListener.SendMsgErrorCode
                        .MSG_COAP_SEND_RAW_NULL.getErrorCode());
            }
            Utils.loge(TAG, "postBytes: raw = null!");
            return;
        }
        // The frame is the 24-byte header followed by the payload, so a 100-byte raw array becomes
        // a 124-byte buffer.
        byte[] header = DataHeader.formHeader(module, seqNum, flag, raw.length);
        byte[] rawWithHeader = new byte[24 + raw.length];
        System.arraycopy(header, 0, rawWithHeader, 0, 24);
        System.arraycopy(raw, 0, rawWithHeader, 24, raw.length);
        Utils.logi(TAG, "postBytes: seq:" + seqNum + ",completeSeq:"
                + completePkgSeq + " flag:" + flag + " len:" + rawWithHeader.length);
        sendItem tmp = new sendItem();
        tmp.closeConnection = false;
        tmp.data = rawWithHeader;
        tmp.completePkgSeq = completePkgSeq;
        tmp.sendListener = sendListener;
        try {
            // SendTask sends it later and reports through sendListener; an item dropped here
            // because the queue is full never reaches the listener.
            dataQueue.addLast(tmp);
        } catch (IllegalStateException e) {
            Utils.loge(TAG, "put postBytes to queue fail: " + e.getMessage());
        }
    }

    /**
     * Hands an incoming item to ReceiveTask, which delivers it to the listener in queue order on
     * its own thread.
     */
    public void putDataToQueue(MagiclinkConnection.RecItem recItem) {
        try {
            receiveDeque.addLast(recItem);
        } catch (IllegalStateException e) {
            Utils.loge(TAG, "put receive queue Exception: " + e.getMessage());
        }
    }

    /**
     * Markers go behind anything already queued, so earlier sends and receives are handled first;
     * if a queue is full, its marker is dropped and that loop keeps running.
     */
    public void closeConnection() {
        RecItem revTmp = new RecItem();
        revTmp.closeConnection = true;
        try {
            receiveDeque.addLast(revTmp);
        } catch (IllegalStateException e) {
            Utils.loge(TAG, "closeConnection fail: " + e.getMessage());
        }
        sendItem tmp = new sendItem();
        tmp.closeConnection = true;
        try {
            dataQueue.addLast(tmp);
        } catch (IllegalStateException e) {
            Utils.loge(TAG, "closeConnection fail: " + e.getMessage());
        }
    }

    /**
     * The executors are set to null after shutdownNow, so a repeated call skips them, while the
     * native close is issued on every call.
     */
    public void deInit() {
        if (sendExecutor != null && !sendExecutor.isShutdown()) {
            sendExecutor.shutdownNow();
            sendExecutor = null;
        }
        if (receiveExecutor != null && !receiveExecutor.isShutdown()) {
            receiveExecutor.shutdownNow();
            receiveExecutor = null;
        }
        MagiclinkConnectionNative.CloseConnection(coapHashCode);
        // The soft AP is disconnected only when an SSID was set and softApClose(true) was called.
        if (ssid != null && softApCanbeClose) {
            ApLinkManager.getInstance().disconnectAP(MODULENAME, ssid);
        }
    }

    @Override
    public boolean getAuth() {
        return isAuthConn;
    }

    @Override
    public int getFd() {
        // No file descriptor backs this connection, so it reports -1.
        return -1;
    }

    @Override
    public long getGlobalSeqNum() {
        // ORs the random base with the low 32 bits of a counter that every call advances; for
        // example, a base of 0x100 and a counter value of 5 give 0x105.
        return seqNumBase | (globalSeqNum.getAndAdd(1) & 0x00000000FFFFFFFFL);
    }

    @Override
    public String getPeerDeviceID() {
        return "";
    }

    @Override
    public String getPeerIP() {
        return peerIp;
    }

    @Override
    public String getPeerMac() {
        return "";
    }

    @Override
    public int getPeerPort() {
        return peerPort;
    }

    @Override
    public String getPeerSsid() {
        return ssid;
    }

    @Override
    public long getSeqNum() {
        // Returns 0, 1, 2 and so on in call order; the atomic increment gives concurrent callers
        // distinct values.
        return localSeqNum.getAndAdd(1);
    }

    @Override
    public int getTransProto() {
        return transProto;
    }

    @Override
    public int getType() {
        // A null or empty ssid yields 117440512, the value OpenConnectionTask compares the auth
        // type with to file auth connections; any set ssid yields 100663296.
        if (TextUtils.isEmpty(ssid)) {
            return 117440512;
        } else {
            return 100663296;
        }
    }

    @Override
    public boolean isAvailable() {
        return isAvailable.get();
    }

    @Override
    public boolean isServer() {
        return isServer;
    }

    /**
     * Starts the loops without opening a native link; the handle must already be set through
     * setHashCode, because SendTask passes it to the server send call.
     */
    public void serverInit() {
        sendExecutor.execute(new SendTask());
        receiveExecutor.execute(new ReceiveTask());
    }

    public void setAuthConn(boolean authConn) {
        isAuthConn = authConn;
    }

    public void setAvailable(boolean available) {
        isAvailable.set(available);
    }

    public void setHashCode(int coapHashCode) {
        this.coapHashCode = coapHashCode;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    @Override
    public void setPeerPort(int peerPort) {
        this.peerPort = peerPort;
    }

    public void setPeerSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setServer(Boolean server) {
        isServer = server;
    }

    @Override
    public void setTransProto(int transProto) {
        this.transProto = transProto;
    }

    public void softApClose(boolean param) {
        softApCanbeClose = param;
    }

    /**
     * Entry in receiveDeque; with closeConnection true it is the marker that ends ReceiveTask, and
     * its other fields are ignored.
     */
    public class RecItem {
        boolean closeConnection = false;

        int module;

        long seqNum;

        byte[] data;
    }

    /**
     * Entry in dataQueue; a closeConnection marker carries no data and makes SendTask request the
     * close.
     */
    public class sendItem {
        boolean closeConnection;

        byte[] data;

        long completePkgSeq;

        ISendListener sendListener;

        private sendItem() {}
    }

    @NBSInstrumented
    public class SendTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Method name given to the fault reporter when a send fails.
         */
        final String METHOD_NAME = "coapSend";

        private SendTask() {}

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Utils.logi(TAG, "SendTask: begin.");
            while (true) {
                sendItem item = new sendItem();
                try {
                    // Blocks until an item arrives; an interrupt is logged and the wait restarts.
                    item = dataQueue.takeFirst();
                    if (item.closeConnection) {
                        // The loop ends after requesting the close, so items queued behind the
                        // marker are never sent.
                        stateMachine.sendMessage(CMD_CLOSED);
                        break;
                    }
                } catch (InterruptedException e) {
                    Utils.loge(TAG, "get send queue: Exception: " + e.getMessage());
                    continue;
                }
                byte[] sendBuffer = item.data;
                long completePkgSeq = item.completePkgSeq;
                ISendListener sendListener = item.sendListener;
                int ret;
                // The server side addresses the stored peer IP explicitly; the client side sends
                // over the link it opened.
                if (isServer()) {
                    ret = MagiclinkConnectionNative.CoapServerSendToClient(coapHashCode,
                            sendBuffer, sendBuffer.length, peerIp);
                } else {
                    ret = MagiclinkConnectionNative.CoapSend(coapHashCode,
                            sendBuffer, sendBuffer.length);
                }

                // Any nonzero result files a fault report and gives the send listener a failure
                // result.
                if (ret != 0) {
                    Context context = DataBusService.getContext();
                    if (context != null) {
                        FaultReporter.reportFault(context, EventType.MAGICLINK_SVC,
                                FaultType.COAP_SEND_FAIL, "coap send message fail",
                                "MagiclinkConnection", METHOD_NAME);
                    }
                    if (sendListener != null) {
                        sendListener.onResult(completePkgSeq, ISendListener.SendMsgErrorCode
                                .MSG_COAP_SEND_MESSAGE_FAIL.getErrorCode());
                    }
                }

                if (ret != 0) {
                    if (sendListener != null) {
                        sendListener.onResult(completePkgSeq,
                                ISendListener.SendMsgErrorCode.MSG_COAP_SEND_FAIL.getErrorCode());
                        Utils.loge(TAG, "coap send fail");
                    }
                }

                // A result of -3 also reports the connection disabled and requests the close, but
                // only when a connection listener exists; the loop keeps taking items until a
                // close marker arrives.
                if (ret == COAP_ERROR_MESSAGE) {
                    if (listener != null) {
                        listener.onConnectionDisabled(MagiclinkConnection.this);
                        if (sendListener != null) {
                            sendListener.onResult(completePkgSeq,
                                    ISendListener.SendMsgErrorCode.MSG_COAP_ERROR_MESSAGE
                                            .getErrorCode());
                        }
                        stateMachine.sendMessage(CMD_CLOSED);
                        Utils.loge(TAG, "coap send error message");
                    }
                }

                if (sendListener != null) {
                    sendListener.onResult(completePkgSeq, ISendListener.SendMsgErrorCode
                            .SEND_SUCCESS.getErrorCode());
                }

                Utils.logi(TAG, "SendTask: after write." + sendBuffer.length +
                        " isServer:" + isServer());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    @NBSInstrumented
    public class ReceiveTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private ReceiveTask() {}

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Utils.logi(TAG, "ReceiveTask: begin.");
            while (true) {
                try {
                    // Items are delivered one at a time in queue order, so a slow listener holds
                    // up later items.
                    RecItem item = receiveDeque.takeFirst();
                    if (item.closeConnection) {
                        Utils.logi(TAG, "ReceiveTask exit");
                        break;
                    }
                    // With no listener the loop stops for good, and items left in the queue are
                    // never delivered.
                    if (listener == null) {
                        Utils.loge(TAG, "ReceiveTask: listener = null!");
                        break;
                    }

                    listener.onDataReceived(MagiclinkConnection.this,
                            item.module, item.seqNum, item.data);
                } catch (InterruptedException e) {
                    Utils.loge(TAG, "get receive queue: Exception: " + e.getMessage());
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Maps a message type to a weight: 1 gives 64, 2 and 4 give 8, and any other type, such as 3,
     * gives 1.
     */
    private int getPriority(int messageType) {
        int priority;
        switch (messageType) {
            case 1:
                priority = 64;
                break;
            case 2:
            case 4:
                priority = 8;
                break;
            default:
                priority = 1;
                break;
        }

        return priority;
    }

    public void startCoapHeartBeat(long seconds, String peerIp, boolean isStartHeartbeat) {
        // Passes the caller's period and the fixed twelve-hour timeout to the native keepalive;
        // isStartHeartbeat turns it on or off.
        MagiclinkConnectionNative.SetCoapKeepAlive(coapHashCode, seconds, KEEPALIVE_TIMEOUT,
                peerIp, isStartHeartbeat);
    }

    public class closeState implements State {
        private closeState() {}

        @Override
        public void enter() {
            Utils.logi(TAG, "closeState: enter.");
            // Teardown runs on entering this state: both executors stop, the native link closes,
            // and the soft AP is disconnected if allowed.
            deInit();
            // Drops any further pending CMD_CLOSED before the machine quits, such as one from a -3
            // send result followed by the close marker.
            stateMachine.removeMessages(CMD_CLOSED);
            stateMachine.quit();
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi(TAG, "closeState: processMessage: msg.what = " + msg.what);
        }
    }

    public class openState implements State {
        private openState() {}

        @Override
        public void enter() {
            Utils.logi(TAG, "AvailableState: enter.");
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi(TAG, "AvailableState: processMessage: msg.what = " + msg.what);
            // Only CMD_CLOSED leads anywhere; the transition runs closeState.enter, which performs
            // the teardown.
            if (msg.what == CMD_CLOSED) {
                stateMachine.transition(closeState);
            }
        }
    }
}
