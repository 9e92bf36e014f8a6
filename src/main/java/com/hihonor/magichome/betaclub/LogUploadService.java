/*
 * A bound Android foreground service that pulls log files from a connected device and reports the
 * result to registered DeviceUploadCallback listeners. requestLogList resets all state, connects
 * through a SingleSourceService and receives the file-name list. negotiateFileParam then lets
 * checkLogFileInfo query each file's info in turn, and computeTotalLogSize sums the sizes before
 * requestLogByFileInfo asks for the first file. The device pushes data chunks to onDataReceived,
 * which appends them to the current file and posts progress to the main thread. There
 * handleLogProgress advances fileIndex when a file is complete and either requests the next file
 * or calls sendSuccess, while each accepted chunk restarts a 5-second timeout that ends the
 * session through sendFail.
 */
package com.hihonor.magichome.betaclub;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.betaclub.utils.VariableStorageManager;
import com.hihonor.magichome.help_feedback_api.callback.IConnectCallBack;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.help_feedback_api.utils.ThreadPoolHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogCheckResult;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogInfo;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogParams;
import com.hihonor.mbbconnect.entity.maintenanceservice.LogRequestResult;
import com.hihonor.mbbconnect.utils.ProtocolUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Clients bind to reach the instance through LocalBinder, register a callback, then call
 * requestLogList; the public fields below are reset at the start of each run and changed from
 * listener callbacks and from the main-thread handler.
 */
public class LogUploadService extends Service {

    private static final String TAG = "LogUploadService";

    /**
     * 日志数据通知超时时长
     */
    private static final int CONNECT_OVER_TIME = 5 * 1000;

    /**
     * 日志文件名列表
     */
    public List<String> fileNames = new ArrayList<>();

    /**
     * 存储单文件大小列表
     */
    public List<Integer> fileSizes = new ArrayList<>();

    /**
     * 日志文件信息列表
     */
    public List<LogInfo> logInfos = new ArrayList<>();

    /**
     * 文件日志处理索引,用于请求以及校验
     */
    public int fileIndex = 0;

    /**
     * 当前日志大小
     */
    public int currentLogSize = 0;

    /**
     * 单个日志大小
     */
    public int singleLogSize = 0;

    /**
     * 已完成的日志文件总大小
     */
    public double finishedLogSize = 0;

    /**
     * 日志文件总大小
     */
    public double totalLogSize = 0;

    /**
     * 定时器丢包检测
     */
    public ScheduledFuture<?> timer;

    /**
     * 单源服务
     */
    public SingleSourceService singleSource;

    /**
     * 本地Binder实例
     */
    public LocalBinder binder = new LocalBinder();

    /**
     * Progress work is posted to the main looper, so handleLogProgress and the onProgress,
     * onSuccess or onFail calls it triggers run on the main thread, whichever thread delivered the
     * data.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A copy-on-write list lets the notification loops iterate while listeners are added or
     * removed, including from inside a callback.
     */
    public List<DeviceUploadCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * 日志上传结果回调接口
     */
    public interface DeviceUploadCallback {
        /**
         * 日志上传成功
         *
         * @param fileCount 文件数
         */
        void onSuccess(int fileCount);

        /**
         * 日志上传进度
         *
         * @param percent 百分比
         */
        void onProgress(int percent);

        /**
         * 日志上传失败
         *
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        void onFail(int errorCode, String errorMsg);

        /**
         * 设备不支持该功能
         *
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        void onNotSupport(int errorCode, String errorMsg);
    }

    public LogUploadService() {
        // mTimeoutRun is declared near the end of the class; it is built here so startTimer always
        // has a runnable to schedule.
        mTimeoutRun = () -> handleTimeout();
    }

    /**
     * 增加日志上传监听
     *
     * @param deviceUploadCallback 监听
     */
    public void addCallback(DeviceUploadCallback deviceUploadCallback) {
        if (deviceUploadCallback == null) {
            return;
        }
        // A listener that is already registered is not added again, so it is notified once per
        // event.
        if (!callbacks.contains(deviceUploadCallback)) {
            callbacks.add(deviceUploadCallback);
        }
    }

