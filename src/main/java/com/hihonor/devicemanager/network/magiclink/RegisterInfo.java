/*
 * Mutable holder for one cloud-side registration record: a device id, a secret, an integer
 * registration type and a registration time kept as a string. Fields start as null or 0 and change
 * only through the setters, which accept any value without validation.
 */
package com.hihonor.devicemanager.network.magiclink;

/**
 * Registration record information on the cloud side
 */
public class RegisterInfo {
    // Device ID
    private String devId;

    // Secret key
    private String secret;

    // Registration type
    private int regType;

    // Registration timestamp
    private String registerTime;

    public String getDevId() {
        return devId;
    }

    public int getRegType() {
        return regType;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSecret() {
        return secret;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
