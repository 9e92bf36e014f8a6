/*
 * Saves a file record in ThirdPartFileManager from a path, name, type and two author fields, then
 * reports success as a Boolean. saveFileRecordAsync runs saveFileRecord on the thread pool.
 * saveFileRecord logs the outcome and forwards it through deliverResult, which skips a null
 * callback. No state is held between calls.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.thirdpartfilemanager.ThirdPartFileManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

/**
 * 文件存储操作类
 */
public class SaveFileRecordOperator {

    private static final String TAG = "SaveFileRecordOperator";

    /**
     * 文件存储
     *
     * @param author 文件权限
     * @param authName 文件权限名称
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @param fileType 文件类型
     * @param callback 回调函数
     */
    public final void saveFileRecord(String filePath, String fileName, String fileType, String author,
        String authName, Consumer callback) {
        // Arguments are passed in the same order as saveFileRecord's signature (path, name, type,
        // author, authName); swapping them silently stores wrong metadata.
        boolean result = ThirdPartFileManager.getInstance().saveFileRecord(filePath, fileName,
            fileType, author, authName);
        LogUtil.logInfoFormatted(TAG, true, "save, result is {}", String.valueOf(result));
        deliverResult(callback, result);
    }

    /**
     * 发送结果
     *
     * @param callback 回调函数
     */
    public final void deliverResult(Consumer<Boolean> callback, Boolean result) {
        // A null callback still lets the save happen; only the report is lost.
        if (callback != null) {
            callback.accept(result);
        }
    }

    /**
     * Unlike saveFileRecord, the callback comes first here, so the two overloads' parameter orders
     * differ.
     */
    public void saveFileRecordAsync(Consumer<Boolean> callback, String filePath, String fileName, String fileType, String author,
        String authName) {
        ThreadPoolManager.getInstance().execute(() -> {
            saveFileRecord(filePath, fileName, fileType, author, authName, callback);
        });
    }
}
