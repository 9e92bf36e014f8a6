/*
 * Holds one integer indication that MQTTMsgManager.handleDevEvent parses with Gson from a
 * wifimodeswitching service's data.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

/**
 * WIFI功率数据
 *
 */
@Keep
public class WiFiPowerData {
    private int indication;

    public WiFiPowerData() {
    }

    public int getIndication() {
        return indication;
    }

    public void setIndication(int indication) {
        this.indication = indication;
    }
}
