/*
 * Queues raw log bytes to be written into per-type .log files under the headset log directory.
 * enqueueLog packs a file name and the bytes into a Message bundle and posts it to a handler on a
 * dedicated "feedback-log" HandlerThread. WriteHandler unpacks the message, makes sure the
 * directory and the file exist, then hands the actual write to a shared thread pool through
 * writeFileAsync. The single instance, with its thread, is created eagerly by the holder class on
 * first getInstance.
 */
package com.hihonor.magichome.betaclub;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.help_feedback_api.utils.ThreadPoolHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * filelog utils
 */
public class FileLogUtils {

    private static final String TAG = "file_log_util";

    /**
     * The thread is started in the constructor, and the handler is bound to its looper, so
     * handleMessage runs off the main thread.
     */
    public HandlerThread handlerThread;
    public Handler handler;

    public FileLogUtils(){
        handlerThread = new HandlerThread("feedback-log");
        handlerThread.start();
        handler = new WriteHandler(handlerThread.getLooper());
    }

    /**
     * instance method
     */
    public static FileLogUtils getInstance() {
        return SingleTon.instance;
    }

    /**
     * logType becomes the file's base name: "net" is written to "<logDir>/net.log". The keys
     * "fileName" and "data" must match the ones handleMessage reads.
     */
    public void enqueueLog(String logType,byte[] data){
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", logType);
        bundle.putByteArray("data",data);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public static class SingleTon {
        public static FileLogUtils instance = new FileLogUtils();

    }

    public static class WriteHandler extends Handler{
        public WriteHandler(@NonNull Looper looper) {
            // requireNonNull throws NullPointerException for a null looper before the Handler
            // constructor runs.
            super(requireNonNull(looper));
        }

        /**
         * write msg
         *
         * @param filePath  filePath
         * @param data      data
         */
        private void writeLog(String filePath, byte[] data) {
            LogUtil.logDebug(TAG, "write documents.");
            String dirPath = getLogDir();
            File dirCache = new File(dirPath);
            if (!dirCache.exists()) {
                dirCache.mkdirs();
            }
            // isAppend is false only when the file did not exist yet, so the first write opens it
            // in overwrite mode and later writes append.
            File logFile = new File(dirPath + File.separator + filePath + ".log");
            boolean isAppend = true;
            if (!logFile.exists()) {
                isAppend = false;
                try {
                    logFile.createNewFile();
                    LogUtil.logInfo(TAG, "createNewFile success.");
                } catch (IOException e) {
                    LogUtil.logError(TAG, "createNewFile error");
                }
            }
            // This returns immediately, so the handler thread is free for the next message while
            // the pool performs the write.
            writeFileAsync(logFile, data,
                    isAppend);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Bundle bundle = msg.getData();
                if(bundle == null){
                    return;
                }
                String fileName = bundle.getString("fileName");
                byte[] data = bundle.getByteArray("data");
                writeLog(fileName,data);
            }catch (ArrayIndexOutOfBoundsException E){
                LogUtil.logError(TAG,"ArrayIndexOutOfBoundsException");
            }
        }
    }

    /**
     * get log dir.
     *
     * @return log dir path
     */
    public static String getLogDir() {
        return FileUtils.getHeadsetLogPath();
    }

    /**
     * write file
     *
     * @param file     File
     * @param data content
     * @param append   append
     */
    public static void writeFile(File file, byte[] data, boolean append) {
        DataOutputStream dos = null;
        try {
            if (!file.exists()) {
                file.mkdir();
            }
            // append selects FileOutputStream's mode. IOExceptions are logged and not rethrown,
            // and closing dos in finally also closes the wrapped streams.
            dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, append)));
            dos.write(data);
            dos.flush();
        } catch (IOException e) {
            LogUtil.logError(TAG, "writeFile IOException");
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG,"close IOException");
                }
            }
        }
    }

    /**
     * write file async
     *
     * @param file    File
     * @param bytes   data
     * @param append  append
     */
    public static void writeFileAsync(File file, byte[] bytes, boolean append) {
        ThreadPoolHelper.getInstance().getCommonPool().execute(new Runnable() {
            @Override
            public void run() {
                writeFile(file, bytes, append);
            }
        });
    }

    /**
     * This returns its argument unchanged, so it can be used inline in the super call.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T object) {
        if (object == null) {
            throw new NullPointerException();
        } else {
            return object;
        }
    }

}
