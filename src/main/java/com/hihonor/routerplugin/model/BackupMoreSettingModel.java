/*
 * Holds extra settings carried in a backup: an int IPv6 switch and a signal item, on top of the
 * backup type and state inherited from BaseBackUpModel. It is serializable through that base
 * class.
 */
package com.hihonor.routerplugin.model;

/**
 * BackupMoreSettingModel
 *
 */
public class BackupMoreSettingModel extends BaseBackUpModel {
    private static final long serialVersionUID = -1921224400138148990L;

    private static final int INIT_BUILDER_SIZE = 10;

    /**
     * Starts as an empty item, so getSignalModel returns non-null until setSignalModel is given
     * null.
     */
    private CommonDataItem mSignalModel = new CommonDataItem();

    /**
     * Plain int with no range check; it stays 0 until set.
     */
    private int mIpv6Enable;

    /**
     * 获取ipv6开关
     *
     * @return ipv6开关
     */
    public int getIpv6Enable() {
        return mIpv6Enable;
    }

    /**
     * 获取接收信号条纬度
     *
     * @return 接收信号条纬度
     */
    public CommonDataItem getSignalModel() {
        return mSignalModel;
    }

    /**
     * 设置ipv6开关
     *
     * @param ipv6Enable ipv6开关
     */
    public void setIpv6Enable(final int ipv6Enable) {
        mIpv6Enable = ipv6Enable;
    }

    /**
     * 设置接收信号条纬度
     *
     * @param signalModel 接收信号条纬度
     */
    public void setSignalModel(final CommonDataItem signalModel) {
        mSignalModel = signalModel;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(INIT_BUILDER_SIZE);
        // Guards against a null item, which setSignalModel accepts.
        if (mSignalModel != null) {
            builder.append(mSignalModel.getName());
        }
        // BaseBackUpModel has no toString of its own, so this resolves to Object's
        // class-name-and-hash text.
        return super.toString();
    }
}
