/*
 * Deletes file records kept by ThirdPartFileManager for one package and reports a per-path int
 * array. deleteFiles hands the work to the shared thread pool. deleteFileRecords performs the
 * deletion and logs the array. invokeCallback then passes it on unless the callback is null. The
 * class keeps no instance state, so one instance can serve many concurrent calls.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.thirdpartfilemanager.ThirdPartFileManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * 删除文件操作类
 */
public class DeleteFileRecordsOperator {

    private static final String TAG = "DeleteFileRecordsOperator";

    public void deleteFiles(Consumer<int[]> callback, String filePackageName, String... paths) {
        // The callback is invoked from inside the submitted task, not by deleteFiles itself, so
        // callers must not expect the result on their own thread.
        ThreadPoolManager.getInstance().execute(() -> {
            deleteFileRecords(filePackageName, paths, callback);
        });
    }

    /**
     * 删除文件
     *
     * @param callback 回调函数
     */
    public final void deleteFileRecords(String filePackageName, String[] paths, Consumer callback) {
        int[] result = ThirdPartFileManager.getInstance().deleteFileRecords(filePackageName, paths);
        // Arrays.toString prints the whole array, e.g. [0, 1] for two paths, and prints "null" if
        // the manager returned null.
        LogUtil.logInfoFormatted(TAG, true, "delete, result is {}", Arrays.toString(result));
        invokeCallback(callback, result);
    }

    /**
     * 调用回调函数
     *
     * @param callback 回调函数
     */
    public final void invokeCallback(Consumer<int[]> callback, int[] result) {
        // With a null callback the result is only logged and then discarded.
        if (callback != null) {
            callback.accept(result);
        }
    }

}
