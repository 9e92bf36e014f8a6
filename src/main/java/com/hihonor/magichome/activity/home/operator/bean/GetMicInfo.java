package com.hihonor.magichome.activity.home.operator.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One built-in microphone as the H5 page receives it: the audio device id and its address.
 */
@Keep
public class GetMicInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;

    private String address;

    public GetMicInfo(int id, String address) {
        this.id = id;
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }
}
