/*
 * Keeps one process-wide engine object that holds an Android Context supplied by the caller and
 * hands out a single device-change listener. Callers reach the engine through getInstance, store a
 * context with setContext and read it back with getContext. The listener from
 * getDeviceChangeListener reacts to online and offline events only by writing a log line.
 */
package com.hihonor.hwddmp.spe;

import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternal;
import com.hihonor.hwddmp.deviceinfo.Peripheral;
import com.hihonor.hwddmp.service.IDeviceChangeListenerLocal;

import java.util.ArrayList;
import java.util.List;

public class ServiceProcessEngine {
    private static final String TAG = "SPE-Engine";

    /**
     * Built eagerly when the class loads; the private constructor makes this the only instance
     * getInstance can return.
     */
    private static ServiceProcessEngine serviceCenter = new ServiceProcessEngine();

    private ServiceProcessEngine() {
    }

    public static ServiceProcessEngine getInstance() {
        return serviceCenter;
    }

    /**
     * Stays null until setContext is called, so getContext returns null before that.
     */
    private Context context;

    private DeviceInfo localDeviceInfo;

    public static enum PeripheralChangedType {
        ONLINE, OFFLINE
    }

    private final List<PeripheralListener> peripheralListenerList = new ArrayList<>();

    /**
     * The same listener object is returned to every caller; both callbacks ignore the
     * DeviceInfoExternal they receive and only log.
     */
    private IDeviceChangeListenerLocal deviceChangeListener = new IDeviceChangeListenerLocal() {
        @Override
        public void onDeviceOffline(DeviceInfoExternal deviceInfo) {
            Log.i(TAG, "onDeviceOffline");
        }

        @Override
        public void onDeviceOnline(DeviceInfoExternal deviceInfo) {
            Log.i(TAG, "onDeviceOnline");
        }
    };

    public void initCenter(DeviceInfo localDeviceInfo) {
        return;
    }

    public void destroyCenter() {
        return;
    }

    public void initSpe() {
        return;
    }

    public void removePeripheralListener(PeripheralListener listener) {
        return;
    }

    public void addPeripheralListener(PeripheralListener listener) {
        return;
    }

    public String getDeviceId() {
        return "";
    }

    public IDeviceChangeListenerLocal getDeviceChangeListener() {
        return deviceChangeListener;
    }

    public interface PeripheralListener {
        void onPeripheralOnline(Peripheral peripheral);

        void onPeripheralOffline(Peripheral peripheral);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
