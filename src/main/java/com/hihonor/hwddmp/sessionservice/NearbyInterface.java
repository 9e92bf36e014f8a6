/*
 * A process-wide singleton client for a data bus service. It gets the service binder in one of two
 * ways: where SystemUtils.isOwnSystem is false it binds a service by intent action, and otherwise
 * it polls ServiceManager through reflection. It then forwards open, send and close requests for
 * several channel kinds across binder. Each session server name maps to a ChannelListener stub
 * registered with the service, which calls back when channels open, close or carry data; the stub
 * builds SessionImpl objects, adds them to SessionManager and hands them to the app's listener. A
 * synchronous open gets a channel id, then reads the result the callback stored for that id in
 * waitQueue. dataBusLock guards the binder state and a read/write lock guards the listener map; a
 * binder death or a service disconnect triggers reinit, which closes every session, reacquires the
 * binder and re-registers every listener.
 */
package com.hihonor.hwddmp.sessionservice;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.errcode.SoftBusErrCode;
import com.hihonor.hwddmp.servicebus.DirectChannel;
import com.hihonor.hwddmp.servicebus.FileChannel;
import com.hihonor.hwddmp.servicebus.IChannel;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.servicebus.IDataBus;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.servicebus.NstackxStubChannel;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.servicebus.SheerChannel;
import com.hihonor.hwddmp.servicebus.StubChannel;
import com.hihonor.hwddmp.servicebus.StubMessage;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NearbyInterface {

    /**
     * Intent action that bindBusService binds on the path where SystemUtils.isOwnSystem is false;
     * the intent is also limited to the package returned by SystemUtils.getSelfPackageName.
     */
    private static final String DATABUS_SERVICE_ACTION = "com.hihonor.hwddmp.servicebus.DataBusService";

    /**
     * ServiceManager lookup name used by getDataBusBinderProxy on the own-system path, and the
     * name shown in connect, disconnect and death log lines.
     */
    private static final String DATABUS_SERVICE_NAME = "DdmpDataBusService";

    /**
     * Longest single sleep between ServiceManager lookups in getServiceFromManager; the last sleep
     * is shortened so the polling never overruns GET_SERVICE_TIMEOUT_MS.
     */
    private static final long GET_SERVICE_SLEEP_MS = 500L;

    /**
     * Total time budget, measured on the uptime clock, for getServiceFromManager to keep retrying
     * before it gives up and returns null.
     */
    private static final long GET_SERVICE_TIMEOUT_MS = 5000L;

    /**
     * Milliseconds bindBusServiceSync waits on bindCv for onServiceConnected before it rechecks
     * dataBus and reports failure.
     */
    private static final int MAX_SVC_BIND_TIMEOUT = 2000;

    /**
     * Upper bound of the executor that receives ServiceConnection callbacks on API level Q and
     * later; because the pool uses a SynchronousQueue, a task arriving while all threads are busy
     * is rejected rather than queued.
     */
    private static final int MAX_THREAD_NUM = 8;

    private static final int MIN_THREAD_NUM = 1;

    private static final String TAG = "NearbyInterface";

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed object
     * published by another thread (double-checked locking).
     */
    private static volatile NearbyInterface instance = null;

    private static final Object lock = new Object();

    /**
     * Assigned only on the path where the service is bound by intent; bindBusService and
     * unbindBusService both skip their work when it is null.
     */
    private Context context;

    /**
     * Starts closed. onServiceConnected opens it, and bindBusServiceSync closes it again after
     * each wait, so a later bind does not see a stale signal.
     */
    private ConditionVariable bindCv = new ConditionVariable(false);

    /**
     * Guards dataBus, death, serviceConn and threadPool. It is reentrant because init holds it
     * while getDataBusBinderProxy, bindBusService and linkToDeath lock it again on the same
     * thread.
     */
    private final ReentrantLock dataBusLock = new ReentrantLock();

    private ThreadPoolExecutor threadPool;

    /**
     * Pending synchronous opens keyed by channel id. Callers read entries through
     * getPendingSession and listener callbacks fill them through setPendingSession; both lock on
     * the map itself so that a lookup followed by an insert is atomic.
     */
    private final Map<Long, PendingSession> waitQueue =  new ConcurrentHashMap<>();

    /**
     * A null value means no usable service. Every remote call reads it through getDataBus and
     * returns -1 (or an empty result) when it is null.
     */
    private IDataBus dataBus = null;

    private ServiceConnection serviceConn;

    private ServiceDeathRecipient death = null;

    /**
     * Registered session servers keyed by session name. A name appears at most once because
     * addEntry refuses duplicates under writeLock; a plain HashMap, so every access must hold the
     * read or write lock.
     */
    private Map<String, ChannelListener> entryMap = new HashMap<String, ChannelListener>();

    private ReadWriteLock rwLock = new ReentrantReadWriteLock();

    private Lock readLock = rwLock.readLock();

    private Lock writeLock = rwLock.writeLock();

    /**
     * Created lazily by the first onMessageReceived call that does not match the inline route
     * types; the thread keeps running once started.
     */
    private HandlerThread proxyMsgThread = null;
    private Handler proxyMsghandler = null;

    /**
     * Binder callback object that the service invokes for one session server. It holds either an
     * ISessionListener or an ISessionListenerST, depending on the constructor; callbacks pick the
     * plain path when userListener is set and the ST path otherwise.
     */
    public class ChannelListener extends IChannelListener.Stub {

        private String pkgName;

        private Application app;

        private String sessionName;

        private ISessionListener userListener;

        private ISessionListenerST userListenerST;

        private String userRootDir;
        /**
         * Route type per channel id, recorded only by acceptChannel. onMessageReceived consults it
         * to decide between inline delivery and posting to the handler thread; channels accepted
         * through acceptChannelST have no entry here.
         */
        private HashMap<Long, Integer> routeTypeMap = new HashMap<Long, Integer>();

        /**
         * Plain-listener form: userListenerST stays null, so the open callbacks route channels
         * through acceptChannel.
         */
        public ChannelListener(String pkgName, Application app, String sessionName, ISessionListener userListener) {
            this.pkgName = pkgName;
            this.sessionName = sessionName;
            this.app = app;
            this.userListener = userListener;
        }

        public ChannelListener(String pkgName, Application app, String sessionName, ISessionListenerST userListenerST) {
            this.pkgName = pkgName;
            this.sessionName = sessionName;
            this.app = app;
            this.userListenerST = userListenerST;
        }

        /**
         * ST form with a receive root directory. A non-null userRootDir makes acceptChannelST use
         * the three-argument acceptFileChannel, which hands the listener and directory to the
         * FileChannel.
         */
        public ChannelListener(String pkgName, Application app, String sessionName,
            ISessionListenerST userListenerST, String userRootDir) {
            this.pkgName = pkgName;
            this.sessionName = sessionName;
            this.app = app;
            this.userListenerST = userListenerST;
            this.userRootDir = userRootDir;
        }

        /**
         * Starts the file transfer side that matches the channel role. A server starts only when
         * it has both a receive listener and a root directory; a client starts only when it has a
         * send listener. In any other case, or for a non-FileChannel object, it returns -1.
         */
        private int acceptFileChannel(IChannel chObj) {
            int ret = -1;
            if (!(chObj instanceof FileChannel)) {
                LogUtil.e(TAG, "not a FileChannel obj");
                return ret;
            }
            FileChannel fc = (FileChannel) chObj;
            boolean isServer = fc.isServerSide();
            if (isServer && (fc.getFileReceiveListener() != null) && (fc.getRootDir() != null)) {
                ret = fc.startFileServer();
            } else if (!isServer && (fc.getFileSendListener() != null)) {
                ret = fc.startFileClient();
            }
            return ret;
        }

        /**
         * ST variant: it first gives the FileChannel the ST listener (with rootDir on the server
         * side, an empty string on the client side), so the ST receive or send listener getters
         * below can satisfy the start checks.
         */
        private int acceptFileChannel(IChannel chObj, ISessionListenerST listenerST, String rootDir) {
            int ret = -1;
            if (!(chObj instanceof FileChannel)) {
                LogUtil.e(TAG, "not a FileChannel obj");
                return ret;
            }
            FileChannel fc = (FileChannel) chObj;
            boolean isServer = fc.isServerSide();

            if (listenerST != null) {
                if(isServer && (rootDir != null)) {
                    fc.setISessionListenerST(listenerST, rootDir);
                }
                else {
                    fc.setISessionListenerST(listenerST, "");
                }
            }
            // A server may start with either kind of receive listener, but it still needs a root
            // directory. A nonzero start result is reported as an open-session error with code 9
            // and session type 4.
            if (isServer && ((fc.getFileReceiveListener() != null) || (fc.getFileReceiveListenerST() != null))
                    && (fc.getRootDir() != null)) {
                ret = fc.startFileServer();
                if (ret != 0) {
                    ReportConstructErrorType.getOpenSessionExReporter()
                            .setErrorCode(9)
                            .setMySessionName(fc.getMyBusName())
                            .setPeerSessionName(fc.getPeerBusName())
                            .setSessionType(4)
                            .setNodeID(fc.getPeerDeviceId())
                            .reportEvent();
                }
            } else if (!isServer && ((fc.getFileSendListenerST() != null) || (fc.getFileSendListener() != null))) {
                // A client start failure is reported the same way as a server failure, but with
                // error code 10.
                ret = fc.startFileClient();
                if (ret != 0) {
                    ReportConstructErrorType.getOpenSessionExReporter()
                            .setErrorCode(10)
                            .setMySessionName(fc.getMyBusName())
                            .setPeerSessionName(fc.getPeerBusName())
                            .setSessionType(4)
                            .setNodeID(fc.getPeerDeviceId())
                            .reportEvent();
                }
            }
            return ret;
        }

        /**
         * Builds a SessionImpl for a newly opened channel and asks the plain listener whether to
         * accept it. For a client-side channel the outcome is also written to waitQueue, which is
         * how a synchronous openSession waiting on this channel id gets its session, or null on
         * refusal or failure.
         */
        private int acceptChannel(long channelId, IChannel chObj, int flags) {
            if (chObj == null) {
                LogUtil.e(TAG, "acceptChannel channel is null");
                return -1;
            }
            SessionImpl session = null;
            int ret = -1;
            boolean isServerSide = chObj.isServerSide();
            session = new SessionImpl();
            session.setChannel(chObj);
            session.setFlags(flags);
            session.setListener(userListener);
            session.setAppName(app.getPackageName());
            chObj.setContext(app.getApplicationContext());
            // The route type is stored before the listener runs, so onMessageReceived can classify
            // the channel's data from the first message.
            routeTypeMap.put(channelId, chObj.getRouteType());

            // Unlike acceptChannelST, the app listener is asked first, before the file transfer
            // starts and before SessionManager registration. A negative return refuses the channel
            // and skips both steps.
            ret = userListener.onSessionOpened(session);
            if (ret < 0) {
                if (!isServerSide) {
                    // unblock the thread
                    setPendingSession(channelId, null);
                }
                return ret;
            }
            // If a type-3 channel fails to start, this path returns without touching waitQueue, so
            // a client waiting on it gets no result from here.
            if (chObj.getChannelType() == 3) {
                ret = acceptFileChannel(chObj);
                if (ret < 0) {
                    LogUtil.e(TAG, "acceptChannel: accept file channel failed");
                    return ret;
                }
            }
            // SessionManager may refuse the session. In that case the client-side waiter is
            // released with null and -1 is returned even though the listener already saw
            // onSessionOpened.
            if (!SessionManager.getInstance().addSession(session)) {
                LogUtil.e(TAG, "acceptChannel: addSessionImpl failed");
                if (!isServerSide) {
                    // unblock the thread
                    setPendingSession(channelId, null);
                }
                return -1;
            }

            // Success for a client-side channel: the session stored here is what waitForSession
            // returns to openSession. A server-side channel has no waiter.
            if (!isServerSide) {
                // unblock the thread
                setPendingSession(channelId, session);
            }

            return ret;
        }

        /**
         * ST counterpart of acceptChannel, with a different order: start a file transfer if the
         * channel is one, register with SessionManager, and only then call the ST listener. The
         * listener therefore receives a session that is already registered.
         */
        private int acceptChannelST(long channelId, IChannel chObj, int flags) {
            int ret = -1;

            if (chObj == null) {
                return ret;
            }

            SessionImpl sessionST = null;
            boolean isServerSide = chObj.isServerSide();
            sessionST = new SessionImpl();
            sessionST.setChannel(chObj);
            sessionST.setFlags(flags);
            sessionST.setListenerST(userListenerST);
            sessionST.setAppName(app.getPackageName());
            chObj.setContext(app.getApplicationContext());

            // With no root directory configured, the plain check is used; it needs listeners
            // already present on the FileChannel, because none are attached here.
            if (chObj.getChannelType() == 3) {
                if (userRootDir == null) {
                    ret = acceptFileChannel(chObj);
                } else {
                    ret = acceptFileChannel(chObj, userListenerST, userRootDir);
                }
                if (ret < 0) {
                    LogUtil.e(TAG, "acceptChannel: accept file channel failed");
                    return ret;
                }
            }
            if (!SessionManager.getInstance().addSession(sessionST)) {
                LogUtil.e(TAG, "acceptChannel: addSessionImpl failed");
                if (!isServerSide) {
                    // unblock the thread
                    setPendingSession(channelId, null);
                }
                return -1;
            }
            // A negative listener result leaves the session registered in SessionManager; only the
            // client waiter is released with null.
            int openRet = userListenerST.onSessionOpened(sessionST);
            if (openRet < 0) {
                if (!isServerSide) {
                    // unblock the thread
                    setPendingSession(channelId, null);
                }
                return openRet;
            }
            // file channels report the file transfer start result, others the listener result
            if (chObj.getChannelType() != 3) {
                ret = openRet;
            }
            if (!isServerSide) {
                // unblock the thread
                setPendingSession(channelId, sessionST);
            }
            return ret;
        }

        /**
         * Routes a per-message send status from the service to the session registered under this
         * channel id; an unknown channel is logged and ignored.
         */
        private void acceptSendMsgStatus(long channelId, long sessionId, int status) {
            SessionImpl session = SessionManager.getInstance().getSession(channelId);
            if (session == null) {
                LogUtil.e(TAG, "acceptSendMsgStatus session is null");
                return;
            }
            session.onSendMessageLinkResult(sessionId, status);
        }

        /**
         * Closes the registered session for the channel. If no session exists yet, the channel
         * closed while an open was still pending, so a waiting opener is released with null
         * instead. It returns 0 in both cases.
         */
        private int closeSessionByChannelId(long channelId) {
            SessionManager sm = SessionManager.getInstance();
            SessionImpl session = sm.getSession(channelId);
            if (session != null) {
                sm.closeSession(session, false, false);
            } else {
                setPendingSession(channelId, null);
            }
            return 0;
        }

        public String getPkgName() {
            return pkgName;
        }

        public ISessionListenerST getSessionListenerST() {
            return userListenerST;
        }

        public String getSessionName() {
            return sessionName;
        }

        /**
         * Handles named events from the service. "openChannelFailed" carries a "channelId;code"
         * string for a pending open; "closeSTChannelForSave" closes every session whose isForST is
         * true. Unknown events are logged, and 0 is returned in all cases.
         */
        @Override
        public int onChannelEvent(String event, String param) {
            LogUtil.i(TAG, "onChannelEvent :" + event);
            switch (event) {
                case "openChannelFailed":
                    LogUtil.i(TAG, "openChannelFailed!");
                    NearbyInterface.this.onEventOpenChannelFailed(param);
                    break;
                case "closeSTChannelForSave":
                    LogUtil.i(TAG, "closeSTChannelForSave!");
                    SessionManager.getInstance().closeSessionWithCondition(new SessionManager.SessionCondition() {
                        @Override
                        public boolean canBeClosed(SessionImpl session) {
                            return session.isForST();
                        }
                    });
                    break;
                default:
                    LogUtil.e(TAG, "onChannelEvent: command parse fail, command=" + event);
                    break;
            }

            return 0;
        }

        @Override
        public void onDeviceOffline(final String peerDeviceId) {
            LogUtil.i(TAG, "onDeviceOffline");
            SessionManager sm = SessionManager.getInstance();
            sm.closeSessionWithCondition(new SessionManager.SessionCondition() {
                @Override
                public boolean canBeClosed(SessionImpl session) {
                    if (session == null) {
                        return false;
                    }
                    return peerDeviceId.equals(session.getPeerDeviceId());
                }
            });
        }

        @Override
        public int onDirectChannelClosed(long channelId) {
            setPendingSession(channelId, null);
            return 0;
        }

        @Override
        public int onDirectChannelOpened(long channelId, DirectChannel channelInfo) {
            int flags = 2;
            if (channelInfo.getSessionType() > 0) {
                flags = channelInfo.getSessionType();
            }
            if (userListener == null) {
                return acceptChannelST(channelId, channelInfo, flags);
            } else {
                return acceptChannel(channelId, channelInfo, flags);
            }
        }

        @Override
        public int onFileChannelClosed(long channelId) {
            return closeSessionByChannelId(channelId);
        }

        @Override
        public int onFileChannelOpened(long channelId, FileChannel channelInfo) {
            if (userListener == null) {
                return acceptChannelST(channelId, channelInfo, 4);
            } else {
                return acceptChannel(channelId, channelInfo, 4);
            }
        }

        @Override
        public void onGroupOffline(final String groupId) {
            LogUtil.i(TAG, "onGroupOffline");
            SessionManager sm = SessionManager.getInstance();
            sm.closeSessionWithCondition(new SessionManager.SessionCondition() {
                @Override
                public boolean canBeClosed(SessionImpl session) {
                    if (session == null) {
                        return false;
                    }
                    return groupId.equals(session.getGroupId());
                }
            });
        }

        @Override
        public void onLinkShutdown(final String peerDeviceId, final int routeType) {
            LogUtil.i(TAG, "onLinkShutdown: " + routeType);
            SessionManager sm = SessionManager.getInstance();
            sm.closeSessionWithCondition(new SessionManager.SessionCondition() {
                @Override
                public boolean canBeClosed(SessionImpl session) {
                    if (session == null) {
                        return false;
                    }
                    if (session.isForST()) {
                        return false;
                    }
                    if (!peerDeviceId.equals(session.getPeerDeviceId())) {
                        return false;
                    }
                    if (routeType == 1) {
                        return (routeType == session.getRouteType());
                    } else if ((routeType == 4)
                        || (routeType == 3)) {
                        return ((session.getRouteType() == 4)
                            || (session.getRouteType() == 3));
                    } else {
                        return false;
                    }
                }
            });
        }

        @Override
        public int onMessageReceived(long channelId, byte[] data) {
            // Route types 9, 11 and 10 are delivered on the calling binder thread straight to the
            // session's onMessageReceived, and that result is returned. Any other channel,
            // including one with no routeTypeMap entry, is posted to a handler thread for
            // SessionManager.onDataAvailable.
            int ret = -1;
            if (routeTypeMap.get(channelId) != null
               && (routeTypeMap.get(channelId) == 9 || routeTypeMap.get(channelId) == 11)) {
                LogUtil.d(TAG, "onMessageReceived: routeType is " + routeTypeMap.get(channelId));
                LogUtil.d(TAG, "message:" + new String(data));
                SessionImpl session = SessionManager.getInstance().getSession(channelId);
                if (session == null) {
                    LogUtil.e(TAG, "onMessageReceived: no session for channelId=" + channelId);
                    return ret;
                }
                ret = session.onMessageReceived(data);
                return ret;
            } else if (routeTypeMap.get(channelId) != null && routeTypeMap.get(channelId) == 10) {
                LogUtil.d(TAG, "control dev onMessageReceived");
                SessionImpl session = SessionManager.getInstance().getSession(channelId);
                if (session == null) {
                    LogUtil.e(TAG, "onMessageReceived: no session for channelId=" + channelId);
                    return ret;
                }
                ret = session.onMessageReceived(data);
                return ret;
            }

            // Lazy creation here is unsynchronized; the handler is built from the new thread's
            // looper, so start() must come before getLooper().
            if (proxyMsghandler == null) {
                proxyMsgThread = new HandlerThread(TAG);
                proxyMsgThread.start();
                proxyMsghandler = new Handler(proxyMsgThread.getLooper());
            }
            // The return value only says whether the post succeeded (0) or failed (-1). The
            // onDataAvailable result runs later and is only logged.
            if (!proxyMsghandler.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    int ret = SessionManager.getInstance().onDataAvailable(channelId, data);
                    LogUtil.d(TAG, "onMessageReceived ret: " + ret);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            })) {
                LogUtil.e(TAG, "onMessageReceived: post runnable failed");
                ret = -1;
            } else {
                ret = 0;
            }
            return ret;
        }

        @Override
        public int onNstackxChannelClosed(long channelId) throws RemoteException {
            return closeSessionByChannelId(channelId);
        }

        @Override
        public int onNstackxChannelMsgRecvResult(long channelId, int msgId, byte[] data) {
            LogUtil.i(TAG, "onNstackxChannelMsgRecvResult: channelId=" + channelId);
            SessionImpl session = SessionManager.getInstance().getSession(channelId);
            if (session == null) {
                LogUtil.e(TAG, "onNstackxChannelMsgRecvResult: getSession fail, channelId=" + channelId);
                return -1;
            }
            switch (session.getFlags()) {
                case 2:
                    session.onBytesReceived(data);
                    break;
                case 1:
                    session.onMessageReceived(data);
                    break;
                case 8:
                    session.onCommandReceived(data);
                    break;
                case 16:
                    session.onAudioReceived(data);
                    break;
                case 32:
                    session.onVideoReceived(data);
                    break;
                default:
                    LogUtil.e(TAG, "onNstackxChannelMsgRecvResult: getFlags invaild, channelId=" + channelId + " flag=" + session.getFlags());
                    break;
            }

            return 0;
        }

        @Override
        public int onNstackxChannelMsgSendResult(long channelId, int msgId, int result) {
            LogUtil.i(TAG, "onNstackxChannelMsgSendResult: channelId=" + channelId);
            SessionImpl session = SessionManager.getInstance().getSession(channelId);
            if (session == null) {
                LogUtil.e(TAG, "onNstackxChannelMsgSendResult: getSession fail, channelId=" + channelId);
                return -1;
            }
            switch (session.getFlags()) {
                case 2:
                    session.onSendBytesResult(msgId, result);
                    break;
                case 1:
                    session.onSendMessageResult(msgId, result);
                    break;
                case 8:
                    session.onSendCommandResult(msgId, result);
                    break;
                case 16:
                    session.onSendAudioResult(msgId, result);
                    break;
                case 32:
                    session.onSendVideoResult(msgId, result);
                    break;
                default:
                    LogUtil.e(TAG, "onNstackxChannelMsgSendResult: getFlags invaild, channelId=" + channelId + " flag=" + session.getFlags());
                    break;
            }

            return 0;
        }

        @Override
        public int onNstackxChannelOpened(long channelId, NstackxStubChannel channelInfo) {
            LogUtil.i(TAG, "onNstackxChannelOpened: channelId=" + channelId + " channelInfo=" + channelInfo.toString());
            if (userListener == null) {
                if (userListenerST != null) {
                    return acceptChannelST(channelId, channelInfo, channelInfo.getSessionType());
                }
            }
            return acceptChannel(channelId, channelInfo, channelInfo.getSessionType());
        }

        @Override
        public int onProxyChannelClosed(long channelId) {
            return closeSessionByChannelId(channelId);
        }

        @Override
        public int onProxyChannelOpened(long channelId, StubChannel channelInfo) {
            int flags = 1;
            if (channelInfo.getSessionType() > 0) {
                flags = channelInfo.getSessionType();
            }
            if (userListener == null) {
                return acceptChannelST(channelId, channelInfo, flags);
            } else {
                return acceptChannel(channelId, channelInfo, flags);
            }
        }

        @Override
        public int onSendMsgStatusResultCallback(long channelId, long sessionId, int status) {
            acceptSendMsgStatus(channelId, sessionId, status);
            return 0;
        }

        @Override
        public int onSheerChannelClosed(long channelId) {
            return closeSessionByChannelId(channelId);
        }

        @Override
        public int onSheerChannelOpened(long channelId, SheerChannel channelInfo) {
            return acceptChannel(channelId, channelInfo, 2);
        }

        @Override
        public int onSheerDataReceived(long channelId, byte[] data) {
            int ret = SessionManager.getInstance().onDataAvailable(channelId, data);
            LogUtil.d(TAG, "onSheerDataReceived ret: " + ret);
            return ret == 0 ? -1 : 0;
        }

        @Override
        public int onSheerDataReceivedExMLink(long channelId, MLCharacteristic channelInfo,
            byte[] data) {
            int ret = SessionManager.getInstance().onDataAvailable(channelId, channelInfo, data);
            LogUtil.d(TAG, "onSheerDataReceivedExMLink ret: " + ret);
            return ret == 0 ? -1 : 0;
        }
    }

    /**
     * Death callback linked to the service binder by linkToDeath. It acts only on the own-system
     * path; where the service is bound by intent, onServiceDisconnected performs the reinit
     * instead.
     */
    public class ServiceDeathRecipient implements IBinder.DeathRecipient {
        private ServiceDeathRecipient() {}

        @Override
        public void binderDied() {
            if (!SystemUtils.isOwnSystem()) {
                LogUtil.i(TAG, "out device binderDied: " + DATABUS_SERVICE_NAME);
                return;
            }
            LogUtil.i(TAG, "binderDied: " + DATABUS_SERVICE_NAME);
            if (instance != null) {
                instance.reinit();
            }
        }
    }

    /**
     * Validates the arguments, checks the session count and asks the service for a channel id for
     * the flag-based open. Each failure sets a distinct SoftBusErrCode: 400001 bad args, 400002
     * count check, 400004 no binder, 400003 negative id, 400006 RemoteException. After a
     * RemoteException it returns -1 too.
     */
    private long openChannel(String mySessionName, String peerSessionName, String peerDeviceId, String groupId, int flags) {
        if (TextUtils.isEmpty(mySessionName) || TextUtils.isEmpty(peerSessionName) ||
            TextUtils.isEmpty(peerDeviceId) || groupId == null) {
            SoftBusErrCode.setErrorCode(400001);
            LogUtil.e(TAG, "openChannel: invalid param");
            return -1;
        }
        if (!SessionManager.getInstance().checkSessionCount()) {
            SoftBusErrCode.setErrorCode(400002);
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            SoftBusErrCode.setErrorCode(400004);
            LogUtil.e(TAG, "openChannel: binder is null");
            return -1;
        }
        long ret = -1;
        // The caller's binder identity is cleared so the outgoing call carries this process's
        // identity, then restored before returning.
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.openChannel(mySessionName, peerSessionName, peerDeviceId, groupId, flags);
            if (ret < 0) {
                SoftBusErrCode.setErrorCode(400003);
                LogUtil.e(TAG, "openChannel failed channelId=" + ret);
            }
        } catch (RemoteException e) {
            SoftBusErrCode.setErrorCode(400006);
            LogUtil.e(TAG, "openChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Same checks and error codes as openChannel, but calls the service's ST open entry point.
     */
    private long openChannelST(String mySessionName, String peerSessionName, String peerDeviceId, String groupId, int flags) {
        if (TextUtils.isEmpty(mySessionName) || TextUtils.isEmpty(peerSessionName) ||
            TextUtils.isEmpty(peerDeviceId) || groupId == null) {
            SoftBusErrCode.setErrorCode(400001);
            LogUtil.e(TAG, "openChannelST: invalid param");
            return -1;
        }
        if (!SessionManager.getInstance().checkSessionCount()) {
            SoftBusErrCode.setErrorCode(400002);
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            SoftBusErrCode.setErrorCode(400004);
            LogUtil.e(TAG, "openChannelST: binder is null");
            return -1;
        }
        long ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.openChannelST(mySessionName, peerSessionName, peerDeviceId, groupId, flags);
            if (ret < 0) {
                SoftBusErrCode.setErrorCode(400003);
                LogUtil.e(TAG, "openChannelST failed channelId=" + ret);
            }
        } catch (RemoteException e) {
            SoftBusErrCode.setErrorCode(400006);
            LogUtil.e(TAG, "openChannelST RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Registers a plain-listener session server. Duplicate names are refused before anything is
     * created. The local entry is added before the remote registration and removed again if
     * registration fails, so entryMap only keeps names the service accepted.
     */
    public int createSessionServer(String pkgName, String sessionName, ISessionListener listener) {
        if (getListener(sessionName) != null) {
            LogUtil.e(TAG, "createSessionServer: already created " + sessionName);
            return -1;
        }
        ChannelListener entry = new ChannelListener(pkgName, ApplicationHelper.getCurrentApplication(), sessionName, listener);
        if (!addEntry(sessionName, entry)) {
            LogUtil.e(TAG, "createSessionServer: addEntry failed");
            return -1;
        }
        int ret = addChannelListener(pkgName, sessionName, entry);
        if (ret < 0) {
            removeEntry(sessionName);
        }
        return ret;
    }

    /**
     * Synchronous open. An existing matching session from SessionManager is returned as is.
     * Otherwise a channel is requested and the pending result for its id is read; a null result
     * copies the error code that onEventOpenChannelFailed stored, if any, into SoftBusErrCode.
     */
    public Session openSession(String mySessionName, String peerSessionName, String peerDeviceId, String groupId, int flags) {
        SoftBusErrCode.clearErrorCode();
        LogUtil.i(TAG, "openSession: sessionName=" + mySessionName + " peerSessionName=" + peerSessionName);
        Session session = SessionManager.getInstance().getSession(mySessionName, peerSessionName, peerDeviceId, groupId, flags);
        if (session != null) {
            LogUtil.i(TAG, "openSession: getSessionImpl succ");
            return session;
        }
        long channelId = openChannel(mySessionName, peerSessionName, peerDeviceId, groupId, flags);
        if (channelId < 0) {
            LogUtil.e(TAG, "openSession: openChannel channelId=" + channelId);
            return null;
        }
        // If the callback already succeeded before this point, setPendingSession has created the
        // entry, so getPendingSession returns that one instead of creating a new one.
        PendingSession ps = getPendingSession(channelId);
        if (ps == null) {
            SoftBusErrCode.setErrorCode(400005);
            LogUtil.e(TAG, "openSession: getPendingSession failed channelId=" + channelId);
            return null;
        }
        session = waitForSession(ps, channelId);
        if (session == null) {
            SoftBusErrCode.setErrorCode(ps.getErrCode());
            LogUtil.e(TAG, "openSession: getSessionImpl failed channelId=" + channelId);
            return null;
        }
        ((SessionImpl) session).setFlags(flags);
        LogUtil.i(TAG, "openSession: succ " + session.toString());
        return session;
    }

    /**
     * ST form of openSession. It also requires that the package registered for mySessionName
     * matches the running application before it asks the service for a channel.
     */
    public SessionST openSessionST(String mySessionName, String peerSessionName, String peerDeviceId, String groupId, int flags) {
        SoftBusErrCode.clearErrorCode();
        LogUtil.i(TAG, "openSession: sessionName=" + mySessionName + " peerSessionName=" + peerSessionName);
        SessionST session = SessionManager.getInstance().getSession(mySessionName, peerSessionName, peerDeviceId, groupId, flags);
        if (session != null) {
            LogUtil.i(TAG, "openSessionST: getSessionImpl succ");
            return session;
        }
        // Returns null when the session name was never registered here, which checkPkgNameValid
        // rejects.
        String callingAppName = getPkgNameBySessionName(mySessionName);
        if (!checkPkgNameValid(callingAppName)) {
            LogUtil.e(TAG, "openSessionST: checkPkgNameValid by sessionName:" + mySessionName + "failed!");
            return null;
        }
        long channelId = openChannelST(mySessionName, peerSessionName, peerDeviceId, groupId, flags);
        if (channelId < 0) {
            LogUtil.e(TAG, "openSessionST: openChannel channelId=" + channelId);
            return null;
        }
        PendingSession ps = getPendingSession(channelId);
        if (ps == null) {
            SoftBusErrCode.setErrorCode(400005);
            LogUtil.e(TAG, "openSessionST: getPendingSession failed channelId=" + channelId);
            return null;
        }
        session = waitForSession(ps, channelId);
        if (session == null) {
            SoftBusErrCode.setErrorCode(ps.getErrCode());
            LogUtil.e(TAG, "openSessionST: getSessionImpl failed channelId=" + channelId);
            return null;
        }
        ((SessionImpl) session).setFlags(flags);
        LogUtil.i(TAG, "openSessionST: succ " + session.toString());
        return (SessionST) session;
    }

    /**
     * Forwards a message on an open channel. A negative id or a null message returns -1 without a
     * remote call; a RemoteException also yields -1.
     */
    public int sendMessage(long channelId, byte[] message, int flags) {
        if (channelId < 0 || message == null) {
            LogUtil.e(TAG, "sendSheerMessage: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendSheerMessage: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendMessage(channelId, message, flags);
            if (ret != 0) {
                LogUtil.e(TAG, "sendSheerMessage failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendSheerMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * ST session server registration; unlike the plain form, it also rejects a package name that
     * differs from the current application's.
     */
    public int createSessionServer(String pkgName, String mySessionName, ISessionListenerST listener) {
        if (getListener(mySessionName) != null) {
            LogUtil.e(TAG, "createSessionServer: already created " + mySessionName);
            return -1;
        }
        if (!checkPkgNameValid(pkgName)) {
            LogUtil.e(TAG, "createSessionServer: checkPkgNameValid failed");
            return -1;
        }
        ChannelListener entry = new ChannelListener(pkgName, ApplicationHelper.getCurrentApplication(), mySessionName, listener);
        if (!addEntry(mySessionName, entry)) {
            LogUtil.e(TAG, "createSessionServer: addEntry failed");
            return -1;
        }
        int ret = addChannelListener(pkgName, mySessionName, entry);
        if (ret < 0) {
            removeEntry(mySessionName);
        }
        return ret;
    }

    /**
     * Sends through the service's sendMessageExMLink entry point together with the channel
     * characteristics; otherwise it follows the same binder and identity handling as sendMessage.
     */
    public int sendMessage(long channelId, MLCharacteristic channelInfo, byte[] message, int flags) {
        LogUtil.i(TAG, "magiclink ble send bytes");
        if ((channelId < 0 || message == null) && (channelInfo != null && (channelInfo.getType() != 0)
            && (channelInfo.getType() != 3))) {
            LogUtil.e(TAG, "sendSheerMessage: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendSheerMessage: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendMessageExMLink(channelId, channelInfo, message, flags);
            if (ret != 0) {
                LogUtil.e(TAG, "sendSheerMessage failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendSheerMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Attribute-based synchronous open. It follows the same steps as the flag-based openSession,
     * but both the reuse lookup and the channel request take the SessionAttribute, and the final
     * flags come from attr.getType().
     */
    public Session openSession(String mySessionName, String peerSessionName, String peerDeviceId, String groupId, SessionAttribute attr) {
        LogUtil.i(TAG, "openSession:attribute sessionName=" + mySessionName + " peerSessionName=" + peerSessionName);
        SoftBusErrCode.clearErrorCode();
        Session session = SessionManager.getInstance().getSession(mySessionName, peerSessionName, peerDeviceId,
            groupId, attr);
        if (session != null) {
            LogUtil.i(TAG, "openSession: getSessionImpl succ");
            return session;
        }
        long channelId = openChannel(mySessionName, peerSessionName, peerDeviceId, groupId, attr);
        if (channelId < 0) {
            LogUtil.e(TAG, "openSession: openChannel channelId=" + channelId);
            return session;
        }
        PendingSession ps = getPendingSession(channelId);
        if (ps == null) {
            SoftBusErrCode.setErrorCode(400005);
            LogUtil.e(TAG, "openSession: getPendingSession failed");
            return session;
        }
        session = waitForSession(ps, channelId);
        if (session == null) {
            SoftBusErrCode.setErrorCode(ps.getErrCode());
            LogUtil.e(TAG, "openSession: getSessionImpl failed");
            return session;
        }
        ((SessionImpl) session).setFlags(attr.getType());
        LogUtil.i(TAG, "openSession: succ " + session.toString());
        return session;
    }

    /**
     * Attribute form of openChannel, calling openChannelEx on the service with the same validation
     * and error codes.
     */
    private long openChannel(String mySessionName, String peerSessionName, String peerDeviceId,
        String groupId, SessionAttribute attr) {
        if (TextUtils.isEmpty(mySessionName) || TextUtils.isEmpty(peerSessionName) ||
            TextUtils.isEmpty(peerDeviceId) || groupId == null) {
            SoftBusErrCode.setErrorCode(400001);
            LogUtil.e(TAG, "openChannel: invalid param");
            return -1;
        }
        if (!SessionManager.getInstance().checkSessionCount()) {
            SoftBusErrCode.setErrorCode(400002);
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            SoftBusErrCode.setErrorCode(400004);
            LogUtil.e(TAG, "openChannel: binder is null");
            return -1;
        }
        long ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.openChannelEx(mySessionName, peerSessionName, peerDeviceId, groupId, attr);
            if (ret < 0) {
                SoftBusErrCode.setErrorCode(400003);
                LogUtil.e(TAG, "openChannel failed channelId=" + ret);
            }
        } catch (RemoteException e) {
            SoftBusErrCode.setErrorCode(400006);
            LogUtil.e(TAG, "openChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Attribute form of openChannelST, calling openChannelExST on the service with the same
     * validation and error codes.
     */
    private long openChannelST(String mySessionName, String peerSessionName, String peerDeviceId,
        String groupId, SessionAttribute attr) {
        if (TextUtils.isEmpty(mySessionName) || TextUtils.isEmpty(peerSessionName) ||
            TextUtils.isEmpty(peerDeviceId) || groupId == null) {
            SoftBusErrCode.setErrorCode(400001);
            LogUtil.e(TAG, "openChannel: invalid param");
            return -1;
        }
        if (!SessionManager.getInstance().checkSessionCount()) {
            SoftBusErrCode.setErrorCode(400002);
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            SoftBusErrCode.setErrorCode(400004);
            LogUtil.e(TAG, "openChannel: binder is null");
            return -1;
        }
        long ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.openChannelExST(mySessionName, peerSessionName, peerDeviceId, groupId, attr);
            if (ret < 0) {
                SoftBusErrCode.setErrorCode(400003);
                LogUtil.e(TAG, "openChannel failed channelId=" + ret);
            }
        } catch (RemoteException e) {
            SoftBusErrCode.setErrorCode(400006);
            LogUtil.e(TAG, "openChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Attribute-based ST open with an optional asynchronous mode. In async mode it never returns a
     * session: it sets error code 400007 and returns null, and the app learns of the session
     * through its ST listener's onSessionOpened.
     */
    public SessionST openSessionST(String mySessionName, String peerSessionName, String peerDeviceId,
        String groupId, SessionAttribute attr) {
        SoftBusErrCode.clearErrorCode();
        Session session = SessionManager.getInstance().getSession(mySessionName, peerSessionName, peerDeviceId,
            groupId, attr);
        boolean isAsyncOpen = attr.isAsync();
        if (session != null) {
            LogUtil.i(TAG, "openSessionST: getSessionImpl succ");
            // A matching session already exists, so the listener is told about it right away,
            // because no channel open will produce a callback this time.
            if (isAsyncOpen) {
                LogUtil.i(TAG, "openSessionST: open session step is asynchronous, this session is exist");
                SoftBusErrCode.setErrorCode(400007);
                /*
                 * When opening asynchronously, an existing session is reported
                 * to the listener right away.
                 */
                notifySessionOpened((SessionImpl) session);
                return null;
            }
            return (SessionST) session;
        }
        long channelId = openChannelST(mySessionName, peerSessionName, peerDeviceId, groupId, attr);
        if (channelId < 0) {
            LogUtil.e(TAG, "openSessionST: openChannel channelId=" + channelId);
            return (SessionST) session;
        }
        // The channel request succeeded; the accept callback will call the listener later, so no
        // waiting is done here and session is still null.
        if (isAsyncOpen) {
            LogUtil.i(TAG, "openSessionST: open session step is asynchronous");
            SoftBusErrCode.setErrorCode(400007);
            return (SessionST) session;
        }
        PendingSession ps = getPendingSession(channelId);
        if (ps == null) {
            SoftBusErrCode.setErrorCode(400005);
            LogUtil.e(TAG, "openSessionST: getPendingSession failed");
            return (SessionST) session;
        }
        session = waitForSession(ps, channelId);
        if (session == null) {
            SoftBusErrCode.setErrorCode(ps.getErrCode());
            LogUtil.e(TAG, "openSessionST: getSessionImpl failed");
            return (SessionST) session;
        }
        ((SessionImpl) session).setFlags(attr.getType());
        LogUtil.i(TAG, "openSessionST: succ " + session.toString());
        return (SessionST) session;
    }

    /**
     * Same as the ST createSessionServer, but the entry carries rootDir, which file channels for
     * this name use as their receive directory.
     */
    public int createSessionServer(String pkgName, String mySessionName, ISessionListenerST listener, String rootDir) {
        if (getListener(mySessionName) != null) {
            LogUtil.e(TAG, "createSessionServer: already created " + mySessionName);
            return -1;
        }
        if (!checkPkgNameValid(pkgName)) {
            LogUtil.e(TAG, "createSessionServer: checkPkgNameValid failed");
            return -1;
        }
        ChannelListener entry = new ChannelListener(pkgName, ApplicationHelper.getCurrentApplication(),
            mySessionName, listener, rootDir);
        if (!addEntry(mySessionName, entry)) {
            LogUtil.e(TAG, "createSessionServer: addEntry failed");
            return -1;
        }
        int ret = addChannelListener(pkgName, mySessionName, entry);
        if (ret < 0) {
            removeEntry(mySessionName);
        }
        return ret;
    }

    /**
     * Open that also passes a list of channel characteristics. The waiting and flag handling match
     * the attribute-based openSession.
     */
    public Session openSession(String mySessionName, String peerSessionName, String peerDeviceId, String groupId,
        List<MLCharacteristic> channelInfo, SessionAttribute attr) {
        LogUtil.i(TAG, "openSessionExMLink");
        SoftBusErrCode.clearErrorCode();
        Session session = SessionManager.getInstance().getSession(mySessionName, peerSessionName, peerDeviceId,
            groupId, channelInfo, attr);
        if (session != null) {
            LogUtil.i(TAG, "openSession: getSessionImpl succ");
            return session;
        }
        long channelId = openChannel(mySessionName, peerSessionName, peerDeviceId, groupId, channelInfo,
            attr);
        if (channelId < 0) {
            LogUtil.e(TAG, "openSession: openChannel channelId=" + channelId);
            return session;
        }
        PendingSession ps = getPendingSession(channelId);
        if (ps == null) {
            SoftBusErrCode.setErrorCode(400005);
            LogUtil.e(TAG, "openSession: getPendingSession failed");
            return session;
        }
        session = waitForSession(ps, channelId);
        if (session == null) {
            SoftBusErrCode.setErrorCode(ps.getErrCode());
            LogUtil.e(TAG, "openSession: getSessionImpl failed");
            return session;
        }
        ((SessionImpl) session).setFlags(attr.getType());
        LogUtil.i(TAG, "openSession: succ " + session.toString());
        return session;
    }

    /**
     * Characteristics form of openChannel, calling openChannelExMLink on the service with the same
     * validation and error codes.
     */
    private long openChannel(String mySessionName, String peerSessionName, String peerDeviceId, String groupId,
        List<MLCharacteristic> channelInfo, SessionAttribute attr) {
        long ret = -1;
        LogUtil.i(TAG, "openChannelExMLink");
        if (TextUtils.isEmpty(mySessionName) || TextUtils.isEmpty(peerSessionName) ||
            TextUtils.isEmpty(peerDeviceId) || groupId == null) {
            SoftBusErrCode.setErrorCode(400001);
            LogUtil.e(TAG, "openChannel: invalid param");
            return ret;
        }
        if (!SessionManager.getInstance().checkSessionCount()) {
            SoftBusErrCode.setErrorCode(400002);
            LogUtil.e(TAG, "checkSessionCount: failed");
            return ret;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            SoftBusErrCode.setErrorCode(400004);
            LogUtil.e(TAG, "openChannel: binder is null");
            return ret;
        }
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.openChannelExMLink(mySessionName, peerSessionName, peerDeviceId, groupId, channelInfo,
                attr);
            if (ret < 0) {
                SoftBusErrCode.setErrorCode(400003);
                LogUtil.e(TAG, "openChannel failed channelId=" + ret);
            }
        } catch (RemoteException e) {
            SoftBusErrCode.setErrorCode(400006);
            LogUtil.e(TAG, "openChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        LogUtil.e(TAG,"openChannel exit");
        return ret;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private NearbyInterface() {
    }

    /**
     * Re-registers every known session server with the service under the read lock; used after
     * reinit obtains a new binder. Individual registration failures are ignored, and it returns 0.
     */
    private int addAllEntry() {
        readLock.lock();
        try
        {
            for (ChannelListener l : entryMap.values()) {
                addChannelListener(l.getPkgName(), l.getSessionName(), l);
            }
        } finally {
            readLock.unlock();
        }
        return 0;
    }

    /**
     * Registers the listener stub with the service for one package and session name. Returns -1
     * when no binder exists or a RemoteException occurs, otherwise the service's result.
     */
    private int addChannelListener(String pkgName, String sessionName, ChannelListener entry) {
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "addChannelListener: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.addChannelListener(pkgName, sessionName, entry);
            if (ret < 0) {
                LogUtil.e(TAG, "addChannelListener: failed " + sessionName);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "addChannelListener RemoteException: " + sessionName + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Adds the entry only if the name is absent, checking and inserting under one write lock so
     * two concurrent registrations of the same name cannot both succeed.
     */
    private boolean addEntry(String sessionName, ChannelListener entry) {
        boolean ret = false;
        writeLock.lock();
        try {
            if (entryMap.get(sessionName) == null) {
                LogUtil.i(TAG, "put entryMap, name=" + sessionName);
                entryMap.put(sessionName, entry);
                ret = true;
            }
        } finally {
            writeLock.unlock();
        }
        LogUtil.i(TAG, "addEntry: succ=" + ret + " name=" + sessionName);
        return ret;
    }

    /**
     * Starts an asynchronous bind and returns at once; the binder arrives later in
     * onServiceConnected. It does nothing when a binder is already held or no context is set, and
     * it reuses an existing ServiceConnection.
     */
    private void bindBusService() {
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                LogUtil.i(TAG, "bound the data bus service successfully");
                return;
            }
            // bind the service
            Intent intent = new Intent(DATABUS_SERVICE_ACTION);
            intent.setPackage(SystemUtils.getSelfPackageName());
            if (context == null) {
                LogUtil.e(TAG, "bindBusService: bad context");
                return;
            }
            if (serviceConn == null) {
                LogUtil.v(TAG, "create new service connection");
                serviceConn = createServiceConnection();
            }
            // From API level Q the executor overload is used, so connection callbacks run on
            // threadPool rather than the main thread. This matters because bindBusServiceSync may
            // be waiting on bindCv, and the callback must be able to run to open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (threadPool == null) {
                    // One core thread, up to eight threads, and idle extra threads exit after 30
                    // seconds.
                    threadPool =
                        new ThreadPoolExecutor(MIN_THREAD_NUM, MAX_THREAD_NUM, 30, TimeUnit.SECONDS,
                            new SynchronousQueue<>());
                }
                context.bindService(intent, Context.BIND_AUTO_CREATE, threadPool, serviceConn);
            } else {
                LogUtil.i(TAG, "SDK version less than Q");
                context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
            }
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Blocking bind. It checks for a binder, starts the bind, waits up to MAX_SVC_BIND_TIMEOUT ms
     * for the connection callback, then rechecks. The lock is released around the wait so that
     * other callers are not held up for the full timeout.
     */
    private boolean bindBusServiceSync() {
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                LogUtil.i(TAG, "already bind the data bus service");
                return true;
            }
        } finally {
            dataBusLock.unlock();
        }
        bindBusService();
        // block returns as soon as bindCv is opened or the timeout passes; the timeout alone does
        // not mean failure, because dataBus is rechecked afterwards.
        bindCv.block(MAX_SVC_BIND_TIMEOUT);
        bindCv.close();
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                LogUtil.i(TAG, "bind the data bus service seccess");
                return true;
            }
        } finally {
            dataBusLock.unlock();
        }
        LogUtil.e(TAG, "failed to bind the data bus service");
        return false;
    }

    /**
     * True only when pkgName equals the package name of the current application. A null name or
     * missing application returns false without a report; a mismatch is logged and reported as a
     * package-name verification security error.
     */
    private boolean checkPkgNameValid(String pkgName) {
        if (pkgName == null) {
            LogUtil.e(TAG, "checkPkgNameValid param pkgName is null");
            return false;
        }
        boolean checkResult = false;
        Context applicationContext = ApplicationHelper.getCurrentApplication();
        if (applicationContext == null) {
            LogUtil.e(TAG, "Get Calling Application Failed! pkgName:" + pkgName);
            return false;
        }
        checkResult = pkgName.equals(applicationContext.getPackageName());

        // report security subsystem packname err
        if (!checkResult) {
            LogUtil.i(TAG, "checkPkgNameValid pkg:" + pkgName + ", app:"
                + applicationContext.getPackageName());
            new ReportConstructErrorType().reportDBSTransportErrro(
                ReportEvent.SecurityExceptionErrorCode.CALLAPP_PACKNAME_VERIFY_FAILED.getErrorCode(),
                applicationContext.getPackageName());
        }
        return checkResult;
    }

    /**
     * Full teardown: closes every session, unregisters and drops every session server, then
     * unlinks the death recipient and releases the binder.
     */
    private void clean() {
        SessionManager sm = SessionManager.getInstance();
        sm.closeSessionWithCondition(new SessionManager.SessionCondition() {
            @Override
            public boolean canBeClosed(SessionImpl session) {
                return session != null;
            }
        });
        removeAllEntry();
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                unlinkToDeath();
                releaseDataBusBinderProxy();
            }
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * The connection delivers the binder proxy into dataBus and wakes bindCv so a waiting
     * bindBusServiceSync can continue.
     */
    private ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                LogUtil.i(TAG, DATABUS_SERVICE_NAME + " connected");
                // Set without taking dataBusLock, so this callback is not held up by a
                // bindBusServiceSync caller (through init) that holds the lock while it waits.
                dataBus = IDataBus.Stub.asInterface(service);
                if (bindCv != null) {
                    bindCv.open();
                }
            }
            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // On the own system a disconnect is only logged; there the death recipient handles
                // recovery. Elsewhere the disconnect triggers reinit.
                if (SystemUtils.isOwnSystem()) {
                    LogUtil.i(TAG, "device " + DATABUS_SERVICE_NAME + " disconnected");
                    return;
                }

                LogUtil.i(TAG, "out device " + DATABUS_SERVICE_NAME + " disconnected");
                if (instance != null) {
                    instance.reinit();
                }
            }
        };
    }

    /**
     * Maps "netCfg" and "register" to "coap" and every other value to null.
     */
    private String getBigDataConnectType(String connectType) {
        switch (connectType) {
            case "netCfg":
                return "coap";
            case "register":
                return "coap";
            default:
                return null;
        }
    }

    /**
     * The read is done under dataBusLock so callers see the binder that a concurrent reinit or
     * init last published.
     */
    private IDataBus getDataBus() {
        dataBusLock.lock();
        try {
            return dataBus;
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Obtains the binder by the path that fits the device: a synchronous bind by intent with the
     * context from SystemUtils, or a ServiceManager lookup. The ServiceManager result may be null,
     * and callers check dataBus afterwards.
     */
    private void getDataBusBinderProxy() {
        if (!SystemUtils.isOwnSystem()) {
            context = SystemUtils.getMyContext();
            bindBusServiceSync();
        } else {
            dataBus = IDataBus.Stub.asInterface(getServiceFromManager(DATABUS_SERVICE_NAME));
        }
    }

    /**
     * Lazily creates the singleton, then calls init on every call. If the binder cannot be
     * obtained it returns null, not the instance, so callers must handle null.
     */
    public static NearbyInterface getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NearbyInterface();
                }
            }
        }
        int ret = instance.init();
        if (ret != 0) {
            LogUtil.e(TAG, "getInstance: init failed");
            return null;
        }
        return instance;
    }

    private ChannelListener getListener(String sessionName) {
        readLock.lock();
        try {
            return entryMap.get(sessionName);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Returns the entry for the channel, creating and storing one if absent, so the waiter and the
     * callback share one PendingSession whichever reaches waitQueue first.
     */
    private PendingSession getPendingSession(long channelId) {
        synchronized (waitQueue) {
            PendingSession ps = waitQueue.get(channelId);
            if (ps == null) {
                ps = new PendingSession(channelId);
                waitQueue.put(channelId, ps);
            }
            return ps;
        }
    }

    /**
     * Calls android.os.ServiceManager.getService through reflection and retries until a binder
     * appears or the budget runs out. For example, with nothing found the gaps are 500 ms each
     * until less than 500 ms remains; that remainder is slept once, and the next miss ends the
     * loop with about eleven lookups in five seconds.
     */
    private IBinder getServiceFromManager(String service) {
        LogUtil.i(TAG, "getServiceFromManager: " + service);
        IBinder obj = null;
        try {
            Class<?> manager = Class.forName("android.os.ServiceManager");
            Method method = manager.getMethod("getService", String.class);
            long end = SystemClock.uptimeMillis() + GET_SERVICE_TIMEOUT_MS;
            for (; ; ) {
                Object tmp = method.invoke(null, service);
                if (tmp instanceof IBinder) {
                    obj = (IBinder) tmp;
                    break;
                }
                // wait for service
                long left = end - SystemClock.uptimeMillis();
                // Clamps the remaining time into the range 0 to GET_SERVICE_SLEEP_MS; zero means
                // the deadline has passed.
                left = (left <= 0) ? 0 : ((left > GET_SERVICE_SLEEP_MS) ? GET_SERVICE_SLEEP_MS : left);
                if (left <= 0) {
                    break;
                } else {
                    SystemClock.sleep(left);
                }
            }
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            LogUtil.e(TAG, "failed to reflect " +
                service + " service from ServiceManager, reason: " + e.getMessage());
        }
        if (obj == null) {
            LogUtil.e(TAG, "Can not find " + service + " from ServiceManager");
            return null;
        }
        return obj;
    }

    /**
     * Idempotent under dataBusLock: returns 0 at once when a binder exists. Otherwise it acquires
     * one and links the death recipient, returning -1 if acquisition yields nothing.
     */
    private int init() {
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                return 0;
            }
            getDataBusBinderProxy();
            if (dataBus == null) {
                LogUtil.e(TAG, "init getService failed " + DATABUS_SERVICE_NAME);
                return -1;
            }
            linkToDeath();
            return 0;
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Replaces any previous recipient with a fresh one and links it to the current binder. A
     * RemoteException, raised when the remote binder has already died, is logged but still leaves
     * death set.
     */
    private void linkToDeath() {
        dataBusLock.lock();
        try {
            if (death != null) {
                death = null;
            }
            death = new ServiceDeathRecipient();
            if (dataBus != null) {
                dataBus.asBinder().linkToDeath(death, 0);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "Failed to link to death, error: " + e.getMessage());
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Tells the session server's ST listener that an existing session is open. Reaching the
     * listener requires the session's own name to be registered in entryMap and that entry to hold
     * an ST listener; a negative result is only logged.
     */
    private void notifySessionOpened(SessionImpl session) {
        int ret = -1;
        if (session == null) {
            LogUtil.e(TAG, "notifySessionOpened: session is null");
            return;
        }
        ChannelListener entry = entryMap.get(session.getMySessionName());
        if (entry == null) {
            LogUtil.e(TAG, "notifySessionOpened: channel listenr is null");
            return;
        }
        ISessionListenerST sessionListener = entry.getSessionListenerST();
        if (sessionListener == null) {
            LogUtil.e(TAG, "notifySessionOpened: session listenr is null");
            return;
        }
        ret = sessionListener.onSessionOpened(session);
        if (ret < 0) {
            LogUtil.e(TAG, "notifySessionOpened: call onSessionOpened failed");
            return;
        }
    }

    /**
     * The param must split on ';' into exactly two numbers. For example, "42;-7" records error
     * code -7 on pending channel 42 and then releases its waiter with null, so openSession copies
     * -7 into SoftBusErrCode. Malformed input is logged and ignored.
     */
    private void onEventOpenChannelFailed(String param) {
        String[] list = param.split(";");
        if (list.length != 2) {
            LogUtil.e(TAG, "onEventOpenChannelFailed: invalid param"
                + ", param numbers=" + list.length);
            return;
        }
        try {
            long channelId = Long.parseLong(list[0]);
            int code = Integer.parseInt(list[1]);
            setPendingSessionErrCode(channelId, code);
            setPendingSession(channelId, null);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "onEventOpenChannelFailed, NumberFormatException: invalid param"
                + ", param=" + param);
        }
    }

    /**
     * Recovery after losing the service. Every session is closed first, because its channels
     * belonged to the old binder; then the death link and binder are dropped, a new binder is
     * acquired and linked, and finally each session server is registered again.
     */
    private int reinit() {
        SessionManager sm = SessionManager.getInstance();
        sm.closeSessionWithCondition(new SessionManager.SessionCondition() {
            @Override
            public boolean canBeClosed(SessionImpl session) {
                return session != null;
            }
        });
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                unlinkToDeath();
                dataBus = null;
            }
            // Always true at this point, since the branch above cleared dataBus; reacquisition
            // follows the same path as init.
            if (dataBus == null) {
                getDataBusBinderProxy();
                if (dataBus == null) {
                    LogUtil.e(TAG, "init getService failed " + DATABUS_SERVICE_NAME);
                    return -1;
                }
                linkToDeath();
            }
        } finally {
            dataBusLock.unlock();
        }
        // Runs after dataBusLock is released; addChannelListener reads the new binder through
        // getDataBus.
        return addAllEntry();
    }

    /**
     * Only the intent-bound path has a service connection to unbind; on the own system the
     * reference is simply dropped.
     */
    private void releaseDataBusBinderProxy() {
        if (!SystemUtils.isOwnSystem()) {
            unbindBusService();
        }
        dataBus = null;
    }

    /**
     * Removes each entry through the iterator, which is the safe way to remove while iterating a
     * HashMap, and unregisters it from the service under the same write lock. Remote failures do
     * not stop the loop.
     */
    private int removeAllEntry() {
        writeLock.lock();
        try {
            ChannelListener l;
            Iterator<Map.Entry<String, ChannelListener>> it = entryMap.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                l = it.next().getValue();
                it.remove();
                removeChannelListener(l.getPkgName(), l.getSessionName());
            }
        } finally {
            writeLock.unlock();
        }
        return 0;
    }

    /**
     * Unregisters one session server from the service. Returns -1 when no binder exists or a
     * RemoteException occurs, otherwise the service's result.
     */
    private int removeChannelListener(String pkgName, String sessionName) {
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "removeChannelListener: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.removeChannelListener(pkgName, sessionName);
            if (ret < 0) {
                LogUtil.e(TAG, "removeChannelListener: failed " + sessionName);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "removeChannelListener:" + sessionName + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Returns false when the name is not present, which lets removeSessionServer detect a
     * concurrent removal.
     */
    private boolean removeEntry(String sessionName) {
        boolean ret = false;
        writeLock.lock();
        try {
            if (entryMap.get(sessionName) != null) {
                entryMap.remove(sessionName);
                ret = true;
            }
        } finally {
            writeLock.unlock();
        }
        LogUtil.i(TAG, "removeEntry: succ=" + ret + " name=" + sessionName);
        return ret;
    }

    /**
     * Called by waitForSession once the result has been read, so a later open that reuses the same
     * channel id starts with a new entry.
     */
    private void removePendingSession(long channelId) {
        synchronized (waitQueue) {
            waitQueue.remove(channelId);
        }
    }

    /**
     * A success for an unknown channel creates the entry so an opener that arrives late still
     * finds it. A null result for an unknown channel is dropped, because there is no waiter to
     * release.
     */
    private void setPendingSession(long channelId, SessionImpl session) {
        synchronized (waitQueue) {
            PendingSession ps = waitQueue.get(channelId);
            if ((ps == null) && (session != null)) {
                ps = new PendingSession(channelId);
                waitQueue.put(channelId, ps);
            }
            if (ps != null) {
                ps.setSession(session);
            }
        }
    }

    /**
     * Records a failure code only for a channel that already has a pending entry; otherwise the
     * code is discarded.
     */
    private void setPendingSessionErrCode(long channelId, int errCode) {
        synchronized (waitQueue) {
            PendingSession ps = waitQueue.get(channelId);
            if (ps != null) {
                ps.setErrCode(errCode);
            }
        }
    }

    /**
     * Unbinds only when a binder, context and connection all exist. It then shuts down the
     * callback pool and clears serviceConn, so the next bindBusService builds a new connection and
     * pool.
     */
    private void unbindBusService() {
        dataBusLock.lock();
        try {
            if (dataBus != null && context != null && serviceConn != null) {
                context.unbindService(serviceConn);
            } else {
                LogUtil.e(TAG, "unbindBusService: bad context or is not bound or serviceconn is null");
            }
            if (threadPool != null) {
                threadPool.shutdownNow();
                threadPool = null;
            }
            if (serviceConn != null) {
                LogUtil.v(TAG, "release service connection");
                serviceConn = null;
            }
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Unlinks and clears the current death recipient. NoSuchElementException, thrown when that
     * recipient is not linked to the binder, is logged as a warning and treated as already
     * released.
     */
    private void unlinkToDeath() {
        dataBusLock.lock();
        try {
            if (death != null) {
                if (dataBus != null) {
                    dataBus.asBinder().unlinkToDeath(death, 0);
                }
                death = null;
            }
        } catch (NoSuchElementException e) {
            // In this case death is not reset to null, because the exception skips the assignment
            // above; linkToDeath replaces it later.
            LogUtil.w(TAG, "death recipient is already released");
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Reads the session stored by the accept callback (null on refusal or failure) and removes the
     * channel's entry. With a null PendingSession it returns null.
     */
    private SessionImpl waitForSession(PendingSession ps, long channelId) {
        SessionImpl session = null;
        if (ps != null) {
            LogUtil.i(TAG, "wait for session id: " + channelId);
            session = ps.getSession();
            removePendingSession(channelId);
        }
        return session;
    }

    /**
     * Only route type 2 is accepted; any other value, or an empty session name, returns -1 without
     * calling the service. On a RemoteException the result is -1.
     */
    public int closeChannel(String mySessionName, String peerSessionName, int routeType) {
        if (TextUtils.isEmpty(mySessionName) || TextUtils.isEmpty(peerSessionName)
            || (routeType != 2)) {
            LogUtil.e(TAG, "closeChannel: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "closeChannel: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.closeChannel(mySessionName, peerSessionName, routeType);
            if (ret != 0) {
                LogUtil.e(TAG, "closeChannel: failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeChannel: RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Passes the FileChannel to the service to close it; unlike the id-based closes, there is no
     * local argument check.
     */
    public int closeFileChannel(FileChannel channelInfo) {
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "closeFileChannel: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.closeFileChannel(channelInfo);
            if (ret < 0) {
                LogUtil.e(TAG, "closeFileChannel failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeFileChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Closes by peer device id; an empty id returns -1 locally.
     */
    public int closeMatterChannel(final String peerDeviceId) {
        if (TextUtils.isEmpty(peerDeviceId)) {
            LogUtil.e(TAG, "closeMatterChannel: device id is null");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "closeMatterChannel: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.closeMatterChannel(peerDeviceId);
            if (ret < 0) {
                LogUtil.e(TAG, "closeMatterChannel failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeMatterChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Id-based close: a negative id returns -1 without a remote call, and the service's result is
     * returned otherwise.
     */
    public int closeNstackxChannel(long channelId) {
        if (channelId < 0) {
            LogUtil.e(TAG, "closeNstackxChannel: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "closeNstackxChannel: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.closeNstackxChannel(channelId);
            if (ret < 0) {
                LogUtil.e(TAG, "closeNstackxChannel failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeNstackxChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    public int closeProxyChannel(long channelId) {
        if (channelId < 0) {
            LogUtil.e(TAG, "closeProxyChannel: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "closeProxyChannel: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.closeProxyChannel(channelId);
            if (ret < 0) {
                LogUtil.e(TAG, "closeProxyChannel failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeProxyChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    public int closeSheerChannel(long channelId) {
        if (channelId < 0) {
            LogUtil.e(TAG, "closeSheerChannel: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "closeSheerChannel: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.closeSheerChannel(channelId);
            if (ret < 0) {
                LogUtil.e(TAG, "closeSheerChannel failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeSheerChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Closes by peer device id; an empty id returns -1 locally.
     */
    public int closeThirdDevChannel(final String peerDeviceId) {
        if (TextUtils.isEmpty(peerDeviceId)) {
            LogUtil.e(TAG, "closeThirdDevChannel: device id is null");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "closeThirdDevChannel: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.closeThirdDevChannel(peerDeviceId);
            if (ret < 0) {
                LogUtil.e(TAG, "closeThirdChannel failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeThirdChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Closes by node id; an empty id returns -1 locally.
     */
    public int closeVChannel(final String nodeID) {
        if (TextUtils.isEmpty(nodeID)) {
            LogUtil.e(TAG, "closeVChannel: device id is null");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "closeVChannel: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.closeVChannel(nodeID);
            if (ret < 0) {
                LogUtil.e(TAG, "closeVChannel failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeVChannel RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Returns the code that the last failing open or channel request stored in SoftBusErrCode.
     */
    public int getErrorCode() {
        return SoftBusErrCode.getErrorCode();
    }

    /**
     * Returns an empty string on a negative id, when no binder exists, or after a RemoteException;
     * otherwise it returns the service's string.
     */
    public String getNstackxQoEInfo(long channelId) {
        String ret = "";
        if (channelId < 0) {
            LogUtil.e(TAG, "sendNstackxMessage: invalid param");
            return ret;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendNstackxMessage: binder is null");
            return ret;
        }
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.getNstackxQoEInfo(channelId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendNstackxMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Returns null when the name has no registered session server, which the ST open path treats
     * as a package mismatch.
     */
    public String getPkgNameBySessionName(String sessionName) {
        String ret = null;
        ChannelListener entry = getListener(sessionName);
        if (entry == null) {
            LogUtil.e(TAG, "getPkgNameBySessionName can't find " + sessionName);
        } else {
            ret = entry.getPkgName();
        }
        return ret;
    }

    /**
     * Closes every session opened under this name before removing the local entry and
     * unregistering from the service. If a concurrent call removes the entry first, this returns
     * -1 after the sessions are already closed.
     */
    public int removeSessionServer(String pkgName, final String sessionName) {
        if (getListener(sessionName) == null) {
            LogUtil.e(TAG, "removeSessionServer: already removed " + sessionName);
            return -1;
        }
        SessionManager sm = SessionManager.getInstance();
        sm.closeSessionWithCondition(new SessionManager.SessionCondition() {
            @Override
            public boolean canBeClosed(SessionImpl session) {
                if (session == null) {
                    return false;
                }
                return sessionName.equals(session.getMySessionName());
            }
        });
        if (!removeEntry(sessionName)) {
            LogUtil.e(TAG, "removeSessionServer: removeEntry failed " + sessionName);
            return -1;
        }
        removeChannelListener(pkgName, sessionName);
        return 0;
    }

    /**
     * Forwards both rate values to the service; no local range checks are made.
     */
    public int sendDFileRate(int rate, int currRate) {
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendDFileRate: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendDFileRate(rate, currRate);
            if (ret < 0) {
                LogUtil.e(TAG, "sendDFileRate failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendDFileRate RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Needs a non-negative channel id, a message and a non-empty node id. The service call takes
     * node id, message and channel id in that order.
     */
    public int sendMatterDevMessage(long channelId, byte[] message, String nodeId) {
        if (channelId < 0 || message == null || TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "sendMatterDevMessage: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendMatterDevMessage: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendMatterMessage(nodeId, message, channelId);
            if (ret != 0) {
                LogUtil.e(TAG, "sendMatterDevMessage failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendMatterDevMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Same checks as sendMessage, with the isEncrypt choice passed through to the service.
     */
    public int sendMessageEncrypt(long channelId, byte[] message, int flags, boolean isEncrypt) {
        if (channelId < 0 || message == null) {
            LogUtil.e(TAG, "sendSheerMessage: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendSheerMessage: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendMessageEncrypt(channelId, message, flags, isEncrypt);
            if (ret != 0) {
                LogUtil.e(TAG, "sendSheerMessage failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendSheerMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Requires a non-negative id and a message. A negative service result is logged, while a
     * positive one is returned without a log.
     */
    public int sendNstackxMessage(long channelId, StubMessage msg) {
        if (channelId < 0 || msg == null) {
            LogUtil.e(TAG, "sendNstackxMessage: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendNstackxMessage: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendNstackxMessage(channelId, msg);
            if (ret < 0) {
                LogUtil.e(TAG, "sendNstackxMessage failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendNstackxMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Uses the service's sendProxyMessageEx entry point; any nonzero result is logged as a
     * failure.
     */
    public int sendProxyMessage(long channelId, StubMessage msg, int flags) {
        if (channelId < 0 || msg == null) {
            LogUtil.e(TAG, "sendProxyMessage: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendProxyMessage: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendProxyMessageEx(channelId, msg, flags);
            if (ret != 0) {
                LogUtil.e(TAG, "sendProxyMessage failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendProxyMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Same checks as sendMatterDevMessage, but the service receives the channel id first.
     */
    public int sendThirdDevMessage(long channelId, byte[] message, String nodeId) {
        if (channelId < 0 || message == null || TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "sendThirdDevMessage: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendThirdDevMessage: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendThirdDevMessage(channelId, message, nodeId);
            if (ret != 0) {
                LogUtil.e(TAG, "sendThirdDevMessage failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendThirdDevMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Same checks as the other node-addressed sends; the parameter order here is node id, message,
     * channel id.
     */
    public int sendVMessage(String nodeId, byte[] message, long channelId) {
        if (channelId < 0 || message == null || TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "sendVMessage: invalid param");
            return -1;
        }
        IDataBus binder = getDataBus();
        if (binder == null) {
            LogUtil.e(TAG, "sendVMessage: binder is null");
            return -1;
        }
        int ret = -1;
        long identity = Binder.clearCallingIdentity();
        try {
            ret = binder.sendVMessage(nodeId, message, channelId);
            if (ret != 0) {
                LogUtil.e(TAG, "sendVMessage failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendVMessage RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }

    /**
     * Asks the service to unbind for the given package, but only if that package is the running
     * application; a mismatch is reported by checkPkgNameValid and returns -1.
     */
    public int unbindRemoteService(String pkgName) {
        int ret = -1;
        if (!checkPkgNameValid(pkgName)) {
            LogUtil.e(TAG, "unbindRemoteService: checkPkgNameValid failed");
            return ret;
        }
        IDataBus dataBus = getDataBus();
        if (dataBus == null) {
            LogUtil.e(TAG, "unbindRemoteService: binder is null");
            return ret;
        }
        long identity = Binder.clearCallingIdentity();
        try {
            ret = dataBus.unbindRemoteService(pkgName);
            if (ret < 0) {
                LogUtil.e(TAG, "unbindRemoteService failed ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "unbindRemoteService RemoteException:" + e.getMessage());
        }
        Binder.restoreCallingIdentity(identity);
        return ret;
    }
}
