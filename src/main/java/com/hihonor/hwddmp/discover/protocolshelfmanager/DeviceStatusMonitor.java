/*
 * Declares a public class with no fields, methods or behavior.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager;

public class DeviceStatusMonitor {}
