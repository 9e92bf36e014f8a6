/*
 * Empty class that declares no fields or methods.
 */
package com.hihonor.magichome.pluginmanager;

public class DynamicPluginUtil {
}
