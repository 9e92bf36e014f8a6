/*
 * Holds the metadata for one file upload: hashes, size, and the method, URL and headers to upload
 * with. Each setter returns the same object so values can be filled in one chain, for example new
 * PatchUploadInfo().setFilePath(p).setFileSize(n), and the getters read them back unchanged.
 */
package com.hihonor.initiativereportlog.reportUtil;

import java.io.Serializable;

//上传文件参数实体类
public class CreateFileRequest {
    /**
     * Implements Serializable so an instance can be written with Java serialization, and the
     * transient path is left out of that form.
     */
    public static class PatchUploadInfo implements Serializable {

        /**
         * Because the field is transient, the local path is skipped by Java serialization and, by
         * default, by Gson. It never appears in serialized output and is null after
         * deserialization.
         */
        private transient String mFilePath;

        /**
         * 文件md5
         */
        private String mFileMd5;
        /**
         * 文件sha256
         */
        private String mFileSha256;
        /**
         * 文件大小
         */
        private long mFileSize;
        /**
         * 文件上传方法
         */
        private String mUploadMethod;
        /**
         * 文件上传地址
         */
        private String mUploadUrl;
        /**
         * 上传文件所需要的header信息
         */
        private String mUploadHeaders;

        /**
         * Each setter stores its argument as given, with no null or format checks, and returns
         * this for chaining.
         */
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

        public PatchUploadInfo setFileSize(long fileSize) {
            this.mFileSize = fileSize;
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

        public PatchUploadInfo setUploadHeaders(String uploadHeaders) {
            this.mUploadHeaders = uploadHeaders;
            return this;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public String getFileMd5() {
            return mFileMd5;
        }

        public String getFileSha256() {
            return mFileSha256;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public String getUploadMethod() {
            return mUploadMethod;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        public String getUploadHeaders() {
            return mUploadHeaders;
        }

        @Override
        public String toString() {
            // Lists all seven fields, the transient path included, so this text shows more than
            // the serialized form contains.
            return "PatchUploadInfo{" + "mFilePath='" + mFilePath + '\'' + ", mFileMd5='" + mFileMd5 + '\'' + ", mFileSha256='" + mFileSha256 + '\'' + ", mFileSize=" + mFileSize + ", mUploadMethod='" + mUploadMethod + '\'' + ", mUploadUrl='" + mUploadUrl + '\'' + ", mUploadHeaders='" + mUploadHeaders + '\'' + '}';
        }
    }
}
