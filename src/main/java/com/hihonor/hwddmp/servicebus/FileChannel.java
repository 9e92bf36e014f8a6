/*
 * Carries files between devices over a dfile transport: an HmtpClient sends and an HmtpServer
 * receives, while the byte, message and crypto operations of IChannel only log and return -1, 0 or
 * null. The channel is rebuilt from a Parcel as a channel id, a side flag, a session key and a
 * JSON property string, and unpackChannelProp turns that string into peer and local address
 * fields. startFileClient and startFileServer each cut a 16-byte key from the session key, start
 * their endpoint and wait up to 2000 ms on one shared ConditionVariable. The inner listener
 * classes open it from onStarted, and they also turn later dfile callbacks into user listener
 * calls for the session registered under channelId. A send or receive listener must be installed
 * before its endpoint starts, enable only succeeds once a start has set aliveState, and close
 * tears everything down once.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.dfilesdk.HmtpClient;
import com.hihonor.hwddmp.dfilesdk.HmtpClientStatesListener;
import com.hihonor.hwddmp.dfilesdk.HmtpServer;
import com.hihonor.hwddmp.dfilesdk.HmtpServerStatesListener;
import com.hihonor.hwddmp.sessionservice.IFileReceiveListener;
import com.hihonor.hwddmp.sessionservice.IFileReceiveListenerST;
import com.hihonor.hwddmp.sessionservice.IFileSendListener;
import com.hihonor.hwddmp.sessionservice.IFileSendListenerST;
import com.hihonor.hwddmp.sessionservice.ISessionListenerST;
import com.hihonor.hwddmp.sessionservice.NearbyInterface;
import com.hihonor.hwddmp.sessionservice.SessionImpl;
import com.hihonor.hwddmp.sessionservice.SessionManager;
import com.hihonor.hwddmp.sessionservice.SessionST;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearby File channel
 */
public class FileChannel implements Parcelable, IChannel {
    /**
     * Builds the channel with the no-argument constructor and then readFromParcel, so the read
     * order there must match the write order in writeToParcel.
     */
    public static final Parcelable.Creator<FileChannel> CREATOR = new Parcelable.Creator<FileChannel>() {
        /**
         * createFromParcel
         *
         * @param source Parcel
         * @return FileChannel
         */
        @Override
        public FileChannel createFromParcel(Parcel source) {
            FileChannel channel = new FileChannel();
            channel.readFromParcel(source);
            return channel;
        }

        /**
         * newArray
         *
         * @param size int
         * @return FileChannel[]
         */
        @Override
        public FileChannel[] newArray(int size) {
            return new FileChannel[size];
        }
    };
    private static final String TAG = "FileChannel";
    /**
     * Number of leading sessionKey bytes handed to the dfile client and server; a key shorter than
     * this makes both start methods fail.
     */
    private static final int DEFAULT_DFILE_KEY_LEN = 16;
    /**
     * Upper bound in milliseconds that the start methods block on startCv while waiting for an
     * onStarted callback.
     */
    private static final int MAX_DFILE_TIMEOUT = 2000;

    /**
     * Set only by an onStarted callback with code 0 and cleared by the matching stop method; while
     * true, the start methods return at once without creating a new endpoint.
     */
    private AtomicBoolean isSendStarted = new AtomicBoolean(false);
    private AtomicBoolean isRecvStarted = new AtomicBoolean(false);
    /**
     * Shared by client and server starts: each start closes it first, and either listener's
     * onStarted opens it whether the start worked or failed, so a waiting start wakes early on
     * failure too.
     */
    private ConditionVariable startCv = new ConditionVariable(false);
    private ConditionVariable stopCv = new ConditionVariable(false);

    /**
     * Key that the listeners use to find the session in SessionManager; it stays -1 until set, and
     * closePeerDFile sets it back to -1.
     */
    private long channelId = -1;
    /**
     * Raw JSON kept so it can be parceled again; its values reach the peer and local fields only
     * through unpackChannelProp.
     */
    private String channelProp = null;
    private String peerCert;
    private long peerChannelId = -1;
    private String peerDeviceId = null;
    private String peerPkgName = null;
    private String peerBusName = null;
    private int peerUid = -1;
    private int peerPid = -1;
    private String myBusName = null;
    private String groupId = null;
    private int busVersion;
    /**
     * Only the first 16 bytes feed dfile; the array held here is zero-filled by clearSessionKey
     * when the channel closes.
     */
    private byte[] sessionKey = null;
    private boolean serverSide = false;
    private int routeType = 0;
    private String peerIp = null;
    private int peerPort = -1;
    private String myIp = null;
    private int myPort = -1;
    /**
     * aliveState turns true after any successful start and is flipped back to false exactly once
     * by close; enableState is toggled by enable and disable and is checked by both sendFile
     * methods.
     */
    private AtomicBoolean aliveState = new AtomicBoolean(false);
    private AtomicBoolean enableState = new AtomicBoolean(false);
    private HmtpServer dfileServer = null;
    private HmtpClient dfileClient = null;
    private String rootDir = null;
    private FileSendStateListener fileSendListener = null;
    private FileReceiveStateListener fileRecvListener = null;
    /**
     * Id of the endpoint started most recently, or -1; stopping either endpoint resets it to -1
     * even if the other one is still running.
     */
    private int dfileId = -1;

