/*
 * Manages Bluetooth Classic RFCOMM links to peers identified by MAC address, both those this side
 * dials (client) and those it accepts (server). openConnection queues a request, and a two-state
 * machine (available and connecting) takes one queued task at a time and runs it on a
 * single-thread scheduled executor. The task reports back with CMD_CONNECT_SUCCESS or
 * CMD_OPEN_FAIL, which ends the current task and posts CMD_NEXT_COMMAND to pull the next one.
 * Finished links live in two MAC-keyed maps that the close, count and reuse calls search. A listen
 * task accepts incoming sockets on its own executor, and a broadcast receiver follows the
 * adapter's on and off state. Connect tasks fail until init, or a later STATE_ON broadcast, has
 * set the initialized flag.
 */
package com.hihonor.hwddmp.connection.bluetooth.br;

import static com.hihonor.hwddmp.connection.util.Utils.loge;
import static com.hihonor.hwddmp.connection.util.Utils.logi;
import static com.hihonor.hwddmp.connection.util.Utils.logw;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton. Its state is touched from the state machine, the connect executor, the
 * listen executor and the broadcast receiver, so the maps and queue are concurrent collections.
 */
public class BrManager {
    /**
     * A connect task can reschedule itself this many times, TIMEOUT_CLOSE apart, while an existing
     * client connection is still available but refuses open(). With 4 and 500 ms, that is about 2
     * s before the old connection is force-closed.
     */
    private static final int CLOSING_STATE_MAX_RETRY_TIMES = 4;

    /**
     * Message codes for the state machine. CMD_START and CMD_NEXT_COMMAND pull a queued task,
     * CMD_SOCKET_CONNECT_TIMEOUT closes a socket whose connect ran too long, and
     * CMD_CONNECT_SUCCESS and CMD_OPEN_FAIL end the current task.
     */
    private static final int CMD_CONNECT_SUCCESS = 4;

    private static final int CMD_NEXT_COMMAND = 2;

    private static final int CMD_OPEN_FAIL = 5;

    private static final int CMD_SOCKET_CONNECT_TIMEOUT = 3;

    private static final int CMD_START = 1;

    /**
     * The retry delay for the side with the larger MAC is this base plus up to RECONNECT_RANDOM -
     * 1 ms of jitter, which gives 3000 to 3999 ms.
     */
    private static final long DELAY_RECONNECT = 3000;

    /**
     * Failure reasons passed in Message.arg1 with CMD_OPEN_FAIL and handed to onOpenFailed. -2 is
     * used only when the connect timeout had already fired.
     */
    private static final int ERROR_CONNECT_ERROR = -1;

    private static final int ERROR_SOCKET_TIME_OUT = -2;

    private static final String NAME_INSECURE = "BrManagerInsecure";

    private static final int RECONNECT_RANDOM = 1000;

    /**
     * Extra connect attempts allowed per stay in ConnectingState, counted by connectCount.
     */
    private static final int RETRY_TIMES = 2;

    private static final String TAG = "BrManager";

    /**
     * Delay in ms between reschedules while an existing client connection is closing.
     */
    private static final long TIMEOUT_CLOSE = 500;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BrManager instance = null;

    /**
     * Picked by getSocketUUID when SystemUtils.isOwnSystem() is true. The listen socket and
     * outgoing sockets make the same choice, so a dialing peer reaches this listener only if both
     * sides pick the same UUID.
     */
    private static final UUID UUID_INSECURE = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");

    private static final UUID UUID_INSECURE_OUT_DEVICE = UUID.fromString("8ce255c1-200a-11e0-ac64-0800200c9a66");

    /**
     * Guards avgConnectDelay and connectNumber together, so the running mean and its count never
     * get out of step between updateAvgConnectDelay and getAvgConnectDelay.
     */
    private static final Object STATISTIC_LOCK = new Object();

    // 当前正在处理的连接任务
    private ConnectTask currentConnectTask;

    /**
     * Source of the reconnect jitter in ConnectingState.reconnect.
     */
    private final SecureRandom mRandom;

    private Context context;

    // Client侧已连接管理列表
    private ConcurrentHashMap<String, BrConnection> clientConnectedList;

    // 连接状态管理列表
    private ConcurrentHashMap<String, Waiter> connectingList;

    private State connectingState;

    // 连接处理单线程线程池
    private ScheduledThreadPoolExecutor connectExecutor;

