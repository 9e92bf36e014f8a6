/*
 * Carries framed byte messages over one Bluetooth socket and keeps a reference count, mirrored
 * with the peer, that decides when the link closes. Callers queue frames through postBytes. A
 * single SendTask thread drains dataQueue to the socket, while ReceiveTask reassembles 24-byte
 * headers and their bodies into receiveDeque. DeliverTask then routes connection-module (11) JSON
 * to the state machine and every other module to the listener. AvailableState, ClosingState and
 * ClosedState handle the CMD_ messages and drive the open/close handshake; init() must have run
 * with a non-null socket before close(), open() or occupy() can reach the state machine.
 */
package com.hihonor.hwddmp.connection.bluetooth.br;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Binder;
import android.os.Message;

import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.bluetooth.BluetoothUtils;
import com.hihonor.hwddmp.connection.util.DataHeader;
import com.hihonor.hwddmp.connection.util.EqualChanceQueue;
import com.hihonor.hwddmp.connection.util.ReceiveItem;
import com.hihonor.hwddmp.connection.util.SendItem;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类 BrConnection 是蓝牙 BR 通道的连接类。BrConnection 采用“读写分离”，接收和发送在各自的线程，而接收到的数据在独立的线程中分发。
 *
 * 引用计数：
 * 初始化时设置引用计数为1。
 * 调用 open() 时引用计数 +1 ，调用 close() 时引用计数 -1 ，并将变化通知对端。
 * 在可用状态下引用计数 <= 0 时，连接进入关闭中状态。
 */
@SuppressWarnings({"squid:S1874", "squid:S1192", "PMD.AvoidDuplicateLiterals"})
public class BrConnection implements IConnection {
    // Message codes for stateMachine. CMD_NOTIFY carries a local delta in arg1, CMD_NOTIFY_REQUEST
    // carries the peer's delta and count in arg1/arg2, and CMD_NOTIFY_RESPONSE carries the peer's
    // count in arg1; the other codes carry no arguments.
    private static final int CMD_NOTIFY = 1;
    private static final int CMD_NOTIFY_REQUEST = 2;
    private static final int CMD_NOTIFY_RESPONSE = 3;
    private static final int CMD_RECOVERY = 4;
    private static final int CMD_CLOSE = 5;
    private static final int CMD_CLOSED = 6;
    private static final int CMD_OCCUPY_RELEASE = 7;

    // Values of KEY_METHOD in module-11 JSON payloads. NOTIFY_REQUEST and NOTIFY_RESPONSE are sent
    // to the peer, while SHUT_DOWN is only put into the local receiveDeque by ClosedState to end
    // DeliverTask.
    private static final int METHOD_NOTIFY_REQUEST = 1;
    private static final int METHOD_NOTIFY_RESPONSE = 2;
    private static final int METHOD_SHUT_DOWN = 3;


    // Delays in milliseconds: the fallback return from ClosingState to AvailableState, the retry
    // of a negative delta deferred while occupied, and the length of one occupy() window.
    private static final long TIMEOUT_DISCONNECT = 1000L;
    private static final long TIMEOUT_TRY_AGAIN = 10000L;
    private static final long TIMEOUT_OCCUPY = 60000L;
    private static final String KEY_METHOD = "KEY_METHOD";
    private static final String KEY_DELTA = "KEY_DELTA";
    private static final String KEY_REFERENCE_NUM = "KEY_REFERENCE_NUM";

    // Capacity of receiveDeque. With five undelivered items, ReceiveTask blocks in put until
    // DeliverTask takes one, so socket reading pauses meanwhile.
    private static final int MAX_RECEIVE_ITEM_NUM = 5;
    // Upper bound for the first body buffer; larger bodies grow it in receiveBody instead of
    // allocating the full announced length at once.
    private static final int INITIAL_BODY_BUFFER_SIZE = 4096;
    // One pool thread each for DeliverTask and ReceiveTask, which both loop until the connection
    // ends; with fewer threads ReceiveTask would wait behind DeliverTask.
    private static final int THREAD_NUM = 2;
    private static final String TAG = "BrConnection";