    /**
     * Adapts HmtpClient callbacks for one of two user listener kinds; each constructor fills one
     * field and leaves the other null, and the callbacks notify only the non-null one.
     */
    public class FileSendStateListener implements HmtpClientStatesListener {
        private IFileSendListener fileListener = null;
        private IFileSendListenerST fileListenerST = null;

        /**
         * FileSendStateListener
         *
         * @param fileListener IFileSendListener
         */
        public FileSendStateListener(IFileSendListener fileListener) {
            this.fileListener = fileListener;
        }

        /**
         * FileSendStateListener
         *
         * @param fileListener IFileSendListenerST
         */
        public FileSendStateListener(IFileSendListenerST fileListener) {
            this.fileListenerST = fileListener;
        }

        /**
         * getUserFileSendListener
         *
         * @return IFileSendListener
         */
        public IFileSendListener getUserFileSendListener() {
            return this.fileListener;
        }

        /**
         * getUserFileSendListenerST
         *
         * @return IFileSendListenerST
         */
        public IFileSendListenerST getUserFileSendListenerST() {
            return this.fileListenerST;
        }

        /**
         * onStarted
         *
         * @param code   int
         * @param errMsg String
         */
        @Override
        public void onStarted(int code, String errMsg) {
            Log.i(TAG, "[DfileState] DFileClient start code = " + code + ", errMessage: " + errMsg);
            // On failure the started flag stays false; startFileClient reads that flag after
            // waking and returns -1.
            if (code != 0) {
                Log.i(TAG, "DFileClient start fail! errCode:" + code);
            } else {
                isSendStarted.set(true);
                Log.i(TAG, "DFileClient start success");
            }
            // Opened in both branches so startFileClient stops waiting as soon as the outcome is
            // known, not only after the timeout.
            startCv.open();
        }

        /**
         * onStopped
         *
         * @param code   int
         * @param errMsg String
         */
        @Override
        public void onStopped(int code, String errMsg) {
            Log.i(TAG, "[DfileState] DFileClient stopped code = " + code + ", errMessage: " + errMsg);
        }

        /**
         * onError
         *
         * @param period    int
         * @param errorCode int
         */
        @Override
        public void onError(int period, int errorCode) {
            Log.e(TAG, "DFileClient onError:period=" + period + " ,errorcode = " + errorCode);
            SessionManager sessionManager = SessionManager.getInstance();
            // The session is fetched before closeSession so the ST listener can still be handed
            // the session object it belonged to.
            SessionImpl session = sessionManager.getSession(channelId);
            // Only the ST listener hears about the error; a plain IFileSendListener is given no
            // error callback here.
            sessionManager.closeSession(channelId, false, true);

            if (fileListenerST != null) {
                fileListenerST.onFileTransError(session, errorCode);
            }
        }

        /**
         * onTransferRate
         *
         * @param rate int
         */
        @Override
        public void onTransferRate(int rate) {
            LogUtil.i(TAG, "here is rate: " + rate + ", channelID:" + channelId);
            SessionImpl currentSession = SessionManager.getInstance().getSession(channelId);
            LogUtil.i(TAG, "session : " + currentSession);
            // Rate reports that arrive with no session registered under channelId are dropped.
            if (currentSession == null) {
                return;
            }
            LogUtil.i(TAG, "route type: " + currentSession.getRouteType());
            NearbyInterface serverInterface = NearbyInterface.getInstance();
            if (serverInterface != null) {
                // Forwards the rate together with the session's route type so NearbyInterface can
                // tell which link the rate belongs to.
                serverInterface.sendDFileRate(rate, currentSession.getRouteType());
            }
        }

        /**
         * onUploadOneFileStart
         *
         * @param name       String
         * @param sourcePath String
         */
        @Override
        public void onUploadOneFileStart(String name, String sourcePath) {
            Log.i(TAG, "[DfileState] DFileClient send file start");
        }

        /**
         * onUploadOneFileProgress
         *
         * @param path     String
         * @param transferred long
         * @param total   long
         */
        @Override
        public void onUploadOneFileProgress(String path, long transferred, long total) {
            Log.i(TAG, "[DfileState] DFileClient onUploadOneFileProgress");
            // Progress goes only to the ST listener; a plain listener receives just the finished
            // event.
            if (fileListenerST != null) {
                final SessionManager sm = SessionManager.getInstance();
                final SessionImpl session = sm.getSession(channelId);
                fileListenerST.onSendFileProgress(session, transferred, total);
            }
        }

