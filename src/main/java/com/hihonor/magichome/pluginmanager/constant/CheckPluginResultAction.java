/*
 * Enum with two outcomes: take no action, or show an app update dialog.
 */
package com.hihonor.magichome.pluginmanager.constant;

public enum CheckPluginResultAction {
    ACTION_NONE,
    ACTION_APP_UPDATE_DIALOG,
}
