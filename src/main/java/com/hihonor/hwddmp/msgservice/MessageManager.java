/*
 * Receives request and reply messages from remote devices over a Bluetooth data listener and over
 * bus sessions, and answers requests by calling a local content provider or a bound service. Both
 * receive paths post the raw bytes onto one handler thread, which parses them into MessageData and
 * splits on the message flag. Replies go to the single registered result listener. Requests pass a
 * signature and declaration check, run, and send a result message back on the route chosen by the
 * request's version. init must run before any data arrives, since it creates the handler and the
 * sender, and clean tears them down again on a thread of its own.
 */
package com.hihonor.hwddmp.msgservice;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.hwddmp.authmanager.bluetooth.BTAuthManager;
import com.hihonor.hwddmp.authmanager.bluetooth.DataListener;
import com.hihonor.hwddmp.authmanager.bluetooth.SendListener;
import com.hihonor.hwddmp.sessionservice.ISessionListener;
import com.hihonor.hwddmp.sessionservice.Session;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Singleton reached through the nested holder class; the handler thread, the bind callbacks and
 * the public methods all share the fields below.
 */
public class MessageManager {
    /**
     * Seconds that the second, non-core worker of the bind thread pool may stay idle before it
     * ends.
     */
    private static final long KEEP_ALIVE_TIME = 30;

    /**
     * Milliseconds that bindMsgCallSync waits for onServiceConnected before it reports failure.
     */
    private static final int MAX_SVC_BIND_TIMEOUT = 5000;

    /**
     * With a SynchronousQueue nothing is queued, so at most two bind callbacks run at once and a
     * further task is rejected while both workers are busy.
     */
    private static final int MAX_THREAD_NUM = 2;

    private static final int MIN_THREAD_NUM = 1;

    private static final String TAG = "MessageManager";

    /**
     * Passed to MsgSender.init; its onBytesReceived feeds bus data, together with the session,
     * into processRecvData.
     */
    private SessionListener busListener = new SessionListener();

    /**
     * Connection of the most recent bind; replaced on each bind and handed to unbindService.
     */
    private ServiceConnection conMsgCall = null;

    private Context context = null;

    private BTAuthManager btAuthManager = null;

    /**
     * Created fresh for each bind; onServiceConnected opens it to release the thread blocked in
     * bindMsgCallSync.
     */
    private ConditionVariable bindCv = null;

    /**
     * Serializes init against clean so the two never interleave.
     */
    private final Object LOCK_OBJECT = new Object();

    /**
     * Registered with BTAuthManager in init under the value 8, the same value used to send replies
     * over Bluetooth; Bluetooth data has no session, so null is passed on.
     */
    private DataListener dataListener = new DataListener() {
        /**
         * 接收端数据回调函数
         *
         * @param sequence 数据序列号
         * @param payload 数据
         * @param sourceDeviceId 数据来源device id
         */
        @Override
        public void onDataReceived(long sequence, byte[] payload, String sourceDeviceId) {
            Log.i(TAG, "received msg by old BR");
            processRecvData(sequence, payload, sourceDeviceId, null);
        }
    };

    /**
     * Looper of messageHanderThread; every received message is handled here one at a time, in
     * posting order.
     */
    private Handler messageHandler = null;

    private HandlerThread messageHanderThread = null;

    private MessageResultListener messageResultListener = null;

    private MsgSender msgSender = null;

    /**
     * Set in onServiceConnected and used only after bindMsgCallSync has returned true.
     */
    private IMsgCall msgCallSrv = null;

    private ThreadPoolExecutor threadPool = null;

    /**
     * Set by the connection callback, read by the bind wait, and cleared on disconnect and on
     * unbind.
     */
    private boolean isBound = false;

    private final Object sessionMapLock = new Object();

    /**
     * Latest bus session per source device id; a newer session from the same device replaces the
     * older one.
     */
    private Map<String, Session> sessionMap = new HashMap<String, Session>();

    private MessageManager() {
    }

    /**
     * Holder idiom: the JVM creates the instance when this class is first initialized, which
     * happens on the first getInstance call.
     */
    public static final class MessageManagerInner {
        private static MessageManager messageManager = new MessageManager();