        /**
         * onUploadOneFileFinished
         *
         * @param code       int
         * @param name       String
         * @param sourcePath String
         */
        @Override
        public void onUploadOneFileFinished(int code, String name, String sourcePath) {
            Log.i(TAG, "[DfileState] onUploadOneFileFinished localPath " + sourcePath);
            final SessionManager sm = SessionManager.getInstance();
            // Unlike onFileTransProgress, the session is not checked for null here and is passed
            // on to the listeners as returned.
            final SessionImpl session = sm.getSession(channelId);
            if (fileListenerST != null) {
                fileListenerST.onSendFileFinished(session, code, sourcePath);
            }
            if (fileListener != null) {
                fileListener.onSendFileFinished(session, code, sourcePath);
            }
        }

        /**
         * onProgress
         *
         * @param transferred long
         */
        @Override
        public void onProgress(long transferred) {
            // do nothing
        }

        /**
         * onReceiveFile
         *
         * @param filePath String
         */
        @Override
        public void onReceiveFile(String filePath) {
            // do nothing
        }

        /**
         * onReceiveTarPath
         *
         * @param tarPath String
         */
        @Override
        public void onReceiveTarPath(String tarPath) {
            // do nothing
        }
    }

    /**
     * Adapts HmtpServer callbacks and remembers the file list announced by the sender, so that
     * list can be reported once a transfer reaches its total.
     */
    public class FileReceiveStateListener implements HmtpServerStatesListener {
        private IFileReceiveListener fileListener = null;
        private IFileReceiveListenerST fileListenerST = null;
        /**
         * Stays null until onFileListReceived runs; if completion is reported first, the listeners
         * receive null.
         */
        private String[] fileList = null;

        /**
         * FileReceiveStateListener
         *
         * @param fileListener IFileReceiveListener
         */
        public FileReceiveStateListener(IFileReceiveListener fileListener) {
            this.fileListener = fileListener;
        }

        /**
         * FileReceiveStateListener
         *
         * @param fileListener IFileReceiveListenerST
         */
        public FileReceiveStateListener(IFileReceiveListenerST fileListener) {
            this.fileListenerST = fileListener;
        }

        /**
         * getUserFileReceiveListener
         *
         * @return IFileReceiveListener
         */
        public IFileReceiveListener getUserFileReceiveListener() {
            return this.fileListener;
        }

        /**
         * getUserFileReceiveListenerST
         *
         * @return IFileReceiveListenerST
         */
        public IFileReceiveListenerST getUserFileReceiveListenerST() {
            return this.fileListenerST;
        }

        /**
         * onProgress
         *
         * @param dFileId long
         */
        @Override
        public void onProgress(long dFileId) {
            // do nothing
        }

        /**
         * onStarted
         *
         * @param code   int
         * @param errMsg String
         */
        @Override
        public void onStarted(int code, String errMsg) {
            Log.d(TAG, "[DfileState] DfileServer start code = " + code + ", errMessage: " + errMsg);
            // A failed start leaves isRecvStarted false; startFileServer reads that flag after
            // waking and returns -1.
            if (code != 0) {
                Log.i(TAG, "DfileServer start fail! errCode:" + code);
            } else {
                isRecvStarted.set(true);
                Log.i(TAG, "DfileServer start success");
            }
            // Opened on success and on failure alike, so startFileServer is never held for the
            // full timeout once the server has answered.
            startCv.open();
        }

        /**
         * onError
         *
         * @param period int
         * @param err    int
         */
        @Override
        public void onError(int period, int err) {
            Log.e(TAG, "DFile Server occures error, code = " + err);
            // Closes the session without notifying either user listener.
            SessionManager.getInstance().closeSession(channelId, false, true);
        }

        /**
         * onStopped
         *
         * @param code   int
         * @param errMsg String
         */
        @Override
        public void onStopped(int code, String errMsg) {
            Log.i(TAG, "stopDfile finished");
        }

        /**
         * onReceiveTarPath
         *
         * @param tarPath String
         */
        @Override
        public void onReceiveTarPath(String tarPath) {
            // do nothing
        }

        /**
         * onReceiveFile
         *
         * @param filePath String
         */
        @Override
        public void onReceiveFile(String filePath) {
            // do nothing
        }

        /**
         * onFileListReceived
         *
         * @param fileList String[]
         */
        @Override
        public void onFileListReceived(String[] fileList) {
            this.fileList = fileList;
        }

        /**
         * onFileTransProgress
         *
         * @param filePath    String
         * @param transferred long
         * @param total      long
         */
        @Override
        public void onFileTransProgress(String filePath, long transferred, long total) {
            // notify the user once the transfer is complete
            final SessionManager sm = SessionManager.getInstance();
            final SessionImpl session = sm.getSession(channelId);
            // Only a progress call whose transferred equals total counts as finished: (path, 1024,
            // 4096) is ignored and (path, 4096, 4096) fires. The ST listener takes precedence, so
            // the plain listener is called only when no ST listener is set.
            if ((session != null) && (fileListenerST != null) && (transferred == total)) {
                fileListenerST.onReceiveFileFinished(session, fileList);
            } else if ((session != null) && (fileListener != null) && (transferred == total)) {
                fileListener.onReceiveFileFinished(session, fileList);
            }
        }

