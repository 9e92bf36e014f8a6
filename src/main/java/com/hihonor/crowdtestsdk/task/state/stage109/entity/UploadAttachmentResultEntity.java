/*
 * Plain bean for the file list returned after an upload. Each entry holds the server's id for a
 * file and its creation time, both as strings; neither is parsed here.
 */
package com.hihonor.crowdtestsdk.task.state.stage109.entity;

import java.util.List;

/**
 * 上传结果的回调参数
 */
public class UploadAttachmentResultEntity {
    public List<AttachmentEntity> files;

    public List<AttachmentEntity> getFiles() {
        return files;
    }

    public void setFiles(List<AttachmentEntity> files) {
        this.files = files;
    }

    /**
     * Static nested class, so entries can be created without an enclosing
     * UploadAttachmentResultEntity.
     */
    public static class AttachmentEntity {
        /**
         * 服务端文件id
         */
        public String id;
        /**
         * 文件创建时间
         */
        public String fileCreateTime;

        public String getFileCreateTime() {
            return fileCreateTime;
        }

        public String getId() {
            return id;
        }

        public void setFileCreateTime(String fileCreateTime) {
            this.fileCreateTime = fileCreateTime;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
