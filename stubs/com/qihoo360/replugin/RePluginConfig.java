// Stand-in for the plug-in framework's configuration (com.qihoo360.replugin), which no registry
// serves. It carries the host's callbacks; the three switches are kept under the names the host's
// code sets them by (a/b/c in one version of the host, m/n/o in the other), so a host reads back
// what it set.
package com.qihoo360.replugin;

public class RePluginConfig {
    private RePluginCallbacks callbacks;
    private RePluginEventCallbacks eventCallbacks;
    private final boolean[] switches = new boolean[3];

    public RePluginCallbacks getCallbacks() {
        return callbacks;
    }

    public RePluginConfig k(RePluginCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public RePluginEventCallbacks getEventCallbacks() {
        return eventCallbacks;
    }

    public RePluginConfig setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
        return this;
    }

    public boolean getSwitch(int index) {
        return switches[index];
    }

    public RePluginConfig a(boolean on) {
        switches[2] = on;
        return this;
    }

    public RePluginConfig b(boolean on) {
        switches[0] = on;
        return this;
    }

    public RePluginConfig c(boolean on) {
        switches[1] = on;
        return this;
    }

    public RePluginConfig m(boolean on) {
        return a(on);
    }

    public RePluginConfig n(boolean on) {
        return b(on);
    }

    public RePluginConfig o(boolean on) {
        return c(on);
    }
}
