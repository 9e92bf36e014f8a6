/*
 * Maps one row of the strategy_result table. A row records whether a strategy of one type was
 * applied for a parent, student, imId and device, with saveResult holding the outcome code. It is
 * a mutable holder with a no-argument constructor and an all-fields constructor, and each of its
 * six fields has a getter and a setter. Values are stored as given; only toString changes how the
 * ids are shown.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * 策略应用状态表
 *
 */
@TableName(value = "strategy_result")
public class StrategyState {
    /**
     * 用户id
     */
    @DbColumn(value = "parentId")
    private String parentId;

    /**
     * 学生id
     */
    @DbColumn(value = "studentId")
    private String studentId;

    /**
     * 智慧学习id
     */
    @DbColumn(value = "imId")
    private String imId;

    /**
     * 设备id
     */
    @DbColumn(value = "deviceId")
    private String deviceId;

    /**
     * 策略类型
     */
    @DbColumn(value = "strategyType")
    private String strategyType;

    /**
     * 应用结果1:成功 0:失败
     */
    @DbColumn(value = "saveResult")
    private int saveResult;

    public String getDeviceId() {
        return deviceId;
    }

    public String getImId() {
        return imId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Leaves the strings null and saveResult 0. By the field note, 0 reads as a failed result
     * until the value is set.
     */
    public StrategyState() {
    }

    /**
     * 构造函数
     *
     * @param parentId   parentId
     * @param studentId  studentId
     * @param imId       imId
     * @param deviceId   deviceId
     * @param strategyType strategyType
     * @param saveResult saveResult
     */
    public StrategyState(String parentId, String studentId, String imId, String deviceId,
        String strategyType, int saveResult) {
        // The first five parameters are all Strings, so swapping two ids, for example studentId
        // and imId, still compiles. The order must stay parentId, studentId, imId, deviceId,
        // strategyType.
        this.parentId = parentId;
        this.studentId = studentId;
        this.imId = imId;
        this.deviceId = deviceId;
        this.strategyType = strategyType;
        this.saveResult = saveResult;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSaveResult() {
        return saveResult;
    }

    public String getStrategyType() {
        return strategyType;
    }

    /**
     * Accepts any int. Only 1 and 0 carry the meanings given in the field note.
     */
    public void setSaveResult(int saveResult) {
        this.saveResult = saveResult;
    }

    public String getStudentId() {
        return studentId;
    }

    @Override
    public String toString() {
        // Passes parentId, studentId and imId through maskExceptLast4 before printing.
        // strategyType and saveResult print as they are, and deviceId is not printed at all.
        return "StrategyStateTable{" +
            "mParentId='" + StringUtils2.maskExceptLast4(parentId) + '\'' +
            ", mStudentId='" + StringUtils2.maskExceptLast4(studentId) + '\'' +
            ", mStrategyType='" + strategyType + '\'' +
            ", mSaveResult=" + saveResult +
            ", mImId=" + StringUtils2.maskExceptLast4(imId) +
            '}';
    }
}
