/*
 * Bridges a ConnectChannel to a parse listener. registerChannel points the channel's receive
 * listener back at handleReceivedData, which forwards each incoming byte array to the parse
 * listener. writeData sends outgoing bytes on the registered channel. Reads are serialized on
 * readLock and writes on sendLock, so the two directions do not block each other.
 */
package com.hihonor.mbbconnect;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ReceiveDataListener;
import com.hihonor.mbbconnect.link.ConnectChannel;
import com.hihonor.mbbconnect.link.SendDataCallback;

// com.hihonor.mbbconnect.DataHandleHelper
/**
 * DataHandleHelper
 */
public class DataHandleHelper {
    public static final String TAG = DataHandleHelper.class.getSimpleName();

    // boxed Integer constants are cached, so these lock objects are shared by every instance
    public final Object sendLock = 1;

    public final Object readLock = 2;

    /**
     * Stays null until registerChannel gets a non-null channel, and writeData fails until then.
     */
    public ConnectChannel channel;

    public ParseListener parseListener;

    public ReceiveDataListener receiveListener = new ReceiveDataListener() {
        @Override
        public void onReceive(byte[] data) {
            handleReceivedData(data);
        }
    };

    public DataHandleHelper() {
    }

    /**
     * handleReceivedData
     *
     * @param data data
     */
    public final void handleReceivedData(byte[] data) {
        synchronized (readLock) {
            if (parseListener != null) {
                // With no parse listener set, the received bytes are dropped.
                parseListener.onParseResult(data);
            }
        }
    }

    /**
     * setParseListener
     *
     * @param parseListener parseListener
     */
    public synchronized void setParseListener(ParseListener parseListener) {
        this.parseListener = parseListener;
    }

    /**
     * registerChannel
     *
     * @param channel         channel
     * @param sendDataCallback sendDataCallback
     */
    public synchronized void registerChannel(ConnectChannel channel, SendDataCallback sendDataCallback) {
        // A null channel is ignored, which keeps any earlier channel registered.
        if (channel == null) {
            Logger2.logWarn(TAG, "register channel is null.");
            return;
        }
        this.channel = channel;
        channel.setReceiveListener(receiveListener);
        this.channel.setSendCallback(sendDataCallback);
    }

    /**
     * writeData
     *
     * @param data data
     * @return boolean
     */
    public boolean writeData(byte[] data) {
        synchronized (sendLock) {
            if (data == null) {
                Logger2.logError(true, TAG, "writeData data == null");
                return false;
            }
            if (channel != null) {
                // Returns the channel's own result; false also covers null data and the no-channel
                // case.
                return channel.sendData(data);
            }
            Logger2.logError(true, TAG, "writeData error! No device connected!");
            return false;
        }
    }

    public interface ParseListener {
        void onParseResult(byte[] data);
    }
}
