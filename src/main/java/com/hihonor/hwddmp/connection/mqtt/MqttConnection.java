/*
 * Carries framed byte messages to and from a peer device over a CloudLink link, behind the
 * IConnection interface. postBytes puts a 24-byte DataHeader and a 48-byte local device id in
 * front of each payload, then queues it. A single-thread SendTask drains that queue and publishes
 * each frame to a topic built from the peer id, and PublishListener reports the outcome to the
 * caller's ISendListener. Inbound items arrive through putDataToQueue, and a single-thread
 * ReceiveTask hands them to the IConnectionListener. closeConnection puts a close marker on both
 * queues, which moves the state machine from openState to closeState and shuts both workers down.
 */
package com.hihonor.hwddmp.connection.mqtt;

import android.os.Message;

import com.hihonor.hwddmp.cloudlink.ActionCallback;
import com.hihonor.hwddmp.cloudlink.CloudLink;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.util.DataHeader;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <p>
 * 类描述: mqtt连接
 * </p>
 */
public class MqttConnection implements IConnection {
    private static final String TAG = "MqttConnection";

    /**
     * Topic prefix; SendTask appends peerCloudDevId to it for every publish.
     */
    private static final String topic = "/magiclink/dev/channel/";

    /**
     * Fixed width of the local device id prefix in each outgoing frame: shorter ids are
     * zero-padded and longer ones are truncated.
     */
    private static final int CLODUD_DEVID_LEN_EX = 48;

    /**
     * Capacity of both deques. addLast throws IllegalStateException when a deque is full, so extra
     * items are logged and dropped.
     */
    private static final int MAX_RECEIVE_ITEM_NUM = 50;

    /**
     * Posted by SendTask when it takes a close marker; only openState acts on it.
     */
    private static final int CMD_CLOSED = 1;

    /**
     * One queued outbound frame, or a marker that ends SendTask when closeConnection is set.
     */
    public class SendItem
    {
        boolean closeConnection;

        byte[] data;
        // 此次发送的完整业务包的序列号，非单个数据包序列号
        long completePkgSeq;

        /**
         * Gets the send result; may be null, and every call site checks for that.
         */
        ISendListener mSendListener;

        private SendItem()
        {
        }
    }

    /**
     * One inbound message for the listener, or a marker that ends ReceiveTask when closeConnection
     * is true.
     */
    public class RecItem
    {
        boolean closeConnection = false;

        int module;

        long seqNum;

        byte[] data;
    }

    /**注册连接上的设备的id，用于路由转发数据使用*/
    private String peerCloudDevId = null;

    private IConnectionListener listener;

    private CloudLink mqttConnection = null;

    /**
     * Only returned by getAuth and changed by setAuthConn; sending does not read it.
     */
    private boolean isAuthConn = false;

    /**
     * Single threads, so frames are published in queue order and received items are delivered one
     * at a time in arrival order.
     */
    private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    private ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();

    private LinkedBlockingDeque<SendItem> dataQueue = new LinkedBlockingDeque<SendItem>(MAX_RECEIVE_ITEM_NUM);
    private LinkedBlockingDeque<RecItem>  receiveDeque = new LinkedBlockingDeque<RecItem>(MAX_RECEIVE_ITEM_NUM);

    /**
     * Counter behind getSeqNum, starting at 0 and rising by 1 per call.
     */
    private AtomicLong localSeqNum = new AtomicLong(0);

    /**
     * A random int widened to long; a negative value sets all upper 32 bits when it is ORed in
     * getGlobalSeqNum.
     */
    private long seqNumBase;

    private AtomicLong globalSeqNum = new AtomicLong(0);

    private AtomicInteger referenceNum = new AtomicInteger(0);

    private AtomicBoolean isAvailable = new AtomicBoolean(false);

    private byte[] header = new byte[24];

    private DataHeader dataHeader;

    private byte[] data;

    private StateMachine stateMachine;

    private State openState;

    private State closeState;

    /**
     * Maps the caller's priority: 1 gives 64, 2 or 4 give 8, and any other value, such as 3, gives
     * 1.
     */
    private int getPriority(int priority)
    {
        int resPriority = 1;
        switch (priority)
        {
            case 1:
                resPriority = 64;
                break;
            case 2:
            case 4:
                resPriority = 8;
                break;
            default:
                break;
        }

        return resPriority;
    }


