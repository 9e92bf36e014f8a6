package com.hihonor.hwddmp.dfilesdk;

/**
 * Client状态的监听接口
 *
 */
public interface HmtpClientStatesListener extends HmtpStates {
    /**
     * 上传一个文件之前会被调用
     * 
     * @param localPath
     *            本地文件路径
     * @param remotePath
     *            远端文件路径
     */
    void onUploadOneFileStart(String localPath, String remotePath);

    /**
     * 一个文件传输完成会被回调
     * 
     * @param errCode
     *            上传文件错误码
     * @param localPath
     *            本地文件路径
     * @param remotePath
     *            远端文件路径
     */
    void onUploadOneFileFinished(int errCode, String localPath, String remotePath);

    /**
     * 一个文件传输一段时，回调进度
     * 
     * @param localPath
     *            上传文件路径
     * @param uploadProgressSize
     *            每段时间的进度
     * @param uploadTotalSize
     *            文件总大小
     */
    void onUploadOneFileProgress(String localPath, long uploadProgressSize, long uploadTotalSize);

    /**
     * 传输速率
     * 
     * @param transferRate
     *            当前速率
     */
    void onTransferRate(int transferRate);
}
