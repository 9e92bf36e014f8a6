// Stand-in for the plug-in framework's host callbacks (com.qihoo360.replugin), which no registry
// serves. The host overrides them to learn that a plug-in it tried to open is missing or large.
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

public class RePluginCallbacks {
    private final Context context;

    public RePluginCallbacks(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * An activity of a plug-in that is not installed was asked for.
     *
     * @return true when the host has handled it
     */
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }

    /**
     * An activity of a plug-in too large to load at once was asked for.
     *
     * @return true when the host has handled it
     */
    public boolean onLoadLargePluginForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }

    /**
     * The name the older host code calls onPluginNotExistsForActivity by.
     */
    public boolean b(Context context, String plugin, Intent intent, int process) {
        return onPluginNotExistsForActivity(context, plugin, intent, process);
    }
}