    /**
     * Shared by every ConnectTask and not per task. checkIfClosingState decrements it, and run
     * resets it to the maximum once the closing check passes.
     */
    private int closingRemainRetryTimes = CLOSING_STATE_MAX_RETRY_TIMES;

    // Server侧Listen线程池
    private ExecutorService listenExecutor;

    // Server侧Listen任务
    private ListenTask listenTask;

    /**
     * Handed to every BrConnection created here, and notified directly of each accepted server
     * connection.
     */
    private IConnectionListener listener;

    // 连接超时时长
    private long timeout = 10 * 1000;

    // 连接时延平均值(ms)
    private long avgConnectDelay = 0;

    // 建联计数
    private long connectNumber = 0;

    /**
     * Set by init only when the adapter is enabled. Cleared by deInit and by a STATE_OFF
     * broadcast, and set again by STATE_ON. Both ConnectTask.run and ListenTask.run check it
     * first.
     */
    private AtomicBoolean isInitialized;

    /**
     * Null on devices with no Bluetooth adapter. init returns before setting the initialized flag
     * in that case.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    // 等待处理的连接任务列表
    private ConcurrentLinkedQueue<ConnectTask> unhandledConnectTasks;

    private StateMachine stateMachine;

    private State availableState;

    private IntentFilter intentFilter;

    private BluetoothBroadcastReceiver receiver;

    // Server侧已连接管理列表
    private ConcurrentHashMap<String, BrConnection> serverConnectedList;

    /**
     * Builds every collection, executor and state once. The receiver is created here but only
     * registered in init. The two states may each transition to the other, and the machine starts
     * in availableState.
     */
    private BrManager() {
        intentFilter = new IntentFilter();
        // we only register for BluetoothAdapter.ACTION_STATE_CHANGED
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        receiver = new BluetoothBroadcastReceiver();
        listenExecutor = Executors.newSingleThreadExecutor();
        connectExecutor = new ScheduledThreadPoolExecutor(1);
        clientConnectedList = new ConcurrentHashMap<>();
        serverConnectedList = new ConcurrentHashMap<>();
        unhandledConnectTasks = new ConcurrentLinkedQueue<>();
        connectingList = new ConcurrentHashMap<>();
        listenTask = new ListenTask();
        isInitialized = new AtomicBoolean(false);
        mRandom = new SecureRandom();

        stateMachine = new StateMachine(TAG);

        availableState = new AvailableState();
        connectingState = new ConnectingState();

        stateMachine.addState(availableState, connectingState);
        stateMachine.addState(connectingState, availableState);

        stateMachine.setInitState(availableState);
    }

