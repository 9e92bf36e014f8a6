/*
 * Manages one RFCOMM connection at a time. connectSpp checks the current state, reports
 * STATE_CONNECTING and opens the socket on a new thread. That same thread then stays in a read
 * loop that hands each received chunk to the listener. mSocket and mState are volatile because
 * that thread writes them while callers of connectSpp, sendData and disConnectSpp read them. Every
 * reported state goes through changeState, and a connect failure retries through connectSpp until
 * MAX_RETRY_COUNT is used up.
 */
package com.hihonor.capability.spp.sppimpl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.hihonor.capability.kit.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * One SPP (RFCOMM serial port) link to a Bluetooth device: connects, reads in a background thread
 * and reports data and state changes (BluetoothProfile.STATE_*) to its listener. A failed connect is
 * retried a few times.
 */
public class BluetoothSppImpl {
    private static final String TAG = "BluetoothSppImpl";

    /**
     * Well-known Serial Port Profile service UUID, used for both secure and insecure sockets.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final int MAX_RETRY_COUNT = 3;

    private static final int READ_BUFFER_SIZE = 1024;

    private final Context mContext;

    private final BluetoothSppListener mListener;

    private volatile BluetoothSocket mSocket;

    private volatile int mState = BluetoothProfile.STATE_DISCONNECTED;

    /**
     * Retries already used; only resetRetryCount clears it, so retries spent on an earlier connect
     * count against later ones.
     */
    private int mRetryCount;

    private boolean mIsCloseSppWhenProfileClosed = true;

    public BluetoothSppImpl(Context context, BluetoothSppListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void resetRetryCount() {
        mRetryCount = 0;
    }

    public boolean isCloseSppWhenProfileClosed() {
        return mIsCloseSppWhenProfileClosed;
    }

    public void setCloseSppWhenProfileClosed(boolean isClose) {
        mIsCloseSppWhenProfileClosed = isClose;
    }

    /**
     * Connects the SPP link only, kept open when the device's audio profiles close.
     *
     * @param address device address
     */
    public void connectOnlySpp(String address) {
        mIsCloseSppWhenProfileClosed = false;
        connectSpp(address, true);
    }

    /**
     * Connects the SPP link in a background thread.
     *
     * @param address device address
     * @param isSecure whether an authenticated (secure) RFCOMM socket is used
     */
    public void connectSpp(String address, boolean isSecure) {
        // Stops a second connect thread while a link is open or being opened; DISCONNECTING and
        // DISCONNECTED both pass.
        if (mState == BluetoothProfile.STATE_CONNECTED || mState == BluetoothProfile.STATE_CONNECTING) {
            LogUtil.info(TAG, "connectSpp already " + mState);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            LogUtil.error(TAG, "connectSpp no adapter or bad address");
            // An invalid address is reported as DISCONNECTED at once, so the listener still gets a
            // final state for this request.
            changeState(address, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        changeState(address, BluetoothProfile.STATE_CONNECTING);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // socket.connect blocks, so it runs off the caller's thread; the same thread later runs
        // read until the link ends.
        new Thread(() -> connect(device, address, isSecure), TAG).start();
    }

    @SuppressLint("MissingPermission")
    private void connect(BluetoothDevice device, String address, boolean isSecure) {
        try {
            BluetoothSocket socket = isSecure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            mSocket = socket;
            changeState(address, BluetoothProfile.STATE_CONNECTED);
            read(socket, address);
        } catch (IOException | SecurityException e) {
            LogUtil.error(TAG, "connect failed, retry " + mRetryCount);
            closeSocket();
            // With a fresh count, the first attempt plus three retries gives four attempts before
            // DISCONNECTED is reported. mState is set directly, without a listener call, so
            // connectSpp's guard passes and the listener sees CONNECTING again instead of a brief
            // DISCONNECTED.
            if (mRetryCount < MAX_RETRY_COUNT) {
                mRetryCount++;
                mState = BluetoothProfile.STATE_DISCONNECTED;
                connectSpp(address, isSecure);
            } else {
                changeState(address, BluetoothProfile.STATE_DISCONNECTED);
            }
        }
    }

    private void read(BluetoothSocket socket, String address) {
        byte[] buffer = new byte[READ_BUFFER_SIZE];
        try {
            InputStream input = socket.getInputStream();
            int count;
            // read returns -1 at end of stream, which ends the loop. Each chunk is copied to its
            // exact length, e.g. 300 bytes read into the 1024-byte buffer give a 300-byte array,
            // so the listener may keep it while the buffer is reused.
            while ((count = input.read(buffer)) > 0) {
                mListener.onReceiveData(address, Arrays.copyOf(buffer, count));
            }
        } catch (IOException e) {
            LogUtil.info(TAG, "read ended");
        }
        // closeSocket clears mSocket before closing, so after a local disconnect this check fails
        // and DISCONNECTED is not reported twice; a link that ended without closeSocket is
        // reported here.
        if (mSocket == socket) {
            closeSocket();
            changeState(address, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /**
     * Sends data over the open link.
     *
     * @param address device address
     * @param data bytes
     */
    public void sendData(String address, byte[] data) {
        // Read once, so a concurrent closeSocket cannot null it between the check and the write;
        // writing to a closed socket ends in the IOException branch.
        BluetoothSocket socket = mSocket;
        if (socket == null || data == null) {
            LogUtil.error(TAG, "sendData not connected");
            return;
        }
        try {
            OutputStream output = socket.getOutputStream();
            output.write(data);
            output.flush();
        } catch (IOException e) {
            LogUtil.error(TAG, "sendData failed");
        }
    }

    /**
     * Closes the link.
     *
     * @param address device address
     */
    public void disConnectSpp(String address) {
        // DISCONNECTING is stored without notifying the listener; only the DISCONNECTED that
        // follows is reported.
        mState = BluetoothProfile.STATE_DISCONNECTING;
        closeSocket();
        changeState(address, BluetoothProfile.STATE_DISCONNECTED);
    }

    private void closeSocket() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            LogUtil.error(TAG, "close failed");
        }
    }

    private void changeState(String address, int state) {
        mState = state;
        if (mListener != null) {
            mListener.onStateChange(address, state);
        }
    }
}
