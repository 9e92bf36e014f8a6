/*
 * Serves as the outer holder for PatchUploadInfo, a Serializable bean describing an upload target
 * (URL, method, headers) and a local file with its MD5, SHA-256 and size. Each setter returns the
 * same instance, so values can be chained in one expression. Getters return the fields as stored.
 */
package com.hihonor.initiativereportlog.reportUtil.logutils;

import java.io.Serializable;

/**
 * 创建文件实体类
 */
public class CreateFileRequest {
    /**
     * mFilePath is transient, so Java serialization drops it. A deserialized copy has a null path
     * while the other fields carry over.
     */
    public static class PatchUploadInfo implements Serializable {
        private String mUploadHeaders;// 上传请求头
        private String mUploadMethod;// 上传方法
        private String mUploadUrl;// 上传地址
        private transient String mFilePath;// 补丁本地路径
        private String mFileMd5;// 补丁md5
        private String mFileSha256;//补丁sha256
        private long mFileSize;// 补丁大小

        public PatchUploadInfo setUploadHeaders(String uploadHeaders) {
            this.mUploadHeaders = uploadHeaders;
            return this;
        }

        public PatchUploadInfo setUploadMethod(String uploadMethod) {
            this.mUploadMethod = uploadMethod;
            return this;
        }

        public PatchUploadInfo setUploadUrl(String uploadUrl) {
            this.mUploadUrl = uploadUrl;
            return this;
        }

        public PatchUploadInfo setFilePath(String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        public PatchUploadInfo setFileMd5(String fileMd5) {
            this.mFileMd5 = fileMd5;
            return this;
        }
        public PatchUploadInfo setFileSha256(String fileSha256) {
            this.mFileSha256 = fileSha256;
            return this;
        }

        /**
         * The size is a primitive long, so it reads as 0 until this setter is called.
         */
        public PatchUploadInfo setFileSize(long fileSize) {
            this.mFileSize = fileSize;
            return this;
        }

        public String getUploadHeaders() {
            return this.mUploadHeaders;
        }

        public String getUploadMethod() {
            return this.mUploadMethod;
        }

        public String getUploadUrl() {
            return this.mUploadUrl;
        }

        public String getFilePath() {
            return this.mFilePath;
        }

        public String getFileMd5() {
            return this.mFileMd5;
        }

        public long getFileSize() {
            return this.mFileSize;
        }

        public String getFileSha256() {
            return this.mFileSha256;
        }

        /**
         * Lists fields starting with the file path, in a different order from the declarations.
         * The path appears here even though serialization omits it.
         */
        @Override
        public String toString() {
            return "PatchUploadInfo{" +
                    "mFilePath='" + mFilePath + '\'' +
                    ", mFileMd5='" + mFileMd5 + '\'' +
                    ", mFileSha256='" + mFileSha256 + '\'' +
                    ", mFileSize=" + mFileSize +
                    ", mUploadMethod='" + mUploadMethod + '\'' +
                    ", mUploadUrl='" + mUploadUrl + '\'' +
                    ", mUploadHeaders='" + mUploadHeaders + '\'' +
                    '}';
        }
    }
}