    // Serialises the add-then-send sequences in notifyReference and onNotifyRequest, and the count
    // check in open().
    private final Object referenceLock = new Object();
    // Upper 32 bits of every global sequence number, taken from the local Bluetooth address; stays
    // 0 when no address is available.
    private long seqNumBase;
    private BluetoothSocket socket;
    private String peerMac;
    private String name;
    private IConnectionListener listener;
    private EqualChanceQueue dataQueue;
    private LinkedBlockingDeque<ReceiveItem> receiveDeque;
    private ExecutorService sendExecutor;
    private ExecutorService receiveExecutor;
    private StateMachine stateMachine;
    // Cleared only by ClosedState.enter(); SendTask checks it before taking each item.
    private AtomicBoolean isAvailable;
    private AtomicInteger referenceNum;
    private AtomicLong localSeqNum;
    private AtomicLong globalSeqNum;

    private State availableState;
    private State closingState;
    private State closedState;

    // Receive-side reassembly state, used by the ReceiveTask thread after init. isHeader selects
    // the phase, offset is the next write position in header or data, and dataLen is the number of
    // bytes still missing from the current part.
    private DataHeader dataHeader;
    private byte[] header;
    private byte[] data;
    private int offset;
    private int dataLen;
    private boolean isHeader;
    // Set by occupy() and cleared by CMD_OCCUPY_RELEASE; while set, AvailableState defers negative
    // reference deltas.
    private boolean isOccupied;

    /**
     * 此方法将蓝牙BR通道的数据依优先级置入发送队列中。
     *
     * @param module BR模块所分配的ID
     * @param seqNum 数据包的序列号
     * @param kind   数据包的类型
     * @param data   数据
     * @param listener   发送过程的监听，...结果，BR发送端异常
     */
    @Override
    public void postBytes(int module, long seqNum, int kind, byte[] data, ISendListener listener) {
        // A null payload is dropped without calling the listener.
        if (data == null) {
            Utils.loge(name, "postBytes: raw = null!");
            return;
        }
        if (module != 11 && referenceNum.get() <= 0) {
            ///< 引用计数 <= 0 时，只有连接模块（11）的数据可以发送
            Utils.loge(name, "postBytes: closing or closed, cannot send!");
            // Rejected frames report -8 to the listener and are never queued.
            if (listener != null) {
                listener.onResult(seqNum, -8);
            }
            return;
        }

        // Each frame is the 24-byte header from DataHeader.formHeader followed by the payload, so
        // a 100-byte payload becomes a 124-byte array written in one call by SendTask.
        byte[] header = DataHeader.formHeader(module, seqNum, kind, data.length);
        byte[] totalData = new byte[24 + data.length];
        System.arraycopy(header, 0, totalData, 0, 24);
        System.arraycopy(data, 0, totalData, 24, data.length);
        SendItem sendItem = new SendItem(seqNum, totalData, listener);

        // The calling process id is passed to dataQueue.putItem as its first key, together with
        // the priority derived from kind.
        int pid = Binder.getCallingPid();
        Utils.logi(name, "postBytes: pid = " + pid);
        dataQueue.putItem(pid, getPriority(kind), sendItem);
    }

    /**
     * 此方法将蓝牙BR通道的数据依优先级置入发送队列中。
     *
     * @param module BR模块所分配的ID
     * @param seqNum 数据包的序列号
     * @param kind   数据包的类型
     * @param data   数据
     * @param listener   发送过程的监听，...结果，BR发送端异常
     */
    @Override
    public void postBytes(int module, long seqNum, int kind, byte[] data,
                          ISendListener listener, Map<String, Object> extras) {
        // extras is ignored; the call is identical to the five-argument form.
        postBytes(module, seqNum, kind, data, listener);
    }

    // Kind 1 maps to priority 64, kinds 2 and 4 to 8, and any other kind to 1; ClosedState uses
    // kind 1 for its final frame.
    private int getPriority(int kind) {
        switch (kind) {
            case 1:
                return 64;
            case 2:
            case 4:
                return 8;
            default:
                return 1;
        }
    }

