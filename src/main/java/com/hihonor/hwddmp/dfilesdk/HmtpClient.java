/*
 * Wraps a native file-transfer client for Android. The constructor starts a HandlerThread and
 * loads the native libraries. start() creates the native instance on the caller's thread, stores
 * its id in mDfileId and registers a callback that forwards native events to the caller's
 * listener. Each send method copies its arguments into a Message and posts it; the handler thread
 * then calls the matching native send with mDfileId. stop() posts a message that stops the native
 * client and quits the thread. start() must run before any send, because the handler drops every
 * send while mDfileId is still negative.
 */
package com.hihonor.hwddmp.dfilesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * dfile sdk client 端
 *
 */
public class HmtpClient {
    /**
     * Passed to HmtpSdkLog, which puts it in front of each message and logs everything under its
     * own tag.
     */
    private static final String TAG = "DFileClient";

    /**
     * This and the next two constants drive byte2Int: four bytes per int, eight bits per byte, and
     * a mask that strips sign extension from each byte.
     */
    private static final int INT_BYTE_NUM = 4;

    private static final int BYTE_BIT_LEN = 8;

    private static final int BYTE_MASK = 0x000000ff;

    /**
     * Set true by start() and false by stopDfileClient() on the handler thread, always through
     * setRunning, which ignores writes once mIsStopped is true.
     */
    private boolean mIsRunning = false;

    private boolean mIsStarted = false;

    private boolean mIsStopped = false;

    private volatile boolean mIsStarting = false;

    private HmtpStateCallback mHmtpStateCallback = null;

    private AtomicBoolean mIsStopSend = new AtomicBoolean(false);

    private HmtpClientStatesListener mHmtpClientStateListener = null;

    /**
     * The server address, port and key are kept until start() hands them to hmtpClientNative.
     */
    private String mServerIP = null;

    private int mServerPort = -1;

    /**
     * This field and mRemotePath hold the paths from the latest sendFile or sendFileWithType call.
     */
    private String mLocalPath = null;

    private String mRemotePath = null;

    /**
     * Id of the native instance returned by hmtpClientNative; stays -1 until start(), and every
     * handler send path refuses to run while it is negative.
     */
    private int mDfileId = -1;

    private byte[] mSessionKey = null;

    /**
     * 消息method定义
     */
    private static final int BASE = 200;
    
    /**
     * Message codes dispatched by HmtpClientHandler.handleMessage; BASE + n gives values 201 to
     * 208.
     */
    private static final int MSG_METHOD_POST = BASE + 1;

    private static final int MSG_METHOD_DEL = BASE + 2;

    private static final int MSG_STOP_HMTP_CLIENT = BASE + 3;

    private static final int MSG_METHOD_POST_TO_TAR = BASE + 4;

    private static final int MSG_METHOD_POST_WITH_TYPE = BASE + 5;

    private static final int MSG_METHOD_POST_TO_TAR_WITH_TYPE = BASE + 6;

    private static final int MSG_METHOD_POST_FILES = BASE + 7;

    private static final int MSG_METHOD_POST_FILES_WITH_TYPE = BASE + 8;

    /**
     * Null when the HandlerThread gave no looper; every public send, delete and stop method checks
     * for this and returns early.
     */
    private final HmtpClientHandler mHandler;

    /**
     * All native send and stop calls run on this thread; releaseResource quits it.
     */
    private final HandlerThread mHandlerThread;

    /**
     * Copies the caller's path list, so later changes by the caller do not reach a message that is
     * already queued.
     */
    public static class LittleFiles {
        private List<String> localPaths;

        private String remotePath;

        private LittleFiles(List<String> localPaths, String remotePath) {
            this.localPaths = new ArrayList<>(localPaths);
            this.remotePath = remotePath;
        }
    }

    /**
     * Copies both lists; this class does not check that they have the same size.
     */
    public static class InnerFileList {
        private List<String> localPaths;

        private List<String> remotePaths;

        private InnerFileList(List<String> localPaths, List<String> remotePaths) {
            this.localPaths = new ArrayList<>(localPaths);
            this.remotePaths = new ArrayList<>(remotePaths);
        }
    }
    
