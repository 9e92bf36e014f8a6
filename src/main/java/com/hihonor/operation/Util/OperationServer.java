/*
 * Keeps the remote operation server interface in a static volatile field. The ServiceConnection
 * sets it when a component with the expected class name connects and clears it when that
 * connection drops.
 */
package com.hihonor.operation.Util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.operation.magichome.IOperationServer;

/**
 * OperationServer
 */
public class OperationServer {
    public static volatile IOperationServer service;

    /**
     * ServiceConnection
     */
    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A null component name, or any other class name, is ignored and leaves the current
            // service untouched.
            if (componentName == null ||
                    !"com.hihonor.magichome.operation.magichome.service.OperationServer"
                            .equals(componentName.getClassName())) {
                return;
            }
            setService(IOperationServer.Stub.asInterface(iBinder));
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            setService(null);
        }
    };

    public static void setService(IOperationServer service) {
        OperationServer.service = service;
    }
}
