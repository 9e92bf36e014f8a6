/*
 * Holds the reply to an upload route request: an app id, a log receipt id, per-file entries
 * (FileNames) and per-upload routes (UploadInfos). Each route gives a URL, an HTTP method, an
 * object id and headers. Every list or map getter swaps a null field for a new empty collection
 * and keeps it, so callers can iterate without null checks. The outer class has no toString of its
 * own, unlike its two nested types.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUploadUrlInfoResp {
    private String appId;
    /**
     * The field is named fileMsgs while its accessors are getFileNames and setFileNames, so code
     * that reads fields by name sees fileMsgs.
     */
    private List<FileNames> fileMsgs;
    private String logReceiptId;
    private List<UploadInfos> uploadInfos;

    public String getAppId() {
        return appId;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null. Two calls on an empty response
     * therefore return the same list.
     */
    public List<FileNames> getFileNames() {
        if (fileMsgs == null) {
            fileMsgs = new ArrayList<>();
        }
        return fileMsgs;
    }

    public String getLogReceiptId() {
        return logReceiptId;
    }

    public List<UploadInfos> getUploadInfos() {
        if (uploadInfos == null) {
            uploadInfos = new ArrayList<>();
        }
        return uploadInfos;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFileNames(List<FileNames> fileNames) {
        this.fileMsgs = fileNames;
    }

    public void setLogReceiptId(String logReceiptId) {
        this.logReceiptId = logReceiptId;
    }

    public void setUploadInfos(List<UploadInfos> uploadInfos) {
        this.uploadInfos = uploadInfos;
    }

    /**
     * 上报路由信息
     */
    public static class UploadInfos {
        /**
         * Values are typed Object, so the caller has to turn each one into text before it can be
         * used as a header value.
         */
        private Map<String, Object> headers;
        private String method;
        private String objectId;
        private String uploadUrl;

        /**
         * Returns a stored empty HashMap in place of null. toString reads the field itself, so it
         * prints headers=null until this getter has run.
         */
        public Map<String, Object> getHeaders() {
            if (headers == null) {
                headers = new HashMap<>();
            }
            return headers;
        }

        public String getMethod() {
            return method;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public void setHeaders(Map<String, Object> headers) {
            this.headers = headers;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }

        @NonNull
        @Override
        public String toString() {
            return "UploadInfos{"
                    + "uploadUrl='" + uploadUrl + '\'' +
                    ", method='" + method + '\'' +
                    ", objectId='" + objectId + '\'' +
                    ", headers=" + headers +
                    '}';
        }
    }


    /**
     * 日志信息
     */
    public static class FileNames {
        private String fileName;
        private String shaSn;
        private String type;

        public String getFileName() {
            return fileName;
        }

        public String getShaSn() {
            return shaSn;
        }

        public String getType() {
            return type;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setShaSn(String shaSn) {
            this.shaSn = shaSn;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "FileNames{" +
                    "type='" + type + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", shaSn='" + shaSn + '\'' +
                    '}';
        }
    }
}
