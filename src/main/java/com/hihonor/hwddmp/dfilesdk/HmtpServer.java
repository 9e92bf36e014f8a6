/*
 * Wraps a native HMTP server instance, identified by an integer id, and drives it from Java. A
 * start method creates the native instance from the IP and session key, can set its root
 * directory, and reads its port. It then posts a start message so that a dedicated handler thread
 * registers an adapter forwarding native callbacks to the caller's listener. stop() posts a second
 * message, and the same thread stops the native instance, resets the port and quits itself. Start,
 * running and stopped flags prevent a double start and keep the running flag false once stopped.
 */
package com.hihonor.hwddmp.dfilesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Server for HMTP */
public class HmtpServer {
    private static final String TAG = "DFileServer";
    /**
     * Combines the first four bytes big-endian into an int, e.g. {0x00,0x00,0x1F,0x90} gives
     * 0x1F90 = 8080. Masking with 0xFF keeps a negative byte such as 0x90 (-112) from
     * sign-extending over the higher bits. The array needs at least four elements.
     */
    private static int byte2Int(byte[] bytes) {
        int port = 0;
        for (int i = 0; i < INT_BYTE_NUM; i++) {
            port = (port << BYTE_BIT_LEN) | (bytes[i] & BYTE_MASK);
        }
        return port;
    }
    /**
     * -1 until a native instance is created; the handler skips every message while it is negative.
     */
    private int mDfileId = -1;
    private final HmtpServerHandler mHandler;
    private static final int BYTE_BIT_LEN = 8;
    private static final int BYTE_MASK = 0xFF;
    private final HandlerThread mHandlerThread;
    private boolean mIsRunning = false;
    private boolean mIsStarted = false;

    /**
     * Once true, setRunning ignores further changes, so the running flag cannot go back to true
     * after a stop.
     */
    private boolean mIsStopped = false;

    private AtomicBoolean mIsStoppedNative = new AtomicBoolean(false);

    private static final int INT_BYTE_NUM = 4;
    private HmtpStateCallback mHmtpStateCallback = null;

    private HmtpServerStatesListener mHmtpServerStateListener = null;

    private static final int MSG_START_HMTP_SERVER = 2;
    private static final int MSG_STOP_HMTP_SERVER = 3;
    private String mRootDir;
    private String mServerIp = null;
    private int mServerPort = -1;
    private byte[] mSessionKey = null;

    private static final int STREAM_NUMBER = 2;

    public HmtpServer(String ip, byte[] session_key) {
        HmtpSdkLog.d(TAG, "DfileServer entered.");
        this.mServerIp = ip;
        this.mSessionKey = session_key;
        // The thread is started before getLooper, which blocks until the looper exists; all start
        // and stop messages are processed on this thread.
        mHandlerThread = new HandlerThread("DFileServerHandler");
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        // Without a looper, mHandler stays null and stop() only logs; JNI is loaded only on the
        // looper path.
        if (looper != null) {
            mHandler = new HmtpServerHandler(looper);
            if (!HmtpNativeInterface.loadJni()) {
                HmtpSdkLog.e(TAG, "load jni faild.");
            }
        } else {
            mHandler = null;
        }
    }