    /**
     * 构造函数
     * @param socket BluetoothSocket 对象。
     * @param listener 连接事件监听。
     */
    public BrConnection(BluetoothSocket socket, IConnectionListener listener) {
        this.socket = socket;
        this.listener = listener;
        this.dataHeader = null;
        this.offset = 0;
        // The receiver starts in the header phase, expecting 24 bytes written from offset 0.
        this.dataLen = 24;
        this.header = new byte[24];
        this.isHeader = true;
        this.isOccupied = false;
        this.name = TAG + ": " + this;
        this.dataQueue = new EqualChanceQueue();
        this.receiveDeque = new LinkedBlockingDeque<>(MAX_RECEIVE_ITEM_NUM);
        this.localSeqNum = new AtomicLong(0L);
        this.globalSeqNum = new AtomicLong(0L);
        // referenceNum stays 0 until init() sets it to 1, so before a socket is supplied postBytes
        // rejects every module except 11.
        this.referenceNum = new AtomicInteger(0);
        this.isAvailable = new AtomicBoolean(false);
        // Colons are removed and the first four hex digits are dropped, so a 12-digit address
        // keeps its last 8 hex digits (32 bits), which are shifted into the upper half of
        // seqNumBase.
        String bluetoothId = BluetoothUtils.getBluetoothAddress();
        if (bluetoothId != null && !bluetoothId.equals("")) {
            String bluetoothMac = bluetoothId.replace(":","");
            long bluetoothPart = Long.valueOf(bluetoothMac.substring(4), 16);
            seqNumBase = bluetoothPart << 32;
        }
        Utils.logd(name, "seqNumBase = " + seqNumBase);

        // With a null socket nothing is started; setSocket() later runs init() once a socket
        // exists.
        if (socket != null) {
            init();
        }
    }

    // Builds the state machine, starts the two receive-side tasks and marks the connection usable
    // with one reference; reached from the constructor or setSocket, always with a non-null
    // socket.
    private void init() {
        // init state manager
        stateMachine = new StateMachine(name);

        availableState = new AvailableState();
        closingState = new ClosingState();
        closedState = new ClosedState();

        // Each addState call pairs two of the three states; the transitions the handlers perform
        // (Available to Closing or Closed, Closing to Available or Closed, Closed to Available)
        // match these pairs.
        stateMachine.addState(closedState, availableState);
        stateMachine.addState(availableState, closingState);
        stateMachine.addState(availableState, closedState);
        stateMachine.addState(closingState, availableState);
        stateMachine.addState(closingState, closedState);

        // create thread pool
        sendExecutor = Executors.newSingleThreadExecutor();
        receiveExecutor = Executors.newFixedThreadPool(THREAD_NUM);
        // DeliverTask and ReceiveTask start before the initial state is set; sendExecutor has to
        // exist first because AvailableState.enter() submits SendTask to it.
        receiveExecutor.execute(new DeliverTask());
        receiveExecutor.execute(new ReceiveTask());

        // set initial state
        stateMachine.setInitState(availableState);

        // Availability and the single initial reference are set before the socket checks, so an
        // unconnected socket still starts available and leaves that state only when the machine
        // processes the queued CMD_CLOSED.
        isAvailable.set(true);
        referenceNum.set(1);
        if (!socket.isConnected()) {
            Utils.loge(name, "init: socket is not connected!");
            stateMachine.sendMessage(CMD_CLOSED);
        }
        // init continues after queuing CMD_CLOSED for an unconnected socket; peerMac stays null
        // only when no remote device is returned.
        BluetoothDevice device = socket.getRemoteDevice();
        if (device == null) {
            Utils.loge(name, "init: device = null!");
            stateMachine.sendMessage(CMD_CLOSED);
            return;
        }
        peerMac = device.getAddress();
    }

    /**
     * 获取连接的对端 MAC。
     * @return 连接对端蓝牙 MAC 。
     */
    @Override
    public String getPeerMac() {
        return peerMac;
    }

    /**
     * 获取连接的 SSID。
     * @return 连接SSID。
     */
    @Override
    public String getPeerSsid() {
        return "";
    }

    /**
     * 获取连接的 IP。
     * @return 连接对端IP。
     */
    @Override
    public String getPeerIP() {
        return "";
    }

    /**
     * 获取连接的设备 ID。
     * @return 连接对端设备 ID。
     */
    @Override
    public String getPeerDeviceID() {
        return "";
    }

    /**
     * 获取连接的 FD。BR连接无 FD，始终返回 -1。
     * @return 连接的 FD。
     */
    @Override
    public int getFd() {
        return -1;
    }

    /**
     * 获取本端的序列号。
     * @return 获取本端标识的序列号。
     */
    @Override
    public long getSeqNum() {
        // Post-increment, so the first call returns 0, the next 1, and so on; used both for caller
        // frames and for internal module-11 frames.
        return localSeqNum.getAndAdd(1L);
    }

    /**
     * 获取全局序列号，高位为本端蓝牙地址的一部分。
     * @return 获取全局序列号。
     */
    @Override
    public long getGlobalSeqNum() {
        // The low 32 bits come from a separate counter, so the call that reads counter value 4
        // returns seqNumBase | 4; after 2^32 calls the low part wraps to 0 while the high part
        // stays fixed.
        return seqNumBase | (globalSeqNum.getAndAdd(1L) & 0xffffffffL);
    }