    /**
     * 获取唯一实例
     *
     * @return BrManager唯一实例
     */
    public static BrManager getInstance() {
        // The unsynchronized check avoids locking once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (BrManager.class) {
                if (instance == null) {
                    instance = new BrManager();
                }
            }
        }
        return instance;
    }

    /**
     * The choice depends only on SystemUtils.isOwnSystem(), so every call in one process returns
     * the same UUID.
     */
    private UUID getSocketUUID(String packageName) {
        if (SystemUtils.isOwnSystem()) {
            return UUID_INSECURE;
        }
        return UUID_INSECURE_OUT_DEVICE;
    }

    // 连接成功，清空当前连接任务，处理下一任务，并通知回调
    private void handleConnectSuccess(Message msg) {
        // Removing the pending timeout keeps it from later closing the socket that now belongs to
        // a live BrConnection.
        if (stateMachine.hasMessage(CMD_SOCKET_CONNECT_TIMEOUT)) {
            // stop connect timeout
            stateMachine.removeMessages(CMD_SOCKET_CONNECT_TIMEOUT);
        }
        Object object = msg.obj;
        if (!(object instanceof BrConnection)) {
            loge(TAG, "handleConnectSuccess: no BrConnection content!");
            return;
        }
        BrConnection connection = (BrConnection) object;
        // The listener comes from the task that was current when the success message was posted.
        ConnectionInfo info = currentConnectTask.connectionInfo;
        if (info != null && info.getClientListener() != null) {
            handleConnectionEnabled(info.getClientListener(), connection);
        }
        // Clearing the current task, returning to availableState and posting CMD_NEXT_COMMAND lets
        // the next queued request start. The queue drains strictly one task at a time this way.
        currentConnectTask = null;
        stateMachine.transition(availableState);
        stateMachine.sendMessage(CMD_NEXT_COMMAND);
    }

    private void handleConnectionEnabled(IConnectionClientListener listener, IConnection connection) {
        if (listener == null) {
            loge(TAG, "handleConnectionEnabled: listener = null!");
            return;
        }
        listener.onConnectionEnabled(connection);
    }

    /**
     * Reports a final failure to the requester's client listener. Missing info or a missing
     * listener only logs.
     */
    private void handleOpenFailed(ConnectionInfo info, int reason) {
        if (info == null) {
            loge(TAG, "handleOpenFailed: info = null!");
            return;
        }
        IConnectionClientListener listener = info.getClientListener();
        if (listener == null) {
            loge(TAG, "handleOpenFailed: listener = null!");
            return;
        }
        listener.onOpenFailed(info, reason);
    }

    private void updateAvgConnectDelay(long connectDelay) {
        logi(TAG, "new br connectDelay = " + connectDelay + "ms");
        synchronized (STATISTIC_LOCK) {
            // Incremental mean. For example, a mean of 100 ms over 3 connects plus a new 200 ms
            // gives (100*3 + 200) / 4 = 125. Integer division truncates, so a fractional part is
            // dropped.
            avgConnectDelay = (avgConnectDelay * connectNumber + connectDelay) / (connectNumber + 1);
            connectNumber++;
            logi(TAG, "new br avgConnectDelay = " + avgConnectDelay + "ms");
        }
    }

    /**
     * 关闭BR连接套接字
     *
     * @param connection BR连接实例
     */
    public void closeConnection(IConnection connection) {
        // Matches on the peer MAC of each stored connection, not on object identity. Client
        // connections are searched first, and the first match ends the method, so a server
        // connection to the same peer is closed only when no client connection matched.
        if (connection == null) {
            loge(TAG, "closeConnection: connection = null!");
            return;
        }
        String mac = connection.getPeerMac();
        if (mac == null) {
            loge(TAG, "closeConnection: mac = null!");
            return;
        }
        for (BrConnection c : clientConnectedList.values()) {
            if (mac.equals(c.getPeerMac())) {
                c.close();
                return;
            }
        }
        for (BrConnection c : serverConnectedList.values()) {
            if (mac.equals(c.getPeerMac())) {
                c.close();
                break;
            }
        }
    }

    /**
     * 立即关闭BR连接套接字
     *
     * @param connection BR连接实例
     */
    public void closeConnectionNow(IConnection connection) {
        // Same lookup as closeConnection (client map first, stop at the first match) but calls
        // closeNow on the match.
        if (connection == null) {
            loge(TAG, "closeConnectionNow: connection = null!");
            return;
        }
        String peerMac = connection.getPeerMac();
        if (peerMac == null) {
            loge(TAG, "closeConnectionNow: mac = null!");
            return;
        }
        for (BrConnection brConnection : clientConnectedList.values()) {
            if (peerMac.equals(brConnection.getPeerMac())) {
                brConnection.closeNow();
                return;
            }
        }
        for (BrConnection brConnection : serverConnectedList.values()) {
            if (peerMac.equals(brConnection.getPeerMac())) {
                brConnection.closeNow();
                break;
            }
        }
    }

    /**
     * 解初始化
     */
    public void deInit() {
        // The listen executor is shut down before the context check. With a null context the
        // method returns there, leaving connections, waiters and the flag as they were.
        if (!isInitialized.get()) {
            logi(TAG, "deInit: not initialized,");
            return;
        }
        listenExecutor.shutdownNow();
        if (context == null) {
            loge(TAG, "deInit: context = null!");
            return;
        }
        context.unregisterReceiver(receiver);
        for (BrConnection connection : clientConnectedList.values()) {
            connection.closeNow();
        }
        clientConnectedList.clear();
        for (BrConnection connection : serverConnectedList.values()) {
            connection.closeNow();
        }
        serverConnectedList.clear();
        // Waking every Waiter lets connect tasks blocked in await re-check the now empty maps and
        // report failure, instead of waiting out the full timeout.
        for (Waiter lock : connectingList.values()) {
            lock.signalAll();
        }
        connectingList.clear();
        isInitialized.set(false);
    }

    /**
     * 获取已有连接列表
     *
     * @param mac 对端的MAC信息
     * @return 连接列表
     */
    public List<Integer> getActiveConnection(String mac) {
        // Returns at most one type, preferring the client-side connection. The chosen connection
        // is first marked via occupy. An empty list means no available, non-closing link to that
        // MAC.
        List<Integer> brConnections = new ArrayList<>();
        if (mac == null || mac.isEmpty()) {
            loge(TAG, "getActiveConnection: mac = null!");
            return brConnections;
        }
        BrConnection clientConnection = clientConnectedList.get(mac);
        if (clientConnection != null && clientConnection.isAvailable() && !clientConnection.isClosing()) {
            clientConnection.occupy();
            brConnections.add(clientConnection.getType());
            return brConnections;
        }
        BrConnection serverConnection = serverConnectedList.get(mac);
        if (serverConnection != null && serverConnection.isAvailable() && !serverConnection.isClosing()) {
            serverConnection.occupy();
            brConnections.add(serverConnection.getType());
        }
        return brConnections;
    }

    /**
     * 获取时延统计值
     *
     * @return 时延统计数值
     */
    public long getAvgConnectDelay() {
        // Reading also resets the statistics, so each call returns the mean over connects since
        // the previous call. It returns 0 if there were none.
        synchronized (STATISTIC_LOCK) {
            long result = avgConnectDelay;
            avgConnectDelay = 0;
            connectNumber = 0;
            return result;
        }
    }

    /**
     * 获取连接数量
     *
     * @param mac 连接的物理地址
     * @return 连接的数量
     */
    public int getConnectionCount(String mac) {
        // Sums getConnectionRef over every connection to this MAC in both the client and server
        // maps.
        if (mac == null) {
            return 0;
        }
        int ref = 0;
        for (BrConnection connection : clientConnectedList.values()) {
            if (connection.getPeerMac().equals(mac)) {
                ref += connection.getConnectionRef();
            }
        }
        logi(TAG, "client ref count : " + ref);
        for (BrConnection connection : serverConnectedList.values()) {
            if (connection.getPeerMac().equals(mac)) {
                ref += connection.getConnectionRef();
            }
        }
        return ref;
    }

    /**
     * 初始化
     *
     * @param context 应用程序的上下文
     */
    public void init(Context context, IConnectionListener listener) {
        // context and listener are stored before the adapter check. The receiver is registered
        // even when Bluetooth is off, so a later STATE_ON broadcast can still set the flag and
        // start listening.
        if (isInitialized.get()) {
            logi(TAG, "init: already initialized.");
            return;
        }
        this.context = context;
        this.listener = listener;
        if (bluetoothAdapter == null) {
            loge(TAG, "init: bluetoothAdapter = null!");
            return;
        }
        if (context != null) {
            context.registerReceiver(receiver, intentFilter);
        }
        if (!bluetoothAdapter.isEnabled()) {
            loge(TAG, "init: bluetooth disabled!");
            return;
        }
        // deInit shuts the listen executor down, and a shut-down executor rejects new work, so a
        // fresh one is made for a repeat init.
        if (listenExecutor.isTerminated() || listenExecutor.isShutdown()) {
            listenExecutor = Executors.newSingleThreadExecutor();
        }
        // Incoming connections are accepted only when SystemUtils.isOwnSystem() is true. Otherwise
        // this side can only dial out.
        if (SystemUtils.isOwnSystem()) {
            listenExecutor.execute(listenTask);
        }
        isInitialized.set(true);
    }

    /**
     * 打开连接
     *
     * @param info BR连接信息实例
     */
    public void openConnection(ConnectionInfo info) {
        // The request is queued and CMD_START is posted. If a task is already running, or the
        // machine is in ConnectingState, which ignores CMD_START, the request waits until a later
        // CMD_NEXT_COMMAND polls it.
        if (info == null) {
            loge(TAG, "openConnection: info = null!");
            return;
        }
        ConnectTask connectTask = new ConnectTask(info);
        unhandledConnectTasks.offer(connectTask);
        stateMachine.sendMessage(CMD_START);
    }

    // 连接中，忽略其他请求
    public class ConnectingState implements State {

        /**
         * Attempts already retried in this stay. Reset to 0 by enter.
         */
        private int connectCount;

        private ConnectingState() {
        }

        @Override
        public void enter() {
            connectCount = 0;
            logi(TAG, "ConnectingState: enter.");
        }

        /**
         * Allows RETRY_TIMES extra attempts. The side whose local BR MAC compares lower (ignoring
         * case) than the peer's retries at once, and the other side sleeps 3000 to 3999 ms first,
         * which staggers two devices that run this same rule toward each other. The sleep runs on
         * the thread that processes state machine messages. The retry is a new ConnectTask built
         * from the same info, while currentConnectTask stays as it was. It returns false when the
         * retries are used up or there is no local device info.
         */
        private boolean reconnect() {
            boolean isReconnect = false;
            if (connectCount < RETRY_TIMES) {
                connectCount++;
                DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
                if (localDeviceInfo != null) {
                    String localBrDeviceMac = localDeviceInfo.getBrMac();
                    ConnectionInfo info = currentConnectTask.connectionInfo;
                    // For example, local "00:11:..." against peer "AA:BB:..." compares negative,
                    // so this side retries immediately while the peer waits.
                    if (localBrDeviceMac.compareToIgnoreCase(info.getPeerMac()) < 0) {
                        logi(TAG, "ConnectingState: reconnect now");
                    } else {
                        try {
                            long delay = DELAY_RECONNECT + mRandom.nextInt(RECONNECT_RANDOM);
                            logi(TAG, "ConnectingState: reconnect after " + delay + "ms");
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            loge(TAG, "ConnectingState: Thread sleep fail: " + e.getMessage());
                        }
                    }
                    connectExecutor.execute(new ConnectTask(info));
                    isReconnect = true;
                } else {
                    logw(TAG, "ConnectingState: get localDeviceInfo failed");
                }
            }
            return isReconnect;
        }

        @Override
        public void processMessage(Message msg) {
            logi(TAG, "ConnectingState: processMessage: msg.what = " + msg.what);
            switch (msg.what) {
                // If a retry was scheduled, the machine stays in this state with the same current
                // task and reports nothing yet. Otherwise the failure reason in arg1 goes to the
                // requester, and the queue moves on.
                case CMD_OPEN_FAIL:
                    if (stateMachine.hasMessage(CMD_SOCKET_CONNECT_TIMEOUT)) {
                        // stop connect timeout
                        stateMachine.removeMessages(CMD_SOCKET_CONNECT_TIMEOUT);
                    }
                    if (currentConnectTask != null) {
                        boolean isReconnect = reconnect();
                        if (isReconnect) {
                            break;
                        }
                        // 连接操作失败，向外报告
                        handleOpenFailed(currentConnectTask.connectionInfo, msg.arg1);
                    }
                    currentConnectTask = null;
                    stateMachine.transition(availableState);
                    stateMachine.sendMessage(CMD_NEXT_COMMAND);
                    break;
                // Closing the socket makes the blocking socket.connect() in tryToConnectBr throw
                // IOException. This message has already been consumed, so that catch finds no
                // pending timeout and reports ERROR_SOCKET_TIME_OUT.
                case CMD_SOCKET_CONNECT_TIMEOUT:
                    Object object = msg.obj;
                    if (!(object instanceof BluetoothSocket)) {
                        loge(TAG, "handleSocketConnectTimeout: no BluetoothSocket content!");
                        return;
                    }
                    BluetoothSocket socket = (BluetoothSocket) object;
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Delay is measured on currentConnectTask, which was created in openConnection and
                // is not replaced by retries. It therefore includes queue waiting and every retry.
                case CMD_CONNECT_SUCCESS:
                    if (currentConnectTask != null) {
                        updateAvgConnectDelay(currentConnectTask.getConnectDelay());
                    }
                    handleConnectSuccess(msg);
                    break;
                default:
                    break;
            }
        }
    }

    // 可用状态，响应所有请求
    public class AvailableState implements State {

        private AvailableState() {
        }

        @Override
        public void enter() {
            logi(TAG, "AvailableState: enter.");
        }

        @Override
        public void processMessage(Message msg) {
            logi(TAG, "AvailableState: processMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case CMD_START:
                case CMD_NEXT_COMMAND:
                    // 是否有任务在进行中
                    if (currentConnectTask != null) {
                        logi(TAG, "task is running, wait");
                        return;
                    }
                    ConnectTask connectTask = unhandledConnectTasks.poll();
                    if (connectTask != null) {
                        currentConnectTask = connectTask;
                        ConnectionInfo info = connectTask.connectionInfo;
                        logi(TAG, "ConnectTask: mac = " + CommonUtils.toSecureStringMAC(info.getPeerMac()));
                        // Runs a new ConnectTask from the same info rather than the polled one.
                        // The polled task stays current and keeps the original start time used for
                        // delay statistics.
                        connectExecutor.execute(new ConnectTask(info));
                    } else {
                        logi(TAG, "connection info is null");
                    }
                    break;
                // Reached when a task reused an existing connection or waited on another task's
                // connect, without entering ConnectingState. No delay is recorded on this path.
                case CMD_CONNECT_SUCCESS:
                    handleConnectSuccess(msg);
                    break;
                // Failures here happen before a connect attempt (not initialized, empty MAC, no
                // device or socket, or a failed wait on another task), so they are reported
                // without retry.
                case CMD_OPEN_FAIL:
                    if (currentConnectTask != null) {
                        // 连接操作失败，向外报告
                        handleOpenFailed(currentConnectTask.connectionInfo, msg.arg1);
                    }
                    currentConnectTask = null;
                    if (stateMachine.hasMessage(CMD_SOCKET_CONNECT_TIMEOUT)) {
                        // stop connect timeout
                        stateMachine.removeMessages(CMD_SOCKET_CONNECT_TIMEOUT);
                    }
                    stateMachine.sendMessage(CMD_NEXT_COMMAND);
                    break;
                default:
                    break;
            }
        }
    }

    // 蓝牙广播接收器：监听蓝牙开关状态
    public class BluetoothBroadcastReceiver extends BroadcastReceiver {

        private BluetoothBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                loge(TAG, "intent is null.");
                return;
            }
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The Integer.MIN_VALUE default matches neither case, so an intent without the
                // extra is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        logi(TAG, "bluetooth on");
                        // Bluetooth turning on re-enables the manager without a fresh init call
                        // and restarts listening on the existing executor. execute throws
                        // RejectedExecutionException once that executor has been shut down.
                        isInitialized.set(true);
                        try {
                            if (SystemUtils.isOwnSystem()) {
                                listenExecutor.execute(listenTask);
                            }
                        } catch (RejectedExecutionException e) {
                            loge(TAG, "executor already shutdown or terminated");
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // 蓝牙关闭：关闭所有连接
                        logi(TAG, "bluetooth off");
                        // Everything is closed and cleared, and waiting tasks are woken. Requests
                        // still queued stay in the queue, and when run they fail at once because
                        // the flag is now false.
                        isInitialized.set(false);
                        for (BrConnection connection : clientConnectedList.values()) {
                            connection.closeNow();
                        }
                        clientConnectedList.clear();
                        for (BrConnection connection : serverConnectedList.values()) {
                            connection.closeNow();
                        }
                        serverConnectedList.clear();
                        for (Waiter lock : connectingList.values()) {
                            lock.signalAll();
                        }
                        connectingList.clear();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * One connect attempt for one peer MAC, run on connectExecutor. In order, it reuses an
     * existing link, waits while an old client link is closing, joins another task already
     * connecting to the same MAC, or dials a new socket. Every outcome is reported back as a state
     * machine message.
     */
    public class ConnectTask implements Runnable {

        private ConnectionInfo connectionInfo;

        private String mac;

        /**
         * Creation time in ms, the start point for getConnectDelay.
         */
        private long startTime;

        public ConnectTask(ConnectionInfo info) {
            this.connectionInfo = info;
            this.mac = info.getPeerMac();
            this.startTime = System.currentTimeMillis();
            // A value of -1 keeps the current timeout. Any other value overwrites the manager-wide
            // timeout used by every later wait and connect timeout, not just this task's.
            if (info.getBrConnectionTimeout() != -1) {
                logi(TAG, "set custom br connect timeout to " + info.getBrConnectionTimeout());
                timeout = info.getBrConnectionTimeout();
            }
            logi(TAG, "ConnectTask: mac = " + CommonUtils.toSecureStringMAC(mac));
        }

        /**
         * Reuses a stored link only if it is available and open() also succeeds. The client side
         * is tried before the server side. Success is posted with that connection as the message
         * object.
         */
        private boolean checkIfBrConnectionConnected(BrConnection clientConnection,
                BrConnection serverConnection) {
            if (clientConnection != null && clientConnection.isAvailable() && clientConnection.open()) {
                logi(TAG, "ConnectTask: client side already connected.");
                stateMachine.sendMessage(CMD_CONNECT_SUCCESS, clientConnection);
                return true;
            } else if (serverConnection != null && serverConnection.isAvailable() && serverConnection.open()) {
                logi(TAG, "ConnectTask: server side already connected.");
                stateMachine.sendMessage(CMD_CONNECT_SUCCESS, serverConnection);
                return true;
            }
            logi(TAG, "ConnectTask: not connected.");
            return false;
        }

        /**
         * Reached when a stored client link is still available but open() failed. The same task is
         * rescheduled every 500 ms, up to the shared retry count. After that the link is dropped
         * from the map and closed, and false lets run go on to dial a fresh socket.
         */
        private boolean checkIfClosingState(BrConnection clientConnection) {
            if (clientConnection != null && clientConnection.isAvailable()) {
                if (closingRemainRetryTimes > 0) {
                    logi(TAG, "ConnectTask: closing.");
                    closingRemainRetryTimes--;
                    connectExecutor.schedule(this, TIMEOUT_CLOSE, TimeUnit.MILLISECONDS);
                    return true;
                } else {
                    logi(TAG, "max retry times, try to reconnect");
                    clientConnectedList.remove(mac);
                    clientConnection.closeNow();
                }
            }
            return false;
        }

        public long getConnectDelay() {
            long connectDelay = System.currentTimeMillis() - startTime;
            return connectDelay;
        }

        @Override
        public void run() {
            if (!isInitialized.get()) {
                loge(TAG, "ConnectTask: not initialized!");
                stateMachine.sendMessage(CMD_OPEN_FAIL, ERROR_CONNECT_ERROR, 0);
                return;
            }
            if (TextUtils.isEmpty(mac)) {
                loge(TAG, "ConnectTask: mac = null!");
                stateMachine.sendMessage(CMD_OPEN_FAIL, ERROR_CONNECT_ERROR, 0);
                return;
            }
            logi(TAG, "ConnectTask: run: mac = " + CommonUtils.toSecureStringMAC(mac));
            BrConnection clientConnection = clientConnectedList.get(mac);
            BrConnection serverConnection = serverConnectedList.get(mac);
            if (checkIfBrConnectionConnected(clientConnection, serverConnection)) {
                return;
            }
            if (checkIfClosingState(clientConnection)) {
                return;
            }
            closingRemainRetryTimes = CLOSING_STATE_MAX_RETRY_TIMES;
            // Another task is already dialing this MAC. This one waits up to timeout for that
            // task's finally block to signal, then takes whichever available, non-closing link
            // appeared, client side first, or else fails.
            Waiter Waiter = connectingList.get(mac);
            if (Waiter != null) {
                logi(TAG, "ConnectTask: already connecting.");
                Waiter.await(timeout);
                clientConnection = clientConnectedList.get(mac);
                if (clientConnection != null && clientConnection.isAvailable() && !clientConnection.isClosing()) {
                    clientConnection.open();
                    stateMachine.sendMessage(CMD_CONNECT_SUCCESS, clientConnection);
                    return;
                }
                loge(TAG, "ConnectTask: connect error or timeout!");
                serverConnection = serverConnectedList.get(mac);
                if (serverConnection != null && serverConnection.isAvailable() && !serverConnection.isClosing()) {
                    logi(TAG, "ConnectTask: server side already connected.");
                    serverConnection.open();
                    stateMachine.sendMessage(CMD_CONNECT_SUCCESS, serverConnection);
                    return;
                }
                stateMachine.sendMessage(CMD_OPEN_FAIL, ERROR_CONNECT_ERROR, 0);
                return;
            }
            logi(TAG, "ConnectTask: not connecting.");
            // Registered before dialing so any other task for the same MAC finds it and waits.
            // tryToConnectBr's finally block signals it and removes it.
            Waiter = new Waiter();
            connectingList.put(mac, Waiter);
            tryToConnectBr(Waiter);
        }

        private void tryToConnectBr(Waiter Waiter) {
            try {
                // getRemoteDevice throws IllegalArgumentException for a malformed MAC, which the
                // catch below turns into CMD_OPEN_FAIL.
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
                if (device == null) {
                    loge(TAG, "ConnectTask: device = null!");
                    stateMachine.sendMessage(CMD_OPEN_FAIL, ERROR_CONNECT_ERROR, 0);
                    return;
                }
                BluetoothSocket socket = device.createInsecureRfcommSocketToServiceRecord(
                        getSocketUUID(context.getPackageName()));
                if (socket == null) {
                    loge(TAG, "ConnectTask: socket = null!");
                    stateMachine.sendMessage(CMD_OPEN_FAIL, ERROR_CONNECT_ERROR, 0);
                    return;
                }
                // Device discovery slows RFCOMM connects on Android, so it is cancelled before
                // dialing.
                bluetoothAdapter.cancelDiscovery();
                // The transition comes before the timeout is posted and the blocking connect
                // starts, so the timeout and any failure of this attempt are handled by
                // ConnectingState, which can retry.
                stateMachine.transition(connectingState);
                // Carries the socket so the timeout handler can close it and unblock connect.
                stateMachine.sendMessageDelayed(CMD_SOCKET_CONNECT_TIMEOUT, socket, timeout);
                socket.connect();
                logi(TAG, "ConnectTask: after connect.");
                BrConnection connection = new BrConnection(socket, BrManager.this.listener);
                // The link is stored and announced only when BrConnection reports it usable.
                // Otherwise the socket is closed and the attempt counts as a connect error.
                if (connection.isAvailable()) {
                    clientConnectedList.put(mac, connection);
                    stateMachine.sendMessage(CMD_CONNECT_SUCCESS, connection);
                } else {
                    loge(TAG, "ConnectTask: connection init failure!");
                    socket.close();
                    stateMachine.sendMessage(CMD_OPEN_FAIL, ERROR_CONNECT_ERROR, 0);
                }
            } catch (IllegalArgumentException | IOException e) {
                loge(TAG, "ConnectTask: Exception: " + e.getMessage());
                // A timeout message still pending means connect failed on its own. If it is gone,
                // the timeout handler closed the socket, so the reason is reported as a timeout.
                if (stateMachine.hasMessage(CMD_SOCKET_CONNECT_TIMEOUT)) {
                    // 未超时之前，失败退出
                    stateMachine.sendMessage(CMD_OPEN_FAIL, ERROR_CONNECT_ERROR, 0);
                } else {
                    // 超时退出
                    stateMachine.sendMessage(CMD_OPEN_FAIL, ERROR_SOCKET_TIME_OUT, 0);
                }
            } finally {
                // Runs on every path, including the early returns above, so waiting tasks always
                // wake and the MAC is free for the next attempt.
                Waiter.signalAll();
                connectingList.remove(mac);
            }
        }
    }

    // 监听连接：接受对端发起的连接
    public class ListenTask implements Runnable {

        private ListenTask() {
        }

        @Override
        public void run() {
            logi(TAG, "ListenTask: begin.");
            if (!isInitialized.get()) {
                loge(TAG, "ListenTask: not initialized!");
                return;
            }
            try {
                UUID uuid = getSocketUUID(context.getPackageName());
                BluetoothServerSocket serverSocket = bluetoothAdapter.listenUsingInsecureRfcommWithServiceRecord(
                        NAME_INSECURE, uuid);
                if (serverSocket != null) {
                    // accept blocks until a peer connects. The loop ends only through an
                    // exception, for example when the server socket fails as Bluetooth turns off.
                    // The task then finishes, and a later STATE_ON broadcast starts a new one.
                    for (; ; ) {
                        final BluetoothSocket socket = serverSocket.accept();
                        if (socket == null) {
                            loge(TAG, "ListenTask: socket = null!");
                            continue;
                        }
                        logi(TAG, "ListenTask: after accept.");
                        BluetoothDevice peerDevice = socket.getRemoteDevice();
                        if (peerDevice == null) {
                            loge(TAG, "ListenTask: peerDevice = null!");
                            socket.close();
                            continue;
                        }
                        String mac = peerDevice.getAddress();
                        BrConnection clientConnection = new BrConnection(socket, BrManager.this.listener);
                        if (clientConnection.isAvailable()) {
                            // Keyed by the peer's address, so a later accepted link from the same
                            // peer replaces the stored entry.
                            serverConnectedList.put(mac, clientConnection);
                            // Accepted links are announced straight to the manager-wide listener,
                            // not through the state machine, since no queued request is waiting
                            // for them.
                            if (listener != null) {
                                listener.onConnectionEnabled(clientConnection);
                            }
                        } else {
                            loge(TAG, "ListenTask: connection init failure!");
                            socket.close();
                        }
                    }
                } else {
                    loge(TAG, "ListenTask: serverSocket = null!");
                }
            } catch (IOException | SecurityException e) {
                loge(TAG, "ListenTask: Exception: " + e.getMessage());
            }
        }
    }
}
