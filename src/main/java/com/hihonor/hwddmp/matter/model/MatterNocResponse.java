package com.hihonor.hwddmp.matter.model;

/**
 * MatterNocResponse
 * noc 响应
 */
public class MatterNocResponse {
    /**
     * fabricId
     */
    private long mFabricId;

    /**
     * icac
     */
    private String mIcac;

    /**
     * ipk
     */
    private String mIpk;

    /**
     * noc
     */
    private String mNoc;

    /**
     * node id
     */
    private long mNodeId;

    /**
     * Getter
     *
     * @return {@link long}
     */
    public long getmFabricId() {
        // Fields mirror the same-named ones in ControllerInitParams, which also carries the key
        // pair and mRcac. This value is 0 when never set.
        return mFabricId;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmIcac() {
        return mIcac;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmIpk() {
        return mIpk;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmNoc() {
        return mNoc;
    }

    /**
     * getter
     *
     * @return {@link long}
     */
    public long getmNodeId() {
        // 0 when never set, so a real node id of 0 reads the same as a missing one.
        return mNodeId;
    }

    /**
     * setter
     *
     * @param mFabricId object
     */
    public void setmFabricId(long mFabricId) {
        this.mFabricId = mFabricId;
    }

    /**
     * setter
     *
     * @param mIcac object
     */
    public void setmIcac(String mIcac) {
        this.mIcac = mIcac;
    }

    /**
     * setter
     *
     * @param mIpk object
     */
    public void setmIpk(String mIpk) {
        this.mIpk = mIpk;
    }

    /**
     * setter
     *
     * @param mNoc object
     */
    public void setmNoc(String mNoc) {
        this.mNoc = mNoc;
    }

    /**
     * setter
     *
     * @param mNodeId object
     */
    public void setmNodeId(long mNodeId) {
        this.mNodeId = mNodeId;
    }
}