    /**
     * 获取连接类型
     * @return BR连接的类型。
     */
    @Override
    public int getType() {
        return 16777216;
    }

    /**
     * 获取连接可用状态。
     * @return true:可用;false:不可用。
     */
    @Override
    public boolean isAvailable() {
        // All three must hold: the flag is still set by the state machine, a socket exists and it
        // reports connected.
        return isAvailable.get() && socket != null && socket.isConnected();
    }

    /**
     * 获取鉴权状态。
     * @return 返回链接的认证状态。
     */
    @Override
    public boolean getAuth() {
        return false;
    }

    /**
     * 获取通道角色，是否是Server角色，由于是BR，所以始终都为false。
     * @return 返回BR连接实现是否为服务器端。
     */
    @Override
    public boolean isServer() {
        return false;
    }

    /**
     * 连接管理引用计数。
     * @return 返回BR连接的引用计数。
     */
    public int getConnectionRef() {
        return referenceNum.get();
    }

    // Applies a local delta and tells the peer. Example: both sides at 1 and close() here gives 0,
    // which queues CMD_CLOSE and sends delta -1 with count 0; the peer then applies the same -1 in
    // onNotifyRequest.
    private void notifyReference(final int delta) {
        synchronized (referenceLock) {
            int newRef = referenceNum.addAndGet(delta);
            Utils.logi(name, "notifyReference: delta = " + delta + ", new referenceNum = " + newRef);
            if (newRef <= 0) {
                stateMachine.sendMessage(CMD_CLOSE);
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_METHOD, METHOD_NOTIFY_REQUEST);
                jsonObject.put(KEY_DELTA, delta);
                jsonObject.put(KEY_REFERENCE_NUM, newRef);
                String jsonStr = jsonObject.toString();
                // Module 11 bypasses the reference check in postBytes, so the notice is sent even
                // when the new count is 0; kind 0 gives it priority 1.
                postBytes(11, getSeqNum(), 0,
                        jsonStr.getBytes(StandardCharsets.UTF_8), (seq, ret) -> Utils.logi(name,
                                "notifyReference: seq = " + seq + ", ret = " + ret));
            } catch (JSONException e) {
                Utils.loge(name, "notifyReference: Exception: " + e.getMessage());
            }
        }
    }

    // Mirrors the peer's delta into the local count, so both sides track one shared number.
    // Example: after the peer opened once both hold 2; the peer's close sends -1 with peerRef 1,
    // this side drops to 1, and nothing else happens because peerRef > 0.
    private void onNotifyRequest(final int delta, final int peerRef) {
        synchronized (referenceLock) {
            int myRef = referenceNum.addAndGet(delta);
            Utils.logi(name, "onNotifyRequest: delta = " + delta + ", peerRef = " + peerRef + ", myRef = " + myRef);
            if (peerRef <= 0) {
                Utils.logi(name, "onNotifyRequest: peerRef <= 0.");
                // 对端关闭后，本端也关闭（处于关闭中状态）
                if (myRef <= 0) {
                    Utils.logi(name,"onNotifyRequest: close now.");
                    stateMachine.sendMessage(CMD_CLOSE);
                    closeNow();
                } else {
                    Utils.logi(name, "onNotifyRequest: myRef > 0.");
                    // The peer has no references left but this side still has some, so the
                    // remaining count is reported back to let the peer leave ClosingState.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(KEY_METHOD, METHOD_NOTIFY_RESPONSE);
                        jsonObject.put(KEY_REFERENCE_NUM, myRef);
                        String jsonStr = jsonObject.toString();
                        postBytes(11, getSeqNum(), 0,
                                jsonStr.getBytes(StandardCharsets.UTF_8), (seq, ret) -> Utils.logi(name,
                                        "onNotifyRequest: onResult: seq = " + seq + ", ret = " + ret));
                    } catch (JSONException e) {
                        Utils.loge(name, "onNotifyRequest: Exception: " + e.getMessage());
                    }
                }
            } else {
                Utils.logi(name, "onNotifyRequest: peerRef > 0.");
            }
        }
    }

    // Reached from ClosingState only; queues CMD_RECOVERY so this side returns to AvailableState
    // before the 1-second fallback.
    private void onNotifyResponse(final int peerRef) {
        Utils.loge(name, "onNotifyResponse: peerRef = " + peerRef);
        stateMachine.sendMessage(CMD_RECOVERY);
    }

    @SuppressWarnings({"squid:S2095", "squid:S2189"})
    @NBSInstrumented
    public class SendTask implements Runnable {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private SendTask() {}

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Utils.logi(name, "SendTask: begin.");
            try {
                OutputStream outputStream = socket.getOutputStream();
                // The loop ends only when isAvailable is cleared or a write throws; null items or
                // items without data are skipped.
                while (isAvailable.get()) {
                    SendItem sendItem = dataQueue.getItem();
                    if (sendItem == null || sendItem.getData() == null) {
                        Utils.loge(name, "SendTask: item = null!");
                        continue;
                    }
                    ISendListener callBack = sendItem.getListener();
                    Utils.logi(name, "SendTask: before write, data'len = " + sendItem.getData().length
                            + ", seq = " + sendItem.getSeq());
                    // The whole frame is written in one call, and the listener receives result 0
                    // only after write returns.
                    outputStream.write(sendItem.getData());
                    Utils.logi(name, "SendTask: after write.");
                    if (callBack != null) {
                        callBack.onResult(sendItem.getSeq(), 0);
                    }
                }
                Utils.logi(name, "SendTask: end.");
            } catch (IOException e) {
                Utils.loge(name, "SendTask: Exception: " + e.getMessage());
                // A write failure moves the connection to ClosedState.
                stateMachine.sendMessage(CMD_CLOSED);
            } finally {
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }

    @NBSInstrumented
    public class ReceiveTask implements Runnable {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private ReceiveTask() {}

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);

            // The input stream is closed when the loop ends, whether by break or exception.
            try (InputStream inputStream = socket.getInputStream()) {
                while (true) {
                    // A negative remaining length restarts the current part from offset 0 with
                    // nothing left to read; receiveHeader then handles the zero count.
                    if (dataLen < 0) {
                        ///< 发生内部错误，重置接收状态
                        Utils.loge(name, "ReceiveTask: error occurred!");
                        dataLen = 0;
                        offset = 0;
                    }
                    if (isHeader) {
                        if (receiveHeader(inputStream) < 0) {
                            break;
                        }
                    } else {
                        if (receiveBody(inputStream) < 0) {
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                Utils.loge(name, "ReceiveTask: Exception: " + e.getMessage());
            } finally {
                // Any exit from the read loop, normal or by exception, sends CMD_CLOSED.
                stateMachine.sendMessage(CMD_CLOSED);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }

    /**
     * 返回值：0正常，-1错误
     *
     */
    private int receiveHeader(InputStream inputStream) {
        Utils.logd(name, "receiveHeader: enter.");
        // Entered with nothing left to read, for instance after the reset in ReceiveTask. The last
        // parsed header, if any, is reused to switch to its body; otherwise a fresh 24-byte header
        // read starts.
        if (dataLen == 0) {
            ///< 已经接收完一个完整的数据头
            Utils.loge(name, "already receive a whole header!");
            if (dataHeader != null) {
                dataLen = dataHeader.dataLen;
                isHeader = false;
            } else {
                ///< 异常处理
                dataLen = 24;
            }
            return 0;
        }
        try {
            // read may return fewer bytes than asked. Example: 10 of 24 bytes leave offset 10 and
            // dataLen 14, and the next call fills the rest.
            int lenOfReceived = inputStream.read(header, offset, dataLen);
            offset += lenOfReceived;
            dataLen -= lenOfReceived;
        } catch (IOException e) {
            Utils.loge(name, "receiveHeader: Exception: " + e.getMessage());
            return -1;
        }

        if (dataLen > 0) {
            Utils.logd(name, "receiveHeader: not enough header.");
            return 0;
        }

        // Parsed only once all 24 bytes are in; a negative body length ends ReceiveTask.
        dataHeader = new DataHeader(header);
        offset = 0;
        if (dataHeader.dataLen < 0) {
            Utils.loge(name, "receiveHeader: invalid dataLen = " + dataHeader.dataLen);
            return -1;
        }
        dataLen = dataHeader.dataLen;
        Utils.logi(name, "receiveHeader: a whole header, dataLen = " + dataLen);
        // At most 4096 bytes are allocated up front, so a header claiming a huge body does not
        // reserve it all before any body bytes arrive.
        data = new byte[Math.min(dataLen, INITIAL_BODY_BUFFER_SIZE)];
        isHeader = false;

        return 0;
    }

    /**
     * 返回值：0正常，-1错误
     *
     */
    private int receiveBody(InputStream inputStream) {
        Utils.logd(name, "receiveBody: enter.");
        // A header announcing an empty body yields no ReceiveItem; this branch only switches back
        // to reading the next header.
        if (dataLen == 0) {
            ///< 已经接收完一个完整的数据体
            Utils.loge(name, "already receive a whole body!");
            isHeader = true;
            dataLen = 24;
            return 0;
        }

        // The buffer grows to twice its size, at least 4096, capped at the full body size.
        // Example: a 10000-byte body starts with 4096, grows to 8192, then to 10000. The long
        // arithmetic keeps the doubling from overflowing int.
        if (data == null || offset >= data.length) {
            long grown = data == null ? INITIAL_BODY_BUFFER_SIZE
                    : Math.max((long) data.length * 2, INITIAL_BODY_BUFFER_SIZE);
            int newSize = (int) Math.min(grown, (long) offset + dataLen);
            data = data == null ? new byte[newSize] : Arrays.copyOf(data, newSize);
        }

        try {
            // Reads at most the free space left in data and never beyond the end of the current
            // body.
            int lenOfReceived = inputStream.read(data, offset, Math.min(dataLen, data.length - offset));
            offset += lenOfReceived;
            dataLen -= lenOfReceived;
        } catch (IOException e) {
            Utils.loge(name, "receiveBody: Exception: " + e.getMessage());
            return -1;
        }

        if (dataLen > 0) {
            Utils.logd(name, "receiveBody: not enough body.");
            return 0;
        }

        // The header and body buffer are handed over to the item, and data is set to null below so
        // the next body gets a new array.
        ReceiveItem item = new ReceiveItem(dataHeader, data);
        Utils.logi(name, "receiveBody: a whole body, seq = " + dataHeader.seqNum);
        try {
            // Both puts block while the deque holds five items, pausing socket reads until
            // DeliverTask catches up.
            if (dataHeader.module == 14) {
                ///< 收到系统高优先级消息，放到队首
                receiveDeque.putFirst(item);
            } else {
                receiveDeque.putLast(item);
            }
        } catch (InterruptedException e) {
            Utils.loge(name, "receiveBody: Exception: " + e.getMessage());
        }

        // Resets to the header phase for the next frame.
        offset = 0;
        dataLen = 24;
        data = null;
        isHeader = true;

        return 0;
    }

    @SuppressWarnings({"squid:S2095", "squid:S2189"})
    @NBSInstrumented
    public class DeliverTask implements Runnable {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private DeliverTask() {}

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                while(true) {
                    // Blocks while the deque is empty; receiveExecutor.shutdownNow() in
                    // ClosedState interrupts this wait.
                    ReceiveItem item = receiveDeque.takeFirst();
                    DataHeader header = item.getHeader();
                    if (header.module == 11) {
                        String data = new String(item.getData(), StandardCharsets.UTF_8);
                        Utils.logi(name, "DeliverTask: MODULE_CONNECTION: data: " + data);
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing or unknown method becomes 0 and falls to the unhandled branch.
                        int method = jsonObject.optInt(KEY_METHOD, 0);
                        switch (method) {
                            case METHOD_NOTIFY_REQUEST: {
                                int delta = jsonObject.optInt(KEY_DELTA, 0);
                                // Without a count in the message, the local count is used as the
                                // peer's count.
                                int refNum = jsonObject.optInt(KEY_REFERENCE_NUM, referenceNum.get());
                                stateMachine.sendMessage(CMD_NOTIFY_REQUEST, delta, refNum);
                                break;
                            }
                            case METHOD_NOTIFY_RESPONSE: {
                                int refNum = jsonObject.optInt(KEY_REFERENCE_NUM, referenceNum.get());
                                stateMachine.sendMessage(CMD_NOTIFY_RESPONSE, refNum, 0);
                                break;
                            }
                            case METHOD_SHUT_DOWN: {
                                Utils.loge(name, "DeliverTask: MODULE_CONNECTION: METHOD_SHUT_DOWN: shut down now.");
                                // Only ClosedState queues this item, after stopping the state
                                // machine.
                                return;
                            }
                            default: {
                                Utils.loge(name, "DeliverTask: MODULE_CONNECTION: unhandled message!");
                            }
                        }
                    } else {
                        // Without a listener the thread ends, and later items stay in the deque.
                        if (listener == null) {
                            Utils.loge(name, "DeliverTask: listener = null!");
                            return;
                        }
                        listener.onDataReceived(BrConnection.this, header.module, header.seqNum, item.getData());
                    }
                }
            } catch (InterruptedException | JSONException e) {
                Utils.loge(name, "DeliverTask: Exception: " + e.getMessage());
                // Interruption or unparsable connection JSON closes the connection.
                stateMachine.sendMessage(CMD_CLOSED);
                ///< 自己中断自己，结束线程执行
            } finally {
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }

    /**
     * 此方法将关闭 BR 连接的请求封装成消息，由状态机异步处理。
     */
    public void close() {
        // Only queues a -1 delta; the count changes later when AvailableState handles CMD_NOTIFY,
        // possibly 10 seconds after each retry while occupied.
        stateMachine.sendMessage(CMD_NOTIFY, -1, 0);
        Utils.logi(name, "close: leave.");
    }

    /**
     * 此方法立即关闭 BR 连接。
     */
    public void closeNow() {
        Utils.loge(name, "closeNow: enter.");
        try {
            // Closing the socket makes the blocked reads in ReceiveTask fail, which leads to
            // CMD_CLOSED.
            socket.close();
        } catch (IOException e) {
            Utils.loge(name, "closeNow: Exception: " + e.getMessage());
        }
    }

    /**
     * 将打开 BR 连接（引用计数 +1）的请求封装成消息，由状态机异步处理。引用计数 <= 0 时不予打开。
     *
     * @return true:允许打开; false:不允许打开。
     */
    public boolean open() {
        Utils.logi(name, "open: enter.");
        synchronized (referenceLock) {
            // Only the check is made under the lock; the +1 is applied later by the state machine,
            // so several open() calls can pass this check before any of them is counted.
            if (referenceNum.get() <= 0) {
                return false;
            }
        }

        stateMachine.sendMessage(CMD_NOTIFY, 1, 0);
        Utils.logi(name, "open: leave.");
        return true;
    }

    /**
     * 判断当前的连接是否处于关闭状态，判断逻辑为：引用计数 <= 0 。
     *
     * @return 若达到关闭状态，返回 true ，否则，返回 false。
     */
    public boolean isClosing() {
        return referenceNum.get() <= 0;
    }

    /**
     * 设置新的 socket，socket 不为空时重新初始化连接。
     *
     */
    public void setSocket(BluetoothSocket socket) {
        // Each non-null socket runs init() again, which creates a new state machine and new
        // executors and resets the count to 1.
        this.socket = socket;
        if (socket != null) {
            init();
        }
    }

    /**
     * 当应用调用此方法时，表示正在使用一些重要的功能，在实现这些功能时不希望连接关闭。需注意的是，连接关闭行为仍然可以发生。
     */
    public synchronized void occupy() {
        // Cancelling the pending release first means each call restarts the 60-second window
        // instead of stacking releases.
        stateMachine.removeMessages(CMD_OCCUPY_RELEASE);
        isOccupied = true;
        stateMachine.sendMessageDelayed(CMD_OCCUPY_RELEASE, TIMEOUT_OCCUPY);
    }

    // Normal operating state: starts SendTask on entry and applies reference changes, deferring
    // negative ones while the connection is occupied.
    public class AvailableState implements State {
        private AvailableState() {}

        @Override
        public void enter() {
            Utils.logi(name, "AvailableState: enter.");
            // A recovery still pending from ClosingState is dropped once this state is re-entered.
            stateMachine.removeMessages(CMD_RECOVERY);
            isAvailable.set(true);
            // ClosedState shuts the executor down, so a new one is created before SendTask is
            // submitted again.
            if (sendExecutor.isShutdown()) {
                Utils.logi(name,"AvailableState: sendExecutor is shutdown.");
                sendExecutor = Executors.newSingleThreadExecutor();
            }
            sendExecutor.execute(new SendTask());
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi(name, "AvailableState: processMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case CMD_NOTIFY: {
                    // Negative deltas wait while occupied and are retried every 10 seconds;
                    // positive deltas apply at once.
                    if (msg.arg1 < 0 && isOccupied) {
                        ///< 本端被占用的连接，不允许自动关闭
                        Utils.logi(name,"AvailableState: CMD_NOTIFY: isOccupied, process later.");
                        stateMachine.sendMessageDelayed(CMD_NOTIFY, msg.arg1, 0, TIMEOUT_TRY_AGAIN);
                    } else {
                        notifyReference(msg.arg1);
                    }
                    break;
                }
                case CMD_NOTIFY_REQUEST: {
                    if (msg.arg1 < 0 && isOccupied) {
                        ///< 本端被占用的连接，不允许自动关闭
                        Utils.logi(name, "AvailableState: CMD_NOTIFY_REQUEST: isOccupied, process later.");
                        stateMachine.sendMessageDelayed(CMD_NOTIFY_REQUEST, msg.arg1, msg.arg2, TIMEOUT_TRY_AGAIN);
                    } else {
                        onNotifyRequest(msg.arg1, msg.arg2);
                    }
                    break;
                }
                case CMD_CLOSE: {
                    // Entered when the local count reaches zero; without a close within one second
                    // CMD_RECOVERY returns the connection to AvailableState.
                    stateMachine.transition(closingState);
                    stateMachine.sendMessageDelayed(CMD_RECOVERY, TIMEOUT_DISCONNECT);
                    break;
                }

                case CMD_CLOSED: {
                    stateMachine.transition(closedState);
                    break;
                }

                // Release only clears the flag; deferred deltas are applied at their next retry.
                case CMD_OCCUPY_RELEASE: {
                    isOccupied = false;
                    break;
                }
                default: break;
            }
        }
    }

    // Waiting state after the local count reached zero: accepts peer notices, returns to
    // AvailableState on recovery and moves to ClosedState when the socket ends.
    public class ClosingState implements State {
        private ClosingState() {}

        @Override
        public void enter() {
            Utils.logi(name, "ClosingState: enter.");
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi(name, "ClosingState: processMessage: msg.what = " + msg.what);
            switch (msg.what) {
                // Unlike AvailableState, peer notices here are applied even while occupied.
                case CMD_NOTIFY_REQUEST: {
                    onNotifyRequest(msg.arg1, msg.arg2);
                    break;
                }

                case CMD_NOTIFY_RESPONSE: {
                    onNotifyResponse(msg.arg1);
                    break;
                }

                // Sent by the one-second fallback scheduled on CMD_CLOSE or by onNotifyResponse.
                case CMD_RECOVERY: {
                    stateMachine.transition(availableState);
                    break;
                }

                case CMD_CLOSED: {
                    stateMachine.transition(closedState);
                    break;
                }

                case CMD_OCCUPY_RELEASE: {
                    isOccupied = false;
                    break;
                }
                default: break;
            }
        }
    }

    // Final state: stops sending and the state machine, then ends DeliverTask and the receive
    // pool.
    public class ClosedState implements State {
        private ClosedState() {}

        @Override
        public void enter() {
            Utils.logi(name, "ClosedState: enter, connection = " + BrConnection.this);
            // Cleared first so SendTask's loop stops and isAvailable() reports false before the
            // listener is told.
            isAvailable.set(false);
            if (listener != null) {
                listener.onConnectionDisabled(BrConnection.this);
            }

            // Module 11 passes the reference check even at zero, and kind 1 gives this one-byte
            // frame priority 64.
            postBytes(11, getSeqNum(), 1,
                    new byte[1], null);

            // Pending close-related messages are dropped before the state machine is stopped.
            sendExecutor.shutdownNow();
            stateMachine.removeMessages(CMD_CLOSE);
            stateMachine.removeMessages(CMD_NOTIFY_REQUEST);
            stateMachine.removeMessages(CMD_NOTIFY_RESPONSE);
            stateMachine.removeMessages(CMD_RECOVERY);
            stateMachine.removeMessages(CMD_CLOSED);
            ///< 释放异步 handler 线程
            stateMachine.quit();

            // A local SHUT_DOWN item is appended after any undelivered data, so DeliverTask
            // dispatches what is already queued, unless interrupted, before it returns.
            DataHeader dataHeader = new DataHeader();
            dataHeader.module = 11;
            JSONObject jsonObject = new JSONObject();
            ReceiveItem shutdown;
            try {
                jsonObject.put(KEY_METHOD, METHOD_SHUT_DOWN);
                shutdown = new ReceiveItem(dataHeader, jsonObject.toString().getBytes(StandardCharsets.UTF_8));
                receiveDeque.putLast(shutdown);
            } catch (InterruptedException | JSONException e) {
                Utils.loge(name, "ClosedState: enter: Exception: " + e.getMessage());
            }

            // Interrupts both receive-side threads, including a DeliverTask still waiting in
            // takeFirst.
            receiveExecutor.shutdownNow();
        }

        @Override
        public void processMessage(Message msg) {
            Utils.loge(name, "ClosedState: already closed, msg.what = " + msg.what);
            // Only CMD_RECOVERY leaves this state; every other message is logged and ignored.
            if (msg.what == CMD_RECOVERY) {
                stateMachine.transition(availableState);
            }
        }
    }
}
