/*
 * Adapts a cloud-link publish channel to the connection interface for a third-party device.
 * Outgoing payloads get a fixed marker prefix and go into a queue. A single-thread send task
 * drains that queue, publishes each payload to a per-peer topic and reports the result to the
 * caller's listener through a publish callback. Incoming payloads pushed into a receive queue are
 * drained by a second single-thread task and handed to the channel listener registered for the
 * session name. init must run before anything is sent or delivered. closeConnection queues a
 * marker that moves the state machine to the closed state, which shuts both executors down.
 */
package com.hihonor.hwddmp.connection.mqtt.thirddev;

import android.os.Message;
import android.os.RemoteException;

import com.hihonor.hwddmp.cloudlink.ActionCallback;
import com.hihonor.hwddmp.cloudlink.CloudLink;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.utils.LogUtil;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ThirdDevConnection implements IConnection {

    private static final String TAG = "ThirdDevConnection";

    private static final String topic = "/magiclink/thirddev/channel/";

    /**
     * Prefix that packSendMessage puts in front of every outgoing payload.
     */
    private static final String msgId = "&thirddev";
    /**
     * Stays null until setPeerCloudDevId is called; SendTask concatenates it into the publish
     * topic.
     */
    private String peerCloudDevId = null;

    /**
     * Capacity of both deques. When a deque is full, addLast throws IllegalStateException, which
     * callers catch and log, so the item is dropped.
     */
    private static final int MAX_RECEIVE_ITEM_NUM = 50;

    private static final int CMD_CLOSED = 1;

    /**
     * Either a payload carrying its sequence and listener, or a close marker with closeConnection
     * set to true.
     */
    public class sendItem {
        long completePkgSeq;

        byte[] data;

        ISendListener mSendListener;

        boolean closeConnection;

        private sendItem() {}
    }

    private CloudLink thirdDevConnection = null;

    private long channelId = 0;

    private String sessionName = null;

    private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    private ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();

    /**
     * Filled by postBytes and closeConnection and emptied only by SendTask. Because it is FIFO, a
     * close marker is handled after every item queued before it.
     */
    private LinkedBlockingDeque<sendItem> dataQueue =
        new LinkedBlockingDeque<sendItem>(MAX_RECEIVE_ITEM_NUM);

    private LinkedBlockingDeque<byte[]> receiveDeque =
        new LinkedBlockingDeque<byte[]>(MAX_RECEIVE_ITEM_NUM);

    private AtomicLong localSeqNum = new AtomicLong(0);

    private AtomicLong globalSeqNum = new AtomicLong(0);

    private AtomicInteger referenceNum = new AtomicInteger(0);

    // 链路可用状态
    private AtomicBoolean isAvailable = new AtomicBoolean(false);

    /**
     * A random int widened to long. A negative value sign-extends, so the upper 32 bits are all
     * ones.
     */
    private long seqNumBase = (long)(new SecureRandom().nextInt());

    private StateMachine stateMachine = new StateMachine("MqttConnection");

    private State openState = new openState();

    private State closeState = new closeState();

    @Override
    public void postBytes(int type, long completePkgSeq, int errorcode, byte[] raw,
        com.hihonor.hwddmp.connection.ISendListener listener) {
        // Each rejection reports the error with the channel id and returns without queueing
        // anything.
        if (raw == null) {
            if (listener != null) {
                listener.onResult(completePkgSeq,
                    ISendListener.SendMsgErrorCode.MSG_THIRD_DEV_SEND_RAW_NULL.getErrorCode(),
                    getChanelId());
            }
            Utils.loge(TAG, "postBytes: raw = null!");
            return;
        } else if (thirdDevConnection == null) {
            if (listener != null) {
                listener.onResult(completePkgSeq,
                    ISendListener.SendMsgErrorCode.MSG_THIRD_DEV_CONNECTION_NULL
                        .getErrorCode(),
                    getChanelId());
            }
            Utils.loge(TAG, "postBytes thirdDevConnection is null");
            return;
        } else {
            Utils.logi(TAG, "postBytes: channelId:" + getChanelId() + ",completeSeq:" + completePkgSeq);

            sendItem item = new sendItem();
            item.closeConnection = false;
            item.data = packSendMessage(raw);

            item.completePkgSeq = completePkgSeq;
            item.mSendListener = listener;

            // If the queue is full, the item is only logged; the listener gets no result for it.
            try {
                dataQueue.addLast(item);
            } catch (IllegalStateException e) {
                Utils.loge(TAG, "put postBytes to queue fail: " + e.getMessage());
            }
            return;
        }
    }

    /**
     * msgInfo is ignored; the call delegates to the five-argument form.
     */
    @Override
    public void postBytes(int type, long completePkgSeq, int errorcode, byte[] postByte,
        final ISendListener sendListener, final Map<String, Object> msgInfo) {
        postBytes(type, completePkgSeq, errorcode, postByte, sendListener);
    }

    public ThirdDevConnection(IConnectionListener connectionListener) {
        // The machine starts in openState, which only reacts to CMD_CLOSED.
        stateMachine.addState(openState, closeState);
        stateMachine.setInitState(openState);
    }

    /**
     * 链路收到数据的回调
     */
    private void onDataReceived(String clientSessionName, byte[] data) {
        // Delivery depends on a listener registered under the session name; without one the data
        // is dropped after logging.
        IChannelListener listener =
            ChannelListenerManager.getInstance().getChannelListener(clientSessionName);
        if (listener == null) {
            LogUtil.e(TAG, "onDataReceived: no listener for " + clientSessionName);
            return;
        }
        try {
            listener.onMessageReceived(channelId, data);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "bind listener onMessageReceived fail");
        }
    }

    private byte[] packSendMessage(byte[] value) {
        // The length is the prefix plus the payload. For example, a 3-byte payload becomes 9 + 3 =
        // 12 bytes, with the payload copied at offset 9.
        byte[] data = new byte[msgId.getBytes().length + value.length];

        System.arraycopy(msgId.getBytes(), 0, data, 0, msgId.getBytes().length);
        System.arraycopy(value, 0, data, msgId.getBytes().length, value.length);
        return data;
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
            // Every other message code is only logged, and the state stays open.
            switch (msg.what) {
                case CMD_CLOSED:
                    stateMachine.transition(closeState);
                    break;
            }
        }
    }

    public class closeState implements State {
        private closeState() {}

        @Override
        public void enter() {
            Utils.logi(TAG, "closeState: enter.");
            // Reached only by the transition from openState. It stops both worker threads,
            // discards pending CMD_CLOSED messages and stops the state machine.
            deInit();
            stateMachine.removeMessages(CMD_CLOSED);
            stateMachine.quit();
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi(TAG, "closeState: processMessage: msg.what = " + msg.what);
        }
    }

    public class SendTask implements Runnable {
        private SendTask() {}

        @Override
        public void run() {
            Utils.logi(TAG, "SendTask: begin.");

            // The loop only ends when a close marker is taken. An interrupt while waiting is
            // logged, and the loop waits again.
            while (true) {
                sendItem item = new sendItem();
                try {
                    item = dataQueue.takeFirst();
                } catch (InterruptedException e) {
                    Utils.loge(TAG, "get send queue: Exception: " + e.getMessage());
                    continue;
                }

                // Breaking here means items queued after the marker are never published and their
                // listeners are never called.
                if (item.closeConnection) {
                    stateMachine.sendMessage(CMD_CLOSED);
                    break;
                }

                long completePkgSeq = item.completePkgSeq;
                ISendListener postListener = item.mSendListener;
                byte[] value = item.data;

                // The link is checked again at send time because the setter can change it after
                // the item was queued. This error path calls the two-argument onResult, without a
                // channel id.
                if (thirdDevConnection == null) {
                    Utils.loge(TAG, "mqttConnection is null");
                    if (postListener != null) {
                        postListener.onResult(completePkgSeq,
                            ISendListener.SendMsgErrorCode.MSG_SEND_MQTT_NULL_ERROR
                                .getErrorCode());
                    }
                    continue;
                }

                PublishListener listener = new PublishListener();

                // For example, peer id "abc" gives "/magiclink/thirddev/channel/abc/up".
                String sendTopic = topic + peerCloudDevId + "/up";

                listener.setCompletePkgSeq(completePkgSeq);
                listener.setSendListener(postListener);
                Utils.loge(TAG, "send topicName: "
                    + DeviceInfoUtils.toFrontHalfStrForPrint(sendTopic));
                // The publish outcome arrives later through the PublishListener, not through a
                // return value.
                thirdDevConnection.publish(sendTopic, value, 0, listener);

                Utils.logi(TAG,
                    "SendTask: after write." + value.length + " isServer:" + isServer());
            }
        }
    }

    /**
     * Each instance carries one publish's sequence and listener. A failure forwards the link's own
     * code; a success reports SEND_SUCCESS together with the channel id.
     */
    public class PublishListener extends ActionCallback.Stub {
        private long completePkgSeq;

        private ISendListener sendListener;

        public long getCompletePkgSeq() {
            return completePkgSeq;
        }

        public ISendListener getSendListener() {
            return sendListener;
        }

        @Override
        public void onActionFailure(String message, int code) {
            Utils.logd(TAG, "Publish fail:" + message + "(" + code + ")");

            ISendListener sendLis = this.getSendListener();
            if (sendLis != null) {
                sendLis.onResult(getCompletePkgSeq(), code);
            }
        }

        @Override
        public void onActionSuccess() {
            Utils.logd(TAG, "Publish success");
            ISendListener sendLis = this.getSendListener();
            if (sendLis != null) {
                sendLis.onResult(getCompletePkgSeq(),
                    ISendListener.SendMsgErrorCode.SEND_SUCCESS.getErrorCode(),
                    getChanelId());
            }
        }

        public void setCompletePkgSeq(long completePkgSeq) {
            this.completePkgSeq = completePkgSeq;
        }

        public void setSendListener(ISendListener sendListener) {
            this.sendListener = sendListener;
        }
    }

    public class ReceiveTask implements Runnable {
        private ReceiveTask() {}

        @Override
        public void run() {
            Utils.logi(TAG, "ReceiveTask: begin.");
            // Payloads are delivered one at a time in arrival order.
            while (true) {
                byte[] value;
                try {
                    value = receiveDeque.takeFirst();
                } catch (InterruptedException e) {
                    Utils.loge(TAG, "get receive queue: Exception: " + e.getMessage());
                    continue;
                }

                // sessionName is read for each payload, so calling setSessionName later changes
                // where the following payloads are routed.
                onDataReceived(sessionName, value);
            }
        }
    }

    /**
     * Only queues the marker. The close takes effect on the send thread once earlier items have
     * been published, and only if init has started SendTask.
     */
    public void closeConnection() {
        sendItem item = new sendItem();
        item.closeConnection = true;

        try {
            dataQueue.addLast(item);
        } catch (IllegalStateException e) {
            Utils.loge(TAG, "closeConnection fail: " + e.getMessage());
        }
    }

    /**
     * shutdownNow interrupts the running tasks. The isShutdown checks make repeated calls do
     * nothing.
     */
    public void deInit() {
        if (!sendExecutor.isShutdown()) {
            sendExecutor.shutdownNow();
        }
        if (!receiveExecutor.isShutdown()) {
            receiveExecutor.shutdownNow();
        }
    }

    @Override
    public boolean getAuth() {
        return false;
    }

    public long getChanelId() {
        return channelId;
    }

    @Override
    public int getFd() {
        return -1;
    }

    @Override
    public long getGlobalSeqNum() {
        // ORs the base with the low 32 bits of a running counter, which starts at 0. For example,
        // with base 0x10 and counter 5 the result is 0x15, and the counter then becomes 6. Because
        // OR is used, set bits of the base stay set.
        return (seqNumBase | (globalSeqNum.getAndAdd(1) & 0xFFFFffffL));
    }

    @Override
    public String getPeerDeviceID() {
        return peerCloudDevId;
    }

    @Override
    public String getPeerIP() {
        return "";
    }

    @Override
    public String getPeerMac() {
        return "";
    }

    @Override
    public String getPeerSsid() {
        return "";
    }

    @Override
    public long getSeqNum() {
        // Starts at 0 and is independent of the global sequence counter.
        return localSeqNum.getAndAdd(1);
    }

    public String getSessionName() {
        return sessionName;
    }

    @Override
    public int getType() {
        return 134217728;
    }

    public void init() {
        // Each task runs on its own single-thread executor, so sends are serialized and deliveries
        // are serialized.
        sendExecutor.execute(new SendTask());
        receiveExecutor.execute(new ReceiveTask());
    }

    @Override
    public boolean isAvailable() {
        return isAvailable.get();
    }

    @Override
    public boolean isServer() {
        return false;
    }

    /**
     * The payload is queued as received, without removing any prefix. Data arriving while the
     * queue is full is dropped after logging.
     */
    public void putDataToQueue(byte[] value) {
        try {
            receiveDeque.addLast(value);
        } catch (IllegalStateException e) {
            Utils.loge(TAG, "put receive queue Exception: " + e.getMessage());
        }
    }

    /**
     * The only writer of the flag that isAvailable reads.
     */
    public void setAvailable(boolean available) {
        isAvailable.set(available);
    }

    public void setChanelId(long channelId) {
        this.channelId = channelId;
    }

    public void setPeerCloudDevId(String peerCloudDevId) {
        this.peerCloudDevId = peerCloudDevId;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setThirdDevConnection(CloudLink thirdDevConnection) {
        this.thirdDevConnection = thirdDevConnection;
    }

}
