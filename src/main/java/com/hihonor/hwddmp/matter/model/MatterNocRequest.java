package com.hihonor.hwddmp.matter.model;

/**
 * MatterNocRequest
 * noc 请求参数
 */
public class MatterNocRequest {
    /**
     * csr
     */
    private String mCsr;

    /**
     * dacid
     */
    private String mDacId;

    /**
     * home id
     */
    private String mHomeId;

    /**
     * pid
     */
    private String mPid;

    /**
     * reg id
     */
    private String mRegId;

    /**
     * verify code
     */
    private String mVerifyCode;

    /**
     * vid
     */
    private String mVid;

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmCsr() {
        // All seven fields are Strings with no validation or defaults. Each getter returns null
        // until its setter has run, and empty strings are kept as they are.
        return mCsr;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmDacId() {
        return mDacId;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmHomeId() {
        return mHomeId;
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
    public String getmRegId() {
        return mRegId;
    }

    /**
     * getter
     *
     * @return {@link String}
     */
    public String getmVerifyCode() {
        // The value stays in this object and is returned unchanged on every call.
        return mVerifyCode;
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
     * setter
     *
     * @param mCsr object
     */
    public void setmCsr(String mCsr) {
        // Accepts any text, including null. No parsing or format check happens here.
        this.mCsr = mCsr;
    }

    /**
     * setter
     *
     * @param mDacId object
     */
    public void setmDacId(String mDacId) {
        this.mDacId = mDacId;
    }

    /**
     * setter
     *
     * @param mHomeId object
     */
    public void setmHomeId(String mHomeId) {
        this.mHomeId = mHomeId;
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
     * @param mRegId object
     */
    public void setmRegId(String mRegId) {
        this.mRegId = mRegId;
    }

    /**
     * setter
     *
     * @param mVerifyCode object
     */
    public void setmVerifyCode(String mVerifyCode) {
        this.mVerifyCode = mVerifyCode;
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
