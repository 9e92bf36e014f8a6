/*
 * Callback for plugin update results, covering success, failure with an error code and plugin
 * name, and state changes.
 */
package com.hihonor.magichome.pluginmanager.listener;

public interface PluginUpdateStatusListener {

    void onSuccess(int err, String pluginName, String message);

    void onFailed(int err, String pluginName, String message, String description);

    /**
     * 状态改变
     *
     * @param op 状态
     */
    void onStatusChanged(String pluginVersion, int op);

}
