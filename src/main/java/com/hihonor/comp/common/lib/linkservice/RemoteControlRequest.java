/*
 * Holds one remote-control message: method, url, data body, data byte length and message id.
 * MagicLinkSessionManager replaces the message id with a fresh UUID, sets the UTF-8 length of the
 * data, and then serializes the object to JSON before queueing it.
 */
package com.hihonor.comp.common.lib.linkservice;

/**
 * 远程控制请求消息
 */
public class RemoteControlRequest {
    /**
     * 消息id
     */
    private String mMsgId;

    /**
     * 请求方法
     */
    private String mMethod;

    /**
     * 请求路径
     */
    private String mUrl;

    /**
     * 消息长度
     */
    private int mDataLen;

    /**
     * 消息体
     */
    private String mData;


    /**
     * The data length is not set here and stays 0 until setDataLen is called.
     */
    public RemoteControlRequest(String data, String url, String mthod, String msgId) {
        this.mData = data;
        this.mUrl = url;
        this.mMethod = mthod;
        this.mMsgId = msgId;
    }


    public String getData() {
        return mData;
    }

    public int getDataLen() {
        return mDataLen;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getUrl() {
        return mUrl;
    }


    public void setData(String data) {
        this.mData = data;
    }

    public void setDataLen(int dataLen) {
        this.mDataLen = dataLen;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
