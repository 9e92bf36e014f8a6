package com.hihonor.hwddmp.connection.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothSocket;

import com.hihonor.hwddmp.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * 蓝牙工具类
 */
public class BluetoothUtils {

    /**
     * TAG
     */
    private static final String TAG = "BluetoothUtils";

    /**
     * cancelBondProcess
     *
     * @param btDevice device
     * @return success or not
     */
    public static boolean cancelBondProcess(BluetoothDevice btDevice) {

        boolean result = false;

        try {
            // getDeclaredMethod with setAccessible can reach a non-public method declared on
            // BluetoothDevice itself. Any failure, including a null device, is logged and the
            // method returns false.
            Method createBondMethod = BluetoothDevice.class.getDeclaredMethod(
                "cancelBondProcess");
            createBondMethod.setAccessible(true);
            result = (boolean) createBondMethod.invoke(btDevice);
        } catch (Exception e) {
            LogUtil.e(TAG, "cancelBondProcess exception " + e.getMessage());
        }

        return result;
    }

    /**
     * connect a2dp device
     *
     * @param a2dp   a2dp service
     * @param device device
     * @return success or not
     */
    public static boolean connectA2DP(BluetoothA2dp a2dp, BluetoothDevice device) {
        try {
            // getMethod finds only public methods, looked up on the runtime class. A null a2dp or
            // device, a missing method or a null result all throw inside the try and end up as
            // false.
            Method tempMethod = a2dp.getClass().getMethod("connect", BluetoothDevice.class);
            return (boolean) tempMethod.invoke(a2dp, device);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * connect hfp device
     *
     * @param hfp    hfp service
     * @param device device
     * @return success or not
     */
    public static boolean connectHFP(BluetoothHeadset hfp, BluetoothDevice device) {
        try {
            Method tempMethod = hfp.getClass().getMethod("connect", BluetoothDevice.class);
            return (boolean) tempMethod.invoke(hfp, device);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * createBond
     *
     * @param btDevice device
     * @return success or not
     */
    public static boolean createBond(BluetoothDevice btDevice) {
        try {
            // Here false means either "the bond was refused" or "the reflective call failed", and
            // the caller cannot tell which.
            Method createBondMethod = btDevice.getClass().getMethod("createBond");
            return (boolean) createBondMethod.invoke(btDevice);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * get bluetooth adapter
     *
     * @return address
     */
    public static synchronized String getBluetoothAddress() {
        // Returns an empty string when the device has no adapter. Otherwise the adapter's address
        // is returned as given.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (null == bluetoothAdapter) {
            return "";
        } else {
            return bluetoothAdapter.getAddress();
        }
    }

    /**
     * get connection state
     *
     * @return state
     */
    public static int getConnectionState() {
        // A null adapter or any reflection failure returns 0, so 0 can mean either a real state or
        // "unknown".
        int conState = 0;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            method.setAccessible(true);
            conState = (int) method.invoke(adapter);
        } catch (Exception e) {
            return conState;
        }
        return conState;
    }

    /**
     * get port
     *
     * @param sckt socket
     * @return port
     */
    public static int getPort(BluetoothSocket sckt) {
        // -2 is returned whenever the reflective getPort call fails.
        int port = -2;
        try {
            Method method = sckt.getClass().getDeclaredMethod("getPort");
            method.setAccessible(true);
            port = (int) method.invoke(sckt);
        } catch (Exception e) {
            return port;
        }
        return port;
    }

    /**
     * is connected
     *
     * @param device device
     * @return is connected
     */
    public static boolean isConnected(BluetoothDevice device) {
        // false covers both "not connected" and "lookup failed".
        boolean isConnected = false;
        try {
            Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
            method.setAccessible(true);
            isConnected = (boolean) method.invoke(device);
        } catch (Exception e) {
            return isConnected;
        }
        return isConnected;
    }

    /**
     * removeBond
     *
     * @param btDevice device
     * @return success or not
     */
    public static boolean removeBond(BluetoothDevice btDevice) {
        try {
            Method removeBondMethod = btDevice.getClass().getMethod("removeBond");
            return (boolean) removeBondMethod.invoke(btDevice);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * setA2DPPriority
     *
     * @param a2dp     a2dp service
     * @param device   bt device
     * @param priority priority
     * @return success or not
     */
    public static boolean setA2DPPriority(BluetoothA2dp a2dp, BluetoothDevice device, int priority) {
        try {
            // The priority is boxed to Integer by invoke and matched against the int.class
            // parameter type.
            Method tempMethod =
                a2dp.getClass().getMethod("setPriority", BluetoothDevice.class, int.class);
            return (boolean) tempMethod.invoke(a2dp, device, priority);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * setHFPPriority
     *
     * @param hfp      hfp device
     * @param device   bt device
     * @param priority priority
     * @return success or not
     */
    public static boolean setHFPPriority(BluetoothHeadset hfp, BluetoothDevice device, int priority) {
        try {
            Method tempMethod =
                hfp.getClass().getMethod("setPriority", BluetoothDevice.class, int.class);
            return (boolean) tempMethod.invoke(hfp, device, priority);
        } catch (Exception ex) {
            return false;
        }
    }

}
