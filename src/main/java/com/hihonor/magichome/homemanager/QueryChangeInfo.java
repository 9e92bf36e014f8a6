package com.hihonor.magichome.homemanager;

/**
 * 变更信息
 */

public class QueryChangeInfo {
    /**
     * Fields are public. changeCode and changeDesc have setters but no getters, so readers must
     * use the fields directly. Any setter can be bypassed by direct assignment.
     */
    public int changeType;

    public int changeCode;

    public String changeDesc;

    public String changeValue;

    public long changeTime;

    /**
     * 获取changeType
     *
     * @return int 变更类型
     */
    public int getChangeType() {
        return changeType;
    }

    public String getChangeValue() {
        return changeValue;
    }

    public long getChangeTime() {
        return changeTime;
    }

    /**
     * 设置changeType
     *
     * @param changeType 变更类型
     */
    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    /**
     * 设置changeCode
     *
     * @param changeCode 变更码
     */
    public void setChangeCode(int changeCode) {
        this.changeCode = changeCode;
    }

    /**
     * 设置changeDesc
     *
     * @param changeDesc 变更描述
     */
    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    /**
     * 设置changeValue
     *
     * @param changeValue 变更内容
     */
    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    /**
     * 设置changeTime
     *
     * @param changeTime 变更时间
     */
    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }
}
