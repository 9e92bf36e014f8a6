package com.hihonor.magichome.multimedia.thirdpartfilemanager.core.fileupload;

/**
 * Only onSuccess and onError must be implemented. onProgress defaults to doing nothing.
 */
public interface UploadListener {
    /**
     * 文件上传进度
     *
     * @param progress 进度
     */
    default void onProgress(int progress) {
    }

    /**
     * 上传成功回调
     *
     * @param result 结果
     */
    void onSuccess(String result);

    /**
     * 上传失败回调
     */
    void onError();
}