    private void setHmtpStateCallback(HmtpServerStatesListener listener) {
        mHmtpServerStateListener = listener;
        // Adapts the native callback interface to the public listener one method at a time; a
        // rename request returns the listener's chosen path to the native side.
        mHmtpStateCallback = new HmtpStateCallback() {
            @Override
            public void onStarted(int code, String s) {
                listener.onStarted(code, s);
            }

            @Override
            public void onStopped(int code, String s) {
                HmtpSdkLog.e(TAG, "ready to close server socket");
                listener.onStopped(code, s);
            }

            @Override
            public void onRecvFile(String file) {
                HmtpSdkLog.d(TAG, "onReceiveFile.");
                listener.onReceiveFile(file);
            }

            @Override
            public void onRecvTarPath(String tarPath) {
                listener.onReceiveTarPath(tarPath);
            }

            @Override
            public void onProgress(long progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onTransferRate(int rate) {

            }

            @Override
            public void onError(int errorType, int errorCode) {
                HmtpSdkLog.d(TAG, "onError.");
                listener.onError(errorType, errorCode);
            }

            @Override
            public String onRenameFile(String s) {
                HmtpSdkLog.d(TAG, "enter onRenameFile");
                return listener.onRenameFile(s);
            }

            @Override
            public void onFileListReceived(String[] strings) {
                HmtpSdkLog.d(TAG, "enter onFileListReceived");
                listener.onFileListReceived(strings);
            }

            @Override
            public void onUploadOneFileStart(String fileName, String fileSize) {}

            @Override
            public void onUploadOneFileProgress(String fileName, long totalSize, long fileSize) {
                HmtpSdkLog.d(TAG, "enter onUploadOneFileProgress");
                listener.onFileTransProgress(fileName, totalSize, fileSize);
            }

            @Override
            public void onUploadOneFileFinished(int errorType, String fileName, String fileSize) {}
        };
        // Registration with the native instance happens on the handler thread, so mDfileId must
        // already be set: the handler drops the message while it is negative.
        Message msg = Message.obtain();
        msg.what = MSG_START_HMTP_SERVER;
        mHandler.sendMessage(msg);
    }

    private void setRunning(boolean running) {
        if (!mIsStopped) {
            HmtpSdkLog.d(TAG, "setRunning running = " + Boolean.toString(running));
            mIsRunning = running;
        }
    }

    private void setStart(boolean start) {
        mIsStarted = start;
    }

    private void setStop(boolean stop) {
        mIsStopped = stop;
    }

    public void setRateLimit(int speed){
    };

    /**
     * Creates the native instance and configures it in a fixed order: root directory, callback
     * registration message, then port lookup. A null rootDir returns before any native instance is
     * created, and a second call while started only logs.
     */
    public void start(String rootDir, HmtpServerStatesListener listener) {
        HmtpSdkLog.d(TAG, "startServer");
        if (!mIsStarted) {
            if (rootDir == null) {
                HmtpSdkLog.e(TAG, "start() rootDir == null");
                setStart(false);
                return;
            }
            mDfileId = hmtpServerNative(mServerIp, mSessionKey);
            mRootDir = rootDir;

            setRootDir(mRootDir);
            HmtpSdkLog.d(TAG, "startServer rootDir is " + mRootDir);
            setHmtpStateCallback(listener);
            setServerPort(getServerPortNative(mDfileId));
            setStart(true);
            setRunning(true);
        } else {
            HmtpSdkLog.e(TAG, "server start again while server has already started");
        }
    }

    public boolean setRootDir(String rootDir) {
        // The native call returns 0 on success; any other value maps to false.
        return hmtpServerSetRootPathNative(mDfileId, rootDir) == 0;
    }

    public boolean setRootDirWithType(List<String> pathArgs, int[] specialDirType, int groupID) {
        return hmtpServerSetRootPathWithTypeNative(mDfileId, pathArgs, specialDirType, groupID) == 0;
    }

    private void releaseResource() {
        if (mHandlerThread == null) {
            return;
        }
        // quit discards messages not yet handled, so a start or stop posted after this point is
        // never processed.
        if (!mHandlerThread.quit()) {
            HmtpSdkLog.e(TAG, "stop handler failed");
        }
    }

    /**
     * Same sequence without a root directory; root paths can be set afterwards through setRootDir
     * or setRootDirWithType once mDfileId is valid.
     */
    public void start(HmtpServerStatesListener listener) {
        HmtpSdkLog.d(TAG, "startServer");
        if (!mIsStarted) {
            mDfileId = hmtpServerNative(mServerIp, mSessionKey);
            setHmtpStateCallback(listener);
            setServerPort(getServerPortNative(mDfileId));
            setStart(true);
            setRunning(true);
        } else {
            HmtpSdkLog.e(TAG, "server start again while server has already started");
        }
    }

    /**
     * Stopping is asynchronous: this only posts a message, so isRunning can still report true
     * until the handler thread processes it.
     */
    public void stop() {
        if(mHandler == null)
        {
            HmtpSdkLog.e(TAG, "server stop mHandler null");
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_STOP_HMTP_SERVER;
        mHandler.sendMessage(msg);
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public int getDFileId() {
        return mDfileId;
    }

    public int getServerPort() {
        return mServerPort;
    }

    /**
     * Runs on the handler thread. setRunning(false) must come before setStop(true), because
     * setRunning is ignored once stopped. If the server never started, only the thread is
     * released.
     */
    private void stopDfileServer(int id) {
        if (mIsStarted) {
            setRunning(false);
            setStart(false);
            setStop(true);
            if (id < 0) {
                HmtpSdkLog.e(TAG, "setStateCallback failed, mDfileId is " + id);
                return;
            }

            hmtpServerStopNative(id);
            // -1 marks that no port is in use.
            setServerPort(-1);
            HmtpSdkLog.i(TAG, "stop dftp server successfully");
        }
        releaseResource();
    }

    private void setStateCallback(int id, HmtpStateCallback callback) {
        HmtpSdkLog.i(TAG, "setStateCallback");
        if (id < 0) {
            HmtpSdkLog.e(TAG, "setStateCallback failed, mDfileId is " + id);
            return;
        }
        hmtpSetStateCallbackNative(id, callback);
    }

    public void setServerPort(int port) {
        mServerPort = port;
    }

    /**
     * Returns the id that every other native call takes; a negative id makes the handler ignore
     * messages.
     */
    public native int hmtpServerNative(String ip, byte[] session_key);

    public native int hmtpServerSetRootPathNative(int id, String path);

    public native int hmtpServerSetRootPathWithTypeNative(int id, List<String> pathArgs, int[] specialDirType, int groupID);

    public native int hmtpServerStopNative(int id);

    public native int hmtpSetStateCallbackNative(int id, HmtpStateCallback callback);

    public native int getServerPortNative(int id);

    @NBSInstrumented
    public class HmtpServerHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private HmtpServerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The instrumentation pre and post hooks bracket every exit, including the early
            // return below.
            NBSRunnableInstrumentation.preRunMethod(this);
            if(mDfileId < 0)
            {
                HmtpSdkLog.e(TAG, "can not handle message, mDfileId is " + mDfileId);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            switch (msg.what) {
                case MSG_START_HMTP_SERVER:
                    setStateCallback(mDfileId, mHmtpStateCallback);
                    break;
                case MSG_STOP_HMTP_SERVER:
                    stopDfileServer(mDfileId);
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * Posts a message with zero delay; handleMessage switches only on what, so arg is carried
         * but not read there.
         */
        public void sendMessage(int command, Object arg) {
            Message msg = Message.obtain();
            msg.what = command;
            msg.obj = arg;
            sendMessageDelayed(msg, 0);
        }
    }
}
