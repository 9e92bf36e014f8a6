/*
 * Reuses every role-creation field and adds the roleId of the role being updated.
 */
package com.hihonor.magichome.entity;

import androidx.annotation.Keep;

/**
 * Description 设置当前角色
 */
@Keep
public class UpdateAgentRoleEntity extends RequestCreateRoleEntity{
    String roleId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
