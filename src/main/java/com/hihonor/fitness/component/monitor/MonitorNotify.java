package com.hihonor.fitness.component.monitor;

import com.hihonor.fitness.api.DeviceManager;

import java.util.ArrayList;

/**
 * A state listener with the notify type ids it wants.
 */
public class MonitorNotify {
    public ArrayList<Integer> typeIds = new ArrayList<>();

    public DeviceManager.DeviceStateListener listener;
}
