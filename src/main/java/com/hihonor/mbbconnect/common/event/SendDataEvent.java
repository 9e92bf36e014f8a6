package com.hihonor.mbbconnect.common.event;

import com.hihonor.mbbconnect.common.ResultListener;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * send Data Event
 */
public class SendDataEvent extends BaseMbbEvent {
    public byte[] data;
    public Runnable callback;
    /**
     * The copy-on-write list lets listeners be added while another thread iterates them, without
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();
    public long timestamp;
    public int timeout;
    /**
     * retryCount starts at zero and only grows through incrementRetryCount. Nothing here resets it
     * or compares it to a limit.
     */
    public int retryCount = 0;

    /**
     * addListeners
     *
     * @param listeners listeners
     */

    public void addListeners(CopyOnWriteArrayList<ResultListener> listeners) {
        // Appends to the existing listeners without removing duplicates. A null list throws
        // NullPointerException.
        this.listeners.addAll(listeners);
    }

    /**
     * addListener
     *
     * @param listener listener
     */
    public void addListener(ResultListener listener) {
        listeners.add(listener);
    }

    /**
     * get Data
     *
     * @return byte[]
     */
    public byte[] getData() {
        return data;
    }

    /**
     * get Data Hex
     *
     * @return String
     */
    public String getDataHex() {
        return ProtocolUtils.toHexString(data);
    }

    /**
     * get Listeners
     *
     * @return CopyOnWriteArrayList<ResultListener>
     */
    public CopyOnWriteArrayList<ResultListener> getListeners() {
        // Returns the live list, not a copy, so changes a caller makes affect this event.
        return listeners;
    }

    /**
     * get Retry Count
     *
     * @return retryCount
     */
    public int getRetryCount() {
        return retryCount;
    }


    /**
     * get Callback
     *
     * @return callback
     */
    public Runnable getCallback() {
        return callback;
    }

    /**
     * get Timestamp
     *
     * @return timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * get Timeout
     *
     * @return timeout
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * increase Retry Count
     */
    public void incrementRetryCount() {
        retryCount++;
    }

    /**
     * set Data
     *
     * @param data data
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * set Callback
     *
     * @param callback callback
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * set Timestamp
     *
     * @param timestamp timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * set Timeout
     *
     * @param timeout timeout
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