        /**
         * onRenameFile
         *
         * @param fileName String
         * @return String
         */
        @Override
        public String onRenameFile(String fileName) {
            // Returns the name unchanged, so received files keep the names the sender gave them.
            return fileName;
        }

    }

    /**
     * Send file.
     *
     * @param files List<String>
     * @param dirs  List<String>
     * @return int
     */
    @Override
    public synchronized int sendFile(List<String> files, List<String> dirs) {
        // Upper limit on the number of files in one call; the checks below enforce it together
        // with non-null lists and equal, non-zero sizes.
        int fileNum = 500;
        if ((files == null) || (dirs == null)) {
            Log.e(TAG, "sendFile: invalid source or dest file list");
            return -1;
        }
        // Needs one dir entry for each file: 3 files with 2 dirs, or 0 files with 0 dirs, both
        // return -1.
        if ((files.size() <= 0) || (dirs.size() <= 0) || (files.size() != dirs.size())) {
            Log.e(TAG, "sendFile: invalid file list size");
            return -1;
        }
        if (files.size() > fileNum) {
            Log.e(TAG, "sendFile: A maximum of 500 files can be sent at a time");
            return -1;
        }
        // The do-while(false) lets each failed check break to the shared -1 return.
        do {
            if (!isEnabled()) {
                Log.e(TAG, "send: already disabled");
                break;
            }
            // The client is started lazily on the first send and reused afterwards, because
            // startFileClient returns 0 at once while isSendStarted is true.
            if (startFileClient() < 0) {
                break;
            }
            dfileClient.sendFiles(files, dirs);
            // 0 only means the files were handed to the client; per-file results arrive later
            // through onUploadOneFileFinished.
            return 0;
        } while (false);
        return -1;
    }

    /**
     * Send file.
     *
     * @param filePath String
     * @param fileName String
     * @param sendMode int
     * @return int
     */
    public synchronized int sendFile(String filePath, String fileName, int sendMode) {
        // Same lazy start as the list variant, but filePath, fileName and sendMode are passed to
        // the client without checks.
        do {
            if (!isEnabled()) {
                Log.e(TAG, "send: already disabled");
                break;
            }
            if (startFileClient() < 0) {
                break;
            }
            dfileClient.sendFile(filePath, fileName, sendMode);
            return 0;
        } while (false);
        return -1;
    }

    /**
     * Receive file
     *
     * @param listener IFileReceiveListener
     * @param rootDir  String
     * @return boolean
     */
    @Override
    public boolean setFileReceiveListener(IFileReceiveListener listener, String rootDir) {
        // A receive root is required here because startFileServer refuses to start without one.
        if (listener == null || TextUtils.isEmpty(rootDir)) {
            Log.e(TAG, "setFileReceiveListener failed: invalid param");
            return false;
        }
        setFileReceiveListener(listener);
        setRootDir(rootDir);
        return true;
    }

    @Override
    public boolean setFileSendListener(IFileSendListener fileListener) {
        if (fileListener == null) {
            Log.e(TAG, "setFileSendListener failed: invalid param");
            return false;
        }
        // Replaces any earlier send wrapper, so an ST send listener installed before is dropped.
        this.fileSendListener = new FileSendStateListener(fileListener);
        return true;
    }

    /**
     * Wraps one ISessionListenerST into ST send and receive adapters, but installs only one of
     * them. A non-empty rootDir selects the receiving side and leaves the send listener untouched;
     * an empty one installs only the send adapter. After the null check the method returns true in
     * every case.
     */
    public boolean setISessionListenerST(ISessionListenerST sessionListener, String rootDir) {
        if (sessionListener == null) {
            Log.e(TAG, "setISessionListner failed: listener is null");
            return false;
        }
        IFileSendListenerST fileSendListener = new IFileSendListenerST() {
            @Override
            public void onFileTransError(SessionST session, int errCode) {

                sessionListener.onTransError(session, errCode);
                // Besides informing the session listener, records an open-session error event
                // carrying both session names, the peer device id and the transfer error code as
                // its parameter.
                ReportConstructErrorType.getOpenSessionExReporter()
                        .setErrorCode(11)
                        .setMySessionName(session.getMySessionName())
                        .setSessionType(4)
                        .setPeerSessionName(session.getPeerSessionName())
                        .setNodeID(session.getPeerDeviceId())
                        .setParam(String.valueOf(errCode))
                        .reportEvent();
            }

            @Override
            public void onSendFileFinished(SessionST session, int fileCount, String filePath) {
                sessionListener.onSendFileFinished(session, fileCount, filePath);
            }

            @Override
            public void onSendFileProgress(SessionST session, long transfer, long filesize) {
                sessionListener.onSendFileProgress(session, transfer, filesize);
            }
        };

        IFileReceiveListenerST fileReceiveListener = new IFileReceiveListenerST() {
            @Override
            public void onReceiveFileFinished(SessionST session, String[] topFileList) {
                sessionListener.onReceiveFileFinished(session, topFileList);
            }
        };

        // A single call configures one direction only; a caller that sends and receives must call
        // this twice, once with a root directory and once without.
        if (!TextUtils.isEmpty(rootDir)) {
            setFileReceiveListener(fileReceiveListener);
            setRootDir(rootDir);
        } else {
            this.fileSendListener = new FileSendStateListener(fileSendListener);
        }

        return true;
    }

