/*
 * Holds one integer wifi scan value with a getter and setter; it is -1 until setWifiScan is
 * called.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * The wifi scan value.
 */
public class WifiScanIoEntityModel extends BaseEntityModel {

    private static final long serialVersionUID = -6252910142081593788L;

    private int wifiScan = -1;

    public int getWifiScan() {
        return wifiScan;
    }

    public void setWifiScan(int wifiScan) {
        this.wifiScan = wifiScan;
    }
}
