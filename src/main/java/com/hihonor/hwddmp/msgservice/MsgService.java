/*
 * Bound service that takes messages from clients over a binder, sends them to a remote device and
 * later calls each client back at most once with a JSON result. sendMsg checks the input and picks
 * a route from MsgSender. It then builds a MessageData with a fresh sequence number, records a
 * MsgPackage with a 10-second timeout and posts the send to a handler thread, which hands it to a
 * thread pool. A remote reply from MessageManager, a send failure or the timeout each end in
 * replyClient, which finds the package by sequence number, calls its callback and drops it from
 * the list. The list is guarded by msgListLock and the handler fields by handlerLock; the handlers
 * and pool are created in onCreate and released in onDestroy.
 */
package com.hihonor.hwddmp.msgservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.hwddmp.authmanager.bluetooth.SendListener;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgService extends Service {
    private static final String TAG = "MsgService";

    /**
     * Returned from onStartCommand; the value 1 matches the platform's START_STICKY.
     */
    private static final int MSG_START_DISCOVERY = 1;

    /**
     * Delay in milliseconds (10000) before a pending message is answered with reply type 5, and
     * also the age limit that isTimeOut checks.
     */
    private static final int TIMEOUT_LENGTH = 10 * 1000;

    private static final int CORE_POOL_SIZE = 1;

    /**
     * Upper bound on concurrent send tasks; with the SynchronousQueue used in initSendThreadPool
     * nothing waits in a queue, so an eleventh send while ten are running is rejected.
     */
    private static final int MAX_POOL_SIZE = 10;

    /**
     * Seconds an idle pool thread above the core size stays alive.
     */
    private static final long ALIVE_TIME = 10L;

    /**
     * Created in onCreate and shut down in onDestroy; sendMessage skips sending when it is null.
     */
    private ThreadPoolExecutor threadPool = null;

    private MessageManager msgManager = null;

    /**
     * Used to look up the calling package, its signature and privilege when building a message;
     * set in onCreate and may be replaced by init.
     */
    private Context context = null;

    private IMsgCallBack clintMsgCallback;

    /**
     * Binder handed to every client in onBind.
     */
    private MsgServiceBinder msgServiceBinder = new MsgServiceBinder();

    /**
     * Messages still waiting for a reply, in arrival order, read and changed only while
     * msgListLock is held; an entry is removed the first time replyClient handles its sequence
     * number.
     */
    private List<MsgPackage> msgPackageList = new ArrayList<>();

    private MsgSender msgSender;

    /**
     * Source of the sequence numbers that link a reply, timeout or failure back to its MsgPackage;
     * reset to 0 in onCreate.
     */
    private AtomicLong msgSeqAtom;

    /**
     * Three separate looper threads, each with its own queue: one runs sends, one holds the
     * delayed timeout runnables and one runs incoming replies.
     */
    private HandlerThread msgSendHandlerThread;

    private HandlerThread msgTimeOutHandlerThread;

    private HandlerThread msgReplyHandlerThread;

    private Handler msgSendHandler;

    private Handler msgtimeOutHandler;

    private Handler msgReplyHandler;

    private final Object msgListLock = new Object();

    /**
     * Guards the handler fields against release in onDestroy; addToMsgList, removeTimeoutCallback
     * and the reply listener take it before using a handler.
     */
    private final Object handlerLock = new Object();

    /**
     * Registered with MessageManager in onCreate; the work moves onto the reply thread, and if the
     * handlers are already released the reply is dropped and the client gets no callback from it.
     */
    private MessageResultListener msgResultListener = new MessageResultListener() {
        @Override
        public void onResultReceived(long msgSeqNum, String msgId, int result, String resultValue) {
            Log.i(TAG, "Reply msg received, msgSeqNum: " + msgSeqNum);
            synchronized (handlerLock) {
                if (msgReplyHandler == null) {
                    Log.e(TAG, "onResultReceived, msgReplyHandler error");
                    return;
                }

                msgReplyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove the timeout runnable, then reply
                        synchronized (msgListLock) {
                            // Once cleared, the timeout no longer fires for this message; a late
                            // timeout would find no entry anyway, because replyClient removes the
                            // package after answering.
                            for (MsgPackage msgPackage : msgPackageList) {
                                if (msgPackage.getMsgSeqNum() == msgSeqNum) {
                                    removeTimeoutCallback(msgPackage);
                                    break;
                                }
                            }
                        }

                        replyClient(msgSeqNum, msgId, result, resultValue);
                    }
                });
            }
        }
    };

    /**
     * add MsgPackage to msgPackageList
     *
     * @param msgSeqNum  message sequence number
     * @param messageData message data
     * @param callBack   callback interface
     * @return new created MsgPackage
     */
    private MsgPackage addToMsgList(long msgSeqNum, MessageData messageData, IMsgCallBack callBack) {
        // Reply type 5 with empty result data marks a timeout; if the timeout handler is null, no
        // timeout is armed and the entry stays until a reply or failure arrives.
        Runnable timeOutRunnable =
                initTimeOutRunnable(msgSeqNum, messageData.getMsgId(), 5, "");
        synchronized (handlerLock) {
            if (msgtimeOutHandler != null) {
                msgtimeOutHandler.postDelayed(timeOutRunnable, TIMEOUT_LENGTH);
            }
        }

        // The receive time stamp is wall-clock milliseconds, which isTimeOut compares with
        // TIMEOUT_LENGTH.
        MsgPackage msgPackage =
                new MsgPackage(messageData, msgSeqNum, System.currentTimeMillis(), callBack, timeOutRunnable);
        synchronized (msgListLock) {
            msgPackageList.add(msgPackage);
            Log.i(TAG, "addToMsgList, List size: " + msgPackageList.size());
        }

        return msgPackage;
    }

    /**
     * build messageData from msg string
     *
     * @param devUuid input device uuid
     * @param msgData input message data
     * @param msgSeqNum message sequence number
     * @param msgRouteType message Route type
     * @return built MessageData
     */
    private MessageData buildMsgData(String devUuid, String msgData, long msgSeqNum, int msgRouteType) {
        // Route 1 takes the source id from CommonUtils and route 2 from MsgSender; any other route
        // returns null, which makes sendMsg return 6.
        String msgSource = "";
        if (msgRouteType == 1) {
            msgSource = CommonUtils.getLocalDeviceId();
        } else if (msgRouteType == 2){
            msgSource = msgSender.getLocalUuid();
        } else {
            Log.e(TAG, "buildMsgData, routeType error");
            return null;
        }

        MessageData message = new MessageData();
        message.setTargetDeviceId(devUuid);

        try {
            // msgData must be a JSON object with a uri; a missing uri or unparsable text throws
            // JSONException and yields null. Example: {"uri":"a"} gives msgCmd 1 and null method,
            // msg and msgID.
            JSONObject msgJson = new JSONObject(msgData);
            int msgCmd = msgJson.optInt("msgCmd", 1);
            String uri = msgJson.getString("uri");
            String method = msgJson.optString("method", null);
            String msg = msgJson.optString("msg", null);
            String msgId = msgJson.optString("msgID", null);
            message.setSourceDeviceId(msgSource);
            message.setMsgCmd(msgCmd);
            message.setUri(uri);
            message.setMethod(method);
            message.setMsgCmdData(msg);
            message.setMsgSeqNum(msgSeqNum);
            message.setMsgId(msgId);
            message.setMsgFlag(0);
        } catch (JSONException e) {
            Log.e(TAG, "Input jsonValue error");
            return null;
        }

        // Package, signature and privilege describe the binder caller and are looked up through
        // context; a null package or signature leaves that field unset.
        String senderPackageName = MessageDataUtils.getCallingPackageName(context);
        String signature = MessageDataUtils.getPackageSignature(context, senderPackageName);
        // The route type doubles as the message version.
        message.setMsgVer(msgRouteType);
        if (signature != null) {
            message.setSenderSign(signature);
        }
        if (senderPackageName != null) {
            message.setSenderPkg(senderPackageName);
        }
        message.setPrivilege(MessageDataUtils.checkCallingPrivilege(context));
        return message;
    }

    /**
     * build reply message
     *
     * @param msgID    message ID
     * @param result   result code
     * @param strValue result string
     * @return built reply message
     */
    private String buildReplyMsg(String msgID, int result, String strValue) {
        // For a timeout this gives {"result":5,"msgID":"m1","resultValue":""}; a null msgID leaves
        // that key out, and the empty string returned on failure makes replyClient drop the entry
        // without a callback.
        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put("result", result);
            msgObj.put("msgID", msgID);
            msgObj.put("resultValue", strValue);
            return msgObj.toString();
        } catch (JSONException e) {
            Log.e(TAG, "buildReplyMsg JSONException");
            return "";
        }
    }

    /**
     * generate message sequence number
     *
     * @return message sequence number
     */
    private long generateMsgSeqNum() {
        // Returns the current value and then increments, so the first message gets 0; a number is
        // used up even when building the message then fails.
        return msgSeqAtom.getAndIncrement();
    }

    /**
     * initialize all the handlers
     */
    private void initHandler() {
        // Each thread is recreated only if it is missing or no longer running, so calling this
        // again keeps live threads and their queued runnables.
        if (msgSendHandlerThread == null || !msgSendHandlerThread.isAlive()) {
            msgSendHandlerThread = new HandlerThread("MsgService");
            msgSendHandlerThread.start();
            msgSendHandler = new Handler(msgSendHandlerThread.getLooper());
        }

        if (msgTimeOutHandlerThread == null || !msgTimeOutHandlerThread.isAlive()) {
            msgTimeOutHandlerThread = new HandlerThread("MsgService");
            msgTimeOutHandlerThread.start();
            msgtimeOutHandler = new Handler(msgTimeOutHandlerThread.getLooper());
        }

        if (msgReplyHandlerThread == null || !msgReplyHandlerThread.isAlive()) {
            msgReplyHandlerThread = new HandlerThread("MsgService");
            msgReplyHandlerThread.start();
            msgReplyHandler = new Handler(msgReplyHandlerThread.getLooper());
        }
    }

    /**
     * initialize all the threads
     */
    private void initSendThreadPool() {
        if (threadPool == null) {
            // One core thread and up to ten in total; a SynchronousQueue holds no tasks, so
            // execute throws RejectedExecutionException when all ten are busy.
            threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, ALIVE_TIME,
                    TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }
    }

    /**
     * initialize timeout Runnable
     *
     * @param msgSeqNum message sequence number
     * @param msgId self-defined ID
     * @param type reply type
     * @param resultData result data
     * @return timeout runnable
     */
    private Runnable initTimeOutRunnable(final long msgSeqNum, final String msgId, final int type, final String resultData) {
        // Runs on the timeout thread after TIMEOUT_LENGTH; if replyClient already removed the
        // entry, the lookup finds nothing and no second callback is made.
        return new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "TimeOutRunnable run, msgSeqNum: " + msgSeqNum);
                replyClient(msgSeqNum, msgId, type, resultData);
            }
        };
    }

    /**
     * judge if the message is timeout
     *
     * @param msgPackage message package need to judge
     * @return timeout or not
     */
    private boolean isTimeOut(MsgPackage msgPackage) {
        // True when more than 10000 ms have passed since the package was recorded; exactly 10000
        // ms is not yet a timeout.
        long currentTime = System.currentTimeMillis();
        if (currentTime - msgPackage.getRecieveTimeStamp() > TIMEOUT_LENGTH) {
            return true;
        }

        return false;
    }

    /**
     * release all the handlers
     */
    private void releaseHandler() {
        // quit stops the looper without running messages still queued, so pending sends, timeouts
        // and replies never reach replyClient.
        if (msgSendHandlerThread != null) {
            msgSendHandlerThread.quit();
            msgSendHandlerThread = null;
            msgSendHandler = null;
        }

        if (msgTimeOutHandlerThread != null) {
            msgTimeOutHandlerThread.quit();
            msgTimeOutHandlerThread = null;
            msgtimeOutHandler = null;
        }

        if (msgReplyHandlerThread != null) {
            msgReplyHandlerThread.quit();
            msgReplyHandlerThread = null;
            msgReplyHandler = null;
        }
    }

    /**
     * release send thread
     */
    private void releaseSendThreadPool() {
        if (threadPool != null) {
            // shutdownNow interrupts running send tasks and discards those not started; later
            // sends see a null pool and are skipped.
            threadPool.shutdownNow();
            threadPool = null;
        }
    }

    /**
     * remove timeout runnable
     *
     * @param msgPackage MsgPackage
     */
    private void removeTimeoutCallback(MsgPackage msgPackage) {
        // Removing by the stored runnable instance cancels only this message's timeout.
        Runnable tmpRunnable = msgPackage.getTimeOutRunnable();
        synchronized (handlerLock) {
            if (msgtimeOutHandler != null && tmpRunnable != null) {
                Log.i(TAG, "TimeoutRunnable will be removed, msgSeqNum: " + msgPackage.getMsgSeqNum());
                msgtimeOutHandler.removeCallbacks(tmpRunnable);
            }
        }
    }

    /**
     * reply client, call onMsgCallBack interface
     *
     * @param msgSeqNum  message sequence number
     * @param msgId      self-defined ID
     * @param replyType  reply type
     * @param resultData result data
     */
    private void replyClient(long msgSeqNum, String msgId, int replyType, String resultData) {
        Log.i(TAG, "replyClient, msgSeqNum: " + msgSeqNum + " Type: " + replyType);
        // Sequence numbers are unique within a service instance, so at most one entry matches;
        // removing it here means a second reply, timeout or failure for the same number finds
        // nothing.
        synchronized (msgListLock) {
            for (Iterator<MsgPackage> iter = msgPackageList.iterator(); iter.hasNext(); ) {
                MsgPackage msgPackage = iter.next();
                if (msgPackage.getMsgSeqNum() == msgSeqNum) {
                    IMsgCallBack cb = msgPackage.getMsgCallBack();
                    String replyMsg = buildReplyMsg(msgId, replyType, resultData);
                    // Without a callback or a reply string the entry is still removed, but no
                    // callback is made.
                    if (cb == null || "".equals(replyMsg)) {
                        iter.remove();
                        break;
                    }

                    try {
                        Log.i(TAG, "onMsgCallBack, msgSeqNum: " + msgSeqNum + " Type: " + replyType);
                        // Called while msgListLock is held, so other list operations wait until
                        // the client call returns.
                        cb.onMsgCallBack(replyMsg);
                    } catch (RemoteException | NullPointerException e) {
                        Log.e(TAG, "replyClient, client callback error: " + e.getMessage());
                    }

                    iter.remove();
                }
            }
        }
    }

    /**
     * send the message through network
     *
     * @param devUuid device UUID
     * @param msgSeqNum msg sequence number
     * @param msgPackage MsgPackage
     * @param msgRouteType route type
     */
    private void sendMessage(final String devUuid, final long msgSeqNum,
                             final MsgPackage msgPackage, final int msgRouteType) {
        Log.i(TAG, "sendMessage, msgSeqNum: " + msgSeqNum + ", routeType:" + msgRouteType);
        try {
            if (threadPool == null) {
                Log.e(TAG, "sendMessage, threadPool is unable");
                return;
            }

            // execute hands the task to a pool thread and returns, so the send handler thread can
            // take the next send while this one is in flight.
            threadPool.execute(() -> {
            final JSONObject jsonData = msgPackage.getMessageData().writeToJson();
            final String msgID = msgPackage.getMessageData().getMsgId();
            byte[] msgDataBytes = MessageDataUtils.formatJsonToBytes(jsonData);
            // On the bus route a nonzero return code goes back to the client as the result type;
            // on Bluetooth, failure comes later through the listener with type 8.
            if (msgRouteType == 2) {
                int ret = msgSender.sendMsgViaBus(devUuid, msgDataBytes);
                if (ret != 0) {
                    Log.e(TAG, "sendMessage: failure, ret = " + ret);
                    removeTimeoutCallback(msgPackage);
                    replyClient(msgSeqNum, msgID, ret, "");
                }
            } else {
                // On success nothing is replied here; the client gets its answer from a remote
                // reply or, if none comes, from the timeout.
                msgSender.sendMsgViaBT(8, devUuid, msgDataBytes,
                        new SendListener() {
                            @Override
                            public void onSuccess() {
                                Log.i(TAG, "sendMessage: success, msgSeqNum: " + msgSeqNum);
                            }

                            @Override
                            public void onFailure(int reason) {
                                Log.e(TAG, "sendMessage: failure, reason = " + reason);
                                removeTimeoutCallback(msgPackage);
                                replyClient(msgSeqNum, msgID, 8, "");
                            }
                        });
                }
            });
        } catch (RejectedExecutionException ex) {
            Log.e(TAG, "threadPool error");
        }
    }

    /**
     * MsgService initialization
     *
     * @param ctx input context
     */
    public void init(Context ctx) {
        // A null context is ignored and the one set in onCreate stays.
        if (ctx == null) {
            Log.e(TAG, "init: context = null!");
            return;
        }

        context = ctx;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "MsgService onBind: intent= " + intent);
        return msgServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "MsgService onCreate");
        context = this;
        msgSender = MsgSender.getInstance();
        msgManager = MessageManager.getInstance();
        msgManager.addMessageResultListener(msgResultListener);
        msgSeqAtom = new AtomicLong(0x00);
        synchronized (handlerLock) {
            initHandler();
            initSendThreadPool();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "MsgService onDestroy");
        super.onDestroy();

        // Closing connections and releasing threads runs on a separate thread while holding
        // handlerLock, so code already inside a handlerLock block finishes before the fields are
        // cleared.
        Runnable runnable = () -> {
            synchronized (handlerLock) {
                msgSender.closeConn();
                msgSender.closeAllBusSession();
                releaseHandler();
                releaseSendThreadPool();
            }
        };

        Thread onDestroyThread = new Thread(runnable, "onDestroy");
        // Any exception from the release work is logged instead of reaching the default handler.
        onDestroyThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "MsgService, onDestroy exception");
            }
        });
        onDestroyThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "MsgService onStartCommand: intent = " + intent);
        return MSG_START_DISCOVERY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "MsgService onUnbind: intent= " + intent);
        // Returning false means onRebind is not called on a later bind.
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG, "MsgService onRebind: intent= " + intent);
        super.onRebind(intent);
    }

    /**
     * The private constructor limits creation to the service's own field.
     */
    public class MsgServiceBinder extends IMsgService.Stub {
        private MsgServiceBinder() {}

        @Override
        public int sendMsg(String devUuid, String msgData, IMsgCallBack callback) {
            // Return codes: 7 for missing or empty input, 11 when no route is found or route 2 has
            // no middleware id, 6 when the JSON cannot become a message, and 0 once the send is
            // queued; the real outcome arrives later through the callback.
            if (devUuid == null || devUuid.equals("") || msgData == null || msgData.equals("")) {
                Log.e(TAG, "MsgServiceBinder, sendMsg input error");
                return 7;
            }
            Log.i(TAG, "sendMsg, dataLen=" + msgData.length());

            String transDeviceId = devUuid;

            // Example: route 2 replaces devUuid with the middleware id, which becomes both the
            // message target and the bus destination; route 1 keeps devUuid.
            int msgRouteType = msgSender.getMsgRouteType(devUuid);
            if (msgRouteType == 11) {
                Log.e(TAG, "sendMsg, sendMsg error");
                return msgRouteType;
            }else if (msgRouteType == 2){
                transDeviceId = msgSender.getMiddlewareDeviceUuid(transDeviceId);
                if(transDeviceId == null || transDeviceId.isEmpty()) {
                    return 11;
                }
            }

            long msgSeqNum = generateMsgSeqNum();
            MessageData messageData = buildMsgData(transDeviceId, msgData, msgSeqNum, msgRouteType);
            if (messageData == null) {
                return 6;
            }

            // The package is listed and its timeout armed before the send is posted, so a fast
            // reply or failure can always find it.
            MsgPackage msgPackage = addToMsgList(msgSeqNum, messageData, callback);

            final String transDeviceIdTemp = transDeviceId;

            // Posting returns at once; the client learns the outcome only through its callback.
            msgSendHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendMessage(transDeviceIdTemp, msgSeqNum, msgPackage, msgRouteType);
                }
            });

            return 0;
        }
    }
}
