/*
 * Wraps a download-link response. It carries a code, a message, and data holding the download URL
 * and an extInfo object with a completion-notify URL.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CloudMobileDownloadUrlBean implements Serializable {
    @JSONField(name = "code")
    public int code;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "data")
    public CloudMobileDownBean data;

    public static class CloudMobileDownBean implements Serializable {
        @JSONField(name = "downloadURL")
        public String downloadURL;

        @JSONField(name = "extInfo")
        public ExtInfoBean extInfo;
    }

    /**
     * Declared beside CloudMobileDownBean rather than inside it; that class reaches it through its
     * extInfo field.
     */
    public static class ExtInfoBean implements Serializable {
        @JSONField(name = "operCompletionNotifyURL")
        public String operCompletionNotifyURL;
    }
}