    /**
     * Ends the session: cancelling the timer stops a later timeout from failing again, clearing
     * the connected flag makes onDataReceived drop further chunks, and result 0 is sent to the
     * device before the source is destroyed. singleSource must already be set by requestLogList.
     */
    public final void sendFail(int errorCode, String errorMsg) {
        LogUtil.logInfo(TAG, "sendFail code = " + errorCode + " msg = " + errorMsg);
        cancelTimer();
        VariableStorageManager.getInstance().setConnected(false);
        sendResultToDevice(0);
        singleSource.destroy();
        if (callbacks == null) {
            return;
        }
        for (DeviceUploadCallback cb : callbacks) {
            if (cb != null) {
                cb.onFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * Same teardown as sendFail, but listeners get onNotSupport; requestLogList uses it when the
     * device returns no file list or the list request fails.
     */
    public final void sendNotSupport(int errorCode, String errorMsg) {
        LogUtil.logInfo(TAG, "sendNotSupport code = " + errorCode + " msg = " + errorMsg);
        cancelTimer();
        VariableStorageManager.getInstance().setConnected(false);
        sendResultToDevice(0);
        singleSource.destroy();
        if (callbacks == null) {
            return;
        }
        for (DeviceUploadCallback cb : callbacks) {
            if (cb != null) {
                cb.onNotSupport(errorCode, errorMsg);
            }
        }
    }

    /**
     * The device receives 1 after a full upload and 0 after a failure or an unsupported device;
     * the device's reply is only logged and does not change the outcome.
     */
    public final void sendResultToDevice(int fileValidityResult) {
        LogUtil.logInfo(TAG, "sendResultToDevice, fileValidityResult=" + fileValidityResult);
        singleSource.sendResultToDevice(fileValidityResult, new RspListener<LogCheckResult>() {
            @Override
            public void onSuccess(LogCheckResult logCheckResult) {
                if (logCheckResult != null) {
                    LogUtil.logInfo(
                            TAG, "logCheckResult, result=" + logCheckResult.getResultCode());
                }
            }

            @Override
            public void onFailed(int errorId) {
                LogUtil.logError(TAG, "logCheckResult onFailed : " + errorId);
            }
        });
    }

    /**
     * fileCount is the number of files received; handleLogProgress passes fileIndex, which at that
     * point equals fileNames.size().
     */
    public final void sendSuccess(int fileCount) {
        cancelTimer();
        sendResultToDevice(1);
        VariableStorageManager.getInstance().setConnected(false);
        singleSource.destroy();
        if (callbacks == null) {
            return;
        }
        for (DeviceUploadCallback cb : callbacks) {
            if (cb != null) {
                cb.onSuccess(fileCount);
            }
        }
    }

    /**
     * Any pending timeout is cancelled first, so at most one is scheduled and each accepted chunk
     * pushes the deadline forward; the failure fires only after five seconds with no data.
     */
    public final void startTimer() {
        LogUtil.logDebug(TAG, "startTimer");
        if (timer != null) {
            timer.cancel(true);
            timer = null;
        }
        // 5 * 1000 / 1000 gives 5, scheduled in seconds; a constant below 1000 would round down to
        // a zero delay.
        timer = ThreadPoolHelper.getInstance().getScheduledPool().schedule(mTimeoutRun, CONNECT_OVER_TIME / 1000,
                TimeUnit.SECONDS);
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel(true);
            timer = null;
        }
    }

    public void removeCallback(DeviceUploadCallback deviceUploadCallback) {
        if (deviceUploadCallback == null) {
            return;
        }
        callbacks.remove(deviceUploadCallback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.logInfo(TAG, "onBind()");
        return binder;
    }

    @Override
    public void onCreate() {
        LogUtil.logInfo(TAG, "onCreate() enter");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtil.logInfoInternal(true, TAG, "onDestroy()");
        super.onDestroy();
        // Listeners are dropped so none is held or notified after the service is gone.
        callbacks.clear();
        if (singleSource != null) {
            singleSource.destroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logInfoInternal(true, TAG, "onStartCommand()");
        LogUploadNotify notifyUtil = LogUploadNotify.getInstance(this);
        // The clock value cast to int keeps only its low 32 bits, giving a notification id that
        // differs between starts.
        int notificationId = (int) System.currentTimeMillis();
        Notification notification = notifyUtil.createNotification(notificationId);
        startForeground(notificationId, notification);
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        // The system calls this when the foreground-service time limit runs out; the service stops
        // itself instead of continuing.
        super.onTimeout(startId, fgsType);
        LogUtil.logInfoInternal(true, TAG, "onTimeout()");
        stopSelf();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.logInfoInternal(true, TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * 逐个查询日志文件信息
     */
    public final void checkLogFileInfo(int index) {
        // An index outside the list returns without notifying any listener.
        if (fileNames.size() <= index || index < 0) {
            return;
        }
        String fileName = fileNames.get(index);
        LogUtil.logInfo(TAG, "checkLogFileInfo fileName:" + fileName);
        if (TextUtils.isEmpty(fileName)) {
            sendFail(-1, "checkLogFileInfo TextUtils.isEmpty(fileName)");
            return;
        }

        singleSource.checkLogFileInfo(fileName, new RspListener<LogInfo>() {
            @Override
            public void onSuccess(LogInfo logInfo) {
                if (logInfo == null) {
                    sendFail(-1, "checkLogFileInfo logInfo==null");
                    return;
                }
                // getIndex() of the returned info is stored as the file's size; progress and
                // completion are measured against this value.
                fileSizes.add(logInfo.getIndex());
                logInfos.add(logInfo);
                // fileIndex counts files queried so far. With three files, the third success makes
                // it 3, which equals the list size, so it goes back to 0 for the data phase before
                // the totals are computed and file 0 is requested.
                fileIndex++;
                LogUtil.logInfo(TAG, "checkLogFileInfo onSuccess mIndex = " + fileIndex);
                if (fileNames.size() == fileIndex) {
                    fileIndex = 0;
                    computeTotalLogSize();
                    requestLogByFileInfo();
                } else {
                    // The next query is sent only from the previous one's success callback, so the
                    // file infos are requested one at a time and in list order.
                    checkLogFileInfo(fileIndex);
                }
            }

            @Override
            public void onFailed(int errorId) {
                sendFail(errorId, "checkLogFileInfo onFailed");
            }
        });
    }

    /**
     * 连接设备并获取日志文件列表
     */
    public void requestLogList() {
        LogUtil.logInfo(TAG, "begin get device log list.");
        // New lists replace the ones from any earlier run, and the sizes are zeroed so progress
        // starts fresh.
        fileNames = new ArrayList<>();
        fileSizes = new ArrayList<>();
        logInfos = new ArrayList<>();
        finishedLogSize = 0;
        totalLogSize = 0;
        currentLogSize = 0;
        singleLogSize = 0;
        // The flag is set before connecting so onDataReceived accepts chunks from this session.
        VariableStorageManager.getInstance().setConnected(true);
        // 清空日志存储目录
        FileUtils.deleteFileOrDirectory(FileUtils.getHeadsetLogPath());

        singleSource = (SingleSourceService) ServiceImplManager.inst()
                .getService("single_source_service");
        if (singleSource != null) {
            singleSource.destroy();
        }

        final String deviceId = VariableStorageManager.getInstance().getDeviceId();
        // The source is created for the device id stored in VariableStorageManager; that same id
        // is captured in deviceId for the connection callback.
        singleSource.createSingleSource(deviceId);

        singleSource.tryConnect(new RspListener<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> strings) {
                LogUtil.logInfo(TAG, "getLogList onSuccess : " + (strings == null));
                if (strings == null) {
                    sendNotSupport(-1, "getLogList strings == null");
                    return;
                }
                fileNames.clear();
                // The previous list is emptied, then replaced by the list the device returned.
                fileNames = strings;
                LogUtil.logInfo(TAG, "getLogList fileList size" + fileNames.size());
                // An empty file list is reported as not supported, the same as a null list.
                if (fileNames.size() == 0) {
                    sendNotSupport(-1, "getLogList mFileNameList.size() null");
                    return;
                }
                fileIndex = 0;
                singleLogSize = 0;
                // 设备连接成功，进行文件协商传输
                negotiateFileParam();
            }

            @Override
            public void onFailed(int errorId) {
                sendNotSupport(-1, "getLogList onFailed");
            }
        }, new IConnectCallBack() {
            @Override
            public void onConnected() {
                if (VariableStorageManager.getInstance().isConnected()) {
                    // 判断断开的设备是否为日志设备
                    if (StringUtil.isSameString(deviceId, VariableStorageManager.getInstance().getDeviceId())) {
                        // 断开连接
                        VariableStorageManager.getInstance().setConnected(false);
                    }
                }
            }

            @Override
            public void onDataReceived(byte[] result) {
                // Once any send method has cleared the flag, late chunks are ignored and no longer
                // restart the timer.
                if (!VariableStorageManager.getInstance().isConnected()) {
                    LogUtil.logError(TAG, "onNotify isStartLog");
                    return;
                }
                if (result == null) {
                    return;
                }
                // Each packet carries 3 header bytes, with the byte at offset 2 logged as the
                // sequence number. For a 10-byte packet, bytes 3 to 9 give 7 payload bytes.
                // Packets of 3 bytes or fewer are ignored.
                if (result.length > 3) {
                    byte[] logDatas = new byte[result.length - 3];
                    byte[] psnDatas = new byte[1];
                    System.arraycopy(result, 3, logDatas, 0, result.length - 3);
                    System.arraycopy(result, 2, psnDatas, 0, 1);
                    LogUtil.logDebug(TAG, "onNotify COMMAND_ID_LOG_FILE_NOTIFY psnDatas = " + Arrays.toString(psnDatas));
                    int intPsn = ProtocolUtils.bytesToUnsignedByte(psnDatas);
                    LogUtil.logInfo(TAG, "onNotify COMMAND_ID_LOG_FILE_NOTIFY psn = " + intPsn);
                    // The chunk belongs to the file currently being requested; an index past the
                    // end of the list drops the chunk without restarting the timer.
                    int tempIndex = fileIndex;
                    if (fileNames == null || fileNames.size() <= tempIndex) {
                        return;
                    }
                    startTimer();
                    String fileName = fileNames.get(tempIndex);
                    FileLogUtils.getInstance().enqueueLog(fileName, logDatas);

                    // 更新百分比
                    postProgressUpdate(logDatas.length);
                }
            }

            @Override
            public void error() {
                LogUtil.logInfo(TAG, "sendFail device link create error");
                sendFail(-1, "device link create error");
            }
        });
    }

    /**
     * 根据文件信息请求日志
     */
    public final void requestLogByFileInfo() {
        // Runs only after every file's info has been collected, so logInfos and fileNames line up
        // by index.
        if (fileNames.size() <= fileIndex || fileIndex < 0) {
            return;
        }
        if (logInfos.size() != fileNames.size()) {
            return;
        }
        LogInfo logInfo = logInfos.get(fileIndex);
        String fileName = fileNames.get(fileIndex);
        if (fileName == null || logInfo == null) {
            return;
        }
        // 记录当前文件的日志大小
        currentLogSize = 0;
        // The expected byte count for this file comes from its info, and currentLogSize starts
        // again at 0 so per-file progress begins at zero.
        singleLogSize = logInfo.getIndex();
        LogUtil.logInfo(TAG, "getLogByFileInfo mLogSize is " + singleLogSize);
        // A successful reply is only logged; the file counts as finished only when
        // handleLogProgress has received enough bytes.
        singleSource.getLogByFileInfo(fileNames.get(fileIndex), singleLogSize, new RspListener<LogRequestResult>() {
            @Override
            public void onSuccess(LogRequestResult logRequestResult) {
                LogUtil.logInfo(TAG, "getLogByFileInfo onSuccess");
            }

            @Override
            public void onFailed(int errorId) {
                sendFail(errorId, "getLogByFileInfo onFailed");
            }
        });
    }

    public class LocalBinder extends Binder {
        public LogUploadService getService() {
            return LogUploadService.this;
        }
    }

    public final void postProgressUpdate(int totalLogFileSize) {
        // Queuing the update on the main looper runs the changes to currentLogSize, fileIndex and
        // finishedLogSize one after another.
        mHandler.post(() -> handleLogProgress(totalLogFileSize));
    }

    public final void computeTotalLogSize() {
        totalLogSize = 0;
        // Summing into a double keeps the combined size of several large files from overflowing an
        // int.
        for (int intTotalLogFileSize : fileSizes) {
            LogUtil.logDebug(TAG, "intTotalLogFileSize :" + intTotalLogFileSize);
            totalLogSize = totalLogSize + intTotalLogFileSize;
        }
        LogUtil.logInfo(TAG, "mTotalLogSize : " + totalLogSize);
    }

    public final void negotiateFileParam() {
        singleSource.negotiationFileParam(new RspListener<LogParams>() {
            @Override
            public void onSuccess(LogParams logParams) {
                LogUtil.logInfo(TAG, "negotiationFileParam onSuccess");
                if (logParams == null) {
                    sendFail(-1, "negotiationFileParam logParams==null");
                    return;
                }
                // fileIndex is 0 here because requestLogList set it before negotiation.
                checkLogFileInfo(fileIndex);
            }

            @Override
            public void onFailed(int errorId) {
                sendFail(errorId, "negotiationFileParam error");
            }
        });
    }

    public final void handleLogProgress(int totalLogFileSize) {
        currentLogSize = currentLogSize + totalLogFileSize;
        LogUtil.logInfo(TAG, "gotoCheckLogByFlag dataSize = " + totalLogFileSize + " mCurrentSingleLogSize = "
                + currentLogSize + "mSingleLogSize =" + singleLogSize);
        int totalProgressPercent = 0;
        int currentProgress = 0;
        if (totalLogSize != 0) {
            // Overall percent counts bytes of finished files plus the current file. For two files
            // of 100 and 200 bytes (total 300), 50 bytes into the first file gives (50 + 0) * 100
            // / 300 = 16.
            totalProgressPercent = (int) ((currentLogSize + finishedLogSize) * 100 / totalLogSize);
            for (DeviceUploadCallback cb : callbacks) {
                if (cb != null) {
                    cb.onProgress(totalProgressPercent);
                }
            }
        }
        if (singleLogSize != 0) {
            // Per-file percent decides when a file is done. With singleLogSize 100, receiving 100
            // bytes gives 100 and moves on to the next file.
            currentProgress = (int) (currentLogSize * 100 / singleLogSize);
        }
        LogUtil.logInfo(TAG, "gotoCheckLogByFlag totalProgressPercent is " + totalProgressPercent + "currentProgress is "
                + currentProgress);
        // Receiving more bytes than expected also gives 100 or more, so the file still counts as
        // complete.
        if (currentProgress < 100) {
            return;
        }
        // 当前日志文件接收完毕
        fileIndex++;
        LogUtil.logDebug(TAG, "gotoCheckLogByFlag mIndex is " + fileIndex);
        if (fileIndex >= fileNames.size()) {
            LogUtil.logDebug(TAG, "gotoCheckLogByFlag mListenerList is " + callbacks.size());
            // 收集日志结束
            sendSuccess(fileIndex);
        } else {
            // The finished file's size is added only when another file follows. In the example
            // above, moving to the 200-byte file sets finishedLogSize to 100, so the overall
            // percent continues from 33.
            finishedLogSize = finishedLogSize + singleLogSize;
            requestLogByFileInfo();
        }
    }

    public Runnable mTimeoutRun;

    /**
     * Runs on the scheduled pool thread five seconds after the last accepted chunk, or after the
     * first request if no data ever arrives once the timer is running.
     */
    public final void handleTimeout() {
        LogUtil.logInfo(TAG, "mLogSizeNotifyOverTimeRunnable run");
        sendFail(-1, "log over time");
    }
}
