package com.hihonor.crowdtestsdk.task.entity.runnable;

/**
 * HTTP 类型
 */
public enum HttpType {
    /**
     * GET
     */
    GET,
    /**
     * POST
     */
    POST,
    /**
     * UPLOAD
     */
    UPLOAD,
    /**
     * DOWNLOAD
     */
    DOWNLOAD,
    /**
     * UPLOAD_NEW
     */
    UPLOAD_NEW;
}
