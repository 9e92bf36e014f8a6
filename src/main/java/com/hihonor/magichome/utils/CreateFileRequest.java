/*
 * Describes one file to upload: its local path, MD5 and SHA-256 digests, size, and the HTTP
 * method, URL and headers to send it with. Each setter returns the same instance, so callers can
 * chain them, and the getters read the values back.
 */
package com.hihonor.magichome.utils;

import java.io.Serializable;

/**
 * Only a container for the nested PatchUploadInfo type; it has no members of its own.
 */
public class CreateFileRequest {

  /**
   * 上传文件的信息
   */
    public static class PatchUploadInfo implements Serializable {

        /**
         * 文件路径
         */
        private transient String mFilePath;

        /**
         * 文件Md5
         */
        private String mFileMd5;

        /**
         * 文件Sha256
         */
        private String mFileSha256;

        /**
         * 文件大小
         */
        private long mFileSize;

        /**
         * method
         */
        private String mUploadMethod;

        /**
         * url
         */
        private String mUploadUrl;

        /**
         * headers
         */
        private String mUploadHeaders;

        public String getFileMd5() {
            return mFileMd5;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public String getFileSha256() {
            return mFileSha256;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public String getUploadHeaders() {
            return mUploadHeaders;
        }

        public String getUploadMethod() {
            return mUploadMethod;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        /**
         * Setters store values as given, with no validation, and return this so calls chain, for
         * example new PatchUploadInfo().setFilePath(p).setFileSize(n).
         */
        public PatchUploadInfo setFileMd5(final String fileMd5) {
            this.mFileMd5 = fileMd5;
            return this;
        }

        public PatchUploadInfo setFilePath(final String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        public PatchUploadInfo setFileSha256(final String fileSha256) {
            this.mFileSha256 = fileSha256;
            return this;
        }

        public PatchUploadInfo setFileSize(final long fileSize) {
            this.mFileSize = fileSize;
            return this;
        }

        public PatchUploadInfo setUploadHeaders(final String uploadHeaders) {
            this.mUploadHeaders = uploadHeaders;
            return this;
        }

        public PatchUploadInfo setUploadMethod(final String uploadMethod) {
            this.mUploadMethod = uploadMethod;
            return this;
        }

        public PatchUploadInfo setUploadUrl(final String uploadUrl) {
            this.mUploadUrl = uploadUrl;
            return this;
        }

        /**
         * Prints every field, including the headers and the file path, even though the path is
         * transient and is dropped by Java serialization.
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
