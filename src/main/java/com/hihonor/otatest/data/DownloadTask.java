package com.hihonor.otatest.data;

import okhttp3.Call;

/**
 * DownloadTask
 */
public class DownloadTask {

    /**
     * Holds a single OkHttp Call, stored exactly as passed to the constructor.
     */
    public Call call;

    /**
     * 构造函数
     *
     * @param call 参数
     */
    public DownloadTask(Call call) {
        this.call = call;
    }
}