        private MessageManagerInner() {
        }
    }

    /**
     * Guarded by LOCK_OBJECT; keeps a repeated init from doing anything until clean resets the
     * flag.
     */
    private boolean isInited = false;

    /**
     * Returns the shared instance.
     *
     * @return MessageManager
     */
    public static MessageManager getInstance() {
        return MessageManagerInner.messageManager;
    }

    /**
     * Ignores null or empty ids; put overwrites any earlier session stored for the same device.
     */
    private void addBusSession(String deviceId, Session session) {
        if (deviceId == null || deviceId.isEmpty()) {
            Log.e(TAG, "addBusSession, deviceId invalid");
            return;
        }

        synchronized (sessionMapLock) {
            sessionMap.put(deviceId, session);
            Log.i(TAG, "addBusSession, MapSize: " + sessionMap.size());
        }
    }

    /**
     * Binds to the service answering the action callComponent inside packageName and blocks the
     * calling thread, the handler thread, for up to 5000 ms. On Q and later the callbacks run on
     * the thread pool, so onServiceConnected can fire while the handler thread blocks; below Q,
     * Android delivers them on the main thread. Returns true only if isBound was set in time, and
     * the caller must unbind afterwards.
     */
    private boolean bindMsgCallSync(String callComponent, String packageName) {
        // A new closed variable per call, so an open left by an earlier bind cannot release this
        // wait early.
        bindCv = new ConditionVariable(false);

        Intent serviceIntent = new Intent(callComponent);
        serviceIntent.setPackage(packageName);
        conMsgCall = createServiceConnection();
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                if (threadPool == null)
                {
                    threadPool =
                            new ThreadPoolExecutor(
                                    MIN_THREAD_NUM,
                                    MAX_THREAD_NUM,
                                    KEEP_ALIVE_TIME,
                                    TimeUnit.SECONDS,
                                    new SynchronousQueue<Runnable>());
                }
                if (!context.bindService(serviceIntent, Context.BIND_AUTO_CREATE,
                        threadPool, conMsgCall))
                {
                    Log.e(TAG, "bind service return false");
                    return false;
                }
            } else {
                Log.i(TAG, "SDK version less than Q");
                if (!context.bindService(serviceIntent, conMsgCall, Context.BIND_AUTO_CREATE)) {
                    Log.e(TAG, "bind service return false");
                    return false;
                }
            }

            // Skips the wait when the connection arrived before bindService returned.
            if (!isBound) {
                bindCv.block(MAX_SVC_BIND_TIMEOUT);
            }

