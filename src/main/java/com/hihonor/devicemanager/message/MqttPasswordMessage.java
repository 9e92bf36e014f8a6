/*
 * An immutable Message carrying one password string, fixed at construction and readable through
 * getPassword.
 */
package com.hihonor.devicemanager.message;

/**
 * MqttPasswordMessage
 *
 */
public class MqttPasswordMessage implements Message {
    public final String password;

    public MqttPasswordMessage(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
