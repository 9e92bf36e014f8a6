/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.pluginmanager.constant;

public class PluginConstant {
    
}
