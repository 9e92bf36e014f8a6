package com.hihonor.routerplugin.model;

/**
 * IspModel
 *
 */
public class IspModel {
    /**
     * Not Serializable, unlike the backup models; a serializable model holding one of these would
     * fail to serialize.
     */
    private String mIspPhone;

    private String mIspDes;

    /**
     * 获取供应商描述
     *
     * @return 描述
     */
    public String getIspDes() {
        return mIspDes;
    }

    /**
     * 获取供应商电话
     *
     * @return 供应商电话
     */
    public String getIspPhone() {
        return mIspPhone;
    }

    /**
     * 设置供应商描述信息
     *
     * @param ispDes 供应商描述
     */
    public void setIspDes(final String ispDes) {
        mIspDes = ispDes;
    }

    /**
     * 设置供应商电话
     *
     * @param ispPhone 供应商电话
     */
    public void setIspPhone(final String ispPhone) {
        mIspPhone = ispPhone;
    }
}
