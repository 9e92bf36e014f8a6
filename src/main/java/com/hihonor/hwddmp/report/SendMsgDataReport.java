/*
 * Tracks outgoing NORMAL proxy messages per (channel id, complete-package sequence) until their
 * send result is known, then forwards exactly one result per package. The result goes to the
 * session's IChannelListener for third-party devices, or to ProxyChannelManager otherwise.
 * addSendMsgTask registers a package with its slice count and start time, and reportSendMsgData
 * counts slice callbacks down to a final result. A single background poll loop reports a time-out
 * for entries older than TIME_OUT and shuts itself down once the map is empty. Map changes and
 * executor state are changed while holding LOCK.
 */
package com.hihonor.hwddmp.report;

import android.os.RemoteException;

import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelManager;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyMessage;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendMsgDataReport {
    private static final String TAG = "SendMsgDataReport";
    private static final Object LOCK = new Object();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance;
     * getInstance locks on the class, not on LOCK.
     */
    private static volatile SendMsgDataReport singleton;
    /**
     * Created lazily by startCheckTimeOutPollThread and set back to null when the poll loop stops,
     * so a later registration builds a new executor.
     */
    private ExecutorService executorTimeOutThread;
    private final int DEFAULT_INVALID_SEQ = Integer.MAX_VALUE;
    /**
     * Checked only once per poll, so the delay before a time-out is reported varies. Example:
     * polls at 0 s, 6 s and 12 s, package added at 3.5 s; at 6 s its age is 2.5 s, so it is
     * reported at 12 s with an age of 8.5 s.
     */
    private final long TIME_OUT = 3000;
    private final long CHECK_INTERVAL_TIME = 6000;
    /**
     * Set to true at the end of the poll loop's first pass and read by startCheckTimeOutPollThread
     * so it does not queue a second loop.
     */
    private boolean isThreadRunning = false;
    /**
     * Looked up with freshly built keys, which relies on SendMsgDataKey equality; each value holds
     * the remaining slice count, start time, session name and routing flag.
     */
    private ConcurrentHashMap<SendMsgDataKey, SendMsgData> mCompletePkgMap = new ConcurrentHashMap<>();

    public static SendMsgDataReport getInstance() {
        if (singleton == null) {
            synchronized (SendMsgDataReport.class) {
                if (singleton == null) {
                    singleton = new SendMsgDataReport();
                }
            }
        }
        return singleton;
    }

    /**
     * Only NORMAL messages whose flags equal one of the two accepted values are tracked. If the
     * key is already present, the first registration is kept and its start time is not refreshed.
     */
    public void addSendMsgTask(ProxyMessage message, int flags, String sessionName, boolean isThirdDev) {
        if (message.getMsgType() != ProxyMessage.MsgType.NORMAL) {
            return;
        }
        if (flags != 134217728 && flags
            != 117440512) {
            return;
        }
        long channelId = message.getSrcId();
        long completePkgSeq = message.getCompleteSeq();
        synchronized (LOCK) {
            if (mCompletePkgMap.size() > 0) {
                SendMsgDataKey key = new SendMsgDataKey();
                key.setChannelId(channelId);
                key.setCompletePkgSeq(completePkgSeq);
                if (mCompletePkgMap.containsKey(key)) {
                    return;
                }
            }
            // Packages carrying the invalid sequence marker are never tracked, so no result is
            // ever reported for them.
            if (completePkgSeq == DEFAULT_INVALID_SEQ) {
                return;
            }
            SendMsgDataKey key = new SendMsgDataKey();
            key.setChannelId(channelId);
            key.setCompletePkgSeq(completePkgSeq);
            SendMsgData sendMsgData = new SendMsgData();
            // This start time is what the poll loop compares against TIME_OUT.
            sendMsgData.setMsgTime(System.currentTimeMillis());
            sendMsgData.setSliceNum(message.getSliceNum());
            sendMsgData.setSessionName(sessionName);
            sendMsgData.setThirdDev(isThirdDev);
            mCompletePkgMap.put(key, sendMsgData);
            LogUtil.i(TAG, "addReportSendMsgData END:" + mCompletePkgMap.size());
            // Called while LOCK is held, so the executor and isThreadRunning checks cannot
            // interleave with the poll loop's shutdown.
            startCheckTimeOutPollThread();
        }
    }

    /**
     * Handles one send callback; callbacks for keys not in the map (already reported or timed out)
     * are ignored, so each package is reported at most once. Trace with 3 slices: the first
     * success leaves 2 and the second leaves 1, both stored back. The third makes 0, which reports
     * success and removes the entry. Any non-zero result reports that error at once and drops the
     * entry.
     */
    public void reportSendMsgData(long channelId, long completePkgSeq, int result, int flags) {
        synchronized (LOCK) {
            if (flags != 134217728 && flags != 117440512) {
                return;
            }
            try {
                SendMsgDataKey key = new SendMsgDataKey();
                key.setChannelId(channelId);
                key.setCompletePkgSeq(completePkgSeq);
                if (!mCompletePkgMap.containsKey(key)) {
                    return;
                }
                SendMsgData msgDataValue = mCompletePkgMap.get(key);
                if (msgDataValue != null) {
                    int sliceNum = msgDataValue.getSliceNum();
                    String sessionName = msgDataValue.getSessionName();
                    boolean isThirdDev = msgDataValue.isThirdDev();
                    channelId = key.getChannelId();
                    completePkgSeq = key.getCompletePkgSeq();
                    // A stored count of 0 means the package was not split into slices, so the
                    // first callback is final whatever its result.
                    if (sliceNum == 0) {
                        onSendMsgReportChannel(channelId, completePkgSeq, result, sessionName, isThirdDev);
                        mCompletePkgMap.remove(key);
                        return;
                    }
                    if (result != 0) {
                        LogUtil.e(TAG, "callback complete pkg error");
                        onSendMsgReportChannel(channelId, completePkgSeq, result, sessionName, isThirdDev);
                        mCompletePkgMap.remove(key);
                        return;
                    }
                    --sliceNum;
                    if (sliceNum == 0) {
                        onSendMsgReportChannel(channelId, completePkgSeq, result, sessionName, isThirdDev);
                        mCompletePkgMap.remove(key);
                        return;
                    }
                    // Updates the same object already in the map, so the put only re-stores it.
                    msgDataValue.setSliceNum(sliceNum);
                    mCompletePkgMap.put(key, msgDataValue);
                    return;
                }
                LogUtil.e(TAG, "remove:" + msgDataValue);
                mCompletePkgMap.remove(key);
            } catch (Exception e) {
                LogUtil.e(TAG, "exception: " + e.getMessage());
            }
        }
    }

    /**
     * Must be called with LOCK held; the submitted loop and this method share
     * executorTimeOutThread and isThreadRunning.
     */
    private void startCheckTimeOutPollThread() {
        if (executorTimeOutThread == null) {
            executorTimeOutThread = Executors
                .newSingleThreadExecutor(r -> new Thread(r, "executorTimeOut_Thread"));
        }
        if (isThreadRunning) {
            return;
        }
        executorTimeOutThread.execute(() -> {
            LogUtil.i(TAG, "check time out start: " + mCompletePkgMap.size());
            while (true) {
                try {
                    synchronized (LOCK) {
                        // An empty map ends the loop and clears the executor fields, so the next
                        // addSendMsgTask starts a new loop.
                        if (mCompletePkgMap.isEmpty()) {
                            if (executorTimeOutThread == null
                                || executorTimeOutThread.isShutdown()) {
                                break;
                            }
                            executorTimeOutThread.shutdown();
                            isThreadRunning = false;
                            executorTimeOutThread = null;
                            LogUtil.e(TAG, "executorTimeOutThread shutdownNow");
                            break;
                        }
                        // ConcurrentHashMap iterators are weakly consistent, so removing through
                        // the map during this loop does not throw ConcurrentModificationException.
                        Iterator<Map.Entry<SendMsgDataKey, SendMsgData>> iterator = mCompletePkgMap
                            .entrySet().iterator();
                        // One timestamp per pass, so every entry is aged against the same instant.
                        long curTime = System.currentTimeMillis();

                        while (iterator.hasNext()) {
                            Map.Entry<SendMsgDataKey, SendMsgData> entry = iterator.next();
                            SendMsgDataKey key = entry.getKey();
                            if (key == null) {
                                continue;
                            }
                            SendMsgData value = entry.getValue();
                            if (value == null) {
                                mCompletePkgMap.remove(key);
                                continue;
                            }
                            long channelId = key.getChannelId();
                            long completePkgSeq = key.getCompletePkgSeq();
                            String sessionName = value.getSessionName();
                            boolean isThirdDev = value.isThirdDev();
                            // Example: msgTime 10,000 and curTime 13,500 give an age of 3,500 >
                            // 3,000, so the entry is reported with the time-out error code.
                            if (curTime - value.getMsgTime() > TIME_OUT) {
                                // Removed before the callback, so a slice callback arriving later
                                // finds no entry and reports nothing.
                                mCompletePkgMap.remove(key);
                                onSendMsgReportChannel(channelId, completePkgSeq,
                                    ISendListener.SendMsgErrorCode.MSG_SEND_TIME_OUT_ERROR.getErrorCode(),
                                    sessionName, isThirdDev);
                                LogUtil.d(TAG,
                                    "Check timeTou End:" + channelId + ",completePkgSeq:"
                                        + completePkgSeq + ",busName:" + sessionName
                                        + ",mCompletePkgMap:" + mCompletePkgMap.size());
                            }
                        }
                        isThreadRunning = true;
                    }
                    // Sleeps outside the synchronized block, so add and report calls are not
                    // blocked between passes.
                    Thread.sleep(CHECK_INTERVAL_TIME);
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "exception: " + e.getMessage());
                    // Clears the executor fields under LOCK so a later registration builds a fresh
                    // executor.
                    synchronized (LOCK) {
                        executorTimeOutThread.shutdown();
                        isThreadRunning = false;
                        executorTimeOutThread = null;
                    }
                }
            }
        });
    }

    /**
     * Runs with LOCK held, because both callers invoke it inside their synchronized blocks.
     * Third-party results go through a Binder listener, hence the RemoteException handling.
     */
    private void onSendMsgReportChannel(long channelId, long completePkgSeq, int result,
        String sessionName, boolean isThirdDev) {
        LogUtil.d(TAG,
            "onSendMsgReportChannel channelId:" + channelId + ",completePkgSeq:" + completePkgSeq
                + ",result:" + result + ",busName:" + sessionName);
        if (isThirdDev) {
            try {
                IChannelListener channelListener = ChannelListenerManager.getInstance()
                    .getChannelListener(sessionName);
                // Without a registered listener the result is only logged; the caller has already
                // removed or is about to remove the entry.
                if (channelListener == null) {
                    LogUtil.e(TAG, "listener is null");
                    return;
                }
                channelListener.onSendMsgStatusResultCallback(channelId, completePkgSeq, result);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException failed: " + e.getMessage());
            }
        } else {
            ProxyChannelManager.getInstance()
                .onSendMessageResult(channelId, completePkgSeq, result);
        }
    }


    /**
     * Mutable tracking record per package; reportSendMsgData decrements sliceNum in place.
     */
    public static class SendMsgData {

        private long msgTime;

        private int sliceNum;

        private boolean isThirdDev = false;

        public String getSessionName() {
            return sessionName;
        }

        public void setSessionName(String sessionName) {
            this.sessionName = sessionName;
        }

        private String sessionName;

        public long getMsgTime() {
            return msgTime;
        }

        public void setMsgTime(long msgTime) {
            this.msgTime = msgTime;
        }

        public int getSliceNum() {
            return sliceNum;
        }

        public void setSliceNum(int sliceNum) {
            this.sliceNum = sliceNum;
        }

        public boolean isThirdDev() {
            return isThirdDev;
        }

        public void setThirdDev(boolean thirdDev) {
            isThirdDev = thirdDev;
        }
    }

    /**
     * Map key whose equals and hashCode both use only channelId and completePkgSeq, so a new key
     * with the same two values finds the stored entry. A key must not be changed through its
     * setters after it has been put in the map.
     */
    public static class SendMsgDataKey {

        private long channelId;

        private long completePkgSeq;

        public long getChannelId() {
            return channelId;
        }

        public void setChannelId(long channelId) {
            this.channelId = channelId;
        }

        public long getCompletePkgSeq() {
            return completePkgSeq;
        }

        public void setCompletePkgSeq(long completePkgSeq) {
            this.completePkgSeq = completePkgSeq;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SendMsgDataKey)) {
                return false;
            }
            SendMsgDataKey key = (SendMsgDataKey) obj;
            if (key.getChannelId() != this.getChannelId()) {
                return false;
            }
            if (key.getCompletePkgSeq() != this.getCompletePkgSeq()) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            return Objects.hash(getChannelId(), getCompletePkgSeq());
        }
    }


}