    private void clearSessionKey() {
        if (sessionKey != null) {
            // Zeroes the array before dropping the reference, so the key bytes are cleared in the
            // array object itself and not only unlinked from this field.
            Arrays.fill(sessionKey, (byte) 0);
            sessionKey = null;
        }
    }

    private void closeDFile() {
        stopFileServer();
        stopFileClient();
    }

    /**
     * Asks NearbyInterface to close this channel on the peer side, then resets channelId; listener
     * callbacks that run afterwards look up -1 and so find no session.
     */
    private void closePeerDFile() {
        NearbyInterface serverInterface = NearbyInterface.getInstance();
        if (serverInterface != null) {
            serverInterface.closeFileChannel(this);
        } else {
            Log.e(TAG, "close: get serverManager failed");
        }

        channelId = -1;
    }

    private int getGcmMacLength() {
        return 16;
    }

    private int getGcmNonceLength() {
        return 12;
    }

    /**
     * Copies the first 16 bytes into a new array, so a 32-byte key yields bytes 0 to 15 and the
     * stored key is left unchanged. A null or shorter key gives an empty array, which both start
     * methods treat as failure.
     */
    private byte[] getSessionKeyForDfile() {
        if ((sessionKey == null) || (sessionKey.length < DEFAULT_DFILE_KEY_LEN)) {
            return new byte[0];
        }
        byte[] keyForDfile = new byte[DEFAULT_DFILE_KEY_LEN];
        System.arraycopy(sessionKey, 0, keyForDfile, 0, DEFAULT_DFILE_KEY_LEN);
        return keyForDfile;
    }

    private boolean isEnabled() {
        return enableState.get();
    }

    /**
     * Close file channel
     *
     * @param closePeer boolean
     * @return int
     */
    @Override
    public int close(boolean closePeer) {
        Log.i(TAG, "close " + channelId);
        // getAndSet lets only one caller run the teardown; every later call logs and returns -1.
        if (aliveState.getAndSet(false)) {
            disable();
            if (closePeer) {
                // Runs before the endpoints stop and before the channel id is cleared, so the peer
                // is told about this channel while its id is still set.
                closePeerDFile();
            }
            closeDFile();
            // The key is wiped last, after both dfile endpoints have stopped.
            clearSessionKey();
            return 0;
        } else {
            Log.i(TAG, "already closed");
            return -1;
        }
    }

    /**
     * decrypt
     *
     * @param cipherText byte[]
     * @param plainLen   int
     * @param aad        int
     * @param lenOfLen   int
     * @return byte[]
     */
    @Override
    public byte[] decrypt(byte[] cipherText, int plainLen, int aad, int lenOfLen) {
        Log.e(TAG, "decrypt: Unsupported Operation");
        return null;
    }

    /**
     * describeContents
     *
     * @return int
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * disable
     *
     * @return int
     */
    @Override
    public int disable() {
        // Refused while the channel is not alive; returns -1 as well when the channel was already
        // disabled, and 0 only on a real change.
        if (!this.isAlive()) {
            return -1;
        }
        if (!enableState.getAndSet(false)) {
            return -1;
        }
        return 0;
    }

    /**
     * enable
     *
     * @return int
     */
    @Override
    public int enable() {
        // Succeeds only after a start method has set aliveState; a second enable returns -1
        // without changing anything.
        if (!this.isAlive()) {
            return -1;
        }
        if (enableState.getAndSet(true)) {
            return -1;
        }
        return 0;
    }

    /**
     * encrypt
     *
     * @param plainText byte[]
     * @param plainLen  int
     * @param aad       int
     * @param lenOfLen  int
     * @return byte[]
     */
    @Override
    public byte[] encrypt(byte[] plainText, int plainLen, int aad, int lenOfLen) {
        Log.e(TAG, "encrypt: Unsupported Operation");
        return null;
    }

    /**
     * onDataAvailable
     *
     * @param session SessionImpl
     * @param recvBytes   byte[]
     * @return int
     */
    @Override
    public int onDataAvailable(SessionImpl session, byte[] recvBytes) {
        Log.e(TAG, "sendBytes: Unsupported Operation");
        return -1;
    }

