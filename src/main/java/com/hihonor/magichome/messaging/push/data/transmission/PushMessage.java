package com.hihonor.magichome.messaging.push.data.transmission;

import androidx.annotation.Keep;

/**
 * Pass-through push message: type selects the executor (1 stop service, 2 device state change,
 * 3 recommended scene list, 4 scene device result) and data carries that executor's JSON.
 */
@Keep
public class PushMessage {
    private int type;
    private String data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }
}
