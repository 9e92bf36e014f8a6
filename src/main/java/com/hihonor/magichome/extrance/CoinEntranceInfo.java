/*
 * Holds the coin entrance data that CoinEntranceManager stores and reads: a target url, an error
 * code, minimum version strings, activity and process codes, and a menu list. Version values stay
 * strings here; CoinEntranceManager.checkVersionUpdate parses minSupport into an int with 0 as its
 * fallback.
 */
package com.hihonor.magichome.extrance;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class CoinEntranceInfo {

    private String activityCode;

    private ArrayList<MenuInfo> menuInfos;

    private String betaMinSupport;

    /**
     * CoinEntranceManager.checkNotCoinErrorCode treats exactly "1" as a failure and shows an error
     * toast; any other value, null included, passes.
     */
    private String errorCode;

    private String minSupport;

    private String processCode;

    /**
     * Copied into CoinEntranceManager.coinHomeUrl by setCoinHomeUrl and opened as is by
     * goSmartCoinsHome.
     */
    private String url;

    public String getActivityCode() {
        return this.activityCode;
    }

    public String getBetaMinSupport() {
        return this.betaMinSupport;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public ArrayList<MenuInfo> getMenuInfos() {
        return this.menuInfos;
    }

    public String getMinSupport() {
        return this.minSupport;
    }

    public String getProcessCode() {
        return this.processCode;
    }

    public String getUrl() {
        return this.url;
    }



    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setBetaMinSupport(String betaMinSupport) {
        this.betaMinSupport = betaMinSupport;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMenuInfos(ArrayList<MenuInfo> menuInfos) {
        this.menuInfos = menuInfos;
    }

    public void setMinSupport(String minSupport) {
        this.minSupport = minSupport;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
