/*
 * Declares an empty class that has no fields, methods or annotations.
 */
package com.hihonor.magichome.devicemanager.data.pluginnotify;

public class PluginInfo {
}
