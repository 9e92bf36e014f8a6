/*
 * A lazily created singleton that opens and closes file channels through the UDP negotiation it
 * inherits, returning -1 for null arguments. It forwards channel open and close callbacks to
 * ChannelListenerManager's file-channel handlers, whose results it returns unchanged.
 */
package com.hihonor.hwddmp.authmanager;

import android.util.Log;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;

public class FileSessionManager extends UdpChannelNegotiation {
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile FileSessionManager instance;

    private static final Object lock = new Object();

    private static final String TAG = "FileSessionManager";

    public static FileSessionManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FileSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 for null input, otherwise the result of closeUdpChannel.
     */
    public int closeFileChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        if ((appInfo == null) || (connInfo == null)) {
            Log.e(TAG, "closeFileChannel: invalid param");
            return -1;
        }

        return closeUdpChannel(appInfo, connInfo);
    }

    @Override
    public int onUdpChannelClosed(AppInfo appInfo) {
        return ChannelListenerManager.getInstance().onFileChannelClosed(appInfo);
    }

    @Override
    public int onUdpChannelOpened(AppInfo appInfo, boolean isClient) {
        return ChannelListenerManager.getInstance().onFileChannelOpened(appInfo, isClient);
    }

    /**
     * Returns -1L for null input, otherwise the value from openUdpChannel unchanged.
     */
    public long openFileChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        if ((appInfo == null) || (connInfo == null)) {
            Log.e(TAG, "openFileChannel: invalid param");
            return -1L;
        }

        return openUdpChannel(appInfo, connInfo);
    }
}