    /**
     * onDataAvailable
     *
     * @param session SessionImpl
     * @return int
     */
    @Override
    public int onDataAvailable(SessionImpl session) {
        Log.e(TAG, "sendBytes: Unsupported Operation");
        return -1;
    }

    /**
     * getBusVersion
     *
     * @return int
     */
    @Override
    public int getBusVersion() {
        return busVersion;
    }

    /**
     * getChannelId
     *
     * @return long
     */
    @Override
    public long getChannelId() {
        return channelId;
    }

    /**
     * getChannelType
     *
     * @return int
     */
    @Override
    public int getChannelType() {
        return 3;
    }

    /**
     * -1 means no dfile endpoint is running; the value is overwritten by whichever endpoint starts
     * or stops last.
     */
    public int getDFileId() {
        return dfileId;
    }

    public void setDFileId(int mDFileId) {
        this.dfileId = mDFileId;
    }

    /**
     * getEncryptOverhead
     *
     * @return int
     */
    @Override
    public int getEncryptOverhead() {
        // Sum of the nonce and tag lengths: 12 + 16 = 28 bytes per message.
        return getGcmNonceLength() + getGcmMacLength();
    }

    @Override
    public IFileReceiveListener getFileReceiveListener() {
        // Returns null both when no receive wrapper exists and when the wrapper holds only an ST
        // listener.
        if (fileRecvListener == null) {
            return null;
        }
        return fileRecvListener.getUserFileReceiveListener();
    }

    public IFileReceiveListenerST getFileReceiveListenerST() {
        if (fileRecvListener == null) {
            return null;
        }
        return fileRecvListener.getUserFileReceiveListenerST();
    }

    @Override
    public IFileSendListener getFileSendListener() {
        // Returns null both when no send wrapper exists and when the wrapper holds only an ST
        // listener.
        if (fileSendListener == null) {
            return null;
        }
        return fileSendListener.getUserFileSendListener();
    }

    public IFileSendListenerST getFileSendListenerST() {
        if (fileSendListener == null) {
            return null;
        }
        return fileSendListener.getUserFileSendListenerST();
    }

    /**
     * getGroupId
     *
     * @return String
     */
    @Override
    public String getGroupId() {
        return groupId;
    }

    /**
     * getMyBusName
     *
     * @return String
     */
    @Override
    public String getMyBusName() {
        return myBusName;
    }

    /**
     * getMyIp
     *
     * @return String
     */
    @Override
    public String getMyIp() {
        return myIp;
    }

    /**
     * getMyPort
     *
     * @return int
     */
    public int getMyPort() {
        return myPort;
    }

    /**
     * getPeerBusName
     *
     * @return String
     */
    @Override
    public String getPeerBusName() {
        return peerBusName;
    }

    /**
     * getPeerCert
     *
     * @return String
     */
    @Override
    public String getPeerCert() {
        return peerCert;
    }

    /**
     * getPeerChannelId
     *
     * @return long
     */
    public long getPeerChannelId() {
        return peerChannelId;
    }

    /**
     * getPeerDeviceId
     *
     * @return String
     */
    @Override
    public String getPeerDeviceId() {
        return peerDeviceId;
    }

    /**
     * getPeerIp
     *
     * @return String
     */
    @Override
    public String getPeerIp() {
        return peerIp;
    }

    /**
     * getPeerPid
     *
     * @return int
     */
    @Override
    public int getPeerPid() {
        return peerPid;
    }

    /**
     * getPeerPkgName
     *
     * @return String
     */
    @Override
    public String getPeerPkgName() {
        return peerPkgName;
    }

    /**
     * getPeerPort
     *
     * @return int
     */
    public int getPeerPort() {
        return peerPort;
    }

    /**
     * getPeerUid
     *
     * @return int
     */
    @Override
    public int getPeerUid() {
        return peerUid;
    }

    /**
     * getRootDir
     *
     * @return String
     */
    @Override
    public String getRootDir() {
        return rootDir;
    }

    /**
     * getRouteType
     *
     * @return int
     */
    @Override
    public int getRouteType() {
        return routeType;
    }

    /**
     * getSessionKey
     *
     * @return byte[]
     */
    public byte[] getSessionKey() {
        // Returns the stored array itself, not a copy, so changes made by the caller affect the
        // key used by later starts.
        return sessionKey;
    }

    /**
     * isAlive
     *
     * @return boolean
     */
    @Override
    public boolean isAlive() {
        return aliveState.get();
    }

    /**
     * isServerSide
     *
     * @return boolean
     */
    @Override
    public boolean isServerSide() {
        return serverSide;
    }

    /**
     * readFromParcel
     *
     * @param source Parcel
     */
    public void readFromParcel(Parcel source) {
        // Reads in the order writeToParcel writes: id, side flag as an int, key bytes, property
        // string.
        if (source == null) {
            return;
        }
        channelId = source.readLong();
        serverSide = source.readInt() != 0;
        sessionKey = source.createByteArray();
        channelProp = source.readString();
        // The result is ignored, so a missing or malformed property string leaves the peer and
        // address fields at their defaults or only partly filled.
        unpackChannelProp();
    }

