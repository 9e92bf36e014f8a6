package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * It saves the information about key actions reported by a device.
 */
public class KeyActionInfo {
    /**
     * Risk level. The high risk level is 2.
     */
    public static final int HIGH_RISK_LEVEL = 2;

    /**
     * Primitive fields default to 0 when their key is missing from the JSON, so an absent action
     * cannot be told apart from action 0.
     */
    @Expose
    @SerializedName("action")
    private int action;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("detail")
    private String detail;

    /**
     * Kept as a long next to the string date; the two are set separately and never checked against
     * each other.
     */
    @Expose
    @SerializedName("time")
    private long time;

    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("honorId")
    private String honorId;

    /**
     * Read by isHighRisk against HIGH_RISK_LEVEL; it is 0 when the "risk" key is absent.
     */
    @Expose
    @SerializedName("risk")
    private int risk;

    @Expose
    @SerializedName("imId")
    private String imId;

    /**
     * Obtain the user action value.
     *
     * @return Obtain the user action value.
     */
    public int getAction() {
        return action;
    }

    /**
     * Obtain reported date information.
     *
     * @return Obtain reported date information.
     */
    public String getDate() {
        return date;
    }

    /**
     * Obtain user action details.
     *
     * @return Obtain user action details.
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Obtain the device ID.
     *
     * @return Obtain the device ID.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Obtain the honor ID.
     *
     * @return Obtain the honor ID.
     */
    public String getHonorId() {
        return honorId;
    }

    /**
     * Obtain the user directory ID.
     *
     * @return Obtain the user directory ID.
     */
    public String getImId() {
        return imId;
    }

    /**
     * Obtain the user action risk level.
     *
     * @return Obtain the user action risk level.
     */
    public int getRisk() {
        return risk;
    }

    /**
     * Obtaining Timestamp Information.
     *
     * @return Obtaining timestamp information.
     */
    public long getTime() {
        return time;
    }

    /**
     * Check whether the risk level reaches the high risk level.
     *
     * @return Whether the risk level reaches the high risk level.
     */
    public boolean isHighRisk() {
        // Any level from 2 upward counts as high, so a risk of 3 also returns true, while 0 and 1
        // return false. A risk missing from the JSON stays 0 and reads as not high.
        return risk >= HIGH_RISK_LEVEL;
    }

    /**
     * Set user operation value.
     *
     * @param action User operation value.
     */
    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Set reported date information.
     *
     * @param date Reported date information.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Set user operation details.
     *
     * @param detail User operation details.
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Set the device ID.
     *
     * @param deviceId Device ID.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Set the honor ID.
     *
     * @param honorId honor ID.
     */
    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }

    /**
     * Set the user directory ID.
     *
     * @param imId User directory ID.
     */
    public void setImId(String imId) {
        this.imId = imId;
    }

    /**
     * Set the user operation risk level.
     *
     * @param risk User operation risk level.
     */
    public void setRisk(int risk) {
        this.risk = risk;
    }

    /**
     * Set timestamp information.
     *
     * @param time Timestamp information.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Every field is printed as stored, without masking, and a null field appears as "null".
        return "KeyActionInfo {" + "deviceId=" + deviceId + ", honorId=" + honorId + ", imId=" + imId + ", date="
                + date + ", time=" + time + ", action=" + action + ", risk=" + risk + ", detail=" + detail + "}";
    }
}
