/*
 * Carries one message as an int command and a String payload, which Gson fills from the keys
 * command and data. A missing key leaves 0 or null, and nothing here parses data any further.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 子设备推送过来的数据
 */
public class DispatchedMessage {


    /**
     * 具体的命令
     */
    @SerializedName("command")
    @Expose
    private int command;

    /**
     * 具体的数据
     */
    @SerializedName("data")
    @Expose
    private String data;

    public int getCommand() {
        return command;
    }

    public String getData() {
        return data;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setData(String data) {
        this.data = data;
    }
}
