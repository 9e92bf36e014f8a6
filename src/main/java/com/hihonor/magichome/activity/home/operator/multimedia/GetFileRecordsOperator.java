/*
 * Queries ThirdPartFileManager for the file records of one package and file type, then passes the
 * list to a callback. getFileRecords submits queryFileRecords to the shared thread pool.
 * queryFileRecords fetches the list, logs its size and calls invokeCallback, which skips a null
 * callback. The class holds no state between calls.
 */
package com.hihonor.magichome.activity.home.operator.multimedia;

import com.hihonor.magichome.multimedia.thirdpartfilemanager.ThirdPartFileManager;
import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.ThirdPartFileInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.List;
import java.util.function.Consumer;

/**
 * 获取文件列表操作类
 */
public class GetFileRecordsOperator {

    private static final String TAG = "GetFileRecordsOperator";

    public void getFileRecords(Consumer<List<ThirdPartFileInfo>> callback, String packageName, String fileType) {
        // The callback is invoked from the pooled task, so callers receive the list away from the
        // calling thread.
        ThreadPoolManager.getInstance().execute(() -> {
            queryFileRecords(packageName, fileType, callback);
        });
    }

    /**
     * 获取文件列表
     *
     * @param callback 回调函数
     */
    public final void queryFileRecords(String packageName, String fileType, Consumer callback) {
        List<ThirdPartFileInfo> fileRecordList =
            ThirdPartFileManager.getInstance().getFileRecordList(packageName, fileType);
        // Only the record count is logged, e.g. "3", never the records themselves.
        LogUtil.logInfoFormatted(TAG, true, "getFileRecordList, fileRecordList size is {}", String.valueOf(fileRecordList.size()));
        invokeCallback(callback, fileRecordList);
    }

    /**
     * 调用回调函数
     *
     * @param callback 回调函数
     */
    public final void invokeCallback(Consumer<List<ThirdPartFileInfo>> callback, List<ThirdPartFileInfo> fileRecordList) {
        // A null callback makes the query run for nothing apart from the log line.
        if (callback != null) {
            callback.accept(fileRecordList);
        }
    }

}