    /**
     * Do not operate the data in the thread.
     */
    @NBSInstrumented
    public class HmtpClientHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Built only by the HmtpClient constructor, on the HandlerThread's looper.
         */
        private HmtpClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Instrumentation calls wrap the whole dispatch: the pre-call comes before the switch
            // and the post-call after it.
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            // Any code without a case falls through to default and is dropped.
            switch (msg.what) {
                case MSG_METHOD_POST:
                    startSendFile(msg);
                    break;
                case MSG_STOP_HMTP_CLIENT:
                    stopDfileClient();
                    break;
                case MSG_METHOD_POST_TO_TAR:
                    startSendTarFiles(msg);
                    break;
                case MSG_METHOD_POST_WITH_TYPE:
                    startSendFileWithType(msg);
                    break;
                case MSG_METHOD_POST_TO_TAR_WITH_TYPE:
                    startSendTarFilesWithType(msg);
                    break;
                case MSG_METHOD_POST_FILES:
                    startSendFiles(msg);
                    break;
                case MSG_METHOD_POST_FILES_WITH_TYPE:
                    startSendFilesWithType(msg);
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        private void sendMessage(int what, int arg1, int arg2) {
            Message msg = mHandler.obtainMessage(what, arg1, arg2);
            msg.sendToTarget();
        }

        /**
         * Posts with zero delay and arg1/arg2 set to 0; sendFile, sendFilesToTar and deleteFile
         * use this overload.
         */
        private void sendMessage(int what, Object object) {
            sendMessageDelayed(what, 0, 0, object, 0);
        }

        private void sendMessageDelayed(int what, int arg1, int arg2, Object object, long delayMillis) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = object;
            // Calls Handler's own sendMessageDelayed(Message, long), not this class's
            // five-argument overload.
            sendMessageDelayed(msg, delayMillis);
        }

        /**
         * Returns silently when msg.obj is not an HmtpClientFile, so a message built by other code
         * with the wrong payload is ignored.
         */
        private void startSendFile(Message msg) {
            if (!(msg.obj instanceof HmtpClientFile)) {
                return;
            }
            HmtpClientFile clientFile = (HmtpClientFile) msg.obj;
            String localPath = clientFile.mLocalFilePath;
            String remotePath = clientFile.mRemoteFilePath;
            HmtpSdkLog.d(TAG, "send file localpath:" + localPath + " remotepath: " + remotePath);
            if (mDfileId < 0) {
                HmtpSdkLog.e(TAG, "failed to send file, mDfileId is " + mDfileId);
                return;
            }
            // The last argument, mode 1, is the same value passed by every send path here that
            // takes a mode.
            sendFileNative(mDfileId, localPath, remotePath, 1);
        }

        private void startSendFileWithType(Message msg) {
            if (!(msg.obj instanceof HmtpClientFile)) {
                return;
            }
            HmtpClientFile clientFile = (HmtpClientFile) msg.obj;
            String localPath = clientFile.mLocalFilePath;
            String remotePath = clientFile.mRemoteFilePath;
            // The type is read from arg1, which sendFileWithType sets to the same fileType it
            // stores in the HmtpClientFile.
            int type = msg.arg1;
            HmtpSdkLog.d(TAG, "send file localpath:" + localPath + " remotepath: " + remotePath);
            if (mDfileId < 0) {
                HmtpSdkLog.e(TAG, "failed to send file, mDfileId is " + mDfileId);
                return;
            }
            sendFileWithTypeNative(mDfileId, localPath, remotePath, type, 1);
        }

        private void startSendFiles(Message msg) {
            if (!(msg.obj instanceof InnerFileList)) {
                return;
            }
            InnerFileList files = (InnerFileList) msg.obj;
            HmtpSdkLog.d(TAG, "send files");
            if (mDfileId < 0) {
                HmtpSdkLog.e(TAG, "failed to send file, mDfileId is " + mDfileId);
                return;
            }
            // The copied lists go to native unchanged; the handler does not check their sizes or
            // contents.
            sendFileListNative(mDfileId, files.localPaths, files.remotePaths, 1);
        }

        private void startSendFilesWithType(Message msg) {
            if (!(msg.obj instanceof InnerFileList)) {
                return;
            }
            InnerFileList files = (InnerFileList) msg.obj;
            int type = msg.arg1;
            HmtpSdkLog.d(TAG, "send files with type");
            if (mDfileId < 0) {
                HmtpSdkLog.e(TAG, "failed to send file, mDfileId is " + mDfileId);
                return;
            }
            sendFileListWithTypeNative(mDfileId, files.localPaths, files.remotePaths, type,
                    1);
        }

        /**
         * Makes no native call; after the payload check it only writes two log lines.
         */
        private void startSendTarFiles(Message msg) {
            if (!(msg.obj instanceof LittleFiles)) {
                return;
            }
            HmtpSdkLog.e(TAG, "called an obsolete function");
            HmtpSdkLog.d(TAG, "send little files ");
        }

