// Stand-in for the plug-in framework's service client (com.qihoo360.replugin.component.service),
// which no registry serves. Plug-in services are not loaded here, so the calls go to the system as
// they are and reach only components that are really installed.
package com.qihoo360.replugin.component.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public final class PluginServiceClient {
    private PluginServiceClient() {
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection connection) {
        try {
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        try {
            return context.bindService(intent, connection, flags);
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    public static ComponentName startService(Context context, Intent intent) {
        try {
            return context.startService(intent);
        } catch (SecurityException | IllegalStateException e) {
            return null;
        }
    }
}
