package com.hihonor.batterycard.batteryservice;

import android.content.Context;

import com.hihonor.batterycard.batteryservice.vm.BatteryViewModel;
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean;

/**
 * Entry of the battery-card service. The battery card hands it the battery config once the config
 * is read; it keeps the application context and the latest config for the card's device managers.
 */
public final class BatteryServiceManager {
    public static final BatteryServiceManager INSTANCE = new BatteryServiceManager();

    private Context context;

    private boolean foreground;

    private BatteryConfigBean config;

    /**
     * The card's view model over the latest config; the device factory and managers match devices
     * through it. Null until the first init.
     */
    public static volatile BatteryViewModel vm;

    private BatteryServiceManager() {
    }

    /**
     * A later call replaces the config, so the card's last read config is the one in use.
     */
    public synchronized void init(Context context, boolean foreground, BatteryConfigBean config) {
        this.context = context.getApplicationContext();
        this.foreground = foreground;
        this.config = config;
        if (vm == null) {
            vm = new BatteryViewModel(config);
        } else {
            vm.setConfig(config);
        }
    }
}
