// Stand-in for the plug-in framework's host manager (com.qihoo360.loader2), which no registry
// serves: the host's context, known once the framework is attached.
package com.qihoo360.loader2;

import android.content.Context;

import com.qihoo360.replugin.RePlugin;

public final class PMF {
    private PMF() {
    }

    public static Context d() {
        return RePlugin.hostContextForIpc();
    }
}
