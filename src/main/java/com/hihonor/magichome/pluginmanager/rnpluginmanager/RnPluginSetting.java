/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.hihonor.magichome.pluginmanager.rnpluginmanager;

public class RnPluginSetting {

}
