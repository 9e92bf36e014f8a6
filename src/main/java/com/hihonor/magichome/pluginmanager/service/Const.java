package com.hihonor.magichome.pluginmanager.service;

/**
 * Reply codes of the device-test requests served by PluginRequestManagerImpl.
 */
final class Const {
    /** Device-test rename (request 1420) succeeded. */
    static final int HIHEALTH_DEVICE_SET_NAME_SUCCESS = 5424;

    /** Device-test rename (request 1420) failed. */
    static final int HIHEALTH_DEVICE_SET_NAME_ERROR = 5425;

    private Const() {
    }
}