    /**
     * recv
     *
     * @param buffer byte[]
     * @param offset int
     * @param len    int
     * @return int
     */
    @Override
    public int recv(byte[] buffer, int offset, int len) {
        Log.e(TAG, "recv: Unsupported Operation");
        return -1;
    }

    /**
     * send
     *
     * @param buffer byte[]
     * @param offset int
     * @param len    int
     * @param opt    int
     * @return int
     */
    @Override
    public int send(byte[] buffer, int offset, int len, int opt) {
        Log.e(TAG, "send: Unsupported Operation");
        return -1;
    }

    /**
     * sendBytes
     *
     * @param mBytes byte[]
     * @return int
     */
    @Override
    public int sendBytes(byte[] mBytes) {
        Log.e(TAG, "sendBytes: Unsupported Operation");
        return -1;
    }

    /**
     * sendBytes
     *
     * @param buffer byte[]
     * @param offset int
     * @param len    int
     * @return int
     */
    @Override
    public int sendBytes(byte[] buffer, int offset, int len) {
        Log.e(TAG, "sendBytes: Unsupported Operation");
        return -1;
    }

    /**
     * sendMessage
     *
     * @param message byte[]
     * @param isEncrypt    boolean
     * @return int
     */
    @Override
    public int sendMessage(byte[] message, boolean isEncrypt) {
        Log.e(TAG, "sendBytes: Unsupported Operation");
        return -1;
    }

    /**
     * setChannelId
     *
     * @param id long
     */
    public void setChannelId(long id) {
        channelId = id;
    }

    /**
     * Only stores the string; unpackChannelProp must run afterwards before the address fields are
     * used.
     */
    public void setChannelProp(String mChannelProp) {
        channelProp = mChannelProp;
    }

    /**
     * setContext
     *
     * @param context Context
     */
    @Override
    public void setContext(Context context) {
        Log.d(TAG, "setContext: Unsupported Operation");
    }

    /**
     * setFileReceiveListener
     *
     * @param listener IFileReceiveListener
     */
    public void setFileReceiveListener(IFileReceiveListener listener) {
        if (listener == null) {
            return;
        }
        // Replaces any earlier receive wrapper, including one built around an ST listener.
        this.fileRecvListener = new FileReceiveStateListener(listener);
    }

    /**
     * setFileReceiveListener
     *
     * @param listener IFileReceiveListenerST
     */
    public void setFileReceiveListener(IFileReceiveListenerST listener) {
        if (listener == null) {
            return;
        }
        this.fileRecvListener = new FileReceiveStateListener(listener);
    }

    public void setMyPort(int myPort) {
        this.myPort = myPort;
    }

