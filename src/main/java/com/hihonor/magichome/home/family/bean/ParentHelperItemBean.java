/*
 * Groups one family's helper data (devices, helper cards, time totals and a flag), and copy
 * produces a deep copy through a Gson round trip.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;

@Keep
public class ParentHelperItemBean {
    private long allowTime;

    private ArrayList<ParentHelperDeviceItemBean> devices;

    private String familyId;

    private boolean fusionKidWatch;

    private long totalUseTime;

    /**
     * The family's helper cards (usage, fraud reminder, location), in the helper's order.
     */
    private ArrayList<ParentHelperCardItemBean> cardList = new ArrayList<>();

    /**
     * Serialises to JSON and parses it back, so the copy gets new device and card objects and
     * shares no lists with the original. Null lists are left out of the JSON: devices stays null
     * in the copy, while cardList falls back to its empty initializer.
     */
    public ParentHelperItemBean copy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), ParentHelperItemBean.class);
    }

    public long getAllowTime() {
        return this.allowTime;
    }

    public ArrayList<ParentHelperCardItemBean> getCardList() {
        return this.cardList;
    }

    public ArrayList<ParentHelperDeviceItemBean> getDevices() {
        return this.devices;
    }

    public String getFamilyId() {
        return this.familyId;
    }

    public long getTotalUseTime() {
        return this.totalUseTime;
    }

    public boolean isFusionKidWatch() {
        return this.fusionKidWatch;
    }

    public void setAllowTime(long allowTime) {
        this.allowTime = allowTime;
    }

    public void setDevices(ArrayList<ParentHelperDeviceItemBean> devices) {
        // Copies the list, so later changes to the caller's list do not reach this bean, though
        // the device objects are shared. A null argument throws NullPointerException.
        this.devices = new ArrayList<>(devices);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFusionKidWatch(boolean fusionKidWatch) {
        this.fusionKidWatch = fusionKidWatch;
    }

    public void setTotalUseTime(long totalUseTime) {
        this.totalUseTime = totalUseTime;
    }
}
