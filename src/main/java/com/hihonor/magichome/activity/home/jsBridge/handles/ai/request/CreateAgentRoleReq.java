package com.hihonor.magichome.activity.home.jsBridge.handles.ai.request;

import androidx.annotation.Keep;

import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.AbsRoleModel;

/**
 * 创建角色参数
 */
@Keep
public class CreateAgentRoleReq extends AbsRoleModel {

    /**
     * Required by CreateAgentRoleHandler; an empty value is rejected there as an invalid argument,
     * with no fallback.
     */
    public String deviceId;

    /**
     * May be left empty; the handler then uses the account id from CompanionDataManager instead.
     */
    public String agentCode;

    /**
     * 获取设备id
     *
     * @return {@link String }
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置设备id
     *
     * @param deviceId 设备id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 获取用户标识
     *
     * @return {@link String }
     */
    public String getAgentCode() {
        return agentCode;
    }

    /**
     * 设置用户标识
     *
     * @param agentCode 用户标识
     */
    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

}
