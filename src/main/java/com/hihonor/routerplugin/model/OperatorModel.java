package com.hihonor.routerplugin.model;

/**
 * OperatorModel
 *
 */
public class OperatorModel {
    /**
     * Both fields start null and the setters store any value, null included, without checks.
     * Unlike the backup models this class is not Serializable.
     */
    private String mOperatorName;

    private String mOperatorPhone;

    /**
     * 获取运营商名称
     *
     * @return 运营商名称
     */
    public String getOperatorName() {
        return mOperatorName;
    }

    /**
     * 获取运营商电话
     *
     * @return 运营商电话
     */
    public String getOperatorPhone() {
        return mOperatorPhone;
    }

    /**
     * 设置运营商名称
     *
     * @param operatorName 运营商名称
     */
    public void setOperatorName(final String operatorName) {
        mOperatorName = operatorName;
    }

    /**
     * 设置运营商电话
     *
     * @param operatorPhone 运营商电话
     */
    public void setOperatorPhone(final String operatorPhone) {
        mOperatorPhone = operatorPhone;
    }
}