        private void startSendTarFilesWithType(Message msg) {
            if (!(msg.obj instanceof LittleFiles)) {
                return;
            }
            LittleFiles littleFiles = (LittleFiles) msg.obj;
            int type = msg.arg1;
            HmtpSdkLog.d(TAG, "send little files with type");
            if (mDfileId < 0) {
                HmtpSdkLog.e(TAG, "failed to send file, mDfileId is " + mDfileId);
                return;
            }
            // Sends every local path into one remote path, with the type from arg1; this native
            // call takes no mode argument.
            sendFileToTarWithTypeNative(mDfileId, littleFiles.localPaths, littleFiles.remotePath, type);
        }
    }

    /**
     * Written on the caller's thread in start() and on the handler thread in stop, so a read here
     * may trail a stop that is still pending.
     */
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Returns -1 before start(); after start() it returns whatever hmtpClientNative gave back.
     */
    public int getDFileId() {
        return mDfileId;
    }

    public HmtpClient(String ip, int port, byte[] key) {
        HmtpSdkLog.d(TAG, "DfileClient entered. ");
        mServerIP = ip;
        mServerPort = port;
        mSessionKey = key;
        // getLooper() below waits until the thread has its looper ready, and returns null if the
        // thread is not alive.
        mHandlerThread = new HandlerThread("DfileMonitor");
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        if (looper != null) {
            mHandler = new HmtpClientHandler(looper);
            // A load failure is only logged, so construction still finishes and the native calls
            // made later depend on the libraries being present.
            if (!HmtpNativeInterface.loadJni()) {
                HmtpSdkLog.e(TAG, "load jni faild.");
            }
        } else {
            mHandler = null;
        }
    }

    /**
     * Reads the first four bytes as a big-endian int. Example: {0x01, 0x02, 0x03, 0x04} gives
     * (0x01<<24)|(0x02<<16)|(0x03<<8)|0x04 = 0x01020304, and 0xFF becomes 255 rather than -1
     * because of the mask. The array needs at least four bytes.
     */
    private static int byte2Int(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < INT_BYTE_NUM; i++) {
            int shift = (INT_BYTE_NUM - 1 - i) * BYTE_BIT_LEN;
            value |= ((int) bytes[i] & BYTE_MASK) << shift;
        }
        return value;
    }

    private void releaseResource() {
        if (mHandlerThread == null) {
            return;
        }
        // quit() ends the looper without running messages still in the queue, so sends posted
        // behind the stop message never run.
        if (!mHandlerThread.quit()) {
            HmtpSdkLog.e(TAG, "handler quit failed");
        }
    }

    /**
     * Every id parameter below expects the value this call returns and start() stores in mDfileId.
     */
    public native int hmtpClientNative(String ip, int port, byte[] key);

    public native int sendFileNative(int id, String localPath, String remotePath, int mode);

    public native int sendFileWithTypeNative(int id, String localPath, String remotePath, int type, int mode);

    public native int sendFileListNative(int id, List<String> localPaths, List<String> remotePaths, int mode);

    public native int sendFileListWithTypeNative(int id, List<String> localPaths, List<String> remotePaths, int type,
                                                 int mode);

    public native int sendFileToTarWithTypeNative(int id, List<String> localPaths, String remotePath, int type);

    public native int hmtpClientStopNative(int id);

    public native int hmtpSetStateCallbackNative(int id, HmtpStateCallback stateCallback);

    /**
     * Builds an adapter that passes sender-side events to stateListener and leaves the
     * receive-side callbacks empty. It needs mDfileId to be set already, which start() ensures by
     * calling hmtpClientNative first.
     */
    private void setHmtpStateCallback(HmtpClientStatesListener stateListener) {
        mHmtpClientStateListener = stateListener;
        mHmtpStateCallback = new HmtpStateCallback() {
            @Override
            public void onUploadOneFileStart(String localPath, String remotePath) {
                HmtpSdkLog.d(TAG, "onUploadOneFileStart.");
                // stateListener is the listener captured from start(), which has already rejected
                // null.
                stateListener.onUploadOneFileStart(localPath, remotePath);
            }

            @Override
            public void onUploadOneFileFinished(int errCode, String localPath, String remotePath) {
                HmtpSdkLog.d(TAG, "onUploadOneFileFinished.");
                stateListener.onUploadOneFileFinished(errCode, localPath, remotePath);
            }

            @Override
            public void onUploadOneFileProgress(String localPath, long uploadedSize, long totalSize) {
                stateListener.onUploadOneFileProgress(localPath, uploadedSize, totalSize);
            }

            @Override
            public void onFileListReceived(String[] fileList) {
            }

            @Override
            public void onError(int errNo, int errCode) {
                stateListener.onError(errNo, errCode);
            }

            @Override
            public void onStarted(int code, String message) {
                stateListener.onStarted(code, message);
            }

            @Override
            public void onStopped(int code, String message) {
                HmtpSdkLog.d(TAG, "on stopped executed errorCode: " + code + " Message: " + message);
                stateListener.onStopped(code, message);
            }

            @Override
            public void onProgress(long transferedSize) {
                stateListener.onProgress(transferedSize);
            }

            @Override
            public void onTransferRate(int rate) {
                stateListener.onTransferRate(rate);
            }

            @Override
            public String onRenameFile(String oldName) {
                return "";
            }

            @Override
            public void onRecvFile(String path) {
            }

            @Override
            public void onRecvTarPath(String tarPath) {
            }
        };
        HmtpSdkLog.d(TAG, "call hmtpSetStateCallbackNative.");
        // The adapter is also kept in mHmtpStateCallback, so the object registered with native
        // code stays referenced from this client.
        hmtpSetStateCallbackNative(mDfileId, mHmtpStateCallback);
    }

    /**
     * Once mIsStopped is true, writes are ignored, so callers must clear the stop flag before they
     * set running to true.
     */
    private void setRunning(boolean running) {
        if (!mIsStopped) {
            HmtpSdkLog.d(TAG, "setRunning running = " + running);
            mIsRunning = running;
        }
    }

    private void setStart(boolean isStarted) {
        mIsStarted = isStarted;
    }

    private void setStop(boolean isStopped) {
        mIsStopped = isStopped;
        // mIsStopSend is set to true whatever value is passed.
        mIsStopSend.set(true);
    }

    /**
     * 停止hmtp client，在handler线程中执行
     */
    private void stopDfileClient() {
        // If the client was never started, only the thread is quit. A started client with a
        // negative id returns here without quitting the thread.
        if (mIsStarted) {
            HmtpSdkLog.i(TAG, "client stop");
            if (mDfileId < 0) {
                HmtpSdkLog.e(TAG, "mDfileId is " + mDfileId);
                return;
            }
            hmtpClientStopNative(mDfileId);
            // setRunning(false) must come before setStop(true), because after that setRunning
            // ignores writes and mIsRunning would stay true.
            setRunning(false);
            setStart(false);
            setStop(true);
        }
        releaseResource();
    }

    /**
     * 启动hmtp client
     */
    public void start(HmtpClientStatesListener listener) {
        // A null listener makes start() a logged no-op, and the native instance is not created.
        if (listener == null) {
            HmtpSdkLog.e(TAG, "start htmp failed because listener is null");
            return;
        }
        if (!mIsStarted) {
            HmtpSdkLog.d(TAG, "client start");
            // Runs on the caller's thread, unlike the sends, so the id is set before this method
            // returns.
            mDfileId = hmtpClientNative(mServerIP, mServerPort, mSessionKey);
            setHmtpStateCallback(listener);
            setStart(true);
            // setStop(false) comes before setRunning(true), so the running write is not ignored
            // after an earlier stop.
            setStop(false);
            setRunning(true);
        } else {
            HmtpSdkLog.e(TAG, "HmtpClient has already started");
        }
    }

    /**
     * 用户停止 Client端 调用
     */
    public void stop() {
        HmtpSdkLog.d(TAG, "ready to stop Client");
        if (mHandler == null) {
            HmtpSdkLog.e(TAG, "client stop mHandler null");
            return;
        }
        // Stopping is asynchronous. The message queues behind sends posted earlier with no delay,
        // so those run first and stop takes effect afterwards.
        Message msg = Message.obtain();
        msg.what = MSG_STOP_HMTP_CLIENT;
        mHandler.sendMessage(msg);
    }

    /**
     * This is an inner class, not a static one, so each instance is tied to an HmtpClient. It
     * carries the paths together with the retry count and type given by the caller.
     */
    public class HmtpClientFile {
        /**
         * The type stored by the three-argument constructor, used for sends that carry no file
         * type.
         */
        protected static final int FIELD_UNUSED = -1;

        protected final String mLocalFilePath;

        protected final String mRemoteFilePath;

        protected int mRetryTimes;

        protected int mFileType;

        public HmtpClientFile(String localPath, String remotePath, int retryTimes) {
            this(localPath, remotePath, FIELD_UNUSED, retryTimes);
        }

        public HmtpClientFile(String localPath, String remotePath, int type, int retryTimes) {
            mLocalFilePath = localPath;
            mRemoteFilePath = remotePath;
            mRetryTimes = retryTimes;
            mFileType = type;
        }
    }

    /**
     * Records the paths in mLocalPath and mRemotePath before queueing, so these fields change even
     * if the send is later dropped on the handler thread.
     */
    public void sendFile(String localPath, String remotePath, int retryTimes) {
        if (mHandler == null) {
            HmtpSdkLog.e(TAG, "sendFile sendMessage mHandler null");
            return;
        }
        mLocalPath = localPath;
        mRemotePath = remotePath;
        HmtpClientFile clientFile = new HmtpClientFile(localPath, remotePath, retryTimes);
        mHandler.sendMessage(MSG_METHOD_POST, clientFile);
    }

    public void sendFileWithType(String localPath, String remotePath, int fileType, int retryTimes) {
        if (mHandler == null) {
            HmtpSdkLog.e(TAG, "sendFile sendMessage mHandler null");
            return;
        }
        mLocalPath = localPath;
        mRemotePath = remotePath;
        HmtpClientFile clientFile = new HmtpClientFile(localPath, remotePath, fileType, retryTimes);
        // fileType goes into arg1, which is where startSendFileWithType reads it.
        Message msg = mHandler.obtainMessage(MSG_METHOD_POST_WITH_TYPE, fileType, 0, clientFile);
        mHandler.sendMessage(msg);
    }

    public void sendFiles(List<String> localPaths, List<String> remotePaths) {
        if (mHandler == null) {
            HmtpSdkLog.e(TAG, "sendFile sendMessage mHandler null");
            return;
        }
        // A null or empty local list is rejected. The remote list only has to be non-null, and the
        // two sizes are not compared.
        if (localPaths == null || localPaths.size() == 0 || remotePaths == null) {
            HmtpSdkLog.e(TAG, "illegal arguments");
            return;
        }
        InnerFileList files = new InnerFileList(localPaths, remotePaths);
        // arg1 is 0 here because the untyped handler path never reads it.
        Message msg = mHandler.obtainMessage(MSG_METHOD_POST_FILES, 0, 0, files);
        mHandler.sendMessage(msg);
    }

    public void sendFiles(List<String> localPaths, List<String> remotePaths, int fileType) {
        if (mHandler == null) {
            HmtpSdkLog.e(TAG, "sendFile sendMessage mHandler null");
            return;
        }
        if (localPaths == null || localPaths.size() == 0 || remotePaths == null) {
            HmtpSdkLog.e(TAG, "illegal arguments");
            return;
        }
        InnerFileList files = new InnerFileList(localPaths, remotePaths);
        Message msg = mHandler.obtainMessage(MSG_METHOD_POST_FILES_WITH_TYPE, fileType, 0, files);
        mHandler.sendMessage(msg);
    }

    public void sendFilesToTar(List<String> localPaths, String remotePath) {
        if (mHandler == null) {
            HmtpSdkLog.e(TAG, "sendFile sendMessage mHandler null");
            return;
        }
        if (localPaths == null || localPaths.size() == 0 || remotePath == null) {
            HmtpSdkLog.e(TAG, "illegal arguments");
            return;
        }
        LittleFiles littleFiles = new LittleFiles(localPaths, remotePath);
        // Uses the object-only overload, so arg1 is 0.
        mHandler.sendMessage(MSG_METHOD_POST_TO_TAR, littleFiles);
    }

    public void sendFilesToTarWithType(List<String> localPaths, String remotePath, int fileType) {
        if (mHandler == null) {
            HmtpSdkLog.e(TAG, "sendFile sendMessage mHandler null");
            return;
        }
        if (localPaths == null || localPaths.size() == 0 || remotePath == null) {
            HmtpSdkLog.e(TAG, "illegal arguments");
            return;
        }
        LittleFiles littleFiles = new LittleFiles(localPaths, remotePath);
        // fileType goes into arg1, which startSendTarFilesWithType reads as the type.
        Message msg = mHandler.obtainMessage(MSG_METHOD_POST_TO_TAR_WITH_TYPE, fileType, 0, littleFiles);
        mHandler.sendMessage(msg);
    }

    public void deleteFile(String path) {
        if (mHandler == null) {
            HmtpSdkLog.e(TAG, "deleteFile sendMessage mHandler null");
            return;
        }
        // Queues the path under MSG_METHOD_DEL through the object-only sendMessage overload.
        mHandler.sendMessage(MSG_METHOD_DEL, path);
    }
}