            // Checked again because block also returns on timeout without the service connecting.
            if (!isBound) {
                Log.e(TAG, "can not bind message call in " + MAX_SVC_BIND_TIMEOUT + " milliseconds");
                return false;
            }
        } else {
            Log.e(TAG, "bad context");
            return false;
        }
        return true;
    }

    /**
     * This function is used to check if the calling application is for system or has declared the uri permission
     *
     * @param messageData the information of message received from the other endpoint of connection.
     * @return true: the calling application is for system or has declared the uri permission, false otherwise.
     */
    private boolean checkPermission(MessageData messageData) {
        if (messageData.isPrivileged()) {
            return true;
        }
        // Non-privileged senders must carry the same signature that is found locally for
        // senderPkg; the remaining checks then confirm that this package owns the target named by
        // uri.
        if (messageData.getSenderSign()
                .equals(MessageDataUtils.getPackageSignature(context, messageData.getSenderPkg()))) {
            if (messageData.getMsgCmd() == 2) {
                Log.i(TAG, "bind service action");
                // For a bind request the uri serves as the service action, and some service
                // answering it must belong to senderPkg.
                ServiceInfo[] serviceInfos = MessageDataUtils.getServiceInfo(context, messageData.getUri());
                for (ServiceInfo serviceInfo : serviceInfos) {
                    if (serviceInfo.packageName.equals(messageData.getSenderPkg())) {
                        return true;
                    }
                }
                Log.e(TAG, "the target application do not declare a service with this action");
            } else {
                // Providers are looked up by the sender package, so the uri must equal an
                // authority declared by that same package.
                ProviderInfo[] providerInfos = MessageDataUtils.getProviderInfo(context, messageData.getSenderPkg());
                if (providerInfos == null) {
                    Log.e(TAG, "get null providers");
                    return false;
                }
                for (int index = 0; index < providerInfos.length; index++) {
                    if (messageData.getUri().equals(providerInfos[index].authority)) {
                        return true;
                    }
                }
                Log.e(TAG, "the target application do not declare this provider");
            }
        } else {
            Log.e(TAG, "signatures not same");
        }
        return false;
    }

    /**
     * Two-stage parse, bytes to JSON and JSON to MessageData; returns null if either stage fails.
     */
    private MessageData createMsgData(byte[] recBytes) {
        JSONObject recJson = MessageDataUtils.formatBytesToJson(recBytes);
        if (recJson == null) {
            Log.e(TAG, "format received data to json failed");
            return null;
        }

        MessageData messageData = MessageData.readFromJson(recJson);
        if (messageData == null) {
            Log.e(TAG, "format json object to message data failed");
            return null;
        }
        return messageData;
    }

    /**
     * On connect it stores the binder, sets isBound and releases the waiting bind; on disconnect
     * it closes the variable so a later wait blocks again.
     */
    private ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                Log.i(TAG, className + " connected");
                msgCallSrv = IMsgCall.Stub.asInterface(service);
                isBound = true;
                if (bindCv != null) {
                    bindCv.open();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                Log.i(TAG, className + " disconnected");
                isBound = false;
                if (bindCv != null) {
                    bindCv.close();
                }
            }
        };
    }

    /**
     * Builds a reply with flag 1 and blank identity fields, copying the request's sequence number
     * and id so the sender can match it. The result value is attached only when result is 0.
     * Version 1 replies go over Bluetooth; version 2 replies go over the stored bus session; any
     * other version sends nothing.
     */
    private void doResultMsgSendback(
            String dstDeviceId, long msgSeqNum, String msgId, int result, String resultValue,
            int msgVerNum) {
        Log.i(TAG, "doResultMsgSendback, msgSeqNum=" + msgSeqNum);
        if (msgSender == null) {
            Log.e(TAG, "msg sender is null");
            return;
        }

        MessageData msgData = new MessageData();

        fillReplyMsgData(msgData);

        msgData.setMsgSeqNum(msgSeqNum);
        msgData.setMsgId(msgId);
        msgData.setResult(result);
        if (result == 0 && resultValue != null) {
            msgData.setResultValue(resultValue);
        }
        msgData.setMsgFlag(1);

        JSONObject replyJson = msgData.writeToJson();
        if (replyJson == null) {
            Log.e(TAG, "format reply msg to json failed");
            return;
        }

        byte[] replyBytes = MessageDataUtils.formatJsonToBytes(replyJson);
        if (replyBytes == null || replyBytes.length == 0) {
            Log.e(TAG, "format reply json object to byte failed");
            return;
        }

        // Closes the single Bluetooth link to the device right after the send call.
        if (msgVerNum == 1) {
            msgSender.sendMsgViaBT(8, dstDeviceId, replyBytes, new MessageSendListener(msgSeqNum));
            msgSender.closeSingleBTConn(dstDeviceId);
        } else if (msgVerNum == 2) {
            // Needs the session that handleReceivedData stored for this device, with a channel id
            // other than -1; otherwise the reply is dropped.
            Session session = getBusSession(dstDeviceId);
            if (session != null && session.getChannelId() != -1) {
                msgSender.replyMsgViaBus(session, replyBytes);
            } else {
                Log.e(TAG, "doResultMsgSendback, session error");
            }
        } else {
            Log.e(TAG, "doResultMsgSendback, routeType error");
            return;
        }
    }

    /**
     * Extras the target receives with the call; privileged senders get an empty signature in place
     * of their own.
     */
    private Bundle fillBundleCall(MessageData messageData) {
        Bundle callBundle = new Bundle();
        callBundle.putString("sourceApp", messageData.getSenderPkg());
        boolean isSystem = messageData.isPrivileged();
        callBundle.putBoolean("sourceAppIsSystem", isSystem);
        if (isSystem) {
            callBundle.putString("sourceAppSign", "");
        } else {
            callBundle.putString("sourceAppSign", messageData.getSenderSign());
        }
        callBundle.putString("sourceDeviceId", messageData.getSourceDeviceId());
        return callBundle;
    }

    /**
     * Blanks the routing and identity fields so a reply carries none of the request's addressing
     * data.
     */
    private void fillReplyMsgData(MessageData messageData) {
        // not include msgCmdData
        messageData.setSourceDeviceId("");
        messageData.setTargetDeviceId("");
        messageData.setSenderPkg("");
        messageData.setSenderSign("");
        messageData.setUri("");
        messageData.setMethod("");
    }

    private Session getBusSession(String deviceId) {
        synchronized (sessionMapLock) {
            return sessionMap.get(deviceId);
        }
    }

    /**
     * Returns 9 if binding fails, 10 if the call throws, and 0 once the call returns. The uri is
     * used as the intent action and senderPkg as the package, and after a successful bind the
     * finally block always unbinds.
     */
    private int handleBindServiceCall(MessageData messageData, StringBuffer resultValue) {
        if (!bindMsgCallSync(messageData.getUri(), messageData.getSenderPkg())) {
            Log.e(TAG, "bind service failed");
            return 9;
        }

        // Stays 10 when any exception is thrown before the call returns.
        int reVal = 10;

        try {
            Bundle callBundle = fillBundleCall(messageData);
            Bundle callRet = msgCallSrv.call(messageData.getMsgCmdData(), callBundle);
            reVal = 0;
            setResultValue(callRet, resultValue);
        } catch (RemoteException remoteException) {
            Log.e(TAG, "RemoteException : " + remoteException.getLocalizedMessage());
        } catch (SecurityException securityException) {
            Log.e(TAG, "SecurityException : " + securityException.getLocalizedMessage());
        } catch (Exception exception) {
            Log.e(TAG, "Exception : " + exception.getLocalizedMessage());
        } finally {
            unbindMsgCall();
        }

        return reVal;
    }

    private int handleProviderCall(MessageData messageData, StringBuffer resultValue) {
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            Log.e(TAG, "get content resolver failed");
            return 2;
        }

        ContentProviderClient providerClient = null;
        int reVal = 3;
        try {
            Bundle callBundle = fillBundleCall(messageData);
            providerClient = contentResolver.acquireUnstableContentProviderClient(Uri.parse("content://" + messageData.getUri()));
            if (providerClient != null)
            {
                Bundle callRet = providerClient.call(messageData.getMethod(), messageData.getMsgCmdData(), callBundle);
                reVal = 0;
                setResultValue(callRet, resultValue);
            } else {
                Log.e(TAG, "get unstable content provider client failed");
                reVal = 2;
            }
        } catch (RemoteException remoteException) {
            Log.e(TAG, "call exception occured : " + remoteException.getLocalizedMessage());
        } finally {
            if ( providerClient != null ) {
                providerClient.close();
            }
        }

        return reVal;
    }

    /**
     * Runs on the handler thread. It drops empty payloads or missing device ids, then treats flag
     * 0 as a request and flag 1 as a reply.
     */
    private void handleReceivedData(long msgSeqNum, byte[] recByte, String srcDeviceId, Session session) {
        if (recByte == null || recByte.length == 0 || srcDeviceId == null || srcDeviceId.isEmpty()) {
            Log.e(TAG, "handleReceivedData invalid params");
            return;
        }

        MessageData messageData = createMsgData(recByte);
        if (messageData == null) {
            Log.e(TAG, "received invalid message format");
            return;
        }

        if (messageData.getMsgFlag() == 0) {
            // Stored before the request is handled so that a version 2 reply can find the session;
            // sessions with channel id -1 are not kept.
            if (session != null && session.getChannelId() != -1) {
                addBusSession(srcDeviceId, session);
            }
            handleRequestData(messageData);
        } else if (messageData.getMsgFlag() == 1) {
            handleReplyData(messageData);
        } else {
            Log.e(TAG, "received unknown flag message");
        }
    }

    /**
     * Forwards the reply fields to the registered listener; the reply is dropped when none is
     * registered.
     */
    private void handleReplyData(MessageData messageData) {
        if (messageResultListener == null) {
            Log.e(TAG, "do not register reply listener");
            return;
        }

        messageResultListener.onResultReceived(
                messageData.getMsgSeqNum(),
                messageData.getMsgId(),
                messageData.getResult(),
                messageData.getResultValue());
    }

    /**
     * Versions other than 1 and 2 get no reply at all, because the reply route depends on the
     * version. A failed permission check replies with 1, and an unknown command replies with 4.
     */
    private void handleRequestData(MessageData messageData) {
        Log.i(TAG, "handleRequestData, uri=" + messageData.getUri());
        int msgVerNum = messageData.getMsgVer();
        if (msgVerNum != 1 && msgVerNum != 2) {
            Log.e(TAG, "handleRequestData msg version error: " + msgVerNum);
            return;
        }

        int result = 0;

        if (!checkPermission(messageData)) {
            Log.e(TAG, "the calling application has no permission");
            result = 1;
            doResultMsgSendback(
                    messageData.getSourceDeviceId(),
                    messageData.getMsgSeqNum(),
                    messageData.getMsgId(),
                    result,
                    null,
                    msgVerNum
            );
            return;
        }

        // Capacity matches the 4096-character limit that setResultValue enforces; the buffer stays
        // empty if the call returns no usable value.
        StringBuffer resultValue = new StringBuffer(4096);
        String resultValueStr = null;
        switch (messageData.getMsgCmd()) {
            case 2 :
                result = handleBindServiceCall(messageData, resultValue);
                break;
            case 1 :
                result = handleProviderCall(messageData, resultValue);
                break;
            default :
                Log.e(TAG, "unknown message cmd");
                result = 4;
                break;
        }
        resultValueStr = resultValue.toString();
        // An empty buffer or the literal text "null" both become null, so the reply carries no
        // value.
        if (resultValueStr.equals("null") || resultValueStr.isEmpty()) {
            resultValueStr = null;
        }
        doResultMsgSendback(
                messageData.getSourceDeviceId(),
                messageData.getMsgSeqNum(),
                messageData.getMsgId(),
                result,
                resultValueStr,
                msgVerNum
        );
    }

    /**
     * Starts a new thread only when none exists or the previous one has died.
     */
    private void initHandler() {
        if (messageHanderThread == null || !messageHanderThread.isAlive()) {
            messageHanderThread = new HandlerThread(TAG);
            messageHanderThread.start();
            messageHandler = new Handler(messageHanderThread.getLooper());
        }
    }

    /**
     * Moves all processing off the caller's thread onto the single handler thread; messageHandler
     * is null before init and after clean.
     */
    private void processRecvData(long sequence, byte[] payload, String sourceDeviceId, Session session) {
        messageHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                handleReceivedData(sequence, payload, sourceDeviceId, session);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * quit discards any messages still queued, so data posted before clean may never be handled.
     */
    private void releaseHandler() {
        if (messageHanderThread != null) {
            messageHanderThread.quit();
            messageHanderThread = null;
            messageHandler = null;
        }
    }

    private void removeBusSession(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            Log.e(TAG, "removeBusSession, deviceId invalid");
            return;
        }

        synchronized (sessionMapLock) {
            sessionMap.remove(deviceId);
        }
    }

    /**
     * Appends the bundle's "resultValue" string only when it is present and at most 4096
     * characters long; otherwise the buffer is left unchanged.
     */
    private void setResultValue(Bundle bundle, StringBuffer resultValue) {
        if (bundle == null) {
            Log.e(TAG, "setResultValue: call return bundle is null");
            return;
        }

        String tempValue = bundle.getString("resultValue");
        if (tempValue == null || tempValue.length() > 4096) {
            Log.e(TAG, "setResultValue: resultValue is invalid");
            return;
        }

        resultValue.append(tempValue);
    }

    /**
     * Clearing isBound makes the next bindMsgCallSync wait for a fresh connection.
     */
    private void unbindMsgCall() {
        if (context != null) {
            context.unbindService(conMsgCall);
        }
        isBound = false;
    }

    /**
     * Registers the listener that receives reply messages.
     *
     * @param messageResultListener
     * @return boolean
     */
    public boolean addMessageResultListener(MessageResultListener messageResultListener) {
        // Only one listener is held; a new registration replaces the previous one.
        this.messageResultListener = messageResultListener;
        return true;
    }

    /**
     * Releases the handler thread, thread pool and sender on a separate thread.
     */
    public void clean() {
        // Takes LOCK_OBJECT, so it waits for any init in progress; resetting isInited lets a later
        // init run again.
        Runnable runnable = () -> {
            synchronized (LOCK_OBJECT) {
                isInited = false;
                releaseHandler();
                if (threadPool != null)
                {
                    threadPool.shutdownNow();
                    threadPool = null;
                }
                if (msgSender != null)
                {
                    msgSender.unInit();
                } else {
                    Log.e(TAG, "msg sender is null, clean failed");
                }
            }
        };
        Thread thread = new Thread(runnable, "clean");
        // Exceptions on the clean thread are only logged.
        thread.setUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    public void uncaughtException(Thread thread, Throwable exception) {
                        Log.e(TAG, "MessageManager, clean exception");
                    }
                });
        thread.start();
    }

    /**
     * Initializes the handler thread, the Bluetooth data listener and the sender once.
     *
     * @param context
     */
    public void init(Context context) {
        // Only the first call after construction or after clean has any effect; the stored context
        // is used for binding, provider calls and signature lookups.
        synchronized (LOCK_OBJECT) {
            if (!isInited) {
                isInited = true;
                this.context = context;
                initHandler();
                btAuthManager = BTAuthManager.getInstance();
                btAuthManager.init(context);
                btAuthManager.registerDataListener(dataListener, 8);
                msgSender = MsgSender.getInstance();
                msgSender.init(context, busListener);
            }
        }
    }

    /**
     * Clears the registered reply listener.
     *
     * @param messageResultListener
     * @return boolean
     */
    public boolean removeMessageResultListener(MessageResultListener messageResultListener) {
        // Clears whatever listener is registered, whatever argument is passed.
        this.messageResultListener = null;
        return true;
    }

    /**
     * Logs the outcome of a Bluetooth reply under its sequence number.
     */
    public class MessageSendListener implements SendListener {
        private long msgSeqNum;

        public MessageSendListener(long msgSeqNum) {
            this.msgSeqNum = msgSeqNum;
        }

        @Override
        public void onFailure(int err) {
            Log.e(TAG, "message(seqNum=" + msgSeqNum + ") send failed, err=" + err);
        }

        @Override
        public void onSuccess() {
            Log.i(TAG, "message(seqNum=" + msgSeqNum + ") send success");
        }
    }

    /**
     * Only onBytesReceived feeds data in; the other callbacks just log, and onSessionOpened
     * returns 0.
     */
    public class SessionListener implements ISessionListener {
        private SessionListener() {}

        @Override
        public void onBytesReceived(Session session, byte[] payload) {
            Log.i(TAG, "onBytesReceived, session:" + session.toString());
            String peerDeviceId = session.getPeerDeviceId();
            // The bus path carries no sequence number, so 0 is passed; reply matching uses the
            // sequence number parsed from the payload instead.
            processRecvData(0L, payload, peerDeviceId, session);
        }

        @Override
        public boolean onDataAvailable(Session session, int dataLen) {
            Log.i(TAG, "onDataAvailable");
            return true;
        }

        @Override
        public void onMessageReceived(Session session, byte[] payload) {
            Log.i(TAG, "onMessageReceived: data.length=" + payload.length);
        }

        @Override
        public void onSendMessageResult(Session session, long messageSeqNum, int status) {
            Log.i(TAG, "onSendMessageResult MessageManager not in use");
        }

        @Override
        public void onSessionClosed(Session session) {
            Log.i(TAG, "onSessionClosed, Session: " + session.toString());
        }

        @Override
        public int onSessionOpened(Session session) {
            Log.i(TAG, "onSessionOpened, Session: " + session.toString());
            return 0;
        }
    }
}