    public void setPeerChannelId(long peerChannelId) {
        this.peerChannelId = peerChannelId;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public void setServerSide(boolean serverSide) {
        this.serverSide = serverSide;
    }

    public void setSessionKey(byte[] sessionKey) {
        // Keeps the caller's array, so clearSessionKey later zero-fills that same array when the
        // channel closes.
        this.sessionKey = sessionKey;
    }

    /**
     * set wifi socket low latency mode
     *
     * @param enable whether enable low latency mode
     * @return 0 if success
     */
    @Override
    public int setWifiLowLatencyMode(boolean enable) {
        Log.e(TAG, "setWifiLowLatencyMode: Unsupported Operation");
        // Reports success although nothing is changed.
        return 0;
    }

    /**
     * Returns 0 at once if the client is already running. Otherwise it needs peerIp, peerPort, a
     * send listener and a key of at least 16 bytes, starts a new HmtpClient and waits for
     * onStarted. It is synchronized with sendFile, so two sends cannot start two clients.
     */
    public synchronized int startFileClient() {
        Log.i(TAG, "startFileClient");
        if (isSendStarted.get()) {
            Log.i(TAG, "dfile client has been started");
            return 0;
        }

        if (TextUtils.isEmpty(peerIp) || peerPort == -1 || fileSendListener == null) {
            Log.e(TAG, "invalid param for start file client");
            return -1;
        }

        // Closed first so that an open left over from an earlier start or from the server's
        // onStarted cannot let block return at once.
        startCv.close();
        byte[] key = getSessionKeyForDfile();
        if (key.length == 0) {
            Log.e(TAG, "invalid session key for dfileClient");
            return -1;
        }


        // A new client is created on every real start; an earlier instance is simply replaced.
        dfileClient = new HmtpClient(peerIp, peerPort, key);
        dfileClient.start(fileSendListener);
        // onStarted may already have run during start(), so the flag is checked before waiting.
        if (!isSendStarted.get()) {
            startCv.block(MAX_DFILE_TIMEOUT);
        }
        // Checked again after block, because block also returns when the timeout ends without any
        // callback.
        if (isSendStarted.get()) {
            Log.i(TAG, "success to start dfile client");
            // Overwrites any dfileId taken from the server.
            setDFileId(dfileClient.getDFileId());
            aliveState.set(true);
            return 0;
        } else {
            Log.e(TAG, "failed to start dfile client");
            return -1;
        }
    }

    public synchronized int startFileServer() {
        Log.i(TAG, "startFileServer");
        if (isRecvStarted.get()) {
            Log.i(TAG, "dfile server has been started");
            // Returns the listening port rather than 0, so callers get the port on success and -1
            // on failure.
            return myPort;
        }

        // The server needs the local IP, a receive listener and a root directory; unlike the
        // client, it needs no port in advance.
        if (TextUtils.isEmpty(myIp) || fileRecvListener == null || TextUtils.isEmpty(rootDir)) {
            Log.e(TAG, "invalid param for start file server");
            return -1;
        }

        // Same ordering as in startFileClient: close the shared condition before starting so only
        // this start's callback can open it.
        startCv.close();
        byte[] key = getSessionKeyForDfile();
        if (key.length == 0) {
            Log.e(TAG, "invalid session key for dfileClient");
            return -1;
        }
        dfileServer = new HmtpServer(myIp, key);
        dfileServer.setRootDir(rootDir);
        dfileServer.start(rootDir, fileRecvListener);
        if (!isRecvStarted.get()) {
            startCv.block(MAX_DFILE_TIMEOUT);
        }
        if (isRecvStarted.get()) {
            setDFileId(dfileServer.getDFileId());
            // The port is read from the server after it starts, so myPort holds the port actually
            // in use rather than a preset value.
            setMyPort(dfileServer.getServerPort());
            Log.i(TAG, "success to start dfile server, isRecvStarted=" + isRecvStarted.get());
            aliveState.set(true);
            return myPort;
        } else {
            Log.e(TAG, "failed to start dfile server, isRecvStarted=" + isRecvStarted.get());
            return -1;
        }
    }

    public synchronized void stopFileClient() {
        Log.i(TAG, "stopFileClient");
        // A no-op when nothing runs, which lets closeDFile call both stop methods without checking
        // which endpoints exist.
        if ((dfileClient == null) || (!isSendStarted.get())) {
            Log.i(TAG, "DFile Client is null or already stopped");
            return;
        }
        dfileClient.stop();
        // Clearing the flag lets the next startFileClient create a fresh client instead of
        // returning early.
        isSendStarted.set(false);
        setDFileId(-1);
    }

    public synchronized void stopFileServer() {
        Log.i(TAG, "stopFileServer");
        if ((dfileServer == null) || (!isRecvStarted.get())) {
            Log.i(TAG, "DFile Server is null or already stopped");
            return;
        }
        dfileServer.stop();
        // Clearing the flag lets the next startFileServer create a fresh server instead of
        // returning the old port.
        isRecvStarted.set(false);
        setDFileId(-1);
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        return "[FileChannel]channelId=" + getChannelId() + " serverSide=" + isServerSide();
    }

    /**
     * unpackChannelProp
     *
     * @return int
     */
    public int unpackChannelProp() {
        // Every key except PEER_CERT is required: a missing or mistyped key throws JSONException
        // and the method returns -1. Fields read before the failing key keep their new values, so
        // a property string without PEER_IP still updates peerChannelId through routeType.
        // PEER_CERT falls back to an empty string.
        if (TextUtils.isEmpty(channelProp)) {
            Log.e(TAG, "unpackChannelProp: invalid channelProp");
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(channelProp);
            peerChannelId = jsonObject.getLong("PEER_CHANNEL_ID");
            peerDeviceId = jsonObject.getString("PEER_DEVICE_ID");
            peerPkgName = jsonObject.getString("PEER_PKG_NAME");
            peerBusName = jsonObject.getString("PEER_BUS_NAME");
            peerUid = jsonObject.getInt("PEER_UID");
            peerPid = jsonObject.getInt("PEER_PID");
            peerCert = jsonObject.optString("PEER_CERT", "");
            myBusName = jsonObject.getString("MY_BUS_NAME");
            groupId = jsonObject.getString("GROUP_ID");
            busVersion = jsonObject.getInt("BUS_VERSION");
            routeType = jsonObject.getInt("ROUTE_TYPE");
            peerIp = jsonObject.getString("PEER_IP");
            peerPort = jsonObject.getInt("PEER_PORT");
            myIp = jsonObject.getString("MY_IP");
            return 0;
        } catch (JSONException e) {
            Log.e(TAG, "unpackChannelProp:" + e.getMessage());
            return -1;
        }
    }

    /**
     * writeToParcel
     *
     * @param dest  Parcel
     * @param flags int
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        // The write order must stay in step with readFromParcel; the key bytes are written as they
        // are, and only the raw property string is written, not the unpacked fields.
        dest.writeLong(channelId);
        dest.writeInt(serverSide ? 1 : 0);
        dest.writeByteArray(sessionKey);
        dest.writeString(channelProp);
    }
}
