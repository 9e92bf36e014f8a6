/*
 * Holds one device record of two int and three string values. fastjson's JSONField annotation maps
 * each field to a JSON key equal to its name without the m prefix, so the key "mac" fills mMac.
 * Int fields start at -1 and string fields at an empty string until set.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 *NewDeviceEntity
 */
public class MeshNewDeviceEntityModel extends BaseEntityModel {
    /**
     * UID
     */
    private static final long serialVersionUID = -5418320638343912736L;

    /**
     * mStatus
     */
    @JSONField(name = "status")
    private int mStatus = -1;

    /**
     * mMac
     */
    @JSONField(name = "mac")
    private String mMac = "";

    /**
     * mRssi
     */
    @JSONField(name = "rssi")
    private int mRssi = -1;

    /**
     * mDevInfo
     */
    @JSONField(name = "devInfo")
    private String mDevInfo = "";

    /**
     * mTime
     */
    @JSONField(name = "time")
    private String mTime = "";

    /**
     * getStatus
     *
     * @return status
     */
    public int getStatus()
    {
        // Returns -1 until setStatus writes another value.
        return mStatus;
    }

    /**
     * setStatus
     */
    public void setStatus(int status)
    {
        mStatus = status;
    }

    /**
     * getMac
     *
     * @return mac
     */
    public String getMac()
    {
        return mMac;
    }

    /**
     * setMac
     */
    public void setMac(String mac)
    {
        // Stores the value as given; null replaces the empty-string default.
        mMac = mac;
    }

    /**
     * getRssi
     *
     * @return rssi
     */
    public int getRssi()
    {
        // rssi also starts at -1 rather than 0, and setRssi accepts any int without a range check.
        return mRssi;
    }

    /**
     * setRssi
     */
    public void setRssi(int rssi)
    {
        mRssi = rssi;
    }

    /**
     * getDevInfo
     *
     * @return devInfo
     */
    public String getDevInfo()
    {
        return mDevInfo;
    }

    /**
     * setDevInfo
     */
    public void setDevInfo(String devInfo)
    {
        mDevInfo = devInfo;
    }

    /**
     * getTime
     *
     * @return time
     */
    public String getTime()
    {
        // time is kept as a string, with no parsing or format check on either get or set.
        return mTime;
    }

    /**
     * setTime
     */
    public void setTime(String time)
    {
        mTime = time;
    }
}
