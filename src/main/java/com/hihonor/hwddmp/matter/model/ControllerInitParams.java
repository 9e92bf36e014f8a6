package com.hihonor.hwddmp.matter.model;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * ControllerInitParams
 * 控制器相关参数
 */
public class ControllerInitParams {
    /**
     * Plain holder with no validation or copying. Each String and key field stays null and each
     * long stays 0 until its setter runs, so 0 here reads the same as an unset id.
     */
    private long mFabricId;

    private String mIcac;

    private String mIpk;

    private String mNoc;

    private long mNodeId;

    /**
     * 私钥
     */
    private PrivateKey mPrivateKey;

    /**
     * 公钥
     */
    private PublicKey mPublicKey;

    private String mRcac;

    /**
     * getter
     *
     * @return {@link long}
     */
    public long getmFabricId() {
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
        return mNodeId;
    }

    /**
     * getter
     *
     * @return {@link PrivateKey}
     */
    public PrivateKey getmPrivateKey() {
        // Returns the stored key object itself, so every caller shares one instance with this
        // holder.
        return mPrivateKey;
    }

    /**
     * getter
     *
     * @return {@link PublicKey}
     */
    public PublicKey getmPublicKey() {
        return mPublicKey;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmRcac() {
        return mRcac;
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

    /**
     * setter
     *
     * @param mPrivateKey object
     */
    public void setmPrivateKey(PrivateKey mPrivateKey) {
        // Keeps the passed reference as given. Null is accepted and is later returned by the
        // getter.
        this.mPrivateKey = mPrivateKey;
    }

    /**
     * setter
     *
     * @param mPublicKey object
     */
    public void setmPublicKey(PublicKey mPublicKey) {
        this.mPublicKey = mPublicKey;
    }

    /**
     * setter
     *
     * @param mRcac object
     */
    public void setmRcac(String mRcac) {
        this.mRcac = mRcac;
    }
}
