/*
 * Empty placeholder class that declares no fields or behavior.
 */
package com.hihonor.magichome.pluginmanager;

public class DynamicPluginBean {
}
