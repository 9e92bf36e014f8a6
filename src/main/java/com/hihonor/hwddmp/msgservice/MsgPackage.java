/*
 * Holds one message together with its sequence number, receive timestamp, callback and an optional
 * timeout task. Every value is fixed at construction through private setters and is only read back
 * afterwards through the getters.
 */
package com.hihonor.hwddmp.msgservice;

public class MsgPackage {
    private static final String TAG = "MsgPackage";

    private IMsgCallBack msgCallBack;
    private MessageData msgData;
    private long msgSeqNum;
    private long recieveTimeStamp;
    private Runnable timeOutRunnable;

    /**
     * Stores all five values, including the timeout task rb, which may be null.
     */
    public MsgPackage(MessageData mData, long mSeqNum, long timeStamp, IMsgCallBack ms, Runnable rb) {
        registerMsgCallBack(ms);
        setMessageData(mData);
        setMsgSeqNum(mSeqNum);
        setRecieveTimeStamp(timeStamp);
        setTimeOutRunnable(rb);
    }

    /**
     * Same as the five-argument form but with no timeout task, so getTimeOutRunnable returns null.
     */
    public MsgPackage(MessageData mData, long mSeqNum, long timeStamp, IMsgCallBack ms) {
        registerMsgCallBack(ms);
        setMessageData(mData);
        setMsgSeqNum(mSeqNum);
        setRecieveTimeStamp(timeStamp);
        setTimeOutRunnable(null);
    }

    private void registerMsgCallBack(IMsgCallBack ms) {
        this.msgCallBack = ms;
    }

    private void setMessageData(MessageData mData) {
        this.msgData = mData;
    }

    private void setMsgSeqNum(long mSeqNum) {
        this.msgSeqNum = mSeqNum;
    }

    private void setRecieveTimeStamp(long timeStamp) {
        this.recieveTimeStamp = timeStamp;
    }

    private void setTimeOutRunnable(Runnable rb) {
        this.timeOutRunnable = rb;
    }

    public MessageData getMessageData() {
        return msgData;
    }

    public IMsgCallBack getMsgCallBack() {
        return msgCallBack;
    }

    public long getMsgSeqNum() {
        return msgSeqNum;
    }

    public long getRecieveTimeStamp() {
        return recieveTimeStamp;
    }

    public Runnable getTimeOutRunnable() {
        return this.timeOutRunnable;
    }
}
