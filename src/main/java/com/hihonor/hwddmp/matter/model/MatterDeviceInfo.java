package com.hihonor.hwddmp.matter.model;

/**
 * MatterDeviceInfo
 * 设备信息
 */
public class MatterDeviceInfo {
    /**
     * Plain holder with no checks. String fields start null, mPort starts at 0 and
     * mNeedConfigNetwork starts at false until their setters run.
     */
    private String mDisc;

    private String mIp;

    private String mMac;

    /**
     * need Config Network
     */
    private boolean mNeedConfigNetwork;

    /**
     * Held as a String, while ControllerInitParams and MatterNocResponse keep the node id as a
     * long, so any conversion between them is left to callers.
     */
    private String mNodeId;

    private String mPid;

    /**
     * Kept as text, so the value comes back exactly as set, leading zeros included.
     */
    private String mPinCode;

    /**
     * Stored as given with no range check. 0 is also the value when it was never set.
     */
    private int mPort;

    private String mSn;

    private String mVid;

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmDisc() {
        return mDisc;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmIp() {
        return mIp;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmMac() {
        return mMac;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmNodeId() {
        return mNodeId;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmPid() {
        return mPid;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmPinCode() {
        return mPinCode;
    }

    /**
     * getter
     *
     * @return {@link int}
     */
    public int getmPort() {
        return mPort;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmSn() {
        return mSn;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmVid() {
        return mVid;
    }

    /**
     * getter
     *
     * @return {@link boolean}
     */
    public boolean ismNeedConfigNetwork() {
        return mNeedConfigNetwork;
    }

    /**
     * setter
     *
     * @param mDisc object
     */
    public void setmDisc(String mDisc) {
        this.mDisc = mDisc;
    }

    /**
     * setter
     *
     * @param mIp object
     */
    public void setmIp(String mIp) {
        this.mIp = mIp;
    }

    /**
     * setter
     *
     * @param mMac object
     */
    public void setmMac(String mMac) {
        this.mMac = mMac;
    }

    /**
     * setter
     *
     * @param mNeedConfigNetwork object
     */
    public void setmNeedConfigNetwork(boolean mNeedConfigNetwork) {
        // False is both the default and an explicit setting, so callers cannot tell whether it was
        // ever set.
        this.mNeedConfigNetwork = mNeedConfigNetwork;
    }

    /**
     * setter
     *
     * @param mNodeId object
     */
    public void setmNodeId(String mNodeId) {
        this.mNodeId = mNodeId;
    }

    /**
     * setter
     *
     * @param mPid object
     */
    public void setmPid(String mPid) {
        this.mPid = mPid;
    }

    /**
     * setter
     *
     * @param mPinCode object
     */
    public void setmPinCode(String mPinCode) {
        this.mPinCode = mPinCode;
    }

    /**
     * setter
     *
     * @param mPort object
     */
    public void setmPort(int mPort) {
        this.mPort = mPort;
    }

    /**
     * setter
     *
     * @param mSn object
     */
    public void setmSn(String mSn) {
        this.mSn = mSn;
    }

    /**
     * setter
     *
     * @param mVid object
     */
    public void setmVid(String mVid) {
        this.mVid = mVid;
    }
}
