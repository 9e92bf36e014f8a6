package com.hihonor.magichome.pluginmanager.service;

/**
 * Plugin service constants
 *
 */
public class HostServiceConstant {
    /**
     * Private to this class; the other classes keep their own tags.
     */
    private static final String TAG = "HostServiceConstant";
}
