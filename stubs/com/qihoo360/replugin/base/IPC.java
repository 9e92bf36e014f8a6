// Stand-in for the plug-in framework's process helper (com.qihoo360.replugin.base), which no
// registry serves: the host's package name, known once the framework is attached.
package com.qihoo360.replugin.base;

import android.content.Context;

import com.qihoo360.replugin.RePlugin;

public final class IPC {
    private IPC() {
    }

    public static String getPackageName() {
        Context context = RePlugin.hostContextForIpc();
        return context == null ? null : context.getPackageName();
    }
}
