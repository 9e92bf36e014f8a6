package com.hihonor.comp.common.lib.db;

import java.io.Serializable;

/**
 * WifiTestResultModel
 *
 */
public class WifiTestResultModel implements Serializable {
    /**
     * Fixed so serialized instances stay compatible. Changing it breaks deserializing data written
     * earlier.
     */
    private static final long serialVersionUID = -6977434421058889572L;

    /**
     * Models read back by WifiTestHistoryManager carry the MAC as stored, which
     * insertWifiTestResult writes in encrypted form.
     */
    private String routerMac = "";

    private String testTime = "";

    private String phoneDownRate = "";

    private String phoneUpRate = "";

    private String phoneDelay = "";

    private String internetDownRate = "";

    private String internetUpRate = "";

    private String internetDelay = "";

    /**
     * WifiTestHistoryManager neither stores nor reads this field. It only lives on the in-memory
     * or serialized model.
     */
    private String speedResult = "";

    public String getInternetDelay() {
        return internetDelay;
    }

    public String getInternetDownRate() {
        return internetDownRate;
    }

    public String getInternetUpRate() {
        return internetUpRate;
    }

    public String getPhoneDelay() {
        return phoneDelay;
    }

    public String getPhoneDownRate() {
        return phoneDownRate;
    }

    public String getPhoneUpRate() {
        return phoneUpRate;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public String getSpeedResult() {
        return speedResult;
    }

    public String getTestTime() {
        return testTime;
    }

    /**
     * set internet delay
     *
     * @param internetDelay internetDelay
     */
    public void setInternetDelay(String internetDelay) {
        this.internetDelay = internetDelay;
    }

    /**
     * set internet down rate
     *
     * @param internetDownRate internetDownRate
     */
    public void setInternetDownRate(String internetDownRate) {
        this.internetDownRate = internetDownRate;
    }

    /**
     * set internet up rate
     *
     * @param internetUpRate internetUpRate
     */
    public void setInternetUpRate(String internetUpRate) {
        this.internetUpRate = internetUpRate;
    }

    /**
     * set phone delay
     *
     * @param phoneDelay phoneDelay
     */
    public void setPhoneDelay(String phoneDelay) {
        this.phoneDelay = phoneDelay;
    }

    /**
     * set phone down rate
     *
     * @param phoneDownRate phoneDownRate
     */
    public void setPhoneDownRate(String phoneDownRate) {
        this.phoneDownRate = phoneDownRate;
    }

    /**
     * set phone up rate
     *
     * @param phoneUpRate phoneUpRate
     */
    public void setPhoneUpRate(String phoneUpRate) {
        this.phoneUpRate = phoneUpRate;
    }

    /**
     * set router mac
     *
     * @param routerMac routerMac
     */
    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    /**
     * set speedResult
     *
     * @param speedResult speedResult
     */
    public void setSpeedResult(String speedResult) {
        this.speedResult = speedResult;
    }

    /**
     * set test time
     *
     * @param testTime testTime
     */
    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }
}
