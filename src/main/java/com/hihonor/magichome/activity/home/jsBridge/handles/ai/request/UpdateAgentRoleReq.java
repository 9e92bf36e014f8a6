/*
 * Request bean for editing a role: it adds a role id, device id and agent code to the role fields
 * inherited from AbsRoleModel, and turns all of them into an UpdateAgentRoleEntity through
 * toDtoRequest.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.request;

import androidx.annotation.Keep;

import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.AbsRoleModel;
import com.hihonor.magichome.entity.UpdateAgentRoleEntity;

/**
 * 编辑角色参数
 */
@Keep
public class UpdateAgentRoleReq extends AbsRoleModel {

    /**
     * 角色id
     */
    public String roleId;

    /**
     * Copied into the entity as is; this class applies no check and no agent code fallback when
     * these are empty.
     */
    public String deviceId;

    public String agentCode;

    /**
     * 获取角色id
     *
     * @return {@link String }
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 设置角色id
     *
     * @param roleId 角色id
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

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

    /**
     * 转换成请求参数
     *
     * @return 编辑角色参数
     */
    public UpdateAgentRoleEntity toDtoRequest() {
        // Builds a fresh entity on each call. Name, desc, icon and timbre fields come straight
        // from AbsRoleModel, while the property values are converted by its toDtoPropertyValues
        // rather than copied.
        UpdateAgentRoleEntity entity = new UpdateAgentRoleEntity();
        entity.setDeviceId(this.deviceId);
        entity.setAgentCode(this.agentCode);
        entity.setName(this.name);
        entity.setDesc(this.desc);
        entity.setIconFileName(this.iconFileName);
        entity.setIconData(this.iconData);
        entity.setPropertyValue(this.toDtoPropertyValues());
        entity.setTimbreType(this.timbreType);
        entity.setTimbreId(this.timbreId);
        entity.setRoleId(this.roleId);
        return entity;
    }

}
