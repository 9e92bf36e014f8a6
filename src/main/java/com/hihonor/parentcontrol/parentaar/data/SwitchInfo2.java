/*
 * Maps one row of the switch_info table. A row holds one switch type and its chosen option, both
 * as text, for a parent, student, imId and device. It is a mutable holder with a no-argument
 * constructor and an all-fields constructor, and each of its six fields has a getter and a setter.
 * Nothing here checks values, and there is no toString, so objects print with Object's default
 * form.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;

/**
 * 开关控制策略表
 *
 */
@TableName(value = "switch_info")
public class SwitchInfo2 {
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
     * 开关类型
     */
    @DbColumn(value = "switchType")
    private String switchType;

    /**
     * 开关结果
     */
    @DbColumn(value = "switchOption")
    private String switchOption;

    /**
     * Leaves all six fields null until they are set.
     */
    public SwitchInfo2() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImId() {
        return imId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getStudentId() {
        return studentId;
    }

    /**
     * Returns the option text as stored. No set of allowed values is checked here.
     */
    public String getSwitchOption() {
        return switchOption;
    }

    public String getSwitchType() {
        return switchType;
    }

    /**
     * 构造函数
     *
     * @param parentId     parentId
     * @param studentId    studentId
     * @param imId         imId
     * @param deviceId     deviceId
     * @param switchType   switchType
     * @param switchOption switchOption
     */
    public SwitchInfo2(String parentId, String studentId, String imId, String deviceId,
        String switchType,
        String switchOption) {
        // The assignments are independent, so their order has no effect. All six parameters are
        // Strings, so callers must keep the order parentId, studentId, imId, deviceId, switchType,
        // switchOption, because a swap still compiles.
        this.imId = imId;
        this.parentId = parentId;
        this.studentId = studentId;
        this.deviceId = deviceId;
        this.switchType = switchType;
        this.switchOption = switchOption;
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

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSwitchOption(String switchOption) {
        this.switchOption = switchOption;
    }

    /**
     * Stores the type text unchanged. It is not checked against switchOption.
     */
    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }
}