    public class SendTask implements Runnable
    {
        private SendTask()
        {
        }

        @Override
        public void run()
        {
            Utils.logi(TAG, "SendTask: begin.");

            while (true)
            {
                try
                {
                    SendItem msgs = new SendItem();

                    // Blocks until postBytes or closeConnection adds an item.
                    msgs = dataQueue.takeFirst();
                    // The marker posts CMD_CLOSED and ends this thread, so items queued behind it
                    // are never published.
                    if (msgs.closeConnection)
                    {
                        stateMachine.sendMessage(CMD_CLOSED);
                        return;
                    }
                    long completeSeq = msgs.completePkgSeq;
                    ISendListener mSendListener = msgs.mSendListener;
                    byte[] data = msgs.data;
                    // With no link set, each queued item fails to its listener and the loop moves
                    // on to the next item.
                    if (mqttConnection == null)
                    {
                        Utils.loge(TAG, "mqttConnection is null");
                        if (mSendListener != null)
                        {
                            mSendListener.onResult(completeSeq, ISendListener.SendMsgErrorCode.MSG_SEND_MQTT_NULL_ERROR.getErrorCode());
                        }
                        continue;
                    }

                    PublishListener publishListener = new PublishListener();
                    String topicName = topic + peerCloudDevId;
                    publishListener.setCompletePkgSeq(completeSeq);
                    publishListener.setSendListener(mSendListener);

                    Utils.loge(TAG, "send topicName: " + DeviceInfoUtils.toFrontHalfStrForPrint(topicName));
                    // The result is reported later through publishListener; this thread does not
                    // wait for it.
                    mqttConnection.publish(topicName, data, 0, publishListener);

                    Utils.logi(TAG, "SendTask: after write." + data.length + " isServer:" + isServer());
                }catch(InterruptedException e)
                {
                    Utils.loge(TAG, "get send queue: Exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Carries the completePkgSeq of one publish, so the CloudLink callbacks can report against the
     * caller's business packet.
     */
    public class PublishListener extends ActionCallback.Stub
    {
        private long completePkgSeq;

        private ISendListener sendListener;

        @Override
        public void onActionSuccess()
        {
            Utils.logd(TAG, "Publish success");
            if (sendListener != null)
            {
                sendListener.onResult(getCompletePkgSeq(), ISendListener.SendMsgErrorCode.SEND_SUCCESS.getErrorCode());
            }
        }
        @Override
        public void onActionFailure(String errStr, int errCode)
        {
            Utils.logd(TAG, "Publish fail:" + errStr + "(" + String.valueOf(errCode) + ")");
            if (sendListener != null)
            {
                // Passes CloudLink's error code through unchanged, not a SendMsgErrorCode.
                sendListener.onResult(getCompletePkgSeq(), errCode);
            }
        }

        public long getCompletePkgSeq()
        {
            return completePkgSeq;
        }

        public void setCompletePkgSeq(long completePkgSeq)
        {
            this.completePkgSeq = completePkgSeq;
        }

        public ISendListener getSendListener()
        {
            return sendListener;
        }

        public void setSendListener(ISendListener mSendListener)
        {
            this.sendListener = mSendListener;
        }
    }

    public class ReceiveTask implements Runnable
    {
        private ReceiveTask()
        {
        }

        @Override
        public void run()
        {
            Utils.logi(TAG, "ReceiveTask: begin.");

            while (true)
            {
                try
                {
                    RecItem msgs = receiveDeque.takeFirst();
                    if (msgs.closeConnection)
                    {
                        // A close marker or a missing listener ends the loop; any items still
                        // queued are then never delivered.
                        break;
                    }

                    if(listener == null)
                    {
                        Utils.loge(TAG, "ReceiveTask: listener = null!");
                        break;
                    }

                    listener.onDataReceived(MqttConnection.this, msgs.module, msgs.seqNum, msgs.data);
                }catch(InterruptedException e)
                {
                    Utils.loge(TAG, "get receive queue: Exception: " + e.getMessage());
                }
            }
        }
    }

    public class openState implements State
    {
        private openState()
        {
        }

        @Override
        public void enter()
        {
            Utils.logi(TAG, "AvailableState: enter.");
        }

        @Override
        public void processMessage(Message msg)
        {
           Utils.logi(TAG, "AvailableState: processMessage: msg.what = " + msg.what);

           // CMD_CLOSED is the only message acted on; any other message is only logged.
           if (msg.what == CMD_CLOSED)
           {
               stateMachine.transition(closeState);
               return;
           }
        }
    }

    public class closeState implements State
    {
        private closeState()
        {
        }

        @Override
        public void enter()
        {
            Utils.logi(TAG, "closeState: enter.");
            // deInit interrupts both worker threads. Pending CMD_CLOSED messages are removed
            // before the state machine quits.
            deInit();
            stateMachine.removeMessages(CMD_CLOSED);
            stateMachine.quit();
        }

        @Override
        public void processMessage(Message msg)
        {
            Utils.logi(TAG, "closeState: processMessage: msg.what = " + msg.what);
        }
    }

    public MqttConnection(IConnectionListener listener)
    {
        this.listener = listener;

        // Random base so that global sequence numbers differ between connection instances.
        seqNumBase = new SecureRandom().nextInt();

        stateMachine = new StateMachine(TAG);

        openState = new openState();
        closeState = new closeState();

        // openState is the initial state, and closeState is reached only through CMD_CLOSED.
        stateMachine.addState(openState, closeState);
        stateMachine.setInitState(openState);
    }

    /**
     * Markers go behind items already queued, so those are handled first. If a deque is full its
     * marker is dropped and that worker keeps running.
     */
    public void closeConnection()
    {
        RecItem recItem = new RecItem();
        recItem.closeConnection = true;
        try
        {
            receiveDeque.addLast(recItem);
        }
        catch (IllegalStateException e)
        {
            Utils.loge(TAG, "closeConnection fail: " + e.getMessage());
        }

        SendItem item = new SendItem();

        item.closeConnection = true;

        try
        {
            dataQueue.addLast(item);
        }
        catch (IllegalStateException e)
        {
            Utils.loge(TAG, "closeConnection fail: " + e.getMessage());
        }
    }

    /**
     * Shuts the executors down and nulls them, so init must not be called after this.
     */
    public void deInit()
    {
        if (sendExecutor != null && !sendExecutor.isShutdown())
        {
            sendExecutor.shutdownNow();
            sendExecutor = null;
        }

        if (receiveExecutor != null && !receiveExecutor.isShutdown())
        {
            receiveExecutor.shutdownNow();
            receiveExecutor = null;
        }
    }

    @Override
    public boolean getAuth()
    {
        return isAuthConn;
    }

    @Override
    public int getFd()
    {
        // There is no socket behind this connection, so it reports -1.
        return -1;
    }

    @Override
    public long getGlobalSeqNum()
    {
        // Low 32 bits come from the counter, ORed with the base; for example, base 8 and counter 3
        // give 11.
        return seqNumBase | (globalSeqNum.getAndAdd(1) & 0xFFFFFFFFL);
    }

    @Override
    public String getPeerDeviceID()
    {
        return peerCloudDevId;
    }

    @Override
    public String getPeerIP()
    {
        return "";
    }

    @Override
    public String getPeerMac()
    {
        return "";
    }

    @Override
    public String getPeerSsid()
    {
        return "";
    }

    @Override
    public long getSeqNum()
    {
        return localSeqNum.getAndAdd(1);
    }

    @Override
    public int getType()
    {
        return 134217728;
    }

    /**
     * Starts both worker loops; nothing queued is processed until this runs.
     */
    public void init()
    {
        sendExecutor.execute(new SendTask());
        receiveExecutor.execute(new ReceiveTask());
    }

    @Override
    public boolean isAvailable()
    {
        return isAvailable.get();
    }

    @Override
    public boolean isServer()
    {
        return false;
    }

    @Override
    public void postBytes(int serviceId, long destSeq, int priority, byte[] raw, ISendListener mSendListener)
    {
        // An empty map means completeSeq falls back to Integer.MAX_VALUE.
        this.postBytes(serviceId, destSeq, priority, raw, mSendListener, new HashMap<String, Object>());
    }
 /**
  * 组装数据以及增加数据头 发送数据给对端
  * @param serviceId 写入数据头
  * @param destSeq 写入数据头
  * @param priority 本次发送消息的优先级，写入数据头
  * @param raw 本次发送消息的数据体
  * @param mSendListener 发送结果的监听器
  * @param params 键值对用于封装化一些发送参数，读取MSG_MQTT_COMPLETE_PKG_SEQ成员,即当前发送业务包序列号
  */
    @Override
    public void postBytes(int serviceId, long destSeq, int priority, byte[] raw, ISendListener mSendListener, Map<String, Object> params)
    {
        // params must not be null. Only a Long value is used; an Integer or any other type falls
        // back to Integer.MAX_VALUE.
        Object seqValue = params.getOrDefault("MSG_MQTT_COMPLETE_PKG_SEQ", Integer.MAX_VALUE);
        long completeSeq;
        if (seqValue instanceof Long)
        {
            completeSeq = (Long) seqValue;
        }
        else
        {
            completeSeq = Integer.MAX_VALUE;
        }

        // A null payload fails at once with its own error code, before any framing.
        if(raw == null)
        {
            if (mSendListener != null)
            {
                mSendListener.onResult(completeSeq, ISendListener.SendMsgErrorCode.MSG_POST_BYTE_RAW_ERROR.getErrorCode());
            }

            Utils.loge(TAG, "postBytes: raw = null!");
            return;
        }

        // formHeader's first 24 bytes are copied in, followed by the raw payload.
        byte[] header = DataHeader.formHeader(serviceId, destSeq, priority, raw.length);
        byte[] data = new byte[raw.length + 24];
        System.arraycopy(header, 0, data, 0, 24);
        System.arraycopy(raw, 0, data, 24, raw.length);

        if (mqttConnection == null)
        {
            if (mSendListener != null)
            {
                mSendListener.onResult(completeSeq, ISendListener.SendMsgErrorCode.MSG_POST_BYTE_MQTTCONN_ERROR.getErrorCode());
            }

            Utils.loge(TAG, "postBytes mqttConnection is null");
            return;
        }

        // A missing local id fails the send, because the id is the first part of every frame.
        String deviceId = mqttConnection.getLocalDevId();
        if (deviceId == null)
        {
            if (mSendListener != null)
            {
                mSendListener.onResult(completeSeq, ISendListener.SendMsgErrorCode.MSG_POST_BYTE_LOCALID_ERROR.getErrorCode());
            }

            Utils.loge(TAG, "postbyte can not get local device id");
            return;
        }
        //对于本地ID截取前48字节，不足48字节用0补全
        byte[] deviceIdBuf = Arrays.copyOf(deviceId.getBytes(), CLODUD_DEVID_LEN_EX);

        // Frame layout is device id, then header, then payload; for example, 10 raw bytes give 48
        // + 24 + 10 = 82 bytes.
        byte[] reqData = new byte[deviceIdBuf.length + data.length];

        System.arraycopy(deviceIdBuf, 0, reqData, 0, deviceIdBuf.length);
        System.arraycopy(data, 0, reqData, deviceIdBuf.length, data.length);

        Utils.logi(TAG, "postBytes: seq:" + destSeq +",completeSeq:" + completeSeq + " flag:" + priority + " len:" + reqData.length);

        SendItem item = new SendItem();

        item.closeConnection = false;
        item.data = reqData;
        item.completePkgSeq = completeSeq;
        item.mSendListener = mSendListener;


        try
        {
            // If the queue is full the item is dropped and mSendListener is never called.
            dataQueue.addLast(item);
        }
        catch (IllegalStateException e)
        {
            Utils.loge(TAG, "put postBytes to queue fail: " + e.getMessage());
        }
    }

    /**
     * Inbound items enter here and ReceiveTask delivers them in order; if the deque is full the
     * item is logged and dropped.
     */
    public void putDataToQueue(RecItem item)
    {
        try
        {
            receiveDeque.addLast(item);
        }
        catch (IllegalStateException e)
        {
            Utils.loge(TAG, "put receive queue Exception: " + e.getMessage());
        }
    }

    public void setAuthConn(boolean isAuthConn)
    {
        this.isAuthConn = isAuthConn;
    }

    public void setAvailable(boolean available)
    {
        // Only this method changes what isAvailable returns.
        isAvailable.set(available);
    }

    public void setMqttConnection(CloudLink mqttConnection)
    {
        this.mqttConnection = mqttConnection;
    }

    public void setPeerCloudDevId(String str)
    {
        // Read by SendTask for each publish, so a change applies to items published after it.
        peerCloudDevId = str;
    }
}
