/*
 * Carries the two ids sent to confirm a finished upload: the log upload receipt id and the message
 * serial id. Each is stored and returned as given, with no checks.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

/**
 * 上传收据提交实体
 */
public class ReportUploadSuccessReq {
    /*
        日志上传回执id
     */
    private String logReceiptId;

    /**
     * 消息流水id
     */
    private String msgId;

    public String getLogReceiptId() {
        return logReceiptId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setLogReceiptId(String logReceiptId) {
        this.logReceiptId = logReceiptId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
